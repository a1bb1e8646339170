/*
 * Runs a secure on-screen keypad inside an Activity, where key presses are stored only as
 * encrypted blocks and never as plain text. init reads options from an Intent, builds a
 * TransKeyCipher and an InputState, and records the FrameLayout that holds the keypad and the
 * RelativeLayout that holds key popups. showKeypad places a KeypadView into that container, and
 * presses then come back through onDrawPopup and onKey. Character and space keys become 16-byte
 * encrypted blocks appended to state.encryptedData, while maskedText gets one random printable
 * character per key. On completion or cancel, putEncryptedExtras packs hex cipher data, keyed
 * hashes, padded data and the key into an Intent for the action listener. init must run before the
 * other calls, because state and cipher are null until then.
 */
package com.quarira.transkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.crypto.Pbkdf2;
import com.quarira.transkey.log.Logger;
import com.stealien.NativeStrings;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Handles the keypad callbacks for one Activity: the constructor casts its context to Activity to
 * take its window, so a plain Context fails at construction.
 */
public class TransKeyWebCtrl implements IKeypadActionListener {

    /**
     * Resource name that preloadKeyDrawables resolves for entries shown masked, meaning every
     * entry except the last one in display modes 1 to 4.
     */
    static String passwordInputResName = "transkey_input_password";

    static String cursorResName = "transkey_cursor";

    private static final String TAG = "TransKeyCtrl";

    /**
     * Prefixes joined with a number to form drawable names in preloadKeyDrawables: index 0 for
     * lower-case letters, 1 for upper-case letters, 2 for digits and for key values 10 to 20, and
     * 3 for other symbols.
     */
    static String[] stringPrefixes = {
            RecycleUtils.decode(NativeStrings.S3(6876)), Pbkdf2.xorString(NativeStrings.S3(6877)), RecycleUtils.decode(NativeStrings.S3(6878)), Pbkdf2.xorString(NativeStrings.S3(6879)),
            RecycleUtils.decode(NativeStrings.S3(6880)) };

    /**
     * Static, so every instance shares the value from the last Intent applied. When true, onKey
     * completes as soon as inputCount equals maxLength, and the -5 key clears the input instead of
     * completing.
     */
    protected static boolean autoFinish = false;

    /**
     * Sample id returned by SoundPool.load; 0 means no sample was loaded, and playClickFeedback
     * then plays nothing.
     */
    private int keySoundId;

    private Drawable specialKeyDrawable;

    /**
     * Last keypad type requested; showKeypad_changeOrientation rebuilds the keypad from it.
     */
    int currentKeypadType;

    /**
     * Holds exactly one KeypadView at a time, because setKeypadType calls removeAllViews before
     * each addView.
     */
    private FrameLayout keypadContainer;

    private SoundPool soundPool;

    /**
     * Told input(0) after a key is stored, input(1) after a delete and input(2) when the -5 key
     * clears under autoFinish; currentIdx changes only when this listener is set.
     */
    ITransKeyActionListenerEx extListener;

    /**
     * Keypad now shown: either a cached entry of keypadViews for types 5, 6 and 9, or a fresh
     * instance for types 7, 8 and 4.
     */
    KeypadView keypadView;

    /**
     * Recreated by each applyIntentOptions call. It holds the secure key, encrypts every 16-byte
     * key block and decrypts blocks in preloadKeyDrawables.
     */
    private TransKeyCipher cipher;

    private Drawable altKeyDrawable;

    LinearLayout.LayoutParams layoutParams;

    /**
     * Receives the result Intent through done or cancel; when null, completion still hides the
     * keypad but sends no result.
     */
    ITransKeyActionListener actionListener;

    /**
     * Popup backgrounds reloaded by loadKeyDrawables on every setKeypadType and picked in
     * drawKeyBackground: this one for keypad type 4, defaultKeyDrawable for key style 0,
     * altKeyDrawable for style 10 and specialKeyDrawable for any other style.
     */
    private Drawable backgroundDrawable;

    private Drawable defaultKeyDrawable;

    /**
     * Used in place of the toast or the minimum-length dialog when useCallbacks or
     * useMinLengthCallback is set.
     */
    ITransKeyCallbackListener callbackListener;

    private final String simpleName;

    private Handler handler;

    /** The index of the current input position */
    private int currentIdx;

    /**
     * Null until applyIntentOptions, and replaced on every call, which drops any earlier input;
     * most methods read it without a null check.
     */
    private InputState state;

    /**
     * Subtracted from popup y positions by drawKeyBackground so overlay margins line up with key
     * coordinates; found once by updateStatusBarOffset.
     */
    int statusBarOffset;

    /**
     * Guards updateStatusBarOffset so the display frame is measured only on the first popup.
     */
    boolean offsetComputed;

    String naviImagePrefix;

    /**
     * Resource name of the last key, set by onDrawPopup, updateLastKeyName and
     * preloadKeyDrawables.
     */
    String lastKeyName;

    int inputMode;

    /**
     * Set by the -1 key just before a rebuild, passed into each new KeypadView, and reset to false
     * at the end of every setKeypadType.
     */
    boolean keyFeedback;

    /**
     * Key width, height and gap in pixels: applyIntentOptions multiplies the Intent values by
     * scaledDensity before storing them.
     */
    int keyWidth;

    int keyHeight;

    int keyGap;

    int bottomInset;

    boolean lockedLayout;

    boolean showToastMessage;

    boolean vibrateEnabled;

    /**
     * Taken from the Activity in the constructor; updateStatusBarOffset reads its decor view's
     * visible frame.
     */
    Window window;

    /**
     * Created once and reused, so repeated presses on a full buffer update one toast instead of
     * stacking new ones.
     */
    Toast toast;

    /** The overlay layout */
    RelativeLayout overlayLayout;

    /**
     * One-shot shift latch: true after a second shift press on a shifted keypad, and it keeps
     * handleKeyInput from returning to the unshifted keypad.
     */
    boolean shiftState;

    /** The scale rate of the current keypad view */
    float scaleRate;

    /**
     * When true, init sets FLAG_SECURE on the window on API level 14 and above.
     */
    boolean secureWindow;

    boolean animated;

    /**
     * Passed to Utils.setReArrangeKeypad before each build; setReArrangeKeapad changes it, and
     * finishTransKey passes true no matter what it holds.
     */
    boolean keepVisible2;

    /**
     * When true, the container stays visible after completion or cancel, and both slide animations
     * are skipped.
     */
    boolean keepVisible;

    boolean customKeyImages;

    /**
     * When present in crypt mode 1, the cipher key is derived from it with PBKDF2 instead of being
     * read from the Intent.
     */
    byte[] saltBytes;

    /**
     * When non-empty, dialogs use it as their title and put the notice in the message body;
     * otherwise the notice becomes the title.
     */
    String dialogTitle;

    boolean scrambleKeys;

    /**
     * When true, a full buffer is reported through callbackListener.maxTextSizeCallback instead of
     * a toast.
     */
    boolean useCallbacks;

    boolean useMinLengthCallback;

    private boolean fixedKeypadPosition;

    private boolean enabled;

    private float densityScale;

    /**
     * When true, bytes 2 to 15 of each key block and each padding block in putEncryptedExtras are
     * random; otherwise they stay zero.
     */
    boolean randomPadding;

    /**
     * Added to the popup y position; while it is non-zero, type 4 keypads show no popup at all.
     */
    private int keypadHeightOffset;

    private int pendingCount;

    private final String instanceTag;

    /** The cached keypad views */
    private KeypadView[] keypadViews;

    /** The dirty flags of the cached keypad views */
    private boolean[] keypadViewsDirty;

    /**
     * Base64 X.509 public key; when non-empty, putEncryptedExtras adds the payload from
     * buildEncryptedPayload.
     */
    private String publicKey;

    private Context context;

    Resources resources;

    /**
     * Multiplies the Intent key dimensions into pixels in applyIntentOptions.
     */
    float scaledDensity;

    /**
     * Creates a new <code>TransKeyWebCtrl</code> instance.
     * 
     * @param context
     *            the context
     * @throws Exception
     *             the exception
     */
    public TransKeyWebCtrl(Context context) throws Exception {
        String tag = NativeStrings.S3(6881);
        this.simpleName = getClass().getSimpleName();
        this.handler = new Handler();
        this.currentIdx = 0;
        this.state = null;
        this.statusBarOffset = 0;
        this.offsetComputed = false;
        this.naviImagePrefix = "";
        this.lastKeyName = "";
        this.inputMode = 2;
        this.keyFeedback = false;
        this.keyWidth = 0;
        this.keyHeight = 0;
        this.keyGap = 0;
        this.bottomInset = 0;
        this.lockedLayout = false;
        this.showToastMessage = false;
        this.vibrateEnabled = true;
        this.window = null;
        this.toast = null;
        this.overlayLayout = null;
        this.shiftState = false;
        this.scaleRate = 0.0f;
        this.secureWindow = false;
        this.animated = false;
        this.keepVisible2 = true;
        this.keepVisible = false;
        this.customKeyImages = false;
        this.saltBytes = null;
        this.dialogTitle = "";
        this.scrambleKeys = false;
        this.useCallbacks = false;
        this.useMinLengthCallback = false;
        this.fixedKeypadPosition = false;
        this.enabled = true;
        this.densityScale = 0.0f;
        this.randomPadding = true;
        this.keypadHeightOffset = 0;
        this.pendingCount = 0;
        this.instanceTag = tag;
        // Length 5 matches the loop bound in setAllKeypadsDirty and the highest cache index used,
        // 4.
        this.keypadViews = new KeypadView[5];
        this.keypadViewsDirty = new boolean[5];
        this.publicKey = "";
        this.context = context;
        this.resources = context.getResources();
        // Requires the context to be an Activity; any other Context throws ClassCastException
        // here.
        window = ((Activity) this.context).getWindow();
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Hide all children of the overlay layout.
     */
    private void hideAllChildren() {
        // Hides the popup children instead of removing them, so drawKeyBackground can find them
        // again by their tags 0 and 1 and reuse them.
        int childCount = overlayLayout.getChildCount();
        Logger.info(simpleName, new StringBuilder().insert(0, RecycleUtils.decode(NativeStrings.S3(6882))).append(childCount).toString());
        for (int i = 0; i < childCount; i++) {
            Logger.info(simpleName, Pbkdf2.xorString(NativeStrings.S3(6883)));
            overlayLayout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Log key entry.
     * 
     * @param key
     *            the key button
     */
    private void logKeyEntry(KeyButton key) {
        // Writes a log entry only when key sounds are off; the key itself is not read.
        if (!state.keySound) {
            Logger.info(RecycleUtils.decode(NativeStrings.S3(6884)), Pbkdf2.xorString(NativeStrings.S3(6885)));
        }
    }

    /**
     * Reset the key popup state.
     * 
     * @param key
     *            the key button
     */
    private void resetKeypadState(KeyButton key) {
        // Ignores the key and only hides the popup children; handleKeyInput calls this in display
        // mode 1 in place of recording the key name.
        Logger.info(simpleName, Pbkdf2.xorString(NativeStrings.S3(6992)));
        hideAllChildren();
    }

    /**
     * Update the status bar offset.
     */
    private void updateStatusBarOffset() {
        // Runs once per instance; later popups reuse the stored offset even after rotation.
        if (offsetComputed) {
            return;
        }
        offsetComputed = true;
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame, which is the status bar height on a normal full-width
        // window.
        int diff = rect.top;
        // A frame starting at the left edge takes rect.top as the offset. Otherwise a top above 50
        // px counts as no offset: left 0 and top 72 give 72, left 100 and top 72 give 0, left 100
        // and top 40 give 40.
        if (rect.left == 0) {
            statusBarOffset = diff;
            return;
        }
        if (diff > 50) {
            statusBarOffset = 0;
            return;
        }
        statusBarOffset = diff;
    }

    /**
     * Refresh space key.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    private void refreshSpaceKey() {
        // Delegates only while inputCount is below maxLength. For example, with maxLength 4 and
        // inputCount 4 nothing runs, and the space key keeps whatever clickable state it had.
        if (state.maxLength <= state.inputCount) {
            return;
        }
        updateSpaceKey();
    }

    /**
     * Update the clickable state of the space key.
     */
    private void updateSpaceKey() {
        // Returns quietly before a keypad or state exists, so it can be called early in setup.
        if (keypadView == null || state == null) {
            return;
        }
        // Type 4 keypads always keep a clickable space key; other types disable it only when
        // inputCount exactly equals maxLength.
        if (keypadView.keyPadType != 4 && state.maxLength == state.inputCount) {
            KeyButton space_key = keypadView.getSpaceKey();
            if (space_key != null) {
                space_key.setClickable(false);
            }
        }
        else {
            KeyButton space_key = keypadView.getSpaceKey();
            if (space_key != null) {
                space_key.setClickable(true);
            }
        }
    }

    /**
     * Delete last char.
     */
    private void deleteLastChar() {
        // An empty masked text makes this a no-op, so the encrypted data and the count stay as
        // they are.
        if (state.maskedText.length() > 0) {
            try {
                // Keeps the first inputCount minus one blocks of 16 bytes: with inputCount 3, the
                // first 32 of 48 bytes are copied and inputCount becomes 2.
                if (state.inputCount > 1) {
                    byte[] buf = new byte[(state.inputCount - 1) * 16];
                    System.arraycopy(state.encryptedData, 0, buf, 0, (state.inputCount - 1) * 16);
                    state.encryptedData = buf;
                    state.inputCount--;
                } else {
                    // Removing the last block returns to the same empty state ClearAllData sets:
                    // null data and a count of 0.
                    state.encryptedData = null;
                    state.inputCount = 0;
                }
            } catch (Exception e) {
                String tag = NativeStrings.S3(6886);
                // A copy failure ends the session through completeWithResult with the exception
                // message as the alert text.
                completeWithResult(e.getMessage());
                Logger.info(RecycleUtils.decode(tag), e.getStackTrace().toString());
                return;
            }
            // Trimming the masked text after the blocks keeps its length equal to inputCount.
            state.maskedText = state.maskedText.substring(0, state.maskedText.length() - 1);
        }
    }

    /**
     * Toggle shift keypad.
     */
    private void toggleShiftKeypad() {
        // Switches within the pairs 5 and 6 and the pairs 7 and 8; other keypad types ignore
        // shift.
        switch (keypadView.keyPadType) {
        case 5:
            setKeypadType(6);
            break;
        case 6:
            // With oneShotShift, a press on a shifted keypad first latches shiftState and rebuilds
            // the shifted keypad, and a second press clears the latch and returns to the unshifted
            // keypad. Only the 5 and 6 pair also mirrors the latch into state.shifted.
            if (state.oneShotShift) {
                if (!shiftState) {
                    shiftState = true;
                    state.shifted = true;
                    setKeypadType(6);
                }
                else {
                    shiftState = false;
                    state.shifted = false;
                    setKeypadType(5);
                }
            }
            else {
                setKeypadType(5);
            }
            break;
        case 7:
            setKeypadType(8);
            break;
        case 8:
            if (state.oneShotShift) {
                if (!shiftState) {
                    shiftState = true;
                    setKeypadType(8);
                }
                else {
                    shiftState = false;
                    setKeypadType(7);
                }
            }
            else {
                setKeypadType(7);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Play click feedback.
     * 
     * @param inputKey
     *            the input key
     */
    private void playClickFeedback(KeyButton inputKey) {
        // Plays only when the ringer is in normal mode, key sound is enabled and a sample was
        // loaded; silent and vibrate modes suppress it.
        AudioManager audio = (AudioManager) context.getSystemService(Pbkdf2.xorString(NativeStrings.S3(6887)));
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && state.keySound) {
            Logger.info(RecycleUtils.decode(NativeStrings.S3(6888)), Pbkdf2.xorString(NativeStrings.S3(6889)));
            if (keySoundId != 0) {
                soundPool.play(keySoundId, 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * Load key sound.
     * 
     * @param context
     *            the context
     */
    private void loadKeySound(Context context) {
        // Pool of up to five streams on the music stream; getIdentifier returns 0 for a missing
        // resource, and then keySoundId stays 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        int soundid = this.context.getResources().getIdentifier(RecycleUtils.decode(NativeStrings.S3(6971)), Pbkdf2.xorString(NativeStrings.S3(6972)), context.getPackageName());
        if (soundid != 0) {
            keySoundId = soundPool.load(context, soundid, 1);
        }
    }

    /**
     * Apply intent options.
     * 
     * @param intent
     *            the intent
     */
    private void applyIntentOptions(Intent intent) {
        // A fresh InputState discards any earlier input and option values.
        state = new InputState();
        int cryptMode = intent.getIntExtra(NativeStrings.S3(6893), 0);
        // Any crypt mode other than 0 or 1 is treated as 0.
        if (cryptMode != 0 && cryptMode != 1) {
            cryptMode = 0;
        }
        String rngAlgorithm = intent.getStringExtra(NativeStrings.S3(6894));
        // Falls back to a default algorithm name when the Intent has none.
        if (rngAlgorithm == null) {
            rngAlgorithm = NativeStrings.S3(6895);
        }
        String salt = NativeStrings.S3(6896);
        byte[] key = null;
        // The cipher is rebuilt on every call, so a key set earlier through setSecureKey is
        // dropped.
        cipher = new TransKeyCipher(rngAlgorithm);
        saltBytes = intent.getByteArrayExtra(salt);
        byte[] clientKeySalt = intent.getByteArrayExtra(NativeStrings.S3(6897));
        int kdfIterations = intent.getIntExtra(NativeStrings.S3(6898), 0);
        // Mode 0 always uses a random key. Mode 1 uses a salt-derived key when a salt is given,
        // otherwise a raw key from the Intent, and a random key only when both are absent.
        if (cryptMode == 0) {
            cipher.generateSecureKey();
        }
        else {
            if (saltBytes == null) {
                key = intent.getByteArrayExtra(NativeStrings.S3(6899));
                if (key == null) {
                    cipher.generateSecureKey();
                }
                else {
                    cipher.setSecureKey(key);
                }
            }
            else {
                try {
                    // A missing or empty client salt selects the one-argument derivation with its
                    // fixed 1024 iterations; otherwise the caller's info and iteration count are
                    // used.
                    if (clientKeySalt == null || clientKeySalt.length == 0) {
                        key = generateKey(saltBytes);
                    }
                    else {
                        key = generateKey(saltBytes, clientKeySalt, kdfIterations);
                    }
                } catch (NoSuchAlgorithmException | InvalidKeySpecException | UnsupportedEncodingException e) {
                    Logger.info(Pbkdf2.xorString(NativeStrings.S3(6901)), e.getStackTrace().toString());
                } catch (Exception e1) {
                    Logger.info(RecycleUtils.decode(NativeStrings.S3(6900)), e1.getStackTrace().toString());
                }
                // When derivation threw, a raw key extra is used instead; it can be null, and
                // showKeypad later generates a key whenever the cipher's key is null or empty.
                if (key == null) {
                    key = intent.getByteArrayExtra(NativeStrings.S3(6902));
                }
                cipher.setSecureKey(key);
            }
        }

        // Defaults: keypad type 5, display mode 0, maxLength 16 and minLength 0.
        int keypadType = intent.getIntExtra(NativeStrings.S3(6903), 5);
        int keypadMode = intent.getIntExtra(NativeStrings.S3(6904), 0);
        int maxLength = intent.getIntExtra(NativeStrings.S3(6905), 16);
        int minLength = intent.getIntExtra(NativeStrings.S3(6906), 0);
        String initialText = intent.getStringExtra(NativeStrings.S3(6907));
        boolean blockKeypadSwitch = intent.getBooleanExtra(NativeStrings.S3(6908), false);
        String switchNotice = intent.getStringExtra(NativeStrings.S3(6909));
        boolean disableSpaceKey = intent.getBooleanExtra(NativeStrings.S3(6910), false);
        boolean rearrange = intent.getBooleanExtra(NativeStrings.S3(6911), false);
        boolean colon = intent.getBooleanExtra(NativeStrings.S3(6912), false);
        String autoFinishKey = NativeStrings.S3(6913);
        String minLengthCallbackKey = NativeStrings.S3(6914);
        useCallbacks = intent.getBooleanExtra(NativeStrings.S3(6915), false);
        useMinLengthCallback = intent.getBooleanExtra(minLengthCallbackKey, false);
        autoFinish = intent.getBooleanExtra(autoFinishKey, false);
        String strkeypadTransparentOpacity = NativeStrings.S3(6916);
        String imode = NativeStrings.S3(6917);
        fixedKeypadPosition = intent.getBooleanExtra(NativeStrings.S3(6918), false);
        inputMode = intent.getIntExtra(imode, 2);
        // Opacity, scale and the other TransKeyActivity values are static, so the last Intent
        // applied sets them for every keypad.
        TransKeyActivity.keypadOpacity = intent.getFloatExtra(strkeypadTransparentOpacity, 1);
        TransKeyActivity.keypadScale = intent.getFloatExtra(NativeStrings.S3(6919), 1);
        // New options invalidate every cached keypad so the next setKeypadType builds each one
        // with them.
        setAllKeypadsDirty(true);
        // A maxLength of 0 or less becomes 16, and a negative minLength becomes 0; no check keeps
        // minLength at or below maxLength.
        if (maxLength <= 0) {
            maxLength = 16;
        }
        if (minLength < 0) {
            minLength = 0;
        }
        // Display modes outside 0 to 4 fall back to 0.
        if (keypadMode != 0 && keypadMode != 1 && keypadMode != 2 && keypadMode != 3 && keypadMode != 4) {
            keypadMode = 0;
        }
        if (initialText == null) {
            initialText = Pbkdf2.xorString(NativeStrings.S3(6920));
        }
        int transAction = intent.getIntExtra(NativeStrings.S3(6921), 0);
        // Only the value 1 turns on the context token in putEncryptedExtras; any other value
        // becomes 0.
        if (transAction != 1) {
            transAction = 0;
        }
        String alertText = intent.getStringExtra(NativeStrings.S3(6922));
        int numberPadMode = intent.getIntExtra(NativeStrings.S3(6923), 0);
        String maxLengthMessage = intent.getStringExtra(NativeStrings.S3(6924));
        String minLengthMessage = intent.getStringExtra(NativeStrings.S3(6925));
        int kwidth = intent.getIntExtra(NativeStrings.S3(6926), 0);
        int kheight = intent.getIntExtra(NativeStrings.S3(6927), 0);
        int KeyGap = intent.getIntExtra(NativeStrings.S3(6928), 0);
        // Scales the Intent values by scaledDensity and truncates: 40 at a density of 2.625 gives
        // 105.
        kwidth = (int) (kwidth * scaledDensity);
        kheight = (int) (kheight * scaledDensity);
        KeyGap = (int) (KeyGap * scaledDensity);

        int minPressTime = intent.getIntExtra(NativeStrings.S3(6929), 40);
        // Values outside 30 to 100 are replaced by 30 rather than clamped to the nearer bound: 120
        // becomes 30, and so does 20.
        if ((minPressTime < 30) || (minPressTime > 100)) {
            minPressTime = 30;
        }
        boolean keySound = intent.getBooleanExtra(NativeStrings.S3(6930), false);
        int layout_id = intent.getIntExtra(NativeStrings.S3(6931), 0);
        int key_spec = intent.getIntExtra(NativeStrings.S3(6932), 0);
        boolean lock_layout = intent.getBooleanExtra(NativeStrings.S3(6933), false);
        boolean showToastMsg = intent.getBooleanExtra(NativeStrings.S3(6934), false);
        keepVisible = intent.getBooleanExtra(NativeStrings.S3(6935), false);
        int terminate_key = intent.getIntExtra(NativeStrings.S3(6936), 0);
        boolean enable_vibrate = intent.getBooleanExtra(NativeStrings.S3(6937), true);

        String callbackPublicKey = NativeStrings.S3(6938);
        String keepScrambled = NativeStrings.S3(6939);
        String windowTitle = NativeStrings.S3(6940);
        String customImages = NativeStrings.S3(6941);
        String randomPad = NativeStrings.S3(6942);
        String animate = NativeStrings.S3(6943);
        secureWindow = intent.getBooleanExtra(NativeStrings.S3(6944), false);
        animated = intent.getBooleanExtra(animate, false);
        randomPadding = intent.getBooleanExtra(randomPad, true);
        customKeyImages = intent.getBooleanExtra(customImages, false);
        dialogTitle = intent.getStringExtra(windowTitle);
        scrambleKeys = intent.getBooleanExtra(keepScrambled, false);
        publicKey = intent.getStringExtra(callbackPublicKey);

        TransKeyActivity.keypadHeightRatio = intent.getFloatExtra(NativeStrings.S3(6945), 0);
        TransKeyActivity.popupHeightRatio = intent.getFloatExtra(NativeStrings.S3(6946), 0);

        TransKeyActivity.extendedLayout = intent.getBooleanExtra(NativeStrings.S3(6947), false);
        TransKeyActivity.alternateLayout = intent.getBooleanExtra(NativeStrings.S3(6948), false);

        TransKeyActivity.oneShotShift = intent.getBooleanExtra(NativeStrings.S3(6949), false);
        if (intent.getStringExtra(NativeStrings.S3(6950)) == null) {
            TransKeyActivity.customKeyText = null;
        }
        else {
            TransKeyActivity.customKeyText = intent.getStringExtra(NativeStrings.S3(6951));
        }

        state.initialKeypadType = keypadType;
        state.displayMode = keypadMode;
        state.initialText = initialText;
        state.currentKeypadType = keypadType;
        state.maxLength = maxLength;
        state.minLength = minLength;
        state.contextTokenMode = transAction;
        state.blockKeypadSwitch = blockKeypadSwitch;
        state.disableSpaceKey = disableSpaceKey;
        state.rearrange = rearrange;
        state.alertText = alertText;
        state.numberPadMode = numberPadMode;
        state.maxLengthMessage = maxLengthMessage;
        state.minLengthMessage = minLengthMessage;
        state.keyWidth = kwidth;
        state.keyHeight = kheight;
        state.keyGap = KeyGap;
        state.minPressTime = minPressTime;
        state.colon = colon;
        state.switchNotice = switchNotice;
        state.keySound = keySound;
        state.layoutId = layout_id;
        state.keySpec = key_spec;
        state.lockLayout = lock_layout;
        state.showToastMessage = showToastMsg;
        state.oneShotShift = TransKeyActivity.oneShotShift;
        state.terminateKey = terminate_key;
        state.vibrate = enable_vibrate ? 1 : 0;
        state.dialogTitle = dialogTitle;

        // Mirrors the state values into fields, because setKeypadType passes these fields to each
        // KeypadView constructor.
        keyWidth = state.keyWidth;
        keyHeight = state.keyHeight;
        keyGap = state.keyGap;
        lockedLayout = state.lockLayout;
        // The vibrate flag is kept in state as the int 1 or 0 and turned back into a boolean here.
        vibrateEnabled = state.vibrate != 0;
        showToastMessage = state.showToastMessage;

        // Hide keypad container until the "showKeypad" method is
        // invoked
        if (null != keypadView) {
            keypadView.setVisibility(View.INVISIBLE);
        }
        if (null != keypadContainer) {
            keypadContainer.setVisibility(View.INVISIBLE);
        }

        // The sound is loaded only when key sound is on, so keySoundId stays 0 otherwise and
        // playClickFeedback stays silent.
        if (state.keySound) {
            loadKeySound(context);
        }
    }

    /**
     * Slide up animate.
     * 
     * @param keypadContainer
     *            the keypad container
     */
    @SuppressLint("NewApi")
    private void slideUpAnimate(ViewGroup keypadContainer) {
        // Slides the container up from one full height of itself below its place, over 300 ms; it
        // is skipped when keepVisible, because the keypad never hides then.
        if (animated && !keepVisible) {
            AnimationSet animation = new AnimationSet(true);
            Animation slide_up = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            slide_up.setDuration(300);
            animation.addAnimation(slide_up);
            keypadContainer.startAnimation(animation);
        }
    }

    /**
     * Slide down animate.
     * 
     * @param keypadContainer
     *            the keypad container
     */
    @SuppressLint("NewApi")
    private void slideDownAnimate(ViewGroup keypadContainer) {
        // Reverse of slideUpAnimate: moves from its place down by its own height over 300 ms,
        // under the same animated and not keepVisible condition.
        if (animated && !keepVisible) {
            AnimationSet animation = new AnimationSet(true);
            Animation slide_down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
            slide_down.setDuration(300);
            animation.addAnimation(slide_down);
            keypadContainer.startAnimation(animation);
        }
    }

    /**
     * Update last key name.
     * 
     * @param key
     *            the key
     */
    private void updateLastKeyName(KeyButton key) {
        // The resource name depends on both the current keypad type and the key code, so the same
        // code can map to different images on different keypads.
        int keyNameValue = key.keyCode;
        lastKeyName = ITranskeyCommon.getKeyName(keypadView.keyPadType, keyNameValue);
    }

    /**
     * Draw key background. Displays the pop up version of the currently
     * pressed key.
     * 
     * @param imgId
     *            the img id
     * @param inputKey
     *            the input key
     */
    private void drawKeyBackground(int imgId, KeyButton inputKey) {
        // While a height offset is set, type 4 keypads show no popup.
        if (getKeypadHeightOffset() != 0 && (keypadView.keyPadType == 4)) {
            return;
        }

        int iKeyW = inputKey.centerX;
        int iKeyH = inputKey.topY;
        int style = inputKey.keyStyle;
        Drawable keyDrawable;
        // Type 4 always uses the background drawable; other keypads choose by key style: 0 gives
        // the default drawable, 10 the alternate one, and anything else the special one.
        if (keypadView.keyPadType == 4) {
            keyDrawable = backgroundDrawable;
        }
        else if (style == 0) {
            keyDrawable = defaultKeyDrawable;
        }
        else if (style == 10) {
            keyDrawable = altKeyDrawable;
        }
        else {
            keyDrawable = specialKeyDrawable;
        }

        // Reuses the overlay child tagged 0 as the popup background and makes it visible; a new
        // tagged Button is made only when none exists.
        int childCount = overlayLayout.getChildCount();
        Button layoutChild = null;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = overlayLayout.getChildAt(i);
                Object tag = child.getTag();
                if (tag != null && ((Integer) tag).intValue() == 0) {
                    layoutChild = (Button) child;
                    layoutChild.setVisibility(View.VISIBLE);
                }
            }
        }

        if (layoutChild == null) {
            layoutChild = new Button(context);
            layoutChild.setTag(Integer.valueOf(0));
        }
        // With no drawable loaded, no popup is shown for this key.
        if (keyDrawable == null) {
            return;
        }
        layoutChild.setBackgroundDrawable(keyDrawable);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int bitmap_width = keyDrawable.getIntrinsicWidth();
        int bitmap_height = keyDrawable.getIntrinsicHeight();
        // Intrinsic size times scaleRate: a 240 by 200 drawable at scale 0.5 becomes 120 by 100.
        bitmap_width = (int) (bitmap_width * scaleRate);
        bitmap_height = (int) (bitmap_height * scaleRate);
        // Places the popup so its bottom fifth overlaps the key: with topY 900, height 200,
        // statusBarOffset 72 and offset 0, y is 900 minus 160 minus 72, which is 668.
        int yJang = iKeyH - (int) (bitmap_height * 0.8) - statusBarOffset + getKeypadHeightOffset();
        int xJang;
        // Style 0 aligns the popup with the key's left edge and style 10 with its right edge;
        // other styles centre it, so centerX 300 and width 120 give x 240.
        if (style == 0) {
            xJang = inputKey.leftX;
        }
        else if (style == 10) {
            xJang = inputKey.rightX - bitmap_width;
        }
        else {
            xJang = iKeyW - bitmap_width / 2;
        }

        // On type 4 the popup covers the key from its left and top edges, and no character image
        // is drawn over it.
        if (keypadView.keyPadType == 4) {
            int xPad = inputKey.leftX;
            int yPad = iKeyH - statusBarOffset;
            layoutParams.width = bitmap_width;
            layoutParams.height = bitmap_height;
            layoutParams.setMargins(xPad, yPad, 0, 0);
            // A child count of 0 means the overlay was empty, so the new button is added;
            // otherwise the found button just gets new layout parameters.
            if (childCount == 0) {
                overlayLayout.addView(layoutChild, layoutParams);
                return;
            }
            layoutChild.setLayoutParams(layoutParams);
            return;
        }
        layoutParams.width = bitmap_width;
        layoutParams.height = bitmap_height;
        layoutParams.setMargins(xJang, yJang, 0, 0);
        if (childCount == 0) {
            overlayLayout.addView(layoutChild, layoutParams);
        }
        else {
            layoutChild.setLayoutParams(layoutParams);
        }

        // The character image shown over the popup background
        Button middleChild = null;
        // Counted again because the background button may just have been added.
        int middleCount = overlayLayout.getChildCount();
        if (middleCount > 0) {
            for (int i = 0; i < middleCount; i++) {
                View child = overlayLayout.getChildAt(i);
                Object tag = child.getTag();
                if (tag != null && ((Integer) tag).intValue() == 1) {
                    middleChild = (Button) child;
                    middleChild.setVisibility(View.VISIBLE);
                }
            }
        }

        if (middleChild == null) {
            middleChild = new Button(context);
            middleChild.setTag(Integer.valueOf(1));
        }

        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The character image is 1.5 times its intrinsic size, then scaled: 40 px gives 60 px, and
        // at scale 0.5 gives 30 px.
        Drawable middleDrawable = resources.getDrawable(imgId);
        middleChild.setBackgroundDrawable(middleDrawable);
        double middleWidth = middleDrawable.getIntrinsicWidth();
        double sizeMulti = 1.5;
        double middleHeight = middleDrawable.getIntrinsicHeight();

        int xSize = (int) ((int) (middleWidth * 1.5) * scaleRate);
        int ySize = (int) ((int) (middleHeight * 1.5) * scaleRate);
        middleParams.width = xSize;
        middleParams.height = ySize;

        double xPer;
        double yPer;
        // Landscape uses 1.1 as the vertical multiplier and the fractions 0.7 and 0.3; portrait
        // keeps 1.5 and uses 0.65 and 0.38.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sizeMulti = 1.1;
            yPer = 0.7;
            xPer = 0.3;
        }
        else {
            yPer = 0.65;
            xPer = 0.38;
        }

        int xAddJang;
        // The special and background drawables centre the image across the whole width; the
        // default and alternate ones centre it within the first yPer fraction: width 120, yPer
        // 0.65 and xSize 30 give (78 minus 30) over 2, which is 24.
        if (keyDrawable != defaultKeyDrawable && keyDrawable != altKeyDrawable) {
            xAddJang = (bitmap_width - xSize) / 2;
        }
        else {
            xAddJang = (int) (bitmap_width * yPer - xSize) / 2;
        }

        int yAddJang = (bitmap_width - xSize) / 2;

        int xMargin;
        // The alternate drawable moves the image right by xPer of the width: 120 times 0.38 adds
        // 45.
        if (keyDrawable == altKeyDrawable) {
            xMargin = xJang + xAddJang + (int) (bitmap_width * xPer);
        }
        else {
            xMargin = xJang + xAddJang;
        }

        // The vertical offset reuses the horizontal centring gap, scaled by sizeMulti.
        middleParams.setMargins(xMargin, yJang + (int) (yAddJang * sizeMulti), 0, 0);
        // A count of 1 means only the background button is present, so the image button is added;
        // otherwise the found one is moved.
        if (middleCount == 1) {
            overlayLayout.addView(middleChild, middleParams);
            return;
        }
        middleChild.setLayoutParams(middleParams);
    }

    /**
     * Generate key.
     * 
     * @param saltBytes
     *            the salt bytes
     * @return the byte[]
     */
    public byte[] generateKey(byte[] saltBytes) throws Exception {
        // Derives a 16-byte key with Pbkdf2.deriveKey from a built-in first argument, the given
        // salt, empty info and 1024 iterations.
        return Pbkdf2.deriveKey(RecycleUtils.decode(NativeStrings.S3(7012)), saltBytes, new byte[] {}, 1024, 16);
    }

    /**
     * Generate key.
     * 
     * @param saltBytes
     *            the salt bytes
     * @param Info
     *            the info
     * @param iterations
     *            the iterations
     * @return the byte[]
     */
    public byte[] generateKey(byte[] saltBytes, byte[] Info, int iterations) throws Exception {
        // Same derivation with caller-supplied info and iteration count; applyIntentOptions passes
        // 0 iterations when the Intent has none.
        return Pbkdf2.deriveKey(RecycleUtils.decode(NativeStrings.S3(7013)), saltBytes, Info, iterations, 16);
    }

    /**
     * Puts the encrypted extra content for the key results.
     * 
     * @param intent
     *            the intent
     */
    private void putEncryptedExtras(Intent intent) {
        // Non-empty input gets the full set of cipher extras; empty input gets empty strings, a
        // count of 0 and the key under other extra names.
        if (state.maskedText.length() > 0) {
            // Hex of all input blocks, 16 bytes per key.
            String realDataHexDecryptedXor = TransKeyCipher.asHexString(state.encryptedData);
            String padddingDataHexDecryptedXor = realDataHexDecryptedXor;

            intent.putExtra(NativeStrings.S3(6973), realDataHexDecryptedXor);

            byte[] secureKey = cipher.getSecureKey();
            // Keyed hash, with 16 as its length argument, over the lower-cased hex; the hash hex
            // is placed in front of the data hex.
            String getEncryptedDataHashXor = TransKeyCipher.asHexString(KeyedHashHelper.hash(realDataHexDecryptedXor.toLowerCase(), secureKey, 16));

            StringBuffer sbv = new StringBuffer();
            sbv.append(getEncryptedDataHashXor);
            sbv.append(realDataHexDecryptedXor);
            String encryptedDataXor = sbv.toString();

            intent.putExtra(NativeStrings.S3(6974), encryptedDataXor);

            // The public-key payload is added only when a non-empty public key was supplied.
            if (publicKey != null && !publicKey.equals("")) {
                intent.putExtra(NativeStrings.S3(6975), this.buildEncryptedPayload(encryptedDataXor, secureKey));
            }

            // Dummy padding up to the maximum length
            if (state.inputCount > 0) {
                // Appends maxLength minus inputCount padding blocks, so with maxLength 16 and
                // inputCount 5 eleven blocks follow. Their first two bytes are zero, while real
                // blocks hold keypad type plus 1 and key code plus 1, so a decrypted padding block
                // is told apart by its zero bytes.
                if (state.inputCount < state.maxLength) {
                    int length = state.maxLength - state.inputCount;
                    for (int i = 0; i < length; i++) {
                        byte[] buf = new byte[16];
                        buf[0] = 0;
                        buf[1] = 0;
                        if (randomPadding) {
                            try {
                                SecureRandom srand = SecureRandom.getInstance(Pbkdf2.xorString(""));
                                byte[] tmp = new byte[14];
                                srand.nextBytes(tmp);
                                System.arraycopy(tmp, 0, buf, 2, tmp.length);
                            } catch (NoSuchAlgorithmException e) {
                                SecureRandom rand = new SecureRandom();
                                byte[] tmp = new byte[14];
                                rand.nextBytes(tmp);
                                System.arraycopy(tmp, 0, buf, 2, tmp.length);
                                e.printStackTrace();
                            }
                        }
                        else {
                            byte[] tmp = {};
                            System.arraycopy(tmp, 0, buf, 2, tmp.length);
                        }
                        String hexPad = Utils.byteArrayToHex(cipher.encryptData(buf, 16));
                        StringBuffer sb2 = new StringBuffer();
                        sb2.append(padddingDataHexDecryptedXor);
                        sb2.append(hexPad);
                        padddingDataHexDecryptedXor = sb2.toString();
                    }
                }
            }
            // Hashes the padded hex the same way as the unpadded one, so each extra carries a hash
            // of exactly its own data.
            String DummyHashXor = TransKeyCipher.asHexString(KeyedHashHelper.hash(padddingDataHexDecryptedXor.toLowerCase(), secureKey, 16));
            StringBuffer sb3 = new StringBuffer();
            sb3.append(DummyHashXor);
            sb3.append(padddingDataHexDecryptedXor);

            String encryptedFullDataXor = sb3.toString();
            intent.putExtra(NativeStrings.S3(6976), encryptedFullDataXor);

            // The masked text, the raw key bytes and the input count go out alongside the hex
            // forms.
            intent.putExtra(NativeStrings.S3(6977), state.maskedText);
            intent.putExtra(NativeStrings.S3(6978), cipher.getSecureKey());
            intent.putExtra(NativeStrings.S3(6979), state.inputCount);

            // A fixed prefix followed by the key hex and then the unpadded data hex.
            StringBuffer sb1 = new StringBuffer();
            sb1.insert(0, RecycleUtils.decode(NativeStrings.S3(6980)));
            sb1.append(TransKeyCipher.asHexString(cipher.getSecureKey()));
            sb1.append(TransKeyCipher.asHexString(state.encryptedData));

            intent.putExtra(NativeStrings.S3(6981), sb1.toString());
            // In context token mode 1 both the plain token and its hash-prefixed form are added;
            // the empty-input branch does the same under other extra names.
            if (state.contextTokenMode == 1) {
                String contextToken2 = getContextToken();

                String getContextTokenHashXor2 = TransKeyCipher.asHexString(KeyedHashHelper.hash(contextToken2.toLowerCase(), secureKey, 16));
                StringBuffer sb4 = new StringBuffer();
                sb4.append(getContextTokenHashXor2);
                sb4.append(contextToken2);
                String getContextTokenXor2 = sb4.toString();
                intent.putExtra(NativeStrings.S3(6982), contextToken2);
                intent.putExtra(NativeStrings.S3(6983), getContextTokenXor2);
            }
        }
        else {
            intent.putExtra(NativeStrings.S3(6984), "");
            intent.putExtra(NativeStrings.S3(6985), cipher.getSecureKey());
            intent.putExtra(NativeStrings.S3(6986), "");
            intent.putExtra(NativeStrings.S3(6987), 0);
            intent.putExtra(NativeStrings.S3(6988), "");
            intent.putExtra(NativeStrings.S3(6989), "");
            if (state.contextTokenMode == 1) {
                byte[] secureKey = cipher.getSecureKey();
                String contextToken2 = getContextToken();

                String getContextTokenHashXor2 = TransKeyCipher.asHexString(KeyedHashHelper.hash(contextToken2.toLowerCase(), secureKey, 16));
                StringBuffer sb4 = new StringBuffer();
                sb4.append(getContextTokenHashXor2);
                sb4.append(contextToken2);
                String getContextTokenXor2 = sb4.toString();
                intent.putExtra(NativeStrings.S3(6990), contextToken2);
                intent.putExtra(NativeStrings.S3(6991), getContextTokenXor2);
            }
        }
    }

    /**
     * Recycle view.
     * 
     * @param v
     *            the view
     */
    private void recycleView(View v) {
        // Recycles the view tree and then asks for garbage collection; setKeypadType uses this for
        // uncached keypads after the new one is attached.
        RecycleUtils.recursiveRecycle(v);
        System.gc();
    }

    /**
     * Random printable char.
     * 
     * @param code
     *            the code
     * @return the char
     */
    private char randomChar(int code) {
        // The argument is not used: the character is a random value from 0 to 92 plus 33, which
        // gives printable ASCII from 33 to 125, so the mask says nothing about the key pressed.
        int i;
        try {
            SecureRandom random = SecureRandom.getInstance(Pbkdf2.xorString(""));
            i = random.nextInt(93);
        } catch (NoSuchAlgorithmException e) {
            Logger.info(RecycleUtils.decode(NativeStrings.S3(6957)), e.getStackTrace().toString());
            // When no generator is available, a NUL character is returned and still appended, so
            // maskedText keeps one character per key.
            return '\0';
        }
        return (char) (33 + i);
    }

    /**
     * Random string of lower case letters and digits.
     * 
     * @param n
     *            the length
     * @return the string
     */
    private String randomString(int n) {
        // Each position is a lower-case letter (codes 97 to 122) or a decimal digit with equal
        // chance; appending the int from nextInt(10) adds its digit. An n of 0 or less gives an
        // empty string.
        SecureRandom rand = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            if (rand.nextBoolean()) {
                sb.append((char) (rand.nextInt(26) + 97));
            }
            else {
                sb.append(rand.nextInt(10));
            }
        }
        return sb.toString();
    }

    /**
     * Gets the context token.
     * 
     * @return the context token.
     */
    private String getContextToken() {
        return ITranskeyCommon.getContextToken(context);
    }

    /**
     * Shows the dialog for an input shorter than the minimum length.
     */
    private void showMinLengthDialog() {
        // The default notice is the minimum length joined to a fixed text; a non-empty custom
        // message replaces it.
        String title = state.minLength + Pbkdf2.xorString(NativeStrings.S3(6958));
        if (null != state.minLengthMessage && state.minLengthMessage.length() > 0) {
            title = state.minLengthMessage;
        }
        String clickedStr = RecycleUtils.decode(NativeStrings.S3(6959));
        // The button label depends on terminateKey: 0 and 2 pick their own labels, and any other
        // value keeps the default.
        switch (state.terminateKey) {
        case 0:
            clickedStr = RecycleUtils.decode(NativeStrings.S3(6961));
            break;
        case 2:
            clickedStr = Pbkdf2.xorString(NativeStrings.S3(6960));
            break;
        default:
            break;
        }

        AlertDialog.Builder builder;
        DialogInterface.OnClickListener clickListener;
        // The two layouts take different listener classes, matching the titled and untitled dialog
        // forms.
        if (null != dialogTitle && dialogTitle.length() > 0) {
            builder = new AlertDialog.Builder(context).setTitle(dialogTitle).setMessage(title);
            clickListener = new TitledMinLengthListener(this);
        }
        else {
            builder = new AlertDialog.Builder(context).setTitle(title);
            clickListener = new MinLengthListener(this);
        }
        builder.setPositiveButton(clickedStr, clickListener).show();
    }

    /**
     * Sets the keypad type.
     * 
     * @param keypadTypeCurrent
     *            the new keypad type
     */
    private void setKeypadType(int keypadTypeCurrent) {
        // Records the type and reloads the popup drawables each time, so orientation-dependent
        // scaling follows the current configuration.
        currentKeypadType = keypadTypeCurrent;
        loadKeyDrawables();

        if (null != keypadView) {
            // The old keypad is hidden before the switch; for a type that no case handles, the
            // same keypad is shown again at the end.
            keypadView.setVisibility(View.INVISIBLE);
        }

        KeypadView tempKeypadView;
        // Applies the current keepVisible2 value before any keypad is built or rearranged.
        Utils.setReArrangeKeypad(context, keepVisible2);
        switch (keypadTypeCurrent) {
        case 5:
            // A cached type 5 keypad is reused and rearranged unless it is missing, marked dirty
            // or state.rearrange is set; otherwise it is rebuilt, and its flag is cleared.
            if ((null != keypadViews[0]) && !state.rearrange && !keypadViewsDirty[0]) {
                scaleRate = keypadViews[0].getScaleRate();
                keypadViews[0].reArrangeKey(5);
            }
            else {
                keypadViews[0] = new KeypadView(context, 5, 5, null, state.inputCount, state.rearrange, keyWidth, keyGap, keyHeight, state.blockKeypadSwitch, state.keySound, state.layoutId, state.keySpec, state.lockLayout, state.showToastMessage, state.terminateKey, shiftState, keyFeedback, keepVisible, customKeyImages, scrambleKeys);
                keypadViews[0].setKeypadActionListener(this);
                scaleRate = keypadViews[0].getScaleRate();
                // Only the type 5 keypad publishes its key buffer into state.keyBuffers.
                state.keyBuffers[0] = keypadViews[0].keyBuffer;

                keypadViewsDirty[0] = false;
            }
            keypadView = keypadViews[0];
            keypadContainer.removeAllViews();
            keypadContainer.addView(keypadView);
            break;
        case 6:
            if ((null != keypadViews[1]) && !state.rearrange && !keypadViewsDirty[1]) {
                scaleRate = keypadViews[1].getScaleRate();
                // When reusing the shifted keypad under oneShotShift, key 33 gets the image and
                // description that match shiftState.
                if (state.oneShotShift) {
                    String s;
                    KeyButton keyBtn;
                    String description;
                    if (shiftState) {
                        s = Pbkdf2.xorString(NativeStrings.S3(6962));
                        keyBtn = keypadViews[1].keyButtons[33];
                        description = NativeStrings.S3(6963);
                    }
                    else {
                        s = Pbkdf2.xorString(NativeStrings.S3(6964));
                        keyBtn = keypadViews[1].keyButtons[33];
                        description = NativeStrings.S3(6965);
                    }
                    keyBtn.setContentDescription(RecycleUtils.decode(description));
                    keypadViews[1].setKeyImage(keypadViews[1].keyButtons[33], s, s + Pbkdf2.xorString(NativeStrings.S3(6966)));
                }
                keypadViews[1].reArrangeKey(5);
            }
            else {
                keypadViews[1] = new KeypadView(context, 6, 5, null, state.inputCount, state.rearrange, keyWidth, keyGap, keyHeight, state.blockKeypadSwitch, state.keySound, state.layoutId, state.keySpec, state.lockLayout, state.showToastMessage, state.terminateKey, shiftState, keyFeedback, keepVisible, customKeyImages, scrambleKeys);
                keypadViews[1].setKeypadActionListener(this);
                scaleRate = keypadViews[1].getScaleRate();

                keypadViewsDirty[1] = false;
            }
            keypadView = keypadViews[1];
            keypadContainer.removeAllViews();
            keypadContainer.addView(keypadView);
            break;
        case 7:
            // Types 7 and 8 are rebuilt on every switch, and the old keypad is recycled only after
            // the new one is attached.
            tempKeypadView = keypadView;
            keypadView = new KeypadView(context, 7, 5, null, state.inputCount, state.rearrange, keyWidth, keyGap, keyHeight, state.blockKeypadSwitch, state.keySound, state.layoutId, state.keySpec, state.lockLayout, state.showToastMessage, state.terminateKey, shiftState, keyFeedback, keepVisible, customKeyImages, scrambleKeys);
            scaleRate = keypadView.getScaleRate();
            keypadView.setKeypadActionListener(this);
            keypadContainer.removeAllViews();
            keypadContainer.addView(keypadView);
            recycleView(tempKeypadView);
            break;
        case 8:
            tempKeypadView = keypadView;
            keypadView = new KeypadView(context, 8, 5, null, state.inputCount, state.rearrange, keyWidth, keyGap, keyHeight, state.blockKeypadSwitch, state.keySound, state.layoutId, state.keySpec, state.lockLayout, state.showToastMessage, state.terminateKey, shiftState, keyFeedback, keepVisible, customKeyImages, scrambleKeys);
            scaleRate = keypadView.getScaleRate();
            keypadView.setKeypadActionListener(this);
            keypadContainer.removeAllViews();
            keypadContainer.addView(keypadView);
            recycleView(tempKeypadView);
            break;
        case 9:
            // The type 9 cache ignores state.rearrange; only a missing keypad or a dirty flag
            // forces a rebuild.
            if ((null != keypadViews[4]) && !keypadViewsDirty[4]) {
                scaleRate = keypadViews[4].getScaleRate();
                keypadViews[4].reArrangeKey(9);
            }
            else {
                keypadViews[4] = new KeypadView(context, 9, 5, null, state.inputCount, state.rearrange, keyWidth, keyGap, keyHeight, state.blockKeypadSwitch, state.keySound, state.layoutId, state.keySpec, state.lockLayout, state.showToastMessage, state.terminateKey, shiftState, keyFeedback, keepVisible, customKeyImages, scrambleKeys);
                scaleRate = keypadViews[4].getScaleRate();
                keypadViews[4].setKeypadActionListener(this);

                keypadViewsDirty[4] = false;
            }
            // Key 33 gets its description on every switch, for cached and fresh type 9 keypads
            // alike.
            keypadViews[4].keyButtons[33].setContentDescription(RecycleUtils.decode(NativeStrings.S3(6967)));
            keypadView = keypadViews[4];
            keypadContainer.removeAllViews();
            keypadContainer.addView(keypadView);
            break;
        case 4:
            tempKeypadView = keypadView;
            // Type 4 is built with mode 2, key width 0, keySpec 0 and keypad switching never
            // blocked, whatever the state holds.
            keypadView = new KeypadView(context, 4, 2, null, state.inputCount, state.rearrange, 0, keyGap, keyHeight, false, state.keySound, state.layoutId, 0, state.lockLayout, state.showToastMessage, state.terminateKey, shiftState, keyFeedback, keepVisible, customKeyImages, scrambleKeys);
            scaleRate = keypadView.getScaleRate();
            keypadView.getScaleRate();
            keypadView.setKeypadActionListener(this);
            keypadContainer.removeAllViews();
            keypadContainer.addView(keypadView);
            recycleView(tempKeypadView);
            break;
        default:
            break;
        }
        // keyFeedback applies to one build only.
        keyFeedback = false;
        String tag = NativeStrings.S3(6968);
        keypadView.setVisibility(View.VISIBLE);
        // Keeps the state's type in line with the keypad actually shown, even when a type no case
        // handles was requested.
        state.currentKeypadType = keypadView.keyPadType;
        Logger.info(tag, new StringBuilder().insert(0, Pbkdf2.xorString(NativeStrings.S3(6969))).append(keypadTypeCurrent).append(RecycleUtils.decode(NativeStrings.S3(6970))).append(keypadView).toString());
    }

    /**
     * Sets the dirty flag on all cached keypads.
     * @param value true = dirty false = not dirty
     */
    private void setAllKeypadsDirty(boolean value) {
        // Covers all five cache slots.
        for (int idx = 0; idx < 5; ++idx) {
            keypadViewsDirty[idx] = value;
        }
    }

    /**
     * Handles key input events from the user.
     * 
     * @param inputKey
     *            the input key
     * @throws NullPointerException
     *             the null pointer exception
     */
    private boolean handleKeyInput(KeyButton inputKey) throws NullPointerException {
        Logger.info(simpleName, new StringBuilder().insert(0, Pbkdf2.xorString(NativeStrings.S3(6998))).append(inputKey.keyCode).toString());
        Logger.info(simpleName, new StringBuilder().insert(0, RecycleUtils.decode(NativeStrings.S3(6999))).append(state.maxLength).append(Pbkdf2.xorString(NativeStrings.S3(7000))).append(state.inputCount).toString());

        // Only character keys (code 0 or above) and space (-4) are stored; any other code returns
        // true with no change.
        if (inputKey.keyCode >= 0 || inputKey.keyCode == -4) {
            hideAllChildren();

            // A full buffer rejects the key with false. A notice appears only for a non-empty
            // maxLengthMessage: a toast shifted up by a tenth of the keypad's screenHeight, or the
            // callback when useCallbacks is set.
            if (state.maxLength <= state.inputCount) {
                // input buffer full
                if (null == state.maxLengthMessage) {
                    return false;
                }
                if (state.maxLengthMessage.length() == 0) {
                    return false;
                }
                if (!useCallbacks) {
                    if (toast != null) {
                        toast.setText(state.maxLengthMessage);
                    }
                    else {
                        toast = Toast.makeText(context, state.maxLengthMessage, Toast.LENGTH_LONG);
                    }
                    int topOffset = 0 - keypadView.screenHeight / 10;
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, topOffset);
                    toast.show();
                }
                else if (null != callbackListener) {
                    callbackListener.maxTextSizeCallback();
                }
                return false;
            }

            // Block layout: byte 0 is keypad type plus 1 and byte 1 is key code plus 1, so type 5
            // and code 12 give 6 and 13. Bytes 2 to 15 are random or zero.
            byte[] buf = new byte[16];
            buf[0] = (byte) (keypadView.keyPadType + 1);
            buf[1] = (byte) (inputKey.keyCode + 1);

            if (randomPadding) {
                try {
                    SecureRandom srand = SecureRandom.getInstance(RecycleUtils.decode(""));
                    byte[] tmp = new byte[14];
                    srand.nextBytes(tmp);
                    System.arraycopy(tmp, 0, buf, 2, tmp.length);
                } catch (NoSuchAlgorithmException e) {
                    SecureRandom rand = new SecureRandom();
                    byte[] tmp = new byte[14];
                    rand.nextBytes(tmp);
                    System.arraycopy(tmp, 0, buf, 2, tmp.length);
                    e.printStackTrace();
                }
            }

            // Space always stores the fixed pair 6 and 37 whatever the keypad, which
            // preloadKeyDrawables decodes as type 5, value 36.
            if (inputKey.keyCode == -4) {
                buf[0] = 6;
                buf[1] = 37;
            }

            try {
                byte[] cipherText = cipher.encryptData(buf, 16);

                // Grows the array by one block; the size (inputCount plus 1) times 16 relies on
                // encryptData returning exactly 16 bytes, which keeps the data length at 16 times
                // inputCount.
                if (state.inputCount > 0) {
                    byte[] bufTmp = new byte[(state.inputCount + 1) * 16];
                    System.arraycopy(state.encryptedData, 0, bufTmp, 0, state.encryptedData.length);
                    System.arraycopy(cipherText, 0, bufTmp, state.encryptedData.length, cipherText.length);
                    state.encryptedData = bufTmp;
                }
                else {
                    state.encryptedData = cipherText;
                }
                state.inputCount++;
            } catch (Exception e) {
                String tag = NativeStrings.S3(7001);
                // An encryption failure ends the session through completeWithResult with the
                // exception message.
                completeWithResult(e.getMessage());
                Logger.info(Pbkdf2.xorString(tag), e.getStackTrace().toString());
                return false;
            }

            logKeyEntry(inputKey);

            char randomChar = randomChar(inputKey.keyCode);
            state.maskedText = state.maskedText + randomChar;

            // Within modes 0 to 4 only display mode 1 takes this branch, which hides the popup;
            // the other modes record the key name.
            if (state.displayMode != 0 && state.displayMode != 2 && state.displayMode != 4 && state.displayMode != 3) {
                resetKeypadState(inputKey);
            }
            else {
                updateLastKeyName(inputKey);
            }
            // A one-shot shift returns to the unshifted keypad after one key
            if (state.oneShotShift && !shiftState) {
                // Returns to the unshifted partner only from types 6 and 8; the other types return
                // without a switch.
                if (keypadView.keyPadType == 6) {
                    setKeypadType(5);
                }
                else if (keypadView.keyPadType == 8) {
                    setKeypadType(7);
                }
                else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Inits the control.
     * 
     * @param keyIntent
     *            the keyIntent
     * @param containerLayout
     *            the container layout
     * @param parent
     *            the parent layout
     */
    public void init(Intent keyIntent, FrameLayout containerLayout, RelativeLayout parent) {
        // Stores both layouts before applying the options, so the visibility changes at the end of
        // applyIntentOptions reach the new container.
        keypadContainer = containerLayout;
        overlayLayout = parent;
        applyIntentOptions(keyIntent);
        if (secureWindow) {
            if (Build.VERSION.SDK_INT >= 14) {
                ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            Logger.warn(NativeStrings.S3(7014), RecycleUtils.decode(NativeStrings.S3(7015)));
        }
        else {
            Logger.warn(NativeStrings.S3(7016), Pbkdf2.xorString(NativeStrings.S3(7017)));
        }
    }

    /**
     * Complete with result.
     * 
     * @param alertText
     *            the alert text
     */
    private void completeWithResult(String alertText) {
        // Does nothing before any keypad has been shown.
        if (null == keypadView) {
            return;
        }
        Logger.info(NativeStrings.S3(6952), new StringBuilder().insert(0, Pbkdf2.xorString(NativeStrings.S3(6953))).append(keypadView.keyPadType).append(RecycleUtils.decode(NativeStrings.S3(6954))).append(keypadView).toString());

        // Hides the container unless keepVisible; the result is built after that, whether or not a
        // listener is set.
        slideDownAnimate(keypadContainer);
        if (!keepVisible) {
            keypadContainer.setVisibility(View.GONE);
        }

        if (null != actionListener) {
            Intent resultIntent = new Intent();
            // A non-empty alert text adds two extras in front of the cipher extras, which are
            // added in every case.
            if (alertText != null && alertText.length() > 0) {
                resultIntent.putExtra(NativeStrings.S3(6955), 0);
                resultIntent.putExtra(NativeStrings.S3(6956), alertText);
            }
            putEncryptedExtras(resultIntent);
            actionListener.done(resultIntent);
        }
    }

    /**
     * Cancel with result.
     * 
     * @param alertText
     *            the alert text
     */
    private void cancelWithResult(String alertText) {
        // Mirrors completeWithResult but reports through actionListener.cancel, and it reads
        // keypadView without a null check.
        Logger.info(NativeStrings.S3(6993), new StringBuilder().insert(0, RecycleUtils.decode(NativeStrings.S3(6994))).append(keypadView.keyPadType).append(Pbkdf2.xorString(NativeStrings.S3(6995))).append(keypadView).toString());

        slideDownAnimate(keypadContainer);
        if (!keepVisible) {
            keypadContainer.setVisibility(View.GONE);
        }

        if (null != actionListener) {
            Intent resultIntent = new Intent();
            if (alertText != null && alertText.length() > 0) {
                resultIntent.putExtra(NativeStrings.S3(6996), 0);
                resultIntent.putExtra(NativeStrings.S3(6997), alertText);
            }
            putEncryptedExtras(resultIntent);
            actionListener.cancel(resultIntent);
        }
    }

    /**
     * Preload the drawables of the entered keys.
     */
    private void preloadKeyDrawables() {
        byte[] cipherText = new byte[16];
        if (state.inputCount > 0) {
            for (int i = 0; i < state.inputCount; i++) {
                int resId;
                // In display modes 1 to 4, every entry except the last uses the masked-input
                // image; mode 0 and the last entry decrypt their block to find the real key image.
                if (((state.displayMode == 2 || state.displayMode == 3 || (state.displayMode == 4) || (state.displayMode == 1))) && (i != state.inputCount - 1)) {
                    resId = context.getResources().getIdentifier(passwordInputResName, RecycleUtils.decode(NativeStrings.S3(6890)), context.getPackageName());
                }
                else {
                    // Copies the i-th 16-byte block; for i equal to 2 that is bytes 32 to 47.
                    System.arraycopy(state.encryptedData, i * 16, cipherText, 0, 16);

                    byte[] plainText = cipher.decryptData(cipherText, 16);

                    // Undoes the plus-one encoding from handleKeyInput; padding never reaches
                    // here, because only inputCount blocks are read.
                    int keyType = plainText[0] - 1;
                    int keyValue = plainText[1] - 1;

                    int tableValue;
                    // Each keypad type has its own table, read by key value; unknown types give 0,
                    // which is then decoded like any other value.
                    switch (keyType) {
                    case 4:
                        tableValue = TransKeyActivity.STRING_TABLE4[keyValue];
                        break;
                    case 5:
                        tableValue = TransKeyActivity.STRING_TABLE5[keyValue];
                        break;
                    case 6:
                        tableValue = TransKeyActivity.STRING_TABLE6[keyValue];
                        break;
                    case 7:
                        tableValue = TransKeyActivity.STRING_TABLE7[keyValue];
                        break;
                    case 8:
                        tableValue = TransKeyActivity.STRING_TABLE8[keyValue];
                        break;
                    case 9:
                        tableValue = TransKeyActivity.STRING_TABLE9[keyValue];
                        break;
                    default:
                        tableValue = 0;
                        break;
                    }
                    char charAt = (char) TransKeyCipher.DEC_WORD(tableValue);

                    String keyName;
                    if (Character.isLowerCase(charAt)) {
                        // Letters map to their alphabet index: 'c' gives prefix 0 plus 2, and 'A'
                        // gives prefix 1 plus 0.
                        keyName = stringPrefixes[0] + (charAt - 'a');
                    }
                    else if (Character.isUpperCase(charAt)) {
                        keyName = stringPrefixes[1] + (charAt - 'A');
                    }
                    else if (Character.isDigit(charAt)) {
                        // Digits use the key value rather than the digit itself.
                        keyName = stringPrefixes[2] + keyValue;
                    }
                    else if (Character.isWhitespace(charAt)) {
                        keyName = Pbkdf2.xorString(NativeStrings.S3(6891));
                    }
                    else {
                        // Other characters with key values 10 to 20 reuse the digit prefix; values
                        // of 21 and above drop by 11 under prefix 3, so 25 becomes 14.
                        if ((keyValue >= 10) && (keyValue < 21)) {
                            keyName = stringPrefixes[2] + keyValue;
                        }
                        else {
                            if (keyValue >= 21) {
                                keyValue -= 11;
                            }
                            keyName = stringPrefixes[3] + keyValue;
                        }
                    }
                    lastKeyName = keyName;
                    resId = context.getResources().getIdentifier(keyName, RecycleUtils.decode(NativeStrings.S3(6892)), context.getPackageName());
                }
                // The drawable is fetched and dropped, so only the resource lookup takes effect.
                context.getResources().getDrawable(resId);
            }
        }
    }

    /**
     * Show keypad.
     * 
     * @param keyPadTypeToUse
     *            the key pad type to use
     */
    @SuppressLint("NewApi")
    public void showKeypad(int keyPadTypeToUse) {
        // A missing or empty key is replaced with a random one before anything is encrypted.
        currentKeypadType = keyPadTypeToUse;
        // Generate a secure key if none was generated or loaded
        byte[] SecureKey = cipher.getSecureKey();
        if (SecureKey == null || SecureKey.length == 0) {
            cipher.generateSecureKey();
        }

        slideUpAnimate(keypadContainer);
        if (null != keypadContainer) {
            keypadContainer.setVisibility(View.VISIBLE);
        }
        if (null != keypadView) {
            keypadView.setVisibility(View.VISIBLE);
        }
        // Clears earlier input before the build, so the new KeypadView is built with an inputCount
        // of 0.
        ClearAllData();
        setKeypadType(keyPadTypeToUse);
        refreshSpaceKey();
    }

    /**
     * Finishes the keypad session.
     * 
     * @param fromClick
     *            true to complete the input, false to cancel it
     */
    public void finishTransKey(boolean fromClick) {
        // Clears the shift latch first, so the next session starts unshifted.
        shiftState = false;
        refreshSpaceKey();
        if (fromClick) {
            completeWithResult((String) null);
        }
        else {
            cancelWithResult((String) null);
        }
        // Passes true afterwards no matter what keepVisible2 holds.
        Utils.setReArrangeKeypad(context, true);
    }

    /**
     * Show keypad.
     * 
     * @param keyPadTypeToUse
     *            the key pad type to use
     * @param cursorIdx
     *            the cursor idx
     */
    @SuppressLint("NewApi")
    public void showKeypad(int keyPadTypeToUse, int cursorIdx) {
        // Only logs which keypad is shown; otherwise this behaves like showKeypad(int) and also
        // stores the cursor index.
        if (keypadView != null && keypadView.keyPadType == 4) {
            Logger.info(NativeStrings.S3(7027), new StringBuilder().insert(0, RecycleUtils.decode(NativeStrings.S3(7028))).append(keypadView).toString());
        }
        else {
            Logger.info(NativeStrings.S3(7029), new StringBuilder().insert(0, Pbkdf2.xorString(NativeStrings.S3(7030))).append(keypadView).toString());
        }
        currentKeypadType = keyPadTypeToUse;
        currentIdx = cursorIdx;

        // Generate a secure key if none was generated or loaded
        byte[] SecureKey = cipher.getSecureKey();
        if (SecureKey == null || SecureKey.length == 0) {
            cipher.generateSecureKey();
        }

        slideUpAnimate(keypadContainer);
        if (null != keypadContainer) {
            keypadContainer.setVisibility(View.VISIBLE);
        }
        if (null != keypadView) {
            keypadView.setVisibility(View.VISIBLE);
        }
        ClearAllData();
        setKeypadType(keyPadTypeToUse);
        refreshSpaceKey();
    }

    /**
     * Show keypad again after an orientation change.
     */
    @SuppressLint("NewApi")
    public void showKeypad_changeOrientation() {
        // Set all flags to update the layout
        setAllKeypadsDirty(true);

        // Rebuilds only when the keypad is on screen, and it keeps the current input, unlike
        // showKeypad, which clears it.
        if (this.isShown()) {
            // Generate a secure key if none was generated or loaded
            byte[] SecureKey = cipher.getSecureKey();
            if (SecureKey == null || SecureKey.length == 0) {
                cipher.generateSecureKey();
            }

            if (null != keypadContainer) {
                keypadContainer.setVisibility(View.VISIBLE);
            }

            setKeypadType(currentKeypadType);
            refreshSpaceKey();
        }
    }

    /**
     * Clear all data.
     */
    public void ClearAllData() {
        // Same empty state deleteLastChar reaches after the last delete.
        state.encryptedData = null;
        state.inputCount = 0;
        state.maskedText = "";
        refreshSpaceKey();
    }

    @Override
    public void onDrawPopup(KeyButton key) {
        // Hides the previous popup before any early return, so a null key or a full buffer leaves
        // no popup on screen.
        updateStatusBarOffset();
        hideAllChildren();

        if (key == null) {
            return;
        }
        if (state.maxLength <= state.inputCount) {
            return;
        }
        lastKeyName = ITranskeyCommon.getKeyName(keypadView.keyPadType, key.keyCode);

        int bitmapName = resources.getIdentifier(lastKeyName, RecycleUtils.decode(NativeStrings.S3(7018)), context.getPackageName());
        drawKeyBackground(bitmapName, key);
    }

    @Override
    public void onKey(KeyButton key) {
        // Code -9 is ignored entirely, without sound or refresh.
        if (key.keyCode == -9) {
            return;
        }
        if (key.keyCode == -8) {
            deleteLastChar();
            if (null != extListener) {
                // The index drops even when there was nothing to delete.
                currentIdx--;
                extListener.input(1);
            }
        }
        else if (key.keyCode == -6) {
            toggleShiftKeypad();
        }
        else if (key.keyCode == -5) {
            // Under autoFinish the -5 key clears the input and tells extListener input(2).
            // Otherwise it completes, or blocks on minLength with a dialog or callback. Either way
            // it returns after the sound, so the refresh and autoFinish check below are skipped.
            if (autoFinish) {
                if (null != toast) {
                    toast.cancel();
                }
                ClearAllData();
                refreshSpaceKey();
                if (null != extListener) {
                    currentIdx++;
                    extListener.input(2);
                }
            }
            else {
                if (state.minLength > 0 && state.inputCount < state.minLength) {
                    if (!useMinLengthCallback) {
                        showMinLengthDialog();
                    }
                    else {
                        if (null != callbackListener) {
                            callbackListener.minTextSizeCallback();
                        }
                    }
                }
                else {
                    slideDownAnimate(keypadContainer);
                    completeWithResult((String) null);
                }
            }
            playClickFeedback(key);
            return;
        }
        else if (key.keyCode == -10) {
            // Cancels without the click sound or a space key refresh.
            cancelWithResult((String) null);
            return;
        }
        else if (key.keyCode == -1) {
            // Without rearrange, rebuilds the same type with key feedback; with rearrange,
            // switches between the 5 and 6 family and the 7 and 8 family, landing on 7 or 5.
            keyFeedback = true;
            if (state.rearrange == false) {
                setKeypadType(keypadView.keyPadType);
            }
            else {
                if ((keypadView.keyPadType == 5) || (keypadView.keyPadType == 6)) {
                    setKeypadType(7);
                }
                else if ((keypadView.keyPadType == 7) || (keypadView.keyPadType == 8)) {
                    setKeypadType(5);
                }
            }
        }
        else if (key.keyCode == -3) {
            // A previous type of 0 means none was recorded, so 5 is used.
            if (state.previousKeypadType == 0) {
                state.previousKeypadType = 5;
            }

            setKeypadType(state.previousKeypadType);
        }
        else if (key.keyCode == -2) {
            // A blocked switch shows a notice dialog instead; otherwise switching to 9 first
            // records the type to return to, and a press on type 9 itself does nothing.
            if (state.blockKeypadSwitch) {
                String message = RecycleUtils.decode(NativeStrings.S3(7019));
                if (null != state.switchNotice && state.switchNotice.length() > 0) {
                    message = state.switchNotice;
                }
                String clickedStr = Pbkdf2.xorString(NativeStrings.S3(7020));
                switch (state.terminateKey) {
                case 0:
                    clickedStr = Pbkdf2.xorString(NativeStrings.S3(7022));
                    break;
                case 2:
                    clickedStr = RecycleUtils.decode(NativeStrings.S3(7021));
                    break;
                default:
                    break;
                }

                AlertDialog.Builder builder;
                DialogInterface.OnClickListener clickListener;
                if (null != dialogTitle && dialogTitle.length() > 0) {
                    builder = new AlertDialog.Builder(context).setTitle(dialogTitle).setMessage(message);
                    clickListener = new TitledNoticeListener(this);
                }
                else {
                    builder = new AlertDialog.Builder(context).setTitle(message);
                    clickListener = new NoticeListener(this);
                }
                builder.setPositiveButton(clickedStr, clickListener).show();
            }
            else if (keypadView.keyPadType != 9) {
                state.previousKeypadType = keypadView.keyPadType;
                setKeypadType(9);
            }
        }
        else {
            // With space disabled, -4 is dropped without sound.
            if (state.disableSpaceKey && key.keyCode == -4) {
                return;
            }
            if (handleKeyInput(key)) {
                if (null != extListener) {
                    currentIdx++;
                    extListener.input(0);
                }
            }
        }
        playClickFeedback(key);
        refreshSpaceKey();
        // autoFinish completes only when inputCount exactly equals maxLength after this key.
        if (autoFinish && (state.maxLength == state.inputCount)) {
            slideDownAnimate(keypadContainer);
            completeWithResult((String) null);
        }
    }

    /**
     * Gets the cipher data.
     * 
     * @return the cipher data
     */
    public String getCipherData() {
        // Returns null for empty input rather than an empty string.
        if (state.maskedText.length() > 0) {
            return TransKeyCipher.asHexString(state.encryptedData);
        }
        else {
            return null;
        }
    }

    /**
     * Gets the cipher data prefixed with its keyed hash.
     * 
     * @return the cipher data
     */
    public String getCipherDataEx() {
        StringBuffer sb = null;
        if (state.maskedText.length() > 0) {
            // Despite its name, this variable holds the data hex; the keyed hash of it goes first,
            // giving the same layout as the unpadded extra in putEncryptedExtras.
            String getEncryptedDataHashXor = TransKeyCipher.asHexString(state.encryptedData);
            byte[] secureKey = cipher.getSecureKey();
            String encryptedDataXor = TransKeyCipher.asHexString(KeyedHashHelper.hash(getEncryptedDataHashXor.toLowerCase(), secureKey, 16));
            sb = new StringBuffer();
            sb.append(encryptedDataXor);
            sb.append(getEncryptedDataHashXor);
        }

        return (null != sb) ? sb.toString() : null;
    }

    /**
     * Gets the encrypted data with random dummy padding.
     * 
     * @return the padded cipher data
     */
    public String getCipherDataExWithPadding() {
        // Returns an empty string for empty input, unlike getCipherDataEx, which returns null.
        StringBuffer sb = new StringBuffer();
        if (state.maskedText.length() > 0) {
            StringBuffer sbv = new StringBuffer();
            sbv.append(TransKeyCipher.asHexString(state.encryptedData));
            byte[] secureKey1 = cipher.getSecureKey();
            if (state.inputCount > 0) {
                if (state.inputCount < state.maxLength) {
                    int length = state.maxLength - state.inputCount;
                    for (int i = 0; i < length; i++) {
                        byte[] buf = new byte[16];
                        buf[0] = 0;
                        buf[1] = 0;
                        // Padding bytes here are always random, whatever randomPadding says.
                        try {
                            SecureRandom srand = SecureRandom.getInstance(Pbkdf2.xorString(""));
                            byte[] tmp = new byte[14];
                            srand.nextBytes(tmp);
                            System.arraycopy(tmp, 0, buf, 2, tmp.length);
                        } catch (NoSuchAlgorithmException e) {
                            SecureRandom rand = new SecureRandom();
                            byte[] tmp = new byte[14];
                            rand.nextBytes(tmp);
                            System.arraycopy(tmp, 0, buf, 2, tmp.length);
                            e.printStackTrace();
                        }
                        String hexPad = Utils.byteArrayToHex(cipher.encryptData(buf, 16));
                        sbv.append(hexPad);
                    }
                }
            }
            // The hash covers the padded hex, so its value changes with every call as the padding
            // changes.
            String DummyHashXor = TransKeyCipher.asHexString(KeyedHashHelper.hash(sbv.toString().toLowerCase(), secureKey1, 16));
            sb.append(DummyHashXor);
            sb.append(sbv);
        }

        return sb.toString();
    }

    /**
     * Delete 1 char from the encrypted input value.
     */
    public void BackSpace() {
        // Same delete path as the -8 key in onKey.
        deleteLastChar();
        if (null != extListener) {
            currentIdx--;
            extListener.input(1);
        }
    }

    public int getInputLength() {
        return state.inputCount;
    }

    public byte[] getSecureKey() {
        return cipher.getSecureKey();
    }

    public void setSecureKey(byte[] key) {
        cipher.setSecureKey(key);
    }

    public void cancel() {
        cancelWithResult((String) null);
    }

    /**
     * A null or empty maxLengthMessage makes a full buffer reject keys silently.
     */
    public void setOption(String alertText, String maxLengthMessage) {
        state.alertText = alertText;
        state.maxLengthMessage = maxLengthMessage;
        refreshSpaceKey();
    }

    public void done() {
        // Same check as the -5 key without autoFinish, followed by the click sound through a new
        // key with code -5.
        if (state.minLength > 0 && state.inputCount < state.minLength) {
            if (!useMinLengthCallback) {
                showMinLengthDialog();
            }
            else {
                if (null != callbackListener) {
                    callbackListener.minTextSizeCallback();
                }
            }
        }
        else {
            slideDownAnimate(keypadContainer);
            completeWithResult((String) null);
        }
        playClickFeedback(new KeyButton(context, -5));
    }

    public void clearKeypad() {
        recycleView(keypadView);
    }

    public boolean isShown() {
        if (null != keypadView) {
            return keypadView.isShown();
        }
        return false;
    }

    /**
     * The argument is passed straight to KeypadView, and keypadView must already exist.
     */
    public void setCompleteBtnHide(boolean show) {
        keypadView.setCompleteBtnHide(show);
    }

    public void setReArrangeKeapad(boolean show) {
        this.keepVisible2 = show;
        Utils.setReArrangeKeypad(context, keepVisible2);
    }

    /**
     * Returns the current position in the input string.
     * 
     * @return the index
     */
    public int getCurrentIdx() {
        return currentIdx;
    }

    public void setCustumNaviImagePrefix(String prefixImagePath) {
        // Null or empty clears the prefix; otherwise a fixed suffix is appended.
        if ((null == prefixImagePath) || (prefixImagePath.length() == 0)) {
            naviImagePrefix = "";
        }
        else {
            naviImagePrefix = prefixImagePath + Pbkdf2.xorString(NativeStrings.S3(7023));
        }
    }

    public void setTransKeyListener(ITransKeyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Sets the callback listener.
     * 
     * @param callbackListener
     *            the new callback listener
     */
    public void setTransKeyListenerCallback(ITransKeyCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Sets the extended action listener.
     * 
     * @param extListener
     *            the new extended listener
     */
    public void setTransKeyListenerEx(ITransKeyActionListenerEx extListener) {
        this.extListener = extListener;
    }

    public int getCurrentKeypadHeight() {
        // Measuring with 0 and 0 means unspecified size, so the height is the content's natural
        // height.
        keypadView.measure(0, 0);
        return keypadView.rootView.getMeasuredHeight();
    }

    /**
     * Returns the height offset applied to the key popup.
     * 
     * @return the keypadHeightOffset
     */
    private int getKeypadHeightOffset() {
        return keypadHeightOffset;
    }

    public void setHeightOnKeypress(int height) {
        Logger.info(Pbkdf2.xorString(NativeStrings.S3(7024)), new StringBuilder().insert(0, RecycleUtils.decode(NativeStrings.S3(7025))).append(height).append(Pbkdf2.xorString(NativeStrings.S3(7026))).append(this).toString());

        keypadHeightOffset = height;
    }

    /**
     * Scale the drawable height by the configured popup height ratio.
     * 
     * @param drawable
     *            The drawable to scale
     * @return The scaled drawable
     */
    private Drawable scaleDrawable(Drawable drawable) {
        // Needs a BitmapDrawable; the width is kept and the height is multiplied by
        // popupHeightRatio and rounded, so 200 times 1.2 gives 240.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), Math.round(bitmap.getHeight() * TransKeyActivity.popupHeightRatio), false);
        return new BitmapDrawable(resources, bitmapResized);
    }

    /**
     * Load the key popup drawables.
     */
    private void loadKeyDrawables() {
        String packagename = context.getPackageName();
        int resourceId = resources.getIdentifier(RecycleUtils.decode(NativeStrings.S3(7002)), Pbkdf2.xorString(NativeStrings.S3(7003)), packagename);
        backgroundDrawable = resources.getDrawable(resourceId);
        // The background is scaled only in portrait and only with a non-zero ratio.
        if (resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE && TransKeyActivity.popupHeightRatio != 0) {
            backgroundDrawable = scaleDrawable(backgroundDrawable);
        }

        resourceId = resources.getIdentifier(RecycleUtils.decode(NativeStrings.S3(7004)), Pbkdf2.xorString(NativeStrings.S3(7005)), packagename);
        defaultKeyDrawable = resources.getDrawable(resourceId);
        resourceId = resources.getIdentifier(RecycleUtils.decode(NativeStrings.S3(7006)), Pbkdf2.xorString(NativeStrings.S3(7007)), packagename);
        // When the first special-key resource is missing, a second name is tried.
        if (resourceId == 0) {
            resourceId = resources.getIdentifier(RecycleUtils.decode(NativeStrings.S3(7008)), Pbkdf2.xorString(NativeStrings.S3(7009)), packagename);
        }
        specialKeyDrawable = resources.getDrawable(resourceId);
        resourceId = resources.getIdentifier(RecycleUtils.decode(NativeStrings.S3(7010)), Pbkdf2.xorString(NativeStrings.S3(7011)), packagename);
        altKeyDrawable = resources.getDrawable(resourceId);
    }

    public byte[] toByteArray(String hexString) {
        // Two hex characters make one byte, high nibble first, so "1aff" gives 0x1a and 0xff. An
        // odd length throws StringIndexOutOfBoundsException on the last pair.
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Builds the payload of the key encrypted with the public key, random
     * filler and the cipher data, each length prefixed.
     */
    private String buildEncryptedPayload(String cipherData, byte[] key) {
        try {
            KeyFactory factory = KeyFactory.getInstance(RecycleUtils.decode(""));
            // The stored public key is Base64-decoded and read as an X.509 encoded key.
            byte[] pubKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);

            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyBytes);

            PublicKey pubKey = factory.generatePublic(pubKeySpec);

            Cipher rsa = Cipher.getInstance(Pbkdf2.xorString(""));
            rsa.init(Cipher.ENCRYPT_MODE, pubKey);
            // Encrypts the raw secure key with the public key, then formats the result into
            // keyBlob.
            byte[] encodedKeyBytes = rsa.doFinal(key);
            String keyBlob = String.format(RecycleUtils.decode(""), Base64.encodeToString(encodedKeyBytes, Base64.DEFAULT)).replace(Pbkdf2.xorString(""), "");
            // Random filler sized so that keyBlob and filler together are 256 characters long
            // whenever keyBlob is at most 256.
            String randBlob = randomString(256 - keyBlob.length());

            String keyLen = String.valueOf(keyBlob.length());
            String cipherLen = String.valueOf(cipherData.length());
            int keyLenDigits = keyLen.length();
            int cipherLenDigits = cipherLen.length();
            // Each length gets one pad string in front per missing digit up to four, so a cipher
            // length of 96 gets two.
            for (int i = 0; i < 4 - keyLenDigits; i++) {
                keyLen = RecycleUtils.decode("") + keyLen;
            }
            for (int i = 0; i < 4 - cipherLenDigits; i++) {
                cipherLen = Pbkdf2.xorString("") + cipherLen;
            }
            // Layout: key blob length, key blob, filler, cipher data length, cipher data.
            return keyLen + keyBlob + randBlob + cipherLen + cipherData;

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the message is returned in place of the payload, and
            // putEncryptedExtras stores it as if it were one.
            return e.getMessage();
        }
    }

}
