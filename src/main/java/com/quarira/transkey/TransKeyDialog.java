/*
 * Collects secret keypad input in a dialog. Each accepted key becomes an encrypted 16-byte block
 * appended to config.cipherData, while the input row shows only mask text or key images. A caller
 * runs init with an Intent, which builds the InputState config and the TransKeyCipher key, and
 * then showKeypad, which sets keypadType and a pixel width before show leads to onCreate (layout,
 * views, buttons) and onStart (clearing data and building the KeypadViewDialog). Key events come
 * back through onKey, which handles paging, delete, done and cancel codes and passes character
 * codes to handleKeyInput. On done, finishWithResult packs hex ciphertext, keyed hashes, an
 * optional RSA-wrapped key and padding blocks into an Intent for actionListener.done, while cancel
 * and back call actionListener.cancel. config, cipher, charContainer and the handler with
 * clearRunnable are used by nearly every method, so init must run before showKeypad.
 */
package com.quarira.transkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarira.transkey.crypto.Pbkdf2;
import com.quarira.transkey.log.Logger;
import com.stealien.const_;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;

public class TransKeyDialog extends Dialog implements View.OnClickListener, IKeypadActionListener
{

    private static final String EMPTY = "";

    private final String noticeText = const_.S3(6456);

    private final String tag = getClass().getSimpleName();
    private Context context;
    /**
     * Receives onDialogCreated with the dialog's root layout at the very end of onCreate, after
     * all views are configured.
     */
    TransKeyDialogListener dialogListener;
    /**
     * Receives the result Intent through done or cancel; when it is null no result is sent, and
     * onClick also ignores the clear button.
     */
    ITransKeyActionListener actionListener;
    /**
     * Optional listener told about edits: input(0) after onKey accepts a key through
     * handleKeyInput, input(1) after a delete and input(2) after the clear button empties the
     * field.
     */
    ITransKeyActionListenerEx listenerEx;
    ITransKeyCallbackListener callbackListener; 
    
    /**
     * Replaced by a fresh KeypadViewDialog on every page or type switch in showKeypadView; the old
     * instance is hidden and removed from keypadContainer, so keep no references to it across
     * switches.
     */
    private KeypadViewDialog keypadView;
    /**
     * Posts clearRunnable on the UI thread; appendImageKey and appendMaskedKey first remove any
     * pending post, so at most one delayed clear is waiting at a time.
     */
    private Handler handler = new Handler();
    
    
    private Runnable clearRunnable = new ClearRunnable(this);

    /**
     * Name of the drawable used for hidden characters and for the invisible cursor spacer. It is
     * static, so every dialog instance shares the same value.
     */
    static String maskImageName = EMPTY;
    static String excludedKeyChars = EMPTY;

    String keyImageName = null;
    /**
     * Prefixes for key-image drawable names built in drawImageChars: index 0 for lowercase
     * letters, 1 for uppercase, 2 for digits and key values 10 to 20, and 3 for the remaining
     * symbols.
     */
    static String[] keypadTypeNames = { StringDecoder2.decode(const_.S3(6451)), StringDecoder.decode(const_.S3(6452)),
            StringDecoder2.decode(const_.S3(6453)), StringDecoder.decode(const_.S3(6454)), StringDecoder2.decode(const_.S3(6455)) };
    /**
     * Static, so a value read from the Intent in readIntentExtras is visible to every instance
     * until the next init replaces it.
     */
    protected static String sessionData = EMPTY;
    String titleText = null;
    
    String selectedTag = null;

    /**
     * Holds all per-input state: cipherData with 16 bytes per entered key, inputLength, maskedText
     * and every option read in readIntentExtras. It stays null until init, and most methods
     * dereference it without a check.
     */
    private InputState config = null;

    /**
     * Pixel text size of inputField captured before any override; mask text sizes are derived from
     * it, not from the overridden size.
     */
    private float textSize;
    private FrameLayout keypadContainer;

    /**
     * Row with one child view per entered character. When showCursor is on, it also holds a
     * DividerView followed by an invisible image, which together form the cursor.
     */
    private LinearLayout charContainer;
    private HorizontalScrollView scrollView;
    private EditText inputField;
    /**
     * Set by showKeypad before show; onCreate uses it to pick the compact layout for 4, and
     * onStart builds the first keypad from it.
     */
    int keypadType;
    private TransKeyCipher cipher;

    
    int lastKeypadType = 0;
    
    /**
     * Copied from config.keypadX in readIntentExtras and passed to the KeypadViewDialog
     * constructors for keypad types 5 to 9.
     */
    int defaultKeypadType = 0;
    /**
     * Shift lock for the one-time-shift mode: while false, handleKeyInput returns keypad 6 to 5
     * and 8 to 7 after each key; switchKeypadPage sets and clears it on keypad 6.
     */
    boolean shiftState = false;
    boolean showClearButton = true;
    boolean secureWindow = false;
    /**
     * Seconds before clearRunnable runs after a key is drawn; the default 2 becomes a 2000 ms
     * post.
     */
    int delaySeconds = 2;
    /**
     * Passed to Utils.setReArrangeKeypad before each keypad is built in showKeypadView, so a
     * change takes effect on the next switch.
     */
    boolean reArrangeKeypad = true;
    

    Toast toast = null;
    ImageButton clearButton = null;
    private View cancelNaviButton = null;
    private boolean cancelNaviEnabled = false;
    private View completeNaviButton = null;
    private boolean completeNaviEnabled = false;
    private final int defaultWidth = 600;
    /**
     * Width cap in dp for keypad type 4 when showKeypad derives the width from the screen; other
     * types use a cap of 600 dp.
     */
    private final int compactWidth = 300;
   

    /**
     * Set to true before dismissing on done, cancel or back, and cleared after show;
     * cancelWithMessage wipes the entered data only while it is true.
     */
    private boolean finished = false;
    

    /**
     * Keypad width in pixels; 0 means showKeypad should derive it from the screen width.
     */
    private int keypadWidth = 0;
    private int keypadHeight = 0;
    Resources resources;
    private float density;

    /**
     * When true, bytes 2 to 15 of every plaintext block are filled with random values before
     * encryption; when false they stay zero, so equal keys on the same keypad give equal plaintext
     * blocks.
     */
    boolean randomizeBytes = true;
    private SoundPool soundPool;
    private int soundId;

    /**
     * Encrypted code taken from the Intent; in plain mode 1 it is turned into the secure key
     * through generateKey.
     */
    byte[] encryptedData = null;
    /**
     * Base64 public key from the Intent; when non-empty, putResultExtras adds an RSA-wrapped copy
     * of the secure key.
     */
    private String publicKeyBase64 = EMPTY;

    private View.OnClickListener cancelListener = new CancelNaviClickListener(this);
    private View.OnClickListener completeListener = new CompleteNaviClickListener(this);

    /**
     * Stores the context, its resources and the scaled density that readIntentExtras uses to turn
     * offsets from dp into pixels; no input state exists until init runs.
     */
    public TransKeyDialog(Context context)
    {
        super(context);
        
        this.context = context;
        resources = context.getResources();
        this.density = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Alert shown by onKey when done is pressed below the minimum length. The button label depends
     * on config.language (0 and 2 have their own, others use the default). The title is
     * minLengthMessage when it is non-empty, otherwise minLength followed by a default text.
     */
    private void showMaxLengthAlert()
    {
        String okString = StringDecoder.decode(const_.S3(6457));
        switch (config.language)
        {
            case 0:
                okString = StringDecoder.decode(const_.S3(6459));
                break;
            case 2:
                okString = StringDecoder2.decode(const_.S3(6458));
                break;
            default:
                break;
        }
        String defaultMessage = config.minLength + StringDecoder2.decode(const_.S3(6460));

        String message = (config.minLengthMessage != null && config.minLengthMessage.length() > 0)
                ? config.minLengthMessage : defaultMessage;

        new AlertDialog.Builder(context).setTitle(message).setPositiveButton(okString, new AlertOkListener(this))
                .show();
    }

    /**
     * Plays the loaded click only when the ringer is in normal mode, sound is enabled and a sound
     * was loaded; SoundPool.load returns non-zero IDs, so soundId 0 means nothing was loaded.
     */
    private void playKeySound(KeyButton key)
    {
        AudioManager am = (AudioManager) context.getSystemService(StringDecoder.decode(const_.S3(6461)));
        int mode = am.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_NORMAL)
            if (config.soundEnabled && soundId != 0)
            {
                soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
    }

    /**
     * Prepares the input row after findViews in onCreate: it wipes earlier input, records the
     * layout's original text size, applies the configured sp size, redraws any remaining text,
     * hides a stale keypad and loads the click sound when enabled.
     */
    private void setupInputViews()
    {
        ClearAllData();
        // Read after ClearAllData but before the sp override below, so textSize keeps the layout's
        // own size as the base for mask scaling.
        textSize = inputField.getTextSize();
        // 문자열 크기 설정
        if (config.textSize > 0)
        {
        	inputField.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        }

        if (config.maskedText.length() > 0)
        {
            
        	// Display modes 0, 2, 3 and 4 draw images; any other mode draws text masks.
        	// handleKeyInput and deleteLastChar split on the same modes.
        	if(config.displayMode == 0 || config.displayMode == 2 || config.displayMode == 3 || config.displayMode == 4){
        		drawImageChars();
        	} else {
        		drawMaskedChars();
        	}
            
        }
        if (keypadView != null)
            keypadView.setVisibility(View.INVISIBLE);
        if (config.soundEnabled)
            loadSound(context);

    }

    /**
     * Rebuilds text masks, one DotTextView per character of maskedText, and then appends the
     * cursor if enabled.
     */
    private void drawMaskedChars()
    {
        if (config.maskedText.length() > 0)
        {
            for (int i = 0; i < config.maskedText.length(); i++)
            {
                // 마스크 문자 UI 추가
                DotTextView text = new DotTextView(this, context);
                text.setText(const_.S3(6462));

                text.setTextColor(Color.BLACK);
                float finalTexSize = textSize;

                if (config.reduceRate > 0)
                {
                    // Example: textSize 40 and reduceRate 40 give 40 * 60 / 100 = 24, which is
                    // then multiplied by the keypad's scale rate. readIntentExtras keeps
                    // reduceRate between 30 and 100, so this branch runs for any config it built.
                    finalTexSize = textSize * (100 - config.reduceRate) / 100;
                    finalTexSize = finalTexSize * keypadView.getScaleRate();
                }

                text.setTextSize(finalTexSize);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Three density-scaled pixels between masks, e.g. 6 px at scaled density 2.0.
                lp.rightMargin = (int) (3 * density);
                text.setLayoutParams(lp);

                charContainer.addView(text);
            }
            if (config.showCursor)
            {

                addSeparator(charContainer, context);
            }
        }
    }

    /**
     * Rebuilds the image row from cipherData. Each 16-byte block is decrypted, its first two bytes
     * give the keypad section and key index, and a string-table lookup turns them into a character
     * whose drawable is added. In modes 2 and 3 only the last character gets its real image and
     * the rest get the mask image.
     */
    private void drawImageChars()
    {
        byte[] cipherText = new byte[16];
        for (int i = 0; i < config.inputLength; i++)
        {
            int resId = 0;
            // modes 2 and 3 show only the last character, the others show every character
            if ((config.displayMode != 2 && config.displayMode != 3) || i == config.inputLength - 1)
            {
                
                // Block i lives at bytes i*16 to i*16+15, e.g. the third character at 32 to 47,
                // matching how handleKeyInput appends blocks.
                System.arraycopy(config.cipherData, i * 16, cipherText, 0, 16);
                byte[] plainText = cipher.decryptData(cipherText, cipherText.length);
                // handleKeyInput stores keypadType + 1 and keyCode + 1, so subtracting 1 restores
                // them: keypad 5, key 12 was stored as 6, 13 and reads back as section 5, index
                // 12.
                int section = plainText[0] - 1;
                int keyValue = plainText[1] - 1;


                int resData = 0;

                switch (section)
                {
                    case 4:
                        resData = TransKeyActivity.STRING_TABLE4[keyValue];
                        break;
                    case 5:
                        resData = TransKeyActivity.STRING_TABLE5[keyValue];
                        break;
                    case 6:
                        resData = TransKeyActivity.STRING_TABLE6[keyValue];
                        break;
                    case 7:
                        resData = TransKeyActivity.STRING_TABLE7[keyValue];
                        break;
                    case 8:
                        resData = TransKeyActivity.STRING_TABLE8[keyValue];
                        break;
                    case 9:
                        resData = TransKeyActivity.STRING_TABLE9[keyValue];
                        break;
                    default:
                        break;
                }

                char keyChar = (char) TransKeyCipher.DEC_WORD(resData);
                String imageName;

                // Letters use their alphabet position, e.g. 'c' gives prefix 0 plus 2 and 'C'
                // gives prefix 1 plus 2; digits use the key index rather than the digit's value.
                if (Character.isLowerCase(keyChar))
                    imageName = keypadTypeNames[0]+(keyChar - 0x61);
                else
                {
                    if (Character.isUpperCase(keyChar))
                        imageName = keypadTypeNames[1]+(keyChar - 0x41);
                    else
                    {
                        if (Character.isDigit(keyChar))
                            imageName = keypadTypeNames[2]+keyValue;
                        else
                        {
                            if (Character.isSpace(keyChar))
                                imageName = StringDecoder.decode(const_.S3(6464));
                            else
                            {
                                // Symbols with index 10 to 20 share the digit prefix; indexes of
                                // 21 and up shift down by 11, e.g. 25 becomes prefix 3 plus 14,
                                // while those below 10 keep their index.
                                if (keyValue >= 10 && keyValue < 21)
                                {
                                    imageName = keypadTypeNames[2]+keyValue;
                                }
                                else
                                {

                                    if (keyValue >= 21)
                                        keyValue -= 11;

                                    imageName = keypadTypeNames[3]+keyValue;
                                }
                            }
                        }
                    }
                }

                resId = context.getResources().getIdentifier(imageName, StringDecoder2.decode(const_.S3(6465)),
                        context.getPackageName());
            }
            else
            {
                // 마스크 이미지 추가
                
            	resId = context.getResources().getIdentifier(maskImageName, StringDecoder2.decode(const_.S3(6463)),
                        context.getPackageName());
            }

            Drawable img = context.getResources().getDrawable(resId);

            ImageView tempImageView = new CharImageView(this, context);
            // Only on very old API levels is a 7 px top margin set; when reduceRate is above zero,
            // the sized params set below replace these.
            if (android.os.Build.VERSION.SDK_INT <= 3)
            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = 7;
                tempImageView.setLayoutParams(lp);
            }

            int imageWidth;
            int imageHeight;

            if (config.reduceRate > 0)
            {
                imageWidth = img.getIntrinsicWidth();
                imageHeight = img.getIntrinsicHeight();

                // Example: a 60 x 80 drawable with reduceRate 40 and a scale rate of 1.0 becomes
                // 36 x 48 pixels.
                imageWidth = (int) (imageWidth * (100 - config.reduceRate) / 100.0f * keypadView.getEditCharScaleRate());
                imageHeight = (int) (imageHeight * (100 - config.reduceRate) / 100.0f * keypadView.getEditCharScaleRate());
                tempImageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            }
            
            tempImageView.setImageDrawable(img);
            charContainer.addView(tempImageView);
        }

    }

    /**
     * Adds the image for a newly typed key. It first calls removeLastCharView so the previous
     * character turns into a mask in modes 2 to 4, then appends the new image and the cursor, and
     * either masks it at once or schedules the delayed clear.
     */
    private void appendImageKey(KeyButton key)
    {

        removeLastCharView();

        int resId = 0;
        // The drawable name comes from the current keypad type and key code, not from the
        // encrypted block.
        String imageName = ITranskeyCommon.getKeyImageName(keypadView.keypadType, key.keyCode);

        
        resId = context.getResources().getIdentifier(imageName, StringDecoder.decode(const_.S3(6466)),
                context.getPackageName());


        Drawable img = context.getResources().getDrawable(resId);

        // Mode 3 never shows the real key image, even for the newest key; the mask drawable
        // replaces it.
        if (config.displayMode == 3)
        {

            int resMaskId = context.getResources().getIdentifier(maskImageName,
                    StringDecoder2.decode(const_.S3(6467)), context.getPackageName());

            img = context.getResources().getDrawable(resMaskId);
        }

        if (config.showCursor)
        {
            removeSeparator(charContainer);
        }
        ImageView tempImageView = new SpecialImageView(this, context);

        if (android.os.Build.VERSION.SDK_INT <= 3)
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 7;
            tempImageView.setLayoutParams(lp);

        }

        if (config.reduceRate > 0)
        {
            int imageWidth = img.getIntrinsicWidth();
            int imageHeight = img.getIntrinsicHeight();

            imageWidth = (int) (imageWidth * (100 - config.reduceRate) / 100.0f * keypadView.getEditCharScaleRate());
            imageHeight = (int) (imageHeight * (100 - config.reduceRate) / 100.0f * keypadView.getEditCharScaleRate());

            // If the scaled image is taller than the field, both sides shrink to fit 75% of the
            // field height with the aspect kept: a 40 px field and a 36 x 60 image give rate 0.5
            // and 18 x 30.
            float height = inputField.getHeight();
            if (imageHeight > height)
            {
                float rate = (float) (height * 0.75 / imageHeight);
                imageWidth = (int) (imageWidth * rate);
                imageHeight = (int) (imageHeight * rate);

            }

            tempImageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        }

        tempImageView.setImageDrawable(img);

        charContainer.addView(tempImageView);

        // With hideImmediately the new image is masked right away and no clear is scheduled.
        // Otherwise the pending clear restarts; mode 4 never schedules one.
        if (config.hideImmediately)
        {
            removeLastCharView();

        }
        else
        {
            handler.removeCallbacks(clearRunnable);
            if (config.displayMode != 4)
                handler.postDelayed(clearRunnable, delaySeconds * 1000);
        }
        if (config.showCursor)
        {
            addSeparator(charContainer, context);

        }
    }

    /**
     * Resolves the dialog's views by resource name in the app package, so it must run after
     * setContentView in onCreate. It also wires or hides the clear button according to
     * showClearButton.
     */
    private void findViews()
    {

        charContainer = (LinearLayout) this.findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6468)),
                StringDecoder2.decode(const_.S3(6469)), context.getPackageName()));
        
        inputField = (EditText) this.findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6470)), StringDecoder2.decode(const_.S3(6471)),context.getPackageName()));

        scrollView = (HorizontalScrollView) this.findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6472)), StringDecoder2.decode(const_.S3(6473)),
                context.getPackageName()));
        
        int clearBtnId = resources.getIdentifier(StringDecoder.decode(const_.S3(6474)), StringDecoder2.decode(const_.S3(6475)),context.getPackageName());
        clearButton = (ImageButton) this.findViewById(clearBtnId);
        // A zero id means the layout has no clear button, and all clear-button handling is
        // skipped.
        if (clearBtnId != 0)
        {
            if (clearButton != null && showClearButton)
            {
                clearButton.setOnClickListener(this);

            }

            if (!showClearButton)
            {
                if (clearButton != null)
                {
                    clearButton.setVisibility(View.GONE);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();

                // When the clear button is hidden, the scroll view gets 8 dp side margins, e.g. 16
                // px at density 2.
                int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources()
                        .getDisplayMetrics());

                params.setMargins(marginInPx, 0, marginInPx, 0);
            }
        }

        keypadContainer = (FrameLayout) this.findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6476)),
                StringDecoder2.decode(const_.S3(6477)), context.getPackageName()));
   
    }

    /**
     * Fills the result Intent. With input, it adds the hex ciphertext, that hex prefixed with a
     * keyed hash under the secure key, an optional RSA bundle, a padded variant with its own hash,
     * the mask text, raw key, length and a combined key-plus-cipher string. Without input, the
     * same data is given as empty values and zero.
     */
    private void putResultExtras(Intent data)
    {
        if (config.maskedText.length() > 0)
        {
            String hashedPassword = TransKeyCipher.asHexString(config.cipherData);

            data.putExtra(const_.S3(6478), hashedPassword);

            byte[] secureKey = cipher.getSecureKey();

            // The hash is computed over the lowercase hex and prepended in hex, giving hash hex
            // followed by cipher hex.
            String hashedPasswordWithHmac = TransKeyCipher.asHexString(KeyedHashHelper.hash(hashedPassword.toLowerCase(),
                    secureKey, 16));

            hashedPasswordWithHmac = hashedPasswordWithHmac + hashedPassword;

            data.putExtra(const_.S3(6479), hashedPasswordWithHmac);

            if (publicKeyBase64 != null && !publicKeyBase64.equals(EMPTY))
            {
                // The RSA bundle is built from the unpadded hash-plus-cipher string, before the
                // tail blocks are added.
                String encryptedKey = encryptWithRsa(hashedPasswordWithHmac, secureKey);

                data.putExtra(const_.S3(6480), encryptedKey);
            }

            // Pads to maxLength with random encrypted blocks so the padded value does not reveal
            // the real length. Example: maxLength 16 with 6 keys appends 10 blocks.
            if (config.inputLength > 0 && config.inputLength < config.maxLength)
            {

                // pad the data with encrypted random blocks up to the maximum length
                int noOfTails = config.maxLength - config.inputLength;

                for (int i = 0; i < noOfTails; i++)
                {
                    byte[] tail = new byte[16];
                    // Key blocks from handleKeyInput start with keypadType + 1 and keyCode + 1, so
                    // zeros in the first two bytes keep padding blocks apart from any key block
                    // with non-negative type and code.
                    tail[0] = 0;
                    tail[1] = 0;
                    try
                    {
                        SecureRandom sralg = SecureRandom.getInstance(StringDecoder.decode(EMPTY));

                        byte[] rawData = new byte[tail.length - 2];
                        sralg.nextBytes(rawData);
                        System.arraycopy(rawData, 0, tail, 2, rawData.length);
                    }
                    catch (NoSuchAlgorithmException e)
                    {

                        // If the named random generator is unavailable, a default SecureRandom
                        // fills the same 14 bytes.
                        SecureRandom r = new SecureRandom();

                        byte[] rawData = new byte[tail.length - 2];

                        r.nextBytes(rawData);
                        System.arraycopy(rawData, 0, tail, 2, rawData.length);

                        e.printStackTrace();
                    }
                    String cipherTextToStr = Utils.byteArrayToHex(cipher.encryptData(tail, tail.length));
                    hashedPassword += cipherTextToStr;

                }
            }
            // The hash is recomputed because hashedPassword now includes the tail blocks; the
            // earlier value went only into the first extra and the RSA bundle.
            hashedPasswordWithHmac = TransKeyCipher.asHexString(KeyedHashHelper.hash(hashedPassword.toLowerCase(),
                    secureKey, 16));

            hashedPasswordWithHmac = hashedPasswordWithHmac + hashedPassword;

            data.putExtra(const_.S3(6481), hashedPasswordWithHmac);
            data.putExtra(const_.S3(6482), config.maskedText);
            data.putExtra(const_.S3(6483), cipher.getSecureKey());
            data.putExtra(const_.S3(6484), config.inputLength);

            String cipherWithKey = StringDecoder2.decode(const_.S3(6485)) + TransKeyCipher.asHexString(cipher.getSecureKey())
                    + TransKeyCipher.asHexString(config.cipherData);

            data.putExtra(const_.S3(6486), cipherWithKey);

            // readIntentExtras keeps runType at 0 or 1, and only 1 adds the keypad seed with its
            // keyed hash.
            if (config.runType == 1)
            {
                String seed = getRandomKeypadSeed();
                String seedWithHmac = TransKeyCipher.asHexString(KeyedHashHelper.hash(seed.toLowerCase(), secureKey, 16));

                seedWithHmac = seedWithHmac + seed;
                data.putExtra(const_.S3(6487), seed);
                data.putExtra(const_.S3(6488), seedWithHmac);
            }
        }
        else
        {
            // With no input, the secure key is still returned, and the length is reported as 0.
            data.putExtra(const_.S3(6489), EMPTY);
            data.putExtra(const_.S3(6490), cipher.getSecureKey());

            data.putExtra(const_.S3(6491), EMPTY);
            data.putExtra(const_.S3(6492), 0);
            data.putExtra(const_.S3(6493), EMPTY);
            data.putExtra(const_.S3(6494), EMPTY);

            if (config.runType == 1)
            {
                byte[] secureKey = cipher.getSecureKey();
                String seed = getRandomKeypadSeed();
                String seedWithHmac = TransKeyCipher.asHexString(KeyedHashHelper.hash(seed.toLowerCase(), secureKey, 16));

                seedWithHmac = seedWithHmac + seed;

                data.putExtra(const_.S3(6495), seed);
                data.putExtra(const_.S3(6496), seedWithHmac);
            }
        }

    }

    /**
     * Text-mode counterpart of appendImageKey: it moves the cursor behind a new BlankTextView and
     * restarts the delayed clear unless hideImmediately is set or the mode is 4. Unlike the image
     * path, earlier masks are not touched.
     */
    private void appendMaskedKey(KeyButton key)
    {
        if (config.showCursor)
        {
            removeSeparator(charContainer);
        }
        TextView text = new BlankTextView(this, context);
        text.setText(const_.S3(6497));

        text.setTextColor(Color.BLACK);
        if (config.reduceRate > 0)
        {
            // The reduced size applies only while reduceRate is positive; otherwise the field's
            // captured pixel size is used unscaled.
            float finalTexSize = textSize * (100 - config.reduceRate) / 100;
            finalTexSize = finalTexSize * keypadView.getScaleRate();
            text.setTextSize(finalTexSize);
        }
        else
        {
            text.setTextSize(textSize);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = (int) (3 * density);
        text.setLayoutParams(lp);

        charContainer.addView(text);

        if (config.showCursor)
        {
            addSeparator(charContainer, context);
        }

        if (!config.hideImmediately)
        {
            handler.removeCallbacks(clearRunnable);

            if (config.displayMode != 4)
                handler.postDelayed(clearRunnable, delaySeconds * 1000);
        }
    }

    /**
     * Ends input without a result: it removes the cursor, stops the delayed clear and hides the
     * clear button, then sends cancel with an optional message. Entered data is wiped only when
     * finished was set by the caller.
     */
    private void cancelWithMessage(String message)
    {

        if (config.showCursor)
        {
            removeSeparator(charContainer);
        }

        handler.removeCallbacks(clearRunnable);

        if (clearButton != null && showClearButton)
        {
            clearButton.setVisibility(View.INVISIBLE);
        }

        if (actionListener != null)
        {
            Intent data = new Intent();
            if (message != null && message.length() > 0)
            {

                // A message is marked by an integer extra of 0 next to the text; without a message
                // the Intent goes out empty.
                data.putExtra(const_.S3(6498), 0);
                data.putExtra(const_.S3(6499), message);

            }
            actionListener.cancel(data);
        }

    
        if (finished)
        {
            ClearAllData();
           
        }
    }

 

    /**
     * Returns a random printable ASCII character: nextInt(93) gives 0 to 92 and +33 shifts that to
     * 33 to 125. The result does not depend on the key, so maskedText reflects only how many keys
     * were typed. On NoSuchAlgorithmException it logs and returns char 0.
     */
    private char generateRandomChar(int keyCode)
    {
        char key = (char) 0;
        try
        {

            SecureRandom sralg = SecureRandom.getInstance(StringDecoder.decode(EMPTY));
            int index = sralg.nextInt(93);
            index += 33;
            key = (char) index;

        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.info(StringDecoder2.decode(const_.S3(6500)), e.getStackTrace().toString());
        }

        return key;
    }

    /**
     * Seed string for the randomized keypad, added to the result only when runType is 1.
     */
    private String getRandomKeypadSeed()
    {
        return ITranskeyCommon.getRandomSeed(this.context);
       
        
    }

    /**
     * Builds count random characters, each a lowercase letter or a single decimal digit with equal
     * odds. append(int) writes the digit as text, so the length is exactly count; count 0 or less
     * gives an empty string.
     */
    private String randomAlphanumeric(int count)
    {
        Random random = new SecureRandom();

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < count; i++)
        {
            if (random.nextBoolean())
            {
                stringBuffer.append((char) (random.nextInt(26) + 'a'));
            }
            else
            {
                stringBuffer.append(random.nextInt(10));
            }

        }
        return stringBuffer.toString();
    }

    /**
     * Packs an RSA-wrapped secure key with the hash-plus-cipher string. The layout is a
     * four-character length of the wrapped text, that text, random filler up to 256 characters, a
     * four-character length of the hash string, and the hash string itself. Any exception makes it
     * return the exception's message instead of the packed string.
     */
    private String encryptWithRsa(final String hashedPasswordWithHmac, byte[] secureKey)
    {

        try
        {
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder2.decode(EMPTY));
            byte[] derKey = null;

            derKey = Base64.decode(publicKeyBase64, Base64.DEFAULT);

            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(derKey));

            Cipher cipher = Cipher.getInstance(StringDecoder.decode(EMPTY));

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The public key encrypts only the secure key; hashedPasswordWithHmac is appended
            // unencrypted after the length field.
            byte[] res = cipher.doFinal(secureKey);

            String text = String.format(StringDecoder2.decode(EMPTY), Base64.encodeToString(res, Base64.DEFAULT));

            text = text.replace(StringDecoder.decode(EMPTY), EMPTY);

            // Filler brings text plus tail to 256 characters, e.g. 172 characters of text get 84
            // random ones.
            String tail = randomAlphanumeric(256 - text.length());

            // Each loop prepends one pad string per missing digit, e.g. a length of 172 has 3
            // digits and gets one.
            String strLen1 = String.valueOf(text.length());

            String strLen2 = String.valueOf(hashedPasswordWithHmac.length());

            int len1 = strLen1.length();
            int len2 = strLen2.length();

            // left-pad both lengths to four characters
            for (int i = 0; i < 4 - len1; i++)
                strLen1 = StringDecoder2.decode(EMPTY) + strLen1;

            for (int i = 0; i < 4 - len2; i++)
                strLen2 = StringDecoder.decode(EMPTY) + strLen2;

            return strLen1 + text + tail + strLen2 + hashedPasswordWithHmac;

        }
        catch (Exception e)
        {
            return e.getMessage();
        }

    }

    /**
     * Shows the hint and hides the clear button when nothing is entered, and does the reverse
     * otherwise. It calls updateSpaceKey only while inputLength is below maxLength.
     */
    private void updateInputHint()
    {
        if (config.inputLength == 0)
        {
            if (inputField != null)
            {
                inputField.setHint(config.hint);
                inputField.setVisibility(View.VISIBLE);
                inputField.setHintTextColor(Color.GRAY);
            }
            if (clearButton != null && showClearButton)
            {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            if (inputField != null)
            {
                inputField.setHint(EMPTY);

            }

            if (clearButton != null && showClearButton)
            {
                clearButton.setVisibility(View.VISIBLE);

            }

        }

        if (config.maxLength <= config.inputLength)
            return;

        updateSpaceKey();

    }

    /**
     * Switches pages at the current keypadWidth, so width changes made in showKeypad carry over to
     * every later page.
     */
    private void switchKeypadType(int keypadType)
    {
        showKeypadView(keypadType, keypadWidth);

    }

    /**
     * Builds a new KeypadViewDialog for the requested type and makes it the only child of
     * keypadContainer. Type 4 uses the compact constructor, and types 5 to 9 use the full one with
     * shift and layout options; for any other type no new view is built and the previous one is
     * shown again.
     */
    private void showKeypadView(int newKeypadType, int keyWidth)
    {
        Utils.setReArrangeKeypad(context, reArrangeKeypad);

        if (keypadView != null)
            keypadView.setVisibility(View.INVISIBLE);

        if (newKeypadType == 4)
        {
            // Type 4 does not set visibility or currentKeypadType here; only types 4 and 5 publish
            // their key buffer into config.keyBuffers[0].
            keypadView = new KeypadViewDialog(context, 4, 2, config.inputLength, config.toggleSymbolKeypad, keyWidth,
                    config.soundEnabled, config.vibrate, config.keypadY, config.keypadPadding, config.splitInputField,
                    config.autoMode, config.language);
            keypadView.setKeypadActionListener(this);
            config.keyBuffers[0] = keypadView.keyCharBuffer;
        }
        else
        {
            if (newKeypadType == 5)
            {
                keypadView = new KeypadViewDialog(context, 5, 5, config.inputLength, config.toggleSymbolKeypad,
                        defaultKeypadType, config.keypadY, config.keypadPadding, config.switchKeyDisabled, keyWidth,
                        config.soundEnabled, config.vibrate, config.splitInputField, config.autoMode, shiftState,
                        config.language);
                keypadView.setKeypadActionListener(this);
                config.keyBuffers[0] = keypadView.keyCharBuffer;
            }
            else if (newKeypadType == 6)
            {
                keypadView = new KeypadViewDialog(context, 6, 5, config.inputLength, config.toggleSymbolKeypad,
                        defaultKeypadType, config.keypadY, config.keypadPadding, config.switchKeyDisabled, keyWidth,
                        config.soundEnabled, config.vibrate, config.splitInputField, config.autoMode, shiftState,
                        config.language);
                keypadView.setKeypadActionListener(this);
            }
            else if (newKeypadType == 7)
            {
                keypadView = new KeypadViewDialog(context, 7, 5, config.inputLength, config.toggleSymbolKeypad,
                        defaultKeypadType, config.keypadY, config.keypadPadding, config.switchKeyDisabled, keyWidth,
                        config.soundEnabled, config.vibrate, config.splitInputField, config.autoMode, shiftState,
                        config.language);
                keypadView.setKeypadActionListener(this);
            }
            else if (newKeypadType == 8)
            {
                keypadView = new KeypadViewDialog(context, 8, 5, config.inputLength, config.toggleSymbolKeypad,
                        defaultKeypadType, config.keypadY, config.keypadPadding, config.switchKeyDisabled, keyWidth,
                        config.soundEnabled, config.vibrate, config.splitInputField, config.autoMode, shiftState,
                        config.language);
                keypadView.setKeypadActionListener(this);
            }
            else if (newKeypadType == 9)
            {
                keypadView = new KeypadViewDialog(context, 9, 5, config.inputLength, config.toggleSymbolKeypad,
                        defaultKeypadType, config.keypadY, config.keypadPadding, config.switchKeyDisabled, keyWidth,
                        config.soundEnabled, config.vibrate, config.splitInputField, config.autoMode, shiftState,
                        config.language);
                keypadView.setKeypadActionListener(this);

            }

            // Records the visible type so config reflects the page the user sees after every
            // switch.
            keypadView.setVisibility(View.VISIBLE);
            config.currentKeypadType = keypadView.keypadType;
        }

        if (keypadContainer != null)
        {
            keypadContainer.removeAllViews();
            keypadContainer.addView(keypadView);
        }
    }

    /**
     * Creates a new SoundPool with up to 5 streams on the music stream and loads the named raw
     * sound. If the resource is missing, soundId stays 0 and playKeySound stays silent.
     */
    private void loadSound(Context context)
    {

        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        int soundResId = this.context.getResources().getIdentifier(StringDecoder.decode(const_.S3(6501)),
                StringDecoder2.decode(const_.S3(6502)), context.getPackageName());
        if (soundResId != 0)
            soundId = soundPool.load(context, soundResId, 1);

    }

    /**
     * Builds a fresh InputState from the Intent, sets up the cipher key, clamps and scales the
     * options, and repeats the input-row setup. init runs before the dialog has views, so
     * ClearAllData and the inputField check tolerate null views here; onCreate repeats the setup
     * through setupInputViews once views exist.
     */
    private void readIntentExtras(Intent i)
    {

        String plainModeExtra = const_.S3(6503);

        config = new InputState();

        int plainMode = i.getIntExtra(plainModeExtra, 0);

        // The plain mode is kept to 0 or 1; any other value falls back to 0.
        if (plainMode != 0 && plainMode != 1)
        {
            plainMode = 0;
        }

        String secrectKeyExtra = const_.S3(6504);
        String secretKey = i.getStringExtra(secrectKeyExtra);

        if (secretKey == null)
        {
            secretKey = const_.S3(6505);
        }
        String encryptedCodeExtra = const_.S3(6506);

        cipher = new TransKeyCipher(secretKey);

        encryptedData = i.getByteArrayExtra(encryptedCodeExtra);

        // Mode 0 always creates a new random secure key. In mode 1 the key comes from
        // encryptedData through generateKey when present, otherwise from a key extra, and a new
        // key is generated only when neither exists.
        if (plainMode == 0)
        {
            cipher.generateSecureKey();
        }
        else
        {

            String secureKeyExtra = const_.S3(6507);
            byte[] secureKey = null;

            if (encryptedData == null)
            {
                secureKey = i.getByteArrayExtra(secureKeyExtra);
                if (secureKey == null)
                {
                    cipher.generateSecureKey();
                }
                else
                    cipher.setSecureKey(secureKey);
            }
            else
            {
                try
                {
                    secureKey = this.generateKey(encryptedData);
                }
                catch (Exception e)
                {
                    Logger.info(StringDecoder.decode(const_.S3(6508)), e.getStackTrace().toString());
                    secureKey = null;
                }
                // If derivation fails, a second key extra is used; it may also be null, and
                // onCreate and showKeypad generate a key whenever it is null or empty.
                if (secureKey == null)
                {
                    secureKey = i.getByteArrayExtra(const_.S3(6509));
                }
                cipher.setSecureKey(secureKey);
            }
        }

        String keypadTypeExtra = const_.S3(6510);
        int keyboardType = i.getIntExtra(keypadTypeExtra, 5);

        String virtualKeypadTypeExtra = const_.S3(6511);
        int virtualKeyboardType = i.getIntExtra(virtualKeypadTypeExtra, 0);

        String blockSizeExtra = const_.S3(6512);
        int blockSize = i.getIntExtra(blockSizeExtra, 16);

        String charLengthExtra = const_.S3(6513);
        int charLength = i.getIntExtra(charLengthExtra, 0);

        String transkeyUUIDExtra = const_.S3(6514);
        String transkeyUUID = i.getStringExtra(transkeyUUIDExtra);

        String numberOfCharSpacesExtra = const_.S3(6515);
        boolean numberOfCharSpaces = i.getBooleanExtra(numberOfCharSpacesExtra, false);

        String titleTextExtra = const_.S3(6516);
        String titleText = i.getStringExtra(titleTextExtra);

        String separator = const_.S3(6517);
        boolean lengthCheck = i.getBooleanExtra(separator, false);

        String correctao = const_.S3(6518);
        boolean shuffle = i.getBooleanExtra(correctao, false);

        String realTimeExtra = const_.S3(6519);
        boolean realTimeEncryption = i.getBooleanExtra(realTimeExtra, false);

        publicKeyBase64 = i.getStringExtra(const_.S3(6520));

        // Normalization: a block size of 0 or less becomes 16, a negative minimum length becomes
        // 0, and a display mode outside 0 to 4 becomes 0.
        if (blockSize <= 0)
            blockSize = 16;
        if (charLength < 0)
            charLength = 0;
        if (virtualKeyboardType != 0 && virtualKeyboardType != 1 && virtualKeyboardType != 2
                && virtualKeyboardType != 3 && virtualKeyboardType != 4)
            virtualKeyboardType = 0;

        if (transkeyUUID == null)
            transkeyUUID = StringDecoder2.decode(const_.S3(6521));

        int transkeyRunType = i.getIntExtra(const_.S3(6522), 0);
        if (transkeyRunType != 1)
            transkeyRunType = 0;

        String transkeyTextDirection = i.getStringExtra(const_.S3(6523));
        int language = i.getIntExtra(const_.S3(6524), 0);
        String helpText = i.getStringExtra(const_.S3(6525));
        String maxLengthNoticeMessage = i.getStringExtra(const_.S3(6526));

        if (transkeyTextDirection == null)
            transkeyTextDirection = StringDecoder.decode(const_.S3(6527));

        int X = i.getIntExtra(const_.S3(6528), 0);
        int Y = i.getIntExtra(const_.S3(6529), 0);
        int padding = i.getIntExtra(const_.S3(6530), 0);

        // Offsets arrive in dp and are scaled by density, e.g. 10 at scaled density 2.0 becomes 20
        // px.
        X = (int) (X * density);
        Y = (int) (Y * density);
        padding = (int) (padding * density);

        int magnifierRate = i.getIntExtra(const_.S3(6531), 40);

        // Values outside 30 to 100 become 30, not the default 40: 20 and 120 both give 30, while
        // 50 stays 50.
        if (magnifierRate < 30 || magnifierRate > 100)
            magnifierRate = 30;

        boolean touchDelay = i.getBooleanExtra(const_.S3(6532), false);

        int vibrate = i.getIntExtra(const_.S3(6533), 0);

        boolean splitInputField = i.getBooleanExtra(const_.S3(6534), false);

        boolean autoMode = i.getBooleanExtra(const_.S3(6535), false);
        boolean separatedBlock = i.getBooleanExtra(const_.S3(6536), false);

        int screenSize = i.getIntExtra(const_.S3(6537), 0);

        boolean companyRule = i.getBooleanExtra(const_.S3(6538), true);

        String delaySecondsExtra = const_.S3(6539);
        secureWindow = i.getBooleanExtra(const_.S3(6540), false);
        delaySeconds = i.getIntExtra(delaySecondsExtra, 2);

        String keyHeightExtra = const_.S3(6541);
        // Keypad type 4 reads its height from one extra with a default of 300; all other types
        // read another extra with a default of 600.
        int defaultKeyHeight = 300;
        if (keyboardType != 4)
        {
            keyHeightExtra = const_.S3(6542);
            defaultKeyHeight = 600;
        }
        keypadHeight = i.getIntExtra(keyHeightExtra, defaultKeyHeight);
        randomizeBytes = i.getBooleanExtra(const_.S3(6543), true);

        sessionData = i.getStringExtra(const_.S3(6544));

        // Each config field takes an extra read above under a different local name; for example
        // config.textSize takes the value read into language, and config.language takes
        // screenSize. Later code reads only the config fields.
        config.keyboardType = keyboardType;
        config.displayMode = virtualKeyboardType;
        config.title = transkeyUUID;
        config.currentKeypadType = keyboardType;
        config.maxLength = blockSize;
        config.minLength = charLength;
        config.runType = transkeyRunType;
        config.switchKeyDisabled = numberOfCharSpaces;
        config.blockSpecialKey = lengthCheck;
        config.toggleSymbolKeypad = shuffle;
        config.hint = transkeyTextDirection;
        config.textSize = language;
        config.fullMessage = helpText;
        config.minLengthMessage = maxLengthNoticeMessage;
        config.keypadX = X;
        config.keypadY = Y;
        config.keypadPadding = padding;
        config.reduceRate = magnifierRate;
        config.showCursor = realTimeEncryption;
        config.switchKeyMessage = titleText;
        config.soundEnabled = touchDelay;
        config.vibrate = vibrate;
        config.splitInputField = splitInputField;
        config.autoMode = autoMode;
        config.oneTimeShift = separatedBlock;
        config.language = screenSize;
        config.showClearButton = companyRule;

        // The default keypad type passed to the keypad views is the pixel-scaled X offset.
        defaultKeypadType = config.keypadX;

        showClearButton = config.showClearButton;

        ClearAllData();
        if (inputField != null)
        {
            textSize = inputField.getTextSize();
            if (config.textSize > 0)
                inputField.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        }

        if (config.maskedText.length() > 0)
        {
            if(config.displayMode == 0 || config.displayMode == 2 || config.displayMode == 3 || config.displayMode == 4){
        		drawImageChars();
        	} else {
        		drawMaskedChars();
        	}
        }
        if (clearButton != null && showClearButton)
            clearButton.setOnClickListener(this);

        if (!showClearButton && clearButton != null)
        {

            clearButton.setVisibility(View.GONE);
        }

        if (keypadView != null)
            keypadView.setVisibility(View.INVISIBLE);
        if (config.soundEnabled)
            loadSound(context);

    }

    /**
     * Appends the cursor at the end of the row: a 2 px wide full-height DividerView, then an
     * invisible mask image sized like a character so the row keeps its height. removeSeparator
     * removes both as a pair.
     */
    private void addSeparator(LinearLayout layout, Context context)
    {
        DividerView view = new DividerView(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.addView(view);

        int resId = this.context.getResources().getIdentifier(maskImageName, StringDecoder.decode(const_.S3(6545)),
                this.context.getPackageName());

        Drawable img = this.context.getResources().getDrawable(resId);

        ImageView tempImageView = new ImageView(context);

        tempImageView.setImageDrawable(img);

        if (config.reduceRate > 0)
        {
            int finalImageWidth = img.getIntrinsicWidth();
            int finalImageHeight = img.getIntrinsicHeight();

            finalImageWidth = (int) (finalImageWidth * (100 - config.reduceRate) / 100.0f * keypadView.getEditCharScaleRate());
            finalImageHeight = (int) (finalImageHeight * (100 - config.reduceRate) / 100.0f * keypadView.getEditCharScaleRate());
            // A tall spacer is scaled to 75% of the field height, as in appendImageKey, so the
            // cursor matches the character images.
            float height = inputField.getHeight();

            if (finalImageHeight > height)
            {

                float rate = (float) (height * 0.75 / finalImageHeight);
                finalImageWidth = (int) (finalImageWidth * rate);
                finalImageHeight = (int) (finalImageHeight * rate);

            }
            tempImageView.setLayoutParams(new LinearLayout.LayoutParams(finalImageWidth, finalImageHeight));

        }

        tempImageView.setVisibility(View.INVISIBLE);
        layout.addView(tempImageView);

    }

    private void onKeyUpdate(KeyButton key)
    {

        boolean soundEnabled = config.soundEnabled;

    }

    /**
     * Completes input: it removes the cursor, masks the last visible character, stops the delayed
     * clear and hides the clear button, then sends done with an optional error and the extras from
     * putResultExtras. handleKeyInput and deleteLastChar also call it with an error message when
     * encryption or trimming fails.
     */
    private void finishWithResult(String errorMessage)
    {

        if (config.showCursor)
        {
            removeSeparator(charContainer);
        }
        removeLastCharView();

        handler.removeCallbacks(clearRunnable);

        if (clearButton != null && showClearButton)
        {
            clearButton.setVisibility(View.INVISIBLE);
        }

        if (actionListener != null)
        {
            Intent data = new Intent();

            if (errorMessage != null && errorMessage.length() > 0)
            {
                data.putExtra(const_.S3(6546), 0);
                data.putExtra(const_.S3(6547), errorMessage);

            }
            putResultExtras(data);
            actionListener.done(data);
        }
    }

    /**
     * Removes the first DividerView and the view right after it, which is the spacer addSeparator
     * added. It returns whether a cursor was found so removeLastCharView knows whether to put one
     * back; getChildAt returns null past the end, so a trailing divider is removed alone.
     */
    private boolean removeSeparator(LinearLayout layout)
    {
        int count = layout.getChildCount();

        for (int i = 0; i < count; i++)
        {
            View child = layout.getChildAt(i);

            View nextView = layout.getChildAt(i + 1);
            if (child instanceof DividerView)
            {
                layout.removeView(child);
                if (nextView != null)
                    layout.removeView(nextView);

                return true;
            }

        }
        return false;
    }

    /**
     * Encrypts and records a character key (keyCode 0 or more, or -4). At maxLength it shows
     * fullMessage, if non-empty, as a toast and returns false. Other unhandled negative codes skip
     * encryption but still return true, so onKey reports input(0) for them.
     */
    private boolean handleKeyInput(KeyButton key)
    {

        if (key.keyCode >= 0 || key.keyCode == -4)
        {

            if (config.maxLength <= config.inputLength)
            {
                if (config.fullMessage == null)
                    return false;

                if (config.fullMessage.length() == 0)
                    return false;

                int y;
                if (toast != null)
                {
                    toast.setText(config.fullMessage);
                }
                else
                    toast = Toast.makeText(context, config.fullMessage, Toast.LENGTH_LONG);

                // Moves the toast up by a tenth of the screen height, e.g. -192 on a 1920 px
                // screen.
                y = 0 - keypadView.screenInfo.height / 10;
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, y);
                toast.show();
                return false;
            }
            else
            {
                // 1바이트 : 자판 정의, 2바이트 : 키코드, 나머지 바이트 :
                // 16바이트 단위로 암호화
                byte[] plainText = new byte[16];
                // Block layout: byte 0 is the keypad type plus 1, byte 1 is the key code plus 1,
                // and bytes 2 to 15 are random or zero. Keypad 5, key 12 gives 6, 13.
                plainText[0] = (byte) (keypadView.keypadType + 1);
                plainText[1] = (byte) (key.keyCode + 1);
                if (randomizeBytes)
                {
                    try
                    {

                        SecureRandom sralg = SecureRandom.getInstance(StringDecoder2.decode(EMPTY));

                        byte[] rawData = new byte[plainText.length - 2];
                        sralg.nextBytes(rawData);
                        System.arraycopy(rawData, 0, plainText, 2, rawData.length);
                    }
                    catch (NoSuchAlgorithmException e)
                    {

                        SecureRandom r = new SecureRandom();

                        byte[] rawData = new byte[plainText.length - 2];

                        r.nextBytes(rawData);
                        System.arraycopy(rawData, 0, plainText, 2, rawData.length);

                        e.printStackTrace();
                    }
                }
                // Key -4 is always stored as 6, 37, which drawImageChars reads back as keypad 5,
                // index 36, whatever keypad is showing.
                if (key.keyCode == -4)
                {
                    plainText[0] = 6;
                    plainText[1] = 37;
                }

                try
                {
                    byte[] cipherText = cipher.encryptData(plainText, plainText.length);
                    if (config.inputLength > 0)
                    {
                        // Grows the array by copying: with 3 keys, a 64-byte array gets the old 48
                        // bytes followed by the new block at offset 48. This relies on cipherData
                        // holding exactly inputLength * 16 bytes.
                        byte[] tmp = new byte[(config.inputLength + 1) * 16];
                        System.arraycopy(config.cipherData, 0, tmp, 0, config.cipherData.length);
                        System.arraycopy(cipherText, 0, tmp, config.cipherData.length, cipherText.length);
                        config.cipherData = tmp;
                    }
                    else
                        config.cipherData = cipherText;

                    config.inputLength++;

                }
                catch (Exception e)
                {
                    // On encryption failure the dialog finishes with the message as its result,
                    // and the key is neither counted nor drawn.
                    String errorMessage = e.getMessage();
                    finishWithResult(errorMessage);
                    Logger.info(StringDecoder.decode(const_.S3(6548)), e.getStackTrace().toString());
                    return false;
                }

                onKeyUpdate(key);

                char masks = generateRandomChar(key.keyCode);

                config.maskedText += masks;

                if (config.displayMode != 0 && config.displayMode != 2 && config.displayMode != 3
                        && config.displayMode != 4)
                    // 마스크 추가
                    appendMaskedKey(key);
                else
                    // 이미지 추가
                    appendImageKey(key);

            }
        }
        // One-time shift: unless shift is locked, an upper page falls back after each key, 6 to 5
        // and 8 to 7.
        if (config.oneTimeShift && (shiftState == false))
        {
            if (keypadView.keypadType == 6)
                switchKeypadType(5);

            else if (keypadView.keypadType == 8)
                switchKeypadType(7);

        }
        return true;

    }

    /**
     * Makes the space key unclickable when the input is full, except on keypad 4, and clickable
     * otherwise.
     */
    private void updateSpaceKey()
    {
        if (keypadView == null)
            return;
        if (config == null)
            return;

        if (keypadView.keypadType != 4 && config.maxLength == config.inputLength)
        {
            KeyButton spaceKey = keypadView.getSpaceKey();
            if (spaceKey != null)
            {
                spaceKey.setClickable(false);
            }
        }
        else
        {
            KeyButton spaceKey = keypadView.getSpaceKey();
            if (spaceKey != null)
            {
                spaceKey.setClickable(true);
            }

        }
    }

    /**
     * In modes 2 to 4 it replaces the last character view with the mask image, so only the newest
     * key stays readable. Any cursor is removed first so the last child is a character, and it is
     * added back only if one was there. Mode 4 inserts the mask at the freed position; modes 2 and
     * 3 append it.
     */
    final void removeLastCharView()
    {
        if (config.displayMode == 2 || config.displayMode == 3 || config.displayMode == 4)
        {
            boolean t = false;
            if (config.showCursor)
            {
                t = removeSeparator(charContainer);
            }

            int n = charContainer.getChildCount();
            if (n > 0)
            {
                if ((config.displayMode != 4) || (n >= 1))
                {
                    charContainer.removeViewAt(n - 1);
                }

                int resId = context.getResources().getIdentifier(maskImageName,
                        StringDecoder.decode(const_.S3(6549)), context.getPackageName());
                Drawable img = context.getResources().getDrawable(resId);

                ImageView tempImageView = new LastCharImageView(this, context);

                if (config.reduceRate > 0)
                {
                    int finalImageWidth = img.getIntrinsicWidth();
                    int finalImageHeight = img.getIntrinsicHeight();

                    finalImageWidth = (int) (finalImageWidth * (100 - config.reduceRate) / 100.0f * keypadView
                            .getEditCharScaleRate());
                    finalImageHeight = (int) (finalImageHeight * (100 - config.reduceRate) / 100.0f * keypadView
                            .getEditCharScaleRate());
                    float height = inputField.getHeight();
                    if (finalImageHeight > height)
                    {

                        float rate = (float) (height * 0.75 / finalImageHeight);
                        finalImageWidth = (int) (finalImageWidth * rate);
                        finalImageHeight = (int) (finalImageHeight * rate);

                    }
                    tempImageView.setLayoutParams(new LinearLayout.LayoutParams(finalImageWidth, finalImageHeight));
                }

                if (android.os.Build.VERSION.SDK_INT <= 3)
                {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = 7;
                    tempImageView.setLayoutParams(lp);
                }

                tempImageView.setImageDrawable(img);

                if ((config.displayMode != 4) || (n >= 1))
                {
                    if (config.displayMode == 4)
                        charContainer.addView(tempImageView, n - 1);
                    else
                        charContainer.addView(tempImageView);
                }
                if (config.showCursor && t)
                {
                    addSeparator(charContainer, context);
                }
            }
        }
    }

    /**
     * Scrolls the field fully right so the newest character and the cursor stay in view.
     */
    final void scrollToEnd()
    {
        scrollView.fullScroll(View.FOCUS_RIGHT);

    }

    /**
     * Handles the page key. It goes from 5 to 6 and from 7 to 8. With oneTimeShift on, a second
     * press on 6 locks shift and keeps 6, and a third press returns to 5 and unlocks. On 8,
     * shiftState only chooses between staying on 8 and going back to 7.
     */
    private void switchKeypadPage()
    {
        switch (keypadView.keypadType)
        {
            case 5:
                switchKeypadType(6);
                break;
            case 6:
                if (config.oneTimeShift)
                {
                    if (shiftState == false)
                    {
                        shiftState = true;
                        config.shiftState = true;
                        switchKeypadType(6);
                    }
                    else
                    {
                        shiftState = false;
                        config.shiftState = false;
                        switchKeypadType(5);
                    }
                }
                else
                {
                    switchKeypadType(5);
                }
                break;
            case 7:
                switchKeypadType(8);
                break;
            case 8:
                if (config.oneTimeShift)
                {
                    if (shiftState == false)
                    {
                        switchKeypadType(8);
                    }
                    else
                    {
                        switchKeypadType(7);
                    }

                }
                else
                {
                    switchKeypadType(7);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Removes the last view (mask, image or text) while keeping the cursor at the end, then drops
     * the last 16-byte block and the last mask character. Both display branches do the same view
     * work; an empty row only gets its cursor back.
     */
    private void deleteLastChar()
    {
        if (config.displayMode != 0 && config.displayMode != 2 && config.displayMode != 3
                && config.displayMode != 4)
        {
            int numOfChildViews;

            handler.removeCallbacks(clearRunnable);

            if (config.showCursor)
            {
                removeSeparator(charContainer);
            }

            numOfChildViews = charContainer.getChildCount();
            if (numOfChildViews > 0)
            {
                charContainer.removeViewAt(numOfChildViews - 1);
                if (config.showCursor)
                {
                    addSeparator(charContainer, context);
                }

                scrollToEnd();
            }
            else if (numOfChildViews == 0)
            {
                if (config.showCursor)
                {
                    addSeparator(charContainer, context);
                }
            }
        }
        else
        {
            handler.removeCallbacks(clearRunnable);

            if (config.showCursor)
            {
                removeSeparator(charContainer);
            }

            int numOfChildViews = charContainer.getChildCount();

            if (numOfChildViews > 0)
            {
                charContainer.removeViewAt(numOfChildViews - 1);

                if (config.showCursor)
                {
                    addSeparator(charContainer, context);
                }
                scrollToEnd();
            }
            else if (numOfChildViews == 0)
            {
                if (config.showCursor)
                {
                    addSeparator(charContainer, context);
                }
            }

        }

        if (config.maskedText.length() > 0)
        {

            try
            {
                // Example: with 3 keys the first 32 bytes are kept and the length becomes 2;
                // deleting the only key sets cipherData to null and the length to 0.
                if (config.inputLength > 1)
                {
                    byte[] tempData = new byte[(config.inputLength - 1) * 16];
                    System.arraycopy(config.cipherData, 0, tempData, 0, (config.inputLength - 1) * 16);
                    config.cipherData = tempData;
                    config.inputLength--;
                }
                else
                {
                    config.cipherData = null;
                    config.inputLength = 0;

                }
            }
            catch (Exception e)
            {
                String errorMessage = e.getMessage();
                finishWithResult(errorMessage);
                Logger.info(StringDecoder2.decode(const_.S3(6550)), e.getStackTrace().toString());
                return;
            }
            config.maskedText = config.maskedText.substring(0, config.maskedText.length() - 1);

        }

    }

    /**
     * Empties the row, including any cursor, and resets cipherData, inputLength and maskedText
     * before refreshing the hint. Callers that need a cursor call resumeCursor afterwards. config
     * must already exist, so this only works after init.
     */
    public void ClearAllData()
    {

        if (charContainer != null && charContainer.getChildCount() > 0)
        {
            charContainer.removeAllViews();
        }
        config.cipherData = null;
        config.inputLength = 0;
        config.maskedText = EMPTY;
        updateInputHint();
    }

    /**
     * Returning true without adding anything keeps the dialog's contents out of the accessibility
     * events it sends.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
    {

        return true;
    }

    /**
     * Ends the dialog from code. finished is set before dismiss, so the cancel path also wipes the
     * entered data.
     */
    public void finishTransKey(boolean success)
    {
        updateInputHint();
        finished = true;

        this.dismiss();
        if (success)
            finishWithResult(null);
        else
            cancelWithMessage(null);

    }

    /**
     * Derives the secure key from the Intent's encrypted bytes through Pbkdf2.deriveKey with an
     * empty salt and the arguments 1024 and 16. readIntentExtras catches any exception and falls
     * back to a key extra.
     */
    public byte[] generateKey(byte[] encryptedCode) throws Exception
    {
        byte[] salt = new byte[]
        { };
        return Pbkdf2.deriveKey(StringDecoder2.decode(const_.S3(6551)), encryptedCode, salt, 1024, 16);
    }

    public int getInputLength()
    {
        return config.inputLength;
    }

    public byte[] getSecureKey()
    {
        return cipher.getSecureKey();
    }

    /**
     * Must be called before showKeypad, since it creates config and the cipher. When secureWindow
     * is set on API 14 or later, it marks both the host window and the dialog window secure; this
     * needs an Activity as the context.
     */
    public void init(Intent i)
    {
        readIntentExtras(i);

        // FLAG_SECURE 적용
        if (secureWindow)
        {
            if (android.os.Build.VERSION.SDK_INT >= 14)
            {
                ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    public boolean isShowKeypad()
    {
        return this.isShowing();
    }

    /**
     * Reports whether the keypad view is on screen, unlike isShowKeypad, which reports whether the
     * dialog is showing.
     */
    public boolean isShown()
    {
        if (keypadView != null)
            return keypadView.isShown();
        else
            return false;

    }

    /**
     * The dialog's default back handling runs first; then the cursor is removed, finished is set
     * so cancelWithMessage wipes the input, and cancel is sent.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        if (config.showCursor)
        {
            removeSeparator(charContainer);
        }

        finished = true;
        this.dismiss();

        cancelWithMessage(null);
    }
    

    /**
     * Only the clear button is handled, and only while actionListener is set: it cancels the toast
     * and the pending clear, wipes the input, puts the cursor back, refreshes the hint and
     * notifies listenerEx with input(2).
     */
    @Override
    public void onClick(View v)
    {
        if (actionListener != null)
        {
            if (clearButton != null && v.getId() == clearButton.getId())
            {
                if (toast != null)
                    toast.cancel();
                handler.removeCallbacks(clearRunnable);
                ClearAllData();

                resumeCursor();

                updateInputHint();
                
                if(listenerEx != null){
                	listenerEx.input(2);
                }
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // keypadType must already be set by showKeypad: type 4 inflates the compact layout and any
        // other type the full one.
        if (keypadType == 4)
        {

            setContentView(resources.getIdentifier(StringDecoder.decode(const_.S3(6552)), StringDecoder2.decode(const_.S3(6553)), context.getPackageName()));
        }
        else
        {
            setContentView(resources.getIdentifier(StringDecoder.decode(const_.S3(6554)), StringDecoder2.decode(const_.S3(6553)), context.getPackageName()));
        }

        final int alertConentsId = resources.getIdentifier(StringDecoder.decode(const_.S3(6555)), StringDecoder2.decode(const_.S3(6556)), context.getPackageName());
        
        View alertInnersId = this.findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6557)), StringDecoder2.decode(const_.S3(6558)), context.getPackageName()));
        
        alertInnersId.setBackgroundResource(alertConentsId);

        // Views are found before setupInputViews, which needs inputField and charContainer.
        findViews();
        setupInputViews();

        byte[] secureKey = cipher.getSecureKey();
        // The key can still be missing when plain mode 1 found no key extras, so a new one is
        // generated before any key is encrypted.
        if (secureKey == null || secureKey.length == 0)
        {
            cipher.generateSecureKey();
        }
        
        cancelNaviButton = findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6559)), StringDecoder2.decode(const_.S3(6560)), context.getPackageName()));
        
        if (cancelNaviButton != null)
        {
            // Visibility follows the flag only here; after onCreate, setCancelNaviBtnEnable
            // changes only the enabled state.
            cancelNaviButton.setEnabled(cancelNaviEnabled);
            if (cancelNaviEnabled == false)
            {
                cancelNaviButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                cancelNaviButton.setVisibility(View.VISIBLE);
            }

            cancelNaviButton.setOnClickListener(cancelListener);
        }

        completeNaviButton = findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6561)), StringDecoder2.decode(const_.S3(6562)), context.getPackageName()));
        
        if (completeNaviButton != null)
        {
            completeNaviButton.setEnabled(completeNaviEnabled);
            if (completeNaviEnabled == false)
            {
                completeNaviButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                completeNaviButton.setVisibility(View.VISIBLE);
            }

            completeNaviButton.setOnClickListener(completeListener);
        }

        // With both navigation buttons disabled, their container is removed from the layout.
        if (completeNaviEnabled == false && cancelNaviEnabled == false)
        {
        	RelativeLayout btnContainer = (RelativeLayout)findViewById(resources.getIdentifier(StringDecoder.decode(const_.S3(6563)), StringDecoder2.decode(const_.S3(6564)), context.getPackageName()));
            if (btnContainer != null)
            {
                btnContainer.setVisibility(View.GONE);
            }
        }

        // Languages 1 to 7 give the navigation buttons their own backgrounds; 0 and any other
        // value keep the layout's defaults.
        switch (config.language)
        {

            case 7:
                if (completeNaviButton != null)
                {
                    int completeBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6565)), StringDecoder2.decode(const_.S3(6566)), context.getPackageName());

                    completeNaviButton.setBackgroundResource(completeBg);
                }

                if (cancelNaviButton != null)
                {
                    int cancelBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6567)), StringDecoder2.decode(const_.S3(6583)), context.getPackageName());

                    cancelNaviButton.setBackgroundResource(cancelBg);
                }
                break;
            case 6:
                if (completeNaviButton != null)
                {
                    int completeBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6568)), StringDecoder2.decode(const_.S3(6569)), context.getPackageName());

                    completeNaviButton.setBackgroundResource(completeBg);
                }

                if (cancelNaviButton != null)
                {
                    int cancelBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6570)), StringDecoder2.decode(const_.S3(6583)), context.getPackageName());

                    cancelNaviButton.setBackgroundResource(cancelBg);
                }
                break;
            case 5:
                if (completeNaviButton != null)
                {
                    int completeBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6571)), StringDecoder2.decode(const_.S3(6572)), context.getPackageName());

                    completeNaviButton.setBackgroundResource(completeBg);
                }

                if (cancelNaviButton != null)
                {
                    int cancelBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6573)), StringDecoder2.decode(const_.S3(6583)), context.getPackageName());

                    cancelNaviButton.setBackgroundResource(cancelBg);
                }
                break;
            case 4:
                if (completeNaviButton != null)
                {
                    int completeBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6574)), StringDecoder2.decode(const_.S3(6575)), context.getPackageName());

                    completeNaviButton.setBackgroundResource(completeBg);
                }

                if (cancelNaviButton != null)
                {
                    int cancelBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6576)), StringDecoder2.decode(const_.S3(6583)), context.getPackageName());

                    cancelNaviButton.setBackgroundResource(cancelBg);
                }
                break;
            case 3:
                if (completeNaviButton != null)
                {
                    int completeBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6577)), StringDecoder2.decode(const_.S3(6578)), context.getPackageName());

                    completeNaviButton.setBackgroundResource(completeBg);
                }

                if (cancelNaviButton != null)
                {
                    int cancelBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6579)), StringDecoder2.decode(const_.S3(6583)), context.getPackageName());

                    cancelNaviButton.setBackgroundResource(cancelBg);
                }
                break;
            case 2:
                if (completeNaviButton != null)
                {
                    int completeBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6580)), StringDecoder2.decode(const_.S3(6581)), context.getPackageName());

                    completeNaviButton.setBackgroundResource(completeBg);
                }

                if (cancelNaviButton != null)
                {
                    int cancelBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6582)), StringDecoder2.decode(const_.S3(6583)), context.getPackageName());

                    cancelNaviButton.setBackgroundResource(cancelBg);
                }
                break;
            case 1:
                if (completeNaviButton != null)
                {
                    int completeBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6584)), StringDecoder2.decode(const_.S3(6585)), context.getPackageName());

                    completeNaviButton.setBackgroundResource(completeBg);
                }

                if (cancelNaviButton != null)
                {
                    int cancelBg = resources.getIdentifier(StringDecoder.decode(const_.S3(6586)), StringDecoder2.decode(const_.S3(6583)), context.getPackageName());

                    cancelNaviButton.setBackgroundResource(cancelBg);
                }
                break;
            default:
                break;
        }

        int transkeyLayoutId = resources.getIdentifier(StringDecoder.decode(const_.S3(6587)), StringDecoder2.decode(const_.S3(6588)), context.getPackageName());
        if (dialogListener != null)
        {
            View transkeyLayout = findViewById(transkeyLayoutId);
            dialogListener.onDialogCreated(this, transkeyLayout);
        }

    }

    @Override
    public void onDrawPopup(KeyButton key)
    {
        Logger.info(const_.S3(6589), StringDecoder.decode(const_.S3(6590)));

    }

    /**
     * Dispatches keypad codes: -6 pages, -8 deletes, -5 completes, -10 cancels, -1 toggles the
     * symbol keypad, -3 returns from keypad 9, -2 opens keypad 9, and anything else goes to
     * handleKeyInput. Done and cancel return early; every other path plays the click and refreshes
     * the hint.
     */
    @Override
    public void onKey(KeyButton key)
    {
        if (key.keyCode == -6)
        {
            switchKeypadPage();
        }
        else if (key.keyCode == -8)
        {
            deleteLastChar();
            
            if(listenerEx != null){
            	listenerEx.input(1);
            }
        }
        else if (key.keyCode == -5)
        {
            // Example: minLength 4 with 2 keys entered shows the alert and keeps the dialog open;
            // minLength 0 disables the check.
            if (config.minLength > 0 && config.inputLength < config.minLength)
            {
                showMaxLengthAlert();
            }
            else
            {
                if (config.showCursor)
                {
                    removeSeparator(charContainer);
                }
                finished = true;
                this.dismiss();
                finishWithResult(null);
                // The click plays after the result is sent, since the early return skips the
                // common sound call.
                playKeySound(key);
            }
            return;

        }
        else if (key.keyCode == -10)
        {
            if (config.showCursor)
            {
                removeSeparator(charContainer);
            }
            finished = true;
            this.dismiss();
            cancelWithMessage(null);
            return;
        }
        else if (key.keyCode == -1)
        {
            // Without symbol toggling, the current type is rebuilt; with it, keypads 5 and 6
            // switch to 7 and keypads 7 and 8 switch to 5.
            if (config.toggleSymbolKeypad == false)
            {
                switchKeypadType(keypadView.keypadType);
                
            }
            else
            {
                if (keypadView.keypadType == 5 || keypadView.keypadType == 6)
                {
                    switchKeypadType(7);
                }
                else if (keypadView.keypadType == 7 || keypadView.keypadType == 8)
                {
                    switchKeypadType(5);
                }
            }

        }
        else if (key.keyCode == -3)
        {
            // return to the keypad that was shown before keypad 9
            if (config.previousKeypadType == 0)
            {
                // With no recorded keypad, 5 is used as the return target.
                config.previousKeypadType = 5;
            }
            switchKeypadType(config.previousKeypadType);

        }
        else if (key.keyCode == -2)
        {
            if (config.switchKeyDisabled)
            {
                String okString = StringDecoder2.decode(const_.S3(6591));
                switch (config.language)
                {
                    case 0:
                        okString = StringDecoder2.decode(const_.S3(6593));
                        break;
                    case 2:
                        okString = StringDecoder.decode(const_.S3(6592));
                        break;
                    default:
                        break;
                }

                String defaultMessage = StringDecoder.decode(const_.S3(6594));
                String message = (config.switchKeyMessage != null && config.switchKeyMessage.length() > 0)
                        ? config.switchKeyMessage : defaultMessage;

                new AlertDialog.Builder(context).setTitle(message)
                        .setPositiveButton(okString, new AlertPositiveListener(this)).show();
            }
            else
            {
                if (keypadView.keypadType != 9)
                {

                    // The previous keypad is saved only when leaving a keypad other than 9, so
                    // pressing -2 again on 9 cannot overwrite it with 9.
                    config.previousKeypadType = keypadView.keypadType;

                    switchKeypadType(9);
                }

            }

        }
        else
        {
            // With blockSpecialKey set, -4 is dropped silently, with no sound and no listener
            // call.
            if (config.blockSpecialKey && key.keyCode == -4)
                return;

            if (handleKeyInput(key))
            {            
            	if(listenerEx != null){
                	listenerEx.input(0);
                }
            }
        }

        playKeySound(key);
        updateInputHint();

    }

    /**
     * Runs on each show: it clears earlier input, builds the keypad for keypadType at keypadWidth,
     * sizes the content frame, sets the title from config.title and restores the cursor and hint.
     * If the keypad reports it is unsupported, the input is cleared again.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        if (keypadView != null)
        {
            keypadView.setVisibility(View.VISIBLE);
        }

        ClearAllData();

        showKeypadView(keypadType, keypadWidth);

        if ((int) keypadView.getKeypadWidth() > 0)
        {
            int alertOutterLR = resources.getIdentifier(StringDecoder2.decode(const_.S3(6595)), StringDecoder.decode(const_.S3(6596)), context.getPackageName());
        	// The frame width is the keypad width plus the outer margin on both sides, e.g. 900 px
        	// plus twice 12 px gives 924 px.
        	int alertOutterLeftRight = (int)resources.getDimension    (alertOutterLR) * 2;
            int keypadToLR = resources.getIdentifier(StringDecoder2.decode(const_.S3(6597)), StringDecoder.decode(const_.S3(6598)), context.getPackageName());
            
            View alertContent = this.findViewById(keypadToLR);
            
            FrameLayout.LayoutParams alertconParams = new FrameLayout.LayoutParams((int) keypadView.getKeypadWidth() + alertOutterLeftRight,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
 
            alertContent.setLayoutParams(alertconParams);
        }
        else
        {
            int alertContentId = resources.getIdentifier(StringDecoder2.decode(const_.S3(6599)), StringDecoder.decode(const_.S3(6600)), context.getPackageName());
            View alertContent = this.findViewById(alertContentId);
            // If the keypad reports no width, the frame falls back to the requested keypadWidth.
            FrameLayout.LayoutParams alertconParams = new FrameLayout.LayoutParams(keypadWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            alertContent.setLayoutParams(alertconParams);
        }
        int title = resources.getIdentifier(StringDecoder2.decode(const_.S3(6601)), StringDecoder.decode(const_.S3(6602)), context.getPackageName());
        
        TextView titleTextView = (TextView) this.findViewById(title);

        if (titleTextView != null)
        {
            titleTextView.setText(config.title);
        }
        resumeCursor();

        updateInputHint();

        if (!keypadView.isSupported())
        {
            ClearAllData();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Removes the cursor; resumeCursor puts it back. Pair the two, since resumeCursor appends a
     * new cursor without checking for an existing one.
     */
    public void pauseCursor()
    {
        if (config.showCursor)
        {
            removeSeparator(charContainer);
        }

    }

    public void resumeCursor()
    {
        if (config.showCursor)
        {
            addSeparator(charContainer, context);
        }
    }

    /**
     * The stored flag decides both visibility and the enabled state in onCreate; once the dialog
     * exists, only the enabled state changes.
     */
    public void setCancelNaviBtnEnable(boolean enable)
    {
        cancelNaviEnabled = enable;

        if (cancelNaviButton != null)
        {
            cancelNaviButton.setEnabled(enable);
        }
    }

    public void setCompleteNaviBtnEnable(boolean enable)
    {
        completeNaviEnabled = enable;
        if (completeNaviButton != null)
        {

            completeNaviButton.setEnabled(enable);
        }

    }
    /**
     * Stores the flag and applies it at once; showKeypadView also reapplies it before each keypad
     * build.
     */
    public void setReArrangeKeapad(boolean v){
        this.reArrangeKeypad=v;
        Utils.setReArrangeKeypad(context, v);
    }
    
    /**
     * Replaces the cipher's key; the cipher is created in readIntentExtras, so init must come
     * first.
     */
    public void setSecureKey(byte[] secureKey){
        cipher.setSecureKey(secureKey);
    }
    public void setTransKeyDialogListener(TransKeyDialogListener dialogListener){
        this.dialogListener = dialogListener;
    }
    public void setTransKeyListener(ITransKeyActionListener actionListener){
        this.actionListener = actionListener;
    }
    public void setTransKeyListenerCallback(ITransKeyCallbackListener callbackListener){
        this.callbackListener = callbackListener;
    }
    public void setTransKeyListenerEx(ITransKeyActionListenerEx exListener){
        this.listenerEx = exListener;
    }
    /**
     * Sets the keypad type and width, then shows the dialog. Unit 1 converts dp to pixels, and
     * unit 0 takes the value as pixels. Any other unit ignores the argument and, only while no
     * width is stored, uses 90% of the screen width in dp, capped at 600 dp (300 dp for type 4).
     * Example: a 411 dp screen gives 369.9 dp, below the cap.
     */
    public void showKeypad(int keyboardType, float keypadWidth,int unit) {

        
        byte[] secureKey = cipher.getSecureKey();
        if (secureKey == null || secureKey.length == 0)
        {
            cipher.generateSecureKey();
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder2.decode(const_.S3(6603)));
        Display display = wm.getDefaultDisplay();
 
        int width = 600;
        this.keypadType = keyboardType;

        // unit 1: dp, unit 0: pixels, otherwise derived from the screen width
        if (unit == 1)
        {
            keypadWidth = Utils.convertDpToPixel(keypadWidth, context);
            this.keypadWidth = (int) keypadWidth;
        }
        else
        {
            if (unit == 0)
            {
                this.keypadWidth = (int) keypadWidth;
            }
           
            else {
                if (this.keypadType == 4)
                    width = compactWidth;
                if (this.keypadWidth == 0)
                {
                    // 90% of the screen width in dp, capped at the default width
                    keypadWidth = Utils.convertPixelsToDp(display.getWidth(), context) * 0.9f;

                    if (keypadWidth > width)
                    {
                        keypadWidth = width;
                    }

                    keypadWidth = Utils.convertDpToPixel(keypadWidth, context);
                    this.keypadWidth = (int) keypadWidth;
                }

            }
        }
        
        this.show();
        // show runs onCreate and onStart first, so finished is cleared only after the dialog is
        // up.
        finished = false;

    }

    /**
     * Pixel-width variant: a width of 0 is derived from 90% of the screen width in dp, capped at
     * 600 dp or 300 dp for type 4. Rotation 1 or 3 is a quarter turn either way, and then a type 4
     * keypad is capped at heightPixels / widthPixels * 0.64 of that width. Example: an 800 dp
     * landscape screen with aspect 0.45 gives 720 * 0.45 * 0.64, about 207 dp.
     */
    @SuppressLint("NewApi")
    public void showKeypad(int keyboardType, int keypadWidth)
    {

        byte[] secureKey = cipher.getSecureKey();
        if (secureKey == null || secureKey.length == 0)
        {
            cipher.generateSecureKey();
        }
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(const_.S3(6604)));
        Display display = wm.getDefaultDisplay();

        int width = 600;
        this.keypadType = keyboardType;
        this.keypadWidth = keypadWidth;
        
        if (this.keypadType == 4)
            width = compactWidth;
        if (this.keypadWidth == 0)
        {
            int rotate = ((WindowManager) context.getSystemService(StringDecoder2.decode(const_.S3(6605)))).getDefaultDisplay()
                    .getRotation();
            // 90% of the screen width in dp
            float keywidth = Utils.convertPixelsToDp(display.getWidth(), context) * 0.9f;

            DisplayMetrics metrics = resources.getDisplayMetrics();

            // in landscape the cap of the numeric keypad follows the screen aspect ratio
            if (this.keypadType == 4)
                if (rotate == 1 || rotate == 3)
                {
                    width = (int) ((double) ((float) metrics.heightPixels / metrics.widthPixels) * 0.64 * keywidth);

                }
            if (keywidth > width)
            {
                keywidth = width;
            }

            keywidth = Utils.convertDpToPixel(keywidth, context);
            this.keypadWidth = (int) keywidth;


        }

        this.show();
        finished = false;

    }

    /**
     * Turns each pair of hex digits into one byte, high nibble first, e.g. "0aff" gives 10 and -1.
     * The string must have an even length, or charAt(i + 1) goes past the end.
     */
    public byte[] toByteArray(String hexString)
    {

        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
        {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(
                    hexString.charAt(i + 1), 16));
        }
        return data;
    }

}
