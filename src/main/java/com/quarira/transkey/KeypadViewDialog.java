/*
 * Builds an on-screen keypad as a RelativeLayout. A constructor fills a character buffer from the
 * BaseActivity string table picked by keypad type, then inserts blank cells at random positions or
 * at positions copied from an earlier buffer. It inflates the keypad layout and measures the
 * screen to get a scale rate, gaps and column edges. It then creates one KeyButton per buffered
 * character across the row containers, followed by a row of function keys. DetectResolution must
 * run before createKeyboardLayOut, because every key size and margin is scaled by the values it
 * sets. When touchMode is not 1, touches are matched to keys by coordinates through keyInfoMap in
 * onInterceptTouchEvent; otherwise each button's click listener calls onClick, and both paths pass
 * the chosen key to the IKeypadActionListener.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.log.Logger;
import com.quarira.transkey.crypto.Pbkdf2;
import com.quarira.transkey.ui.BaseActivity;
import com.stealien.const_;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as click listener for every key that gets one. It is also registered as touch listener on
 * itself and on character and blank keys, but onTouch consumes nothing, so events keep going to
 * the normal view handling.
 */
public class KeypadViewDialog extends RelativeLayout implements
		View.OnClickListener, View.OnTouchListener {

	private static final String LOG_TAG = "TransKey";
	private static final String KEYPAD_VIEW_TAG = "KeypadView";

	/**
	 * Function key codes are negative so they cannot clash with character keys, whose keyCode is
	 * their nonnegative position among the character keys; setKeyBackground and
	 * setKeyBackgroundState act only on codes of 0 or more.
	 */
	public static final int KEY_EMPTY = -1;
	public static final int KEY_ALT = -2;
	public static final int KEY_CLOSE = -3;
	public static final int KEY_ENTER = -4;
	public static final int KEY_BACKSPACE = -5;
	public static final int KEY_CLEAR = -10;
	
	/**
	 * Indices 0 to 3 name the four character-row containers looked up in createKeyboardLayOut;
	 * index 4 (equal to ROW_COUNT) names the function-key row, which getSpaceKey also searches.
	 */
	static final String KEY_ID_NAMES[] = { StringDecoder2.decode(const_.S2(5788)), Pbkdf2.xorString(const_.S2(5789)),
			StringDecoder2.decode(const_.S2(5790)), Pbkdf2.xorString(const_.S2(5791)), StringDecoder2.decode(const_.S2(5792)) };
	/**
	 * SPACE_KEY_NAME is the blank-cell image on the numpad. SPACE_KEY_ALT_NAME is used for blank
	 * and disabled cells on the other keypads, and applyKeyDrawable gives it the same image for
	 * the pressed state.
	 */
	static String SPACE_KEY_NAME = const_.S2(5793);
	static String SPACE_KEY_ALT_NAME = const_.S2(5794);
	
	int screenWidth;
	int screenHeight;
	
	int keyWidth = 0;
	int keyHeight = 0;
	int spaceKeyWidth = 0;
	int horizontalMargin;
	int verticalMargin;
	
	/**
	 * Indices into KEY_IMAGE_NAMES; each picks the image-name prefix for a class of key, and a
	 * number suffix is appended to form the drawable resource name.
	 */
	static int LOWERCASE_INDEX = 0, UPPERCASE_INDEX = 1, DIGIT_INDEX = 2,
			SYMBOL_INDEX = 3, NUMBER_INDEX = 4, FUNCTION_INDEX = 5, SPECIAL_INDEX = 6;

	static String KEY_IMAGE_NAMES[] = { Pbkdf2.xorString(const_.S2(5795)), StringDecoder2.decode(const_.S2(5796)),
			Pbkdf2.xorString(const_.S2(5797)), StringDecoder2.decode(const_.S2(5798)),
			Pbkdf2.xorString(const_.S2(5799)), StringDecoder2.decode(const_.S2(5800)),
			Pbkdf2.xorString(const_.S2(5801)) };
	static int STRING_TABLE_LENGTHS[] = { BaseActivity.STRING_TABLE5.length, BaseActivity.STRING_TABLE6.length,
			BaseActivity.STRING_TABLE7.length, BaseActivity.STRING_TABLE8.length, BaseActivity.STRING_TABLE9.length };

	/**
	 * Characters drawn as disabled keys, filled from TransKeyDialog.excludedKeyChars when the
	 * layout is built; isInKeyChars consults it for keypad type 9 only.
	 */
	private String keyChars = "";
	int touchX = 0, touchY = 0;
	
	/**
	 * Both hold the keyChar of the key highlighted during coordinate tracking; 0 means no key is
	 * highlighted, and onClick and ACTION_UP reset both to 0.
	 */
	int currentKeyCode = 0;
	int touchedKeyCode = 0;
	
	public static final int KEY_SHIFT = -6;
	public static final int KEY_UNUSED = -7;
	public static final int KEY_LONG_ENTER = -8;
	public static final int KEY_SPACE_SKIP = -9;
	
	/**
	 * Counts disabled keys per row, bucketed by the key's position index (0-8, 9-18, 19-27,
	 * 28-31).
	 */
	private int keyCountPerRow[] = new int[4];
	int touchMode;
	/**
	 * Number of blank cells to add: addRandomSpaces pads the buffer from its table length up to
	 * table length plus this value, except on keypad types 5 and 6, where five blanks are inserted
	 * at fixed offsets.
	 */
	int totalLength = 4;
	
	/**
	 * Layout tables are read as rows of {image-name suffix, key code}; createKeyboardLayOut uses
	 * entry 0 for the image name and entry 1 for the KeyButton code.
	 */
	static final int KEY_LAYOUT_DEFAULT[][] = {};
	
	static final int KEY_LAYOUT_ALT[][] = {};
	
	static final int KEY_LAYOUT_NUMPAD[][] = {};
	
	Context context;
	Resources resources;
	public int keypadType;
	/**
	 * Holds each key's character in the stored form that TransKeyCipher.DEC_WORD turns into the
	 * shown character, with ' ' marking a blank cell; its order sets the order of keys on screen.
	 */
	StringBuffer keyCharBuffer;
	
	View keypadView;
	LayoutInflater inflater;
	IKeypadActionListener actionListener;
	int passwordMaxLength = 0;
	String packageName;
	DeviceScreenInfo screenInfo;
	boolean shuffleKeys = false;
	/**
	 * Extra space below the bottom character row; setMargins caps it at 50 and writes the capped
	 * value back to this field.
	 */
	int bottomMarginExtra = 0;
	private int normalKeyId, specialKeyId, pressedKeyId, numpadNormalId, numpadPressedId;
	private int keyMarginVertical = 0;
	private int extraTopMargin = 0;
	private boolean maskKeys = false;
	private boolean useSecureKeys = false;
	boolean noStateDrawable = false;
	/**
	 * Ratio between the usable keyboard width and the summed intrinsic widths of one row of key
	 * images plus gaps; every key image size is multiplied by it.
	 */
	float scaleRate;
	float screenScale;
	int keyboardWidth = 0;
	private float editCharScaleRate = 0;
	boolean soundDisabled = false;
	private float keypadWidth;
	
	private boolean supported = true;
	
	float density = 1.0F;

	/**
	 * Maps a decoded character code to its KeyButton for hit-testing. A later key with the same
	 * character replaces an earlier one, and blank cells are never added.
	 */
	Map<Integer, Object> keyInfoMap = new HashMap<Integer, Object>();
	int topPadding = 0;
	int keyGap = 0;
	int keyGapNumpad = 0;
	int keyGapAlt = 0;
	/**
	 * Maps a 1-based column number to the pixel right edge of that column; findColumnPosition
	 * snaps widths to these values.
	 */
	Map<Integer, Integer> columnPositions;
	private final int MAX_COLUMNS = 11;
	private final int ROW_COUNT = 4;
	private final int ROW_GAP = 4;
	private final int COLUMN_GAP = 4;
	private final int DEFAULT_PADDING = 10;
	private final float DESIGN_WIDTH = 480.0F;
	private final float DESIGN_HEIGHT = 800.0F;
	int layoutType = 0;
	boolean useCapsStyle = false;
	/**
	 * currentKey is the key drawn pressed during coordinate tracking, pressedKey the key under
	 * ACTION_DOWN, and keyMoved records whether the pointer later reached a different key or empty
	 * space.
	 */
	private KeyButton currentKey = null;
	protected KeyButton pressedKey;
	protected boolean keyMoved;


	/**
	 * Every option is stored before initKeypad runs, because initKeypad builds the whole layout at
	 * once and reads margins, touch mode, masking, caps style and layout type while doing so.
	 */
	public KeypadViewDialog(Context context, int keypadType, int totalLength, int passwordLength, boolean bShuffleKeys, int bottomMarginExtra, int keyMarginVertical,
			int extraTopMargin, boolean noStateDrawable, int keyboardWidth, boolean soundDisabled, int touchMode, boolean maskKeys, boolean useSecureKeys, boolean useCapsStyle, int layoutType) {
		super(context);
		
		this.bottomMarginExtra = bottomMarginExtra;
		this.noStateDrawable = noStateDrawable;
		this.keyMarginVertical = keyMarginVertical;
		this.extraTopMargin = extraTopMargin;
		this.maskKeys = maskKeys;
		this.useSecureKeys = useSecureKeys;
		this.layoutType = layoutType;
		this.useCapsStyle = useCapsStyle;

		this.keyboardWidth = keyboardWidth;

		initKeypad(keypadType, totalLength, null, passwordLength, bShuffleKeys, soundDisabled, touchMode);
	}

	/**
	 * Leaves bottomMarginExtra, noStateDrawable and useCapsStyle at their defaults of 0 and false,
	 * so no extra bottom margin is applied and the non-caps shift image is used on keypad types 6
	 * and 8.
	 */
	public KeypadViewDialog(Context context, int keypadType, int totalLength, int passwordLength, boolean bShuffleKeys, int keyboardWidth, boolean soundDisabled, int touchMode,
			int keyMarginVertical, int extraTopMargin, boolean maskKeys, boolean useSecureKeys, int layoutType) {
		super(context);
		
		this.keyboardWidth = keyboardWidth;
		this.keyMarginVertical = keyMarginVertical;
		this.extraTopMargin = extraTopMargin;
		this.extraTopMargin = extraTopMargin;
		this.maskKeys = maskKeys;
		this.useSecureKeys = useSecureKeys;
		this.layoutType = layoutType;

		initKeypad(keypadType, totalLength, null, passwordLength, bShuffleKeys, soundDisabled, touchMode);
	}
	
	/**
	 * keyCharBuffer here comes from an earlier keypad; initKeypad copies only its blank positions,
	 * so the new keypad shows blanks in the same cells instead of drawing new random ones.
	 */
	public KeypadViewDialog(Context context, int keypadType, int totalLength, StringBuffer keyCharBuffer, int passwordLength, boolean bShuffleKeys, int bottomMarginExtra,
															int keyMarginVertical, boolean noStateDrawable, int keyboardWidth, boolean soundDisabled, int touchMode) {
		super(context);
		this.bottomMarginExtra = bottomMarginExtra;
		this.noStateDrawable = noStateDrawable;
		this.keyMarginVertical = keyMarginVertical;
		this.keyboardWidth = keyboardWidth;

		initKeypad(keypadType, totalLength, keyCharBuffer, passwordLength, bShuffleKeys, soundDisabled, touchMode);
	}
	
	public KeypadViewDialog(Context context, int keypadType, int totalLength, StringBuffer keyCharBuffer, int passwordLength, boolean bShuffleKeys, int keyboardWidth, boolean soundDisabled, int touchMode) {
		super(context);
		this.keyboardWidth = keyboardWidth;

		initKeypad(keypadType, totalLength, keyCharBuffer, passwordLength, bShuffleKeys, soundDisabled, touchMode);
	}

	/**
	 * Resolves the background drawable ids by name in the app package; getIdentifier returns 0 for
	 * a missing name. These ids are read by setKeyBackground and setKeyBackgroundState, so this
	 * must run before any key is styled.
	 */
	private void loadResourceIds() {
		normalKeyId = resources.getIdentifier(StringDecoder2.decode(const_.S2(5802)), Pbkdf2.xorString(const_.S2(5803)), packageName);
		specialKeyId = resources.getIdentifier(StringDecoder2.decode(const_.S2(5804)), Pbkdf2.xorString(const_.S2(5805)), packageName);
		pressedKeyId = resources.getIdentifier(StringDecoder2.decode(const_.S2(5806)), Pbkdf2.xorString(const_.S2(5807)), packageName);
		numpadNormalId = resources.getIdentifier(StringDecoder2.decode(const_.S2(5808)), Pbkdf2.xorString(const_.S2(5809)), packageName);
		numpadPressedId = resources.getIdentifier(StringDecoder2.decode(const_.S2(5810)), Pbkdf2.xorString(const_.S2(5811)), packageName);
	}
	
	// Snaps a width to the nearest column boundary
	private int findColumnPosition(int w){
		
		// Example with column edges 1→40, 2→84, 3→128: w=100 reaches 128 first; 128-100=28 is not
		// smaller than 100-84=16, so it returns 84, and ties also go to the lower edge. w=30
		// returns 40, because the first column is never rounded down. The loop stops at index
		// size()-1, so a width past that edge is returned unchanged, as it is before
		// DetectResolution creates the map.
		if(columnPositions == null) return w; 
		
		for(int i = 1; i < columnPositions.size(); i++){
			if(columnPositions.get(i) != null){
				if(columnPositions.get(i) >= w){
					if(i != 1 && (columnPositions.get(i) - w) >= (w - columnPositions.get(i - 1))){
						return columnPositions.get(i - 1);
					} 
					return columnPositions.get(i);
				}
			}
		}
		
		return w;
	}
	
	/**
	 * Draws an opaque rounded rectangle as a mask, then draws the source with SRC_IN so that only
	 * pixels inside the mask stay; the corners of the new ARGB_8888 bitmap are left transparent
	 * and the input bitmap is not drawn on.
	 */
	public static Bitmap roundBitmapCorners(Bitmap bitmap, float pixels) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	/**
	 * Character keys keep their image as the foreground and get their background from the
	 * background helpers. Function, blank and disabled keys get a state list as background
	 * instead. The returned rectangle is the image's intrinsic size, which callers scale by
	 * scaleRate to size the button.
	 */
	private Rect applyKeyDrawable(KeyButton keyButton, String drawableName, String pressedDrawableName) {
		// A blank or disabled cell uses its own image for the pressed state, so pressing it shows
		// no change.
		if (drawableName.equals(SPACE_KEY_ALT_NAME))
			pressedDrawableName = drawableName;

		int resourceId = resources.getIdentifier(drawableName, Pbkdf2.xorString(const_.S2(5812)), packageName);
		Drawable drawable = resources.getDrawable(resourceId);
		Drawable pressedDrawable;

		if (drawable == null)
			return null;

		if (keyButton.keyCode >= 0 && !drawableName.equals(SPACE_KEY_ALT_NAME)) {
			// In touchMode 1 the button takes its own presses, so a state list shows the pressed
			// image; otherwise a plain resource is set, and onInterceptTouchEvent swaps it through
			// setKeyBackgroundState while tracking the finger.
			if(touchMode == 1){
				setKeyBackground(keyButton);
			} else {
				setKeyBackgroundState(keyButton, false);
			}
			keyButton.setImageDrawable(drawable);
		} else {
			StateListDrawable stateListDrawable = new StateListDrawable();
			int pressedImageIdentifier = resources.getIdentifier(pressedDrawableName, StringDecoder2.decode(const_.S2(5813)),
					packageName);
			pressedDrawable = resources.getDrawable(pressedImageIdentifier);

			if (drawable != null)
				stateListDrawable.addState(new int[] { -android.R.attr.state_pressed }, drawable);
			// When noStateDrawable is set, the KEY_ALT key gets no pressed image and looks the
			// same while held.
			if (!(noStateDrawable && keyButton.keyCode == KEY_ALT) && pressedDrawable != null)
				stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);

			keyButton.setBackgroundDrawable(stateListDrawable);
		}

		return new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}
	
	/**
	 * Rounds the decoded bitmap with a 12-pixel corner radius, then recycles the decoded bitmap;
	 * the returned drawable holds only the rounded copy.
	 */
	public static Drawable getRoundedDrawable(Resources resources, int resourceId) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
		Bitmap roundedBitmap = roundBitmapCorners(bitmap, 12);
		BitmapDrawable drawable = new BitmapDrawable(resources, roundedBitmap);
		bitmap.recycle();

		return drawable;
	}
	
	/**
	 * Returns false for every keypad type except 9, so disabled keys exist only on that keypad.
	 */
	private Boolean isInKeyChars(char ch) {
		if (keyChars == null)
			return false;
		if (keypadType != 9) return false;
		if (keyChars.contains(Character.toString(ch))) { return true; }
		
		return false;
	}

	/**
	 * Turns a one-character string into the spoken label used as the content description when
	 * maskKeys is set; a string that matches no case is returned unchanged.
	 */
	private String getKeyLabel(String c) {

		String label = c;

		if(c.equals(StringDecoder2.decode(const_.S2(5814)))) { label = Pbkdf2.xorString(const_.S2(5815)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5816)))) { label = Pbkdf2.xorString(const_.S2(5817)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5818)))) { label = Pbkdf2.xorString(const_.S2(5819)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5820)))) { label = Pbkdf2.xorString(const_.S2(5821)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5822)))) { label = Pbkdf2.xorString(const_.S2(5823)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5824)))) { label = Pbkdf2.xorString(const_.S2(5825)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5826)))) { label = Pbkdf2.xorString(const_.S2(5827)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5828)))) { label = Pbkdf2.xorString(const_.S2(5829)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5830)))) { label = Pbkdf2.xorString(const_.S2(5831)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5832)))) { label = Pbkdf2.xorString(const_.S2(5833)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5834)))) { label = Pbkdf2.xorString(const_.S2(5835)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5836)))) { label = Pbkdf2.xorString(const_.S2(5837)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5838)))) { label = Pbkdf2.xorString(const_.S2(5839)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5840)))) { label = Pbkdf2.xorString(const_.S2(5841)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5842)))) { label = Pbkdf2.xorString(const_.S2(5843)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5844)))) { label = Pbkdf2.xorString(const_.S2(5845)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5846)))) { label = Pbkdf2.xorString(const_.S2(5847)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5848)))) { label = Pbkdf2.xorString(const_.S2(5849)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5850)))) { label = Pbkdf2.xorString(const_.S2(5851)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5852)))) { label = Pbkdf2.xorString(const_.S2(5853)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5854)))) { label = Pbkdf2.xorString(const_.S2(5855)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5856)))) { label = Pbkdf2.xorString(const_.S2(5857)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5858)))) { label = Pbkdf2.xorString(const_.S2(5859)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5860)))) { label = Pbkdf2.xorString(const_.S2(5861)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5862)))) { label = Pbkdf2.xorString(const_.S2(5863)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5864)))) { label = Pbkdf2.xorString(const_.S2(5865)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5866)))) { label = Pbkdf2.xorString(const_.S2(5867)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5868)))) { label = Pbkdf2.xorString(const_.S2(5869)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5870)))) { label = Pbkdf2.xorString(const_.S2(5871)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5872)))) { label = Pbkdf2.xorString(const_.S2(5873)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5874)))) { label = Pbkdf2.xorString(const_.S2(5875)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5876)))) { label = Pbkdf2.xorString(const_.S2(5877)); }
		else if(c.equals(StringDecoder2.decode(const_.S2(5878)))) { label = Pbkdf2.xorString(const_.S2(5879)); }
		return label;
	}
	
	/**
	 * Inserts ' ' cells into keyCharBuffer. If the SecureRandom instance cannot be created, the
	 * exception is logged before any insert, so the buffer keeps no blanks. On keypad type 9 the
	 * extra characters are appended after the blanks in either case.
	 */
	private void addRandomSpaces() {
		int numSpaces = 0;
		int length = keyCharBuffer.length();
		int targetLength = totalLength + length;
		try {
			SecureRandom rnd = SecureRandom.getInstance(StringDecoder2.decode(""));
			switch (keypadType) {
			// Types 5 and 6 get exactly five blanks: one within offsets 0-10, one within 11-21,
			// two starting at 22 and one starting at 33. The buffer grows with each insert, so
			// each offset counts positions in the buffer as it stands.
			case 5:
			case 6:
				numSpaces = rnd.nextInt(11);
				keyCharBuffer.insert(numSpaces + 0, ' ');
				numSpaces = rnd.nextInt(11);
				keyCharBuffer.insert(numSpaces + 11, ' ');
				numSpaces = rnd.nextInt(10);
				keyCharBuffer.insert(numSpaces + 22, ' ');
				numSpaces = rnd.nextInt(11);
				keyCharBuffer.insert(numSpaces + 22, ' ');
				numSpaces = rnd.nextInt(8);
				keyCharBuffer.insert(numSpaces + 33, ' ');
				break;
			case 7:
			case 8:
				// One blank goes in the first 11 cells; the rest land at or after position 11,
				// within a span of the table length minus 11. length is only synced to the buffer
				// inside the loop, so the first insert still counts: table 40, totalLength 4 gives
				// 41, 42, 43, 44, which is four blanks.
				numSpaces = rnd.nextInt(11);
				keyCharBuffer.insert(numSpaces + 0, ' ');
				int len = length - 11;
				while (length < targetLength) {
					numSpaces = rnd.nextInt(len);
					keyCharBuffer.insert(numSpaces + 11, ' ');
					int newLength = keyCharBuffer.length();
					if (length < newLength)
						length = newLength;
				}
				break;
			default:
				while (length < targetLength) {
					// nextInt(length) gives an index below the current length, so a blank is never
					// appended after the last character. Example: 10 characters with totalLength 2
					// become 12 cells.
					numSpaces = rnd.nextInt(length);
					keyCharBuffer.insert(numSpaces, ' ');
					int newLength = keyCharBuffer.length();
					if (length < newLength)
						length = newLength;
				}
				break;
			}
		} catch (NoSuchAlgorithmException e) {
			Logger.info(Pbkdf2.xorString(const_.S2(5880)),
					e.getStackTrace().toString());
		}
		if (keypadType == 9)
			keyCharBuffer.append(StringDecoder2.decode(const_.S2(5881)));
	}

	/**
	 * The parameter keyCharBuffer shadows the field; the field is always rebuilt from the table,
	 * and the parameter only serves as a template of blank positions. Keypad types outside 4-9
	 * leave the field empty, so no character keys are built.
	 */
	private void initKeypad(int keypadType, int totalLength, StringBuffer keyCharBuffer,
			int passwordMaxLength, boolean bShuffleKeys, boolean soundDisabled, int touchMode) {
		this.keypadType = keypadType;
		this.totalLength = totalLength;

		this.keyCharBuffer = new StringBuffer(50);
		this.passwordMaxLength = passwordMaxLength;
		this.shuffleKeys = bShuffleKeys;
		this.soundDisabled = soundDisabled;
		this.touchMode = touchMode;
		
		switch (keypadType) {
		case 4: // Numpad
			for (int i = 0; i < BaseActivity.STRING_TABLE4.length; i++)
				this.keyCharBuffer.append((char) BaseActivity.STRING_TABLE4[i]);
			break;
		case 5:
			for (int i = 0; i < BaseActivity.STRING_TABLE5.length; i++)
				this.keyCharBuffer.append((char) BaseActivity.STRING_TABLE5[i]);
			break;
		case 6:
			for (int i = 0; i < BaseActivity.STRING_TABLE6.length; i++)
				this.keyCharBuffer.append((char) BaseActivity.STRING_TABLE6[i]);
			break;
		case 7:
			for (int i = 0; i < BaseActivity.STRING_TABLE7.length; i++)
				this.keyCharBuffer.append((char) BaseActivity.STRING_TABLE7[i]);
			break;
		case 8:
			for (int i = 0; i < BaseActivity.STRING_TABLE8.length; i++)
				this.keyCharBuffer.append((char) BaseActivity.STRING_TABLE8[i]);
			break;
		case 9:
			for (int i = 0; i < BaseActivity.STRING_TABLE9.length; i++)
				this.keyCharBuffer.append((char) BaseActivity.STRING_TABLE9[i]);
			break;
		}

		// context, resources and packageName must be set here because the blank insertion,
		// inflation and every resource lookup after this point depend on them.
		context = getContext();
		resources = getResources();
		packageName = context.getPackageName();
		
		if(keyCharBuffer == null) addRandomSpaces();
		else copySpacePositions(keyCharBuffer, this.keyCharBuffer);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);

		int resourceId = resources.getIdentifier(Pbkdf2.xorString(const_.S2(5882)), StringDecoder2.decode(const_.S2(5883)), packageName);
		inflater = (LayoutInflater) context .getSystemService(Pbkdf2.xorString(const_.S2(5884)));
		// Inflated without a parent so it can be added below with wrap-content parameters; the row
		// containers are then found inside it by findViewById.
		keypadView = inflater.inflate(resourceId, null);

		this.addView(keypadView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Must come before createKeyboardLayOut: it sets scaleRate, the gaps, verticalMargin and
		// columnPositions, which every key size and margin below reads.
		DetectResolution();
		createKeyboardLayOut();
		
		this.setOnTouchListener(this);
	}
	
	/**
	 * Fills two parameter sets for the same cell: prevLayoutParams is used by the shift and
	 * backspace keys of row 3, layoutParams by character and blank keys. In row 3, the first
	 * character cell on non-numpad keypads gets keyGap as its left margin because the shift key
	 * comes before it.
	 */
	private void setMargins(LinearLayout.LayoutParams prevLayoutParams, LinearLayout.LayoutParams layoutParams, int columnPos, int rowPos) {

		layoutParams.topMargin = verticalMargin + keyMarginVertical;
		layoutParams.bottomMargin = 0;
		prevLayoutParams.topMargin = verticalMargin + keyMarginVertical;
		prevLayoutParams.bottomMargin = 0;
			
		if (rowPos == 0) layoutParams.topMargin += extraTopMargin;
		
		if (columnPos == 0) {
			prevLayoutParams.leftMargin = horizontalMargin;
			prevLayoutParams.rightMargin = 0;
			layoutParams.leftMargin = (rowPos == 3 && keypadType != 4 ? keyGap : horizontalMargin);
			layoutParams.rightMargin = 0;
		} else {
			layoutParams.leftMargin = (keypadType == 4 ? keyGapNumpad : keyGap);
			layoutParams.rightMargin = 0;
			prevLayoutParams.leftMargin = keyGapAlt;
			prevLayoutParams.rightMargin = 0;
		}

		if (rowPos == 3) {
			Logger.info(const_.S2(5885), Pbkdf2.xorString(const_.S2(5886)) + screenHeight + StringDecoder2.decode(const_.S2(5887)) + screenWidth + Pbkdf2.xorString(const_.S2(5888)) + bottomMarginExtra);
			// The bottom margin is applied only after the screen has been measured and only for a
			// positive extra. Example: 80 becomes 50, 20 stays 20, and 0 leaves the bottom margin
			// at 0.
			if (screenWidth != 0 && screenHeight != 0 && bottomMarginExtra >= 1) {
				if (bottomMarginExtra >= 50)  {
					// The extra bottom margin is capped at 50
					bottomMarginExtra = 50;
					Logger.info(const_.S2(5889), StringDecoder2.decode(const_.S2(5890)) + bottomMarginExtra);
					layoutParams.bottomMargin = bottomMarginExtra;
					prevLayoutParams.bottomMargin = bottomMarginExtra;
				} else {
					Logger.info(const_.S2(5891), Pbkdf2.xorString(const_.S2(5892)) + bottomMarginExtra);
					layoutParams.bottomMargin = bottomMarginExtra;
					prevLayoutParams.bottomMargin = bottomMarginExtra;
				}
			}
		}
	}
	
	/**
	 * Builds a normal/pressed state list for character keys. The numpad uses its own pair. On
	 * keypad type 9, or for position index 10 or higher, the special image is used, otherwise the
	 * normal one. Negative codes are left untouched.
	 */
	private void setKeyBackground(KeyButton keyButton) {
		
	  if (keyButton == null)
			return;
		
	  int keyImageId, pressedKeyImageId;
	  Drawable keyDrawable, pressedKeyDrawable;

		if (keyButton.keyCode >= 0) {
			if (keypadType == 4) {
				keyImageId = numpadNormalId;
				pressedKeyImageId = numpadPressedId;
				keyDrawable = resources.getDrawable(keyImageId);
				pressedKeyDrawable = resources.getDrawable(pressedKeyImageId);
			} else {
				if (keypadType == 9 || keyButton.keyCode >= 10)
					keyImageId = specialKeyId;
				else
					keyImageId = normalKeyId;
				keyDrawable = resources.getDrawable(keyImageId);
				pressedKeyDrawable = resources.getDrawable(pressedKeyId);
			}
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] { -android.R.attr.state_pressed }, keyDrawable);
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedKeyDrawable);

			keyButton.setBackgroundDrawable(stateListDrawable);
		}

	}
	
	/**
	 * Sets one background resource for the given state, matching the image choice of
	 * setKeyBackground. It returns early on null because currentKey is often null while tracking.
	 */
	private void setKeyBackgroundState(KeyButton keyButton, boolean pressed) {
		
	  if (keyButton == null)
			return;
		
		int keyImageId;
		if (keyButton.keyCode >= 0) {
			if (pressed) {
				if(keypadType == 4)
					keyImageId = numpadPressedId;
				else
				keyImageId = pressedKeyId;
			} else {
				if(keypadType == 4)
					keyImageId = numpadNormalId;
				else{
					if (keypadType == 9 || keyButton.keyCode >= 10)
						keyImageId = specialKeyId;
					else
						keyImageId = normalKeyId;
				}
			}
			keyButton.setBackgroundResource(keyImageId);
		}
	}
	
	/**
	 * Walking the source in ascending order, each blank at index i is inserted at i in the target.
	 * Earlier inserts have already shifted the later characters, so blanks end at the same
	 * indices: source "a b" and target "xy" give "x y". StringBuffer.insert throws if i is past
	 * the target's current length, so the source should come from the same table.
	 */
	private void copySpacePositions(StringBuffer sourceBuffer, StringBuffer targetBuffer) {
		int length = sourceBuffer.length();
		for(int i=0 ; i < length ; i ++) { 
			if(sourceBuffer.charAt(i) == ' ') targetBuffer.insert(i, ' ');
		}
	}
	
	/**
	 * Derives all geometry from the screen. Example: keyboardWidth 1080, density 3, margin 4, key
	 * image 40 px wide, 11 columns: (1080-60-8)/(440+40)≈2.108 scale; keyGap round(4×2.108)=8; key
	 * width round(84.3)=84; column edges 84, 176, …; keypadWidth 924+80+8=1012. It returns the
	 * measured screen height.
	 */
	protected int DetectResolution() {

		this.screenInfo = new DeviceScreenInfo();
		this.screenInfo.init(context);
		this.screenInfo.measure();
		
		this.screenWidth = this.screenInfo.getScreenWidth();
		this.screenHeight = this.screenInfo.getScreenHeight();
		this.screenScale = this.screenInfo.getScreenScale();
		this.density = this.screenInfo.getDensity();
		
		// Height relative to 800 in portrait or 480 in landscape; a 1920-pixel portrait screen
		// gives 2.4.
		editCharScaleRate = (float) (screenHeight) / (screenInfo.isLandscape() ? 480F : 800F);
		int verticalKeyCount = 0;

		if (keypadType == 4) verticalKeyCount = 4;
		else verticalKeyCount = MAX_COLUMNS;
		
		keyGap = (int) (ROW_GAP * this.density / 1.5f);
		horizontalMargin = ROW_GAP;
		// A width of 0 means full screen width, and a larger requested width is clamped to the
		// screen width.
		keyboardWidth = (keyboardWidth != 0) ? ((keyboardWidth <= this.screenWidth) ? keyboardWidth : this.screenWidth) : this.screenWidth;
		keyGap = ROW_GAP;
		
		// The width of one digit image (numpad image on type 4) sets the scale, so every key image
		// is assumed to share that intrinsic width.
		int resID = (keypadType == 4 ? resources.getIdentifier(KEY_IMAGE_NAMES[NUMBER_INDEX] + Pbkdf2.xorString(const_.S2(5893)), StringDecoder2.decode(const_.S2(5894)), packageName) : resources.getIdentifier(KEY_IMAGE_NAMES[DIGIT_INDEX] + Pbkdf2.xorString(const_.S2(5893)), StringDecoder2.decode(const_.S2(5894)), packageName));
		int keyImageWidth = resources.getDrawable(resID).getIntrinsicWidth();
		scaleRate = ((float) keyboardWidth - ((DEFAULT_PADDING * this.density) * 2) -  (horizontalMargin * 2) ) / (keyImageWidth * verticalKeyCount + ((keyGap) * (verticalKeyCount - 1)));
		keyGap = Math.round(keyGap * scaleRate);
		verticalMargin = keyGap;
		keyGapAlt = keyGap;
		keyGapNumpad = keyGap;
		int scaledKeyWidth = Math.round(keyImageWidth * scaleRate);
		columnPositions = new HashMap<Integer, Integer>();
		
		// Right edge of each column, keyed by 1-based column number
		for(int i = 0; i < verticalKeyCount; i++){
			columnPositions.put(i + 1, Math.round(scaledKeyWidth * (i + 1) + keyGap * i));
		}
		
		keypadWidth = scaledKeyWidth * verticalKeyCount + ((keyGap) * (verticalKeyCount - 1)) + (horizontalMargin * 2);
		
		return this.screenHeight;
	}
	
	/**
	 * Linear scan over keyInfoMap with inclusive bounds in this view's coordinates. On a shared
	 * edge, whichever key the HashMap yields first wins, and null means the point hits no recorded
	 * key.
	 */
	public KeyButton GetCurrentKeyInfo(int touch_x, int touch_y) {
		int touch_X = touch_x;
		int touch_Y = touch_y;

		Iterator<Map.Entry<Integer, Object>> keyButtonInfo = keyInfoMap.entrySet() .iterator();
		while ( keyButtonInfo.hasNext() ) {
			KeyButton element = (KeyButton) keyButtonInfo.next().getValue();
			if(touch_X >= element.left && touch_X <= element.right && touch_Y >= element.top && touch_Y <= element.bottom){
				Logger.warn(const_.S2(5900), Pbkdf2.xorString(const_.S2(5901)) + element.left + StringDecoder2.decode(const_.S2(5902)) + element.top + Pbkdf2.xorString(const_.S2(5903)) + element.right + StringDecoder2.decode(const_.S2(5904)) + element.bottom);
				
				return element;
			}
		}

		return null;
	}
	
	/**
	 * The first call fixes keyWidth and keyHeight from this key's image, and every later key is
	 * placed as if it had that size. Example: margin 4, key width 84, gap 8, column 2: left =
	 * 4+168+16 = 188. For row 1 with margin 8, key height 100 and no vertical key margin: top =
	 * 8+100+8 = 116, plus extraTopMargin.
	 */
	public void KeyInfoAddList(KeyButton button, int key_idx, String keyname, int verticalKeyIndex, int horizontalKeyIndex) {

		if (keyWidth == 0 || keyHeight == 0) {
			Rect keyRect = this.getImageSize(keyname);
			keyWidth = keyRect.right - keyRect.left;
			keyHeight = keyRect.bottom - keyRect.top;
			keyWidth=Math.round(keyWidth * scaleRate);
			keyHeight=Math.round(keyHeight * scaleRate);
		}

		// On the bottom row, skip the column(s) taken by the wide first key
		int columnIndex = horizontalKeyIndex;
		// On row 3 the column is shifted one more place when the shift key is more than 1.5 key
		// widths wide, so it covers two columns.
		if(verticalKeyIndex == 3){
			if(spaceKeyWidth > keyWidth * 1.5) {columnIndex ++;}
			columnIndex ++;
		}
		int left = 0;
		int spaceForKeyGap = 0;
		if(keypadType == 4) {
			left = horizontalMargin + keyWidth * columnIndex;
			spaceForKeyGap = keyGapNumpad;
		} else {
			left = horizontalMargin + keyWidth * columnIndex;
			spaceForKeyGap = keyGap;
		}
		left = left + (spaceForKeyGap * columnIndex);

		int top = topPadding + (verticalMargin) +
				(keyHeight * verticalKeyIndex) + (verticalMargin * verticalKeyIndex) + (keyMarginVertical * (verticalKeyIndex + 1));
		top = (verticalKeyIndex > 3) ? top + bottomMarginExtra : top;
		top += extraTopMargin;

		button.setInfo(key_idx, left, top, keyWidth, keyHeight, verticalKeyIndex, columnIndex, keyname);
		// Keyed by the decoded character, so a repeated character leaves only its last button
		// reachable by hit-testing.
		keyInfoMap.put(new Integer(key_idx), button);
		
	}
	
	/**
	 * When KeypadView.galaxyTabSupport is not 2, it shows a toast, marks the keypad unsupported
	 * and builds nothing. Otherwise it fills the character rows from keyCharBuffer and then the
	 * function row from the chosen layout table.
	 */
	protected void createKeyboardLayOut() {

		if(KeypadView.galaxyTabSupport != 2) {
			Toast.makeText(context, Pbkdf2.xorString(const_.S2(5905)), Toast.LENGTH_LONG).show();
			supported = false;
			return;
		}
		
		//Characters shown as disabled keys
		keyChars = TransKeyDialog.excludedKeyChars;
		
		//Default keyboard layout (Alphabet)
		int keyLayouts[][] = KeypadViewDialog.KEY_LAYOUT_DEFAULT;
		int verticalKeyCount;
		
		//Numpad keyboard layout
		if (keypadType == 4) {
			keyLayouts = KeypadViewDialog.KEY_LAYOUT_NUMPAD;
			resources.getIdentifier(SPACE_KEY_NAME, StringDecoder2.decode(const_.S2(5906)), packageName);
			verticalKeyCount = 4;
		} else {
			//Alternate keyboard layout for keypad type 9
			keyLayouts = (keypadType == 9) ? KEY_LAYOUT_ALT : keyLayouts;
			resources.getIdentifier(SPACE_KEY_ALT_NAME, Pbkdf2.xorString(const_.S2(5907)), packageName);
			verticalKeyCount = MAX_COLUMNS;
		}
		
		int keyTableLength;
		switch (keypadType) {
		case 4:
			keyTableLength = BaseActivity.STRING_TABLE4.length;
			break;
		case 5:
			keyTableLength = BaseActivity.STRING_TABLE5.length;
			break;
		case 6:
			keyTableLength = BaseActivity.STRING_TABLE6.length;
			break;
		case 7:
			keyTableLength = BaseActivity.STRING_TABLE7.length;
			break;
		case 8:
			keyTableLength = BaseActivity.STRING_TABLE8.length;
			break;
		case 9:
			keyTableLength = BaseActivity.STRING_TABLE9.length;
			break;
		default:
			keyTableLength = 0;
			break;
		}
	
		int keyLayoutRowIndex = 0;
		int rowIndex= 0;
		String imageName = null;
		// Background ids are needed by applyKeyDrawable for the first character key, so they are
		// loaded before the row loop.
		loadResourceIds();

		//Process keys
		int i;
		int keysOnRow = 0;
		
		// rowIndex walks keyCharBuffer across all rows, and each row takes up to verticalKeyCount
		// cells; the numpad uses three rows. Once the buffer is used up, each remaining row stops
		// at its first cell.
		for (i = 0; i < ROW_COUNT; i++) {
			if (keypadType == 4 && i == 3)
				break;
	
			//put LinearLayout(key container per row)
			int linearLayoutResourceId = resources.getIdentifier(KEY_ID_NAMES[i], StringDecoder2.decode(""), packageName);
			LinearLayout linearLayout = (LinearLayout) this.findViewById(linearLayoutResourceId);
	
			LinearLayout.LayoutParams layoutParams;
			LinearLayout.LayoutParams prevLayoutParams;

			for (int j = 0; j < verticalKeyCount; j++) {
				prevLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				setMargins(prevLayoutParams, layoutParams, j, i);
				
				// Row 3 adds the shift key before the character in cell 0 and ends with backspace
				// at cell 8, so it holds at most eight characters. keyLayoutRowIndex counts the
				// layout entries used here, so the function row starts after them.
				if (i == 3) {	//Function Key
					Rect rect;
					String functionKeyName;
		
					if (j == 0) {
						if (keypadType == 6 || keypadType == 8) {
							if(useCapsStyle){
								functionKeyName = KEY_IMAGE_NAMES[FUNCTION_INDEX]	+ Pbkdf2.xorString(const_.S2(5909));
							} else {
								functionKeyName = KEY_IMAGE_NAMES[FUNCTION_INDEX]	+ const_.S2(5910);
							}
						} else {
							functionKeyName = KEY_IMAGE_NAMES[FUNCTION_INDEX]	+ StringDecoder2.decode(const_.S2(5908));
						}
						
						imageName = functionKeyName;
						KeyButton keyShift = new KeyButton(context, KEY_LAYOUT_DEFAULT[0][1]);  //CAP for alpha key
						rect = applyKeyDrawable(keyShift, imageName, imageName	+ Pbkdf2.xorString(const_.S2(5911)));
						
						keyShift.setOnClickListener(this);
						prevLayoutParams.width = findColumnPosition(Math.round(rect.right * scaleRate));
						prevLayoutParams.height = Math.round(rect.bottom * scaleRate);
		
						keyShift.setLayoutParams(prevLayoutParams);
						keyShift.setFocusable(false);
						
						if(keypadType == 6 || keypadType == 8)
							keyShift.setContentDescription(StringDecoder2.decode(const_.S2(5913)));
						else
							keyShift.setContentDescription(Pbkdf2.xorString(const_.S2(5912)));
		
						linearLayout.addView(keyShift);
		
						if(soundDisabled) keyShift.setSoundEffectsEnabled(false);
						
						keyLayoutRowIndex++;
						// Recorded so KeyInfoAddList can tell whether the shift key spans one or
						// two columns.
						spaceKeyWidth = Math.round((rect.right - rect.left) * (scaleRate));
					}
					if (j == 8) {
						imageName = KEY_IMAGE_NAMES[FUNCTION_INDEX]
								+ KEY_LAYOUT_DEFAULT[1][0];
						KeyButton keyBackspace = new KeyButton(context, KEY_LAYOUT_DEFAULT[1][1]);
						rect = applyKeyDrawable(keyBackspace, imageName, imageName + StringDecoder2.decode(const_.S2(5914)));
		
						keyBackspace.setOnClickListener(this);
		
						prevLayoutParams.width = findColumnPosition(Math.round(rect.right * scaleRate));
						prevLayoutParams.height = Math.round(rect.bottom * scaleRate);
		
						keyBackspace.setLayoutParams(prevLayoutParams);
						keyBackspace.setFocusable(false);
						
						if(this.maskKeys)
							keyBackspace.setContentDescription(Pbkdf2.xorString(const_.S2(5915)));
						else
							keyBackspace.setContentDescription(StringDecoder2.decode(const_.S2(5916)));
			
						linearLayout.addView(keyBackspace);
						
						if(soundDisabled) keyBackspace.setSoundEffectsEnabled(false);
						
						keyLayoutRowIndex++;
						break;
					}
				}	// End of Function key
	
				/////////////////////////////////////////////////////////////
				/////////////////////////////////////////////////////////////
				// Character Key
				char ch;
				if (rowIndex >= keyCharBuffer.length()) break;
	
				ch = keyCharBuffer.charAt(rowIndex++);
	
				KeyButton button;
				// Blank cells get KEY_SPACE_SKIP and no click listener. They are not added to
				// keyInfoMap and do not advance keysOnRow, so image numbering follows character
				// positions only.
				if (ch == ' ') {	// Space key
					button = new KeyButton(context, KEY_SPACE_SKIP);
	
					imageName = (keypadType == 4 ? SPACE_KEY_NAME : SPACE_KEY_ALT_NAME);
					Rect rect = applyKeyDrawable(button, imageName, imageName);
					
					button.setOnTouchListener(this);
					
					layoutParams.width = findColumnPosition(Math.round(rect.right * scaleRate));
					layoutParams.height = Math.round(rect.bottom * scaleRate);
					button.setLayoutParams(layoutParams);

					button.setContentDescription("");

					linearLayout.addView(button);
				}
				else if (keyTableLength > keysOnRow) {	// Other keys
					// The image index depends on the decoded character: for letters, the offset
					// from 'a' or 'A' ('c' gives 2); for digits, the position. Other characters at
					// positions 10-20 use the digit prefix with the position, and at 21 or more
					// the symbol prefix with position−11 (25 gives 14). A whitespace character
					// keeps the previous key's image name.
					char testChar = (char) TransKeyCipher.DEC_WORD(ch);
					if (Character.isLowerCase(testChar))
					{
						imageName = KEY_IMAGE_NAMES[LOWERCASE_INDEX]
								+ (testChar - 'a');
					}
					else if (Character.isUpperCase(testChar))
					{
						imageName = KEY_IMAGE_NAMES[UPPERCASE_INDEX]
								+ (testChar - 'A');
					}
					else if (Character.isDigit(testChar))
					{
						if (keypadType != 4)
							imageName = KEY_IMAGE_NAMES[DIGIT_INDEX] + keysOnRow;
						else
							imageName = KEY_IMAGE_NAMES[NUMBER_INDEX] + keysOnRow;
					}
					else if (!Character.isSpace(testChar))
					{
						if (keysOnRow >= 10 && keysOnRow < 21)
							imageName = KEY_IMAGE_NAMES[DIGIT_INDEX]
									+ keysOnRow;
						else
							imageName = KEY_IMAGE_NAMES[SYMBOL_INDEX]
									+ (keysOnRow >= 21 ? keysOnRow - 11
											: keysOnRow);
					}
					
					// keyCode is the key's position among character keys. With maskKeys the spoken
					// description is the getKeyLabel label; otherwise every character key gets the
					// same fixed description.
					button = new KeyButton(context, keysOnRow);
					button.setContentDescription(this.maskKeys ? this.getKeyLabel(String.valueOf(testChar)) : Pbkdf2.xorString(const_.S2(5917)));

					// A disabled character is drawn with the blank image and gets no listeners.
					// Its code is switched to KEY_SPACE_SKIP before applyKeyDrawable, so it is
					// styled like a blank cell and ignored by touch tracking. It is still added to
					// keyInfoMap.
					if(!this.isInKeyChars(testChar)) {
						button.setClickable(true);
						button.setOnTouchListener(this);
						button.setOnClickListener(this);
					}
					else {
						StringDecoder2.decode(const_.S2(5918));
						Pbkdf2.xorString(const_.S2(5919));
						imageName = SPACE_KEY_ALT_NAME;
						if (button.keyCode <= 8)
							keyCountPerRow[0]++;
						else if (button.keyCode <= 18)
							keyCountPerRow[1]++;
						else if (button.keyCode <= 27)
							keyCountPerRow[2]++;
						else if (button.keyCode <= 31)
							keyCountPerRow[3]++;
						button.keyCode = KEY_SPACE_SKIP;
					}
					Rect rect = applyKeyDrawable(button, imageName, imageName + StringDecoder2.decode(const_.S2(5920)));
		
					// Character keys keep their exact scaled width rather than snapping to
					// columnPositions, unlike blanks and function keys.
					layoutParams.width = Math.round(rect.right * scaleRate);
					layoutParams.height = Math.round(rect.bottom * scaleRate);
					button.setLayoutParams(layoutParams);
					button.setFocusable(false);
	
					linearLayout.addView(button);
					
					keysOnRow++;
					KeyInfoAddList(button, testChar, imageName, i, j);
					
					if(soundDisabled) button.setSoundEffectsEnabled(false);

				}
				else	// if keyTableLength <= keysOnRow
					break;
	
			}	// End of j
		}	// End of i
	
		// Starts after the layout entries used by row 3. An entry with code -10 (KEY_CLEAR) is
		// stepped over by advancing idx once more, so two such entries in a row would not both be
		// skipped.
		int idx = keyLayoutRowIndex;
		// Process function keys
		LinearLayout linearLayout = (LinearLayout) this.findViewById(resources.getIdentifier(KEY_ID_NAMES[ROW_COUNT], Pbkdf2.xorString(const_.S2(5921)), packageName));
		int col=0;
		for (; idx < keyLayouts.length; idx++) {
			if (keyLayouts[idx][1] == -10) {
				idx++;
			}
	
			LinearLayout.LayoutParams layoutParams;

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			layoutParams.topMargin = verticalMargin;
			layoutParams.bottomMargin = verticalMargin;
			if (col == 0) {
				col++;
				layoutParams.leftMargin = horizontalMargin;
				layoutParams.rightMargin = 0;
			} else {
				layoutParams.leftMargin = (keypadType == 4 ? keyGapNumpad : keyGapAlt );
				layoutParams.rightMargin = 0;
				col++;
			}
	
			// Numpad function images use the SPECIAL prefix, others the FUNCTION prefix, followed
			// by the layout table's suffix.
			imageName = keypadType == 4 ? KEY_IMAGE_NAMES[SPECIAL_INDEX] + keyLayouts[idx][0] : KEY_IMAGE_NAMES[FUNCTION_INDEX] + keyLayouts[idx][0];
			KeyButton button = new KeyButton(context, keyLayouts[idx][1]);
	
			if(TransKeyCtrl.replaceFunctionKeyImages){
				if (imageName.equals(StringDecoder2.decode(const_.S2(5922))))
		             imageName = Pbkdf2.xorString(const_.S2(5923));
				 else if (imageName.equals(StringDecoder2.decode(const_.S2(5924))))
						 imageName = Pbkdf2.xorString(const_.S2(5925));
			}
			
			// For the listed image names, layoutType 1-7 appends a variant suffix; any other
			// layoutType keeps the base image.
			if(imageName.equals(StringDecoder2.decode(const_.S2(5926)))
					|| imageName.equals(Pbkdf2.xorString(const_.S2(5927)))
					|| imageName.equals(StringDecoder2.decode(const_.S2(5928)))
					|| imageName.equals(Pbkdf2.xorString(const_.S2(5929)))
					|| imageName.equals(StringDecoder2.decode(const_.S2(5930)))
					|| imageName.equals(Pbkdf2.xorString(const_.S2(5931)))
					|| imageName.equals(StringDecoder2.decode(const_.S2(5932)))
					|| imageName.equals(Pbkdf2.xorString(const_.S2(5933)))
					|| imageName.equals(StringDecoder2.decode(const_.S2(5934)))
					|| imageName.equals(Pbkdf2.xorString(const_.S2(5935)))) {
			
				switch (layoutType) {
					case 1:
						imageName = imageName + StringDecoder2.decode(const_.S2(5942));
						break;
					case 2:
						imageName = imageName + Pbkdf2.xorString(const_.S2(5941));
						break;
					case 3:
						imageName = imageName + StringDecoder2.decode(const_.S2(5940));
						break;
					case 4:
						imageName = imageName + StringDecoder2.decode(const_.S2(5939));
						break;
					case 5:
						imageName = imageName + StringDecoder2.decode(const_.S2(5938));
						break;
					case 6:
						imageName = imageName + Pbkdf2.xorString(const_.S2(5937));
						break;
					case 7:
						imageName = imageName + Pbkdf2.xorString(const_.S2(5936));
						break;
	
				}
			}
			Rect rect = applyKeyDrawable(button, imageName, imageName + Pbkdf2.xorString(const_.S2(5943)));
			button.setOnClickListener(this);
			// The last function key gets a right margin equal to the left margin of the first, so
			// the row is inset evenly.
			if (idx == keyLayouts.length - 1)
				layoutParams.rightMargin = horizontalMargin;
			
			layoutParams.width = findColumnPosition(Math.round(rect.right * scaleRate));
			layoutParams.height = Math.round(rect.bottom * scaleRate);
	
			button.setLayoutParams(layoutParams);
			button.setFocusable(false);
			
			if (button.keyCode == KEY_EMPTY)
				button.setContentDescription(StringDecoder2.decode(const_.S2(5944)));
			else if (button.keyCode == KEY_ALT)
				button.setContentDescription(Pbkdf2.xorString(const_.S2(5945)));
			else if (button.keyCode == KEY_CLOSE)
				button.setContentDescription(StringDecoder2.decode(const_.S2(5946)));
			else if (button.keyCode == KEY_BACKSPACE)
				button.setContentDescription(Pbkdf2.xorString(const_.S2(5947)));
			else if (button.keyCode == KEY_CLEAR)
				button.setContentDescription(StringDecoder2.decode(const_.S2(5948)));
			else if (button.keyCode == KEY_LONG_ENTER)
				button.setContentDescription(Pbkdf2.xorString(const_.S2(5949)));
	
			// With maskKeys, only the enter key gets a new description; without it, every code not
			// described above, including KEY_ENTER, gets the same fixed description.
			if (this.maskKeys) {
				if(button.keyCode == KEY_ENTER)	//Finish key
					button.setContentDescription(StringDecoder2.decode(const_.S2(5950)));

			} else if(button.keyCode != KEY_EMPTY && button.keyCode != KEY_ALT &&
					button.keyCode != KEY_CLOSE && 
					button.keyCode != KEY_BACKSPACE &&
					button.keyCode != KEY_CLEAR &&
					button.keyCode != KEY_LONG_ENTER)
				button.setContentDescription(StringDecoder2.decode(const_.S2(5951)));
	
			linearLayout.addView(button);
			
			// Only KEY_LONG_ENTER keys are made long-clickable; no long-click handler is attached
			// here.
			if (keyLayouts[idx][1] == KEY_LONG_ENTER)
				button.setLongClickable(true);
			
			if(soundDisabled) button.setSoundEffectsEnabled(false);

		} // End of function key processing
	
	}
	
	public float getEditCharScaleRate() {
		return editCharScaleRate;
	}
	
	public Rect getImageSize(String imageName) {
		int resourceId = resources.getIdentifier(imageName, StringDecoder2.decode(const_.S2(5952)), getContext().getPackageName());

		if (resourceId == 0)
			return null;

		Drawable drawable = resources.getDrawable(resourceId);
		if (drawable == null)
			return null;

		Rect rect = new Rect();
		rect.left = 0;
		rect.right = drawable.getIntrinsicWidth();
		rect.top = 0;
		rect.bottom = drawable.getIntrinsicHeight();

		return rect;
	}
	
	public int getKeypadType() {
		return keypadType;
	}
	
	/**
	 * Set by DetectResolution as column widths plus gaps and both margins; 0 before that runs.
	 */
	public float getKeypadWidth() {
		return keypadWidth;
	}
	
	public float getScaleRate() {
		return scaleRate;
	}
	
	/**
	 * Despite the name, returns the first function-row key whose code is -4 (KEY_ENTER), or null
	 * if none. The cast assumes every child of that row is a KeyButton.
	 */
	protected KeyButton getSpaceKey() {
		LinearLayout linearLayout = (LinearLayout) this.findViewById(resources.getIdentifier(KEY_ID_NAMES[4], StringDecoder2.decode(const_.S2(5953)), packageName));
		int keyCount = linearLayout.getChildCount();
		
		for(int i=0; i<keyCount; i++) {
			KeyButton keyButton = (KeyButton) linearLayout.getChildAt(i);
			
			if(keyButton.keyCode == -4)
				return keyButton;
		}
		
		return null;
	}
	
	/**
	 * False only when createKeyboardLayOut refused to build the keys.
	 */
	public boolean isSupported() {
		return supported;
	}
	
	/**
	 * Resets the key's background and clears the tracking state before notifying the listener, so
	 * a highlight left by coordinate tracking does not stay on screen; nothing happens while no
	 * listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (actionListener == null)
			return;
		if (v instanceof KeyButton) {
			KeyButton keyButton = (KeyButton) v;
			this.setKeyBackgroundState(keyButton, false);
			currentKey = null;
			currentKeyCode = 0;
			touchedKeyCode = 0;
			actionListener.onKey(keyButton);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		Logger.warn(const_.S2(5954), Pbkdf2.xorString(const_.S2(5955))+ev);

		// In touchMode 1 the buttons handle their own touches. Otherwise the key under the finger
		// is found by coordinates on every event, before the child sees it.
		if(touchMode == 1) return super.onInterceptTouchEvent(ev);
		touchX = ((int) ev.getX());
		touchY = ((int) ev.getY());
		KeyButton button = GetCurrentKeyInfo(touchX, touchY);
		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN: {

			// ACTION_DOWN falls through into the move handling so the key first touched is
			// highlighted at once.
			pressedKey = button;
			keyMoved = false;
		}
		case MotionEvent.ACTION_MOVE: {

			if(pressedKey != button)
				keyMoved = true;
			
			// On a blank or disabled cell the highlight is cleared but currentKey is kept, and
			// false lets the child have the event.
			if (button != null && button.keyCode == KEY_SPACE_SKIP) {
				setKeyBackgroundState(currentKey, false);
				return false;
			}
			if (button != null) {
				touchedKeyCode = button.keyChar;
				// Keys are compared by keyChar, so the background is swapped only when the finger
				// reaches a key with a different character.
				if (currentKeyCode != touchedKeyCode) {
					currentKeyCode = touchedKeyCode;
					setKeyBackgroundState(currentKey, false);
					setKeyBackgroundState(button, true);
					currentKey = button;
				}
			} else {
				currentKeyCode = 0;
				touchedKeyCode = 0;
				setKeyBackgroundState(currentKey, false);
				currentKey = null;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			// If the finger lifts on the key it went down on without moving, false passes the
			// event to the button, whose click listener then reaches onClick. After a move, the
			// key under the lift point is sent to the listener directly.
			if (button == pressedKey && !keyMoved){
				return false;
			}
			touchX = (int) ev.getX();
			touchY = ((int) ev.getY());
			if ((button = GetCurrentKeyInfo(touchX, touchY)) != null) {
				actionListener.onKey(button);
			} else {
				// Lifting over no key sends nothing; the last highlighted key is only reset to its
				// normal image.
				button = currentKey;
			}

			currentKey = null;
			setKeyBackgroundState(button, false);
			currentKeyCode = 0;
			touchedKeyCode = 0;

			break;
		}
		}
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false consumes nothing, so clicks and intercept tracking still get the events.
		return false;
	}
	
	/**
	 * onClick ignores clicks until this is set.
	 */
	public void setKeypadActionListener(IKeypadActionListener listener) {
		actionListener = listener;
	}
}
