/*
 * Builds and drives an on-screen keypad whose characters come from tables in BaseActivity and
 * whose blank dummy keys sit at random or saved positions. setupKeypad fills keyBuffer,
 * initReArrange inserts a space for each dummy, DetectResolution derives scale, gaps, margins and
 * column bounds from the device and a reference key image, and createKeyboardLayOut turns each
 * buffer entry into a KeyButton in four character rows plus a function row built from a layout
 * table. KeyInfoAddList records each key's on-screen box in keyInfoMap. onInterceptTouchEvent
 * hit-tests that map to show popups and to deliver keys when a finger slides between keys, while
 * plain taps reach onClick. reArrangeKey later moves the dummy keys to new random positions
 * without rebuilding the buttons, keeping keyButtons indexed by visual position.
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
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.crypto.Pbkdf2;
import com.quarira.transkey.log.Logger;
import com.quarira.transkey.ui.BaseActivity;
import com.stealien.const_;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * View which displays the keypad.
 */
public class KeypadView extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener {
	private static final String TAG = "KeypadView";

	/**
	 * Function and dummy key codes are negative, so they never collide with the non-negative
	 * character codes that createKeyboardLayOut passes to KeyInfoAddList; setKeyImage treats any
	 * negative code as a function-style key.
	 */
	public static final int KEY_CODE_DUMMY = -9;
	public static final int KEY_CODE_ENTER = -5; // Done button
	public static final int KEY_CODE_SHIFT = -6;
	public static final int KEY_CODE_SHIFT_ON = -7;
	public static final int KEY_CODE_DELETE = -8;
	public static final int KEY_CODE_SYMBOL_CHANGE = -2;
	public static final int KEY_CODE_SYMBOL_CHANGE_ALPHA = -3;
	public static final int KEY_CODE_SPACE = -4;
	public static final int KEY_CODE_LAYOUT_CHANGE = -1;
	public static final int KEY_CODE_CLOSE_2COLUM = -10;
	public static final String DEFAULT_CIPHER_ALGORITHM = "SEED";

	/**
	 * Static, so one value is shared by every instance; DetectResolution, SetCompleteButton and
	 * createKeyboardLayOut compare it with 0 and 1 to choose widths, toasts and whether close keys
	 * are skipped.
	 */
	protected static int galaxyTabSupport = 2;

	private final static String LOG_PREFIX = "TransKey";

	/**
	 * Function-row tables, read as rows of {image name suffix, key code}: createKeyboardLayOut
	 * appends column 0 to the special-key prefix and uses column 1 as the KeyButton code.
	 * layoutPlain rows 0 and 1 also give the codes of character row 3's two special keys.
	 * createKeyboardLayOut can rewrite entries of these static tables in place.
	 */
	private static final int[][] layoutPlain = {};
	static final int[][] layoutSymbol = {};
	static final int[][] layoutNumPad = {};
	static final int[][] layoutPlainRearranged = {};
	static final int[][] layoutSymbolRearranged = {};
	static final int[][] layoutNumPadRearranged = new int[0][];

	IKeypadActionListener actionListener;
	LayoutInflater inflater;
	View rootView;

	Context appContext;
	Resources resources;
	String packageName;
	Context context;

	private int normalBgId; // background of a character key
	private int numberBgId; // background of a number or symbol key
	private int pressedBgId; // pressed background of a character key
	private int pressedNumBgId; // background of a number pad key
	private int pressedNumBgIdAlt; // pressed background of a number pad key

	/**
	 * Indexed by build order during createKeyboardLayOut and, after reArrangeKey, by visual
	 * position; slots 0 to 42 cover the four character rows. A button is created only when its
	 * slot is null, so a rebuild reuses existing instances.
	 */
	protected KeyButton[] keyButtons = new KeyButton[100];
	/**
	 * Copy of keyButtons taken in reArrangeKey before reordering, so buttons can still be read at
	 * their old positions while keyButtons is overwritten.
	 */
	protected KeyButton[] keyButtonsSnapshot = new KeyButton[100];
	/**
	 * Set to the enter key while the function row is built outside numPadMode; setCompleteBtnHide
	 * needs it to be non-null.
	 */
	protected KeyButton completeButton;

	/**
	 * keyMoved and pressedKey are set on ACTION_DOWN, and keyMoved is raised on any later event
	 * over a different key; ACTION_UP uses both to choose between the button's own click and
	 * delivering a key directly.
	 */
	private boolean keyMoved = false;
	protected KeyButton pressedKey;

	/**
	 * Rows 0 to 3 hold character and dummy keys and row 4 the function keys; they are found by id
	 * in createKeyboardLayOut, so they are valid only after rootView is attached.
	 */
	protected LinearLayout[] rowLayouts = new LinearLayout[5];

	/**
	 * Next free slot in keyButtons while a layout is built; setupKeypad resets it to 0.
	 */
	protected int buttonIndex = 0;

	/**
	 * Maps column number 1 to keyColumns to the right edge of that column, measured from the first
	 * key's left edge; DetectResolution fills it and getMappedX snaps key widths to it.
	 */
	protected Map<Integer, Integer> columnBounds;

	/**
	 * Cached intrinsic image sizes per built button, indexed by keyImageCount in build order;
	 * setupKeypad nulls the used slots, so every slot is refilled on the next build.
	 */
	protected Rect[] keyImageRects = new Rect[100];
	protected int keyImageCount = 0;

	/**
	 * Hold the character and image name of each real key in build order; reArrangeKey re-registers
	 * moved keys from them by counting non-dummy positions.
	 */
	protected char[] keyChars = new char[50];
	protected String[] keyImageNames = new String[50];

	protected int keyCount = 0;
	public int keyPadType;

	/**
	 * dummyIndexList receives the new random dummy positions in reArrangeKey, and
	 * shuffledIndexList the positions the dummies held before; entry j of each belongs to the same
	 * dummy button.
	 */
	protected ArrayList<Integer> dummyIndexList = new ArrayList<Integer>();
	protected ArrayList<Integer> shuffledIndexList = new ArrayList<Integer>();

	/**
	 * Maps each key code to its KeyButton, whose box GetCurrentKeyInfo hit-tests; there is one
	 * entry per code, so a later key with the same code replaces the earlier one.
	 */
	protected Map<Integer, Object> keyInfoMap = new HashMap<Integer, Object>();

	protected DeviceInfo deviceInfo;
	/**
	 * keyWidth and keyHeight are computed by KeyInfoAddList only while either is zero and are then
	 * shared by every key; lastKeyGap is the scaled width of row 3's first special key and decides
	 * how far that row's columns shift.
	 */
	protected int keyWidth = 0;
	protected int keyHeight = 0;
	protected int lastKeyGap = 0;
	/**
	 * Last touch position in this view's coordinates, plus the popup codes used to redraw a popup
	 * only when the finger reaches a key with a different popup code.
	 */
	protected int touchX = 0;
	protected int touchY = 0;
	protected int lastPopupCode = 0;
	protected int lastKeyCode = 0;
	boolean reArranged = false;
	boolean labelEnabled = false;

	/**
	 * Set when ACTION_UP delivers a key directly, so the click that may follow is dropped by
	 * onClick; cleared on the next ACTION_DOWN.
	 */
	private boolean clickBlocked = false;

	/**
	 * Resource names of the five row layouts, resolved with getIdentifier; index 4 is the function
	 * row.
	 */
	static final String rowLayoutIds[] = { Pbkdf2.xorString(const_
			.S2(5498)), StringDecoder.decode(const_
			.S2(5499)), Pbkdf2.xorString(const_
			.S2(5500)), StringDecoder.decode(const_
			.S2(5501)), Pbkdf2.xorString(const_
			.S2(5502)), };

	/**
	 * Height factors copied from TransKeyActivity for character keys and for the number pad, type
	 * 4; zero means no scaling, and both are forced to zero in landscape.
	 */
	private float keyScale = 0;
	private float keyScale4 = 0;

	private boolean shiftOn = false;
	private boolean dragMode = false;
	/**
	 * Counter that gives each dummy key a numbered image name while shiftOn is set; reset at the
	 * start of every layout.
	 */
	private int emptyKeyIndex = 0;

	/**
	 * Bottom margin from the constructor minus five; createKeyboardLayOut clamps it to the range
	 * -5 to 50 before applying it to the last character row.
	 */
	private int extraBottomMargin = 0;
	private int rowGap = 0;
	private int topOffset = 0;
	private boolean contentDescEnabled = false;
	private boolean compactLayout = false;
	boolean secondaryImage = false;
	boolean silentClick = false;
	int touchMode = 0;

	/**
	 * One char per key position of the character rows, with a space marking each dummy key; filled
	 * by setupKeypad and initReArrange and read left to right by createKeyboardLayOut.
	 */
	protected StringBuffer keyBuffer = new StringBuffer(50);
	/**
	 * Receives a copy of the characters that setupKeypad appends, before any dummy space is
	 * inserted.
	 */
	StringBuffer keyBufferCopy = new StringBuffer(50);

	/**
	 * Image resource names for dummy keys on the number pad and on the other keypads; setKeyImage
	 * also gives the second one function-key styling.
	 */
	static String dummyNumericKeyName = const_.S2(5503);
	static String dummyKeyName = const_.S2(5504);

	/**
	 * Indexes into keyImagePrefixes; an image name is a prefix followed by a number or code, for
	 * example the lowercase prefix plus 2 for the letter c.
	 */
	static int PREFIX_LOWER = 0;
	static int PREFIX_UPPER = 1;
	static int PREFIX_DIGIT = 2;
	static int PREFIX_SYMBOL = 3;
	static int PREFIX_NUM_PAD = 4;
	static int PREFIX_SPECIAL = 5;
	static int PREFIX_SHIFT = 6;
	static String[] keyImagePrefixes = { StringDecoder.decode(const_
			.S2(5505)), Pbkdf2.xorString(const_
			.S2(5506)), StringDecoder.decode(const_
			.S2(5507)), Pbkdf2.xorString(const_
			.S2(5508)), StringDecoder.decode(const_
			.S2(5509)), Pbkdf2.xorString(const_
			.S2(5510)), StringDecoder.decode(const_
			.S2(5511)), };

	int paddingCount = 4; // default number of dummy chars
	int screenWidth = 0; // device screen width
	int screenHeight = 0; // device screen height
	float density = 0; // device screen density
	float deviceScale = 1.0F; // device scale factor
	int topPadding = 0; // padding between popup count and keypad
	int keyGap = 0; // vertical gap between keys
	int leftMargin = 0; // left margin of the first key in a row
	int keyGapX = 0; // horizontal gap between keys
	int keyGapRow = 0; // gap between number pad keys
	int keyGapPad = 0; // left gap of function keys
	int extraGap = 0; // base horizontal margin
	int shiftState = 0; // shift button state
	boolean shuffle = false; // whether to shuffle keys
	boolean useDefaultShift = false;
	boolean numPadMode = false;
	int shiftStyle = 0;
	boolean hideDrawables = false;
	private String specialChars = "";
	/**
	 * Per-row counts of keys turned into dummies because isSpecialChar matched; reArrangeKey adds
	 * bucket r to the dummies it draws for row r.
	 */
	private int[] dummyCounts = new int[4];
	private boolean fastMode = false;

	// Layout constants
	private final int keyColumnCount;
	private final int numPadColumnCount;
	private final int largeNumPadLandscapeWidth;
	private final int largeNumPadPortraitWidth;
	private final int numPadPortraitWidth;
	private final int numPadLandscapeWidth;
	private final int largePortraitWidth;
	private final int largeLandscapeWidth;
	private final int defaultGapWidth;
	private final int portraitWidth;
	private final int landscapeWidth;

	private float scaleRate; // scaling factor to match template / resource image

	/**
	 * Lengths of the character tables for keypad types 5 to 9, in that order.
	 */
	static int[] stringTableLengths = { BaseActivity.STRING_TABLE5.length,
			BaseActivity.STRING_TABLE6.length, BaseActivity.STRING_TABLE7.length,
			BaseActivity.STRING_TABLE8.length, BaseActivity.STRING_TABLE9.length, };

	/**
	 * Stretches only the height: a 100 by 80 bitmap with scale 1.2 becomes 100 by 96, since 80
	 * times 1.2 rounds to 96. The drawable must be a BitmapDrawable or the cast throws
	 * ClassCastException; filtering is off, so pixels are sampled without smoothing.
	 */
	private Drawable scaleDrawable(final Drawable drawable, final float scale) {
		Bitmap t_bitmap = ((BitmapDrawable) drawable).getBitmap();
		Bitmap t_resizedBmp = Bitmap
				.createScaledBitmap(t_bitmap,
						t_bitmap.getWidth(),
						java.lang.Math.round(t_bitmap.getHeight() * scale),
						false);
		return new BitmapDrawable(resources, t_resizedBmp);
	}

	/**
	 * Only the symbol keypad, type 9, excludes characters: the result is true when keyPadType is 9
	 * and c occurs in specialChars, which createKeyboardLayOut copies from TransKeyActivity;
	 * matching keys are turned into dummies.
	 */
	private Boolean isSpecialChar(final char c) {
		if (null == specialChars) {
			return false;
		}

		if (keyPadType != 9) {
			return false;
		}

		return specialChars.contains(Character.toString(c)) ? true : false;
	}

	/**
	 * Builds the accessibility text for a key from its one-character string, so ch must not be
	 * empty. A first set of exact matches returns a fixed label; otherwise the text is a prefix,
	 * which only uppercase letters get, then ch and a common suffix, then an ending chosen per
	 * character. A character matching none of the tests is returned unchanged.
	 */
	private String keyLabelFor(final String ch) {
		String imagePrefix = "";

		if (Character.isDigit(ch.charAt(0)) == false) {
			if (Character.isUpperCase(ch.charAt(0))) {
				imagePrefix = StringDecoder.decode(const_
						.S2(5512));
			} else if (Character.isLowerCase(ch.charAt(0))) {
			}
		}

		if (ch.equals(Pbkdf2.xorString(const_.S2(5513)))) {
			return StringDecoder.decode(const_.S2(5514));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5515)))) {
			return StringDecoder.decode(const_.S2(5516));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5517)))) {
			return StringDecoder.decode(const_.S2(5518));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5519)))) {
			return StringDecoder.decode(const_.S2(5520));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5521)))) {
			return StringDecoder.decode(const_.S2(5522));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5523)))) {
			return StringDecoder.decode(const_.S2(5524));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5525)))) {
			return StringDecoder.decode(const_.S2(5526));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5527)))) {
			return StringDecoder.decode(const_.S2(5528));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5529)))) {
			return StringDecoder.decode(const_.S2(5530));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5531)))) {
			return StringDecoder.decode(const_.S2(5532));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5533)))) {
			return StringDecoder.decode(const_.S2(5534));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5535)))) {
			return StringDecoder.decode(const_.S2(5536));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5537)))) {
			return StringDecoder.decode(const_.S2(5538));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5539)))) {
			return StringDecoder.decode(const_.S2(5540));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5541)))) {
			return StringDecoder.decode(const_.S2(5542));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5543)))) {
			return StringDecoder.decode(const_.S2(5544));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5545)))) {
			return StringDecoder.decode(const_.S2(5546));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5547)))) {
			return StringDecoder.decode(const_.S2(5548));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5549)))) {
			return StringDecoder.decode(const_.S2(5550));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5551)))) {
			return StringDecoder.decode(const_.S2(5552));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5553)))) {
			return StringDecoder.decode(const_.S2(5554));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5555)))) {
			return StringDecoder.decode(const_.S2(5556));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5557)))) {
			return StringDecoder.decode(const_.S2(5558));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5559)))) {
			return StringDecoder.decode(const_.S2(5560));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5561)))) {
			return StringDecoder.decode(const_.S2(5562));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5563)))) {
			return StringDecoder.decode(const_.S2(5564));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5565)))) {
			return StringDecoder.decode(const_.S2(5566));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5567)))) {
			return StringDecoder.decode(const_.S2(5568));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5569)))) {
			return StringDecoder.decode(const_.S2(5570));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5571)))) {
			return StringDecoder.decode(const_.S2(5572));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5573)))) {
			return StringDecoder.decode(const_.S2(5574));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5575)))) {
			return StringDecoder.decode(const_.S2(5576));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5577)))) {
			return StringDecoder.decode(const_.S2(5578));
		}

		// Prefix, character and common suffix shared by every ending below.
		String tmpstr = imagePrefix + ch
				+ Pbkdf2.xorString(const_.S2(5579));
		if (ch.equals(StringDecoder.decode(const_.S2(5580)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5581));
		} else if (ch.equals(StringDecoder.decode(const_.S2(5582)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5583));
		} else if (ch.equals(StringDecoder.decode(const_.S2(5584)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5585));
		} else if (ch.equals(StringDecoder.decode(const_.S2(5586)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5587));
		} else if (ch.equals(StringDecoder.decode(const_.S2(5588)))) {
			return tmpstr + Pbkdf2.xorString(const_.S2(5589));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5590)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5591)))) {
			return tmpstr
					+ StringDecoder.decode(const_.S2(5662));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5592)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5593)))) {
			return tmpstr + Pbkdf2.xorString(const_.S2(5661));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5594)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5595)))) {
			return tmpstr
					+ StringDecoder.decode(const_.S2(5660));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5596)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5597)))) {
			return tmpstr + Pbkdf2.xorString(const_.S2(5659));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5598)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5599)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5658));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5600)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5601)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5657));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5602)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5603)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5656));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5604)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5605)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5655));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5606)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5607)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5654));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5608)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5609)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5653));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5610)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5611)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5652));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5612)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5613)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5651));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5614)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5615)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5650));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5616)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5617)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5649));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5618)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5619)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5648));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5620)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5621)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5647));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5622)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5623)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5646));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5624)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5625)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5645));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5626)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5627)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5644));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5628)))
				|| ch.equals(StringDecoder
						.decode(const_.S2(5629)))) {
			return tmpstr
					+ Pbkdf2.xorString(const_.S2(5643));
		} else if (ch.equals(StringDecoder
				.decode(const_.S2(5630)))
				|| ch.equals(Pbkdf2.xorString(const_.S2(5631)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5642));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5632)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5633));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5634)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5635));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5636)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5637));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5638)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5639));
		} else if (ch.equals(Pbkdf2.xorString(const_.S2(5640)))) {
			return tmpstr + StringDecoder.decode(const_.S2(5641));
		}

		// No match: the key is described by its own character.
		return ch;
	}

	/**
	 * Inserts spaces into keyBuffer at random positions chosen per row band; each space becomes a
	 * dummy key when createKeyboardLayOut reads the buffer. Types 5 and 6 always get five spaces,
	 * the others as many as paddingCount asks for.
	 */
	private List<Integer> createDummyIndexes() {
		List<Integer> dummyIndexList = new ArrayList<Integer>();
		int keyLen = keyBuffer.length();
		int maxChars = keyLen;

		maxChars += paddingCount; // Add the number of dummy keys specified.

		try {
			SecureRandom sr = SecureRandom.getInstance(StringDecoder
					.decode(""));
			int nextIndex = 0;

			switch (keyPadType) {
			// Bases 0, 11, 22 and 33 match the 11-slot rows of addKeyToRow, and row 2 gets two
			// spaces; an insert shifts only the characters after it, so earlier bands keep their
			// entries.
			case 5:
			case 6:
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 0, ' ');
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 11, ' ');
				nextIndex = sr.nextInt(10);
				keyBuffer.insert(nextIndex + 22, ' ');
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 22, ' ');
				nextIndex = sr.nextInt(8);
				keyBuffer.insert(nextIndex + 33, ' ');
				break;
			case 7:
			case 8:
				// One space goes into the first 11 slots, then the loop adds spaces at 11 plus a
				// value below the original length minus 11 until the length reaches the original
				// plus paddingCount. For 40 characters and paddingCount 4, the first insert gives
				// 41 and the loop runs three times, to 42, 43 and 44.
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 0, ' ');
				int rest = keyLen - 11;
				while (keyLen < maxChars) {
					nextIndex = sr.nextInt(rest);
					keyBuffer.insert(nextIndex + 11, ' ');
					int keyBufferLength = keyBuffer.length();
					if (keyLen < keyBufferLength) {
						keyLen = keyBufferLength;
					}
				}
				break;
			default:
				// Each pass draws a position below the current length, so a space can land
				// anywhere except after the last character, and the length grows by one per pass;
				// the buffer must be non-empty because nextInt needs a positive bound. Ten digits
				// with paddingCount 4 end as fourteen entries.
				while (keyLen < maxChars) {
					nextIndex = sr.nextInt(keyLen);
					keyBuffer.insert(nextIndex, ' ');

					int keyBufferLength = keyBuffer.length();
					if (keyLen < keyBufferLength) {
						keyLen = keyBufferLength;
					}
				}
				break;
			}
		} catch (NoSuchAlgorithmException e) {
			Logger.info(Pbkdf2.xorString(const_.S2(5663)), e
					.getStackTrace().toString());
		}

		// The symbol keypad gets extra trailing entries after the dummies are placed, so the
		// random inserts above never land among them.
		if (keyPadType == 9) {
			keyBuffer.append(StringDecoder.decode(const_.S2(5664)));
		}

		return dummyIndexList;
	}

	/**
	 * Resolves the background drawables by name within the app package; getIdentifier returns 0
	 * for a missing name, and setKeyImage passes these ids straight to getDrawable.
	 * createKeyboardLayOut calls this before building any key.
	 */
	private void loadResourceIds() {
		normalBgId = resources.getIdentifier(
				StringDecoder.decode(const_.S2(5665)),
				Pbkdf2.xorString(const_.S2(5666)), packageName);
		numberBgId = resources.getIdentifier(
				StringDecoder.decode(const_.S2(5667)),
				Pbkdf2.xorString(const_.S2(5668)), packageName);
		pressedBgId = resources.getIdentifier(
				StringDecoder.decode(const_.S2(5669)),
				Pbkdf2.xorString(const_.S2(5670)), packageName);
		pressedNumBgId = resources.getIdentifier(
				StringDecoder.decode(const_.S2(5671)),
				Pbkdf2.xorString(const_.S2(5672)), packageName);
		pressedNumBgIdAlt = resources.getIdentifier(
				StringDecoder.decode(const_.S2(5673)),
				Pbkdf2.xorString(const_.S2(5674)), packageName);
	}

	/**
	 * Build sequence behind the constructor, and its order matters: the buffer is refilled before
	 * initReArrange places dummies, initReArrange clears all children before the new rootView is
	 * added, resources and packageName are set before DetectResolution looks up images, and
	 * rootView is attached before createKeyboardLayOut finds the rows by id.
	 */
	private void setupKeypad(int keyPadType, int paddingCount,
			StringBuffer oldKeys, int shiftState, boolean shuffle,
			boolean silentClick, int touchMode) {
		this.keyPadType = keyPadType;
		this.paddingCount = paddingCount;
		this.shiftState = shiftState;
		this.shuffle = shuffle;
		this.silentClick = silentClick;
		this.touchMode = touchMode;

		// Clears the cached image sizes of the previous build, so createKeyboardLayOut calls
		// setKeyImage again for the slots it only fills when they are null.
		for (int i = 0; i < keyImageCount; i++) {
			keyImageRects[i] = null;
		}

		keyBuffer.delete(0, keyBuffer.length());
		keyImageCount = 0;
		buttonIndex = 0;
		// Each table entry becomes one char of keyBuffer; a type without a table here leaves the
		// buffer empty.
		switch (keyPadType) {
		case 4:
			for (int i = 0; i < BaseActivity.STRING_TABLE4.length; i++) {
				keyBuffer.append((char) BaseActivity.STRING_TABLE4[i]);
			}
			break;
		case 5:
			for (int i = 0; i < BaseActivity.STRING_TABLE5.length; i++) {
				keyBuffer.append((char) BaseActivity.STRING_TABLE5[i]);
			}
			break;
		case 6:
			for (int i = 0; i < BaseActivity.STRING_TABLE6.length; i++) {
				keyBuffer.append((char) BaseActivity.STRING_TABLE6[i]);
			}
			break;
		case 7:
			for (int i = 0; i < BaseActivity.STRING_TABLE7.length; i++) {
				keyBuffer.append((char) BaseActivity.STRING_TABLE7[i]);
			}
			break;
		case 8:
			for (int i = 0; i < BaseActivity.STRING_TABLE8.length; i++) {
				keyBuffer.append((char) BaseActivity.STRING_TABLE8[i]);
			}
			break;
		case 9:
			for (int i = 0; i < BaseActivity.STRING_TABLE9.length; i++) {
				keyBuffer.append((char) BaseActivity.STRING_TABLE9[i]);
			}
			break;
		}

		for (int i = 0; i < keyBuffer.length(); i++) {
			keyBufferCopy.append(keyBuffer.charAt(i));
		}

		initReArrange(keyPadType);

		// Keep the dummy key positions of the previous keypad
		if (oldKeys != null && oldKeys.length() > 0) {
			Logger.info(const_.S2(5675),
					Pbkdf2.xorString(const_.S2(5676))
							+ oldKeys.toString());
			// Each space in oldKeys is inserted at the same index here, on top of the spaces
			// initReArrange already placed; oldKeys "a b" and buffer "xy" give "x y".
			copySpaces(oldKeys, keyBuffer);
		}

		resources = getResources();
		packageName = context.getPackageName();

		int layoutId = resources.getIdentifier(
				StringDecoder.decode(const_.S2(5677)),
				Pbkdf2.xorString(const_.S2(5678)), packageName);

		inflater = (LayoutInflater) context
				.getSystemService(StringDecoder.decode(const_.S2(5679)));

		rootView = inflater.inflate(layoutId, null);

		int keypadBgId = resources.getIdentifier(
				Pbkdf2.xorString(const_.S2(5680)),
				StringDecoder.decode(const_.S2(5681)), packageName);

		rootView.setBackgroundResource(keypadBgId);

		addView(rootView);
		// Must precede createKeyboardLayOut, since it sets scaleRate, the gaps, leftMargin and
		// columnBounds that every key size and position uses.
		DetectResolution();
		createKeyboardLayOut();

		// This view and rootView both route touches to onTouch, which hands them to this view's
		// own onTouchEvent.
		setOnTouchListener(this);
		rootView.setOnTouchListener(this);

	}

	private void noOp() {
	}

	/**
	 * Stores layout options, then runs setupKeypad, so the whole keypad is built during
	 * construction. A nonzero bottomMargin is stored minus five and a nonzero extraGap plus two,
	 * so 20 becomes 15 and 6 becomes 8; zero leaves both at 0.
	 */
	public KeypadView(Context context, int keyPadType, int paddingCount,
			StringBuffer oldKeys, int shiftState, boolean shuffle,
			int bottomMargin, int topOffset, int extraHorizontalGap,
			boolean secondaryImage, boolean silenceClick, int touchMode,
			int extraGap, boolean contentDescEnabled, boolean compactLayout,
			int shiftStyle, boolean useDefaultShift, boolean reArranged,
			boolean numPadMode, boolean labelEnabled, boolean hideDrawables) {
		super(context);

		keyColumnCount = 11;
		numPadColumnCount = 4;
		largeNumPadLandscapeWidth = 3;
		largeNumPadPortraitWidth = 4;
		numPadPortraitWidth = 7;
		numPadLandscapeWidth = 4;
		largePortraitWidth = 4;
		largeLandscapeWidth = 12;
		defaultGapWidth = 4;
		portraitWidth = 3;
		landscapeWidth = 4;
		scaleRate = 0.0F;
		keyBuffer = new StringBuffer(50);

		// context must be set before setupKeypad, which reads the package name and the inflater
		// service from it.
		this.context = context;
		this.appContext = context;

		this.numPadMode = numPadMode;

		if (bottomMargin != 0) {
			extraBottomMargin = bottomMargin - 5; /*
												 * Pixel value to adjust bottom
												 * margin
												 */
		}

		this.secondaryImage = secondaryImage;
		this.topOffset = topOffset;

		if (extraGap != 0) {
			this.extraGap = extraGap + 2; /*
										 * Pixel value to adjust horizontal
										 * margin between keys
										 */
		}

		this.contentDescEnabled = contentDescEnabled;
		this.compactLayout = compactLayout;
		this.shiftStyle = shiftStyle;
		this.useDefaultShift = useDefaultShift;
		this.reArranged = reArranged;
		this.labelEnabled = labelEnabled;
		this.hideDrawables = hideDrawables;

		setupKeypad(keyPadType, paddingCount, oldKeys, shiftState, shuffle,
				silenceClick, touchMode);
	}

	/**
	 * For normalizing keypad popup
	 */
	private int getMappedX(int x) {
		// Snaps a width to the nearer of the two column bounds around it, ties going to the lower
		// one. With bounds 90, 190 and 290, x of 150 gives 190 because 40 is less than 60, x of
		// 130 gives 90, and x of 50 gives the first bound, 90. Without columnBounds, or when no
		// checked bound reaches x, x is returned as it is.
		if (columnBounds == null) {
			return x;
		}

		for (int colIdx = 1; colIdx < columnBounds.size(); colIdx++) {
			if (columnBounds.get(colIdx) != null
					&& columnBounds.get(colIdx) >= x) {
				if (colIdx == 1) {
					return columnBounds.get(colIdx);
				} else {
					if (columnBounds.get(colIdx) - x >= x
							- columnBounds.get(colIdx - 1)) {
						return columnBounds.get(colIdx - 1);
					} else {
						return columnBounds.get(colIdx);
					}
				}
			}
		}

		return x;
	}

	/**
	 * Places position i by 11-slot bands: 0 to 10 row 0, 11 to 21 row 1, 22 to 32 row 2, 33 to 42
	 * row 3; higher positions are not added. With isLayedOut true the button is inserted at i mod
	 * 11, so position 25 goes to row 2 at child index 3, and the row must already hold at least
	 * that many children.
	 */
	private void addKeyToRow(int i, KeyButton button, boolean isLayedOut) {
		if (!isLayedOut) {
			if (i < 11) {
				rowLayouts[0].addView(button);
				button.row = 0;
			} else if (i < 22) {
				rowLayouts[1].addView(button);
				button.row = 1;
			} else if (i < 33) {
				rowLayouts[2].addView(button);
				button.row = 2;
			} else if (i < 43) {
				rowLayouts[3].addView(button);
				button.row = 3;
			}
		} else {
			if (i < 11) {
				rowLayouts[0].addView(button, i);
				button.row = 0;
			} else if (i < 22) {
				rowLayouts[1].addView(button, i % 11);
				button.row = 1;
			} else if (i < 33) {
				rowLayouts[2].addView(button, i % 11);
				button.row = 2;
			} else if (i < 43) {
				rowLayouts[3].addView(button, i % 11);
				button.row = 3;
			}
		}
	}

	/**
	 * Same insertion scheme as createDummyIndexes, except that types 7 and 8 use the fixed
	 * five-insert pattern and type 9 its own bases 0, 0, 11, 22 and 22; every drawn value is
	 * recorded so restoreDummyKeys can replay it. The list is saved under this type's category
	 * unless Utils.getReArrangeKeypad is true.
	 */
	private void createDummyKeys(Context context) {
		int keyLen = keyBuffer.length();
		int maxChars = keyLen;

		maxChars += paddingCount; // Add the number of dummy keys specified.

		ArrayList<Integer> dummyIndexList = new ArrayList<Integer>();

		try {
			SecureRandom sr = SecureRandom.getInstance(StringDecoder.decode(""));
			int nextIndex = 0;

			switch (keyPadType) {
			case 5:
			case 6:
				// For these types the list holds the offset within the row band, not the absolute
				// index; restoreDummyKeys adds the base again.
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 0, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 11, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(10);
				keyBuffer.insert(nextIndex + 22, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 22, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(8);
				keyBuffer.insert(nextIndex + 33, ' ');
				dummyIndexList.add(nextIndex);
				break;
			case 7:
			case 8:
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 0, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 11, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(10);
				keyBuffer.insert(nextIndex + 22, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(11);
				keyBuffer.insert(nextIndex + 22, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(8);
				keyBuffer.insert(nextIndex + 33, ' ');
				dummyIndexList.add(nextIndex);
				break;
			case 9:
				nextIndex = sr.nextInt(10);
				keyBuffer.insert(nextIndex + 0, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(10);
				keyBuffer.insert(nextIndex + 0, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(10);
				keyBuffer.insert(nextIndex + 11, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(10);
				keyBuffer.insert(nextIndex + 22, ' ');
				dummyIndexList.add(nextIndex);
				nextIndex = sr.nextInt(8);
				keyBuffer.insert(nextIndex + 22, ' ');
				dummyIndexList.add(nextIndex);
				break;
			default:
				// Here the list holds absolute indexes in insertion order, for example 3 then 7
				// for a ten-digit buffer with paddingCount 2; replaying them in the same order
				// rebuilds the same buffer because each index was drawn against the buffer as it
				// then stood.
				while (keyLen < maxChars) {
					Logger.info(KeypadView.TAG, Pbkdf2.xorString("")
							+ keyLen + StringDecoder.decode("") + maxChars);
					nextIndex = sr.nextInt(keyLen);
					keyBuffer.insert(nextIndex, ' ');
					dummyIndexList.add(nextIndex);
					int keyBufferLength = keyBuffer.length();
					if (keyLen < keyBufferLength) {
						keyLen = keyBufferLength;
					}
				}
				break;
			}

		} catch (NoSuchAlgorithmException e) {
			Logger.info(Pbkdf2.xorString(const_.S2(5682)), e.getStackTrace()
					.toString());
		}

		if (keyPadType == 9) {
			keyBuffer.append(StringDecoder.decode(const_.S2(5683)));
		}

		// Saved only when Utils.getReArrangeKeypad is false, which is also when initReArrange
		// prefers a saved list; text types 5 to 8, symbol types 2, 3 and 9, and all other types
		// use separate stores.
		if (!Utils.getReArrangeKeypad(this.context)) {
			if (keyPadType == 6
					|| keyPadType == 5
					|| keyPadType == 8
					|| keyPadType == 7) {
				Utils.saveDummyTextIndexList(this.context, dummyIndexList);
			} else if (keyPadType == 2
					|| keyPadType == 3
					|| keyPadType == 9) {
				Utils.saveDummySymbolIndexList(this.context, dummyIndexList);
			} else {
				Utils.saveDummyNumberIndexList(this.context, dummyIndexList);
			}
		}
	}

	/**
	 * Replays a list saved by createDummyKeys into keyBuffer in the same order. Types 5 to 8 need
	 * at least five entries, added to the bases 0, 11, 22, 22 and 33; every other type inserts
	 * each entry at its stored index. A failing generator lookup skips all the inserts and is only
	 * logged.
	 */
	private void restoreDummyKeys(Context context, ArrayList<Integer> indexList) {
		int i;

		try {
			SecureRandom.getInstance(StringDecoder.decode(""));
			int nextIndex = 0;

			switch (keyPadType) {
			case 5:
			case 6:
				nextIndex = indexList.get(0);
				keyBuffer.insert(nextIndex + 0, ' ');
				nextIndex = indexList.get(1);
				keyBuffer.insert(nextIndex + 11, ' ');
				nextIndex = indexList.get(2);
				keyBuffer.insert(nextIndex + 22, ' ');
				nextIndex = indexList.get(3);
				keyBuffer.insert(nextIndex + 22, ' ');
				nextIndex = indexList.get(4);
				keyBuffer.insert(nextIndex + 33, ' ');
				break;
			case 7:
			case 8:
				nextIndex = indexList.get(0);
				keyBuffer.insert(nextIndex + 0, ' ');
				nextIndex = indexList.get(1);
				keyBuffer.insert(nextIndex + 11, ' ');
				nextIndex = indexList.get(2);
				keyBuffer.insert(nextIndex + 22, ' ');
				nextIndex = indexList.get(3);
				keyBuffer.insert(nextIndex + 22, ' ');
				nextIndex = indexList.get(4);
				keyBuffer.insert(nextIndex + 33, ' ');
				break;
			default:
				int index = 0;
				for (i = 0; i < indexList.size(); i++) {
					nextIndex = indexList.get(index++);
					keyBuffer.insert(nextIndex, ' ');
				}
				break;
			}

		} catch (NoSuchAlgorithmException e) {
			Logger.info(Pbkdf2.xorString(const_.S2(5684)), e.getStackTrace()
					.toString());
		}

		// Same trailing entries for type 9 as createDummyKeys appends.
		if (keyPadType == 9) {
			keyBuffer.append(StringDecoder.decode(const_.S2(5685)));
		}
	}

	/**
	 * Scans source in ascending order, so each insert lands at the source's index after earlier
	 * inserts have shifted target; characters other than space are ignored. target must be at
	 * least as long as each index reached, or insert throws StringIndexOutOfBoundsException.
	 */
	private void copySpaces(StringBuffer source, StringBuffer target) {
		int i, keyLen = source.length();
		for (i = 0; i < keyLen; i++) {
			if (source.charAt(i) == ' ') {
				target.insert(i, ' ');
			}
		}
	}

	/**
	 * Collects, in ascending order, the positions among the first 43 buttons whose code is
	 * KEY_CODE_DUMMY; slots 0 to 42 must all hold buttons.
	 */
	private void collectDummyKeys(ArrayList<Integer> tokens) {
		for (int i = 0; i < 43; i++) {
			if (keyButtons[i].keyCode == KEY_CODE_DUMMY) {
				tokens.add(i);
			}
		}
	}

	/**
	 * Adds count distinct positions drawn from the row's 11-slot band, skipping 33, 42, 43 and any
	 * position already in tokens. Row 3 spans 33 to 43 and so offers only 34 to 41; count must not
	 * exceed the free positions left in the band, since the loop redraws until it finds one.
	 */
	private void addRandomIndexes(ArrayList<Integer> tokens, int row, int count) {
		Random random = new SecureRandom();

		int start = row * 11;

		for (int ii = 0; ii < count; ii++) {
			int randIndex = random.nextInt(11);
			randIndex += start;

			// Skip reserved positions and indexes already taken
			while (randIndex == 33 || randIndex == 43 || randIndex == 42
					|| tokens.contains(randIndex)) {
				randIndex = random.nextInt(11);
				randIndex += start;
			}

			tokens.add(randIndex);
		}
	}

	public static int getGalaxyTabSupport() {
		return galaxyTabSupport;
	}

	/**
	 * Draws an opaque rounded rectangle the size of the bitmap, then draws the bitmap with SRC_IN
	 * so only pixels inside the rectangle survive; the corners of the new ARGB_8888 bitmap stay
	 * transparent. The paint colour only supplies coverage, as SRC_IN keeps the source colours,
	 * and pixels is the corner radius on both axes.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xFF424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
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
	 * Rounds corners with a 12-pixel radius; the decoded bitmap can be recycled because the
	 * returned drawable wraps the separate output bitmap.
	 */
	public static Drawable getRoundedDrawable(Resources resource, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(resource, resId);
		Bitmap roundedBitmap = getRoundedCornerBitmap(bitmap, 12);
		BitmapDrawable drawable = new BitmapDrawable(resource, roundedBitmap);
		bitmap.recycle();
		return drawable;
	}

	/**
	 * Concatenates three looked-up strings with Global.CMVP_MODULE_SUPPORT_MODE after the first.
	 */
	public static String getVersion() {
		return (Pbkdf2.xorString(const_.S2(5686))
				+ Global.CMVP_MODULE_SUPPORT_MODE
				+ StringDecoder.decode(const_.S2(5687)) 
				+ const_.S2(5688));
	}

	/**
	 * Derives the horizontal layout from the device and one reference image, a digit key or, for
	 * type 4, a number pad key. keyPadWidth picks a gap weight by screen type, orientation and
	 * keypad type, and scaleRate is the factor that makes keyColumns images and their gaps fill
	 * the target width minus both margins. Gaps and margins are then recomputed with that factor
	 * and the keys centred on screenWidth, which is returned.
	 */
	protected int DetectResolution() {
		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo();
		}

		deviceInfo.init(context);
		deviceInfo.detect();

		screenHeight = deviceInfo.getHeight();
		screenWidth = deviceInfo.getWidth();
		density = deviceInfo.getDensity();
		deviceScale = deviceInfo.getScaleRate();

		float divideFactor;
		int fixedRate;
		int keyPadWidth = 4;
		int keyColumns = 11;

		// fixedRate is the base margin, extraGap when not negative and 4 otherwise; it only feeds
		// the first, unscaled leftMargin.
		if (extraGap >= 0) {
			fixedRate = extraGap;
		} else {
			fixedRate = 4;
		}

		if (this.keyPadType == 4) {
			keyColumns = 4;
		}

		if (deviceInfo.screenType >= 9 && deviceScale < 2.0) {
			if (this.keyPadType == 4) {
				if (!deviceInfo.portrait) {
					keyPadWidth = 3;
				} else {
					keyPadWidth = 4;
				}
			} else {
				if (!deviceInfo.portrait) {
					keyPadWidth = 12;
				} else {
					keyPadWidth = 4;
				}
			}
		} else {
			if (this.keyPadType == 4) {
				keyPadWidth = 7;
				if (!deviceInfo.portrait) {
					keyPadWidth = 4;
				}
			} else {
				if (deviceInfo.portrait) {
					keyPadWidth = 3;
				} else {
					keyPadWidth = 4;
				}
			}
		}

		// The product is truncated to an int before use, so a weight of 3 and a rate of 2.5 give
		// 7, not 7.5.
		if (this.keyPadType == 4) {
			divideFactor = (int) (keyPadWidth * TransKeyActivity.numPadGapRate);
		} else {
			divideFactor = (int) (keyPadWidth * TransKeyActivity.keyGapRate);
		}

		// First gap estimate, needed to compute scaleRate below and replaced once scaleRate is
		// known.
		keyGapX = (int) (deviceScale * divideFactor / 1.5F);
		leftMargin = (int) ((fixedRate) * deviceScale);

		int layoutId = 0;

		if (this.keyPadType == 4) {
			layoutId = resources.getIdentifier(keyImagePrefixes[PREFIX_NUM_PAD]
					+ Pbkdf2.xorString(const_.S2(5689)), StringDecoder.decode(const_.S2(5690)), packageName);
		} else {
			layoutId = resources.getIdentifier(
					keyImagePrefixes[PREFIX_DIGIT]
							+ Pbkdf2.xorString(const_.S2(5689)),
					StringDecoder.decode(const_.S2(5690)), packageName);
		}

		Drawable drawable = resources.getDrawable(layoutId);
		int nImageWidth = drawable.getIntrinsicWidth();

		// Target width for scaling; some screen types use a fixed width instead of screenWidth,
		// for example 1024 minus 276, that is 748, for type 11 with a navigation bar.
		int tabletWidth = screenWidth;

		/* When tablet device */
		if (deviceInfo.screenType == 2 || deviceInfo.screenType == 3) {
			if (deviceInfo.isTabletDevice()) {
				tabletWidth = 320;
			}
		} else if (deviceInfo.screenType == 6) {
			if (deviceInfo.isTabletDevice()) {
				tabletWidth = 800;
			}
		} else if (deviceInfo.screenType == 8) {
			if (galaxyTabSupport == 1) {
				if (deviceInfo.hasNavigationBar()) {
					tabletWidth = 480;
				} else {
					tabletWidth = 800;
				}
			}
		} else if (deviceInfo.screenType == 11) {
			if (deviceInfo.hasNavigationBar()) {
				tabletWidth = (1024 - 276);
			} else {
				tabletWidth = 1024;
			}
		}

		Logger.info(const_.S2(5691),
				Pbkdf2.xorString(const_.S2(5692)) + tabletWidth);

		// Worked example: screenWidth 1080, deviceScale 3, extraGap 0, divideFactor 6 and a
		// 30-pixel image give a first gap of 12 and a margin of 0, so scaleRate is 1080 over 330
		// plus 120, which is 2.4. The gap then becomes 6 times 2.4 times 3 over 1.5, truncated to
		// 28, and leftMargin becomes 1080 minus 72 times 11 minus 28 times 10, halved, which is 4.
		scaleRate = (tabletWidth - 0.0F - leftMargin * 2)
				/ (nImageWidth * keyColumns + keyGapX * (keyColumns - 1));

		keyGapX = (int) (divideFactor * scaleRate * deviceScale / 1.5F);
		keyGap = keyGapX;
		keyGapPad = keyGapX;
		keyGapRow = keyGapX;

		leftMargin = (screenWidth - (Math.round(scaleRate * nImageWidth)
				* keyColumns + keyGapX * (keyColumns - 1))) / 2;

		// Bound n is n column widths plus n minus 1 gaps, so the example above gives 72, 172, 272
		// and so on.
		int colWidth = Math.round(nImageWidth * scaleRate);
		int i = 0;

		if (columnBounds == null) {
			columnBounds = new HashMap<Integer, Integer>();
		}

		while (i < keyColumns) {
			columnBounds.put(i + 1, Math.round(colWidth * (i + 1) + keyGapX
					* i));
			i++;
		}

		return screenWidth;
	}

	/**
	 * Linear search of keyInfoMap for the first key whose box contains the point, edges included;
	 * returns null when none does. A point on an edge shared by two keys matches whichever the
	 * HashMap yields first. Spaces in keyBuffer become dummy keys that are never registered, so
	 * touches on them find no key.
	 */
	public KeyButton GetCurrentKeyInfo(int x, int y) {
		Object keyInfoObj = null;

		Set<Map.Entry<Integer, Object>> keyInfoSet = keyInfoMap.entrySet();
		Iterator<Map.Entry<Integer, Object>> iterator = keyInfoSet.iterator();

		while (iterator.hasNext()) {
			Map.Entry<Integer, Object> keyInfoEntry = iterator.next();
			keyInfoObj = keyInfoEntry.getValue();

			KeyButton keyInfo = (KeyButton) keyInfoObj;

			if (x >= keyInfo.keyLeft && x <= keyInfo.keyRight) {
				if (y >= keyInfo.keyTop && y <= keyInfo.keyBottom) {
					Logger.warn(const_.S2(5698),
							StringDecoder.decode(const_.S2(5699)) + keyInfo.keyLeft
							+ Pbkdf2.xorString(const_.S2(5700)) + keyInfo.keyTop
							+ StringDecoder.decode(const_.S2(5701)) + keyInfo.keyRight
							+ Pbkdf2.xorString(const_.S2(5702)) + keyInfo.keyBottom);

					return keyInfo;
				}
			}
		}

		return null;
	}

	/**
	 * Computes a key's box in this view's coordinates and registers the key in keyInfoMap under
	 * keyCode. The key size comes from the first image seen while keyWidth or keyHeight is zero
	 * and is then reused for every key, so getImageSize must find that image. Column c starts at
	 * leftMargin plus c widths and c gaps, row r at topPadding plus keyGap plus r heights and r
	 * gaps, with topOffset and navigation-bar extras added.
	 */
	public void KeyInfoAddList(KeyButton key, int keyCode, String switchImagePos,
			int row, int colPos) {
		if (keyWidth == 0 || keyHeight == 0) {
			Rect tmpRec = getImageSize(switchImagePos);

			keyWidth = tmpRec.right - tmpRec.left;
			keyHeight = tmpRec.bottom - tmpRec.top;

			keyWidth = java.lang.Math.round(keyWidth * scaleRate);

			if (keyPadType != 4) {
				if (keyScale != 0) {
					keyHeight = java.lang.Math.round(keyHeight * scaleRate
							* keyScale);
				} else {
					keyHeight = java.lang.Math.round(keyHeight * scaleRate);
				}
			} else {
				if (keyScale4 != 0) {
					keyHeight = java.lang.Math
							.round(keyHeight * scaleRate * keyScale4);
				} else {
					keyHeight = java.lang.Math.round(keyHeight * scaleRate);
				}
			}
		}

		// Row 3 starts with a special key, so its columns move right by one, or by two when that
		// key is wider than one and a half keys: with keyWidth 72 and lastKeyGap 120, above 108,
		// column 1 becomes 3.
		if (row == 3) {
			if (lastKeyGap > keyWidth * 1.5f) {
				colPos++;
			}

			colPos++;
		}

		int dpos_x;
		if (keyPadType == 4) {
			dpos_x = leftMargin + (keyWidth * colPos) + (keyGapRow * colPos);
		} else {
			dpos_x = leftMargin + (keyWidth * colPos) + (keyGapX * colPos);
		}

		// For example keyHeight 100, keyGap 28 and row 2 give 28 plus 200 plus 56, that is 284,
		// before the additions below.
		int dpos_y = topPadding + keyGap + (keyHeight * row) + (keyGap * row);

		if (deviceInfo.hasNavigationBar()) {
			dpos_y += rowGap * (row + 1);
		}

		// Reflect extraBottomMargin
		if (deviceInfo.hasNavigationBar() && row > 3) {
			dpos_y += extraBottomMargin;
		}

		dpos_y += topOffset;

		key.setInfo(keyCode, dpos_x, dpos_y, keyWidth, keyHeight, row, colPos,
				switchImagePos);

		Integer keyNum = new Integer(keyCode);

		keyInfoMap.put(keyNum, key);
	}

	/**
	 * Only shows a long toast: for deviceType 3 when galaxyTabSupport is 0 or 1, or for one of
	 * four exact screen sizes when galaxyTabSupport is 0.
	 */
	public void SetCompleteButton(boolean value) {
		if (deviceInfo.deviceType == 3
				&& (galaxyTabSupport == 0 || galaxyTabSupport == 1)) {
			Toast.makeText(context,
					StringDecoder.decode(const_.S2(5703)),
					Toast.LENGTH_LONG).show();
		} else if ((screenWidth == 1024 && screenHeight == 600)
				|| (screenWidth == 600 && screenHeight == 1024)
				|| (screenWidth == 800 && screenHeight == 600)
				|| (screenWidth == 600 && screenHeight == 800)) {
			if (galaxyTabSupport == 0) {
				Toast.makeText(
						context,
						Pbkdf2.xorString(const_.S2(5704)),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds every button from keyBuffer and the chosen layout table. Rows 0 to 2 take 11 buffer
	 * entries each, or 4 on the number pad, which stops after row 2; row 3 takes a special key,
	 * eight entries and a second special key. buttonIndex and keyImageCount advance for every
	 * button, stringIndex for every buffer entry read and keyIndex for every real key, so a change
	 * to one branch must keep all four consistent.
	 */
	public void createKeyboardLayOut() {
		// On this device type with galaxyTabSupport 0 or 1 no key is built and only a toast is
		// shown.
		if (deviceInfo.deviceType == 3
				&& (galaxyTabSupport == 0 || galaxyTabSupport == 1)) {
			Toast.makeText(context,
					StringDecoder.decode(const_.S2(5705)),
					Toast.LENGTH_LONG).show();
		} else {
			// Static settings of TransKeyActivity are read at build time, which is inside the
			// constructor, so they must be set before the keypad is created.
			shiftOn = TransKeyActivity.shiftOn;
			specialChars = TransKeyActivity.specialChars;
			dragMode = TransKeyActivity.dragMode;
			keyScale = TransKeyActivity.keyScale;
			keyScale4 = TransKeyActivity.keyScale4;
			fastMode = TransKeyActivity.fastMode;

			// Height scaling applies only in portrait.
			if (!deviceInfo.portrait) {
				keyScale = 0;
				keyScale4 = 0;
			}

			Logger.info(
					const_.S2(5706),
					Pbkdf2.xorString(const_.S2(5707)) + screenWidth
							+ StringDecoder.decode(const_.S2(5708))
							+ screenHeight);

			// These four exact screen sizes build no keys when galaxyTabSupport is 0.
			if (((screenWidth == 1024 && screenHeight == 600)
					|| (screenWidth == 600 && screenHeight == 1024)
					|| (screenWidth == 800 && screenHeight == 600)
					|| (screenWidth == 600 && screenHeight == 800))
					&& galaxyTabSupport == 0) {
				Toast.makeText(
						context,
						Pbkdf2.xorString(const_.S2(5709)),
						Toast.LENGTH_LONG).show();
			} else {
				// Plain table by default, symbol table for type 9 and number pad table for type 4,
				// each replaced by its rearranged twin in numPadMode.
				int layout[][] = layoutPlain;
				if (numPadMode == true) {
					layout = layoutPlainRearranged;
				}

				int rowCount = 4;
				int colCount = 11;

				if (this.keyPadType == 4) {
					layout = layoutNumPad;
					if (numPadMode) {
						layout = layoutNumPadRearranged;
					}
					resources.getIdentifier(dummyNumericKeyName,
							StringDecoder.decode(const_.S2(5710)), packageName);
					colCount = 4;
				} else {
					if (this.keyPadType == 9) {
						layout = layoutSymbol;
						if (numPadMode) {
							layout = layoutSymbolRearranged;
						}
					}
					resources.getIdentifier(dummyKeyName,
							Pbkdf2.xorString(const_.S2(5711)), packageName);
				}

				// Number of real characters for the type; once keyIndex reaches it, the next
				// non-space entry ends the row instead of becoming a key.
				int iMaxChars = 0;

				switch (keyPadType) {
				case 4:
					iMaxChars = BaseActivity.STRING_TABLE4.length;
					break;
				case 5:
					iMaxChars = BaseActivity.STRING_TABLE5.length;
					break;
				case 6:
					iMaxChars = BaseActivity.STRING_TABLE6.length;
					break;
				case 7:
					iMaxChars = BaseActivity.STRING_TABLE7.length;
					break;
				case 8:
					iMaxChars = BaseActivity.STRING_TABLE8.length;
					break;
				case 9:
					iMaxChars = BaseActivity.STRING_TABLE9.length;
					break;
				}

				loadResourceIds();

				// Restarts dummy image numbering for this layout.
				emptyKeyIndex = 0;

				String switchImagePos = null;
				// index advances once for each of row 3's two special keys, so the function row
				// skips that many entries of the chosen table; it stays 0 on the number pad, which
				// never reaches row 3.
				int index = 0;
				int keyIndex = 0;
				int stringIndex = 0;

				for (int i = 0; i < rowCount; i++) {
					// The number pad has three character rows, so its row 3 and special keys are
					// never built.
					if (keyPadType == 4 && i == 3) {
						break;
					}

					// Row layouts are looked up by name inside rootView, which setupKeypad
					// attached before this call.
					int rowNumber = resources.getIdentifier(rowLayoutIds[i],
							StringDecoder.decode(""), packageName);
					rowLayouts[i] = (LinearLayout) findViewById(rowNumber);

					for (int j = 0; j < colCount; j++) {
						// params serves row 3's special keys and paramsBottom the character and
						// dummy keys; both get keyGap above, plus rowGap with a navigation bar.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams paramsBottom = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						paramsBottom.topMargin = keyGap;
						paramsBottom.topMargin += deviceInfo
								.hasNavigationBar() ? rowGap : 0;
						paramsBottom.bottomMargin = 0;

						params.topMargin = keyGap;
						params.topMargin += deviceInfo.hasNavigationBar() ? rowGap
								: 0;

						// Add in extra top margin on first row
						if (i == 0) {
							paramsBottom.topMargin += topOffset;
						}

						params.bottomMargin = 0;

						// The first button of a row takes leftMargin; in row 3 of a character
						// keypad that button is the special key, so the character key built after
						// it at the same j takes keyGapX instead.
						if (j == 0) {
							params.leftMargin = leftMargin;
							params.rightMargin = 0;
							paramsBottom.leftMargin = (keyPadType != 4
									&& i == 3) ? keyGapX : leftMargin;
							paramsBottom.rightMargin = 0;
						} else {
							if (keyPadType == 4) {
								paramsBottom.leftMargin = keyGapRow;
								paramsBottom.rightMargin = 0;
								params.leftMargin = keyGapPad;
								params.rightMargin = 0;
								if (numPadMode) {
									if (i == 2) {
										// Extra space under the third number pad row in
										// numPadMode.
										paramsBottom.bottomMargin = 15;
									}
								}
							} else {
								paramsBottom.leftMargin = keyGapX;
								paramsBottom.rightMargin = 0;
								params.leftMargin = keyGapPad;
								params.rightMargin = 0;
							}
						}

						// Row 3 closes the character rows, so its bottom margins and two special
						// keys are handled here.
						if (i == 3) {
							Logger.info(
									const_.S2(5712),
									Pbkdf2.xorString("") + screenWidth
											+ StringDecoder.decode(const_.S2(5713)) + screenHeight
											+ Pbkdf2.xorString(const_.S2(5714)) + extraBottomMargin);

							// Bottom margin of the last character row
							if (deviceInfo.hasNavigationBar()) {
								// A positive extraBottomMargin is capped at 50 and a negative one
								// floored at -5, so 80 becomes 50 and -12 becomes -5, and the
								// clamped value is written back to the field; zero leaves both
								// margins at 0.
								if (screenHeight != 0 && screenWidth != 0) {
									if (extraBottomMargin >= 1) {
										if (extraBottomMargin >= 50) {
											extraBottomMargin = 50;
											Logger.info(
													const_.S2(5715),
													StringDecoder.decode(const_.S2(5716))
															+ extraBottomMargin);
										} else if (extraBottomMargin > 0) {
											Logger.info(
													const_.S2(5717),
													Pbkdf2.xorString(const_.S2(5718))
															+ extraBottomMargin);

										}
										paramsBottom.bottomMargin = extraBottomMargin;
										params.bottomMargin = extraBottomMargin;

									} else if (extraBottomMargin < 0) {
										if (extraBottomMargin < -5) {
											extraBottomMargin = -5;
										}

										paramsBottom.bottomMargin = extraBottomMargin;
										params.bottomMargin = extraBottomMargin;
									}
								}
							}

							/* 1st cell */
							if (j == 0) {
								// Left special key of row 3, whose code comes from layoutPlain row
								// 0; types 6 and 8 show a shift-style image named by
								// useDefaultShift with a description chosen by fastMode, other
								// types a fixed image.
								if (keyButtons[buttonIndex] == null) {
									keyButtons[buttonIndex] = new KeyButton(this.context,
											layoutPlain[0][1]);
								}

								if (keyPadType != 6 && keyPadType != 8) {
									switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
											+ Pbkdf2.xorString(const_.S2(5719));
									keyButtons[buttonIndex].setContentDescription(StringDecoder.decode(const_.S2(5720)));
								} else {
									if (fastMode) {
										keyButtons[buttonIndex].setContentDescription(StringDecoder.decode(const_.S2(5721)));
									} else {
										keyButtons[buttonIndex].setContentDescription(Pbkdf2.xorString(const_.S2(5722)));
									}

									if (!useDefaultShift) {
										switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
												+ const_.S2(5723);
									} else {
										switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
												+ StringDecoder.decode(const_.S2(5724));
									}
								}

								// Image and size are set only for an empty slot, which setupKeypad
								// guarantees on a fresh build.
								if (keyImageRects[keyImageCount] == null) {
									keyImageRects[keyImageCount] = setKeyImage(
											keyButtons[buttonIndex], switchImagePos,
											switchImagePos + Pbkdf2.xorString(const_.S2(5725)));
								}

								keyButtons[buttonIndex].setOnClickListener(this);
								// Width is snapped to a column bound so keys line up across rows;
								// height uses scaleRate alone.
								params.width = getMappedX(Math
										.round(keyImageRects[keyImageCount].right
												* scaleRate));
								params.height = Math.round(keyImageRects[keyImageCount].bottom
										* scaleRate);
								keyButtons[buttonIndex].setLayoutParams(params);
								keyButtons[buttonIndex].setFocusable(false);

								rowLayouts[i].addView(keyButtons[buttonIndex]);

								if (silentClick) {
									keyButtons[buttonIndex].setSoundEffectsEnabled(false);
								}

								buttonIndex++;
								index++;

								getImageSize(switchImagePos);
								// Scaled width of this special key, which KeyInfoAddList compares
								// with keyWidth to shift row 3's columns.
								lastKeyGap = java.lang.Math
										.round((keyImageRects[keyImageCount].right - keyImageRects[keyImageCount].left)
												* scaleRate);
								keyImageCount++;
							}

							/* 9th cell */
							if (j == 8) {
								// Right special key of row 3, named and coded from layoutPlain row
								// 1; the break below ends row 3 before a ninth buffer entry is
								// read, so row 3 holds entries only for j from 0 to 7.
								switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
										+ layoutPlain[1][0];

								if (keyButtons[buttonIndex] == null) {
									keyButtons[buttonIndex] = new KeyButton(
											this.context, layoutPlain[1][1]);
								}

								if (keyImageRects[keyImageCount] == null) {
									keyImageRects[keyImageCount] = setKeyImage(
											keyButtons[buttonIndex],
											switchImagePos,
											switchImagePos
													+ StringDecoder.decode(const_.S2(5726)));
								}

								keyButtons[buttonIndex]
										.setOnClickListener(this);
								params.width = getMappedX(Math
										.round(keyImageRects[keyImageCount].right
												* scaleRate));
								params.height = Math
										.round(keyImageRects[keyImageCount].bottom
												* scaleRate);

								keyButtons[buttonIndex].setLayoutParams(params);
								keyButtons[buttonIndex].setFocusable(false);

								if (contentDescEnabled) {
									keyButtons[buttonIndex]
											.setContentDescription(Pbkdf2.xorString(const_.S2(5727)));
								} else {
									keyButtons[buttonIndex]
											.setContentDescription(StringDecoder.decode(const_.S2(5728)));
								}
								rowLayouts[i].addView(keyButtons[buttonIndex]);

								if (silentClick) {
									keyButtons[buttonIndex]
											.setSoundEffectsEnabled(false);
								}

								buttonIndex++;
								index++;
								keyImageCount++;

								break;
							}
						}

						// The buffer ran out: end this row.
						if (stringIndex >= keyBuffer.length()) {
							break;
						}

						char tempChar = keyBuffer.charAt(stringIndex++);
						if (tempChar == ' ') /* Dummy key */
						{
							// A space becomes a dummy key with a touch listener but no click
							// listener and no keyInfoMap entry, so it sends no key of its own.
							if (keyButtons[buttonIndex] == null) {
								keyButtons[buttonIndex] = new KeyButton(this.context,
										KEY_CODE_DUMMY);
							}

							// With shiftOn each dummy gets a numbered image name, so no two
							// dummies share an image name.
							if (keyPadType == 4) {
								if (!shiftOn) {
									switchImagePos = dummyNumericKeyName;
								} else {
									switchImagePos = dummyNumericKeyName
											+ Pbkdf2.xorString(const_.S2(5729)) + (emptyKeyIndex++);
								}
							} else {
								if (!shiftOn) {
									switchImagePos = dummyKeyName;
								} else {
									switchImagePos = dummyKeyName
											+ StringDecoder.decode(const_.S2(5730))
											+ (emptyKeyIndex++);
								}
							}

							if (keyImageRects[keyImageCount] == null) {
								keyImageRects[keyImageCount] = setKeyImage(
										keyButtons[buttonIndex], switchImagePos,
										switchImagePos);
							}

							keyButtons[buttonIndex].setOnTouchListener(this);
							paramsBottom.width = getMappedX(Math
									.round(keyImageRects[keyImageCount].right
											* scaleRate));
							paramsBottom.height = Math
									.round(keyImageRects[keyImageCount].bottom
											* scaleRate);

							keyButtons[buttonIndex]
									.setLayoutParams(paramsBottom);

							keyButtons[buttonIndex]
									.setContentDescription("");

							rowLayouts[i].addView(keyButtons[buttonIndex]);

							buttonIndex++;
							keyImageCount++;
						} else /* Character key */
						{
							// Character key, while real keys remain.
							if (keyIndex < iMaxChars) {
								char asciiChar = 0x00;
								// keyBuffer entries go through TransKeyCipher.DEC_WORD; the
								// resulting char picks the image and is the code registered by
								// KeyInfoAddList.
								asciiChar = (char) TransKeyCipher.DEC_WORD(tempChar);
								int imageIndex;

								// Letters use their alphabet position, so c and C both give image
								// number 2 under different prefixes; digits and other characters
								// use keyIndex, the key's position among real keys.
								if (Character.isLowerCase(asciiChar)) {
									imageIndex = asciiChar - 97;
									switchImagePos = keyImagePrefixes[PREFIX_LOWER]
											+ imageIndex;
								} else if (Character.isUpperCase(asciiChar)) {
									imageIndex = asciiChar - 65;
									switchImagePos = keyImagePrefixes[PREFIX_UPPER]
											+ imageIndex;
								} else if (Character.isDigit(asciiChar)) {
									if (keyPadType == 4) {
										switchImagePos = keyImagePrefixes[PREFIX_NUM_PAD]
												+ keyIndex;
									} else {
										switchImagePos = keyImagePrefixes[PREFIX_DIGIT]
												+ keyIndex;
									}
								} else if (Character.isSpace(asciiChar)) {
									// space keeps the previous image name
								}
								// special
								else {
									// Symbols at positions 10 to 20 reuse the digit images; from
									// 21 on the number drops by 11, so position 25 uses symbol
									// image 14, and below 10 the position is used as is.
									imageIndex = keyIndex;
									if (imageIndex >= 10 && imageIndex < 21) // Use
																	// existing
																	// numerics
									{
										switchImagePos = keyImagePrefixes[PREFIX_DIGIT]
												+ keyIndex;
									} else {
										if (imageIndex >= 21) {
											imageIndex -= 11;
										}
										switchImagePos = keyImagePrefixes[PREFIX_SYMBOL]
												+ imageIndex;
									}
								}

								// A new button starts with keyIndex as its code, which the buckets
								// below read.
								if (keyButtons[buttonIndex] == null) {
									keyButtons[buttonIndex] = new KeyButton(
											this.context, keyIndex);
								}

								if (!isSpecialChar(asciiChar)) {
									keyButtons[buttonIndex].setClickable(true);
									keyButtons[buttonIndex]
											.setOnTouchListener(this);
									keyButtons[buttonIndex]
											.setOnClickListener(this);
								} else { // Excluded special chars become dummy keys
									// The button's code picks a bucket: up to 8, up to 18, up to
									// 27, up to 31, so code 20 counts in bucket 2. The key keeps
									// its slot and layout but gets the dummy image and
									// KEY_CODE_DUMMY, and so no content description below.
									switchImagePos = dummyKeyName;

									if (keyButtons[buttonIndex].keyCode <= 8) {
										dummyCounts[0]++;
									} else if (keyButtons[buttonIndex].keyCode <= 18) {
										dummyCounts[1]++;
									} else if (keyButtons[buttonIndex].keyCode <= 27) {
										dummyCounts[2]++;
									} else if (keyButtons[buttonIndex].keyCode <= 31) {
										dummyCounts[3]++;
									}

									keyButtons[buttonIndex].keyCode = KEY_CODE_DUMMY;
								}

								if (keyButtons[buttonIndex].keyCode != KEY_CODE_DUMMY) {
									if (contentDescEnabled) {
										String contentDesc = keyLabelFor(String
												.valueOf(asciiChar));
										keyButtons[buttonIndex]
												.setContentDescription(contentDesc);
									} else {
										keyButtons[buttonIndex]
												.setContentDescription(Pbkdf2.xorString(const_.S2(5731)));
									}
								}

								// Called for every character key, not only for empty slots,
								// because the image depends on the character.
								keyImageRects[keyImageCount] = setKeyImage(
										keyButtons[buttonIndex],
										switchImagePos, switchImagePos
												+ StringDecoder.decode(const_.S2(5732)));
								paramsBottom
										.width = getMappedX(Math
												.round(keyImageRects[keyImageCount].right
														* scaleRate));
								paramsBottom.height = Math
										.round(keyImageRects[keyImageCount].bottom
												* scaleRate);

								keyButtons[buttonIndex]
										.setLayoutParams(paramsBottom);
								keyButtons[buttonIndex].setFocusable(false);

								rowLayouts[i].addView(keyButtons[buttonIndex]);

								// Recorded in build order so reArrangeKey can re-register keys
								// after moving them.
								keyChars[keyCount] = asciiChar;
								keyImageNames[keyCount] = switchImagePos;

								// Registered under the character's code at row i and column j.
								KeyInfoAddList(keyButtons[buttonIndex],
										asciiChar, switchImagePos, i, j);

								if (keyButtons[buttonIndex] != null
										&& silentClick) {
									keyButtons[buttonIndex]
											.setSoundEffectsEnabled(false);
								}

								keyCount++;
								buttonIndex++;
								keyIndex++;
								keyImageCount++;
							} else {
								// All real keys are placed; the rest of this row is left out.
								break;
							}
						}
					}
				}

				// Function row: one button per layout entry from index to the end of the table.
				String functionRow = rowLayoutIds[4];
				int rowNumber = resources.getIdentifier(functionRow,
						Pbkdf2.xorString(const_.S2(5733)), packageName);
				rowLayouts[4] = (LinearLayout) findViewById(rowNumber);

				// The function row continues after the entries used in the last character row
				int k, count = 0;
				int keyLength = layout.length;

				while (index < keyLength) {
					k = layout[index][1];

					// A close key is skipped by advancing index past it in these two cases.
					if (deviceInfo.screenType == 8 && galaxyTabSupport == 1) {
						if (k == KEY_CODE_CLOSE_2COLUM) {
							index++;
						}
					} else if (keyPadType == 4 && !labelEnabled
							&& k == KEY_CODE_CLOSE_2COLUM) {
						// Exclude close two-column button
						index++;
					}

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					// Vertical margins are keyGap on the character keypads, keyGapRow on the
					// number pad, and none on the number pad in numPadMode.
					if (numPadMode) {
						if (keyPadType != 4) {
							params.topMargin = keyGap;
							params.bottomMargin = keyGap;
						}
					} else {
						if (keyPadType == 4) {
							params.topMargin = keyGapRow;
							params.bottomMargin = keyGapRow;
						} else {
							params.topMargin = keyGap;
							params.bottomMargin = keyGap;
						}
					}

					// The first function key takes leftMargin, later ones keyGapRow on the number
					// pad and keyGapPad elsewhere.
					if (count == 0) {
						count++;
						params.leftMargin = leftMargin;
						params.rightMargin = 0;
					} else {
						if (keyPadType == 4) {
							params.leftMargin = keyGapRow;
						} else {
							params.leftMargin = keyGapPad;
						}
						params.rightMargin = 0;

						count++;
					}

					// With a shift state set, image 11 is swapped for 12 inside the static table,
					// so the swap stays for every later keypad that uses the same table.
					if (layout[index][0] == 11 && shiftState > 0) {
						layout[index][0] = 12;
					}

					/* When not Numpad type */
					if (keyPadType != 4) {
						// Space key on screen types from 8 up: numPadMode selects its image
						// suffix, and for type 8 with galaxyTabSupport 1 only numPadMode adds one.
						if (layout[index][1] == -4
								&& deviceInfo.screenType >= 8) { // KEY_CODE_SPACE
							if (deviceInfo.screenType == 8
									&& galaxyTabSupport == 1) {
								if (!numPadMode) {
									switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
											+ layout[index][0];
								} else {
									switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
											+ layout[index][0]
											+ Pbkdf2.xorString(const_.S2(5734));
								}
							} else {
								if (numPadMode) {
									switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
											+ layout[index][0]
											+ StringDecoder.decode(const_.S2(5735));
								} else {
									switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
											+ layout[index][0]
											+ Pbkdf2.xorString(const_.S2(5736));
								}
							}
						} else if (deviceInfo.screenType >= 8) {
							switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
									+ layout[index][0];

							if (switchImagePos
									.equals(Pbkdf2.xorString(const_.S2(5740)))
									&& numPadMode) {
								switchImagePos += StringDecoder.decode(const_.S2(5741));
							}
						} else {
							switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
									+ layout[index][0];

							if (switchImagePos
									.equals(StringDecoder.decode(const_.S2(5737)))) {
								if (!numPadMode) {
									switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
											+ layout[index][0]
											+ StringDecoder.decode(const_.S2(5739));
								} else {
									switchImagePos = keyImagePrefixes[PREFIX_SPECIAL]
											+ layout[index][0]
											+ Pbkdf2.xorString(const_.S2(5738));
								}
							}
						}
					} /* When Numpad type and not numpad mode */
					else if (!numPadMode) {
						// The chain of conditions holds whenever the entry's code is -8, the
						// delete code, and screenType is at least 1; with labelEnabled the delete
						// key gets a labelled image name, except on type 8 with galaxyTabSupport
						// 1.
						if ((layout[index][1] == -8 && deviceInfo.screenType >= 8)
								|| (layout[index][1] == -8 && deviceInfo.screenType >= 1)
								|| (layout[index][1] == -8 && deviceInfo.screenType >= 2)
								|| (layout[index][1] == -8 && deviceInfo.screenType >= 3)
								|| (layout[index][1] == -8 && deviceInfo.screenType >= 4)
								|| (layout[index][1] == -8 && deviceInfo.screenType >= 5)
								|| (layout[index][1] == -8 && deviceInfo.screenType >= 11)
								|| (layout[index][1] == -8 && deviceInfo.screenType >= 6)) {
							//Delete Button
							if (labelEnabled) {
								if (deviceInfo.screenType == 8
										&& galaxyTabSupport == 1) {
									switchImagePos = keyImagePrefixes[PREFIX_SHIFT]
											+ layout[index][0];
								} else {
									switchImagePos = keyImagePrefixes[PREFIX_SHIFT]
											+ layout[index][0]
											+ StringDecoder.decode(const_.S2(5739));
								}
							} else {
								switchImagePos = keyImagePrefixes[PREFIX_SHIFT]
										+ layout[index][0];
							}
						} else {
							switchImagePos = keyImagePrefixes[PREFIX_SHIFT]
									+ layout[index][0];
						}
					}

					// On the number pad in numPadMode no naming branch above runs, so
					// switchImagePos still holds the previous key's name here.
					if (keyButtons[buttonIndex] == null) {
						keyButtons[buttonIndex] = new KeyButton(this.context,
								layout[index][1]);
					}

					// Either alternate-image flag adds a suffix to two particular function key
					// names.
					if ((TransKeyActivity.altKeyImage || TransKeyCtrl.altKeyImage)
							&& (switchImagePos
									.equals(Pbkdf2.xorString(const_.S2(5742))) || switchImagePos
									.equals(StringDecoder.decode(const_.S2(5743))))) {
						switchImagePos += Pbkdf2.xorString(const_.S2(5744));
					}

					// Shift key images take a suffix for the configured style
					if (switchImagePos
							.equals(StringDecoder.decode(const_.S2(5745)))
							|| switchImagePos.equals(Pbkdf2.xorString(const_.S2(5746)))
							|| switchImagePos.equals(StringDecoder.decode(const_.S2(5747)))
							|| switchImagePos.equals(Pbkdf2.xorString(const_.S2(5748)))
							|| switchImagePos.equals(StringDecoder.decode(const_.S2(5749)))
							|| switchImagePos.equals(Pbkdf2.xorString(const_.S2(5750)))
							|| switchImagePos.equals(StringDecoder.decode(const_.S2(5751)))
							|| switchImagePos.equals(Pbkdf2.xorString(const_.S2(5752)))
							|| switchImagePos.equals(StringDecoder.decode(const_.S2(5753)))
							|| switchImagePos.equals(Pbkdf2.xorString(const_.S2(5754)))
							|| switchImagePos.equals(StringDecoder.decode(const_.S2(5755)))
							|| switchImagePos.equals(Pbkdf2.xorString(const_.S2(5756)))) {
						{
							// Shift images take a style suffix for shiftStyle 1 to 7; any other
							// value keeps the plain name.
							switch (shiftStyle) {
							case 1:
								switchImagePos += StringDecoder.decode(const_.S2(5763));
								break;
							case 2:
								switchImagePos += Pbkdf2.xorString(const_.S2(5762));
								break;
							case 3:
								switchImagePos += StringDecoder.decode(const_.S2(5761));
								break;
							case 4:
								switchImagePos += StringDecoder.decode(const_.S2(5760));
								break;
							case 5:
								switchImagePos += StringDecoder.decode(const_.S2(5759));
								break;
							case 6:
								switchImagePos += Pbkdf2.xorString(const_.S2(5758));
								break;
							case 7:
								switchImagePos += Pbkdf2.xorString(const_.S2(5757));
								break;
							}
						}
					}

					// As in row 3, the image is set only for an empty slot.
					if (keyImageRects[keyImageCount] == null) {
						keyImageRects[keyImageCount] = setKeyImage(
								keyButtons[buttonIndex], switchImagePos,
								switchImagePos + Pbkdf2.xorString(const_.S2(5764)));
					}

					keyButtons[buttonIndex].setOnClickListener(this);
					params.width = getMappedX(Math
							.round(keyImageRects[keyImageCount].right
									* scaleRate));
					params.height = Math
							.round(keyImageRects[keyImageCount].bottom
									* scaleRate);

					keyButtons[buttonIndex].setLayoutParams(params);
					keyButtons[buttonIndex].setFocusable(false);

					// Accessibility text per function key code; the complete button is remembered
					// only outside numPadMode.
					if (numPadMode) {
						if (keyButtons[buttonIndex].keyCode == KEY_CODE_LAYOUT_CHANGE) {
							keyButtons[buttonIndex]
									.setContentDescription(StringDecoder.decode(const_.S2(5765)));
						} else if (keyButtons[buttonIndex].keyCode == KEY_CODE_SYMBOL_CHANGE) {
							keyButtons[buttonIndex]
									.setContentDescription(Pbkdf2.xorString(const_.S2(5766)));
						} else if (keyButtons[buttonIndex].keyCode == KEY_CODE_SYMBOL_CHANGE_ALPHA) {
							keyButtons[buttonIndex]
									.setContentDescription(StringDecoder.decode(const_.S2(5767)));
						}
					} else {
						if (keyButtons[buttonIndex].keyCode == KEY_CODE_LAYOUT_CHANGE) {
							keyButtons[buttonIndex]
									.setContentDescription(Pbkdf2.xorString(const_.S2(5768)));
						} else if (keyButtons[buttonIndex].keyCode == KEY_CODE_SYMBOL_CHANGE) {
							keyButtons[buttonIndex]
									.setContentDescription(StringDecoder.decode(const_.S2(5769)));
						} else if (keyButtons[buttonIndex].keyCode == KEY_CODE_SYMBOL_CHANGE_ALPHA) {
							keyButtons[buttonIndex]
									.setContentDescription(Pbkdf2.xorString(const_.S2(5770)));
						} else if (keyButtons[buttonIndex].keyCode == KEY_CODE_ENTER) {
							keyButtons[buttonIndex]
									.setContentDescription(StringDecoder.decode(const_.S2(5771)));
							completeButton = keyButtons[buttonIndex];
						} else if (keyButtons[buttonIndex].keyCode == KEY_CODE_CLOSE_2COLUM) {
							keyButtons[buttonIndex]
									.setContentDescription(Pbkdf2.xorString(const_.S2(5772)));
						} else if (keyButtons[buttonIndex].keyCode == KEY_CODE_DELETE) {
							keyButtons[buttonIndex]
									.setContentDescription(StringDecoder.decode(const_.S2(5773)));
						}
					}

					// With contentDescEnabled only the space key gets new text; without it every
					// key except the six handled above gets one common text.
					if (contentDescEnabled) {
						if (keyButtons[buttonIndex].keyCode == KEY_CODE_SPACE) {
							keyButtons[buttonIndex]
									.setContentDescription(Pbkdf2.xorString(const_.S2(5774)));
						}
					} else {
						if (keyButtons[buttonIndex].keyCode != KEY_CODE_LAYOUT_CHANGE
								&& keyButtons[buttonIndex].keyCode != KEY_CODE_SYMBOL_CHANGE
								&& keyButtons[buttonIndex].keyCode != KEY_CODE_SYMBOL_CHANGE_ALPHA
								&& keyButtons[buttonIndex].keyCode != KEY_CODE_ENTER
								&& keyButtons[buttonIndex].keyCode != KEY_CODE_CLOSE_2COLUM
								&& keyButtons[buttonIndex].keyCode != KEY_CODE_DELETE) {
							keyButtons[buttonIndex]
									.setContentDescription(Pbkdf2.xorString(const_.S2(5775)));
						}
					}

					// In numPadMode the enter, close and delete buttons are built and counted but
					// not added to the row.
					if (numPadMode) {
						if (keyButtons[buttonIndex].keyCode != KEY_CODE_ENTER
								&& keyButtons[buttonIndex].keyCode != KEY_CODE_CLOSE_2COLUM
								&& keyButtons[buttonIndex].keyCode != KEY_CODE_DELETE) {
							rowLayouts[4].addView(keyButtons[buttonIndex]);
						}
					} else {
						rowLayouts[4].addView(keyButtons[buttonIndex]);
					}

					// Delete is made long-clickable.
					if (layout[index][1] == KEY_CODE_DELETE) {
						keyButtons[buttonIndex].setLongClickable(true);
					}

					// Function keys never play the click sound, whatever silentClick says.
					keyButtons[buttonIndex].setSoundEffectsEnabled(false);
					buttonIndex++;
					index++;
					keyImageCount++;
				}
			}
		}
	}

	/**
	 * Intrinsic size of a named image as a Rect at the origin, or null when no resource has that
	 * name; KeyInfoAddList uses the result without checking for null.
	 */
	public Rect getImageSize(String imageName) {
		Rect tmpRect = null;

		int iId = resources.getIdentifier(imageName,
				Pbkdf2.xorString(const_.S2(5776)), getContext()
						.getPackageName());

		if (iId == 0) {
			return null;
		}

		Drawable drawable = resources.getDrawable(iId);

		if (drawable == null) {
			return null;
		}

		tmpRect = new Rect();
		tmpRect.left = 0;
		tmpRect.right = drawable.getIntrinsicWidth();
		tmpRect.top = 0;
		tmpRect.bottom = drawable.getIntrinsicHeight();

		return tmpRect;
	}

	public int getKeypadType() {
		return keyPadType;
	}

	/**
	 * Set by DetectResolution; zero before it runs.
	 */
	public float getScaleRate() {
		return scaleRate;
	}

	/**
	 * Finds the space bar key in the function row.
	 * 
	 * @return the space key, or null if there is none
	 */
	protected KeyButton getSpaceKey() {
		// Finds the function row by name again instead of using rowLayouts[4]; every child must be
		// a KeyButton, since each is cast before its code is read. Returns the first child with
		// KEY_CODE_SPACE.
		int rowNumber = resources.getIdentifier(rowLayoutIds[4],
				Pbkdf2.xorString(const_.S2(5777)), packageName);
		Logger.info(const_.S2(5778),
				StringDecoder.decode(const_.S2(5779)) + rowNumber);

		LinearLayout row = (LinearLayout) findViewById(rowNumber);

		if (row == null) {
			return null;
		}

		int childCount = row.getChildCount();
		KeyButton button;

		for (int i = 0; i < childCount; i++) {
			Logger.info(const_.S2(5780),
					Pbkdf2.xorString(const_.S2(5781)) + i);
			button = (KeyButton) row.getChildAt(i);
			if (button.keyCode == KEY_CODE_SPACE) {
				return button;
			}
		}

		return null;
	}

	/**
	 * Clears all row children and this view's children, then places dummy spaces in keyBuffer: new
	 * random positions when reArranged is set or Utils.getReArrangeKeypad is true, otherwise the
	 * list saved for this keypad's category, falling back to new positions when that list is
	 * empty. reArranged is cleared afterwards, so it forces new positions for one build only.
	 */
	public void initReArrange(int nNumber) {
		for (int i = 0; i < 5; i++) {
			if (rowLayouts[i] != null) {
				rowLayouts[i].removeAllViews();
			}
		}
		removeAllViews();

		if (reArranged || Utils.getReArrangeKeypad(appContext)) {
			createDummyKeys(appContext);
		} else {
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			if (keyPadType == 6
					|| keyPadType == 5
					|| keyPadType == 8
					|| keyPadType == 7) {
				indexList = Utils.loadDummyTextIndexList(appContext);
			} else if (keyPadType == 2
					|| keyPadType == 3
					|| keyPadType == 9) {
				indexList = Utils.loadDummySymbolIndexList(appContext);
			} else {
				indexList = Utils.loadDummyNumberIndexList(appContext);
			}

			if (indexList.size() != 0) {
				restoreDummyKeys(appContext, indexList);
			} else {
				createDummyKeys(appContext);
			}
		}

		reArranged = false;
	}

	@Override
	public void onClick(View view) {
		// Drops the click that follows a key already delivered on ACTION_UP by
		// onInterceptTouchEvent. Only KeyButton views are forwarded, only when a listener is set,
		// and popup tracking is reset after each key.
		if (clickBlocked) {
			return;
		}

		if (actionListener != null && (view instanceof KeyButton)) {
			KeyButton key = (KeyButton) view;
			actionListener.onKey(key);
			lastPopupCode = 0;
			lastKeyCode = 0;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		KeyButton keyInfo;

		// In dragMode moves go straight to the framework, so they neither update popups nor mark
		// the key as moved.
		if (dragMode && event.getAction() == MotionEvent.ACTION_MOVE) {
			return super.onInterceptTouchEvent(event);
		}

		touchX = (int) event.getX();
		touchY = (int) event.getY();

		// The hit-test runs before the touchMode check, but touchMode 1 skips all the tracking
		// below.
		keyInfo = GetCurrentKeyInfo(touchX, touchY);

		if (touchMode == 1) {
			return super.onInterceptTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// initialize click blocked to false
			clickBlocked = false;

			// ACTION_DOWN has no break: after recording the pressed key it runs the ACTION_MOVE
			// code, so the popup shows on first touch.
			pressedKey = keyInfo;
			keyMoved = false;

		case MotionEvent.ACTION_MOVE:
			if (pressedKey != keyInfo) { /** Changed key during dragging */
				keyMoved = true;
			}

			// Returning false leaves the event to the children and shows no popup for a dummy key.
			if (keyInfo != null && keyInfo.keyCode == KEY_CODE_DUMMY) {
				return false;
			}

			// The popup is redrawn only when the popup code changes, so moving within one key does
			// not redraw it; actionListener must be set before touches arrive, as it is called
			// here without a check.
			if (keyInfo != null) {
				lastKeyCode = keyInfo.popupCode;
				if (lastPopupCode != lastKeyCode) {
					lastPopupCode = lastKeyCode;

					int POS[] = new int[2];
					keyInfo.getLocationInWindow(POS);

					if (!hideDrawables) {
						keyInfo.setBallonPos(POS[0], POS[1]);
						actionListener.onDrawPopup(keyInfo);
					}
				}
			} else {
				// Off every key the popup is cleared; resetting lastPopupCode to 0 makes the next
				// key with a nonzero popup code redraw.
				lastPopupCode = 0;
				lastKeyCode = 0;
				actionListener.onDrawPopup(null);
			}

			break;

		case MotionEvent.ACTION_UP:
			// A release on the pressed key with no move in between is left to the button's own
			// click, which reaches onClick. Any other release delivers a key here and blocks the
			// click that may follow: in dragMode the key first pressed, otherwise the key under
			// the finger, so sliding from A to B types B.
			if (keyInfo == pressedKey && !keyMoved) {
				return false;
			}
			// block clicking on the next key until next touchdown
			clickBlocked = true;

			touchX = (int) event.getX();
			touchY = (int) event.getY();

			if (dragMode) {
				keyInfo = this.pressedKey;
			} else {
				keyInfo = GetCurrentKeyInfo(touchX, touchY);
			}

			if (keyInfo != null) {
				actionListener.onKey(keyInfo);
			}

			lastPopupCode = 0;
			lastKeyCode = 0;

			break;
		}

		// The framework default decides interception for every action.
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Whichever view was touched, the event goes to this view's own onTouchEvent and its
		// result is returned.
		return super.onTouchEvent(event);
	}

	/**
	 * Moves the dummy keys to new random positions without creating buttons. Old dummy positions
	 * are collected, new ones drawn per row and sorted, each row is refilled with the real keys in
	 * their old order, and the old dummies are inserted at the new positions; keyButtons is then
	 * rebuilt in visual order and keyInfoMap re-registered. dummyKeyCount plus the removed counts
	 * must match the dummies found among the first 43 buttons.
	 */
	public void reArrangeKey(int dummyKeyCount) {
		if (Global.debug) {
			Global.memoryStatusPrint(appContext);
		}

		// Dummies created by isSpecialChar during the build are counted in dummyCounts and added
		// to the caller's count.
		int removedCounts = dummyCounts[0] + dummyCounts[1] + dummyCounts[2]
				+ dummyCounts[3];
		int totalLength = dummyKeyCount + removedCounts;

		dummyIndexList.clear();
		shuffledIndexList.clear();

		for (int i = 0; i < 4; i++) { // Remove linear layouts
			rowLayouts[i].removeAllViews();
		}

		collectDummyKeys(shuffledIndexList);

		// Text keypads draw 1, 1, 2 and 1 new positions for rows 0 to 3, five in all; the symbol
		// keypad draws 2, 1, 2 and 4 plus each row's excluded-character count.
		if (keyPadType == 5
				|| keyPadType == 6
				|| keyPadType == 7
				|| keyPadType == 8) {
			addRandomIndexes(dummyIndexList, 0, 1);
			addRandomIndexes(dummyIndexList, 1, 1);
			addRandomIndexes(dummyIndexList, 2, 2);
			addRandomIndexes(dummyIndexList, 3, 1);
		} else if (keyPadType == 9) {
			addRandomIndexes(dummyIndexList, 0, dummyCounts[0] + 2);
			addRandomIndexes(dummyIndexList, 1, dummyCounts[1] + 1);
			addRandomIndexes(dummyIndexList, 2, dummyCounts[2] + 2);
			addRandomIndexes(dummyIndexList, 3, dummyCounts[3] + 4);
		}

		// Sorted so the inserts below go left to right and each insert index already exists in its
		// row.
		Collections.sort(dummyIndexList);

		int j;
		int dummyPos = 0;

		// First pass adds every non-dummy button in its old order, skipping the positions in
		// shuffledIndexList, which is ascending.
		for (j = 0; j < 43; j++) {
			if (dummyPos < totalLength && j == shuffledIndexList.get(dummyPos)) {
				dummyPos++;
			} else {
				addKeyToRow(j, keyButtons[j], false);
			}
		}

		// The j-th old dummy goes to the j-th new position.
		for (j = 0; j < shuffledIndexList.size(); j++) {
			addKeyToRow(dummyIndexList.get(j),
					keyButtons[shuffledIndexList.get(j)], true);
		}

		// For changing shift status without rearranging key
		System.arraycopy(keyButtons, 0, keyButtonsSnapshot, 0,
				keyButtons.length);

		int k, count;
		int curPos;

		k = count = curPos = 0;

		// Rebuilds keyButtons so each index equals a visual position: new dummy positions take old
		// dummies in order, and every other position takes the next old button not at a dummy
		// position. With old dummies at 2 and 3 and new ones at 0 and 5, positions 0 to 5 take old
		// buttons 2, 0, 1, 4, 5 and 3.
		while (count < 43) {
			for (j = 0; j < shuffledIndexList.size(); j++) {
				if (curPos == shuffledIndexList.get(j)) {
					curPos++;
				}
			}

			if (dummyIndexList.contains(count)) {
				keyButtons[count] = keyButtonsSnapshot[shuffledIndexList.get(k)];
				count++;
				k++;
			} else {
				keyButtons[count] = keyButtonsSnapshot[curPos];
				count++;
				curPos++;
			}
		}

		// Boxes are recomputed from the new positions; real keys keep their relative order, so the
		// n-th one still matches keyChars[n] and keyImageNames[n].
		keyInfoMap.clear();

		// count is the column counter: it advances at every position but is pulled back at 33 and
		// 42, which never hold new dummies and are not registered, so position 34 lands in column
		// 0.
		count = -1;
		int n = 0;
		for (j = 0; j < 43; j++) {
			count++;
			if (!dummyIndexList.contains(j)) {
				if (j != 33 && j != 42) { // Positions 33 and 42 are not counted
					KeyInfoAddList(keyButtons[j], keyChars[n],
							keyImageNames[n], keyButtons[j].row, count % 11);
					n++;
				} else {
					count--;
				}
			}
		}
	}

	/**
	 * true makes the complete button visible and false makes it INVISIBLE, which keeps its space
	 * in the row; completeButton must have been set by createKeyboardLayOut.
	 */
	protected void setCompleteBtnHide(boolean value) {
		if (value == true) {
			completeButton.setVisibility(View.VISIBLE);
		} else {
			completeButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Loads the named image, stretches its height by keyScale or, on the number pad, keyScale4,
	 * and installs it on the key. Returns the size of the possibly stretched image, for example 90
	 * by 132 for a 90 by 120 image with keyScale 1.1.
	 */
	public Rect setKeyImage(KeyButton key, String imageName, String popupImageName) {
		int id = resources.getIdentifier(imageName,
				StringDecoder.decode(const_.S2(5782)),
				packageName);

		if (Global.debug && key.keyCode == KEY_CODE_SHIFT) {
			Global.memoryStatusPrint(context);
		}

		Drawable drawable = null;

		drawable = resources.getDrawable(id);

		if (keyPadType != 4) {
			if (keyScale != 0) {
				drawable = scaleDrawable(drawable, keyScale);
			}
		} else {
			if (keyScale4 != 0) {
				drawable = scaleDrawable(drawable, keyScale4);
			}
		}

		if (Global.debug && key.keyCode == KEY_CODE_SHIFT) {
			Global.memoryStatusPrint(context);
		}

		if (drawable == null) {
			return null;
		}

		StateListDrawable d = null;
		Drawable dR;
		Drawable dP;

		// Function keys, which have negative codes, and the dummy image use the image itself as
		// background, shown while not pressed, and the popup image, when found, while pressed. The
		// unpressed entry is added first with a negated attribute, so the pressed entry is reached
		// only when that first one fails to match.
		if (key.keyCode < 0 || imageName.equals(dummyKeyName)) {
			d = new StateListDrawable();
			if (drawable != null) {
				d.addState(
						new int[] { -android.R.attr.state_pressed },
						drawable);
			}

			if (!hideDrawables) {
				dP = null;
				int popupId = resources.getIdentifier(
						popupImageName,
						Pbkdf2.xorString(const_.S2(5787)),
						packageName);
				if (popupId != 0) {
					dP = resources.getDrawable(popupId);
				}

				// With secondaryImage the symbol-change key gets no pressed image.
				if (!secondaryImage || key.keyCode != KEY_CODE_SYMBOL_CHANGE) {
					if (dP != null) {
						d.addState(
								new int[] { android.R.attr.state_pressed },
								dP);
					}
				}
			}

			// setBackground exists from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				key.setBackgroundDrawable(d);
			} else {
				key.setBackground(d);
			}

		} else {
			// Character keys get a plain background and carry the image as their foreground.
			d = null;

			if (keyPadType == 4) {
				dR = resources.getDrawable(pressedNumBgId);
				d = new StateListDrawable();
				d.addState(
						new int[] { -android.R.attr.state_pressed },
						dR);

				if (!hideDrawables) {
					dR = resources.getDrawable(pressedNumBgIdAlt);
					d.addState(
							new int[] { android.R.attr.state_pressed },
							dR);
				}
				if (Build.VERSION.SDK_INT < 16) {
					key.setBackgroundDrawable(d);
				} else {
					key.setBackground(d);
				}
			} else {
				// Every key of the symbol keypad, and keys with code 10 or higher elsewhere, use
				// the number background; lower codes use the normal one.
				if (keyPadType == 9 || key.keyCode >= 10) {
					dR = resources.getDrawable(numberBgId);
				} else {
					dR = resources.getDrawable(normalBgId);
				}

				d = new StateListDrawable();
				d.addState(
						new int[] { -android.R.attr.state_pressed },
						dR);

				if (!hideDrawables) {
					dP = resources.getDrawable(pressedBgId);
				}
				if (Build.VERSION.SDK_INT < 16) {
					key.setBackgroundDrawable(d);
				} else {
					key.setBackground(d);
				}
			}

			key.setImageDrawable(drawable);
		}

		// Callers multiply these intrinsic sizes by scaleRate to size the key.
		return new Rect(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
	}

	/**
	 * @param keypadActionListener
	 *            the KeypadActionListener to set
	 */
	public void setKeypadActionListener(
			IKeypadActionListener keypadActionListener) {
		// Must be set before the first touch, since onInterceptTouchEvent calls the listener
		// without checking it.
		this.actionListener = keypadActionListener;
	}
}
