/*
 * Static helpers and process-wide state for a UI layer, grouped around scaling a fixed design-size
 * layout to the device's real drawing area. initDisplayInfo, and later resetDisplayInfo, measure
 * the window and fill the g_nDispScreen* and g_nHandset* fields; the calcResize, calcMainResize
 * and calcFloatResize families multiply design coordinates by those sizes and divide by the
 * g_nForm* sizes from setFormScaleInfo, while calcUnResize goes the other way. g_MainActivity must
 * be set, by initDisplayInfo or setMainActivity, before getScreenOrientation, isLandscape or any
 * helper that hands it to FileIOUtil runs. The remaining methods parse numbers and colours from
 * strings and char or byte arrays, capture the main view into the shared g_oBitmap for saveCapture
 * to write, read and write properties and sectioned config files, build regex fragments that match
 * Hangul by initial consonant, and format logs and alerts.
 */
package com.evsario.corelib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evsario.corelib.baseintrf.BaseActivity;
import com.evsario.corelib.baseintrf.IMainViewInterface;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.view.dialog.MessageDialog;
import com.mvigs.engine.util.MVUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import net.midou.lib.__Hexa;
import net.midou.lib.__Memory;
import net.midou.lib.__String;

import unnamed.StringDecryptor;

/**
 * Every member is static, so all callers share one set of display measurements, one capture bitmap
 * and one parse cursor.
 */
public class Util extends MVUtil
{
	//-----------------------------------------------------------------------------------------
	public static BaseActivity g_MainActivity = null;
	
	/**
	 * Real drawing-area sizes for portrait (Vert) and landscape (Horz); they are the numerators of
	 * every calcResize variant, and these defaults hold only until initDisplayInfo or
	 * resetDisplayInfo overwrites them.
	 */
	public static int g_nDispScreenHorzWidth = 960;
	public static int g_nDispScreenHorzHeight = 502;
	public static int g_nDispScreenVertWidth = 540;
	public static int g_nDispScreenVertHeight = 922;
	
	/**
	 * Every assignment in the shown code gives these the same values as the matching g_nDispScreen
	 * fields; calcUnResize(int/float, int) divides by them and GetHandsetWidth/GetHandsetHeight
	 * return them.
	 */
	public static int g_nHandsetHorzWidth = 960;
	public static int g_nHandsetHorzHeight = 502;
	public static int g_nHandsetVertWidth = 540;
	public static int g_nHandsetVertHeight = 922;
	
	/**
	 * Design-space sizes that the layout coordinates are written against; they are the
	 * denominators of every calcResize variant and are replaced only by setFormScaleInfo.
	 */
	public static int g_nFormHorzWidth = 480;
	public static int g_nFormHorzHeight = 300;
	public static int g_nFormVertWidth = 320;
	public static int g_nFormVertHeight = 460;
	
	/**
	 * initDisplayInfo replaces both with DisplayMetrics.density and scaledDensity, the per-device
	 * scale factors (for example 3.0), which DipFromPixel, PixelFromDip and SpFromPixel then use.
	 */
	public static float g_fDisplayDensity = 240f;
	public static float g_fScaledDensity = 240f;
	/**
	 * Computed at the end of initDisplayInfo from the measured width and aspect ratio;
	 * resetDisplayInfo leaves it unchanged.
	 */
	public static float g_fFontMagnification = 1f;
	
	/**
	 * Used both as the type argument (VERTICAL picks portrait sizes, anything else landscape) and
	 * as vert_horz, where the calc methods test vert_horz == 0, so VERTICAL selects the height
	 * axis and HORIZONTAL the width axis.
	 */
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;
	
	/**
	 * Overwritten in initDisplayInfo from getSatusBarSize; the display setup adds or subtracts it
	 * when deriving one orientation's size from the other's.
	 */
	public static int g_nStatusBarHeight = 38;
	/**
	 * Cached orientation flag written by getScreenOrientation, checkDisplayOrientationChanged and
	 * the multi-window branches; resetDisplayInfo and the font magnification read it as it stands,
	 * without re-measuring.
	 */
	private static boolean landscape = false;
	
	/**
	 * Set through setIMainView; the captureScreen overloads without a View, saveScreenShot and
	 * getMainGlobalVisibleRect read its view and fail with NullPointerException while it is null.
	 */
	public static IMainViewInterface g_MainViewInterface = null;
	/**
	 * One shared capture buffer: captureScreen fills it and saveCapture writes, recycles and
	 * clears it on success, so a second capture started before the first is saved replaces the
	 * pending bitmap.
	 */
	public static Bitmap g_oBitmap = null;
	
	// 9:16 width-to-height ratio
	public static float g_fDispScreenRatio = 0.5625f;
	
	/**
	 * Not final, so any caller can change the reference density used by DipFromPixel and
	 * PixelFromDip. DipFromPixel divides by it and multiplies by the device density, truncating: n
	 * = 30 with density 3.0 gives (30 / 1.5) * 3.0 = 60.
	 */
	public static float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;
	public static int DipFromPixel(float n) {
		return (int) ((n / DEFAULT_HDIP_DENSITY_SCALE) * g_fDisplayDensity);
	}

	/**
	 * Inverse of DipFromPixel with the same truncation; n = 60 with density 3.0 gives (60 / 3.0) *
	 * 1.5 = 30, and the int n is divided as a float, so small values are not lost before scaling.
	 */
	public static int PixelFromDip(int n) {
		return (int) ((n / g_fDisplayDensity) * DEFAULT_HDIP_DENSITY_SCALE);
	}

	/**
	 * Divides by the device density only, so 42 at density 3.0 gives 14.0.
	 */
	public static float SpFromPixel(float n) {
		return n / g_fDisplayDensity;
	}

	/**
	 * Re-measures through getScreenOrientation on every call, so the result follows the current
	 * display and overwrites any value stored by checkDisplayOrientationChanged.
	 */
	public static boolean isLandscape()
	{
		getScreenOrientation();
		return landscape;
	}

	/**
	 * Uses the portrait handset and form widths whatever the current orientation; 1080 / 360 gives
	 * 3.0.
	 */
	public static float getHorzDensity()
	{
		return (float) g_nHandsetVertWidth / g_nFormVertWidth;
	}
	
	/**
	 * Portrait height ratio, the counterpart of getHorzDensity; the default values give 922 / 460,
	 * about 2.0.
	 */
	public static float getVertDensity()
	{
		return (float) g_nHandsetVertHeight / g_nFormVertHeight;
	}
	
	//Alpha
	public static final int DEFAULTALPHA = 255;
	
	/**
	 * Total PSS from the previous LogMemory call; 0 means there is no earlier reading, so the
	 * first call never logs at error level.
	 */
	public static int g_nLastMemory = 0;
	
	/**
	 * Cursor for getNextIntValue, relative to that call's offset and kept between calls; index 0
	 * resets it.
	 */
	public static int g_nNextOffset = 0;
	/**
	 * Size recorded by the last checkDisplaySizeChanged call; both start at 0, so the first call
	 * reports a change.
	 */
	private static int lastHeightPixels;
	private static int lastWidthPixels;
	
	/**
	 * Splits message at each '\n' and logs every line, newline included, as its own entry, then
	 * any tail without a newline; an empty message logs nothing, and a mode character other than
	 * e, w, d, i or v logs nothing either.
	 */
	public static void full_log(char mode, String tag, String message) {
		char				ma[] = message.toCharArray();
		int				begin=0;
		int				index;
		int				lineCount=0;
		int				count;
		int				length=ma.length;
		String			log;

		while(begin < length){
			index = __Memory.search(ma, begin, '\n');
			if(index < 0){
				count = length-begin;
			}
			else{
				count = index-begin+1;
				if(10 > ++lineCount) continue;
			}
			// count covers begin through the newline, or through the end of the text for the last
			// piece.
			log = new String(ma, begin, count);
			switch(mode){
			case 'e':
				TRACE.e(tag, log);
				break;
			case 'w':
				TRACE.w(tag, log);
				break;
			case 'd':
				TRACE.d(tag, log);
				break;
			case 'i':
				TRACE.i(tag, log);
				break;
			case 'v':
				TRACE.v(tag, log);
				break;
			}
			// A negative index means no newline remained, so the piece just logged was the tail.
			if(index < 0) break;
			begin = index+1;
		}
	}

	
	/**
	 * Null, empty or all-whitespace input yields 0; anything else goes to Double.valueOf, which
	 * throws NumberFormatException for text such as "abc", so callers must catch it themselves.
	 */
	public static double doubleValue(String value)
	{
		if(value == null || value.length() == 0)
			return 0;

		value = value.trim();
		if(value.length() == 0)
			return 0;
		
		return Double.valueOf(value);
	}

	/**
	 * Same contract as doubleValue with Integer.valueOf: " 42 " gives 42, but "4.2" or a value
	 * beyond int range throws NumberFormatException.
	 */
	public static int intValue(String value)
	{
		if(value == null || value.length() == 0)
			return 0;
		
		value = value.trim();
		if(value.length() == 0)
			return 0;
		
		return Integer.valueOf(value);
	}
	
	/**
	 * Keeps only the low 8 bits (the unsigned shift by zero changes nothing), so 0x1FF becomes the
	 * byte 0xFF, that is -1.
	 */
	public static byte getAttrByte(int value) {
		value = (value & 0x000000FF) >>> 0;
		return (byte)value;
	}


	/**
	 * The left shift doubles the parsed value, so "21" gives 42; values above about 1.07 billion
	 * wrap into the negative range.
	 */
	public static int getIntX2(String a_strInput) 
	{
		return Integer.parseInt(a_strInput) << 1;
	}
		
	public static int getInt(String a_strInput)
	{
		return Integer.parseInt(a_strInput);
	}

	/**
	 * Subtracts '0' without checking, so '7' gives 7 while a non-digit such as 'A' gives 17.
	 */
	public static int getInt(char inputChar)
	{
		return (int)inputChar - 48;
	}

	/**
	 * Parses a decimal integer from a byte array, skipping spaces.
	 * @param bytes     source bytes
	 * @param offset    start offset
	 * @param length    number of bytes to read, or a negative value to read up to a 0 byte
	 * @return the parsed value
	 */
	public static int getInteger(byte[] bytes, int offset, int length)
	{
		// Any byte other than a space is added as its distance from '0', so non-digit bytes give
		// meaningless totals instead of an error.
		int value = 0;
		int sign;
		
		// Signed Flag(-)
		if (bytes[offset] == '-'){
			sign = -1;
			offset++;
		}
		else{
			sign = 1;
		}

		// A negative length relies on a 0 byte terminating the number; without one, the loop reads
		// past the array and throws ArrayIndexOutOfBoundsException.
		if (length < 0){
			for (int i = offset; bytes[i] != 0; i++)
			{
				if (bytes[i] == ' '){
					continue;
				}
				// Skipping the multiply at the first position only avoids a needless multiply of
				// 0; "1 23" with length 4 becomes 1, then 12, then 123, the space being ignored.
				if ((i != offset))
				{
					value *= 10;
				}
				value += (bytes[i] - (byte)'0');
			}
		}
		else	{
			for (int i = offset; i < offset+length; i++)
			{
				if (bytes[i] == ' '){
					continue;
				}
				if ((i != offset))
				{
					value *= 10;
				}
				value += (bytes[i] - (byte)'0');
			}
		}

		if (sign < 0)
			value *= -1;
		
		return value;
	}

	/**
	 * Parses a decimal integer from a char array, skipping spaces; the char form of
	 * getInteger(byte[],int,int) that TRInfo, MaskInfo and CtlTable call.
	 * @param chars     source chars
	 * @param offset    start offset
	 * @param length    number of chars to read, or a negative value to read up to a 0 char
	 * @return the parsed value
	 */
	public static int getInteger(char[] chars, int offset, int length)
	{
		int value = 0;
		int sign = 1;
		// A negative length scans to the array end, and the loop also stops at a 0 char, so both a
		// fixed field and a terminated string work without reading past the array.
		int end = (length < 0) ? chars.length : offset + length;

		// The sign char counts toward length here, so "-45" with length 3 gives -45.
		if (offset < end && chars[offset] == '-') {
			sign = -1;
			offset++;
		}
		// An empty range, such as length 0 or a leading 0 char, returns 0.
		for (int i = offset; i < end && chars[i] != 0; i++)
		{
			if (chars[i] == ' ')
				continue;
			// Non-digit chars are not rejected and are added as their offset from '0'.
			value = value * 10 + (chars[i] - '0');
		}
		return sign * value;
	}

	/**
	 * @return true when str is not empty and holds only the digits 0-9
	 */
	public static boolean isDigit(String str)
	{
		if (str == null || str.length() == 0)
			return false;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < '0' || str.charAt(i) > '9')
				return false;
		}
		return true;
	}

	/**
	 * Reads successive delimiter-separated integers from buffer[offset...]; call with index 0
	 * first and then with increasing indexes, because the position is kept in the static
	 * g_nNextOffset. For "10,20\0" with ',', index 0 gives 10 and leaves the cursor at 3, index 1
	 * gives 20, and index 2 finds the '\0' and returns 0.
	 */
	public static int getNextIntValue(char[] buffer, int offset, char delimiter, int index)
	{
		int value = 0;
		// Only the first call skips leading spaces, and it assumes a non-space char appears before
		// the array ends.
		if (index == 0) {
			g_nNextOffset = 0;
			while (buffer[g_nNextOffset + offset] == ' ') {
				g_nNextOffset++;
			}
		}
		int begin = offset + g_nNextOffset;
		// Past the array end or on the terminator the method returns 0, which cannot be told apart
		// from a real 0 field.
		if (begin < buffer.length && buffer[begin] != '\0') {
			int end = begin;
			// The scan expects a delimiter or '\0' before the array end; otherwise it throws
			// ArrayIndexOutOfBoundsException.
			while (buffer[end] != delimiter && buffer[end] != '\0') {
				end++;
				g_nNextOffset++;
			}
			value = getInteger(buffer, begin, end - begin);
			// Stepping over the delimiter leaves the cursor on the first char of the next field.
			if (buffer[end] == delimiter) {
				g_nNextOffset++;
			}
		}
		return value;
	}
	
	/**
	 * Accepts "id:value", a 9-character RRRGGGBBB form, a colour text of 6 or more characters for
	 * Color.parseColor, or a bare resource id; every input no branch handles returns 0, which is
	 * transparent black.
	 */
	public static int makeColor(int alpha, String color)
	{
		if(color != null && color.length() > 0) {
			char[] mc = color.toCharArray();
			int length = mc.length;
			// A ':' at position 0 gives index 0, so that input falls through to the length-based
			// branches below.
			int index = __Memory.search(mc, 0, ':');
			if(index > 0){
				// make Color from Resource
				int resource_id = __String.toint_se(mc, 0, index-1);
				// Id 0 means no resource, so only the 9-character value after the colon can supply
				// the colour.
				if(resource_id == 0){
					if(9 == length-index-1){
						// There is Color Value
						++index;
						return Color.argb(alpha, __String.toint(mc, index+0, 3), __String.toint(mc, index+3, 3), __String.toint(mc, index+6, 3));
					}
				}
				else if(resource_id > 0){
					int argb;
					
					// A 0 result is read as a missing resource id; then the value after the colon
					// is used instead.
					argb = ResourceManager.getColor(resource_id);
					if(argb == 0){
						// There is no ID in Resource Table
						if(9 == length-index-1){
							// There is Color Value
							++index;
							return Color.argb(alpha, __String.toint(mc, index+0, 3), __String.toint(mc, index+3, 3), __String.toint(mc, index+6, 3));
						}
					} else {
						// Only the RGB of the resource colour is kept; the alpha argument replaces
						// its own alpha.
						return Color.argb(alpha, Color.red(argb), Color.green(argb), Color.blue(argb));
					}
				} else {
					if(9 == length-index-1){
						// There is Color Value
						++index;
						return Color.argb(alpha, __String.toint(mc, index+0, 3), __String.toint(mc, index+3, 3), __String.toint(mc, index+6, 3));
					}
				}
			} else if(9 == length) {
				// Three 3-character fields, read with __String.toint, become red, green and blue
				// with the given alpha.
				return Color.argb(alpha, __String.toint(mc, 0, 3), __String.toint(mc, 3, 3), __String.toint(mc, 6, 3));
			} else if(6 <= length) {
				// Color.parseColor ignores the alpha argument and throws IllegalArgumentException
				// on text it cannot parse.
				return Color.parseColor(color);
			} else {
				// Text shorter than 6 characters is taken as a resource id; 0 is returned when no
				// colour is stored for it.
				int argb = ResourceManager.getColor(__String.toint(mc));
				if(argb != 0){
					return Color.argb(alpha, Color.red(argb), Color.green(argb), Color.blue(argb));
				}
			}
		}
		return 0;
	}

	/**
	 * Parses "id:value" from a '\0'-terminated char array: a positive id that resolves to a colour
	 * wins, -1 means none, and any other case falls back to the text after the ':'. Without a
	 * terminator the scans run past the array and throw ArrayIndexOutOfBoundsException.
	 */
	public static int makeColor(int alpha, char[] color, int offset)
	{
		int begin, end, value;
		
		begin = end = offset;
		// skip leading spaces
		while(color[begin] == ' '){
			++begin;
		}
		end = begin;
		// resource id runs up to ':'
		while(color[end] != ':' && color[end] != '\0'){
			++end;
		}
		// Uses the char[] getInteger, so a leading '-' yields a negative id; "0:255128000" gives 0
		// here and goes on to the value part.
		value = getInteger(color, begin, end-begin);
		// A positive id missing from the resource table (result 0) also drops through to the value
		// after the ':'.
		if(value > 0){
			// Exists Resource
			value = ResourceManager.getColor(value);
			if(value != 0){
				return Color.argb(alpha, Color.red(value), Color.green(value), Color.blue(value));
			}
		} else if(value == -1){
			// -1 is the explicit "no colour" id and returns 0 without reading a value.
			return 0;
		}

		// Color value after ':'
		if(color[end] == '\0'){
			// No ':' was found, so there is no fallback value.
			return 0;
		}
		++end;
		begin = end;
		while(color[end] != '\0'){
			++end;
		}
		String custom_color = new String(color, begin, end-begin);
		if(custom_color.length() >= 9) {
			// There is custom value, Absolute Color
			value = Color.argb(alpha,
					Integer.parseInt(custom_color.substring(0, 3)),
					Integer.parseInt(custom_color.substring(3, 6)),
					Integer.parseInt(custom_color.substring(6, 9)));
		} else if(custom_color.length() >= 6) {
			// Six to eight characters go to Color.parseColor, which applies the text's own alpha
			// (or opaque), not the argument, and throws on text it cannot parse.
			value = Color.parseColor(custom_color);
		} else {
			// A value part shorter than 6 characters gives white at the given alpha rather than 0.
			value = Color.argb(alpha, 255, 255, 255);
		}
		
		return value;
	}
	
	/**
	 * Null or either of two fixed strings returns 0; anything else is parsed as fully opaque
	 * (alpha 255).
	 */
	public static int makeColor(String color) 
	{
		if((color == null) || color.equals(StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970))) return 0;
		else if(color.equals(StringDecryptor.decryptBytesVariant01(new byte[]{}, 341025930, -1124305729))) return 0;
		
		return makeColor(255, color);
	}

	/**
	 * alpha must be decimal text; Util.getInt throws NumberFormatException otherwise.
	 */
	public static int makeColor(String alpha, String color)
	{
		if(color == null || alpha == null) 
			return 0;
		else if(color.equals(StringDecryptor.decryptBytesVariant01(new byte[]{}, 341025930, -1124305729))) 
			return 0;
		
		// A parsed alpha outside 0..255 goes straight into Color.argb, which does not range-check
		// it.
		return makeColor(Util.getInt(alpha), color);
	}

	/**
	 * Opaque form of the char[] parser.
	 */
	public static int makeColor(char[] color, int offset) 
	{
		return makeColor(255, color, offset);
	}
	
	/**
	 * Scales a design coordinate to pixels on the portrait axes; calcMainResize truncates, while
	 * calcResize rounds the same product.
	 */
	public static int calcMainResize(int x, int vert_horz)
	{
		return calcMainResize(x, vert_horz, VERTICAL);
	}
	
	public static int calcMainResize(int x, int vert_horz, int type)
	{
		int nNewVal = 0;
		
		try {
			if(type == VERTICAL) {
				// With the default 540 and 320, x = 10 on the width axis gives 16.875, which this
				// truncates to 16 while calcResize rounds it to 17.
				if(vert_horz == 0) {	nNewVal = (int)(((float)g_nDispScreenVertHeight*x)/g_nFormVertHeight);
				} 
				else { nNewVal = (int)(((float)g_nDispScreenVertWidth*x)/g_nFormVertWidth);}
			} else {
				if(vert_horz == 0) {	nNewVal = (int)(((float)g_nDispScreenHorzHeight*x)/g_nFormHorzHeight); 
				} 
				else { nNewVal = (int)(((float)g_nDispScreenHorzWidth*x)/g_nFormHorzWidth); }
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return nNewVal;
	}
	
	/**
	 * Landscape parses into a float and uses the landscape sizes (type 1); portrait uses the int
	 * overload with VERTICAL; both round. Calls isLandscape, so g_MainActivity must be set, and
	 * non-integer text throws NumberFormatException.
	 */
	public static int calcResize(String orig, int vert_horz)
	{
		int nNewVal = 0;
		float temp_x = 0;
		int temp_x_int = 0; 
		
		if(Util.isLandscape() == true) {
			temp_x = Integer.parseInt(orig);
			nNewVal = calcResize(temp_x, vert_horz, 1);
		} else {
			temp_x_int = Integer.parseInt(orig);
			nNewVal = calcResize(temp_x_int, vert_horz);
		}
			
		return nNewVal;
	}
	
	public static int calcResize(String orig, int vert_horz, int type)
	{
		int temp_x = Integer.parseInt(orig);
		return calcResize(temp_x, vert_horz, type);
	}
	
	public static int calcResize(int x, int vert_horz)
	{
		return calcResize(x, vert_horz, VERTICAL);
	}
	
	/**
	 * Math.round of a float returns int; with the defaults, x = 100 on the portrait height axis
	 * gives round(922 * 100 / 460) = round(200.43) = 200.
	 */
	public static int calcResize(float x, int vert_horz, int type)
	{
		int nNewVal = 0;
		
		try {
			if(type == VERTICAL) {
				if(vert_horz == 0) {
					nNewVal = Math.round((g_nDispScreenVertHeight*x)/g_nFormVertHeight);
				} 
				else {
					nNewVal = Math.round((g_nDispScreenVertWidth*x)/g_nFormVertWidth);
				}
			} 
			else {
				if(vert_horz == 0) {
					nNewVal = Math.round((g_nDispScreenHorzHeight*x)/g_nFormHorzHeight);
				} 
				else {
					nNewVal = Math.round((g_nDispScreenHorzWidth*x)/g_nFormHorzWidth);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return nNewVal;
	}
	
	/**
	 * The parsed float is scaled without rounding by the overload below.
	 */
	public static float calcFloatResize(String orig, int vert_horz, int type)
	{
		float temp_x = __String.tofloat(orig);
		
		return calcFloatResize(temp_x, vert_horz, type);
	}
	
	
	public static float calcFloatResize(float orig, int vert_horz)
	{
		return calcFloatResize(orig, vert_horz, VERTICAL);
	}
	
	/**
	 * Keeps the fraction, so x = 10 on the default portrait width axis gives 540 * 10 / 320 =
	 * 16.875.
	 */
	public static float calcFloatResize(float orig, int vert_horz, int type)
	{
		float fNewVal = 0.0f;
		
		try {
			if(type == VERTICAL) {
				if(vert_horz == 0) {
					fNewVal = (((float)g_nDispScreenVertHeight*orig)/g_nFormVertHeight);
				} 
				else {
					fNewVal = (((float)g_nDispScreenVertWidth*orig)/g_nFormVertWidth);
				}
			} 
			else {
				if(vert_horz == 0) {
					fNewVal = (((float)g_nDispScreenHorzHeight*orig)/g_nFormHorzHeight);
				} 
				else {
					fNewVal = (((float)g_nDispScreenHorzWidth*orig)/g_nFormHorzWidth);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return fNewVal;
	}
	
	/**
	 * Scales value by the ratio of the stored screen size to the matching axis of size, rather
	 * than to the form size.
	 */
	public static int recalcResize(int value, int vert_horz, int type, Point size)
	{
		float screen;
		int base;
		
		// Here vert_horz is compared with HORIZONTAL, so any value other than 1 selects the height
		// axis and size.y.
		if(type == VERTICAL) {
			if(vert_horz != HORIZONTAL) {
				screen = g_nDispScreenVertHeight;
				base = size.y;
			} else {
				screen = g_nDispScreenVertWidth;
				base = size.x;
			}
		} else if(vert_horz != HORIZONTAL) {
			screen = g_nDispScreenHorzHeight;
			base = size.y;
		} else {
			screen = g_nDispScreenHorzWidth;
			base = size.x;
		}
		
		// The division is in float: value 100 with screen height 922 and size.y 461 gives 200; a
		// zero axis in size gives an infinite ratio, which the cast turns into Integer.MAX_VALUE.
		return (int)((float)value * (screen / base));
	}
	
	/**
	 * The value is truncated to int and halved with integer division before portrait scaling: 21.9
	 * becomes 21, then 10, then calcResize(10, vert_horz).
	 */
	public static float retinaResize(float orig, int vert_horz)
	{
		return calcResize((int)orig / 2, vert_horz);
	}
	
	public static int retinaResize(int orig, int vert_horz)	
	{
		return calcResize(orig / 2, vert_horz);
	}
	
	/**
	 * Halves, then scales on the portrait width axis; 64 becomes 32, and with the defaults
	 * round(540 * 32 / 320) = 54.
	 */
	public static int retinaRate(int orig)
	{
		return calcResize(orig / 2, HORIZONTAL);
	}
	
	public static float retinaRate(float orig)
	{
		return calcResize((int)orig / 2, HORIZONTAL);
	}
	
	/**
	 * Inverse of calcResize on the portrait handset sizes, with integer arithmetic: x = 200 on the
	 * height axis gives 460 * 200 / 922 = 99 after truncation. A zero handset size throws
	 * ArithmeticException, which is caught, so 0 is returned.
	 */
	public static int calcUnResize(int x, int vert_horz)
	{
		int nNewVal = 0;
		
		try {
			if(vert_horz == 0) {
				nNewVal = (g_nFormVertHeight*x)/g_nHandsetVertHeight;
			} 
			else {
				nNewVal = (g_nFormVertWidth*x)/g_nHandsetVertWidth;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return nNewVal;
	}
	
	/**
	 * Adding 0.5 before scaling and truncating gives (460 * 200.5) / 922, about 100.03, so 100 is
	 * returned, where the int overload gives 99.
	 */
	public static float calcUnResize(float orig, int vert_horz)
	{
		float fNewVal = 0.0f;
		
		try {
			if(vert_horz == 0) {
				fNewVal = (int)((g_nFormVertHeight*(orig + 0.5))/g_nHandsetVertHeight);
			} 
			else {
				fNewVal = (int)((g_nFormVertWidth*(orig + 0.5))/g_nHandsetVertWidth);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return fNewVal;
	}
	
	/**
	 * Divides by the g_nDispScreen sizes, not the handset sizes, and rounds: 200 on the portrait
	 * height axis gives round(99.78) = 100.
	 */
	public static float calcUnResize(float orig, int vert_horz, int type)
	{
		float fNewVal = 0.0f;
		
		try {
			if(type == VERTICAL) {
				if(vert_horz == 0) {
					fNewVal = Math.round((g_nFormVertHeight*orig)/g_nDispScreenVertHeight);
				} 
				else {
					fNewVal = Math.round((g_nFormVertWidth*orig)/g_nDispScreenVertWidth);
				}
			} 
			else {
				if(vert_horz == 0) {
					fNewVal = Math.round((g_nFormHorzHeight*orig)/g_nDispScreenHorzHeight);
				} 
				else {
					fNewVal = Math.round((g_nFormHorzWidth*orig)/g_nDispScreenHorzWidth);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return fNewVal;
	}
	
	/**
	 * Height-axis shortcuts; the int form truncates, while the float form adds 0.5 before
	 * truncating.
	 */
	public static int calcUnResizeV(int x)
	{
		return calcUnResize(x, 0);
	}
	
	public static float calcUnResizeV(float x)
	{
		return calcUnResize(x, 0);
	}
	
	/**
	 * Width-axis shortcuts with the same rounding split as the V forms.
	 */
	public static int calcUnResizeH(int x)
	{
		return calcUnResize(x, 1);
	}
	
	public static float calcUnResizeH(float x)
	{
		return calcUnResize(x, 1);
	}
	
	
	/**
	 * Stores the argument as the new landscape flag and returns true when it differs from the
	 * previous flag; the next isLandscape call re-measures and may overwrite it.
	 */
	public static boolean checkDisplayOrientationChanged(boolean portrit)
	{
		boolean changed = (landscape != portrit);
		landscape = portrit;
		return changed;
	}

	/**
	 * Reports whether the window metrics changed since the previous call, and always records the
	 * new size, so two checks in a row report a change only once.
	 */
	public static boolean checkDisplaySizeChanged(final Activity activity, boolean portrit){
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		
		// When the flag is false the pair is swapped before comparing, so each call site must pass
		// the flag consistently or an unchanged display will read as changed.
		if(!portrit){
			int temp;
			temp = widthPixels;
			widthPixels = heightPixels;
			heightPixels = temp;
		}
		
		// Both dimensions must match for "unchanged"; with the initial zeros the first call always
		// reports a change.
		boolean changed = !(lastHeightPixels == heightPixels && lastWidthPixels == widthPixels);

		TRACE.d(StringDecryptor.decryptBytesVariant09(-657902870, new byte[]{}, 1196961382, -1656085037, -559411110),
				String.format(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1583449914, 1356616771, -428615077),
						lastHeightPixels, lastWidthPixels, heightPixels, widthPixels));
		
		// Stored after logging so the next call compares against this measurement.
		lastHeightPixels = heightPixels;
		lastWidthPixels = widthPixels;
		
		return changed;
	}

	/**
	 * Captures one view and saves it through saveCapture; path must be non-null, and a fixed
	 * string is appended when it is missing. Before API 26 the file is written before the method
	 * returns; from API 26 the copy is asynchronous and the file appears only after the callback
	 * on the main looper.
	 */
	public static void captureScreen(Context context, View view, String path)
	{          
		if(!path.contains(StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724)))
			path += StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724);
		if (view == null) return;

		// Below API 26 the drawing cache is copied synchronously, and the cache is switched off on
		// both outcomes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

			view.setDrawingCacheEnabled(true);

			if (g_oBitmap != null) g_oBitmap = null;

			g_oBitmap = Bitmap.createBitmap(view.getDrawingCache());
			
			if (g_oBitmap != null) {
	
				saveCapture(context, path);
				view.setDrawingCacheEnabled(false);
			}
			else{
				view.setDrawingCacheEnabled(false);
			}
		}
		else {
			// copy the view's window area into the bitmap
			g_oBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			int [] pos = new int[2];
			view.getLocationInWindow(pos);
			// PixelCopy reads a rectangle of the window surface, so the view's bounds are placed
			// with getLocationInWindow, in window coordinates.
			Rect dest = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
			final String fileName = path;
			// Copies from the main activity's window, so the view must belong to g_MainActivity's
			// window, which must be set.
			PixelCopy.request(getMainActivity().getWindow(), dest, g_oBitmap,
				new PixelCopy.OnPixelCopyFinishedListener() {
					@Override
					public void onPixelCopyFinished (int copyResult) {
						// On any other result nothing is saved and g_oBitmap keeps the copied
						// bitmap.
						if (copyResult == PixelCopy.SUCCESS){
							if (g_oBitmap != null) {
								saveCapture(context, fileName);
							}
						}
					}
				}, new Handler(Looper.getMainLooper()));
		}
	}
	
	
	/**
	 * Deletes any earlier file at the image path first, then captures the main view, crops it and
	 * saves it synchronously, returning saveCapture's result.
	 */
	public static boolean captureScreen(Context context, String path)
	{          
		
		View view = getIMainView().getView();
		boolean bResult = false;
		
		if(!path.contains(StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724)))
			path += StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724); 
		// The old file is removed before the null-view check, so a missing view still leaves no
		// stale capture behind.
		FileIOUtil.getInstance().removeFileFromSD(ResourceManager.getPathImage() + path);
		if (view == null) return bResult;
		
		view.setDrawingCacheEnabled(true);
		if (g_oBitmap != null)
		{
			g_oBitmap = null;
		}
		// Copies the drawing cache so the crop below does not depend on the cache, which is
		// disabled right after.
		Bitmap temp = Bitmap.createBitmap(view.getDrawingCache());
		if (temp != null)
		{
			// With the default sizes the offset is round(922 * 70 / 460) = 140 pixels, scaled on
			// the height axis.
			int offsetY = calcResize(70, VERTICAL);
			// The trim is scaled on the width axis: with the defaults round(540 * 150 / 320) =
			// 253, so the crop ends 113 pixels above the bottom and stays inside the bitmap.
			int height  = temp.getHeight()-calcResize(150, HORIZONTAL);
			// Bitmap.createBitmap throws IllegalArgumentException when offsetY plus height exceeds
			// the source height, for example on a very short view.
			g_oBitmap = Bitmap.createBitmap(temp, 0, offsetY, temp.getWidth(), height);
			bResult = saveCapture(context, path);		
			view.setDrawingCacheEnabled(false);
		}
		else{
			view.setDrawingCacheEnabled(false);			
		}		
		return bResult;
	}
	
	/**
	 * Fills g_oBitmap from the main view but does not save it; a later saveCapture call with the
	 * same path writes it out and recycles it.
	 */
	public static boolean captureScreen(String path)
	{         
		
		View view = getIMainView().getView();
		boolean bResult = false;

		
		if(!path.contains(StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724)))
			path += StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724); 
		// The old file is removed even though nothing is written here.
		FileIOUtil.getInstance().removeFileFromSD(ResourceManager.getPathImage() + path);
		if (view == null) return bResult;
		
		view.setDrawingCacheEnabled(true);
		if (g_oBitmap != null)
		{
			g_oBitmap = null;
		}
		g_oBitmap = Bitmap.createBitmap(view.getDrawingCache());

		if (g_oBitmap != null)
		{
			// true only means a bitmap is pending in g_oBitmap.
			bResult = true;
			view.setDrawingCacheEnabled(false);
		}
		else{
			view.setDrawingCacheEnabled(false);
		}
		return bResult;
	}
	
	
	
	/**
	 * Saves the main view straight through FileIOUtil.SaveImageFile without touching g_oBitmap;
	 * true when that call returned a non-null path, false on null path, missing view, null
	 * FileIOUtil or any exception.
	 */
	public static boolean saveScreenShot(Context context, String path){
		if(path == null) return false;
		if(!path.contains(StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724)))
			path += StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724); 
		
		String imageAblsPath=null;
		Bitmap oBitmap=null;
		View view = null;
		
		try{
			view = getIMainView().getView();
			if (view != null)
			{
				view.setDrawingCacheEnabled(true);
				// The bitmap is a copy of the drawing cache, so disabling the cache afterwards
				// does not affect the saved image.
				oBitmap = Bitmap.createBitmap(view.getDrawingCache());
				FileIOUtil fileIO = FileIOUtil.getInstance(context);
				if(fileIO==null) return false;
				
				imageAblsPath = fileIO.SaveImageFile(oBitmap, path, 0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			if (view != null) view.setDrawingCacheEnabled(false);
			return false;
		}

		if (view != null) view.setDrawingCacheEnabled(false);
		
		return imageAblsPath != null;
	}
	
	/**
	 * Writes the pending g_oBitmap with SaveScreenShotImageFile; on success the bitmap is recycled
	 * and cleared so it cannot be reused, and on failure it stays pending for another attempt.
	 */
	public static boolean saveCapture(Context context, String path){
		
		if(path ==null) return false;
		if(!path.contains(StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724)))
			path += StringDecryptor.decryptBytesVariant05(981097468, new byte[]{}, -248893118, -548640724); 
		String imageAblsPath=null;			
		try{
			// Without a pending bitmap nothing is written and the method returns false.
			if(g_oBitmap != null) {
				FileIOUtil fileIO = FileIOUtil.getInstance(context);					
				if(fileIO==null) return false;					
				imageAblsPath = fileIO.SaveScreenShotImageFile(g_oBitmap, path, 0);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		
		// Success means a non-null path that differs from a fixed string; only then is the bitmap
		// released.
		if (imageAblsPath != null && !imageAblsPath.equals(StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970))) {
			g_oBitmap.recycle();
			g_oBitmap = null;
			return true;
		}
		
		return false;		
	}

	/**
	 * Looks up a named dimension resource with getIdentifier and uses its pixel size; only when it
	 * is not found does it fall back to the fixed per-density table.
	 */
	public static int getSatusBarSize(Activity activity) {
		int result = 0;
		int resourceId = activity.getResources().getIdentifier(
				StringDecryptor.decryptBytesVariant09(-157500483, new byte[]{}, 431850604, 39942328, -1903150309),
				StringDecryptor.decryptBytesVariant03(1546273912, 135666300, new byte[]{}),
				StringDecryptor.decryptBytesVariant09(1133251923, new byte[]{}, -154910354, -655642139, 461319582));
		// getIdentifier returns 0 when no such resource exists.
		if (resourceId > 0) {
			result =  activity.getResources().getDimensionPixelSize(resourceId);
		}
		else{			
			// The table values equal 25 scaled by each density bucket's factor (0.75, 1, 1.5, 2,
			// 3, 4) and rounded, for example 25 * 1.5 = 37.5, stored as 38.
			Display display = activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			switch(metrics.densityDpi){
			case DisplayMetrics.DENSITY_LOW:
				result = DPI_STATUSBAR_HEIGHT_L;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				result = DPI_STATUSBAR_HEIGHT_M;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				result = DPI_STATUSBAR_HEIGHT_H;
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				result = DPI_STATUSBAR_HEIGHT_XH;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				result = DPI_STATUSBAR_HEIGHT_XXH;
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				result = DPI_STATUSBAR_HEIGHT_XXXH;
				break;
			// Densities outside the six buckets use the xxhdpi value, 75.
			default:
				result = DPI_STATUSBAR_HEIGHT_XXH;			
			}
		}
		
		return  result;
	}
	

	/**
	 * Uses only the ldpi, mdpi and hdpi values and passes the result through PixelFromDip.
	 */
	public static int getNormalSatusBarSize(Activity activity)
	{
		int result = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		switch(metrics.densityDpi){
		case DisplayMetrics.DENSITY_LOW:
			result = DPI_STATUSBAR_HEIGHT_L;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			result = DPI_STATUSBAR_HEIGHT_M;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			result = DPI_STATUSBAR_HEIGHT_H;
			break;
		default:
			result = DPI_STATUSBAR_HEIGHT_M;			
		}
		// PixelFromDip divides by the current density and multiplies by 1.5: hdpi 38 at density
		// 1.5 stays 38, while a density of 3.0 falls to the default 25 and gives (25 / 3.0) * 1.5
		// = 12.
		return  PixelFromDip(result);
	}

	/**
	 * Fallback heights in pixels, one per density bucket, used by getSatusBarSize and
	 * getNormalSatusBarSize.
	 */
	public static final int DPI_STATUSBAR_HEIGHT_L = 19; //ldpi
	public static final int DPI_STATUSBAR_HEIGHT_M = 25; //mdpi
	public static final int DPI_STATUSBAR_HEIGHT_H = 38; //hdpi
	public static final int DPI_STATUSBAR_HEIGHT_XH = 50; //xhdpi
	public static final int DPI_STATUSBAR_HEIGHT_XXH = 75; //xxhdpi
	public static final int DPI_STATUSBAR_HEIGHT_XXXH = 100; //xxxhdpi
	

	
	/**
	 * initDisplayInfo replaces this value with getSatusBarSize, so it only holds until display
	 * setup runs again.
	 */
	public static void setStatusBarHeight(int statusBarHeight)
	{
		g_nStatusBarHeight = statusBarHeight;
	}
	
	/**
	 * true returns the landscape (Horz) field and false the portrait one; GetScreenHeight follows
	 * the same rule.
	 */
	public static int GetScreenWidth(boolean portrit)
	{
		if(portrit == true) return g_nDispScreenHorzWidth;
		
		return g_nDispScreenVertWidth;
	}
	
	public static int GetScreenHeight(boolean portrit)
	{
		if(portrit == true) return g_nDispScreenHorzHeight;
		
		return g_nDispScreenVertHeight;
	}
	
	/**
	 * Passes isLandscape(), so true means landscape, and g_MainActivity must be set.
	 */
	public static int GetHandsetHeight()
	{
		return GetHandsetHeight(isLandscape());
	}
	
	/**
	 * true selects the landscape handset height and false the portrait one.
	 */
	public static int GetHandsetHeight(boolean portrit)
	{
		int height = 0;
		
		if(portrit == true) {
			height = g_nHandsetHorzHeight;
		} else {
			height = g_nHandsetVertHeight;
		}
		
		return height;
	}
	
	public static int GetHandsetWidth()
	{
		return GetHandsetWidth(isLandscape());
	}
	
	/**
	 * Same selection as GetHandsetHeight, on widths.
	 */
	public static int GetHandsetWidth(boolean orientation)
	{
		int width = 0;
		if(orientation == true) {
			width = g_nHandsetHorzWidth;
		} else {
			width = g_nHandsetVertWidth;
		}
		
		return width;
	}
	
	/**
	 * Adds the status bar height back to the handset height, so the default portrait values give
	 * 922 + 38 = 960.
	 */
	public static int GetPopupFullHeight(boolean landscape)
	{
		int height = 0;
		
		if(landscape == true) {
			height = g_nHandsetHorzHeight;
		} else {
			height = g_nHandsetVertHeight;
		}
		
		return height + g_nStatusBarHeight;
	}
	
	/**
	 * Measures the main activity's default display and, as a side effect, updates the cached
	 * landscape flag; g_MainActivity must be non-null.
	 */
	public static int getScreenOrientation() 
	{
		int orientation;
		Display display = g_MainActivity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		// A square display reports ORIENTATION_SQUARE and counts as not landscape.
		if(width == height) {
			orientation = Configuration.ORIENTATION_SQUARE;
		} else {
			if (display.getWidth() < display.getHeight() ) {
				orientation = Configuration.ORIENTATION_PORTRAIT;
			} else {
				orientation = Configuration.ORIENTATION_LANDSCAPE;
			}
		}
		// Only a strictly wider display sets landscape.
		landscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
		return orientation;
	}
	
	/**
	 * Must run before the sizing helpers: it stores the activity, reads densities and the status
	 * bar height, then fills both orientation sets from the visible window frame and derives the
	 * aspect ratio and font magnification from them.
	 */
	public static void initDisplayInfo(BaseActivity activity) {

		g_MainActivity = activity;
		// Also refreshes the landscape flag that the branches below and the font magnification
		// read.
		int orientation = getScreenOrientation();
		Rect rtVisible = new Rect();
		
		View decorView = activity.getWindow().getDecorView();
		// The visible frame leaves out the areas covered by system bars, which is why the status
		// bar height is added or subtracted when deriving the other orientation.
		decorView.getWindowVisibleDisplayFrame(rtVisible);
		g_fDisplayDensity = activity.getResources().getDisplayMetrics().density;
		g_fScaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
		// Measured before the sizes because the landscape and portrait branches below use it.
		g_nStatusBarHeight = getSatusBarSize(activity);

		boolean isNotchDevice = false;
		// Display cutouts exist from API 28; on older versions, or before the decor view is
		// attached and getRootWindowInsets is null, the device counts as having no notch.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
			// A notch is assumed only when the cutout pushes the safe area down from the top.
			if (insets != null) {
				DisplayCutout dc = insets.getDisplayCutout();
				if (dc != null) {
					int safeInsertTop = dc.getSafeInsetTop();
					if (0 < safeInsertTop) {
						isNotchDevice = true;
					}
				}
			}
		}
		TRACE.d(StringDecryptor.decryptBytesVariant09(-657902870, new byte[]{}, 1196961382, -1656085037, -559411110), rtVisible.toString());
		TRACE.d(StringDecryptor.decryptBytesVariant09(-657902870, new byte[]{}, 1196961382, -1656085037, -559411110),
				String.format(StringDecryptor.decryptBytesVariant12(-965806230, 511175812, -171977934, -729798164, new byte[]{}),
						(isNotchDevice ? StringDecryptor.decryptBytesVariant07(2054549744, 1067060860, 748129400, new byte[]{})
								: StringDecryptor.decryptBytesVariant11(1684485284, 1955832644, 1666518882, new byte[]{}, -678800857))));
		// In multi-window mode the app window, not the display, sets the sizes: DisplayMetrics
		// minus the top of the content view's parent.
		if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) && activity.isInMultiWindowMode()) {
			// Forced to portrait here, so the font magnification below uses the portrait formula.
			landscape = false;
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			int widthPixels = metrics.widthPixels;
			int heightPixels = metrics.heightPixels;
			View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
			if (view.getParent() instanceof ViewGroup) {
				ViewGroup decorView2 = (ViewGroup) view.getParent();
				// Subtracting the parent's top removes the area above the content, such as a bar
				// drawn by the decor.
				heightPixels -= decorView2.getTop();
			}
			// Portrait fields take the window as measured and landscape fields the swapped pair.
			g_nHandsetVertWidth = g_nDispScreenVertWidth = widthPixels;
			g_nHandsetVertHeight = g_nDispScreenVertHeight = heightPixels;
			g_nHandsetHorzHeight = g_nDispScreenHorzHeight = widthPixels;
			g_nHandsetHorzWidth = g_nDispScreenHorzWidth = heightPixels;
		} else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the frame gives the Horz sizes directly; with a 1920x1020 frame and a
			// 60-pixel status bar on a device without a notch, portrait becomes 1080 wide and 1860
			// high.
			g_nDispScreenHorzWidth = rtVisible.width();
			g_nDispScreenHorzHeight = rtVisible.height();
			// The status bar height is moved from the long side to the short side when converting,
			// since the frame was measured with the bar in place; a notch device skips that
			// adjustment.
			g_nDispScreenVertWidth = rtVisible.height() + (isNotchDevice ? 0 : g_nStatusBarHeight);
			g_nDispScreenVertHeight = rtVisible.width() - (isNotchDevice ? 0 : g_nStatusBarHeight);
			g_nHandsetHorzWidth = rtVisible.width();
			g_nHandsetHorzHeight = rtVisible.height();
			g_nHandsetVertWidth = rtVisible.height() + (isNotchDevice ? 0 : g_nStatusBarHeight);
			g_nHandsetVertHeight = rtVisible.width() - (isNotchDevice ? 0 : g_nStatusBarHeight);
		} else {
			// In portrait the frame gives the Vert sizes; a 1080x1860 frame with a 60-pixel bar
			// yields a landscape size of 1920x1080.
			g_nDispScreenVertWidth = rtVisible.width();
			g_nDispScreenVertHeight = rtVisible.height();
			g_nDispScreenHorzWidth = rtVisible.height() + (isNotchDevice ? 0 : g_nStatusBarHeight);
			g_nDispScreenHorzHeight = rtVisible.width();
			g_nHandsetVertWidth = rtVisible.width();
			g_nHandsetVertHeight = rtVisible.height();
			g_nHandsetHorzWidth = rtVisible.height() + (isNotchDevice ? 0 : g_nStatusBarHeight);
			g_nHandsetHorzHeight = rtVisible.width();
		}
		
		
		TRACE.d(StringDecryptor.decryptBytesVariant09(-657902870, new byte[]{}, 1196961382, -1656085037, -559411110)
				, String.format(StringDecryptor.decryptBytesVariant09(908345147, new byte[]{}, 1502999915, 974400004, -398968390),
						g_nDispScreenVertWidth, g_nDispScreenVertHeight));
		
		// Portrait width over height, for example 1080 / 1860 = 0.5806.
		g_fDispScreenRatio = (float)g_nDispScreenVertWidth / (float)g_nDispScreenVertHeight;
		
		// Scales against a 540x960 reference with the 0.5625 (9:16) ratio: a 1080x1860 portrait
		// area gives (1080 / 540) * (0.5625 / 0.5806) = 1.9375.
		g_fFontMagnification = landscape ? (((float)g_nDispScreenHorzWidth / 960.0f) * (g_fDispScreenRatio / 0.5625f)) : (((float)g_nDispScreenVertWidth / 540.0f) * (0.5625f / g_fDispScreenRatio));
		
		// Records the current size so the next checkDisplaySizeChanged call compares against this
		// setup.
		checkDisplaySizeChanged(activity, landscape);
	}
	
	/**
	 * Recomputes both orientation sets from Display.getSize using the cached landscape flag; the
	 * portrit argument is used only in multi-window mode. Densities, status bar height and font
	 * magnification are left unchanged.
	 */
	public static void resetDisplayInfo(Activity activity, boolean portrit) {
		
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();

		boolean withStatusBarHeight = true;
		
		// From API 26 the status bar is subtracted in portrait only when size.y exceeds the
		// largest current height by at least the status bar height; in every other case
		// withStatusBarHeight is false.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			display.getSize(size);
			Point minSize = new Point();
			Point maxSize = new Point();
			display.getCurrentSizeRange(minSize,maxSize);
			
			// Before API 26 withStatusBarHeight stays true, so portrait always subtracts the bar.
			if (size.y == maxSize.y  || (size.y - maxSize.y) < g_nStatusBarHeight) {
				withStatusBarHeight = false;
			} else {
				withStatusBarHeight = true;
			}
		} else {            
			display.getSize(size);
		}
		TRACE.d(StringDecryptor.decryptBytesVariant06(1248811687, -525710028, new byte[]{}, 688952076),
				StringDecryptor.decryptBytesVariant01(new byte[]{}, 1964062097, -1664822461) + size.x
				+ StringDecryptor.decryptBytesVariant07(126140545, 1210967963, -1901180010, new byte[]{}) + size.y);
		
		// Multi-window uses the window metrics as in initDisplayInfo, but takes the orientation
		// from the argument.
		if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) && activity.isInMultiWindowMode()) {
			// Unlike initDisplayInfo, landscape is taken from the argument here rather than forced
			// to false.
			landscape = portrit;
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			int widthPixels = metrics.widthPixels;
			int heightPixels = metrics.heightPixels;
			View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
			if (view.getParent() instanceof ViewGroup) {
				ViewGroup decorView2 = (ViewGroup) view.getParent();
				heightPixels -= decorView2.getTop();
			}
			// The measured pair fills the orientation named by the flag and the swapped pair fills
			// the other.
			if (landscape) {
				g_nHandsetHorzWidth = g_nDispScreenHorzWidth = widthPixels;
				g_nHandsetHorzHeight = g_nDispScreenHorzHeight = heightPixels;
				g_nHandsetVertWidth = g_nDispScreenVertWidth = heightPixels;
				g_nHandsetVertHeight = g_nDispScreenVertHeight = widthPixels;
			} 
			else {
				g_nHandsetVertWidth = g_nDispScreenVertWidth = widthPixels;
				g_nHandsetVertHeight = g_nDispScreenVertHeight = heightPixels;
				g_nHandsetHorzHeight = g_nDispScreenHorzHeight = widthPixels;
				g_nHandsetHorzWidth = g_nDispScreenHorzWidth = heightPixels;
			}
		} else if(landscape) {
			g_nDispScreenHorzWidth = g_nHandsetHorzWidth = size.x;
			g_nDispScreenHorzHeight = g_nHandsetHorzHeight = size.y;
			g_nDispScreenVertWidth = g_nHandsetVertWidth  = size.y;
			// The landscape branch always subtracts the status bar from the derived portrait
			// height, without the withStatusBarHeight check.
			g_nDispScreenVertHeight = g_nHandsetVertHeight = size.x - g_nStatusBarHeight;
		} else {
			g_nDispScreenVertWidth = g_nHandsetVertWidth = size.x;
			// A 1080x2280 portrait size with a 60-pixel bar and the flag true gives 1080x2220 for
			// portrait and 2280x1080 for landscape.
			g_nDispScreenVertHeight = g_nHandsetVertHeight = size.y - (withStatusBarHeight? g_nStatusBarHeight : 0);
			g_nDispScreenHorzWidth = g_nHandsetHorzWidth = size.y;
			g_nDispScreenHorzHeight = g_nHandsetHorzHeight = size.x;
		}

		// Only the ratio is refreshed; g_fFontMagnification keeps the value from initDisplayInfo.
		g_fDispScreenRatio = (float)g_nDispScreenVertWidth / (float)g_nDispScreenVertHeight;
		
		TRACE.d(StringDecryptor.decryptBytesVariant09(-657902870, new byte[]{}, 1196961382, -1656085037, -559411110),
				String.format(StringDecryptor.decryptBytesVariant09(1338318119, new byte[]{}, 1469321018, -1283458781, 1376436497),
				g_nDispScreenVertWidth, g_nDispScreenVertHeight,
				g_nDispScreenHorzWidth, g_nDispScreenHorzHeight,
				g_nStatusBarHeight));
	}
	
	public static IMainViewInterface getIMainView()
	{
		return g_MainViewInterface;
	}
	
	public static void setIMainView(IMainViewInterface imain)
	{
		g_MainViewInterface = imain;
	}

	public static BaseActivity getMainActivity()
	{
		return g_MainActivity;
	}

	/**
	 * Sets only the activity reference, unlike initDisplayInfo; the display fields keep whatever
	 * values they had.
	 */
	public static void setMainActivity(BaseActivity activity)
	{
		g_MainActivity = activity;
	}

	/**
	 * All four must be positive because they are the divisors in every calcResize variant.
	 */
	public static void setFormScaleInfo(int formVertWidth, int formVertHeight, int formHorzWidth, int formHorzHeight)
	{
		g_nFormVertWidth = formVertWidth;
		g_nFormVertHeight = formVertHeight;
		g_nFormHorzWidth = formHorzWidth;
		g_nFormHorzHeight = formHorzHeight;
	}

	/**
	 * Returns the main view's visible area in global coordinates; throws NullPointerException when
	 * no main view is registered.
	 */
	public static Rect getMainGlobalVisibleRect()
	{
		Rect rect = new Rect();
		g_MainViewInterface.getView().getGlobalVisibleRect(rect);
		return rect;
	}

	/**
	 * Logs this process's memory use; a total PSS that grew by at least 700 since the previous
	 * call is logged at error level, and every call updates g_nLastMemory.
	 */
	public static void LogMemory(Context context, String message)
	{
		if (context == null) return;
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService(
				StringDecryptor.decryptBytesVariant07(-808781565, -1902281858, 226020265, new byte[]{}));
		// The MemoryInfo filled here is not read afterwards.
		activityManager.getMemoryInfo(new ActivityManager.MemoryInfo());
		TRACE.d(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1787131481, -1346593700),
				StringDecryptor.decryptBytesVariant07(2089767292, 218035278, -2145303877, new byte[]{}) + message
				+ StringDecryptor.decryptBytesVariant04(new byte[]{}, -401725095, -432706607, 106111438)
				+ android.os.Process.myPid()
				+ StringDecryptor.decryptBytesVariant03(-347162532, -1074791117, new byte[]{}));
		for (Debug.MemoryInfo info : activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})) {
			// Debug.MemoryInfo reports PSS in kilobytes, so the threshold is 700 KB.
			int totalPss = info.getTotalPss();
			// log as an error when memory grew by 700 or more since the last call
			if (g_nLastMemory != 0 && totalPss - g_nLastMemory >= 700) {
				TRACE.e(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1787131481, -1346593700),
						StringDecryptor.decryptBytesVariant06(-331230904, -696385204, new byte[]{}, -683941882) + totalPss
						+ StringDecryptor.decryptBytesVariant12(1104367122, -721320316, 269609230, 1941919281, new byte[]{}));
			} else {
				TRACE.i(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1787131481, -1346593700),
						StringDecryptor.decryptBytesVariant06(-331230904, -696385204, new byte[]{}, -683941882) + totalPss
						+ StringDecryptor.decryptBytesVariant12(1104367122, -721320316, 269609230, 1941919281, new byte[]{}));
			}
			// Stored after the comparison so the next call measures growth from this reading.
			g_nLastMemory = totalPss;
			TRACE.d(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1787131481, -1346593700),
					StringDecryptor.decryptBytesVariant02(-1201281047, new byte[]{}, -204930269) + info.getTotalPrivateDirty()
					+ StringDecryptor.decryptBytesVariant12(1104367122, -721320316, 269609230, 1941919281, new byte[]{}));
			TRACE.d(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1787131481, -1346593700),
					StringDecryptor.decryptBytesVariant12(818890751, -1866142697, -725822885, 252054268, new byte[]{})
					+ info.getTotalSharedDirty()
					+ StringDecryptor.decryptBytesVariant12(1104367122, -721320316, 269609230, 1941919281, new byte[]{}));
		}
	}

	/**
	 * Formats an integer with a decimal point before the last {@code decimals} digits
	 * and group separators in the integer part.
	 */
	public static String InsertDot(int value, int decimals, boolean withSuffix)
	{
		// Zero returns a fixed string immediately, before any padding or grouping.
		if (value == 0) return StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970);
		
		String result = StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970);
		String text = Integer.toString(value);
		// When the number has no more digits than decimals, padCount copies of a fixed string are
		// prepended so the split below has both an integer and a fraction part; for value 5 and
		// decimals 2, padCount is 2.
		if (text.length() <= decimals) {
			int padCount = decimals - (text.length() - 1);
			for (int i = 0; i < padCount; i++) {
				text = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1491163088, 169018198, 943347634, 1314702808) + text;
			}
		}
		// The last decimals characters become the fraction part; with decimals 0 the fraction is
		// empty.
		String integerPart = text.substring(0, text.length() - decimals);
		String fractionPart = text.substring(text.length() - decimals);
		int length = integerPart.length();
		// Integer parts of up to three characters need no group separator.
		if (length <= 3) {
			result = integerPart + StringDecryptor.decryptBytesVariant07(-1572218636, -1550357476, -1318453459, new byte[]{}) + fractionPart;
			return withSuffix ? result + StringDecryptor.decryptBytesVariant09(-405997262, new byte[]{}, 571500605, 1497963656, 1127658501) : result;
		}
		
		StringBuffer buffer = new StringBuffer();
		int count = 0;
		// Walks the integer part from the right and appends a separator before the 4th, 7th and
		// later characters, so "1234567" is grouped as 1, 234, 567; the buffer is reversed
		// afterwards.
		for (int i = length - 1; i >= 0; i--) {
			if (count != 0 && count % 3 == 0) {
				buffer.append(StringDecryptor.decryptBytesVariant07(1041746577, -1618311689, -967297735, new byte[]{}));
			}
			buffer.append(integerPart.charAt(i));
			count++;
		}
		// A fraction part equal to a fixed string is left out together with the decimal point.
		if (StringDecryptor.decryptBytesVariant08(new byte[]{}, -1478437235, -477885796, 1814757951, 2044780155).equals(fractionPart)) {
			result = buffer.reverse().toString();
		} else {
			result = buffer.reverse().toString() + StringDecryptor.decryptBytesVariant07(-1572218636, -1550357476, -1318453459, new byte[]{}) + fractionPart;
		}
		// withSuffix appends a fixed string to either result.
		return withSuffix ? result + StringDecryptor.decryptBytesVariant09(-405997262, new byte[]{}, 571500605, 1497963656, 1127658501) : result;
	}

	
	/**
	 * Encodes the text's bytes with transformBytes and decodes them as a string in a fixed
	 * charset; null or empty input returns a fixed string, and an unsupported charset returns the
	 * input unchanged.
	 */
	public static String getKDBEncodeText(String invalue)
	{
		String reValue = StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970);

		if ((invalue == null) || invalue.length() == 0) return reValue;

		try {
			// getBytes() uses the platform default charset; the buffer is three times that length,
			// and transformBytes fills only the first length bytes, leaving the rest zero.
			byte[] retArr = new byte[invalue.getBytes().length * 3]; 
			transformBytes(retArr, invalue.getBytes(), invalue.getBytes().length, true);
			// trim() removes characters up to ' ', which includes the zero bytes left at the end
			// of the buffer.
			reValue = new String(retArr, 0, retArr.length, StringDecryptor.decryptBytesVariant08(new byte[]{},
					1030922466,
					-53016852,
					268120250,
					1829815820)).trim();
		} 
		catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			reValue = invalue;
		}

		return reValue;
	}
	
	/**
	 * Mirror of getKDBEncodeText; decoding runs XOR and rotation in the reverse order, so it
	 * restores text encoded with the same charsets.
	 */
	public static String getKDBDecodeText(String invalue)
	{
		String reValue = StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970);
		
		if((invalue == null) || invalue.length() == 0) return reValue;
		
		try {
			byte[] retArr = new byte[invalue.getBytes().length * 3]; 
			// The same threefold buffer and trailing-zero trim as in the encoder.
			transformBytes(retArr, invalue.getBytes(), invalue.getBytes().length, false);
			reValue = new String(retArr, 0, retArr.length, StringDecryptor.decryptBytesVariant08(new byte[]{},
					1030922466,
					-53016852,
					268120250,
					1829815820)).trim();
		} 
		catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			reValue = invalue;
		}

		return reValue;
	}
	
	/**
	 * Copies an object graph by Java serialization in memory, so every reachable object must be
	 * Serializable and transient fields come back with default values; any failure prints the
	 * stack trace and returns null.
	 */
	public static Object deepCopy(Object oldObj)
	{
		ObjectOutputStream oos = null;
		ObjectInputStream ois = null;
		
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);       
			oos.writeObject(oldObj);                       
			oos.flush();
			ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bin); 
			return ois.readObject();
		} 
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * XORs the first length bytes of destbuf in place with the key repeated every keylen bytes;
	 * keylen 0 throws ArithmeticException, and the return value is always 0.
	 */
	private static int XorBytes(byte[] destbuf, byte[] key, int length, int keylen){
		int i;
		for(i=0;i<length;i++){
			int keyindex = (i%keylen);
			destbuf[i] ^= key[keyindex];
		}
		
		return 0;		
	}
	
	// rotates each keylen-sized block left by bitsize bytes
	private static int shiftBytesLeft(byte[] destbuf, byte[] srcbuf, int length, int keylen, int bitsize){
	
		// The 16-byte temporaries limit keylen to 16; bitsize must be below keylen or the index
		// goes out of range.
		byte[] tempdata = new byte[16];
		byte[] tempdata_r = new byte[16];
		byte[] tempdata_return = new byte[length];
		int i,j;
		
		// Working on a copy lets destbuf and srcbuf be the same array, as transformBytes passes,
		// and keeps a trailing partial block unchanged.
		System.arraycopy(srcbuf, 0, tempdata_return, 0, length);

		// Only whole blocks rotate: length 10 with keylen 4 rotates bytes 0-7, leaves bytes 8-9 as
		// they were, and returns 8.
		for(i=0; i<length-keylen+1; i+=keylen){
			System.arraycopy(srcbuf, i, tempdata, 0, keylen);
			for(j=0; j<keylen; j++){
				if(j+bitsize>=keylen) tempdata_r[j] = tempdata[j+bitsize - keylen];
				else tempdata_r[j] = tempdata[j+bitsize];
			}
			
			System.arraycopy(tempdata_r, 0, tempdata_return, i, keylen);
		}
		System.arraycopy(tempdata_return, 0, destbuf, 0, length);
		// Returns the index after the last whole block.
		return i;
	}

	// rotates each keylen-sized block right by bitsize bytes
	private static int shiftBytesRight(byte[] destbuf, byte[] srcbuf, int length, int keylen, int bitsize){
	
		// Rotation to the right: with keylen 4 and bitsize 1 the block [a, b, c, d] becomes [d, a,
		// b, c], which shiftBytesLeft turns back into [a, b, c, d].
		byte[] tempdata = new byte[16];
		byte[] tempdata_r = new byte[16];
		byte[] tempdata_return = new byte[length];
		int i,j;
		
		System.arraycopy(srcbuf, 0, tempdata_return, 0, length);	    
		System.arraycopy(srcbuf, 0, destbuf, 0, length);

		for(i=0; i<length-keylen+1; i+=keylen){
			System.arraycopy(srcbuf, i, tempdata, 0, keylen);
			for(j=0; j<keylen; j++){
				// Negative positions wrap around to the end of the block.
				if( (j-bitsize) <0 ) tempdata_r[j] = tempdata[j-bitsize + keylen];
				else tempdata_r[j] = tempdata[j-bitsize];
			}
			
			System.arraycopy(tempdata_r, 0, tempdata_return, i, keylen);
		}
		System.arraycopy(tempdata_return, 0, destbuf, 0, length);
		
		// Returns the index after the last whole block, as in shiftBytesLeft.
		return i;
	}
	
	// encoding: shift right then XOR; decoding: XOR then shift left
	private static void transformBytes(byte[] destbuf, byte[] srcbuf, int length, boolean bEncoding){
		byte[] key = {0x00, 0x00}; // placeholder key
		// Encoding rotates 4-byte blocks right by one and then XORs; decoding XORs first and then
		// rotates left, undoing the steps in reverse order because XOR with the same key cancels
		// itself.
		if(bEncoding == true) {
			shiftBytesRight(destbuf, srcbuf, length, 4, 1);
			XorBytes(destbuf, key, length, key.length);
		} else{		
			// XorBytes works in place, so the source is copied into destbuf before it runs.
			System.arraycopy(srcbuf, 0, destbuf, 0, length);
			XorBytes(destbuf, key, length, key.length);
			// Passing destbuf as both arguments works because shiftBytesLeft rotates through its
			// own copy.
			shiftBytesLeft(destbuf, destbuf, length, 4, 1);
		}
	}
		
	/**
	 * Recursively detaches and recycles backgrounds and ImageView bitmaps, then empties
	 * containers; the view tree cannot be shown again afterwards.
	 */
	public static void unbindDrawables(View view) {
		if(view == null) return;

		if (view.getBackground() != null) {
			recycleDrawable(view.getBackground());
			// The background is recycled before it is detached.
			view.setBackgroundDrawable(null);
		}
		
		if(view instanceof ImageView) {
			
			final ImageView iv = (ImageView)view;
			
			// recycleBitmap is given the ImageView itself rather than its drawable.
			recycleBitmap(iv);
		}

		// unbind children recursively
		if (view instanceof ViewGroup) {
			// Children are unbound before their parent removes them, so the whole subtree is
			// processed.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			// AdapterView does not support removeAllViews and throws
			// UnsupportedOperationException, so adapter-backed containers keep their children.
			if (!(view instanceof AdapterView)) {
				((ViewGroup) view).removeAllViews();
			}
		}
	}
	
	/**
	 * Lookup table of initial consonants; makeFirstCharRegex and makeRegex use a consonant's
	 * position in it as the index of its block of syllables.
	 */
	private static final char[] jamoChars = {};

	/**
	 * Builds a regex fragment for the first character of test only; test must not be empty or
	 * charAt(0) throws StringIndexOutOfBoundsException.
	 */
	public static String makeFirstCharRegex(String test){
		StringBuffer stbReg = new StringBuffer();
		stbReg.append(StringDecryptor.decryptBytesVariant02(
			-507766103, new byte[]{}, 1570192211));
		// Compatibility jamo U+3131 to U+314E are lone consonants, while U+AC00 to U+D7A3 are the
		// precomposed Hangul syllables.
		int first = test.charAt(0);
		String addReg;

		if (first >= 0x3131 && first <= 0x314e) {
			// initial consonant: range of all syllables starting with it
			String choStr = test.substring(0, 1);
			int startIdx = 0;
			// startIdx ends as the position of the consonant in jamoChars, or as the table length
			// when it is absent.
			for (int i = 0; i < jamoChars.length && !String.valueOf(jamoChars[i]).equals(choStr); i++) {
				startIdx++;
			}
			// In Unicode each initial consonant owns 588 consecutive syllables (21 vowels by 28
			// finals) starting at U+AC00; startIdx 2 gives the bounds 0xB098 and 0xB2E3, passed as
			// two int arguments to a fixed format string.
			addReg = String.format(StringDecryptor.decryptBytesVariant09(
				327561639,
				new byte[]{},
				1539024833,
				1976408459,
				356020463), startIdx * 588 + 0xac00, (startIdx+1) * 588 +0xac00 -1);
		} else if (first >= 0xac00 && first <= 0xd7a3) {
			// syllable: range of syllables with the same initial consonant
			char uniVal = (char) (first - 0xac00);
			// Subtracting the remainder rounds down to the start of the consonant's block, so
			// U+AC01 gives the range U+AC00 to U+AE4B.
			char choVal = (char) (uniVal - uniVal % 588);
			addReg = String.format(StringDecryptor.decryptBytesVariant09(
				327561639,
				new byte[]{},
				1539024833,
				1976408459,
				356020463), choVal + 0xac00, choVal + 0xac00 + 588 - 1);
		} else {
			// An ASCII letter is followed by its other case, 32 code points away, inside fixed
			// opening and separator strings, so either case matches.
			if (test.substring(0, 1).charAt(0) >= 'a' && test.substring(0, 1).charAt(0) <= 'z') {
				stbReg.append(StringDecryptor.decryptBytesVariant01(
					new byte[]{},
					-564641618,
					2038689190));
				stbReg.append((char) first);
				stbReg.append(StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970));
				stbReg.append((char) (first-32));
			}else if (test.substring(0, 1).charAt(0) >= 'A' && test.substring(0, 1).charAt(0) <= 'Z') {
				stbReg.append(StringDecryptor.decryptBytesVariant01(
					new byte[]{},
					-564641618,
					2038689190));
				stbReg.append((char) first);
				stbReg.append(StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970));
				stbReg.append((char) (first+32));
			} else {
				stbReg.append(StringDecryptor.decryptBytesVariant01(
					new byte[]{},
					-564641618,
					2038689190));
				stbReg.append((char) first);
			}
			// Every non-Hangul character ends with the same fixed closing string.
			addReg = StringDecryptor.decryptBytesVariant01(
				new byte[]{-111},
				-342022124,
				-1612007128);
		}
		// The fixed prefix appended at the start precedes every fragment.
		return stbReg.append(addReg).toString();
	}

	/**
	 * Builds the fragment character by character over the whole text; an empty string returns an
	 * empty fragment.
	 */
	public static String makeRegex(String test) {
		StringBuffer stbReg = new StringBuffer();
		for (int i = 0; i < test.length(); i++) {
			int uni = test.charAt(i);
			String addReg;
			// A lone consonant matches any syllable in its 588-syllable block, exactly as in
			// makeFirstCharRegex.
			if (uni >= 0x3131 && uni <= 0x314e) {
				String choStr = test.substring(i, i + 1);
				int startIdx = 0;
				for (int j = 0; j < jamoChars.length && !String.valueOf(jamoChars[j]).equals(choStr); j++) {
					startIdx++;
				}
				addReg = String.format(StringDecryptor.decryptBytesVariant09(
					327561639,
					new byte[]{},
					1539024833,
					1976408459,
					356020463),
					0xac00 + startIdx * 588,
					0xac00 + (startIdx + 1) * 588 - 1);
			} else if (uni >= 0xac00 && uni <= 0xd7a3) {
				char uniVal = (char) (uni - 0xac00);
				// uniVal % 28 == 0 marks a syllable without a final consonant (28 final slots per
				// vowel, slot 0 empty), so U+AC00 takes the first format and U+AC01 the second.
				if (uniVal % 28 == 0)
					addReg = String.format(StringDecryptor.decryptBytesVariant02(
						-245240111,
						new byte[]{},
						1726510050), 0xac00 + uniVal);
				else
					addReg = String.format(StringDecryptor.decryptBytesVariant04(
						new byte[]{},
						1070744075,
						1713825840,
						2021920148), 0xac00 + uniVal);
			} else {
				// Letters get both cases and other characters are appended as they are, as in
				// makeFirstCharRegex.
				if (test.substring(i, i + 1).charAt(0) >= 'a' && test.substring(i, i + 1).charAt(0) <= 'z') {
					stbReg.append(StringDecryptor.decryptBytesVariant01(
						new byte[]{},
						-564641618,
						2038689190));
					stbReg.append((char) uni);
					stbReg.append(StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970));
					stbReg.append((char) (uni-32));
				}else if (test.substring(i, i + 1).charAt(0) >= 'A' && test.substring(i, i + 1).charAt(0) <= 'Z') {
					stbReg.append(StringDecryptor.decryptBytesVariant01(
						new byte[]{},
						-564641618,
						2038689190));
					stbReg.append((char) uni);
					stbReg.append(StringDecryptor.decryptBytesVariant06(1288795318, -1587315762, new byte[0], 1910603970));
					stbReg.append((char) (uni+32));
				} else {
					stbReg.append(StringDecryptor.decryptBytesVariant01(
						new byte[]{},
						-564641618,
						2038689190));
					stbReg.append((char) uni);
				}
				addReg = StringDecryptor.decryptBytesVariant01(
					new byte[]{-111},
					-342022124,
					-1612007128);
			}
			stbReg.append(addReg);
		}
		return stbReg.toString();
	}

	/**
	 * A null array logs nothing.
	 */
	public static void packet_capture_report(String tag, String text, byte[] data) {
		if(data == null) return;
		Util.packet_capture_report(tag, text, data, 0, data.length);
	}

	/**
	 * Logs a header line, the text, the byte count and a hex dump, and then a closing line.
	 */
	public static void packet_capture_report(String tag, String text, byte[] data, int offset, int len) {
		TRACE.d(tag, StringDecryptor.decryptBytesVariant08(new byte[]{}, 486191746, 297552498, -103315995, -854489480));
		TRACE.d(tag, text);
		TRACE.d(tag, String.format(StringDecryptor.decryptBytesVariant12(
			-903827298,
			-1992968069,
			-1285864275,
			908836798,
			new byte[]{}), Math.min(len, data.length)));
		// The dump goes through full_log so each line of a long, multi-line report becomes its own
		// log entry.
		Util.full_log('d', tag, __Hexa.tohexa_report(data, offset, Math.min(len, data.length)));
		TRACE.d(tag, StringDecryptor.decryptBytesVariant05(-1891820558,
			new byte[]{},
			1824791168,
			-1990018343));
	}
	
	/**
	 * Removes every occurrence of a fixed string from dateString before parsing and returns null
	 * when SimpleDateFormat cannot parse the result; dateString must be non-null, and a bad
	 * pattern throws IllegalArgumentException, which is not caught.
	 */
	public static Date parseDate(String dateFormat, String dateString){
		
		dateString = dateString.replace(StringDecryptor.decryptBytesVariant03(
			590959021,
			-1332139783,
			new byte[]{}),StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970));
		
		SimpleDateFormat sdf = null;
		Date date = null;
		try {
			// SimpleDateFormat uses the default locale and lenient parsing, so out-of-range fields
			// roll over instead of failing.
			sdf = new SimpleDateFormat(dateFormat);            
			date = sdf.parse(dateString);             
		} 
		catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * Inserts a fixed separator into compact dates: 8 characters are split 4+2+2 and 6 characters
	 * 2+2+2; other lengths come back unchanged and null returns a fixed string.
	 */
	public static String getDateText(String streventday)
	{
		String seleventday = streventday;
		if (seleventday == null) return StringDecryptor.decryptBytesVariant06(
			1288795318,
			-1587315762,
			new byte[0],
			1910603970);

		if (seleventday.length() == 8) seleventday = seleventday.substring(0,4)+ StringDecryptor.decryptBytesVariant03(
			590959021,
			-1332139783,
			new byte[]{})+seleventday.substring(4,6)+StringDecryptor.decryptBytesVariant03(
				590959021,
				-1332139783,
				new byte[]{})+seleventday.substring(6);
		else if (seleventday.length() == 6) seleventday = seleventday.substring(0,2)+ StringDecryptor.decryptBytesVariant03(
			590959021,
			-1332139783,
			new byte[]{})+seleventday.substring(2,4)+StringDecryptor.decryptBytesVariant03(
				590959021,
				-1332139783,
				new byte[]{})+seleventday.substring(4);
		return seleventday;
	}
	
	/**
	 * 6 characters are split 2+2+2 and 4 characters 2+2 with a fixed separator; a trimmed value
	 * equal to a fixed string is returned as that string, and other lengths come back unchanged.
	 */
	public static String getTimeText(String streventtime)
	{
		String seleventtime = streventtime;
		
		if (seleventtime == null) return StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970);
		if (seleventtime.trim().equals(StringDecryptor.decryptBytesVariant08(
			new byte[]{},
			-1560525401,
			1359177871,
			-1688250721,
			1357983477))) return StringDecryptor.decryptBytesVariant08(
				new byte[]{},
				-1560525401,
				1359177871,
				-1688250721,
				1357983477);
		
		// The length test uses the untrimmed text, so surrounding spaces prevent formatting.
		if (seleventtime.length() == 6) seleventtime = seleventtime.substring(0,2)+
				StringDecryptor.decryptBytesVariant02(
					-1669458952,
					new byte[]{},
					-551020072)+seleventtime.substring(2,4)+
					StringDecryptor.decryptBytesVariant02(
						-1669458952,
						new byte[]{},
						-551020072)+seleventtime.substring(4);
		else if (seleventtime.length() == 4) seleventtime = seleventtime.substring(0,2)+
			StringDecryptor.decryptBytesVariant02(
				-1669458952,
				new byte[]{},
				-551020072)+seleventtime.substring(2);
		return seleventtime;
	}

	/**
	 * When the text contains a fixed separator, only its longest piece by byte length is used for
	 * the size lookup.
	 */
	public static float getDispFontSize(String text, int orientation) {
		String fontSizeString = text;
		int temFontSize = 0;

		if (fontSizeString.contains(StringDecryptor.decryptBytesVariant12(
				1104367122,
				-721320316,
				269609230,
				1941919281,
				new byte[]{}))) {
			// String.split treats the separator as a regular expression.
			String[] fontSizeStrings = fontSizeString.split(StringDecryptor.decryptBytesVariant12(
				1104367122,
				-721320316,
				269609230,
				1941919281,
				new byte[]{}));
			int[] stringLength = new int[fontSizeStrings.length];
			for(int i=0; i<fontSizeStrings.length; i++) {
				// getBytes() uses the default charset, so multi-byte characters count as longer
				// than ASCII ones.
				stringLength[i] = fontSizeStrings[i].getBytes().length;
			}

			// sort by byte length, longest last
			for(int i=0; i<stringLength.length-1; i++) {
				for(int j=0; j<stringLength.length-1; j++) {
					if(stringLength[j] > stringLength[j+1]) {
						temFontSize = stringLength[j];
						stringLength[j] = stringLength[j+1];
						stringLength[j+1] = temFontSize;

						String temp = fontSizeStrings[j];
						fontSizeStrings[j] = fontSizeStrings[j+1];
						fontSizeStrings[j+1] = temp;
					}
				}
			}
			// The sort is stable, so among pieces of equal maximum length the last one in the
			// original order wins.
			fontSizeString = fontSizeStrings[fontSizeStrings.length - 1];
		}
		// The trailing 0 is passed through unchanged to ResourceManager.getFontSize.
		return ResourceManager.getFontSize(fontSizeString, orientation, 0);
	}
	
	/**
	 * Both dates are parsed with the same fixed pattern; the result is in whole days.
	 */
	public static long getDateDiff(String startDate, String endDate) {
		Date sDate = parseDate(StringDecryptor.decryptBytesVariant12(
			282801649,
			793142967,
			-1088891353,
			-1090878618,
			new byte[]{}),
			startDate);
		Date eDate = parseDate(StringDecryptor.decryptBytesVariant12(
			282801649,
			793142967,
			-1088891353,
			-1090878618,
			new byte[]{}),
			endDate);
		// a date that parseDate cannot read (null) gives no difference
		if (sDate == null || eDate == null) return 0;
		Calendar sCal = Calendar.getInstance();
		sCal.setTime(sDate);
		Calendar eCal = Calendar.getInstance();
		eCal.setTime(eDate);
		
		// The millisecond difference is divided by 86,400,000 and truncated toward zero, so 36
		// hours gives 1 and an end before the start gives a negative count.
		return (eCal.getTime().getTime() - sCal.getTime().getTime()) / (1000 * 60 * 60 * 24);
	}
	
	/**
	 * Saves the view's drawing cache through FileIOUtil.SaveImageFile with the given type and
	 * returns the saved path, or a fixed string when the view is null, FileIOUtil is unavailable
	 * or an exception occurs.
	 */
	public static String SetScreenCapture(View view, Context context, String path, int type)
	{              		
		String imageAblsPath = StringDecryptor.decryptBytesVariant06(
			1288795318,
			-1587315762,
			new byte[0],
			1910603970);
		
		try{	
		
			if(view != null)
			{
				view.setDrawingCacheEnabled(true);
				// The cache bitmap is passed as it is, without copying.
				Bitmap bitmap = view.getDrawingCache();
				FileIOUtil fileIO = FileIOUtil.getInstance(context);			
				if(fileIO==null)
					return imageAblsPath;
				
				imageAblsPath = fileIO.SaveImageFile(bitmap, path, type);							
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return imageAblsPath;    		       			      
	}
	
	/**
	 * Double.parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and text with
	 * surrounding whitespace; null throws NullPointerException, which this catch does not handle.
	 */
	public static boolean isNumericString(String str) {
		try {
			Double.parseDouble(str);
		}
		catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	/**
	 * Untitled, left-aligned message with one neutral button labelled by a fixed string; the null
	 * listener means the button does nothing beyond what MessageDialog itself does.
	 */
	public static void showAlertNoTitle(Context context, String message) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setMessage(message);
		dialog.setMessageGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		dialog.setNeutralButton(StringDecryptor.decryptBytesVariant04(
			new byte[]{},
			449451919,
			-593283813,
			1775457270), null);
		dialog.show();
	}
	
	/**
	 * No button is added, so only MessageDialog's own dismissal handling can close it.
	 */
	public static void showAlertNoTitleNoOk(Context context, String message) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setMessage(message);
		dialog.setMessageGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		dialog.show();
	}
	
	public static void showAlert(Context context, String title, String message) {
		showAlert(context, title, message, Gravity.CENTER);
	}
	
	/**
	 * The neutral button is the same as in showAlertNoTitle; gravity applies to the message only.
	 */
	public static void showAlert(Context context, String title, String message, int gravity) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setMessageGravity(gravity);
		dialog.setNeutralButton(StringDecryptor.decryptBytesVariant04(
			new byte[]{},
			449451919,
			-593283813,
			1775457270), null);
		dialog.show();
	}
	
	/**
	 * Splits on the delimiter as literal text, unlike String.split, and keeps empty and trailing
	 * pieces: "a,,b," with "," gives "a", "", "b", "". Null or empty source or delimiter returns
	 * null, not an empty list.
	 */
	public static ArrayList<String> split(String source, String delimeter) {
		ArrayList<String> sourceList = null;
		if (source != null && source.length() > 0 && delimeter != null && delimeter.length() > 0) {
			sourceList = new ArrayList<String>();
			int prev = 0;
			int sourceLength = source.length();
			int deliLength = delimeter.length();
			while (true) {
				int index = source.indexOf(delimeter, prev);
				if (index < 0) {
					// After the last delimiter the rest of the string is added, which is empty
					// when the source ends with the delimiter.
					sourceList.add(source.substring(prev, sourceLength));
					break;
				} else {
					if (index >= sourceLength) {
						index = sourceLength;
					}
					sourceList.add(source.substring(prev, index));
					// Jumps over the whole delimiter so multi-character delimiters are not matched
					// again inside themselves.
					prev = index + deliLength;
				}
			}
		}

		return sourceList;
	}
	
	/**
	 * Returns a display width or height adjusted by the flags; the exact content-based size is
	 * used only when ydpi is a multiple of 160, and otherwise a fixed 48 pixels is added or
	 * subtracted.
	 */
	public static int GetActivityScreenSize(Activity activity, boolean isfull, boolean aCrossPlatform) {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		// Before layout the content view's height is 0, so diff equals the full display height.
		int childHeight = activity.getWindow().findViewById(android.R.id.content).getHeight();
		
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// diff is the part of the display height outside the content view.
		int diff = (display.getHeight() - childHeight);
		// The remainder is zero only for ydpi values such as 160, 320 or 480.
		float density = metrics.ydpi % 160;
		
		// Cross-platform full returns the content height or height minus 48; otherwise it returns
		// the width or width plus 48.
		if(aCrossPlatform){
			if(isfull){
				if(density == 0) return display.getHeight() - diff;
				return display.getHeight() - 48;
			}
			if(density == 0) return display.getWidth();
			return display.getWidth() + 48;
		}else{
			// The non-cross-platform full case subtracts diff, a height difference, from the
			// width.
			if(isfull){
				if(density == 0) return display.getWidth() - diff;
				return display.getWidth() - 48;
			}
			if(density == 0) return display.getHeight();
			return display.getHeight() + 48;
		}
	}
	
	/**
	 * Reads one key from a properties file only when dataPath equals a fixed string; the name is a
	 * fixed prefix, dataName and a fixed suffix, and every miss or failure returns the same fixed
	 * default.
	 */
	public static String loadDataFile(String dataPath, String dataName, String key) {
		if(dataPath.equals(StringDecryptor.decryptBytesVariant04(
			new byte[]{},
			-1796198866,
			1832073880,
			801061725)))
		{
			String dataFilename = StringDecryptor.decryptBytesVariant06(
									-1151908022,
									-484240627,
									new byte[]{},
									-1180201103) +
									dataName +
									StringDecryptor.decryptBytesVariant03(
										885532158,
										827366465,
										new byte[]{});
			
			
			try {
				
				FileIOUtil fileIO = FileIOUtil.getInstance(g_MainActivity);
			
				if (fileIO==null) {
					return StringDecryptor.decryptBytesVariant06(
							1288795318,
							-1587315762,
							new byte[0],
							1910603970);
				}
				
				// Only the SD location is tried here, with no asset fallback, unlike saveDataFile
				// and loadConfigDataEx.
				InputStream inputstream = fileIO.getInputStreamFromSD(dataFilename);
	
				if (inputstream == null) {					
					return StringDecryptor.decryptBytesVariant06(
							1288795318,
							-1587315762,
							new byte[0],
							1910603970);
				}
				Properties dataProps = new Properties();
				dataProps.load(inputstream);
				// A missing key returns the same default as a missing file.
				String value = dataProps.getProperty(key, StringDecryptor.decryptBytesVariant06(
						1288795318,
						-1587315762,
						new byte[0],
						1910603970));
							
				inputstream.close();
				return value;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970);
	}
	
	/**
	 * Reads one key from a properties file named from configFileName between a fixed prefix and
	 * suffix; FileIOUtil needs g_MainActivity, and any exception returns the default.
	 */
	public static String loadConfigData(String configFileName, String key){
		
		String configFilename = StringDecryptor.decryptBytesVariant10(
									-2090197755,
									1656189605,
									new byte[]{},
									-746119371,
									-883323011) +
								configFileName +
								StringDecryptor.decryptBytesVariant03(
									885532158,
									827366465,
									new byte[]{});
		String defVal = StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970);
		
		
		try {
				
			FileIOUtil fileIO = FileIOUtil.getInstance(g_MainActivity);
			
			if(fileIO==null)
				return defVal;
			
			InputStream inputstream = fileIO.getInputStreamFromSD(configFilename);
	
			if (inputstream == null) {
				return defVal;
			}
			
			Properties configProps = new Properties();
			configProps.load(inputstream);
			// Like loadDataFile, a missing key and a missing file give the same fixed default.
			defVal = configProps.getProperty(key, StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970));
							
			inputstream.close();
		
				
		} catch (Exception e) {
			e.printStackTrace();
			// After an exception the default is returned even if the file had been opened.
			return StringDecryptor.decryptBytesVariant06(
						1288795318,
						-1587315762,
						new byte[0],
						1910603970);
		}
		
		return defVal;
	}
	
	/**
	 * Looks up strItem inside section strSubSection of a sectioned config file chosen by logPath
	 * and strMainSection; one fixed combination of the three names returns a formatted string
	 * built from SessionInfo.ms_strServerIP without reading any file.
	 */
	public static String loadConfigDataEx(String logPath, String strMainSection, String strSubSection, String strItem)
	{
		// This check runs before FileIOUtil is fetched, so that combination works even without an
		// activity.
		if(strMainSection.equals(StringDecryptor.decryptBytesVariant02(1776707805, new byte[]{}, -921115289))
				&& strSubSection.equals(StringDecryptor.decryptBytesVariant03(129930031, -257769749, new byte[]{}))
				&& strItem.equals(StringDecryptor.decryptBytesVariant11(2026044396, -1106404075, -381362999, new byte[]{}, 119935735)))
		{
			return String.format(StringDecryptor.decryptBytesVariant06(-1310059595, 1494547723, new byte[]{}, -1792609285),
					SessionInfo.ms_strServerIP);
		}
		
		FileIOUtil fileIO = FileIOUtil.getInstance(g_MainActivity);
		
		if(fileIO==null)
			return StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970);
		
		String savFile;
		
		// Only two fixed logPath values are accepted; any other returns the default without
		// opening a file.
		if(logPath.equals(StringDecryptor.decryptBytesVariant02(
			-1016980240,
			new byte[]{},
			-1575709758)))
		{
			savFile = StringDecryptor.decryptBytesVariant10(
						-2090197755,
						1656189605,
						new byte[]{},
						-746119371,
						-883323011) +
					strMainSection +
					StringDecryptor.decryptBytesVariant01(
						new byte[]{},
						1273807338, 1399508945);
		}
		else if(logPath.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1796198866, 1832073880, 801061725)))
		{
			savFile = StringDecryptor.decryptBytesVariant06(
						-1151908022,
						-484240627,
						new byte[]{},
						-1180201103) +
					strMainSection +
					StringDecryptor.decryptBytesVariant01(
						new byte[]{},
						1273807338, 1399508945);
		}
		else {
			return StringDecryptor.decryptBytesVariant06(
						1288795318,
						-1587315762,
						new byte[0],
						1910603970);
		}
		
		// Search order: SD file, then asset of the same name; for the first logPath, the file
		// under the second location's prefix is tried next, again SD then asset.
		InputStream inputstream = fileIO.getInputStreamFromSD(savFile);
		
		if(inputstream==null) { 
			if((inputstream = fileIO.getInputStreamFromAsset(savFile))==null)
			{
				// Only the first logPath has the second-location fallback; the second logPath
				// gives up here.
				if(!logPath.equals(StringDecryptor.decryptBytesVariant02(
					-1016980240,
					new byte[]{},
					-1575709758)))
				{
					return StringDecryptor.decryptBytesVariant06(
						1288795318,
						-1587315762,
						new byte[0],
						1910603970);
				}
				
				savFile = StringDecryptor.decryptBytesVariant06(
							-1151908022,
							-484240627,
							new byte[]{},
							-1180201103) +
						strMainSection +
						StringDecryptor.decryptBytesVariant01(
							new byte[]{},
							1273807338, 1399508945);
				
				inputstream = fileIO.getInputStreamFromSD(savFile);
				if(inputstream==null){
					if((inputstream = fileIO.getInputStreamFromAsset(savFile))==null) 
					{								
						return StringDecryptor.decryptBytesVariant06(
							1288795318,
							-1587315762,
							new byte[0],
							1910603970);
					}
				}
			}
		}
		
		String result = StringDecryptor.decryptBytesVariant06(
			1288795318,
			-1587315762,
			new byte[0],
			1910603970);
		
		try {
			String tempitem;
			String tempvalue;
			String currentSection = StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970);

			// Decodes with a fixed charset through a 200 KB read buffer.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(inputstream, StringDecryptor.decryptBytesVariant01(
						new byte[]{},
						1803733364,
						1930560556)), 200*1024);
			String sConfigLine = StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970);
			int nIdx;

			while ((sConfigLine = reader.readLine()) != null)
			{
				// Lines are trimmed first, so indented headers and entries are recognised, and
				// blank lines are skipped.
				sConfigLine = sConfigLine.trim();
				if(sConfigLine.length()>0){
					// A line that starts and ends with the fixed bracket strings is a section
					// header; its first and last characters are removed to get the name.
					if(sConfigLine.startsWith(StringDecryptor.decryptBytesVariant01(
						new byte[]{},
						-564641618,
						2038689190)) && sConfigLine.endsWith(StringDecryptor.decryptBytesVariant01(
							new byte[]{},
							-342022124,
							-1612007128))){
						// section header
						currentSection = sConfigLine.substring(1, sConfigLine.length() - 1);
						continue;
					}

					// Entries are read only inside the requested section; keys before the first
					// header belong to the starting section value.
					if(currentSection.equals(strSubSection)){
						// The first '=' separates key from value, so values may contain further
						// '=' characters.
						if((nIdx = sConfigLine.indexOf('=')) != -1){
							tempitem = sConfigLine.substring(0, nIdx);
							tempvalue = sConfigLine.substring(nIdx+1, sConfigLine.length());

							// The first matching key wins; both streams are closed before the
							// return.
							if(tempitem.trim().equals(strItem)){
								result = tempvalue.trim();
								reader.close();
								inputstream.close();
								return result;
							}
						}
					}
				}
			}

			reader.close();
			inputstream.close();
			// Reaching the end without a match returns the fixed default.
			return StringDecryptor.decryptBytesVariant06(
				1288795318,
				-1587315762,
				new byte[0],
				1910603970);
			
		} catch (IOException e) {
			e.printStackTrace();
			// result still holds its initial default here, because a match returns immediately.
			return result;
		}
	}
	
	
	/**
	 * Sets one key in a properties file under a fixed location and writes the whole set to the SD
	 * file; an existing SD file, else an asset of the same name, supplies the current entries.
	 */
	public static void saveDataFile(String dataPath, String dataName, String key, String value) {
		FileIOUtil fileIO = FileIOUtil.getInstance(g_MainActivity);
		
		if(fileIO==null)
			return;
		
		
		// Any other dataPath writes nothing.
		if(dataPath.equals(StringDecryptor.decryptBytesVariant04(
				new byte[]{},
				-1796198866,
				1832073880,
				801061725)))
		{
			String dataFilename = StringDecryptor.decryptBytesVariant06(
									-1151908022,
									-484240627,
									new byte[]{},
									-1180201103) +
									dataName +
									StringDecryptor.decryptBytesVariant03(
										885532158,
										827366465,
										new byte[]{});
			
			// Properties on the SD copy take priority; an asset is used only when no SD file
			// exists, and its entries are then copied to SD together with the new key.
			InputStream inputstream = fileIO.getInputStreamFromSD(dataFilename);
			
			if(inputstream == null){
				
				if((inputstream = fileIO.getInputStreamFromAsset(dataFilename))==null) {
					
					// This repeats the outer dataPath check and rebuilds the same file name, so
					// the retry opens the same locations again.
					if(dataPath.equals(StringDecryptor.decryptBytesVariant04(
							new byte[]{},
							-1796198866,
							1832073880,
							801061725)))
					{
						
						dataFilename = StringDecryptor.decryptBytesVariant06(
										-1151908022,
										-484240627,
										new byte[]{},
										-1180201103) +
										dataName +
										StringDecryptor.decryptBytesVariant03(
											885532158,
											827366465,
											new byte[]{});
						
						inputstream = fileIO.getInputStreamFromSD(dataFilename);
						
						if(inputstream == null){
							if((inputstream = fileIO.getInputStreamFromAsset(dataFilename))==null) {
								
								// With no file anywhere a new SD file is created with formatted
								// initial content before the store below writes to the same name.
								OutputStream output = fileIO.getOutputStreamFromSD(StringDecryptor.decryptBytesVariant06(
																					-1151908022,
																					-484240627,
																					new byte[]{},
																					-1180201103) +
																					dataName +
																					StringDecryptor.decryptBytesVariant03(
																						885532158,
																						827366465,
																						new byte[]{}));
								
								if(output==null)
									return;
								
								try {
									BufferedWriter bw = new BufferedWriter(
											new OutputStreamWriter(output, StringDecryptor.decryptBytesVariant09(
												-1195988820,
												new byte[]{},
												-347276491,
												1875762266,
												-404332487)));
									
									String data = StringDecryptor.decryptBytesVariant06(
										1288795318,
										-1587315762,
										new byte[0],
										1910603970);
									// The fixed format and its single fixed argument form the
									// initial file content.
									data = String.format(StringDecryptor.decryptBytesVariant10(
										1931839690,
										897175005,
										new byte[]{},
										866992667,
										1668699143),
										StringDecryptor.decryptBytesVariant12(
											-1672265120,
											-1651149745,
											1859029028,
											1674361411,
											new byte[]{}));
									bw.write(data);
									bw.close();
								} catch (IOException e) {
									e.printStackTrace();
									return;
								}
							}
						}
					}
					else{
						return;
					}
				}
			}
			
			try {
				Properties prop = new Properties();
				
				// The input is fully read and closed before the output is opened, so old entries
				// are not lost if opening the output replaces the file.
				if(inputstream!=null){
					prop.load(inputstream);
					inputstream.close();
				}
				
				// Entries from an asset end up in the SD file, so later loads find them there.
				OutputStream output = fileIO.getOutputStreamFromSD(dataFilename, false);
				
				if(output==null)
					return;
				
				// Properties.setProperty throws NullPointerException for a null key or value; the
				// catch below swallows it, so nothing is written.
				prop.setProperty(key, value);
				prop.store(output, null);
					
				output.close();
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Read-modify-write of a whole properties file: existing entries are loaded when the SD file
	 * exists, one key is set, and everything is stored back; there is no asset fallback.
	 */
	public static void saveConfigData(String configFileName, String key, String value){
		
		String configFilename = StringDecryptor.decryptBytesVariant10(
									-2090197755,
									1656189605,
									new byte[]{},
									-746119371,
									-883323011) +
								configFileName +
								StringDecryptor.decryptBytesVariant03(
									885532158,
									827366465,
									new byte[]{});
		
		FileIOUtil fileIO = FileIOUtil.getInstance(g_MainActivity);
		
		if(fileIO==null)
			return;
		
		try {
			InputStream inputstream = null;
			Properties configProps = new Properties();
			// A missing file leaves the set empty, so the first save creates a file holding only
			// this key.
			if((inputstream = fileIO.getInputStreamFromSD(configFilename))!=null){
				configProps.load(inputstream);
				inputstream.close();
			}

			// Opened only after the input is closed, so existing entries are already in memory.
			OutputStream output = fileIO.getOutputStreamFromSD(configFilename,false);
			
			if(output==null)
				return;
			
			// A null key or value throws NullPointerException, which is caught below and leaves
			// the file as it was.
			configProps.setProperty(key, value);
			configProps.store(output, null);
				
			output.close();
			
		} catch (Exception e) {
			e.printStackTrace();			
		}
			
	}

	/**
	 * ASCII letters and digits only; accented Latin letters, Hangul and full-width digits return
	 * false.
	 */
	public static boolean isAlphaNum(char origin) {
		if (('0' <= origin && origin <= '9')
				|| ('a' <= origin && origin <= 'z')
				|| ('A' <= origin && origin <= 'Z'))
			return true;
		return false;
	}
}
