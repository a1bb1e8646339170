/*
 * Static helpers that turn raw strings into display text, and display text back into numbers. The
 * formatting helpers (dates, times, account and phone numbers, ratios, grouped numbers) insert
 * separator strings from StringDecryptor at fixed positions. Most act only when the input has an
 * expected length and otherwise return it unchanged. The parsing helpers strip separators through
 * removeComma before calling the Java parse methods, and most of them fall back to 0 on failure.
 * Encrypt and Decrypt pass bytes through a CipherSupport built from the caller's Context; apart
 * from that, the methods share only the constants below.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.evsario.corelib.security.Util.CipherSupport;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import unnamed.StringDecryptor;

public class StringUtil {
	/**
	 * The same StringDecryptor call is appended as a suffix by makeRatioStringWithPlusMinus and
	 * the makeStringWithRatio helpers, and it is the format prefix that leftPad builds on.
	 */
	public static final String WILD_PERCENT_STRING = StringDecryptor.decryptBytesVariant06(892283454, -1057774606, new byte[]{}, -426471969);

	public static final String SPACE_STRING = Character.toString(' ');

	public static boolean DEBUG = false;

	public static String Decrypt(byte[] EncrString, Context context) {
		// This preset is the value that many methods here also return for empty input; it stays
		// the result if anything in the try block throws.
		String PlainString = StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
	    try {
			// Any failure, whether building CipherSupport, decrypting or decoding, is only
			// printed, so callers get the preset value and cannot tell a failure apart from a real
			// result.
			byte[] result = new CipherSupport(context).decrypt(EncrString);
			// The charset name comes from the same StringDecryptor call that
			// isPossibleEncodingToEucKr encodes with.
			PlainString = new String(result, StringDecryptor.decryptBytesVariant12(-2047728189, 1573399575, 100847230, 608633722, new byte[]{}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return PlainString;
	}

	public static byte[] Encrypt(String PlainString, Context context) {
	    // getBytes() with no argument uses the platform default charset. Unlike Decrypt, a null
	    // input or an exception from encrypt propagates to the caller.
	    byte[] EncrString = PlainString.getBytes();
	    return new CipherSupport(context).encrypt(EncrString);
	}

	public static String byteArrayToHex(byte[] ba) {
		// Null or empty input yields null rather than an empty string.
		if (null == ba || 0 == ba.length) {
			return null;
		}

		StringBuffer sb = new StringBuffer(ba.length * 2);

		for(int x=0; x < ba.length; x++) {
			sb.append(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1209837566, 1174285788, -1685253130, -107878498));
			// Masking with 0xff turns a negative byte into 0..255 before hex conversion, so byte
			// -1 gives "ff" instead of a sign-extended "ffffffff"; the constant in front pads
			// one-digit values such as 0x05, whose hex is just "5".
			String str = StringDecryptor.decryptBytesVariant10(1051677663, 283275972, new byte[]{}, -1484319960, -900373025) + Integer.toHexString(0xff & ba[x]);
			// Keeping only the last two characters gives every byte a fixed two-character width.
			sb.append(str.substring(str.length() - 2));
			sb.append(StringDecryptor.decryptBytesVariant10(105495190, 1187296147, new byte[]{}, -142810228, 1272786835));
			// When x is 9, 19, 29 and so on, an extra separator follows, so the output is broken
			// into groups of ten bytes.
			if(((x+1)%10)==0) sb.append(StringDecryptor.decryptBytesVariant11(1654943554, -1075054348, 1373717415, new byte[]{75}, -1231075684));
		}

		return sb.toString();
	}

    /**
     * Accepts only non-empty strings made of ASCII letters and digits that contain at least one
     * digit and at least one letter: "abc123" passes, while "123456" and "abcdef" fail.
     */
    public static boolean checkAvailablePassword(String password) {
		if (null == password || 0 == password.length()) {
			return false;
		}

		int len = password.length();

		char ch;

		for (int k = 0; k < len; k++) {
			ch = password.charAt(k);

			if ((ch < '0' || ch > '9') &&
				(ch < 'a' || ch > 'z') &&
				(ch < 'A' || ch > 'Z')) {
				return false;
			}
		}

		int number = getNumberCount(password);


		// 0 digits means all letters, and number == len means all digits; both are rejected.
		if (0 == number || number == len) {
			return false;
		}

        return true;
	}


	/**
	 * Compares two numeric strings by magnitude without parsing them, so the values may exceed
	 * long. Both arguments must be non-null.
	 */
	public static int compareDigit(String str1, String str2){
		// Removes the same separator that removeComma strips first, then trims, so grouping marks
		// do not affect the length comparison.
		String str3 = str1.replace(StringDecryptor.decryptBytesVariant11(-76706685, -2043892948, 1909228556, new byte[]{94}, -896412461), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376)).trim();
		String str4 = str2.replace(StringDecryptor.decryptBytesVariant11(-76706685, -2043892948, 1909228556, new byte[]{94}, -896412461), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376)).trim();

		// Length decides first: "900" against "1000" gives -1. Only for equal lengths does
		// compareTo run, and for digit-only strings of equal length that matches numeric order.
		if (str3.length() > str4.length())	return 1;
		if (str3.length() < str4.length())	return -1;
		return str3.compareTo(str4);
	}

	/**
	 * Returns the trimmed text after the last '}', for example "AB} cd" gives "cd". Input with no
	 * '}' comes back whole, and null throws.
	 */
	public static String extractionType(String stockName){
		if(stockName.length() <= 0) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);

		int pos = -1;
		for(int i = 0; i < stockName.length(); i++){
			// The loop does not stop at a match, so pos ends just past the last '}', not the
			// first.
			if(stockName.charAt(i) == '}') pos = i+1;
		}
		if(pos == -1) return stockName;
		else return stockName.substring(pos).trim();
	}


	public static String getAbsoluteValue(String value) {
		// Null or blank input returns the same constant that getTwoDate and makeTime use as a
		// one-character prefix.
		if (null == value || 0 == value.trim().length())
			return StringDecryptor.decryptBytesVariant10(1051677663, 283275972, new byte[]{}, -1484319960, -900373025);
		// Every occurrence of the separator that makeDateHyphen inserts is removed before the
		// value is grouped by makeStringWithComma.
		return makeStringWithComma(value.replace(StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376)).trim());
	}

    public static String getAddHyPhenForCellPhoneNumber(String cellPhoneNumber) {
        // Only 10- or 11-character input is split: 3 leading characters, the middle part, then the
        // last 4. An 11-character number splits 3/4/4 and a 10-character one 3/3/4; other lengths
        // are returned unchanged.
        if(!isEmpty(cellPhoneNumber) && cellPhoneNumber.length() >=10 && cellPhoneNumber.length() <=11) {
            int hcell = cellPhoneNumber.length();
            cellPhoneNumber = cellPhoneNumber.substring(0, 3) + StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}) + cellPhoneNumber.substring(3, hcell - 4) + StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}) + cellPhoneNumber.substring(hcell - 4, hcell);
        }
        return cellPhoneNumber;
    }

	/**
	 * Same as the two-argument form, with false for unrecognised input.
	 */
	public static boolean getBoolean(String str) {
		return getBoolean(str, false);
	}


	public static boolean getBoolean(String str, boolean defaultValue) {
		if(null == str || 0 == str.length()) return defaultValue;
		// Two constants count as true and two others as false, each compared without case; any
		// other text gives defaultValue.
		if(str.equalsIgnoreCase(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1706714071, 688462792, -162264562))
			|| str.equalsIgnoreCase(StringDecryptor.decryptBytesVariant10(-112785157, 2017565887, new byte[]{}, -1274994188, 1561891182)))
			return true;
		if(str.equalsIgnoreCase(StringDecryptor.decryptBytesVariant09(2078823953, new byte[]{27}, 1049048097, 1419929937, 1599738939))
			|| str.equalsIgnoreCase(StringDecryptor.decryptBytesVariant02(-2067198793, new byte[]{}, 1242285815)))
			return false;
		return defaultValue;
	}

	/**
	 * Replaces the last four characters with a constant. Null, empty or whitespace-only input is
	 * returned as given, and a non-blank string shorter than four characters makes substring
	 * throw.
	 */
	public static String getLast4NumToStar(String str) {
		if(isEmpty(str)) return str;
		str = str.substring(0, str.length() - 4) + StringDecryptor.decryptBytesVariant03(-1182379968, 947619789, new byte[]{});
		return str;
	}


	/**
	 * Counts only ASCII '0'..'9'; other Unicode digits are not counted.
	 */
	public static int getNumberCount(String str){
		int retCount = 0;
		if(null == str || 0 == str.length()) return retCount;
		char chr;
		for (int k = 0, len = str.length(); k < len; k++) {
			chr = str.charAt(k);
			if (chr >= '0' && chr <= '9') {
				retCount++;
			}
		}
		return retCount;
	}

	public static String getTwoDate(int digit) {
		String n = StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		// Every value below 10, negatives included, takes the prefixed branch, so -3 also gets the
		// prefix. 10 and above are turned into text by concatenation.
		if (digit < 10) {
			n = StringDecryptor.decryptBytesVariant10(1051677663, 283275972, new byte[]{}, -1484319960, -900373025) + digit;
		} else {
			n = digit + StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		}
		return n;
	}


	public static boolean isAvailable(String str) {
		// trim() removes characters at or below ' ', so a string of tabs or spaces counts as
		// unavailable.
		return null != str && 0 != str.trim().length();
	}

	/**
	 * Allows digits plus '.', '-', '%' and ',' anywhere, so "1,234.5%" passes and "+5" fails. A
	 * null argument throws.
	 */
	public static boolean isDigits(String str) {
		if (str.length() == 0)
			return false;
		for (char c : str.trim().toCharArray()) {
			if ((c < '0' || c > '9') && c != '.' && c != '-' && c != '%' && c != ',') {
				return false;
			}
		}
		return true;
	}

	public static boolean isEmpty(String targetStr) {
		if (targetStr == null) {
			return true;
		}

		// Input equal to the shared default constant is treated as empty, along with null and
		// whitespace-only strings.
		if (targetStr.equals(StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376))) {
			return true;
		}

		if (targetStr.trim().length() == 0)
			return true;
		else
			return false;
	}


	public static boolean isPossibleEncodingToEucKr(String str) {
		byte[] bArray;
		try {
			// Encodes with the charset named by the same StringDecryptor call that Decrypt uses.
			bArray = str.getBytes(StringDecryptor.decryptBytesVariant12(-2047728189, 1573399575, 100847230, 608633722, new byte[]{}));
			for(int i=0; i<bArray.length; i++) {
				// -97 is the signed form of the byte 0x9F
				if(bArray[i]==-97) {
					return false;
				}
            }
		} catch (UnsupportedEncodingException e) {
			// If the charset is unsupported, the exception is only printed and the method falls
			// through to true.
			e.printStackTrace();
		}
		return true;
	}

	public static String juminNumWithAsterisks(String juminNo) {

		// Only 13-character input is masked: the first 6 characters, a separator, the 7th
		// character, then a constant in place of the last 6. Any other length is returned
		// untouched.
		if (juminNo.length() == 13) {

				StringBuilder sb = new StringBuilder();

				sb.append(juminNo.substring(0, 6));
				sb.append(StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}));
				sb.append(juminNo.substring(6, 7));
				sb.append(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1579409743, 2093544128, -2143403186));

				juminNo = sb.toString();
            }
		return juminNo;
	}

	public static String leftPad(String inStr, int size) {
		// The format string is built from constants around size. Afterwards every space becomes
		// '0', including spaces that were already in inStr.
		inStr = String.format(StringDecryptor.decryptBytesVariant06(892283454, -1057774606, new byte[]{}, -426471969) + size + StringDecryptor.decryptBytesVariant02(2119960410, new byte[]{-26}, 1594892613), inStr);
		return inStr.replace(' ', '0');
	}

	public static String makeAccountHyphen(String accno) {
		// A null accno throws here. Surrounding whitespace is dropped before the length is
		// checked.
		accno = accno.trim();
		if (accno.length() == 0)
			return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);

		// 12 characters split 4/4/4; 11 characters split 3/2/6, so "12345678901" becomes "123",
		// separator, "45", separator, "678901". Other lengths are returned trimmed.
		if (12 == accno.length()) {
			accno = accno.substring(0, 4) +
					StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}) +
					accno.substring(4, 8) +
					StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}) +
					accno.substring(8);
		} else if (11 == accno.length()) {
			accno = accno.substring(0, 3) +
					StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}) +
					accno.substring(3, 5) +
					StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}) +
					accno.substring(5);
		}


		return accno;
	}

	public static String makeDate(String date,  boolean isShort) {
		// Input must be exactly 8 characters, split 4/2/2; isShort drops the first two, so
		// "12345678" gives "34", separator, "56", separator, "78". Other lengths are returned
		// unchanged.
		if (date.length() == 8) {
			date = (isShort ? date.substring(2, 4) : date.substring(0, 4))
					+ StringDecryptor.decryptBytesVariant12(48579093, -1697160319, 2023892246, 1711385467, new byte[]{})
					+ date.substring(4, 6)
					+ StringDecryptor.decryptBytesVariant12(48579093, -1697160319, 2023892246, 1711385467, new byte[]{})
					+ date.substring(6, 8);
		}

		return date;
	}


	public static String makeDateDot(String date,  boolean isShort) {
		if (date.length() == 8) {
			// Same split as makeDate; the separator here is the constant that makeStringWithComma
			// looks for to detect decimal input.
			date = (isShort ? date.substring(2, 4) : date.substring(0, 4))
					+ StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993)
					+ date.substring(4, 6)
					+ StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993)
					+ date.substring(6, 8);
		}

		return date;
	}


	public static String makeDateHyphen(String date,  boolean isShort) {
		if (date.length() == 8) {
			// Same split as makeDate, with the separator that makeAccountHyphen and the phone
			// formatter insert.
			date = (isShort ? date.substring(2, 4) : date.substring(0, 4))
					+ StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{})
					+ date.substring(4, 6)
					+ StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{})
					+ date.substring(6, 8);
		}

		return date;
	}

	public static String makeDateKor( String date ) {
		// Unlike the other date helpers, this one has no short form and puts a separate constant
		// after each of the three parts, including the last.
		if (date.length() == 8) {
			date = date.substring(0, 4)
					+ StringDecryptor.decryptBytesVariant10(-960421048, 107023790, new byte[]{}, 355859852, -271595315)
					+ date.substring(4, 6)
					+ StringDecryptor.decryptBytesVariant07(-761471309, 1292730222, -1009451289, new byte[]{})
					+ date.substring(6, 8)
					+ StringDecryptor.decryptBytesVariant08(new byte[]{}, 1185276571, 433966340, 1625838791, 1542832472);
		}
		return date;
	}


	public static String makeOnlyNumberString(String str) {
		String resultStr = StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		char chr;
		// Keeps ASCII digits only, appended after the initial constant. A null str throws.
		for (int k = 0, len = str.length(); k < len; k++) {
			chr = str.charAt(k);
			if (chr >= '0' && chr <= '9') {
				resultStr += chr;
			}
		}

		return resultStr;
	}

	public static String makeRatioStringWithPlusMinus(double fNum) {
		// The test uses ==, so both 0.0 and -0.0 take this fixed result.
		if(fNum == 0) return StringDecryptor.decryptBytesVariant12(-1021003176, -251529945, -191998743, 619926827, new byte[]{});
		// Positive values get the sign prefix that makeStringWithPlusMinus also uses. Non-positive
		// values are formatted directly, and both branches append the WILD_PERCENT_STRING suffix.
		if(fNum > 0)
			return StringDecryptor.decryptBytesVariant02(-1421910953, new byte[]{97}, -1687214484) + String.format(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1476877552, -1833057882, 2076633823), fNum) + StringDecryptor.decryptBytesVariant06(892283454, -1057774606, new byte[]{}, -426471969);
		else
			return String.format(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1476877552, -1833057882, 2076633823), fNum) + StringDecryptor.decryptBytesVariant06(892283454, -1057774606, new byte[]{}, -426471969);
	}

	public static String makeStringWithComma(String str) {
		return makeStringWithComma(str, false);
	}

	/**
	 * isNegToBlank blanks only a value equal to zero; negative values are still formatted. A null
	 * str throws before the try block.
	 */
	public static String makeStringWithComma(String str, boolean isNegToBlank) {
		if(str.length() == 0) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		try {
			// The presence of the decimal-separator constant chooses the DecimalFormat pattern;
			// text without it is formatted with the pattern that makeStringWithComma2 uses for
			// decimal input.
			if( str.indexOf(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993)) >= 0 ) {
				double dData = Double.parseDouble(str);
				if(isNegToBlank && dData == 0D) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		        final DecimalFormat df = new DecimalFormat(StringDecryptor.decryptBytesVariant12(2107907795, -716989061, 1893955262, 225697148, new byte[]{}));
				return df.format(dData);
			} else {
				double dData = Double.parseDouble(str);
				if(isNegToBlank && dData == 0D) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
				final DecimalFormat df = new DecimalFormat(StringDecryptor.decryptBytesVariant05(304040231, new byte[]{}, -229102726, -811478987));
				return df.format(dData);
			}
		} catch (Exception e) {
			// Unparseable text, such as letters or a second separator, is printed and returned
			// unchanged rather than thrown.
			e.printStackTrace();
		}
		return str;
	}

	public static String makeStringWithComma2(String str) {
		if(str.length() == 0) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		try {

			// Only input containing the decimal-separator constant is reformatted; all other input
			// is returned as given.
			if(str.indexOf(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993)) >= 0 ) {
				double dData = Double.parseDouble(str);
				final DecimalFormat df = new DecimalFormat(StringDecryptor.decryptBytesVariant05(304040231, new byte[]{}, -229102726, -811478987));
				return df.format(dData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	public static String makeStringWithComma3(String str, boolean isNegToBlank) {
		if(str.length() == 0) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		try {
			if( str.indexOf(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993)) >= 0 ) {
				double dData = Double.parseDouble(str);
				if(isNegToBlank && dData == 0D) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
				// Differs from makeStringWithComma only in this decimal pattern; the non-decimal
				// branch uses the same pattern.
				final DecimalFormat df = new DecimalFormat(StringDecryptor.decryptBytesVariant05(-2031157940, new byte[]{}, 769210715, -1812492696));
				return df.format(dData);
			} else {
				double dData = Double.parseDouble(str);
				if(isNegToBlank && dData == 0D) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
				final DecimalFormat df = new DecimalFormat(StringDecryptor.decryptBytesVariant05(304040231, new byte[]{}, -229102726, -811478987));
				return df.format(dData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String makeStringWithPlusMinus(float fNum){
		// Zero and negative values get no prefix; only values above zero get the sign constant.
		String sNum = String.format(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1476877552, -1833057882, 2076633823), fNum);
		if(fNum > 0) sNum = StringDecryptor.decryptBytesVariant02(-1421910953, new byte[]{97}, -1687214484) + sNum;
		return sNum;
	}

	public static String makeStringWithPlusMinus(int iNum) {
		// Uses its own format constant for int input; the prefix rule is the same as the float
		// version.
		String sNum = String.format(StringDecryptor.decryptBytesVariant04(new byte[]{}, 289280816, -17988070, 2069572350), iNum);
		if (iNum > 0)
			sNum = StringDecryptor.decryptBytesVariant02(-1421910953, new byte[]{97}, -1687214484) + sNum;
		return sNum;
	}

	public static String makeStringWithPlusMinusToInt(double dNum) {
		// A third format constant is used for double input here, separate from the float and int
		// versions.
		String sNum = String.format(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1307282864, -1254324935, 1435875342, 1558179374), dNum);
		if( dNum > 0 )
			sNum = StringDecryptor.decryptBytesVariant02(-1421910953, new byte[]{97}, -1687214484) + sNum;
		return sNum;
	}

	public static String makeStringWithRatioNotDisplayPlus(String str) {
		// Grouping runs before the special-case check, so an unparseable str reaches the checks
		// below unchanged.
		String commaStr = makeStringWithComma(str);
		if(commaStr.length() == 0) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		// The raw input, not the formatted text, is compared with two constants; the first is the
		// same prefix that safeParseDouble3 gives one-digit values.
		if(str.equals(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1467082283, -2026906080)) || str.equals(StringDecryptor.decryptBytesVariant06(922105831, -1504674376, new byte[]{}, 1593514335)))
			return StringDecryptor.decryptBytesVariant12(-971913715, 1969834607, -1920103426, 174873116, new byte[]{});
		return  commaStr + StringDecryptor.decryptBytesVariant06(892283454, -1057774606, new byte[]{}, -426471969);
	}

	/**
	 * Same as makeStringWithRatioNotDisplayPlus without the two special-case inputs.
	 */
	public static String makeStringWithRatioNotDisplayPlusYoung(String str) {
		str = makeStringWithComma(str);
		if(str.length() == 0) return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		return  str + StringDecryptor.decryptBytesVariant06(892283454, -1057774606, new byte[]{}, -426471969);
	}


	public static String makeTime(String dataStr) {

		String newDataStr = dataStr;

		// 5 characters get a one-character prefix on the first digit and then split 1/2/2, so
		// "93015" gives prefix+"9", separator, "30", separator, "15". 6 characters split 2/2/2,
		// and any other length is returned as given.
		if (dataStr.length() == 5) {
			newDataStr = StringDecryptor.decryptBytesVariant10(1051677663, 283275972, new byte[]{}, -1484319960, -900373025) + dataStr.substring(0, 1)
				+ StringDecryptor.decryptBytesVariant06(1073555329, 203351427, new byte[]{}, 2122281854) + dataStr.substring(1, 3)
				+ StringDecryptor.decryptBytesVariant06(1073555329, 203351427, new byte[]{}, 2122281854)	+ dataStr.substring(3, 5);
		} else if (dataStr.length() == 6) {
			newDataStr = dataStr.substring(0, 2)
				+ StringDecryptor.decryptBytesVariant06(1073555329, 203351427, new byte[]{}, 2122281854) + dataStr.substring(2, 4)
				+ StringDecryptor.decryptBytesVariant06(1073555329, 203351427, new byte[]{}, 2122281854) + dataStr.substring(4, 6);
		}
		return newDataStr;
	}

	public static String nullToBlank(String str) {
		return (str == null) ? StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376) : str;
	}

	public static String profitPrtToRate(String str) {
		// Everything except the last two characters goes through safeParseInteger, which drops
		// leading zeros and gives 0 on failure. "01234" becomes 12, separator, "34"; input of two
		// characters or fewer is returned unchanged.
		if (str.length() > 2)
			return safeParseInteger(str.substring(0, str.length() - 2))
				+ StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993) + str.substring(str.length() - 2, str.length());
		else
			return str;
	}


	public static String removeComma(final CharSequence str) {
		// Null, or text equal to the shared default constant, returns that constant; otherwise two
		// separator constants are removed and the result trimmed.
		if (str == null || str.toString().equals(StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376)))
			return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);

		return str.toString()
			.replace(StringDecryptor.decryptBytesVariant11(-76706685, -2043892948, 1909228556, new byte[]{94}, -896412461), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376))
			.replace(StringDecryptor.decryptBytesVariant10(105495190, 1187296147, new byte[]{}, -142810228, 1272786835), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376))
			.trim();
	}


	/**
	 * Same as the one-argument CharSequence form, but it returns defaultValue for null or default
	 * input.
	 */
	public static String removeComma(final CharSequence str, final String defaultValue) {
		if (str == null || str.toString().equals(StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376)))
			return defaultValue;

		return str.toString()
			.replace(StringDecryptor.decryptBytesVariant11(-76706685, -2043892948, 1909228556, new byte[]{94}, -896412461), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376))
			.replace(StringDecryptor.decryptBytesVariant10(105495190, 1187296147, new byte[]{}, -142810228, 1272786835), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376))
			.trim();
	}

	/**
	 * A String argument makes Java pick this overload over the CharSequence one, so the safeParse
	 * helpers use this filter and not the replace-based version.
	 */
	public static String removeComma(String str) {
		String ret = StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		char ch;
		for (int k = 0, len = str.length(); k < len; k++) {
			ch = str.charAt(k);
			// keeps only digits, the decimal point and a leading minus sign
			if (Character.isDigit(ch) || ch == '.' || (ch == '-' && ret.length() == 0)) {
				ret += ch;
			}
		}

		return ret;
	}


	/**
	 * A String argument picks this overload over the CharSequence one; the behaviour is the same.
	 */
	public static String removeComma(final String str, final String defaultValue) {
		if (str == null || str.equals(StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376)))
			return defaultValue;

		return str
			.replace(StringDecryptor.decryptBytesVariant11(-76706685, -2043892948, 1909228556, new byte[]{94}, -896412461), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376))
			.replace(StringDecryptor.decryptBytesVariant10(105495190, 1187296147, new byte[]{}, -142810228, 1272786835), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376))
			.trim();
	}

	/**
	 * Spaces are removed before grouping. If the input held the sign constant, matches of a regex
	 * constant are removed from the result; otherwise, if it held the separator constant, that
	 * separator is stripped.
	 */
	public static String removeMark(String str) {
		str = removeSpace(str);
		String resultStr = makeStringWithComma(str);
		if (resultStr.length() == 0)
			return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		if (!(str == null)) {
			// replaceAll reads its first argument as a regular expression, while the branch below
			// uses plain replace.
			if (str.indexOf(StringDecryptor.decryptBytesVariant02(-1421910953, new byte[]{97}, -1687214484)) > -1)
				resultStr = resultStr.replaceAll(StringDecryptor.decryptBytesVariant11(-1134906401, 2044642336, -513151136, new byte[]{-54, -25}, -213357076), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376));
			else if (str.indexOf(StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{})) > -1)
				resultStr = resultStr.replace(StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376));
		}

		return resultStr;
	}

	/**
	 * Same steps as removeMark, but grouping goes through makeStringWithComma3 with isNegToBlank
	 * false.
	 */
	public static String removeMark2(String str) {
		str = removeSpace(str);
		String resultStr = makeStringWithComma3(str, false);
		if (resultStr.length() == 0)
			return StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		if (!(str == null)) {
			if (str.indexOf(StringDecryptor.decryptBytesVariant02(-1421910953, new byte[]{97}, -1687214484)) > -1)
				resultStr = resultStr.replaceAll(StringDecryptor.decryptBytesVariant11(-1134906401, 2044642336, -513151136, new byte[]{-54, -25}, -213357076), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376));
			else if (str.indexOf(StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{})) > -1)
				resultStr = resultStr.replace(StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376));
		}

		return resultStr;
	}
	/**
	 * Removes only the ' ' character; tabs and other whitespace are kept. A null str throws.
	 */
	public static String removeSpace(String str) {
		String resultStr = StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
		final int length = str.length();
		char c;
		for (int i = 0; i < length; i++) {
			c = str.charAt(i);
			if (c == ' ')
				continue;
			resultStr += c;
		}
		return resultStr;
	}


	/**
	 * Same as leftPad with a different format prefix; spaces, including any already in inStr,
	 * become '0' afterwards.
	 */
	public static String rightPad(String inStr, int size) {
		inStr = String.format(StringDecryptor.decryptBytesVariant11(118716376, 1031754490, -1039110973, new byte[]{}, 1863637891) + size + StringDecryptor.decryptBytesVariant02(2119960410, new byte[]{-26}, 1594892613), inStr);
		return inStr.replace(' ', '0');
	}



	/**
	 * Input passes through the filtering removeComma(String); any parse failure gives 0 without
	 * logging.
	 */
	public static double safeParseDouble(String number) {
		if (null == number || 0 == number.length())
			return 0D;
		try {
			return Double.parseDouble(removeComma(number));
		} catch (Exception e) {
			return 0D;
		}
	}

	/**
	 * Returns a String, not a double. When the separator is present, the result is the first 4
	 * characters, the separator, then characters 4 to 5, so input must have at least 6 characters
	 * or substring throws.
	 */
	public static String safeParseDouble2(String sNum){
		if (sNum.indexOf(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993)) >= 0) {
			sNum = sNum.substring(0, 4) + StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993) + sNum.substring(4, 6);
		}
		return sNum;
	}

	/**
	 * An empty sNum throws at substring(0, 1). The integer value is rebuilt with two fractional
	 * digits: 1 or 2 digits are padded with prefixes, 3 digits become x.yy, 4 digits become xx.yy,
	 * so "1234" gives "12", separator, "34".
	 */
	public static String safeParseDouble3(String sNum) {
		String result = sNum;
		String signString = sNum.substring(0, 1);

		if (signString.equals(StringDecryptor.decryptBytesVariant03(-240027094, -1640549685, new byte[]{}))) {
			String iValue = safeParseInteger(sNum.substring(1)) + StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
			// Values of five or more digits match no case, and the original sNum is returned.
			switch (iValue.length()) {
				case 1:
					result = signString + StringDecryptor.decryptBytesVariant01(new byte[]{}, -1467082283, -2026906080) + iValue;
					break;

				case 2:
					result = signString + StringDecryptor.decryptBytesVariant02(-425222061, new byte[]{}, -1063619059) + iValue;
					break;

				case 3:
					result = signString + iValue.substring(0, 1) + StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993) + iValue.substring(1);
					break;

				case 4:
					result = signString + iValue.substring(0, 2) + StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993) + iValue.substring(2);
					break;
			}

		} else {
			// An unparseable sNum gives 0 from safeParseInteger, so iValue is "0" and the
			// one-digit case applies.
			String iValue = safeParseInteger(sNum) + StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376);
			switch (iValue.length()) {

				case 1:
					result = StringDecryptor.decryptBytesVariant01(new byte[]{}, -1467082283, -2026906080) + iValue;
					break;

				case 2:
					result = StringDecryptor.decryptBytesVariant02(-425222061, new byte[]{}, -1063619059) + iValue;
					break;

				case 3:
					result = iValue.substring(0, 1) + StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993) + iValue.substring(1);
					break;

				case 4:
					result = iValue.substring(0, 2) + StringDecryptor.decryptBytesVariant08(new byte[]{}, -1686135774, 1231889146, 1453484604, 337416993) + iValue.substring(2);
					break;
			}
		}

		return result;
	}

	/**
	 * Unlike the other safeParse helpers, this one does not catch errors: null or unparseable
	 * input throws to the caller.
	 */
	public static double safeParseDouble4(String sNum){
		int size = sNum.indexOf(StringDecryptor.decryptBytesVariant11(-76706685, -2043892948, 1909228556, new byte[]{94}, -896412461));
		if (size >= 0)
			sNum = sNum.replace(StringDecryptor.decryptBytesVariant11(-76706685, -2043892948, 1909228556, new byte[]{94}, -896412461), StringDecryptor.decryptBytesVariant06(-897426205, 1364329748, new byte[]{}, 1739136376));

		return Double.parseDouble(sNum);
	}

	public static float safeParseFloat(String number) {

		if (null == number || 0 == number.length())
			return 0;

		try {
			return Float.parseFloat(removeComma(number));
		} catch (Exception e) {
			return 0;
		}
	}

	public static int safeParseInteger(String number) {
		if (number != null && number.length() != 0){
			try {
				// Values beyond int range, such as "3000000000", throw NumberFormatException,
				// which is printed, and 0 is returned.
				return Integer.parseInt(removeComma(number.trim()));
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	public static long safeParseLong(String number) {

		if (null == number || 0 == number.length())
			return 0;

		try {
			// Same filtering as safeParseInteger, but failures return 0 without printing.
			return Long.parseLong(removeComma(number.trim()));
		} catch (Exception e) {
			return 0;
		}
	}

	public static void setNumberLength(EditText et, int size) {
		// Replaces the whole filter array, so any filters set earlier on the EditText are dropped.
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(size) });
	}
}
