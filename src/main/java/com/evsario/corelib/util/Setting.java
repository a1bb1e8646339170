/*
 * Static helpers for an Android client: they derive a device key, format item codes into one
 * request string, map a market type code to a marker, decrypt an AES string and serialize a flag
 * map to private storage. The type codes, prefixes, suffixes and markers all come from
 * StringDecryptor calls. The same call with the same arguments is repeated wherever one value is
 * needed, so the type checks in getIntrMarketType, the setMakeCodeFormat overloads and
 * setMakeCodeFormatCaseByCase line up branch for branch. Device keys pass from a platform
 * identifier or the Wi‑Fi MAC through hashToHex, and isValidDeviceKey wraps getDeviceKey. The
 * class holds no fields, so no state is shared between calls, and only saveEncryptDSS depends on
 * outside state through Util.getMainActivity().
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.evsario.corelib.security.Util.AES;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.raonsecure.ksdevice.KSDException;
import com.raonsecure.ksdevice.KSDevice;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

import unnamed.StringDecryptor;

/**
 * Utility holder with only static methods and no fields, so calls can come in any order from any
 * caller without setup; every method rebuilds the strings it needs from StringDecryptor on each
 * call instead of caching them.
 */
public class Setting {
	/**
	 * decoding encryption String value function.	<br/>
	 * @param str
	 * 			-	need to decoding String param.
	 * @return	-	decoded string, or null if decryption fails
	 */
	public static String decodingStrDecrypt(String str) {
		// The AES key is rebuilt from StringDecryptor on every call rather than held in a field,
		// so nothing key-related stays in the class between calls.
		String aesKey = StringDecryptor.decryptBytesVariant02(74764054, new byte[] {}, -1471522833);
		// Starts as null so a failed decryption leaves null as the result, which callers must
		// check for.
		String returnString = null;
		
		try {
			// The key is passed first and the ciphertext second; any Exception from AES.decrypt is
			// caught below, including bad padding or a malformed input string.
			returnString = AES.decrypt(aesKey, str);
		} catch (Exception e) {
			// The broad catch only prints the stack trace, so the method never throws and signals
			// failure solely through the null return.
			e.printStackTrace();
		}
		
		return returnString;
	} // end Function decodingStrDecrypt(String str)
	
	/**
	 * Hashes the given string and returns the digest as a lower-case hex string.	<br/>
	 * 
	 * @param origStr
	 * 			-	MAC address or ANDROID_ID.
	 * @return hex string of the digest, or an empty value if the algorithm is unavailable
	 */
	private static String hashToHex(String origStr){
		// Holds the starting value that is returned unchanged when the digest algorithm is
		// unavailable; it is the same StringDecryptor call that the other methods use as their
		// starting value.
		String result = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		
		try {
			// The algorithm name comes from StringDecryptor, and a fresh MessageDigest is made on
			// each call, so no digest state is shared between callers or threads.
			MessageDigest md = MessageDigest.getInstance(StringDecryptor.decryptBytesVariant02(-730038984, new byte[] {}, -1094724518));
			// getBytes uses the platform default charset, and origStr must be non-null because
			// getBytes is called on it directly.
			md.update(origStr.getBytes());
			byte[] byteResult = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteResult.length; i++) {
				// Masking with 0xff turns the signed byte into 0..255; adding 0x100 forces three
				// hex digits and substring(1) drops the leading 1, giving a zero-padded pair, e.g.
				// byte 0x0A gives 10+256=266, "10a", "0a", and byte -1 gives 255+256=511, "1ff",
				// "ff".
				sb.append(Integer.toString((byteResult[i] & 0xff) + 0x100, 16).substring(1));
			}
			// The output holds two lowercase hex characters per digest byte, so its length is
			// twice the digest length of the chosen algorithm.
			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return result;
	} // end Function hashToHex(String origStr)
	
	/**
	 * Make FORMAT ItemCode as long String. <br/>
	 * use in RECENT ITEM.	<br/>
	 * @param recentItem
	 * 			-	IStructItemCode pools.
	 * @return ItemCode Format String for RECENT Item.
	 */
	public static String getCodeFormatForRecentItemSearch(ArrayList<IStructItemCode> recentItem){
		// Accumulator that starts from the shared starting value; an empty list returns it
		// unchanged.
		String codeFormat = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		IStructItemCode sicode;
		ItemCode item_code;
		
		// Each non-null entry adds code, a code/name separator and name; a second separator goes
		// between entries, so the items come out in list order.
		for(int i = 0; i<recentItem.size(); i++){
			sicode = recentItem.get(i);
			// Null entries are skipped entirely, adding neither their fields nor a separator.
			if(sicode != null) {
				// The cast requires every non-null entry to be an ItemCode; any other
				// IStructItemCode implementation throws ClassCastException here.
				item_code = (ItemCode)sicode;
				// String concatenation in a loop copies the growing string on each pass, so the
				// cost grows with the square of the total output length for long lists.
				codeFormat += item_code.getCode() + StringDecryptor.decryptBytesVariant10(520552905, -631493193, new byte[] {}, 504539518, 1399235500) + item_code.getName();
				// The item separator is added only when another index follows, e.g. with three
				// non-null items separators come after items 0 and 1 but not after item 2.
				if(i<recentItem.size()-1)
					codeFormat += StringDecryptor.decryptBytesVariant04(new byte[] {}, -1793280623, -1662540112, -283672636);
			}
		}
		// The result is a single flat string; callers split it using the same two separator values
		// to recover code and name pairs.
		return codeFormat;
	} // end Function getCodeFormatForRecentItemSearch(ArrayList<IStructItemCode> recentItem)
	
	/**
	 * device 고유키 생성	<br/>
	 * the DeviceKey is always a hex digest value	<br/>
	 * @param context
	 * 			-	activity and application context for getContentResolver().
	 * @return	-	String value for deviceKey
	 * @see #hashToHex(String)
	 */
	public static String getDeviceKey(Context context) {
		// Initial value is replaced in both branches below; it only survives as the return value
		// in the sentinel case.
		String deviceMac = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){ // 26
			// On API 26 and above the key source is a Settings.Secure value looked up by a
			// StringDecryptor name; this branch skips the sentinel check applied to MAC addresses
			// below.
			deviceMac = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decryptBytesVariant08(new byte[] {}, 75140046, 1613914523, -1937198761, -1448273869));
		}else{
			// Below API 26 the Wi‑Fi MAC from SystemUtil is used as the raw identifier instead of
			// the secure setting.
			deviceMac = SystemUtil.getWifiMacAddress();
			// The constant is on the left of each equals, so a null deviceMac yields false here
			// rather than throwing; a match with either sentinel value means no usable MAC.
			if(StringDecryptor.decryptBytesVariant02(2002916944, new byte[] {}, 144864192).equals(deviceMac) || StringDecryptor.decryptBytesVariant06(180208030, -1612197382, new byte[] {}, 1918553981).equals(deviceMac)) {
				// Sentinel MACs return the shared starting value without hashing, which is what
				// isValidDeviceKey then tests with TextUtils.isEmpty.
				return StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
			}
		} // end else below API 26
		
		// Both branches reach here with a raw identifier that hashToHex turns into hex digits, so
		// the same device gives the same key on each call.
		return hashToHex(deviceMac);
	} // end Function getDeviceKey(Context context)

	/**
	 * device key gen process using KSDevice	<br/>
	 * @param context
	 * 			-	activity and application context for KSDevice.
	 * @return	-	String value for deviceKey
	 * @see com.raonsecure.ksdevice.KSDevice
	 */
	public static String getDeviceKeyOld(Context context) {
		// KSDevice is built with the context and a StringDecryptor string; it supplies the serial
		// numbers and performs the final id derivation.
		KSDevice ksd = new KSDevice(context, StringDecryptor.decryptBytesVariant10(-550486461, 1478842196, new byte[] {}, 1463070053, 918421503));
		StringBuffer sb = new StringBuffer();
		// These start as null so the code after the catch can tell which of the two getters
		// returned before an exception.
		String serial = null;
		String simserial = null;
		// Holds the id from KSDevice or the shared starting value on every failure path.
		String rtnStr = null;

		// The key is converted with getBytes in the platform default charset and passed to getId
		// on both attempts.
		String key = StringDecryptor.decryptBytesVariant10(1730379380, -2085018819, new byte[] {}, -651998076, 1519256708);

		try {
			// Order matters: if getSerialNo throws, both serials stay null and the method ends
			// with the starting value; if only getSimSerialNo throws, serial is set and simserial
			// stays null.
			serial = ksd.getSerialNo(true);
			simserial = ksd.getSimSerialNo(true);
			// StringBuffer.append turns a null reference into the text "null", so on this first
			// attempt a null serial becomes part of the id input.
			sb.append(serial).append(simserial);
			rtnStr = ksd.getId(sb.toString(), key.getBytes());
			// The success path returns here, so everything after the catch runs only after a
			// KSDException.
			return rtnStr;

		} catch (KSDException e) {
		}

		// getSerialNo, getSimSerialNo 둘다 값이 없는 경우 append 해주지 않음
		if (serial == null && simserial == null) {
			// With neither serial available there is no input for getId, so the shared starting
			// value is returned instead of an id.
			return rtnStr = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		} else {
			// The retry adds only the parts that are non-null, so a missing serial is left out
			// instead of appearing as text.
			if (serial != null) {
				sb.append(serial);
			}
			if (simserial != null) {
				sb.append(simserial);
			}

			try {
				// Second getId call with the same key; this is the last attempt the method makes.
				rtnStr = ksd.getId(sb.toString(), key.getBytes());
			} catch (KSDException e) {
				// A second failure also ends with the shared starting value, so the method never
				// throws a KSDException to its caller.
				rtnStr = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
			}
			return rtnStr;
		}
	} // end Function getDeviceKeyOld(Context context)

	/**
	 * device key from the wifi MAC address.
	 * @param context
	 * 			-	activity and application context for getContentResolver().
	 * @return	-	String value for deviceKey
	 */
	public static String getDeviceKeyOld2(Context context) {
		// Uses only the Wi‑Fi MAC, with no API-level branch.
		String deviceMac = SystemUtil.getWifiMacAddress();
		// Same two sentinel values as in getDeviceKey, with the constant on the left so a null MAC
		// does not throw here.
		if(StringDecryptor.decryptBytesVariant02(2002916944, new byte[] {}, 144864192).equals(deviceMac)
				|| StringDecryptor.decryptBytesVariant06(180208030, -1612197382, new byte[] {}, 1918553981).equals(deviceMac)){
			// A sentinel MAC returns the shared starting value without hashing.
			return StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		}

		Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decryptBytesVariant08(new byte[] {}, 75140046, 1613914523, -1937198761, -1448273869));
		// A MAC that passed the sentinel check is hashed by hashToHex, the same way getDeviceKey
		// hashes its identifier.
		return hashToHex(deviceMac);
	} // end Function getDeviceKeyOld2(Context context)

	/**
	 * 시장 구분 코드 정보를 마커로 변경	<br/>
	 * @param type
	 * 			-	market type code.
	 * @param item_code
	 * 			-	item code, checked for one of the types.
	 * @return	-	marker String for the market type.
	 */
	public static String getIntrMarketType(String type, String item_code){
		// Holds the result; a null type returns this starting value without running any
		// comparison.
		String retVal = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		
		// The null check comes before any type.equals call, so a null type returns early instead
		// of throwing.
		if(type == null) return retVal;
		
		// The chain is checked top to bottom and the first equal value wins; each comparison calls
		// StringDecryptor again, so an unknown type runs every check before reaching the default.
		if(type.equals(StringDecryptor.decryptBytesVariant12(871757, -996774250, 779570195, -1170422852, new byte[] {}))){
			// This marker is the same StringDecryptor call that setMakeCodeFormat appends after
			// the code for this type, so both methods stay in step when one of them changes.
			retVal = StringDecryptor.decryptBytesVariant07(1346401954, -1309705658, -232784060, new byte[] {41});
		}else if(type.equals(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1711482032, -735291087, 1161722267, -2066376113))){
			retVal = StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020);
		}else if(type.equals(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1261708405, 1232444203, 743594153, 809518196))){
			retVal = StringDecryptor.decryptBytesVariant01(new byte[] {-121}, -1157704670, 947745255);
		}else if(type.equals(StringDecryptor.decryptBytesVariant02(1592179750, new byte[] {}, 1534173783))
			|| type.equals(StringDecryptor.decryptBytesVariant04(new byte[] {}, -187911074, 1430216088, 530137345))){
			// Two type values share this marker, and the prefix-conditioned branch further down
			// assigns the same marker too.
			retVal = StringDecryptor.decryptBytesVariant01(new byte[] {74}, -1727449912, 925380012);
		}else if(type.equals(StringDecryptor.decryptBytesVariant08(new byte[] {}, 164786584, -1292282893, 682998411, -1066710300))){
			retVal = StringDecryptor.decryptBytesVariant03(-1753926363, 1328384773, new byte[] {48});
		}else if(type.equals(StringDecryptor.decryptBytesVariant02(643635113, new byte[] {}, 417444318))){
			retVal = StringDecryptor.decryptBytesVariant03(1336340939, 568905697, new byte[] {-89});
		}else if(type.equals(StringDecryptor.decryptBytesVariant03(-1854554050, -1816020247, new byte[] {}))){
			retVal = StringDecryptor.decryptBytesVariant09(719410650, new byte[] {-126}, -153854084, -2055356159, -747895975);
		} else if(type.equals(StringDecryptor.decryptBytesVariant09(-1015603517, new byte[] {-70, -67}, -1354043219, -981757860, -1918294453))) {
			retVal = StringDecryptor.decryptBytesVariant11(-35050977, 1330727983, -1801775355, new byte[] {83}, 152356956);
		} else if(type.equals(StringDecryptor.decryptBytesVariant11(-388770573, 985629477, 1239198996, new byte[] {}, 1732338510))){
			retVal = StringDecryptor.decryptBytesVariant01(new byte[] {8}, -742487449, 858748755);
		} else if(type.equals(StringDecryptor.decryptBytesVariant03(1450264181, 2054973538, new byte[] {}))){
			retVal = StringDecryptor.decryptBytesVariant05(-1089094511, new byte[] {33}, 2035638990, -1469365790);
		} else if(type.equals(StringDecryptor.decryptBytesVariant03(-1873219743, -750391967, new byte[] {}))){
			retVal = StringDecryptor.decryptBytesVariant10(-1830045745, -827542496, new byte[] {15}, -2006671689, 1966893479);
		} else if(type.equals(StringDecryptor.decryptBytesVariant11(1441792495, -1757339349, -438806809, new byte[] {-58, -49}, -338955733))){
			retVal = StringDecryptor.decryptBytesVariant03(-1705579737, -812581014, new byte[] {89});
		} else if(type.equals(StringDecryptor.decryptBytesVariant09(-1861712829, new byte[] {}, -88580654, -868167770, -971088100))){
			retVal = StringDecryptor.decryptBytesVariant03(-1189354901, 2122657117, new byte[] {51});
		} else if(type.equals(StringDecryptor.decryptBytesVariant11(1173960371, 95584493, -338982424, new byte[] {-46, 29}, -1359232270))){
			retVal = StringDecryptor.decryptBytesVariant09(-1500200499, new byte[] {103}, 1196664504, -203421228, -764433703);
		} else if(type.equals(StringDecryptor.decryptBytesVariant04(new byte[] {}, 479332413, -1371616420, -1013339736))){
			retVal = StringDecryptor.decryptBytesVariant05(-489895626, new byte[] {-57}, -712727561, 1725935487);
		} else if(type.equals(StringDecryptor.decryptBytesVariant04(new byte[] {}, 477578808, 273408502, -1019327831))){
			// A few markers here have matching suffix calls in setMakeCodeFormat, so a change to
			// one should be mirrored in the other.
			retVal = StringDecryptor.decryptBytesVariant12(1088675471, 1023222191, -1127716236, -1971182872, new byte[] {});
		} else if(type.equals(StringDecryptor.decryptBytesVariant07(603523060, -1924985061, 1943892386, new byte[] {}))){
			retVal = StringDecryptor.decryptBytesVariant10(1281316286, -100284985, new byte[] {109}, 235467372, 1612897007);
		} else if(type.equals(StringDecryptor.decryptBytesVariant02(-1622196154, new byte[] {}, 608318246))){
			retVal = StringDecryptor.decryptBytesVariant04(new byte[] {}, 708629512, -480594925, 1862165135);
		} else if(type.equals(StringDecryptor.decryptBytesVariant12(1956170789, 1100970752, 1073046095, 705921588, new byte[] {}))){
			retVal = StringDecryptor.decryptBytesVariant03(343791394, -1073069271, new byte[] {85});
		} else if(type.equals(StringDecryptor.decryptBytesVariant09(351348791, new byte[] {}, -1247330218, -1037436003, 1334397186))){
			// This branch and the next, together with a later branch, all assign the identical
			// StringDecryptor call, so those three types share one marker.
			retVal = StringDecryptor.decryptBytesVariant07(1657172758, 995614488, 1421623259, new byte[] {104});
		} else if(type.equals(StringDecryptor.decryptBytesVariant12(1152415809, 1079754978, -1345250753, 1287471860, new byte[] {}))){
			retVal = StringDecryptor.decryptBytesVariant07(1657172758, 995614488, 1421623259, new byte[] {104});
		} else if (type.equals(StringDecryptor.decryptBytesVariant08(new byte[] {}, -1236145329, 1981968397, 1195826, -1787973403)) ) {
			// This type and the next one share the same marker.
			retVal = StringDecryptor.decryptBytesVariant02(-189554963, new byte[] {-108}, -1631652116);
		} else if (type.equals(StringDecryptor.decryptBytesVariant02(-485197068, new byte[] {}, 511507308)) ) {
			retVal = StringDecryptor.decryptBytesVariant02(-189554963, new byte[] {-108}, -1631652116);
		} else if (type.equals(StringDecryptor.decryptBytesVariant12(-1944147415, -1333090315, 2061490902, -607295675, new byte[] {})) ) {
			// This type and the next one share the same marker.
			retVal = StringDecryptor.decryptBytesVariant05(646868532, new byte[] {-30}, -1320486625, -427166796);
		} else if (type.equals(StringDecryptor.decryptBytesVariant10(-1458657444, -2059366307, new byte[] {}, 1694624307, 1008874949)) ) {
			retVal = StringDecryptor.decryptBytesVariant05(646868532, new byte[] {-30}, -1320486625, -427166796);
		} else if(type.equals(StringDecryptor.decryptBytesVariant02(516586325, new byte[] {}, -1058256748))){
			// This type and the next two all map to the same marker.
			retVal = StringDecryptor.decryptBytesVariant05(-1142376512, new byte[] {82}, 1233196331, -458665225);
		} else if(type.equals(StringDecryptor.decryptBytesVariant09(-562556604, new byte[] {-15, 103}, -1640763527, 117178287, 1122485853)) ) {
			retVal = StringDecryptor.decryptBytesVariant05(-1142376512, new byte[] {82}, 1233196331, -458665225);
		} else if (type.equals(StringDecryptor.decryptBytesVariant07(-1906138119, 1549698333, 1093052760, new byte[] {})) ) {
			retVal = StringDecryptor.decryptBytesVariant05(-1142376512, new byte[] {82}, 1233196331, -458665225);
		} else if (type.equals(StringDecryptor.decryptBytesVariant02(-416647194, new byte[] {}, -1011930)) ) {
			// This type and the next one share the same marker.
			retVal = StringDecryptor.decryptBytesVariant02(-1939516676, new byte[] {40}, 1228950312);
		} else if (type.equals(StringDecryptor.decryptBytesVariant05(-1814564402, new byte[] {}, 1438178920, 1456221821)) ) {
			retVal = StringDecryptor.decryptBytesVariant02(-1939516676, new byte[] {40}, 1228950312);
		} else if(type.equals(StringDecryptor.decryptBytesVariant06(-1568887160, 1192767170, new byte[] {}, 1201737059))
			&& item_code.startsWith(StringDecryptor.decryptBytesVariant03(-1285321195, -1264431291, new byte[] {}))){
			retVal = StringDecryptor.decryptBytesVariant01(new byte[] {74}, -1727449912, 925380012);
		} else if (type.equals(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1748984728, 1203767576, -1148325657, 2144946258)) ) {
			retVal = StringDecryptor.decryptBytesVariant07(1657172758, 995614488, 1421623259, new byte[] {104});
		} else if (type.equals(StringDecryptor.decryptBytesVariant02(1156176390, new byte[] {}, -1303227925)) ) {
			retVal = StringDecryptor.decryptBytesVariant10(348430543, -1607348534, new byte[] {-9}, 657284041, -2073978791);
		} else if (type.equals(StringDecryptor.decryptBytesVariant10(-1000973899, -241575577, new byte[] {}, -152977139, -880158929)) ) {
			retVal = StringDecryptor.decryptBytesVariant11(-1239420115, -401592979, -1360456387, new byte[] {-127}, 1972211181);
		} else {
			// Default marker for any type not listed; it is the same call that setMakeCodeFormat
			// appends after a padded code in its own fallback branch.
			retVal = StringDecryptor.decryptBytesVariant06(1458112483, 1650751391, new byte[] {}, 1262886224);
		}
		return retVal;
	} // end Function getIntrMarketType(String type, String item_code)
	
	/**
	 *  deviceKey 가 유효한지 체크	<br/>
	 * @param context
	 * 			-	deiceKey를 구하기 위한 context 값.
	 * @return	-	deviceKey의 문자열 체크( 문자열이 empty 가 아닌지 )
	 * @see #getDeviceKey(Context)
	 */
	public static boolean isValidDeviceKey(Context context) {
		boolean retVal = false;
		// The key is derived afresh on each call, so this re-reads the identifier and re-hashes it
		// every time rather than using a stored value.
		String deviceKey = getDeviceKey(context);
		
		// TextUtils.isEmpty is true for both null and zero length, so only a non-empty key counts
		// as valid.
		if(!TextUtils.isEmpty(deviceKey)) {
			retVal = true;
		}
		
		return retVal;
	} // end Function isValidDeviceKey(Context context)
	
	/**
	 * Saves the given map to an internal file, replacing any existing one.	<br/>
	 * @param data
	 * 			-	need to save.
	 */
	public static void saveEncryptDSS(Map<String, Boolean> data) {
		// 기존 파일 삭제
		Context context = Util.getMainActivity().getBaseContext();
		
		// The file name comes from one StringDecryptor call that is repeated for the delete and
		// the open; all three must stay identical or the old file would be left behind.
		File file = context.getFileStreamPath(StringDecryptor.decryptBytesVariant04(new byte[] {}, -1683313551, 892655689, 1194877193));
		if(file.exists()) {
			// The existing file is deleted first so that nothing from an earlier write remains
			// before the new map is written.
			context.deleteFile(StringDecryptor.decryptBytesVariant04(new byte[] {}, -1683313551, 892655689, 1194877193));
		}
		
		// 파일 저장
		ObjectOutputStream oos = null;
		
		try {
			// MODE_PRIVATE keeps the file in this app's internal storage; the ObjectOutputStream
			// writes a stream header as soon as it is created.
			oos = new ObjectOutputStream(context.openFileOutput(StringDecryptor.decryptBytesVariant04(new byte[] {}, -1683313551, 892655689, 1194877193), Context.MODE_PRIVATE));
			// Standard Java serialization writes the map as is, with no encryption step in this
			// method; a map or value that is not Serializable throws NotSerializableException, an
			// IOException caught below.
			oos.writeObject(data);
			// Flushes the buffered block data of the object stream before close, so the serialized
			// map reaches the file.
			oos.flush();
		} catch (IOException e) {
			// A failed write is only printed; the caller gets no signal, and the old file has
			// already been deleted.
			e.printStackTrace();
		} finally {
			// oos stays null if the stream could not be opened, so the null check avoids calling
			// close on nothing; an IOException from close is ignored.
			if(oos != null) {
				try {
					oos.close();
				} catch (IOException e) {													
				}
			}
		}
	} // end Function saveEncryptDSS(Map<String, Boolean> data)
	
	/**
	 * type에 따라 item_code 형식을 만든다.
	 * 
	 * @param item_code
	 * 			-	item_code that need to set code format
	 * @param type
	 * 			-	type that decide for case by case
	 * @return	-	String with formatted for ITEM_CODE
	 */
	public static String setMakeCodeFormat(String item_code , String type){
		// The default branch pads this local copy, so the padded value never changes the caller's
		// string.
		String itemcode = item_code;
		// Accumulator starting from the shared starting value; every branch appends one formatted
		// code to it.
		String resultTmp = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		
		// The first branch accepts two type values; the second is the same call that
		// getIntrMarketType returns as the marker for its second type.
		if(StringDecryptor.decryptBytesVariant12(871757, -996774250, 779570195, -1170422852, new byte[] {}).equals(type)
			|| StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020).equals(type)){
			// Result is prefix + code + suffix, where the suffix equals getIntrMarketType's marker
			// for this type, e.g. type T and code C give the shared prefix + C +
			// getIntrMarketType(T, C).
			resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant07(1346401954, -1309705658, -232784060, new byte[] {41});
		}else if(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1711482032, -735291087, 1161722267, -2066376113).equals(type)){
			resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020);
		}else if(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1261708405, 1232444203, 743594153, 809518196).equals(type)){
			resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant01(new byte[] {-121}, -1157704670, 947745255);
		}else if(StringDecryptor.decryptBytesVariant02(1592179750, new byte[] {}, 1534173783).equals(type)){
			// This branch uses a different prefix, and its suffix is not the marker
			// getIntrMarketType gives for the same type.
			resultTmp = resultTmp + StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode +  StringDecryptor.decryptBytesVariant06(779319275, -342341348, new byte[] {}, 134993913);
		}else if(StringDecryptor.decryptBytesVariant04(new byte[] {}, -187911074, 1430216088, 530137345).equals(type)){
			// Same prefix as the previous branch, with a suffix equal to the marker
			// getIntrMarketType gives for this type.
			resultTmp = resultTmp + StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode +  StringDecryptor.decryptBytesVariant01(new byte[] {74}, -1727449912, 925380012);
		}else if(StringDecryptor.decryptBytesVariant08(new byte[] {}, 164786584, -1292282893, 682998411, -1066710300).equals(type)){
			// A prefix used only by this type in this method.
			resultTmp = resultTmp + StringDecryptor.decryptBytesVariant06(-1962402529, 1714775360, new byte[] {}, -1958992648) + itemcode +  StringDecryptor.decryptBytesVariant03(-1753926363, 1328384773, new byte[] {48});
		}else if(StringDecryptor.decryptBytesVariant02(643635113, new byte[] {}, 417444318).equals(type)){
			resultTmp = resultTmp + StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode +  StringDecryptor.decryptBytesVariant03(1336340939, 568905697, new byte[] {-89});
		}else if(StringDecryptor.decryptBytesVariant03(-1854554050, -1816020247, new byte[] {}).equals(type)){
			resultTmp = resultTmp + StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode +  StringDecryptor.decryptBytesVariant09(719410650, new byte[] {-126}, -153854084, -2055356159, -747895975);
		} else if (StringDecryptor.decryptBytesVariant09(-1015603517, new byte[] {-70, -67}, -1354043219, -981757860, -1918294453).equals(type)) {
			// Here the whole layout comes from a format pattern produced by StringDecryptor, with
			// the code as its only argument, so the pattern decides where the code sits.
			resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-605110305, 2019095308, new byte[] {}), itemcode);
		} else if (StringDecryptor.decryptBytesVariant11(-388770573, 985629477, 1239198996, new byte[] {}, 1732338510).equals(type)) {
			resultTmp += String.format(StringDecryptor.decryptBytesVariant12(266949422, -1974224037, -128602228, 1282630017, new byte[] {}), itemcode);
		} else if (StringDecryptor.decryptBytesVariant03(1450264181, 2054973538, new byte[] {}).equals(type)) {
			resultTmp += String.format(StringDecryptor.decryptBytesVariant05(-1479277638, new byte[] {}, 13002333, -1167842197), itemcode);
		} else if (StringDecryptor.decryptBytesVariant03(-1873219743, -750391967, new byte[] {}).equals(type)) {
			resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-359874829, new byte[] {}, -765232426), itemcode);
		} else if (StringDecryptor.decryptBytesVariant11(1441792495, -1757339349, -438806809, new byte[] {-58, -49}, -338955733).equals(type)) {
			resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-670524739, new byte[] {}, -1515942185), itemcode);
		} else if (StringDecryptor.decryptBytesVariant09(-1861712829, new byte[] {}, -88580654, -868167770, -971088100).equals(type)) {
			resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-1890740312, -880058476, new byte[] {}), itemcode);
		} else if (StringDecryptor.decryptBytesVariant11(1173960371, 95584493, -338982424, new byte[] {-46, 29}, -1359232270).equals(type)) {
			resultTmp += String.format(StringDecryptor.decryptBytesVariant12(592682833, 1100579565, -244874554, 741291060, new byte[] {}), itemcode);
		} else if (StringDecryptor.decryptBytesVariant04(new byte[] {}, 479332413, -1371616420, -1013339736).equals(type)
			|| StringDecryptor.decryptBytesVariant01(new byte[] {74}, -1727449912, 925380012).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant02(829243713, new byte[] {}, -1257184968) + itemcode  + StringDecryptor.decryptBytesVariant05(-489895626, new byte[] {-57}, -712727561, 1725935487);
		} else if (StringDecryptor.decryptBytesVariant04(new byte[] {}, 477578808, 273408502, -1019327831).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant02(829243713, new byte[] {}, -1257184968) + itemcode  + StringDecryptor.decryptBytesVariant12(1088675471, 1023222191, -1127716236, -1971182872, new byte[] {});
		} else if (StringDecryptor.decryptBytesVariant07(603523060, -1924985061, 1943892386, new byte[] {}).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant02(829243713, new byte[] {}, -1257184968) + itemcode  + StringDecryptor.decryptBytesVariant10(1281316286, -100284985, new byte[] {109}, 235467372, 1612897007);
		} else if (StringDecryptor.decryptBytesVariant02(-1622196154, new byte[] {}, 608318246).equals(type)) {
			// A prefix used only by this branch, paired with a suffix that equals
			// getIntrMarketType's marker for this type.
			resultTmp += StringDecryptor.decryptBytesVariant05(1954142405, new byte[] {}, 337589242, 1746807958) + itemcode  + StringDecryptor.decryptBytesVariant04(new byte[] {}, 708629512, -480594925, 1862165135);
		} else if (StringDecryptor.decryptBytesVariant12(1956170789, 1100970752, 1073046095, 705921588, new byte[] {}).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode  + StringDecryptor.decryptBytesVariant03(343791394, -1073069271, new byte[] {85});
		} else if (StringDecryptor.decryptBytesVariant06(-1568887160, 1192767170, new byte[] {}, 1201737059).equals(type)
			&& itemcode.startsWith(StringDecryptor.decryptBytesVariant03(-1285321195, -1264431291, new byte[] {}))) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant01(new byte[] {74}, -1727449912, 925380012);
		} else if (StringDecryptor.decryptBytesVariant09(351348791, new byte[] {}, -1247330218, -1037436003, 1334397186).equals(type)) {
			// The suffix here is not the marker getIntrMarketType gives for this type, so the two
			// methods differ on purpose for this entry.
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant06(-546600901, 1773497859, new byte[] {}, -94485175);
		} else if (StringDecryptor.decryptBytesVariant12(1152415809, 1079754978, -1345250753, 1287471860, new byte[] {}).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant07(1657172758, 995614488, 1421623259, new byte[] {104});
		} else if (StringDecryptor.decryptBytesVariant02(516586325, new byte[] {}, -1058256748).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant01(new byte[] {}, 1666898889, 1220189933);
		} else if (StringDecryptor.decryptBytesVariant09(-562556604, new byte[] {-15, 103}, -1640763527, 117178287, 1122485853).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant05(-1142376512, new byte[] {82}, 1233196331, -458665225);
		} else if (StringDecryptor.decryptBytesVariant07(-1906138119, 1549698333, 1093052760, new byte[] {}).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant05(-1142376512, new byte[] {82}, 1233196331, -458665225);
		} else if (StringDecryptor.decryptBytesVariant02(-416647194, new byte[] {}, -1011930).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant12(-330216058, 1767588345, 356450238, 915780395, new byte[] {});
		} else if (StringDecryptor.decryptBytesVariant05(-1814564402, new byte[] {}, 1438178920, 1456221821).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant02(-1939516676, new byte[] {40}, 1228950312);
		} else if (StringDecryptor.decryptBytesVariant08(new byte[] {}, -1236145329, 1981968397, 1195826, -1787973403).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant10(-1124752950, 916268259, new byte[] {}, 355123293, 1460365600);
		} else if (StringDecryptor.decryptBytesVariant02(-485197068, new byte[] {}, 511507308).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant02(-189554963, new byte[] {-108}, -1631652116);
		} else if (StringDecryptor.decryptBytesVariant12(-1944147415, -1333090315, 2061490902, -607295675, new byte[] {}).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant01(new byte[] {}, 236377397, 569602612);
		} else if (StringDecryptor.decryptBytesVariant10(-1458657444, -2059366307, new byte[] {}, 1694624307, 1008874949).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant05(646868532, new byte[] {-30}, -1320486625, -427166796);
		} else if (StringDecryptor.decryptBytesVariant08(new byte[] {}, 1748984728, 1203767576, -1148325657, 2144946258).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant07(1657172758, 995614488, 1421623259, new byte[] {104});
		} else if (StringDecryptor.decryptBytesVariant02(1156176390, new byte[] {}, -1303227925).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant10(348430543, -1607348534, new byte[] {-9}, 657284041, -2073978791);
		} else if (StringDecryptor.decryptBytesVariant10(-1000973899, -241575577, new byte[] {}, -152977139, -880158929).equals(type)) {
			resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode  + StringDecryptor.decryptBytesVariant11(-1239420115, -401592979, -1360456387, new byte[] {-127}, 1972211181);
		} else {
			// pad the code to at least 10 characters
			while(itemcode.length() < 10) {
				// Appends the padding value until the code is at least 10 characters; a code
				// already 10 or longer passes through unchanged, and a null code would throw on
				// length().
				itemcode += StringDecryptor.decryptBytesVariant02(-102466201, new byte[] {}, -590536087);
			}
			// Fallback layout is its own prefix + padded code + the same default marker
			// getIntrMarketType returns for unknown types.
			resultTmp += StringDecryptor.decryptBytesVariant03(-1411383815, -846366647, new byte[] {}) + itemcode + StringDecryptor.decryptBytesVariant06(1458112483, 1650751391, new byte[] {}, 1262886224);
		}
		// At most one branch runs, so the result holds exactly one formatted code after the
		// starting value.
		return resultTmp;
	} // end Function setMakeCodeFormat(String item_code, String type)
	
	/**
	 * 각 종목의 시장구분값에 따라 형식을 만들어 이어 붙인다.	<br/>
	 * setMakeCodeFormat(String item_code , String type) 의 기능을 포함
	 * @param rItem
	 * 			-	item codes to format.
	 * @return	-	String with formatted FOR ITEM_CODE
	 */
	public static String setMakeCodeFormat(ArrayList<IStructItemCode> rItem) {
		String resultTmp = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		IStructItemCode isic;
		
		// Items are read in list order; a null element passes the cast but throws when
		// getMarketTypeCode is called, unlike the recent-item formatter, which skips nulls.
		for(int i = 0; i<rItem.size(); i++) {
			isic = rItem.get(i);
			ItemCode item_code = (ItemCode)isic;
			// Only some branches set this local; the String.format branches and later ones read
			// getCode() directly, and only the fallback pads it.
			String itemcode = "";
			// The branch order and values repeat the single-code version, so a type that is added
			// or changed there must be mirrored here.
			if(StringDecryptor.decryptBytesVariant12(871757, -996774250, 779570195, -1170422852, new byte[] {}).equals(item_code.getMarketTypeCode())
				|| StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant07(1346401954, -1309705658, -232784060, new byte[] {41});
			}else if(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1711482032, -735291087, 1161722267, -2066376113).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020);
			}else if(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1261708405, 1232444203, 743594153, 809518196).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant01(new byte[] {-121}, -1157704670, 947745255);
			}else if(StringDecryptor.decryptBytesVariant02(1592179750, new byte[] {}, 1534173783).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode + StringDecryptor.decryptBytesVariant06(779319275, -342341348, new byte[] {}, 134993913);
			}else if(StringDecryptor.decryptBytesVariant04(new byte[] {}, -187911074, 1430216088, 530137345).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + itemcode + StringDecryptor.decryptBytesVariant01(new byte[] {74}, -1727449912, 925380012);
			}else if(StringDecryptor.decryptBytesVariant08(new byte[] {}, 164786584, -1292282893, 682998411, -1066710300).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant06(-1962402529, 1714775360, new byte[] {}, -1958992648) + itemcode + StringDecryptor.decryptBytesVariant03(-1753926363, 1328384773, new byte[] {48});
			}else if(StringDecryptor.decryptBytesVariant02(643635113, new byte[] {}, 417444318).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant03(1336340939, 568905697, new byte[] {-89});
			}else if(StringDecryptor.decryptBytesVariant03(-1854554050, -1816020247, new byte[] {}).equals(item_code.getMarketTypeCode())){
				itemcode = item_code.getCode();
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant09(719410650, new byte[] {-126}, -153854084, -2055356159, -747895975);
			} else if (StringDecryptor.decryptBytesVariant09(-1015603517, new byte[] {-70, -67}, -1354043219, -981757860, -1918294453).equals(item_code.getMarketTypeCode())) {
				// The item's code is the sole argument to a StringDecryptor pattern, as in the
				// single-code version.
				resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-605110305, 2019095308, new byte[] {}), item_code.getCode());
			} else if (StringDecryptor.decryptBytesVariant11(-388770573, 985629477, 1239198996, new byte[] {}, 1732338510).equals(item_code.getMarketTypeCode())) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant12(266949422, -1974224037, -128602228, 1282630017, new byte[] {}), item_code.getCode());
			} else if (StringDecryptor.decryptBytesVariant03(1450264181, 2054973538, new byte[] {}).equals(item_code.getMarketTypeCode())) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant05(-1479277638, new byte[] {}, 13002333, -1167842197), item_code.getCode());
			} else if (StringDecryptor.decryptBytesVariant03(-1873219743, -750391967, new byte[] {}).equals(item_code.getMarketTypeCode())) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-359874829, new byte[] {}, -765232426), item_code.getCode());
			} else if (StringDecryptor.decryptBytesVariant11(1441792495, -1757339349, -438806809, new byte[] {-58, -49}, -338955733).equals(item_code.getMarketTypeCode())) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-670524739, new byte[] {}, -1515942185), item_code.getCode());
			} else if (StringDecryptor.decryptBytesVariant09(-1861712829, new byte[] {}, -88580654, -868167770, -971088100).equals(item_code.getMarketTypeCode())) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-1890740312, -880058476, new byte[] {}), item_code.getCode());
			} else if (StringDecryptor.decryptBytesVariant11(1173960371, 95584493, -338982424, new byte[] {-46, 29}, -1359232270).equals(item_code.getMarketTypeCode())) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant12(592682833, 1100579565, -244874554, 741291060, new byte[] {}), item_code.getCode());
			} else if (StringDecryptor.decryptBytesVariant04(new byte[] {}, 479332413, -1371616420, -1013339736).equals(item_code.getMarketTypeCode())) {
				// Each branch rebuilds its prefix and suffix from StringDecryptor for every item,
				// so a long list repeats those calls once per element.
				resultTmp += StringDecryptor.decryptBytesVariant02(829243713, new byte[] {}, -1257184968) + item_code.getCode()  + StringDecryptor.decryptBytesVariant05(-489895626, new byte[] {-57}, -712727561, 1725935487);
			} else if (StringDecryptor.decryptBytesVariant04(new byte[] {}, 477578808, 273408502, -1019327831).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant02(829243713, new byte[] {}, -1257184968) + item_code.getCode()  + StringDecryptor.decryptBytesVariant12(1088675471, 1023222191, -1127716236, -1971182872, new byte[] {-78});
			} else if (StringDecryptor.decryptBytesVariant07(603523060, -1924985061, 1943892386, new byte[] {}).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant02(829243713, new byte[] {}, -1257184968) + item_code.getCode()  + StringDecryptor.decryptBytesVariant10(1281316286, -100284985, new byte[] {109}, 235467372, 1612897007);
			} else if (StringDecryptor.decryptBytesVariant02(-1622196154, new byte[] {}, 608318246).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant05(1954142405, new byte[] {}, 337589242, 1746807958) + item_code.getCode()  + StringDecryptor.decryptBytesVariant04(new byte[] {}, 708629512, -480594925, 1862165135);
			} else if (StringDecryptor.decryptBytesVariant12(1956170789, 1100970752, 1073046095, 705921588, new byte[] {}).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + item_code.getCode()  + StringDecryptor.decryptBytesVariant03(343791394, -1073069271, new byte[] {85});
			} else if (StringDecryptor.decryptBytesVariant06(-1568887160, 1192767170, new byte[] {}, 1201737059).equals(item_code.getMarketTypeCode())
				&& item_code.getCode().startsWith(StringDecryptor.decryptBytesVariant03(-1285321195, -1264431291, new byte[] {}))) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant01(new byte[] {74}, -1727449912, 925380012);
			} else if (StringDecryptor.decryptBytesVariant09(351348791, new byte[] {}, -1247330218, -1037436003, 1334397186).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant06(-546600901, 1773497859, new byte[] {}, -94485175);
			} else if (StringDecryptor.decryptBytesVariant12(1152415809, 1079754978, -1345250753, 1287471860, new byte[] {}).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant07(1657172758, 995614488, 1421623259, new byte[] {104});
			} else if (StringDecryptor.decryptBytesVariant02(516586325, new byte[] {}, -1058256748).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant01(new byte[] {}, 1666898889, 1220189933);
			} else if (StringDecryptor.decryptBytesVariant09(-562556604, new byte[] {-15, 103}, -1640763527, 117178287, 1122485853).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant05(-1142376512, new byte[] {82}, 1233196331, -458665225);
			} else if (StringDecryptor.decryptBytesVariant07(-1906138119, 1549698333, 1093052760, new byte[] {}).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant05(-1142376512, new byte[] {82}, 1233196331, -458665225);
			} else if (StringDecryptor.decryptBytesVariant02(-416647194, new byte[] {}, -1011930).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant12(-330216058, 1767588345, 356450238, 915780395, new byte[] {});
			} else if (StringDecryptor.decryptBytesVariant05(-1814564402, new byte[] {}, 1438178920, 1456221821).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant02(-1939516676, new byte[] {40}, 1228950312);
			} else if (StringDecryptor.decryptBytesVariant08(new byte[] {}, -1236145329, 1981968397, 1195826, -1787973403).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant10(-1124752950, 916268259, new byte[] {}, 355123293, 1460365600);
			} else if (StringDecryptor.decryptBytesVariant02(-485197068, new byte[] {}, 511507308).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant02(-189554963, new byte[] {-108}, -1631652116);
			} else if (StringDecryptor.decryptBytesVariant12(-1944147415, -1333090315, 2061490902, -607295675, new byte[] {}).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant01(new byte[] {}, 236377397, 569602612);
			} else if (StringDecryptor.decryptBytesVariant10(-1458657444, -2059366307, new byte[] {}, 1694624307, 1008874949).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant05(646868532, new byte[] {-30}, -1320486625, -427166796);
			} else if (StringDecryptor.decryptBytesVariant08(new byte[] {}, 1748984728, 1203767576, -1148325657, 2144946258).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant07(1657172758, 995614488, 1421623259, new byte[] {104});
			} else if (StringDecryptor.decryptBytesVariant02(1156176390, new byte[] {}, -1303227925).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant10(348430543, -1607348534, new byte[] {-9}, 657284041, -2073978791);
			} else if (StringDecryptor.decryptBytesVariant10(-1000973899, -241575577, new byte[] {}, -152977139, -880158929).equals(item_code.getMarketTypeCode())) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-221612489, 929566666, new byte[] {}, 2103499661) + item_code.getCode()  + StringDecryptor.decryptBytesVariant11(-1239420115, -401592979, -1360456387, new byte[] {-127}, 1972211181);
			}else {
				// pad the code to at least 10 characters
				itemcode = item_code.getCode();
				// Each item is padded to at least 10 characters only in this fallback branch, the
				// same way the single-code version pads.
				while(itemcode.length() < 10) {
					itemcode += StringDecryptor.decryptBytesVariant02(-102466201, new byte[] {}, -590536087);
				}
				// Fallback output uses the separate prefix and the shared default marker, as in
				// the single-code version.
				resultTmp += StringDecryptor.decryptBytesVariant03(-1411383815, -846366647, new byte[] {}) + itemcode + StringDecryptor.decryptBytesVariant06(1458112483, 1650751391, new byte[] {}, 1262886224);
			}
		}		
		
		// An empty list returns the starting value with nothing appended.
		return resultTmp;
	} // end Function setMakeCodeFormat(ArrayList<IStructItemCode> rItem)
	
	/**
	 * case by case 다 해야할 때 사용하던 함수	<br/>
	 * 
	 * @param item_code
	 * 			-	need to set format.
	 * @param type
	 * 			-	key for set format type.
	 * @param request
	 * 			-	selects which group of types is formatted (2 formats every type)
	 * @return	-	String with formatted ITEM_CODE
	 */
	public static String setMakeCodeFormatCaseByCase(String item_code , String type, int request) {
		String itemcode = item_code;
		// Stays at the starting value when the request has no case or the type matches none of the
		// checks in the chosen group.
		String resultTmp = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		
		// The request picks a group: 0 covers the first few market types, 1 covers the next range
		// of the full chain, and 2 runs the full chain.
		switch (request) {
		// Group 0 produces the same strings as the first branches of setMakeCodeFormat for the
		// same type.
		case 0:
			if(StringDecryptor.decryptBytesVariant12(871757, -996774250, 779570195, -1170422852, new byte[] {}).equals(type)
				|| StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020).equals(type)){
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant07(1346401954, -1309705658, -232784060, new byte[] {41});
			}else if (StringDecryptor.decryptBytesVariant08(new byte[] {}, 1711482032, -735291087, 1161722267, -2066376113).equals(type)) {
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020);
			}
			break;
		// Group 1 mirrors the middle part of setMakeCodeFormat's chain, from its distinct-prefix
		// type through the String.format types.
		case 1:
			if (StringDecryptor.decryptBytesVariant08(new byte[] {}, 164786584, -1292282893, 682998411, -1066710300).equals(type)) {
				resultTmp += StringDecryptor.decryptBytesVariant06(-1962402529, 1714775360, new byte[] {}, -1958992648) + itemcode + StringDecryptor.decryptBytesVariant03(-1753926363, 1328384773, new byte[] {48});
			}else if (StringDecryptor.decryptBytesVariant02(643635113, new byte[] {}, 417444318).equals(type)) {
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant03(1336340939, 568905697, new byte[] {-89});
			} else if (StringDecryptor.decryptBytesVariant03(-1854554050, -1816020247, new byte[] {}).equals(type)) {
				resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant09(719410650, new byte[] {-126}, -153854084, -2055356159, -747895975);
			} else if (StringDecryptor.decryptBytesVariant09(-1015603517, new byte[] {-70, -67}, -1354043219, -981757860, -1918294453).equals(type)) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-605110305, 2019095308, new byte[] {}), itemcode);
			} else if (StringDecryptor.decryptBytesVariant11(-388770573, 985629477, 1239198996, new byte[] {}, 1732338510).equals(type)) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant12(266949422, -1974224037, -128602228, 1282630017, new byte[] {}), itemcode);
			} else if (StringDecryptor.decryptBytesVariant03(1450264181, 2054973538, new byte[] {}).equals(type)) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant05(-1479277638, new byte[] {}, 13002333, -1167842197), itemcode);
			} else if (StringDecryptor.decryptBytesVariant03(-1873219743, -750391967, new byte[] {}).equals(type)) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-359874829, new byte[] {}, -765232426), itemcode);
			} else if (StringDecryptor.decryptBytesVariant11(1441792495, -1757339349, -438806809, new byte[] {-58, -49}, -338955733).equals(type)) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-670524739, new byte[] {}, -1515942185), itemcode);
			} else if (StringDecryptor.decryptBytesVariant09(-1861712829, new byte[] {}, -88580654, -868167770, -971088100).equals(type)) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-1890740312, -880058476, new byte[] {}), itemcode);
			} else if (StringDecryptor.decryptBytesVariant11(1173960371, 95584493, -338982424, new byte[] {-46, 29}, -1359232270).equals(type)) {
				resultTmp += String.format(StringDecryptor.decryptBytesVariant12(592682833, 1100579565, -244874554, 741291060, new byte[] {}), itemcode);
			}
			break;
		case 2:
			// Request 2 hands everything to setMakeCodeFormat, including its padded fallback, so
			// only this request formats unknown types.
			return resultTmp = setMakeCodeFormat(item_code, type);
		}	
		
		// Reached for requests 0, 1 and any other value; request values other than 0, 1 and 2
		// return the starting value unchanged.
		return resultTmp;
	} // end Function setMakeCodeFormatCaseByCase(String item_code , String type, int request)	
	
	/**
	 * setMakeCodeFormatCaseByCase(String, String, int) 과 동일한 기능을 수행.<br/>
	 * 파라메타가 String에서 ArrayList로 변경 <br/>
	 *  case by case 다 해야할 때 사용하던 함수	<br/>
	 * @param requestItem
	 * 			-	need to set format
	 * @param request
	 * 			-	selects which group of types is formatted (2 formats every type)
	 * @return	-	String with formatted ITEM_CODE
	 */
	public static String setMakeCodeFormatCaseByCase(ArrayList<IStructItemCode> requestItem, int request) {
		// Starting value returned when no item matches the requested group.
		String resultTmp = StringDecryptor.decryptBytesVariant06(-261997903, 1683480917, new byte[] {}, 1462019075);
		IStructItemCode isic;
		
		switch (request) {
		case 2:
			// Request 2 delegates to the list version of setMakeCodeFormat, the only path here
			// that formats every market type.
			return resultTmp = setMakeCodeFormat(requestItem);
		default: 
			// Any request other than 2 loops over the items; for values other than 0 and 1 the
			// inner switch matches nothing, so the result stays at the starting value.
			for(int i = 0; i<requestItem.size(); i++) {
				isic = requestItem.get(i);
				// The cast requires ItemCode elements, and a null element throws once its market
				// type code is read.
				ItemCode item_code = (ItemCode)isic;
				String itemcode = "";
				switch (request) {
				case 0:
					// In group 0 this list version compares only this one type value before the
					// next; items with any other type add nothing.
					if(StringDecryptor.decryptBytesVariant12(871757, -996774250, 779570195, -1170422852, new byte[] {}).equals(item_code.getMarketTypeCode())){
						itemcode = item_code.getCode();
						resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant07(1346401954, -1309705658, -232784060, new byte[] {41});
					}else if (StringDecryptor.decryptBytesVariant08(new byte[] {}, 1711482032, -735291087, 1161722267, -2066376113).equals(item_code.getMarketTypeCode())) {
						itemcode = item_code.getCode();
						resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant09(-1183185402, new byte[] {51}, -453910863, -1791235434, 306455020);
					}
					break;
				case 1:
					// Group 1 checks the same types in the same order as the single-code version,
					// appending one formatted code per matching item.
					if (StringDecryptor.decryptBytesVariant08(new byte[] {}, 164786584, -1292282893, 682998411, -1066710300).equals(item_code.getMarketTypeCode())) {
						itemcode = item_code.getCode();
						resultTmp += StringDecryptor.decryptBytesVariant06(-1962402529, 1714775360, new byte[] {}, -1958992648) + itemcode + StringDecryptor.decryptBytesVariant03(-1753926363, 1328384773, new byte[] {48});
					}else if (StringDecryptor.decryptBytesVariant02(643635113, new byte[] {}, 417444318).equals(item_code.getMarketTypeCode())) {
						itemcode = item_code.getCode();
						resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant03(1336340939, 568905697, new byte[] {-89});
					} else if (StringDecryptor.decryptBytesVariant03(-1854554050, -1816020247, new byte[] {}).equals(item_code.getMarketTypeCode())) {
						itemcode = item_code.getCode();
						resultTmp += StringDecryptor.decryptBytesVariant08(new byte[] {}, -1093277638, 1923602087, -746402494, -1621894245) + itemcode + StringDecryptor.decryptBytesVariant09(719410650, new byte[] {-126}, -153854084, -2055356159, -747895975);
					} else if (StringDecryptor.decryptBytesVariant09(-1015603517, new byte[] {-70, -67}, -1354043219, -981757860, -1918294453).equals(item_code.getMarketTypeCode())) {
						resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-605110305, 2019095308, new byte[] {}), item_code.getCode());
					} else if (StringDecryptor.decryptBytesVariant11(-388770573, 985629477, 1239198996, new byte[] {}, 1732338510).equals(item_code.getMarketTypeCode())) {
						resultTmp += String.format(StringDecryptor.decryptBytesVariant12(266949422, -1974224037, -128602228, 1282630017, new byte[] {}), item_code.getCode());
					} else if (StringDecryptor.decryptBytesVariant03(1450264181, 2054973538, new byte[] {}).equals(item_code.getMarketTypeCode())) {
						resultTmp += String.format(StringDecryptor.decryptBytesVariant05(-1479277638, new byte[] {}, 13002333, -1167842197), item_code.getCode());
					} else if (StringDecryptor.decryptBytesVariant03(-1873219743, -750391967, new byte[] {}).equals(item_code.getMarketTypeCode())) {
						resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-359874829, new byte[] {}, -765232426), item_code.getCode());
					} else if (StringDecryptor.decryptBytesVariant11(1441792495, -1757339349, -438806809, new byte[] {-58, -49}, -338955733).equals(item_code.getMarketTypeCode())) {
						resultTmp += String.format(StringDecryptor.decryptBytesVariant02(-670524739, new byte[] {}, -1515942185), item_code.getCode());
					} else if (StringDecryptor.decryptBytesVariant09(-1861712829, new byte[] {}, -88580654, -868167770, -971088100).equals(item_code.getMarketTypeCode())) {
						resultTmp += String.format(StringDecryptor.decryptBytesVariant03(-1890740312, -880058476, new byte[] {}), item_code.getCode());
					} else if (StringDecryptor.decryptBytesVariant11(1173960371, 95584493, -338982424, new byte[] {-46, 29}, -1359232270).equals(item_code.getMarketTypeCode())) {
						resultTmp += String.format(StringDecryptor.decryptBytesVariant12(592682833, 1100579565, -244874554, 741291060, new byte[] {}), item_code.getCode());
					}
					break;
				}
			}
		}		
		// Matching items are concatenated in list order with no separator between them.
		return resultTmp;
	} // end Function setMakeCodeFormatCaseByCase(ArrayList<IStructItemCode> requestItem, int request)	
	
} // end Class Setting
