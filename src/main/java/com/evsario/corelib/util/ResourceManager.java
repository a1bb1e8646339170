/*
 * Loads colors, fonts and image drawables for the app and keeps them in static fields shared by
 * every caller. initInstance must run before most other methods: it resolves basePath and the
 * image directory, scales fonts to the handset, loads both typefaces, builds the shared paint,
 * reads the color table and creates the image cache. Image lookups narrow down to
 * getImageDrawable, which tries a file under the image directory, then a packaged drawable
 * resource, then a file under the temp path. Two-state images come from a pair of readImage calls
 * whose results are wrapped in a CtlStateDrawable.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecryptor;

/**
 * 类描述：图片，字体资源管理类
 */
public class ResourceManager {
    /**Size definition*/

    private static float fontScale = 1f;

    /**
     * Returned by getColor when the index falls outside 0..colorCount.
     */
    public static final int NO_COLOR = 0;
    public static final int COLOR_MAX_SIZE = 3;
    public static final int COLOR_KEY_SIZE = 3;
    public static final int COLOR_VALUE_SIZE = 7;
    public static final int FILEIO_BUFFERSIZE = 4096;

    /**
     * Color definition
     */
    public static final int CID_UPSIDE = 1;
    public static final int CID_DOWNTREND = 2;
    public static final int CID_STEADY = 3;
    public static final int CID_BASIC_INPUT_TEXT = 95;
    public static final int CID_BASIC_INPUT_SUBTEXT = 96;

    public static final int CID_BUTTON_TEXT = 62;
    /**
     * Unlike the other CID_ values, this is an ARGB color (alpha 50, red, green and blue 240)
     * rather than an index into the color table.
     */
    public static final int CID_MAIN_LISTROW_COLOR = Color.argb(50, 240, 240, 240);

    public static final int CID_CELL_BLOCK_BACK = 51;               //저원블로크배경색
    public static final int CID_CELL_BACK = 38;                             //주배경색
    public static final int CID_BASIC_TEXT = 4;
    public static final int CID_BASIC_SELECT_TEXT = 5;
    public static final int CID_BASIC_BACK = 28;
    public static final int CID_FORM_BACK = 42;
    public static final int CID_TAB_ACTIVE_TEXT = 61;
    public static final int CID_TAB_INACTIVE_TEXT = 49;
    public static final int CID_INTEREST_CELLBONG_PRE_POINT = 50;
    public static final int CID_ORDER_SELL_BACK = 43;
    public static final int CID_ORDER_BUY_BACK = 44;
    public static final int CID_OUTLINE = 17;
    public static final int CID_TABLE_INNERLINE = 25;               //표안반드선
    /////////////////////////////////////////////////////////////////////////////////////////////////////

        /*리소스 접미형*/
    private static final String colorPathSuffix = StringDecryptor.decryptBytesVariant12(-688407418, 1613914609, -732239585, -410318057, new byte[]{});
    private static final String defaultColorSpec = StringDecryptor.decryptBytesVariant05(-1313784522, new byte[]{}, 2044197219, 2010780300);
    private static final String stateSuffixOne = StringDecryptor.decryptBytesVariant06(297329225, 1694067331, new byte[]{}, -2027644733);
    private static final String stateSuffixZero = StringDecryptor.decryptBytesVariant09(6262664, new byte[]{}, 1628827065, -712669683, 1441795970);
    private static final String disableImageSuffix = StringDecryptor.decryptBytesVariant09(1467394180, new byte[]{}, 564991260, 1232979440, 1038816550);
    private static final String stateSuffixTwo = StringDecryptor.decryptBytesVariant04(new byte[]{}, 915725409, 2112535976, 1931602077);


    /**
     * 이미지확장자
     */
    private static final String nineImageMarker = StringDecryptor.decryptBytesVariant12(1447297812, -6396783, 481021157, 1345725501, new byte[]{});
    private static final String imageExtension = StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229);
    private static final String nineImageMarkerPattern = StringDecryptor.decryptBytesVariant06(-1717788570, 1332114753, new byte[]{}, -1848061366);

    //font
    private static final String fontRegularAsset = StringDecryptor.decryptBytesVariant05(-1921974243, new byte[]{}, -523395527, 1633897523);
    private static final String fontBoldAsset = StringDecryptor.decryptBytesVariant07(1778678439, 78438082, -413494494, new byte[]{});

    private static final String drawableResourceType = StringDecryptor.decryptBytesVariant06(1448374763, 676641843, new byte[]{}, 1684608037);

    /**
     * Singleton reference. It is non-null only between initInstance and cleanInstance.
     */
    private static ResourceManager instance = null;

    private static Typeface fontRegular = null;
    private static Typeface fontBold = null;
    private static Typeface numericFont = null;
    private static Typeface numericFontBold = null;
    private static Typeface signFont = null;
    /**
     * Shared paint that the fit-to-width font size methods use for measuring. Each call changes
     * its typeface and text size, so callers that draw with it should set their own size
     * afterwards.
     */
    private static DrawPaint paint = null;
    /**
     * Relative image directory. setTheme assigns it the same constant again, and fullPathImage is
     * basePath followed by this value.
     */
    private static String pathImage = StringDecryptor.decryptBytesVariant03(-1642018867, -1302921227, new byte[]{});
    private static Context appContext = null;
    /**
     * Largest image file, in bytes, that getImageDrawable will decode: 1.5 × 1024 × 1024 =
     * 1572864. The check compares it with FileInputStream.available(), which for a fresh stream on
     * a file is the remaining byte count.
     */
    private static int maxStreamSize = 1572864;

    private static String basePath = StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]);
    private static String fullPathImage = StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]);
    /**
     * Maps the name passed to getImageDrawable to the first drawable loaded for it. Cache hits
     * return new drawables built from that entry's constant state.
     */
    private static Map<String, Drawable> imageCache = null;

    /**
     * Holds colorCount + 1 slots so that ids 0..colorCount can index it directly. It is null until
     * loadColorTable reads a count line, and again after releaseColor or cleanInstance.
     */
    private static int[] colorTable;
    /**
     * Highest valid color id. It keeps its last value after releaseColor, so getColor then returns
     * the default color for ids in range.
     */
    private static int colorCount;

    /**
     * Private, so instances come only from initInstance.
     */
    private ResourceManager() {}

    /**
     * @Description 싱글톤인스턴스 얻기
     */
    public static ResourceManager getInstance(Context context) {
        // Lazy creation. Later calls return the existing instance and do not replace the stored
        // context.
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    /**
     * @Description 인스턴스 및 객체들을 초기화
     */
    public static ResourceManager initInstance(Context context) {
        // Clears all previous state first, so calling initInstance again always rebuilds
        // everything, and cached images are lost.
        cleanInstance();
        if (instance == null) {
            appContext = context;
            instance = new ResourceManager();
            // Runs before basePath is reassigned, so the fullPathImage it computes is replaced a
            // few lines below.
            setTheme();
            // fontScale has to be set before getFontSize(0) gives the paint its size.
            calcFontSizeInfo(context);
            fontRegular = Typeface.createFromAsset(appContext.getAssets(), fontRegularAsset);
            fontBold = Typeface.createFromAsset(appContext.getAssets(), fontBoldAsset);
            // The numeric fonts start as the same Typeface objects as the regular and bold fonts.
            numericFont = fontRegular;
            numericFontBold = fontBold;
            paint = new DrawPaint(appContext);
            paint.setTypeface(fontRegular);
            // Anti-aliasing is turned off; the paint is only expected to measure text widths here.
            paint.setAntiAlias(false);
            paint.setTextSize(getFontSize(0));
            basePath = FileIOUtil.getInstance().getAppFilePath();
            // Recomputed now that basePath holds the app file path from FileIOUtil.
            fullPathImage = basePath + pathImage;
            // Runs after basePath is set, so the color file override is looked for under the app
            // file path. A failed load leaves colorTable null, and getColor then falls back to the
            // default color.
            loadColor(context);
            // Created last. Image loads made during initialization would find imageCache null.
            imageCache = new HashMap<String, Drawable>();
        }
        return instance;
    }

    /**
     * Resets every shared field. numericFontBold and signFont are left as they are, and fontScale
     * keeps its last value.
     */
    public static void cleanInstance() {
        // clearInstance dereferences imageCache, so it is reached only while an instance exists;
        // the null check below covers the cache on its own.
        if (instance != null) {
            clearInstance();
            instance = null;
        }
        if (imageCache != null) {
            imageCache.clear();
            imageCache = null;
        }
        // With appContext null, getImageDrawable returns null until initInstance runs again.
        appContext = null;
        fontRegular = null;
        fontBold = null;
        numericFont = null;
        paint = null;
        basePath = null;
        colorTable = null;
    }

    /**
     * @Description 비트맵형태 얻기  블로크형태
     */

    public static Bitmap getBitmap(String imageName) {
        // The right-hand string is the same sentinel value basePath starts with; that name also
        // counts as no image.
        if (imageName == null || imageName.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            return null;
        // getImage decides between the two-state and single-image forms, so the bitmap can come
        // from a CtlStateDrawable.
        Drawable drawable = getImage(imageName);
        if (drawable == null)
            return null;
        // Draws at the drawable's intrinsic size into a new ARGB_8888 bitmap; for example, a 48×32
        // image gives a 48×32 bitmap.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Tries to decode the image file directly first, and falls back to drawing the drawable from
     * getSingleImage only if no file is found or decoding fails.
     */
    public static Bitmap getBitmapSingle(String imageName) {
        if (imageName == null || imageName.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            return null;
        String filepath;
        // The same call that initializes imageExtension. The extension is appended only when the
        // name does not already contain it.
        if (imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229))) {
            filepath = FileIOUtil.getInstance().GetImageFilePath(imageName);
        } else {
            filepath = FileIOUtil.getInstance().GetImageFilePath(imageName + StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229));
        }
        File file = new File(filepath);
        // Errors from opening or decoding are swallowed, so a bad file falls through to the
        // drawable path below.
        if (file.isFile()) {
            try (FileInputStream input = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(input);
            } catch (Exception e) {
            }
        }
        // getSingleImage looks up the name without the two-state suffixes and without using the
        // cache.
        Drawable drawable = getSingleImage(imageName);
        if (drawable == null)
            return null;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Skips the direct file decode and always renders the drawable at a scaled size.
     */
    public static Bitmap getBitmapSingle(String imageName, float scaleWidth, float scaleHeight) {
        if (imageName == null || imageName.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            return null;
        Drawable drawable = getSingleImage(imageName);
        if (drawable == null)
            return null;
        // Each scale multiplies the intrinsic size and the result is truncated by the int cast:
        // 100×40 at scales 1.5 and 0.5 gives 150×20.
        int width = (int) (drawable.getIntrinsicWidth() * scaleWidth);
        int height = (int) (drawable.getIntrinsicHeight() * scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    //Initialize font info.
    public static void calcFontSizeInfo(Context context) {
        // Compares how much the screen is stretched against the form in each direction. If the
        // width ratio is larger, the font scale follows the handset height against 1920; otherwise
        // it follows the handset width against 1080. A handset width of 720 on the second branch
        // gives 720 / 1080 ≈ 0.667.
        if (((float) Util.g_nDispScreenVertWidth / (float) Util.g_nFormVertWidth) > ((float) Util.g_nDispScreenVertHeight / (float) Util.g_nFormVertHeight))
            fontScale = (float) Util.g_nHandsetVertHeight / 1920f;                                    //1920*1080 (full hd)
        else
            fontScale = (float) Util.g_nHandsetVertWidth / 1080f;                                     //1080*1920 (full hd)
    }

    /**
     * @param length
     * @Description Size별 font 크기를 pixel단위로 알아낸다
     */

    public static float calcFontSizePx(int length) {
        // Uses the same base size as getFontSize (2 px per step above 44) but sends it through
        // Util.calcFloatResize instead of fontScale.
        return Util.calcFloatResize(length * 2.0F + 44.0F, 0);
    }

    /**
     * @Description font크기구하기
     */

    public static float getFontSize(int length) {
        // Size step n maps to 44 + 2n scaled pixels. For example, step 3 at fontScale 0.667 gives
        // 50 × 0.667 ≈ 33.3.
        return (length * 2.0F + 44.0F) * fontScale;
    }                                             //screen resolution flexibile font size

    /**
     * Parses the step from text; a non-numeric string throws NumberFormatException.
     */
    public static float getFontSize(String length) {
        return getFontSize(Integer.parseInt(length));
    }

    /**
     * @param str
     * @param w
     * @param defaultSize
     * @return
     * @Description string의 width을 넘기지 않으면서 str출력에 필요한 font크기를 구한다
     */

    public static float getFontSize(String str, int w, float defaultSize) {
        // Changes the shared paint's typeface and size as a side effect, and needs initInstance to
        // have created the paint.
        paint.setTypeface(fontRegular);
        float result = defaultSize;
        // Counts the size down 1 px at a time from defaultSize and stops at the first size whose
        // measured width is at most w. For example, with default 44 and width 100, sizes 44, 43, …
        // are tried until one fits. If none fits, the loop ends with defaultSize minus the first
        // integer not below it, which is 0 for 44.
        for (int i = 0; i < defaultSize; i++, result = defaultSize - i) {
            paint.setTextSize(result);
            int t = (int) paint.getTextWidth(str);
            if (t <= w)
                break;
        }
        return result;
    }

    /**
     * Turns the integer step into pixels with getFontSize(int) before the fitting search.
     */
    public static float getFontSize(String str, int w, int defaultSize) {
        return getFontSize(str, w, getFontSize(defaultSize));
    }

    /**
     * Uses the drawable's intrinsic width as the width limit.
     */
    public static float getFontSize(String str, Drawable d, float defaultSize) {
        return getFontSize(str, d.getIntrinsicWidth(), defaultSize);
    }

    /**
     * @param context
     * @return
     * @throws IOException
     * @Description 컬라표를 읽어들인다.
     */

    private static boolean loadColorTable(Context context) throws IOException {
        // Returns true when the table is read, and false when the file cannot be opened, the count
        // is not positive, or an index is negative. IOException from reading is passed up to
        // loadColor.
        InputStream isAsset = null;
        BufferedReader rsrcReader = null;
        FileInputStream isFS = null;

        // basePath may be null or the sentinel here if loadColor runs before initInstance has set
        // it. In that case the path is built from external storage, the package name and fixed
        // parts.
        if (basePath == null || basePath.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decryptBytesVariant08(new byte[]{}, 900003969, -486590177, -1210451941, -702744362) + context.getPackageName()
                    + StringDecryptor.decryptBytesVariant10(-780282250, -503830248, new byte[]{73}, -1343002649, 610190840);
        // A color file under basePath overrides the copy in the packaged assets.
        File file = new File(getAbsPathColor());
        if (file.isFile()) {
            isFS = new FileInputStream(file);
        } else {
            AssetManager assets = context.getAssets();
            try {
                isAsset = assets.open(getPathColor());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // From here on, exactly one of isFS and isAsset is open, and the reader below wraps
            // that one.
            if (isAsset == null) return false;
        }
        if (isFS != null)
            rsrcReader = new BufferedReader(new InputStreamReader(isFS), FILEIO_BUFFERSIZE);
        else
            rsrcReader = new BufferedReader(new InputStreamReader(isAsset), FILEIO_BUFFERSIZE);

        String line;
        int count = 0, index;
        // The first non-blank line gives the color count. Each later line holds a three-digit
        // index, one separator character, then three-digit red, green and blue fields.
        while ((line = rsrcReader.readLine()) != null) {
            line = line.trim();
            if (line.length() <= 0)
                continue;
            if (count == 0) {
                // Any count line after the first is treated as a color line, because count is
                // incremented for every processed line.
                colorCount = Integer.parseInt(line);
                if (colorCount <= 0)
                    return false;
                colorTable = null;
                // Every slot starts at the default color, so ids that the file never lists still
                // resolve to that color.
                colorTable = new int[colorCount + 1];
                for (int i = 0; i <= colorCount; i++) {
                    colorTable[i] = Color.parseColor(defaultColorSpec);
                }
            } else {
                // Lines shorter than 13 characters cannot hold all four fields and are skipped
                // without counting toward the table.
                if (line.length() < 13)
                    continue;
                // Worked example: the line "004 255000000" sets slot 4 to red 255, green 0, blue
                // 0. Character 3 is never read.
                index = Integer.parseInt(line.substring(0, 3));
                if (index < 0)
                    return false;
                int red = Integer.parseInt(line.substring(4, 7));
                int green = Integer.parseInt(line.substring(7, 10));
                int blue = Integer.parseInt(line.substring(10, 13));
                // A later line with the same index overwrites the earlier one.
                colorTable[index] = Color.rgb(red, green, blue);
            }
            count++;
        }

        // Reached only after the whole file has been read; the early returns above leave the
        // streams open.
        rsrcReader.close();
        if (isAsset != null)
            isAsset.close();
        if (isFS != null)
            isFS.close();
        return true;
    }

    /**
     * Reports false only for IOException. The result of loadColorTable is ignored, so a rejected
     * file still returns true.
     */
    public static boolean loadColor(Context context) {
        try {
            loadColorTable(context);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Drops the table but keeps colorCount, so getColor returns the default color until the table
     * is loaded again.
     */
    public static void releaseColor() {
        colorTable = null;
    }

    /**
     * @param colorIndex
     * @return
     * @Description colot id로부터 color표현값을 얻는다
     */
    public static int getColor(int colorIndex) {
        // The range check comes first, so out-of-range ids return NO_COLOR even while the table is
        // unloaded.
        if (colorIndex < 0 || colorIndex > colorCount)
            return NO_COLOR;
        if (colorTable == null)
            return Color.parseColor(defaultColorSpec);
        return colorTable[colorIndex];
    }

    public static Typeface getFont() {
        return fontRegular;
    }

    public static Typeface getFontBold() {
        return fontBold;
    }

    /**
     * Builds a two-color state drawable: normal fills the first and third slots and press fills
     * the second, the same layout getNineImage uses.
     */
    public static Drawable getColorDrawable(int normal, int press) {
        CtlStateDrawable stateDrawable = new CtlStateDrawable();
        Drawable normalDrawable = new ColorDrawable(normal);
        Drawable pressedDrawable = new ColorDrawable(press);

        stateDrawable.setDrawable(normalDrawable, pressedDrawable, normalDrawable);
        return stateDrawable;
    }

    /**
     * Applies a NORMAL StyleSpan over the whole text; an empty string gives a span from 0 to 0.
     */
    public static SpannableString getNormalText(String text) {
        SpannableString spannableString = new SpannableString(text);
        StyleSpan ssBold = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(ssBold, 0, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Underlines the whole text with a single UnderlineSpan.
     */
    public static SpannableString getUnderLineText(String text) {
        SpannableString spannableString = new SpannableString(text);
        UnderlineSpan usLine = new UnderlineSpan();
        spannableString.setSpan(usLine, 0, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Null before initInstance and after cleanInstance or clear.
     */
    public static DrawPaint getPaint() {
        return paint;
    }

    public static String getFullPathImage() {
        return fullPathImage;
    }

    /**
     * basePath followed by two fixed parts. It is null-prefixed when read after cleanInstance.
     */
    public static String getPathCommon() {
        return basePath + StringDecryptor.decryptBytesVariant09(1564553000, new byte[]{}, 927741832, 1804167276, 526199937) + StringDecryptor.decryptBytesVariant09(-196315533, new byte[]{}, 1883813208, -1389111920, -730908342);
    }

    /**
     * Relative asset path of the color file, opened when no override file exists under basePath.
     */
    public static String getPathColor() {
        StringBuilder str = new StringBuilder();

        str.append(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1828944239, 802534795, 420519096, -1297449722));
        return str.toString();
    }

    /**
     * Absolute path of the override color file: basePath, the same constant that seeds pathImage,
     * a fixed part, and the same string as colorPathSuffix.
     */
    public static String getAbsPathColor() {
        return basePath + StringDecryptor.decryptBytesVariant03(-1642018867, -1302921227, new byte[]{}) + StringDecryptor.decryptBytesVariant04(new byte[]{}, -1414846931, 1991871705, -709569710) + StringDecryptor.decryptBytesVariant12(-688407418, 1613914609, -732239585, -410318057, new byte[]{});
    }

    public static String getPathImage() {
        return pathImage;
    }

    /**
     * Falls back to the regular font while numericFont is unset.
     */
    public static Typeface getNumericFont() {
        return (numericFont == null) ? fontRegular : numericFont;
    }


    public static Typeface getNumericFontBold() {
        return (numericFontBold == null) ? fontRegular : numericFontBold;
    }

    //단일행 text pixel크기얻기
    public static float getNumericFontSize(String str, int w, int defaultSize) {
        // Converts the integer step to pixels, then runs the same fitting search with the numeric
        // font.
        return getNumericFontSize(str, w, getFontSize(defaultSize));
    }

    /**
     * Same countdown as getFontSize(String, int, float), except it measures with numericFont, or
     * with fontRegular when that is null.
     */
    public static float getNumericFontSize(String str, int w, float defaultSize) {
        paint.setTypeface((numericFont != null) ? numericFont : fontRegular);
        float result = defaultSize;
        for (int i = 0; i < defaultSize; i++, result = defaultSize - i) {
            paint.setTextSize(result);
            int t = (int) paint.getTextWidth(str);
            if (t <= w)
                break;
        }
        return result;
    }

    /**
     * Uses the drawable's intrinsic width as the width limit.
     */
    public static float getNumericFontSize(String str, Drawable d, float defaultSize) {
        return getNumericFontSize(str, d.getIntrinsicWidth(), defaultSize);
    }

    /**
     * signFont is never assigned here, so this returns fontRegular unless something else sets
     * signFont.
     */
    public static Typeface getSignFont() {
        return (signFont == null) ? fontRegular : signFont;
    }

    /**
     * Removes the image extension and the nine marker so that names match the form used as cache
     * keys. A null name becomes the sentinel string.
     */
    public static String getNormalizedImageName(String imageName) {
        if (imageName == null)
            return StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]);
        // replaceAll treats the extension string as a regular expression, and every occurrence is
        // removed.
        if (imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229)))
            imageName = imageName.replaceAll(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229), StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        // The presence check uses nineImageMarker, but the removal uses the separate
        // nineImageMarkerPattern regex, unlike getImage, which removes nineImageMarker itself.
        if (imageName.contains(nineImageMarker))
            imageName = imageName.replaceAll(nineImageMarkerPattern, StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        return imageName;
    }

    /**
     * Checks only whether the nine marker appears in the name.
     */
    public static boolean isNineImageName(String imageName) {
        if (imageName == null)
            return false;
        if (imageName.contains(nineImageMarker))
            return true;
        return false;
    }

    /**
     * Loads without the cache.
     */
    public static Drawable getImageDrawable(String imageName, boolean bNineCheck) {
        return getImageDrawable(imageName, bNineCheck, false);
    }

    /**
     * Resolves one drawable. A cache hit returns a new drawable from the cached constant state.
     * Otherwise it searches for an image file, then a drawable resource in the app package, and
     * finally a file under the temp path; temp-path results bypass the cache. The nine branch
     * returns null without the temp fallback when no resource id is found. The other branch logs
     * and returns null on any exception.
     */
    public static Drawable getImageDrawable(String imageName, boolean bNineCheck, boolean useCache) {
        Drawable resultDrawable;
        String orgName = imageName;
        // The non-nine search tries this prefixed name first and the plain name second; the nine
        // branch appends the same string as a suffix instead.
        String searchName = StringDecryptor.decryptBytesVariant05(1423601333, new byte[]{}, 1297479082, -1295028840) + imageName;
        // the image extension is appended only when none of these markers is in the name
        boolean bSingle = !(imageName.contains(StringDecryptor.decryptBytesVariant07(-2128054061, -557151908, -206590274, new byte[]{})) || imageName.contains(StringDecryptor.decryptBytesVariant03(585262911, -1434827542, new byte[]{}))
                || imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, -767106862, -1275435042, -1819565772)) || imageName.contains(StringDecryptor.decryptBytesVariant09(-320104985, new byte[]{}, 1253329006, 1110916232, 125294049)));
        InputStream inputStream = null;
        Resources res = null;

        // Without a context there are no resources to search, so every lookup fails until
        // initInstance runs.
        if (appContext == null)
            return null;

        res = appContext.getResources();
        resultDrawable = null;

        // imageCache must be non-null whenever useCache is true, which holds between initInstance
        // and cleanInstance.
        if (useCache) {
            if (imageCache.containsKey(orgName)) {
                Drawable orgDrawable = imageCache.get(orgName);
                Drawable.ConstantState state = orgDrawable.getConstantState();
                // newDrawable gives each caller its own drawable that shares the loaded image
                // data, so bounds set by one caller do not move another.
                resultDrawable = state.newDrawable(res);
            }
        }

        // Reduces to "no cache hit": the cache was either off or missed.
        if (!useCache || (useCache && resultDrawable == null)) {
            if (bNineCheck) {
                try {
                    // First looks for the name with the suffix and nine marker in the image
                    // directory, then for the plain name with the extension.
                    String _searchName = getFullPathImage() + orgName + StringDecryptor.decryptBytesVariant05(1423601333, new byte[]{}, 1297479082, -1295028840) + nineImageMarker + imageExtension;
                    File file = new File(_searchName);

                    // Files take priority over packaged resources, so a file on disk replaces a
                    // built-in image of the same name.
                    if (!file.isFile()) {
                        _searchName = getFullPathImage() + orgName + imageExtension;
                        file = new File(_searchName);
                    }

                    if (file.isFile()) {
                        inputStream = new FileInputStream(file);

                        resultDrawable = Drawable.createFromStream(inputStream, null);
                        inputStream.close();
                    } else {
                        // Resource lookup tries the suffixed name, then the plain name.
                        // getIdentifier returns 0 when nothing matches.
                        int id = res.getIdentifier(orgName + StringDecryptor.decryptBytesVariant05(1423601333, new byte[]{}, 1297479082, -1295028840), drawableResourceType, appContext.getPackageName());
                        if (id == 0) {
                            id = res.getIdentifier(orgName, drawableResourceType, appContext.getPackageName());
                        }
                        // Returns at once, so for nine images the temp-path fallback and caching
                        // below are skipped.
                        if (id == 0) {
                            return null;
                        }
                        resultDrawable = res.getDrawable(id);
                    }
                } catch (Exception oomError) {
                }
            } else {
                // Exceptions in the nine branch above are swallowed and leave resultDrawable null,
                // so the temp-path fallback still runs.
                try {
                    // bSingle decides whether the extension is appended. Names with any of the
                    // four markers are used as given.
                    String _searchName = FileIOUtil.getInstance().GetImageFilePath(bSingle ? (searchName + imageExtension) : searchName);
                    File file = new File(_searchName);

                    // Falls back from the prefixed name to the plain name.
                    if (!file.isFile()) {
                        _searchName = FileIOUtil.getInstance().GetImageFilePath(bSingle ? (orgName + imageExtension) : imageName);
                        file = new File(_searchName);
                    }

                    if (file.isFile()) {
                        inputStream = new FileInputStream(file);
                        // Files above maxStreamSize are logged and not decoded. The null result
                        // then leads to the temp-path attempt below.
                        if (inputStream.available() > maxStreamSize) {
                            TRACE.e(StringDecryptor.decryptBytesVariant08(new byte[]{}, -952584652, -1478773927, 1847926662, 931081536), StringDecryptor.decryptBytesVariant08(new byte[]{}, -1349803255, -1920066931, 1235037488, -2111908696) + inputStream.available() + StringDecryptor.decryptBytesVariant02(-1401419687, new byte[]{}, -1723879882) + _searchName);
                            resultDrawable = null;
                        } else {
                            resultDrawable = Drawable.createFromStream(inputStream, null);
                        }
                        inputStream.close();
                    } else {
                        // Same resource order as the file search: prefixed name first, then the
                        // original name.
                        int id = res.getIdentifier(searchName, drawableResourceType, appContext.getPackageName());
                        if (id == 0) {
                            id = res.getIdentifier(orgName, drawableResourceType, appContext.getPackageName());
                        }
                        // An id of 0 leaves resultDrawable null, so the temp-path fallback gets
                        // its turn.
                        if (id == 0)
                            ;
                        else
                            resultDrawable = res.getDrawable(id);
                    }
                } catch (Exception error) {
                    // Logs the requested name and gives up, skipping the temp-path fallback.
                    TRACE.e(StringDecryptor.decryptBytesVariant08(new byte[]{}, -952584652, -1478773927, 1847926662, 931081536), StringDecryptor.decryptBytesVariant01(new byte[]{}, 335652604, 1247336862) + imageName);
                    return null;
                }
            }

            // Reached when neither the image directory nor the resources produced a drawable,
            // including a file that was too large.
            if (resultDrawable == null) {
                try {
                    // The temp file name is the original name, with the extension appended under
                    // the same bSingle rule.
                    String _searchName = FileIOUtil.getInstance().GetTempPath(bSingle ? (orgName + imageExtension) : orgName);
                    File file = FileIOUtil.getInstance().getFile(_searchName);

                    if (file.isFile()) {
                        inputStream = new FileInputStream(file);
                        // The same size limit applies to temp files.
                        if (inputStream.available() > maxStreamSize) {
                            TRACE.e(StringDecryptor.decryptBytesVariant08(new byte[]{}, -952584652, -1478773927, 1847926662, 931081536), StringDecryptor.decryptBytesVariant08(new byte[]{}, -1349803255, -1920066931, 1235037488, -2111908696) + inputStream.available() + StringDecryptor.decryptBytesVariant02(-1401419687, new byte[]{}, -1723879882) + _searchName);
                            resultDrawable = null;
                        } else {
                            resultDrawable = Drawable.createFromStream(inputStream, null);
                        }
                        inputStream.close();
                    }


                } catch (Exception error) {
                    return null;
                }

                // images from the temp path are returned without caching
                if (resultDrawable != null)
                    return resultDrawable;
            }

            // Only drawables from the image directory or the resources are stored; they are keyed
            // by the name as passed in, without normalization.
            if (resultDrawable != null && useCache) {
                imageCache.put(orgName, resultDrawable);
            }
        }

        return resultDrawable;
    }

    /**
     * Loads without the cache.
     */
    public static Drawable getImage(String imageName) {
        return getImage(imageName, false);
    }

    /**
     * Main image entry point. It strips the extension, then picks the two-state nine form when the
     * nine marker is present and the two-state normal form otherwise. If a state pair cannot be
     * loaded, it falls back to a single image.
     */
    public static Drawable getImage(String imageName, boolean useCache) {
        if (imageName == null || imageName.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            return null;
        Drawable drawable;
        // Every occurrence of the extension is removed, because later stages append it themselves.
        if (imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229))) {
            imageName = imageName.replaceAll(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229), StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        }
        // Once the marker is removed, the nine-related behavior is chosen by the branch, not by
        // the name.
        if (imageName.contains(nineImageMarker)) {
            imageName = imageName.replaceAll(nineImageMarker, StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));

            // Needs both the suffix-one and suffix-zero files or resources; if either is missing,
            // the single nine image is used.
            drawable = getNineImage(imageName, useCache);
            if (drawable == null)
                return getSingleNineImage(imageName, useCache);
            else
                return drawable;
        }
        // If either state image is missing, getSingleImage is used; it is called here without the
        // cache flag.
        drawable = getNorImage(imageName, useCache);
        if (drawable == null)
            return getSingleImage(imageName);
        else
            return drawable;
    }

    /**
     * Loads the disabled variant by appending disableImageSuffix unless the name already contains
     * it. The nine marker in the name selects the nine search. bNine is forwarded as the useCache
     * argument of getImageDrawable. A null name throws.
     */
    public static Drawable getDisableImage(String imageName, boolean bNine) {
        if (imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229))) {
            imageName = imageName.replaceAll(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229), StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        }

        if (imageName.contains(nineImageMarker)) {
            imageName = imageName.replaceAll(nineImageMarker, StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
            // The nine marker has been stripped, so the suffix is added to the bare name before
            // the nine search.
            return getImageDrawable(imageName.contains(disableImageSuffix) ? imageName : imageName + StringDecryptor.decryptBytesVariant09(1467394180, new byte[]{}, 564991260, 1232979440, 1038816550), true, bNine);
        }

        // The same string as disableImageSuffix is used here through a direct call rather than the
        // field.
        return getImageDrawable(imageName.contains(StringDecryptor.decryptBytesVariant09(1467394180, new byte[]{}, 564991260, 1232979440, 1038816550)) ? imageName : imageName + StringDecryptor.decryptBytesVariant09(1467394180, new byte[]{}, 564991260, 1232979440, 1038816550), false, bNine);
    }

    public static Drawable getNineImage(String imageName) {
        return getNineImage(imageName, false);
    }

    /**
     * Loads the suffix-one and suffix-zero nine images and places them in a CtlStateDrawable, with
     * suffix one in the first and third slots and suffix zero in the second. The state drawable is
     * created even when the method then returns null.
     */
    public static Drawable getNineImage(String imageName, boolean useCache) {
        CtlStateDrawable stateDrawable = new CtlStateDrawable();
        Drawable firstDrawable = readImage(true, true, imageName, useCache);
        Drawable secondDrawable = readImage(true, false, imageName, useCache);
        if (firstDrawable == null || secondDrawable == null)
            return null;
        // The order matches getColorDrawable: first, second, and first again.
        stateDrawable.setDrawable(firstDrawable, secondDrawable, firstDrawable);
        return stateDrawable;
    }

    public static Drawable getNorImage(String imageName) {
        return getNorImage(imageName, false);
    }

    /**
     * Same pairing as getNineImage, but searches with the non-nine rules, where a missing resource
     * leads to the temp-path fallback.
     */
    public static Drawable getNorImage(String imageName, boolean useCache) {
        if (imageName == null || imageName.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            return null;

        CtlStateDrawable stateDrawable = new CtlStateDrawable();
        Drawable firstDrawable = readImage(false, true, imageName, useCache);
        Drawable secondDrawable = readImage(false, false, imageName, useCache);
        if (firstDrawable == null || secondDrawable == null)
            return null;
        stateDrawable.setDrawable(firstDrawable, secondDrawable, firstDrawable);
        return stateDrawable;
    }

    public static Drawable getSingleImage(String imageName) {
        return getSingleImage(imageName, false);
    }

    /**
     * Normalizes the name in the same way as getImage, and uses the nine search only when the
     * marker was present.
     */
    public static Drawable getSingleImage(String imageName, boolean useCache) {
        if (imageName == null || imageName.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            return null;
        if (imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229))) {
            imageName = imageName.replaceAll(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229), StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        }
        // The marker chooses the search mode and is then dropped from the name.
        if (imageName.contains(nineImageMarker)) {
            imageName = imageName.replaceAll(nineImageMarker, StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
            return getImageDrawable(imageName, true, useCache);
        }
        return getImageDrawable(imageName, false, useCache);
    }

    public static Drawable getSingleNineImage(String imageName) {
        return getSingleNineImage(imageName, false);
    }

    /**
     * Always uses the nine search, whether or not the marker is present, after removing the
     * extension and the marker.
     */
    public static Drawable getSingleNineImage(String imageName, boolean useCache) {
        if (imageName == null || imageName.equals(StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0])))
            return null;
        if (imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229))) {
            imageName = imageName.replaceAll(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229), StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        }
        if (imageName.contains(nineImageMarker))
            imageName = imageName.replaceAll(nineImageMarker, StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        return getImageDrawable(imageName, true, useCache);
    }

    /**
     * Builds the file name for a state index: 0, 1 and 2 add their own suffix, and any other state
     * returns the name unchanged. A null or empty name gives the sentinel string.
     */
    public static String getStateImageName(String imageName, int state) {
        String path = StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]);

        if (imageName != null && imageName.length() > 0) {
            // States 0 and 1 use the same suffixes that readImage appends, so their names line up
            // with getNorImage and getNineImage.
            if (state == 0) {
                path = imageName + stateSuffixZero;
            } else if (state == 1) {
                path = imageName + stateSuffixOne;
            } else if (state == 2) {
                path = imageName + stateSuffixTwo;
            } else {
                path = imageName;
            }
        }

        return path;
    }

    public static Drawable readImage(boolean bNine, boolean bOne, String imageName) {
        return readImage(bNine, bOne, imageName, false);
    }

    /**
     * Appends stateSuffixOne when bOne is true and stateSuffixZero otherwise, and looks the result
     * up with the requested nine mode. The suffixed name is what the cache uses as its key.
     */
    public static Drawable readImage(boolean bNine, boolean bOne, String imageName, boolean useCache) {
        String stateImageName = imageName + (bOne ? stateSuffixOne : stateSuffixZero);
        return getImageDrawable(stateImageName, bNine, useCache);
    }

    /**
     * Instance method, but it reads the shared static color table.
     */
    public int getCellBackColor() {
        return getColor(CID_CELL_BACK);
    }

    /**
     * Drops the fonts and the paint but keeps the instance, the colors and the cache. Font getters
     * then return null, and the text-fitting methods fail until initInstance runs again.
     */
    public void clear() {
        fontRegular = null;
        fontBold = null;
        numericFont = null;
        numericFontBold = null;
        signFont = null;
        paint = null;
    }

    /**
     * Throws if imageCache is already null. cleanInstance calls it only while an instance exists.
     */
    public static void clearInstance() {
        imageCache.clear();
        imageCache = null;
    }

    /**
     * Empties the cache but keeps the map, so later cached loads still work. It needs initInstance
     * to have run.
     */
    public static void clearImages() { imageCache.clear();}

    /**
     * Normalizes the name the same way getImage does before removing it from the cache. Entries
     * stored under the state-suffixed names used by readImage are not matched by the base name.
     */
    public static void removeImage(String imageName) {
        if (imageName == null)
            return;
        if (imageName.contains(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229))) {
            imageName = imageName.replaceAll(StringDecryptor.decryptBytesVariant04(new byte[]{}, 497231673, 149418352, 1377359229), StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        }
        if (imageName.contains(nineImageMarker)) {
            imageName = imageName.replaceAll(nineImageMarker, StringDecryptor.decryptBytesVariant03(-1378285492, -912875121, new byte[0]));
        }
        // Does nothing when the cache does not exist, so it is safe to call before initInstance or
        // after cleanInstance.
        if (imageCache != null) {
            if (imageCache.containsKey(imageName))
                imageCache.remove(imageName);
        }
    }

    /**
     * Shortcut for the basic background color id.
     */
    public static int getBasicBackColor() {
        return getColor(CID_BASIC_BACK);
    }

    public static int getUpColor() {
        return getColor(CID_UPSIDE);
    }

    public static int getDownColor() {
        return getColor(CID_DOWNTREND);
    }

    public static int getSteadyColor() {
        return getColor(CID_STEADY);
    }

    /**
     * Resets the image directory and recomputes fullPathImage from the current basePath. Call it
     * after basePath is set, or fullPathImage will carry a stale or null prefix.
     */
    public static void setTheme() {
        //set image path
        pathImage = StringDecryptor.decryptBytesVariant03(-1642018867, -1302921227, new byte[]{});
        // String concatenation with a null basePath gives a literal "null" prefix, which
        // initInstance overwrites right after its setTheme call.
        fullPathImage = basePath + pathImage;
    }
}
