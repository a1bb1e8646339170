/*
 * Keeps process-wide static state for a trading client: an ordered history of viewed item codes
 * per market type, a short recent-items list, a name-keyed store of AES-encrypted strings, and an
 * anchor for projecting server time. initLinkData must run first, because most methods read the
 * collections it creates and many index historyItems without a null check; releaseLinkData drops
 * them again. setCodeData feeds the history through setCodeDataCalcu, which also updates the
 * last-item-per-type map and notifies the single registered listener. loadItemHistory and
 * saveItemHistory round-trip the history through SharedPreferences, and loadRecentItem and
 * saveRecentItem round-trip the recent list through a file on external storage. Market types are
 * bit flags, so most queries test overlap with &, and lookups that find nothing return one shared
 * default value.
 */
package com.evsario.corelib.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.SparseArray;
import android.util.TimeFormatException;

import com.evsario.corelib.security.CertManager;
import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.security.fido.FidoManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode_Stock;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.StringDecryptor;

/**
 * All members are static and there is no instance state, so every caller in the process shares one
 * history, one recent list and one encrypted store.
 */
public class LinkData {
	/**
	 * Global counter stamped into each DataItem.sequenceNo by setCodeDataCalcu and then
	 * incremented, so a higher sequenceNo means a later record; getLastCodeData relies on that
	 * ordering. Neither initLinkData nor releaseLinkData resets it.
	 */
	private static int sequence = 0;

	/**
	 * History ordered oldest to newest: replaceHistory appends and readers walk it from the end.
	 * Each itemCode and marketType pair appears at most once, because replaceHistory, the only
	 * place that adds, removes a prior match before appending.
	 */
	private static ArrayList<DataItem> historyItems = null;
	/**
	 * Last DataItem recorded for each exact market type value, keyed by the int type;
	 * setCodeDataCalcu overwrites the slot on every record of that type.
	 */
	private static SparseArray<DataItem> lastItemByType = null;
	/**
	 * Recent items with the newest at index 0. An add never grows a list that already holds 20 or
	 * more entries, while loadRecentItem reads every line of its file with no cap.
	 */
	private static ArrayList<RecentItem> recentItems = null;
	/**
	 * Maps a data name to the bytes SecManager.encryptAES returned for its value; getData and
	 * getDataClear decrypt them again on every read.
	 */
	private static HashMap<String, byte[]> encryptedData = null;
	/**
	 * Server time captured by setHostTime; together with baseElapsedMillis it lets getHostTime
	 * project the current server time without asking the server again.
	 */
	private static Time baseHostTime = null;
	/**
	 * SystemClock.elapsedRealtime at the moment baseHostTime was set. elapsedRealtime is monotonic
	 * and ignores wall-clock changes, so the projection stays consistent if the device time is
	 * edited.
	 */
	private static long baseElapsedMillis = 0;
	/**
	 * Set by removeAllHistory so that saveItemHistory still writes when the history is now empty;
	 * replaceHistory clears it again on the next record.
	 */
	private static boolean historyCleared = false;

	/**
	 * Market types are single-bit flags, and some constants are unions of others. For example
	 * STOCK_ELW 0x3 is STOCK 0x1 | ELW 0x2, FUOPTION 0xC is FUTURE 0x4 | OPTION 0x8, STKOTCELW
	 * 0x13 adds KOTC 0x10 to STOCK_ELW, and STKOTCKONEX 0x31 is STOCK | KOTC | KONEX.
	 */
	public static final int MARKET_TYPE_STOCK = 	0x00000001;
	public static final int MARKET_TYPE_ELW = 		0x00000002;
	public static final int MARKET_TYPE_STOCK_ELW = 0x00000003;
	public static final int MARKET_TYPE_FUTURE = 	0x00000004;
	public static final int MARKET_TYPE_OPTION = 	0x00000008;
	public static final int MARKET_TYPE_FUOPTION = 	0x0000000C;
	public static final int MARKET_TYPE_STKOTCELW = 0x00000013;
	public static final int MARKET_TYPE_STKOTCKONEX = 0x00000031;
	public static final int MARKET_TYPE_KOTC = 		0x00000010;
	public static final int MARKET_TYPE_KONEX = 	0x00000020;
	public static final int MARKET_TYPE_KOSPIUPJONG = 	0x00000100;
	public static final int MARKET_TYPE_KOSDAQUPJONG = 	0x00000200;
	public static final int MARKET_TYPE_FUTUREINDEX = 	0x00000400;
	public static final int MARKET_TYPE_OVERSEADELEGATE = 0x00000800;
	public static final int MARKET_TYPE_UNLISTED_STOCK = 	0x00001000;
	public static final int MARKET_TYPE_FX = 		0x00002000;
	/**
	 * Union of VIETNAM 0x60000000, AMERICA 0x00E00000, SHENZHEN 0x00080000, TAIWAN_STOCK
	 * 0x0000C000 and HUGANGTUNG 0x40: adding them gives 0x60E8C040. SANGHAE 0x00040000 is not part
	 * of it.
	 */
	public static final int MARKET_TYPE_OVERSEAS_STOCK = 0x60E8C040;
	/**
	 * AMEX | NYSE | NASDAQ: 0x800000 + 0x200000 + 0x400000 = 0xE00000.
	 */
	public static final int MARKET_TYPE_AMERICA = 	0x00E00000;
	public static final int MARKET_TYPE_AMEX = 		0x00800000;
	public static final int MARKET_TYPE_NYSE = 		0x00200000;
	public static final int MARKET_TYPE_NASDAQ = 		0x00400000;
	public static final int MARKET_TYPE_OVERSEAUPJONG = 0x00100000;
	/**
	 * TAIPEI 0x8000 | TAIWAN 0x4000.
	 */
	public static final int MARKET_TYPE_TAIWAN_STOCK = 	0x0000C000;
	public static final int MARKET_TYPE_TAIPEI = 		0x00008000;
	public static final int MARKET_TYPE_TAIWAN = 	0x00004000;
	/**
	 * SHENZHEN 0x80000 | HUGANGTUNG 0x40; SANGHAE is not included, so a request with this mask
	 * does not select SANGHAE entries in getCodeHistory.
	 */
	public static final int MARKET_TYPE_CHINA_STOCK = 		0x00080040;
	public static final int MARKET_TYPE_SHENZHEN = 	0x00080000;
	public static final int MARKET_TYPE_SANGHAE = 	0x00040000;
	public static final int MARKET_TYPE_HUGANGTUNG = 0x00000040;
	public static final int MARKET_TYPE_SUBIONRIGHT = 0x00000080;
	/**
	 * HANOI 0x40000000 | HOCHIMIN 0x20000000.
	 */
	public static final int MARKET_TYPE_VIETNAM = 0x60000000;
	public static final int MARKET_TYPE_HANOI = 0x40000000;
	public static final int MARKET_TYPE_HOCHIMIN = 0x20000000;

	public static final int MARKET_TYPE_EUREX = 0x10000000;
	public static final int MARKET_TYPE_CME = 0x08000000;
	public static final int MARKET_TYPE_BOND = 0x02000000;
	public static final int MARKET_TYPE_ETN = 0x04000000;
	public static final int MARKET_TYPE_ETF = 0x01000000;
	
	/**
	 * Limit that each single-type branch of getCodeHistory checks before adding; the all-market
	 * branch for -1 and -2 checks 100 instead.
	 */
	public static final int ITEMCODE_MAX_COUNT = 50;

	private static final String historyKey = StringDecryptor.decryptBytesVariant07(
			1460509410, -1949921730, -1427889270, new byte[]{});

	public static final String ITEM_HISTORY_FILE = StringDecryptor.decryptBytesVariant10(
			903314007, -540373350, new byte[]{}, 805022228, -2113982714);
	/**
	 * Name of the private SharedPreferences file that saveItemHistory writes and loadItemHistory
	 * reads.
	 */
	public static final String ITEM_HISTORY_CONFIG = StringDecryptor.decryptBytesVariant02(
			1168920405, new byte[]{}, 1023634692);

	/**
	 * Public path and password fields; releaseLinkData resets all three to the shared default
	 * value, and no other method here assigns them.
	 */
	public static String m_strkeyPath;
	public static String m_strderPath;
	public static String m_strpassword;

	/**
	 * Preference key under which the whole history is stored as one newline-separated string.
	 */
	public static final String ITEM_HISTORY_KEY = StringDecryptor.decryptBytesVariant07(
			-1215503320, 1802616615, -278494390, new byte[]{});
	/**
	 * Default stock code. loadItemHistory and getCodeData seed the history with this same value
	 * when there is nothing else to offer.
	 */
	public  static final String INIT_CODE = StringDecryptor.decryptBytesVariant01(new byte[]{},
			1824728122, -1827331304);

	/**
	 * Default code that getCodeData seeds for HUGANGTUNG or CHINA_STOCK requests that find no
	 * matching history.
	 */
	public static final String INIT_HUGANGTUNG_CODE = StringDecryptor.decryptBytesVariant09(
			-2032063177, new byte[]{}, -601622727, -928337585, -1925860246);
	/**
	 * Default code that getCodeData seeds for FX requests that find no matching history.
	 */
	public  static final String INIT_FX_CODE = StringDecryptor.decryptBytesVariant11(
			1867834713, -15848936, -1531390610, new byte[]{}, 654793860);

	/**
	 * Callback run after each record made by setCodeDataCalcu; removals and clears do not trigger
	 * it.
	 */
	public static interface OnChangedItemHistoryListener {
		public void onChangedItemHistory();
	}
	
	/**
	 * Only one listener is kept. setOnChangedItemHistoryListener replaces it, and null turns
	 * notifications off.
	 */
	private static OnChangedItemHistoryListener changeListener = null;

	/**
	 * One history record. marketTypeCode is the market code string passed to ItemMaster lookups,
	 * kept apart from the int flag in marketType; sequenceNo orders records across all types.
	 */
	private static class DataItem {
		private String itemCode;
		private int marketType;
		private String marketTypeText;
		private String marketTypeCode;
		private int sequenceNo = 0;
	}

	/**
	 * One entry of the recent list. itemName is stored as the caller gave it and is not looked up
	 * in ItemMaster.
	 */
	private static class RecentItem {
		private int marketType;
		private String itemCode;
		private String itemName;
		private String marketTypeText;
	}

	/**
	 * Anchors server time from a digit string. A value longer than 8 digits gets a separator
	 * inserted after its eighth character before parsing, so 14 digits become 8 digits, the
	 * separator, then the last 6. A non-numeric value, one equal to the shared default, one
	 * shorter than 8 characters, or any parse exception falls back to the device clock.
	 */
	public static void setHostTime(String strServerTime) {
		Time time = new Time();
		// Parsing happens in this fixed zone, and getHostTime switches to the same zone when no
		// anchor exists.
		time.switchTimezone(StringDecryptor.decryptBytesVariant01(new byte[]{}, -866906617,
				-139071242));
		
		try {
			if(Util.isNumericString(strServerTime)) {
				if(strServerTime.length() > 8) {
					strServerTime = strServerTime.substring(0, 8) + StringDecryptor.decryptBytesVariant04(
							new byte[]{}, 902615489, -749153898, -612657766) + strServerTime.substring(8);
				}
				
				// The test runs after the insertion, so only a value that is at least 8 characters
				// long at this point and differs from the shared default is parsed.
				if(strServerTime.equals(StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
						new byte[0], -828444680, 1484652879)) == false
					&& strServerTime.length() >= 8) {
					time.parse(strServerTime);
				}
				else {
					time.setToNow();
				}
			}
			else {
				time.setToNow();
			}
		}
		catch(TimeFormatException e) {
			// Both catch blocks fall back to the current time, so an anchor is stored on every
			// path through this method.
			e.printStackTrace();
			time.setToNow();
		}
		catch(Exception e) {
			e.printStackTrace();
			time.setToNow();
		}

		// Both anchor fields are written together. getHostTime and getHostTimeMillis add the
		// elapsedRealtime delta since this moment to baseHostTime.
		baseHostTime = time;
		baseElapsedMillis = SystemClock.elapsedRealtime();
	}

	/**
	 * Uses the same format pattern as getHostDateStr, so both return the same text.
	 */
	public static String getBizDate() {
		return getHostTime().format(StringDecryptor.decryptBytesVariant07(388713623,
				-1432230990, -19240270, new byte[]{}));
	}

	/**
	 * Example: if setHostTime ran 90,000 ms of elapsedRealtime ago, the result is the anchor's
	 * epoch millis plus 90,000. Before any anchor it is simply the device wall clock.
	 */
	public static long getHostTimeMillis() {
		if(baseHostTime == null) {
			return System.currentTimeMillis();
		}
		else {
			// Passing false makes toMillis use the anchor's own daylight-saving field.
			return baseHostTime.toMillis(false) + (SystemClock.elapsedRealtime() - baseElapsedMillis);
		}
	}

	/**
	 * Returns a new Time on each call, so callers may change it freely. Without an anchor it holds
	 * the device clock in the fixed zone; with one it is built by Time.set from the anchor's
	 * millis plus the elapsed delta.
	 */
	public static Time getHostTime() {
		Time time = new Time();

		if(baseHostTime == null) {
			time.setToNow();
			time.switchTimezone(StringDecryptor.decryptBytesVariant01(new byte[]{}, -866906617,
					-139071242));
		}
		else {
			long curArg = SystemClock.elapsedRealtime();
			long diffArg = curArg - baseElapsedMillis;
			long actArg = baseHostTime.toMillis(false) + diffArg;

			time.set(actArg);
		}

		return time;
	}

	/**
	 * The three host-time formatters below are thin wrappers over getHostTime that differ only in
	 * their format pattern.
	 */
	public static String getHostTimeStr() {
		return getHostTime().format(StringDecryptor.decryptBytesVariant07(886860593,
				-1336436033, -531449227, new byte[]{}));
	}

	public static String getHostDateStr() {
		return getHostTime().format(StringDecryptor.decryptBytesVariant07(388713623,
				-1432230990, -19240270, new byte[]{}));
	}

	public static String getHostDateTimeStr() {
		return getHostTime().format(StringDecryptor.decryptBytesVariant07(26386988,
				1186840361, -625440777, new byte[]{}));
	}

	/**
	 * Resets and recreates every collection. releaseLinkData runs first, so the three path fields
	 * also return to the default. The seed setData call must come after the map is created,
	 * because setData ignores calls while encryptedData is null. The sequence counter, time
	 * anchor, historyCleared and listener survive a re-init.
	 */
	public static void initLinkData() {
		releaseLinkData();

		encryptedData = new HashMap<String, byte[]>();
		historyItems = new ArrayList<DataItem>();
		lastItemByType = new SparseArray<DataItem>();
		recentItems = new ArrayList<RecentItem>();
		setData(StringDecryptor.decryptBytesVariant07(1859942360, 1479194, -933221534,
				new byte[]{}),
				StringDecryptor.decryptBytesVariant09(643467747,
						new byte[]{}, 489442162, -2053490816, 1618684317));
	}

	/**
	 * Clears and nulls all four collections. Afterwards setData does nothing and the recent-item
	 * getters return defaults, while history methods that index historyItems without a null check
	 * throw until initLinkData runs again.
	 */
	public static void releaseLinkData() {
		if(encryptedData != null) {
			encryptedData.clear();
			encryptedData = null;
		}
		if(historyItems != null) {
			historyItems.clear();
			historyItems = null;
		}
		if(lastItemByType != null) {
			lastItemByType.clear();
			lastItemByType = null;
		}
		if(recentItems != null) {
			recentItems.clear();
			recentItems = null;
		}

		m_strderPath =  StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
				-828444680, 1484652879);
		m_strkeyPath =  StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
				-828444680, 1484652879);
		m_strpassword = StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
				-828444680, 1484652879);
	}

	/**
	 * Records an item under its type and ignores a null or empty code. FUTURE and OPTION are
	 * stored under their own type and then under FUOPTION, so the combined record is the newer of
	 * the two; FUOPTION itself is stored once. Example: a future with type 4 yields a type 4
	 * record with sequence n and a type 12 record with n+1.
	 */
	public static void setCodeData(int marketType, String itemCode,
			String marketTypeName, String marketTypeCode) {
		
		if(itemCode == null || itemCode.length() <= 0) {
			return;
		}
		
		// 피감
		if(marketType==MARKET_TYPE_FUTURE || marketType==MARKET_TYPE_OPTION
				|| marketType==MARKET_TYPE_FUOPTION) {
			
			if(marketType==MARKET_TYPE_FUTURE){
				setCodeDataCalcu(MARKET_TYPE_FUTURE, itemCode, marketTypeName, marketTypeCode);
				
			}else if(marketType==MARKET_TYPE_OPTION){
				setCodeDataCalcu(MARKET_TYPE_OPTION, itemCode, marketTypeName, marketTypeCode);
			}
			
			// 항상 피감으로 기록하기 위해서...
			setCodeDataCalcu(MARKET_TYPE_FUOPTION, itemCode, marketTypeName, marketTypeCode);
		}
		else {
			setCodeDataCalcu(marketType, itemCode, marketTypeName, marketTypeCode);
		}
	}
	
	/**
	 * Builds the record, stamps it with the current sequence, stores it as the last item for its
	 * exact type, moves it to the newest end of the history and advances the counter. historyItems
	 * and lastItemByType must already exist. The listener runs last, on the caller's thread, and
	 * any exception it throws is swallowed so recording still completes.
	 */
	public static void setCodeDataCalcu(int marketType, String itemCode,
										String marketTypeName, String marketTypeCode) {
		final DataItem dataItem = new DataItem();

		dataItem.sequenceNo =		sequence;
		dataItem.marketType =		marketType;
		dataItem.itemCode =			itemCode;
		dataItem.marketTypeText=	marketTypeName;
		dataItem.marketTypeCode=	marketTypeCode;
		
		StringDecryptor.decryptBytesVariant01(new byte[]{}, 586831381, -964574140);
		String logMessage = StringDecryptor.decryptBytesVariant12(-1894758389, -1678647006, -1234122928,
				-628438614, new byte[]{}) + dataItem.marketType
		+ StringDecryptor.decryptBytesVariant08(new byte[]{},
				1107899976, 1678565739, -1337419021, 2023890) + dataItem.itemCode
		+ StringDecryptor.decryptBytesVariant10(-705799477, -1540020902, new byte[]{},
				1082691788, -1439624800) + dataItem.marketTypeText
		+ StringDecryptor.decryptBytesVariant08(new byte[]{}, 329554183, 1803966464, -213795655,
				318386089) + dataItem.marketTypeCode;

		// Keyed by the exact type value, so a type 12 record does not update the slots for 4 or 8.
		lastItemByType.put(marketType, dataItem);

		replaceHistory(dataItem);
		// Incremented only after the record is stored, so the record keeps the value read when it
		// was built and the next one gets n+1.
		++sequence;
		
		try{
			if(changeListener != null)
				changeListener.onChangedItemHistory();
		}catch(Exception e){}
	}

	/**
	 * Publishes an item's code, name and market text into the encrypted store under strKey and two
	 * keys derived from it with String.format. Nothing is written if either argument is null or
	 * ItemMaster cannot find the code for that market code, so earlier values stay in place.
	 */
	private static void setItemInfoData(String itemCode, String strKey, String marketTypeCode) {
		if(itemCode != null && strKey != null) {
			final IStructItemCode code = ItemMaster.getCodeItemMarket(itemCode, marketTypeCode);
			if(code != null) {
				setData(strKey, itemCode);
				setData(String.format(StringDecryptor.decryptBytesVariant02(677891163,
						new byte[]{}, -1763782305),
						strKey), code.getName());
				setData(String.format(StringDecryptor.decryptBytesVariant11(
						-895472688, 1842663714, 718885144, new byte[]{}, 1987356564),
						strKey), code.getMarketTypeText());
			}
		}
	}

	/**
	 * Adds an item to the front of the recent list. A code that is already present, compared by
	 * itemCode only, keeps its position and its stored name and text are not updated. The main
	 * view is sent the resulting count in both cases.
	 */
	public static void addRecentItem(int marketType, String itemCode, String itemName, String marketTypeText) {
		if(recentItems == null) {
			recentItems = new ArrayList<RecentItem>();
		}
		final RecentItem recentItem = new  RecentItem();
		recentItem.marketType = marketType;
		recentItem.itemCode = itemCode;
		recentItem.itemName = itemName;
		recentItem.marketTypeText = marketTypeText;
		boolean isNewDataItem = true;
		for(int i = 0;i<recentItems.size();i++)
		{
			RecentItem dataItem = recentItems.get(i);
			if(dataItem != null)
			{
				if(dataItem.itemCode.equals(recentItem.itemCode))
				{
					isNewDataItem = false;
					break;
				}
			}
		}
		if(isNewDataItem){
			// Example: with exactly 20 entries, the one at index 19 is removed, the new one goes
			// in at index 0, and the size stays 20.
			if(recentItems.size() >= 20){
				recentItems.remove(19);
			}
			recentItems.add(0, recentItem);
		}
		Util.getIMainView().sendMessage(StringDecryptor.decryptBytesVariant06(-1438672600,
				-1307707957, new byte[]{}, 183077539), String.valueOf(recentItems.size()),
				StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680,
						1484652879));
	}

	/**
	 * Splits the argument on a separator and passes each piece to removeCodeData. That method
	 * works on historyItems, so each piece is removed from the history under every market type.
	 * The method returns early only while the recent list has never been created.
	 */
	public static void deleteRecentItem(String delRecentItemCode) {
		if(recentItems == null) {
			return;
		}

		final String[] array = delRecentItemCode.split(StringDecryptor.decryptBytesVariant07(
				-183456167, -25494081, -515471034, new byte[]{

						(byte) 0xA7}));
		for(int i = 0; i < array.length; ++i ) {
			removeCodeData(array[i]);
		}
	}

	/**
	 * Keeps one entry per itemCode and marketType pair: the first match is removed and the new
	 * record appended, so a repeat view moves the item to the newest end. The same code under a
	 * different type is a separate entry.
	 */
	private static void replaceHistory(DataItem dataItem) {
		for(int i = 0; i < historyItems.size(); ++i) {
			DataItem find = historyItems.get(i);

			if(find.itemCode.equals(dataItem.itemCode) && find.marketType == dataItem.marketType) {
				historyItems.remove(i);
				break;
			}
		}

		historyCleared = false;
		historyItems.add(dataItem);
	}

	/**
	 * Replaces the recent list with the contents of a file on external storage. The list is
	 * cleared before the file is opened, so a missing FileIOUtil or file leaves it empty. Each
	 * non-blank trimmed line is split on the separator saveRecentItem writes into type, code, name
	 * and an optional fourth market text that defaults to the shared default value. File order is
	 * kept, so the first line becomes the front of the list.
	 */
	public static void loadRecentItem(Context context) {

		if(recentItems == null) {
			recentItems = new ArrayList<RecentItem>();
		}
		recentItems.clear();

		final FileIOUtil fileIO = FileIOUtil.getInstance(context);
		if(fileIO==null)
			return;

		final InputStream inputStream = fileIO.getInputStreamFromSD(StringDecryptor.decryptBytesVariant03(
				-1601428917, -861860255, new byte[]{}));
		if(inputStream == null) {
			return;
		}

		String strSymbolData = "";
		// An IOException ends the read quietly; entries parsed before it remain in the list.
		try {
			String strLine = "";
			String [] arrayData;

			BufferedReader br1 = new BufferedReader(new InputStreamReader(
					inputStream, StringDecryptor.decryptBytesVariant06(1006755513,
					-1877098369, new byte[]{}, -2019816472)));

			while((strLine = br1.readLine()) != null) {
				strSymbolData = strLine.trim();
				if(strSymbolData.length() > 0) {
					arrayData = strSymbolData.split
							(StringDecryptor.decryptBytesVariant11(-947474119,
									-519034618, -416060656, new byte[]{}, 663404470));
					final RecentItem recentItem = new  RecentItem();

					recentItem.marketType = Integer.parseInt(arrayData[0]);
					recentItem.itemCode = arrayData[1];
					recentItem.itemName = arrayData[2];
					recentItem.marketTypeText = (arrayData.length > 3) ? arrayData[3] : StringDecryptor.decryptBytesVariant10(
							479271286, -1505845441, new byte[0], -828444680, 1484652879);
					if(recentItems.contains(recentItem) == false) {
						recentItems.add(recentItem);
					}
				}
			}
			br1.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Writes the recent list front to back, one line per entry, with four fields joined by the
	 * separator loadRecentItem splits on, into the same file name loadRecentItem reads. The writer
	 * is closed before the stream, and encoding or IO errors are only printed.
	 */
	public static void saveRecentItem(Context context) {

		if(recentItems == null) {
			return;
		}

		final FileIOUtil fileIO = FileIOUtil.getInstance(context);
		if(fileIO==null)
			return;

		final OutputStream outputStream = fileIO.getOutputStreamFromSD(StringDecryptor.decryptBytesVariant03
				(-1601428917, -861860255, new byte[]{}));
		if(outputStream == null) {
			return;
		}

		try {
			final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
					outputStream, StringDecryptor.decryptBytesVariant06(1006755513,
					-1877098369, new byte[]{}, -2019816472)), 8192);

			for(int i = 0; i < recentItems.size(); ++i) {
				RecentItem recentItem = recentItems.get(i);
				bw.write( recentItem.marketType
						+ StringDecryptor.decryptBytesVariant11(-947474119,
						-519034618, -416060656, new byte[]{}, 663404470) + recentItem.itemCode
						+ StringDecryptor.decryptBytesVariant11(-947474119,
						-519034618, -416060656, new byte[]{}, 663404470) + recentItem.itemName
						+ StringDecryptor.decryptBytesVariant11(-947474119,
						-519034618, -416060656, new byte[]{}, 663404470) + recentItem.marketTypeText  );
				bw.newLine();
			}
			bw.close();
			outputStream.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encrypts and stores a value under a name. Calls made before initLinkData, or with a null or
	 * empty name, do nothing. A null or empty value first drops any existing entry for that name.
	 * If encryptAES returns null the map is not updated. Util.getMainActivity must be available,
	 * because its context is passed to the cipher.
	 */
	public static void setData(String strName, String strData) {
		if(encryptedData == null) {
			return;
		}

		if(strName == null || strName.length() == 0) {
			return;
		}

		if(strData == null || strData.length() == 0) {
			if(encryptedData.containsKey(strName)) {
				encryptedData.remove(strName);
			}
		}

		final byte[] bData = SecManager.encryptAES(strData, Util.getMainActivity().getBaseContext());

		if(bData == null) {
			return;
		}

		encryptedData.put(strName, bData);
	}

	/**
	 * Resolves a name to plain text. Three names bypass the store and are computed live on each
	 * call: the network environment text, the main IP from SessionInfo and the FIDO device ID.
	 * Names absent from the map go to getExtData. A missing map, a null entry or a failed
	 * decryption yields the shared default value.
	 */
	public static String getData(String strName) {
		if(strName.equals(StringDecryptor.decryptBytesVariant09(-287778666, new byte[]{},
				-1170336330, 1596597516, 1761925190))) {
			return SystemUtil.getNetEnvText();
		}
		if(strName.equals(StringDecryptor.decryptBytesVariant06(-1770424011, 2029380778,
				new byte[]{}, -764325730))) {
			return SessionInfo.getMainIp();
		}
		if(strName.equals(StringDecryptor.decryptBytesVariant09(-1220394403, new byte[]{},
				-1149264650, -1328509778, -86344708))) {
			return FidoManager.getInstance().getDeviceUniqueID();
		}

		if(encryptedData == null) {
			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
					-828444680, 1484652879);
		}

		if(!encryptedData.containsKey(strName)) {
			return getExtData(strName);
		}

		final byte[] bData = encryptedData.get(strName);
		if(bData == null) {
			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
					-828444680, 1484652879);
		}

		String strData = SecManager.decryptAES(bData, Util.getMainActivity().getBaseContext());
		if(strData == null) {
			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
					-828444680, 1484652879);
		}

		// 13바이트로 복원한 뒤 키에 따라 전체 또는 일부만 돌려준다
		byte[] bValue;
		// These three keys are the ones setSessionInfo fills with the same SessionInfo.getJuminNo
		// value. Each one needs at least 13 bytes; the first 13 are copied and passed through
		// SecManager.changeValueR with 1, and the result is all 13 bytes, the first 6 (indices 0
		// to 5), or the single byte at index 6. A shorter value returns the shared default value.
		if(StringDecryptor.decryptBytesVariant02(-1960810912, new byte[]{}, 740832992).equals(strName)) {
			if(strData.getBytes().length < 13) return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
			bValue = new byte[13];
			System.arraycopy(strData.getBytes(), 0, bValue, 0, 13);
			SecManager.changeValueR(bValue, 1);
			strData = new String(bValue);
		}
		else if(StringDecryptor.decryptBytesVariant12(1603134659, -1909109482, 2065971816,
				2095661945, new byte[]{}).equals(strName)) {
			if(strData.getBytes().length < 13) return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
			bValue = new byte[13];
			System.arraycopy(strData.getBytes(), 0, bValue, 0, 13);
			SecManager.changeValueR(bValue, 1);
			strData = new String(Arrays.copyOf(bValue, 6));
		}
		else {
			// Any other key is returned exactly as decrypted and skips the 13-byte handling.
			if(!StringDecryptor.decryptBytesVariant04(new byte[]{}, 1789347868, 323795236,
					-1126560904).equals(strName)) {
				return strData;
			}
			if(strData.getBytes().length < 13) return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
			bValue = new byte[13];
			System.arraycopy(strData.getBytes(), 0, bValue, 0, 13);
			SecManager.changeValueR(bValue, 1);
			strData = new String(Arrays.copyOfRange(bValue, 6, 7));
		}

		// Clears the working buffer; only the three sliced keys reach this line, because every
		// other key returned above.
		Arrays.fill(bValue, (byte) 0);
		return strData;
	}

	/**
	 * Performs the same lookup as getData with three differences. A null FIDO device ID falls back
	 * to a ConfigUtil setting. A missing map returns the shared default without trying getExtData.
	 * When remove is true, an entry is deleted from the store after it has been decrypted
	 * successfully. Entries that are too short for the sliced keys return early and are kept.
	 */
	public static String getDataClear(String strName, boolean remove) {
		if(strName.equals(StringDecryptor.decryptBytesVariant09(-287778666, new byte[]{},
				-1170336330, 1596597516, 1761925190))) {
			return SystemUtil.getNetEnvText();
		}
		if(strName.equals(StringDecryptor.decryptBytesVariant06(-1770424011, 2029380778,
				new byte[]{}, -764325730))) {
			return SessionInfo.getMainIp();
		}
		if(strName.equals(StringDecryptor.decryptBytesVariant09(-1220394403, new byte[]{},
				-1149264650, -1328509778, -86344708))) {
			final String deviceUniqueID = FidoManager.getInstance().getDeviceUniqueID();
			return deviceUniqueID == null
					? ConfigUtil.getString(StringDecryptor.decryptBytesVariant09(1248027945,
					new byte[]{}, -783793019, 158795629, -1067527558),
					StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
							-828444680, 1484652879))
					: deviceUniqueID;
		}

		if(encryptedData != null) {
			if(!encryptedData.containsKey(strName)) {
				return getExtData(strName);
			}

			final byte[] bData = encryptedData.get(strName);
			if(bData != null) {
				String strData = SecManager.decryptAES(bData, Util.getMainActivity().getBaseContext());
				if(strData != null) {
					// 13바이트로 복원한 뒤 키에 따라 전체 또는 일부만 돌려준다
					byte[] bValue;
					if(StringDecryptor.decryptBytesVariant02(-1960810912, new byte[]{}, 740832992)
							.equals(strName)) {
						if(strData.getBytes().length < 13) return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
						bValue = new byte[13];
						System.arraycopy(strData.getBytes(), 0, bValue, 0, 13);
						SecManager.changeValueR(bValue, 1);
						strData = new String(bValue);
						Arrays.fill(bValue, (byte) 0);
					}
					else if(StringDecryptor.decryptBytesVariant12(1603134659, -1909109482, 2065971816,
							2095661945, new byte[]{}).equals(strName)) {
						if(strData.getBytes().length < 13) return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
						bValue = new byte[13];
						System.arraycopy(strData.getBytes(), 0, bValue, 0, 13);
						SecManager.changeValueR(bValue, 1);
						strData = new String(Arrays.copyOf(bValue, 6));
						Arrays.fill(bValue, (byte) 0);
					}
					else if(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1789347868, 323795236,
							-1126560904).equals(strName)) {
						if(strData.getBytes().length < 13) return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
						bValue = new byte[13];
						System.arraycopy(strData.getBytes(), 0, bValue, 0, 13);
						SecManager.changeValueR(bValue, 1);
						strData = new String(Arrays.copyOfRange(bValue, 6, 7));
						Arrays.fill(bValue, (byte) 0);
					}

					// Removal happens only after decryption succeeded, so a failed read leaves the
					// entry in place.
					if(remove) {
						encryptedData.remove(strName);
					}
					return strData;
				}
			}
		}

		return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
				-828444680, 1484652879);
	}

	/**
	 * Fallback for names that are not in the store, matched ignoring case. Host date and time come
	 * from getHostDateStr and getHostTimeStr, and the two certificate values come from
	 * CertManager. A non-empty certificate value is cached with setData, so the next getData with
	 * that exact name reads it from the store. Unknown names return the shared default value.
	 */
	public static String getExtData(String strName) {
		if(strName.equalsIgnoreCase(StringDecryptor.decryptBytesVariant08(new byte[]{},
				-2094388831, 1832553511, 911414484, 1219768817))) {
			return getHostDateStr();
		}
		if(strName.equalsIgnoreCase(StringDecryptor.decryptBytesVariant12(1695014780,
				-1731549922, 172654297, -1106252719, new byte[]{}))) {
			return getHostTimeStr();
		}
		if(strName.equalsIgnoreCase(StringDecryptor.decryptBytesVariant09(1516599092,
				new byte[]{}, -1262987519, 1996383970, 143956985))) {
			final String uniqInfo1 = CertManager.getUniqInfo1();
			if(uniqInfo1.length() > 0) {
				setData(StringDecryptor.decryptBytesVariant09(1516599092, new byte[]{},
						-1262987519, 1996383970, 143956985), uniqInfo1);
			}
			return uniqInfo1;
		}
		if(strName.equalsIgnoreCase(StringDecryptor.decryptBytesVariant11(2040231012,
				1111580898, 439643004, new byte[]{}, -234815807))) {
			final String uniqInfo2 = CertManager.getUniqInfo2();
			if(uniqInfo2.length() > 0) {
				setData(StringDecryptor.decryptBytesVariant11(2040231012, 1111580898, 439643004,
						new byte[]{}, -234815807), uniqInfo2);
			}
			return uniqInfo2;
		}

		return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0],
				-828444680, 1484652879);
	}

	/**
	 * Rebuilds the history from the string saveItemHistory stored in SharedPreferences, replaying
	 * each line through setCodeData so that sequence numbers, lastItemByType and listener calls
	 * are regenerated in saved order. If there is no saved string and the history is empty, it
	 * seeds the default stock item and a future instead. It returns true on every path, returns
	 * before reading anything if FileIOUtil is missing, and only logs exceptions.
	 */
	public static boolean loadItemHistory(Context context) {
		StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);
		StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);
		StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);
		StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);

		try {
			final FileIOUtil fileIO = FileIOUtil.getInstance(context);
			if(fileIO == null) {
				return true;
			}

			InputStream file = null;
			final SharedPreferences prefs = context.getSharedPreferences(ITEM_HISTORY_CONFIG, Context.MODE_PRIVATE);

			// Once the key exists, even with no lines in it, no defaults are seeded. That is how a
			// history emptied by removeAllHistory and then saved stays empty after a restart.
			if(prefs.contains(ITEM_HISTORY_KEY)) {

				String key = prefs.getString(ITEM_HISTORY_KEY, StringDecryptor.decryptBytesVariant10(
						479271286, -1505845441, new byte[0], -828444680, 1484652879));
				file = new ByteArrayInputStream(key.getBytes());
			}

			if(file != null) {
				String strLine = "";

				BufferedReader br1 = new BufferedReader(new InputStreamReader(file));

				// 한 줄: 마켓타입;종목코드;마켓타입텍스트;마켓타입코드
				while((strLine = br1.readLine()) != null) {
					int s = 0;
					int e = 0;
					int marketType;
					String itemCode;
					String marketTypeText;
					String marketTypeCode;

					// A line missing any of the first three separators ends the whole loop, not
					// just that line, so later lines are skipped. A non-numeric type throws
					// NumberFormatException, which the outer catch logs, and records replayed
					// before it remain. The fourth field takes everything after the third
					// separator.
					e = strLine.indexOf(';', s); if(e < 0) break; marketType = Integer.parseInt(strLine.substring(s, e));
					s = e + 1; e = strLine.indexOf(';', s); if(e < 0) break; itemCode = strLine.substring(s, e);
					s = e + 1; e = strLine.indexOf(';', s); if(e < 0) break; marketTypeText = strLine.substring(s, e);
					s = e + 1; marketTypeCode = strLine.substring(s);

					// Entries whose market code is one of these seven values are reassigned to
					// MARKET_TYPE_OVERSEADELEGATE, whatever type was saved for them.
					if(StringDecryptor.decryptBytesVariant05(1175876920,
							new byte[]{}, 1760997142, -1983178284).equals(marketTypeCode) ||
					   StringDecryptor.decryptBytesVariant06(-1144955248,
							   1663890300, new byte[]{}, 1250693129).equals(marketTypeCode) ||
					   StringDecryptor.decryptBytesVariant03(688541141, -2059568652,
							new byte[]{}).equals(marketTypeCode) ||
					   StringDecryptor.decryptBytesVariant05(-2107116066,
							new byte[]{}, -1637243286, -493110990).equals(marketTypeCode) ||
					   StringDecryptor.decryptBytesVariant02(-1276770984,
							new byte[]{}, 703633010).equals(marketTypeCode) ||
					   StringDecryptor.decryptBytesVariant11(967007120,
							-1433555212, 988295313, new byte[]{}, 2140638625).equals(marketTypeCode) ||
					   StringDecryptor.decryptBytesVariant09(-2022246581,
							new byte[]{}, -152122078, 1493190387, 74795103).equals(marketTypeCode)) {
						marketType = MARKET_TYPE_OVERSEADELEGATE;
					}

					// Because the replay goes through setCodeData, a saved FUTURE or OPTION line
					// also re-records a FUOPTION entry for that code.
					setCodeData(marketType, itemCode, marketTypeText, marketTypeCode);
				}

				file.close();
				br1.close();

				return true;
			}else if(historyItems.size() == 0) {

				// The seed records the default stock item and publishes its code, name and market
				// text through setItemInfoData.
				setCodeData(MARKET_TYPE_STOCK, StringDecryptor.decryptBytesVariant01(new byte[]{},
						1824728122, -1827331304),
						StringDecryptor.decryptBytesVariant01(new byte[]{}, 237678314, 2032311944),
								StringDecryptor.decryptBytesVariant10(-566266932, -2040237903,
										new byte[]{}, 67706912, 2140838932));
				setItemInfoData(StringDecryptor.decryptBytesVariant01(new byte[]{},
						1824728122, -1827331304),
						StringDecryptor.decryptBytesVariant08(new byte[]{}, -64472905, -386684510, 1281961830, 1394691156),
						StringDecryptor.decryptBytesVariant10(-566266932, -2040237903, new byte[]{}, 67706912, 2140838932));

				// The future code comes from ItemMaster.getFutureCode(0, false); a null or default
				// result stops after the stock seed. FUOPTION is recorded before FUTURE, and the
				// FUTURE call records FUOPTION again, so FUOPTION ends up newest.
				final String futureCode = ItemMaster.getFutureCode(0, false);
				if(futureCode == null) {
					return true;
				}
				if(futureCode.equals(StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
						new byte[0], -828444680, 1484652879))) {
					return true;
				}

				setCodeData(LinkData.MARKET_TYPE_FUOPTION, futureCode, StringDecryptor.decryptBytesVariant04(
						new byte[]{}, 457673182, -27850095, 876506945),
								StringDecryptor.decryptBytesVariant05(-957964706, new byte[]{}, -1810697580, -218353541));
				setCodeData(MARKET_TYPE_FUTURE, futureCode,	StringDecryptor.decryptBytesVariant04(
						new byte[]{}, 457673182, -27850095, 876506945),
								StringDecryptor.decryptBytesVariant05(-957964706, new byte[]{}, -1810697580, -218353541));
			} else {
				return true;
			}
		} catch(Exception e) {
			TRACE.e(1, StringDecryptor.decryptBytesVariant08(new byte[]{}, 2130710688, 1673341983,
					404808311, 94230158),
					StringDecryptor.decryptBytesVariant04(new byte[]{}, -1674339415, -1725769740,
							827697231));
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Serialises the history oldest first into one string and commits it under ITEM_HISTORY_KEY,
	 * in the order loadItemHistory replays it. It writes only when the history exists and is
	 * non-empty or was just cleared. It also skips writing until ItemMaster reports its master
	 * data complete, because each entry is checked against that data. Returns true on every path
	 * and only logs failures.
	 */
	public static boolean saveItemHistory(Context context)
	{
		if(historyItems != null && (historyCleared || historyItems.size() != 0))
		{
			if(ItemMaster.ms_isItemMasterCompleted == false)
				return true;

			try
			{
				StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
				final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				final BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
						outputStream));

				for(int i = 0; i < historyItems.size(); ++i)
				{
					final DataItem dataItem = historyItems.get(i);
					// Entries whose code ItemMaster does not know are left out, and the saved
					// market text comes fresh from the master rather than from the stored
					// marketTypeText.
					final IStructItemCode itemCode = ItemMaster.getCodeItem(dataItem.itemCode, dataItem.marketTypeCode);
					if(dataItem == null || itemCode == null)
						continue;

					bw.write(String.format(StringDecryptor.decryptBytesVariant04(new byte[]{},
							-1011069537, -127896577, -1665392857), dataItem.marketType, dataItem.itemCode,
							itemCode.getMarketTypeText(), dataItem.marketTypeCode));
					bw.newLine();
				}

				bw.close();

				final SharedPreferences prefs = context.getSharedPreferences(ITEM_HISTORY_CONFIG, Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = prefs.edit();
				// commit writes synchronously, so the history has been persisted by the time this
				// returns.
				editor.putString(ITEM_HISTORY_KEY, outputStream.toString());
				editor.commit();

				outputStream.close();
			}
			catch(Exception e)
			{
				TRACE.e(1, StringDecryptor.decryptBytesVariant08(new byte[]{}, 2130710688, 1673341983,
						404808311, 94230158),
						StringDecryptor.decryptBytesVariant12(-1869010032, 264975076, -145875275,
								175441362, new byte[]{}));
				e.printStackTrace();
			}
		}

		return true;
	}

	/**
	 * historyItems is read without a null check, so this must not run before initLinkData.
	 */
	public static boolean isCodeHistoryExist() {
		return (historyItems.size() > 0);
	}

	/**
	 * Removes every history entry with this code under any market type, walking backwards so that
	 * removals do not shift indices not yet visited. lastItemByType is not touched.
	 */
	public static void removeCodeData(String itemCode) {
		for(int i = historyItems.size() -1; i >= 0; --i) {
			DataItem find = historyItems.get(i);

			if(find.itemCode.equals(itemCode)) {
				historyItems.remove(i);
			}
		}
	}

	/**
	 * Removes history entries that share any bit with marketType, then deletes the lastItemByType
	 * slot for that exact value only.
	 */
	public static void removeAllCodeData(int marketType)
	{
		removeAllHistroyArray(marketType);
		lastItemByType.delete(marketType);
	}

	/**
	 * Empties both structures regardless of type and sets historyCleared, so the next
	 * saveItemHistory persists the empty state.
	 */
	public static void removeAllHistory()
	{
		historyCleared = true;
		if(historyItems != null)
		{
			historyItems.clear();
		}
		if(lastItemByType != null)
		{
			lastItemByType.clear();
		}
	}

	/**
	 * Bitwise match: marketType 12 removes entries of type 4, 8 and 12, and marketType 3 also
	 * removes entries of type 0x13 and 0x31, because they share bit 0x1. The index steps back
	 * after each removal so the element shifted into that slot is checked next.
	 */
	public static void removeAllHistroyArray(int marketType)
	{
		for(int i = 0; i < historyItems.size(); ++i) {
			DataItem find = historyItems.get(i);

			if((find.marketType & marketType) != 0) {
				historyItems.remove(find);
				--i;
			}
		}
	}

	/**
	 * Scans newest first and returns the stored market text of the latest entry with this code, or
	 * the shared default value if there is none or the history does not exist.
	 */
	public static String getHistoryMarketTypeText(String itemCode) {
		String retTypeText = StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);

		if(historyItems != null) {
			for(int i = historyItems.size() - 1; i >= 0; --i) {
				final DataItem find = historyItems.get(i);

				if(find.itemCode.equals(itemCode)) {
					retTypeText = find.marketTypeText;
					break;
				}
			}
		}

		return retTypeText;
	}

	/**
	 * Returns the newest matching history entry as its code joined to its market code by a
	 * separator. marketType -2 uses a fixed exclusion filter instead of bits. Any other value
	 * matches on a shared bit, so -1 matches the newest entry of any nonzero type, and the ETF and
	 * ETN bits also match by market text. When nothing matches, a default item may be seeded and a
	 * fixed string returned.
	 */
	public static String getCodeData(int marketType) {
		if(historyItems == null)
			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
					new byte[0], -828444680, 1484652879);

		for(int i = historyItems.size() - 1; i >= 0; --i) {
			DataItem find = historyItems.get(i);

			// The -2 filter rejects KOTC entries, entries with one particular market text, entries
			// with one market code whose code starts with a fixed prefix, and entries with any of
			// a further list of market codes. The first entry that passes every test is returned.
			if(marketType == -2)
			{
				if(find.marketType != MARKET_TYPE_KOTC &&
				   !StringDecryptor.decryptBytesVariant03(2131066833, 455685635,
						   new byte[]{}).equals(find.marketTypeText) &&
				   (!StringDecryptor.decryptBytesVariant06(-1144955248, 1663890300, new byte[]{},
						   1250693129).equals(find.marketTypeCode) ||
				    !find.itemCode.startsWith(StringDecryptor.decryptBytesVariant04(
						   new byte[]{}, 767158630, -1417867925, -197338340))) &&
				   !StringDecryptor.decryptBytesVariant09(-514756610, new byte[]{},
						   1630491847, 549639510, -191467121).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant10(1549533264, -1974659365, new byte[]{},
						   22546618, 2075009958).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant01(new byte[]{}, -319439262,
						   334580824).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant09(1241391756, new byte[]{},
						   1265426931, 572593323, -1543341506).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant11(1801144306, -321677049, 1700868089,
						   new byte[]{}, -1497114625).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant10(-1823504954, -993491101, new byte[]{},
						   -27069816, 768972366).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant04(new byte[]{}, 1677401386, 584320220,
						   131006926).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant11(928737814, 1809220352, 545677765,
						   new byte[]{}, 1595850069).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant04(new byte[]{}, -1497086932, 1371651659,
						   298865179).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant10(1223653604, 792982311, new byte[]{},
						   1099185237, -1564795485).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant05(-1993125227, new byte[]{},
						   1937629580, -737859559).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant11(1090596937, -811773698, -1768959589,
						   new byte[]{}, 2081582947).equals(find.marketTypeCode) &&
				   !StringDecryptor.decryptBytesVariant10(-1431149680, 107026141, new byte[]{},
						   875039712, -1904559995).equals(find.marketTypeCode)) {
					return find.itemCode + StringDecryptor.decryptBytesVariant06(-1836273300,
							-275812866, new byte[]{}, -114050959) + find.marketTypeCode;
				}
			}
			else
			{
				if((marketType & find.marketType) != 0) {
					return find.itemCode + StringDecryptor.decryptBytesVariant06(-1836273300,
							-275812866, new byte[]{}, -114050959) + find.marketTypeCode;
				}
				// ETF and ETN requests also match on the entry's market text, not only on its type
				// bits.
				if((marketType & MARKET_TYPE_ETF) != 0 && StringDecryptor.decryptBytesVariant03(
						-261627114, 1473735582, new byte[]{}).equals(find.marketTypeText)) {
					return find.itemCode + StringDecryptor.decryptBytesVariant06(-1836273300,
							-275812866, new byte[]{}, -114050959) + find.marketTypeCode;
				}
				if((marketType & MARKET_TYPE_ETN) != 0 && StringDecryptor.decryptBytesVariant12(
						-621121080, -341568631, -974700174, 514759646, new byte[]{}).equals(find.marketTypeText)) {
					return find.itemCode + StringDecryptor.decryptBytesVariant06(-1836273300,
							-275812866, new byte[]{}, -114050959) + find.marketTypeCode;
				}
			}
		}

		// 이력에 없으면 시장별 기본 종목을 등록하고 돌려준다
		if((marketType & MARKET_TYPE_STOCK) != 0) {
			// The fallbacks are tried in order. -1 has bit 0x1 set, so it takes this stock branch.
			// -2 (0xFFFFFFFE) does not, fails the exact SHENZHEN test, and lands in the HUGANGTUNG
			// branch because bit 0x40 is set. SHENZHEN alone returns the default without seeding
			// anything.
			setCodeData(MARKET_TYPE_STOCK, StringDecryptor.decryptBytesVariant01(new byte[]{},
							1824728122, -1827331304),
					StringDecryptor.decryptBytesVariant01(new byte[]{}, 237678314, 2032311944),
					StringDecryptor.decryptBytesVariant10(-566266932, -2040237903,
							new byte[]{}, 67706912, 2140838932));
			setItemInfoData(StringDecryptor.decryptBytesVariant01(new byte[]{},
					1824728122, -1827331304),
					StringDecryptor.decryptBytesVariant08(new byte[]{}, -64472905, -386684510, 1281961830, 1394691156),
					StringDecryptor.decryptBytesVariant10(-566266932, -2040237903, new byte[]{}, 67706912, 2140838932));

			return StringDecryptor.decryptBytesVariant05(-82398332, new byte[]{}, 519067498, 927208564);
		}
		else if(marketType== MARKET_TYPE_SHENZHEN){
			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
					new byte[0], -828444680, 1484652879);
		}
		else if((marketType & MARKET_TYPE_HUGANGTUNG) != 0 ||
				(marketType & MARKET_TYPE_CHINA_STOCK) != 0 ) {
			// This branch also serves CHINA_STOCK requests and, through bit 0x40, -2. It seeds
			// INIT_HUGANGTUNG_CODE, publishes it and returns a fixed string.
			setCodeData(MARKET_TYPE_HUGANGTUNG, StringDecryptor.decryptBytesVariant09(-2032063177,
					new byte[]{}, -601622727, -928337585, -1925860246),
					StringDecryptor.decryptBytesVariant04(new byte[]{}, 898251658, 1478783604, -2062218736),
					StringDecryptor.decryptBytesVariant08(new byte[]{}, 405408651, 90989277, -1076984393, 1970956588));
			setItemInfoData(StringDecryptor.decryptBytesVariant09(-2032063177,
					new byte[]{}, -601622727, -928337585, -1925860246),
					StringDecryptor.decryptBytesVariant10(1892494200, 444947518, new byte[]{},
							-347916295, -1461806760), StringDecryptor.decryptBytesVariant08(
					new byte[]{}, 405408651, 90989277, -1076984393, 1970956588));
			return StringDecryptor.decryptBytesVariant06(-390605628, -2090843172, new byte[]{}, 1900419773);
		}
 		else if((marketType & MARKET_TYPE_FX) != 0) {
			// FX seeds INIT_FX_CODE with its text and market code, publishes it through
			// setItemInfoData and returns a fixed string.
			setCodeData(MARKET_TYPE_FX, StringDecryptor.decryptBytesVariant11(1867834713,
					-15848936, -1531390610, new byte[]{}, 654793860), StringDecryptor.decryptBytesVariant05(-936187933,
					new byte[]{}, 1457651984, -440087580),
					StringDecryptor.decryptBytesVariant10(-1431149680, 107026141, new byte[]{},
							875039712, -1904559995));
			setItemInfoData(StringDecryptor.decryptBytesVariant11(1867834713,
					-15848936, -1531390610, new byte[]{}, 654793860), StringDecryptor.decryptBytesVariant07(212024208,
					-1857707277, 1826775727, new byte[]{}),
					StringDecryptor.decryptBytesVariant10(-1431149680, 107026141, new byte[]{}, 875039712, -1904559995));
			return StringDecryptor.decryptBytesVariant10(-1157991439, -945310805, new byte[]{}, 1067259972, -373377705);
		} else if((marketType & MARKET_TYPE_FUTURE) != 0) {
			// FUTURE seeds only when ItemMaster has a future code. Unlike the other branches, it
			// returns that code plus a fixed suffix. FUOPTION is recorded first, so the later
			// FUTURE call leaves FUOPTION as the newest record.
			final String futureCode = ItemMaster.getFutureCode(0, false);

			if(futureCode != null && !futureCode.equals(StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879))) {
				setCodeData(MARKET_TYPE_FUOPTION, futureCode, StringDecryptor.decryptBytesVariant04(
						new byte[]{}, 457673182, -27850095, 876506945),
								StringDecryptor.decryptBytesVariant05(-957964706, new byte[]{}, -1810697580, -218353541));
				setCodeData(MARKET_TYPE_FUTURE, futureCode,	StringDecryptor.decryptBytesVariant04(
						new byte[]{}, 457673182, -27850095, 876506945),
								StringDecryptor.decryptBytesVariant05(-957964706, new byte[]{}, -1810697580, -218353541));
				return futureCode + StringDecryptor.decryptBytesVariant12(-848364167, 1855184158, -1394502549, -892086059,
						new byte[]{});
			}
		}

		// Reached when no fallback applies. For example, OPTION alone (8) shares no bit with the
		// tested masks, and a FUTURE request also ends here when the master has no future code.
		return StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);
	}

	/**
	 * Looks up a recent item by code and returns its market text or its name, depending on
	 * strType. An unrecognised strType, or a code that is not in the list, gives the shared
	 * default value.
	 */
	public static String getRecentItemInfo(String itemCode, String strType) {
		if(recentItems == null)
			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
					new byte[0], -828444680, 1484652879);

		for(int i = 0; i < recentItems.size(); i++){
			RecentItem dataItem = recentItems.get(i);

			if(dataItem.itemCode.equals(itemCode)){
				if(strType.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1617361128, -1395175847, -2108633802)))
					return dataItem.marketTypeText;
				else if(strType.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1107279137, -662061662, 459609734)))
					return dataItem.itemName;
			}
		}

		return StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);
	}

	/**
	 * marketType 0 indexes the whole list directly, so index must be below its size. Any other
	 * value counts only entries whose type equals it exactly, with no bit matching. Example: for
	 * types [1, 4, 1], index 1 with type 1 returns the third entry's code, and index 2 with type 1
	 * gives the default.
	 */
	public static String getRecentItem(int index, int marketType) {
		if(recentItems == null)
			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
					new byte[0], -828444680, 1484652879);

		if(marketType == 0)
		{
			return recentItems.get(index).itemCode;
		}
		else
		{
			int tmpIdx = 0;
			for(int i = 0; i < recentItems.size(); i++)
			{
				RecentItem dataItem = recentItems.get(i);

				if(dataItem.marketType == marketType)
				{
					if(index == tmpIdx)
					{
						return dataItem.itemCode;
					}
					else
					{
						tmpIdx++;
					}
				}
			}

			return StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
					new byte[0], -828444680, 1484652879);
		}
	}

	/**
	 * Counts with the same rules as getRecentItem (0 means every entry, any other value means
	 * exact type), so the two can be used together to walk one type.
	 */
	public static int getRecentCount(int marketType) {
		if(recentItems == null)
			return 0;

		if(marketType == 0)
		{
			return recentItems.size();
		}
		else{
			int iRet = 0;
			for(int i = 0; i < recentItems.size(); i++) {
				RecentItem dataItem = recentItems.get(i);
				if(dataItem.marketType == marketType)
				{
					iRet++;
				}
			}
			return iRet;
		}
	}

	/**
	 * Only marketType 0 is handled: it returns the newest entry of type FUTURE, OPTION or
	 * FUOPTION. Any other argument gives the shared default value. historyItems is read without a
	 * null check.
	 */
	public static String getRecentHistoryItem(int marketType) {
		for(int i = historyItems.size() - 1; i >= 0; --i) {
			final DataItem find = historyItems.get(i);

			if(marketType == 0 &&
			   (find.marketType == MARKET_TYPE_FUTURE ||
			    find.marketType == MARKET_TYPE_OPTION ||
			    find.marketType == MARKET_TYPE_FUOPTION)) {
				return find.itemCode;
			}
		}

		return StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);
	}

	/**
	 * Only marketType 0 is handled: it returns FUOPTION entries that ItemMaster resolves, newest
	 * first. Any other value gives an empty list.
	 */
	public static ArrayList<IStructItemCode> getAllHistoryMarket(int marketType) {
		final ArrayList<IStructItemCode> result = new ArrayList<IStructItemCode>();
		if(historyItems == null) {
			return result;
		}

		for(int i = historyItems.size() - 1; i >= 0; --i) {
			final DataItem find = historyItems.get(i);
			final IStructItemCode code = ItemMaster.getCodeItem(find.itemCode);

			if(marketType == 0)
			{
				if(find.marketType == MARKET_TYPE_FUOPTION && code != null) {
					result.add(code);
				}
			}
		}

		return result;
	}

	/**
	 * Newest first and looked up by code alone, so a future recorded under both FUTURE and
	 * FUOPTION appears twice. Codes unknown to ItemMaster are skipped.
	 */
	public static ArrayList<IStructItemCode> getAllHistory() {
		final ArrayList<IStructItemCode> result = new ArrayList<IStructItemCode>();
		if(historyItems == null) {
			return result;
		}

		for(int i = historyItems.size() - 1; i >= 0; --i) {
			final DataItem find = historyItems.get(i);
			final IStructItemCode code = ItemMaster.getCodeItem(find.itemCode);

			if(code != null) {
				result.add(code);
			}
		}

		return result;
	}

	/**
	 * Builds one string newest first. Each entry contributes a prefix chosen from its market text
	 * among eight known texts, or the default when none matches, followed by its code. A separator
	 * follows every entry except the oldest, which is written last.
	 */
	public static String getAllHistoryItem() {
		String result = StringDecryptor.decryptBytesVariant10(479271286, -1505845441, new byte[0], -828444680, 1484652879);

		for(int i = historyItems.size() - 1; i >= 0; --i) {
			DataItem find = historyItems.get(i);
			String historyType = StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
					new byte[0], -828444680, 1484652879);

			if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant01(new byte[]{}, 237678314, 2032311944))) {
				historyType = StringDecryptor.decryptBytesVariant05(-1411522723, new byte[]{}, -1486337081, 1808321694);
			}
			else if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant04(new byte[]{},
					2087131592, -1843680689, 539396242))) {
				historyType = StringDecryptor.decryptBytesVariant03(-384126851, 1776313852, new byte[]{});
			}
			else if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant06(
					155053363, -2117911627, new byte[]{}, -544044068))) {
				historyType = StringDecryptor.decryptBytesVariant07(2146468430, -1097242519,
						-1706248105, new byte[]{});
			}
			else if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant04(
					new byte[]{}, 457673182, -27850095, 876506945))) {
				historyType = StringDecryptor.decryptBytesVariant06(-2064410918, 1126377705,
						new byte[]{}, 1206425967);
			}
			else if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant02(-107409526,
					new byte[]{}, 262380564))) {
				historyType = StringDecryptor.decryptBytesVariant02(535619486,
						new byte[]{}, 264927187);
			}
			else if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant03(-1982247219,
					67404844, new byte[]{}))) {
				historyType = StringDecryptor.decryptBytesVariant11(-126646914, 959533128,
						-511220525, new byte[]{}, 652160308);
			}
			else if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant04(new byte[]{},
					-1083519742, 759743361, 831135131))) {
				historyType = StringDecryptor.decryptBytesVariant10(216542690, -2051267334,
						new byte[]{}, -1912999896, 431654168);
			}
			else if(find.marketTypeText.equals(StringDecryptor.decryptBytesVariant03(
					-1857820847, 217758248, new byte[]{}))) {
				historyType = StringDecryptor.decryptBytesVariant01(new byte[]{}, -1631356546, -1234523384);
			}

			result = result + historyType + find.itemCode;

			if(i > 0)
			{
				result += StringDecryptor.decryptBytesVariant07(-183456167, -25494081, -515471034,
						new byte[]{});
			}
		}

		return result;
	}

	/**
	 * Returns the code of the newest last-item among STOCK, ELW, FUTURE, OPTION and FUOPTION whose
	 * bits overlap marketType, comparing sequenceNo. Example: marketType 12 checks slots 4, 8 and
	 * 12, and after a future is recorded its FUOPTION record carries the higher sequence and wins.
	 * Other types are never returned, and an empty lastItemByType gives the default.
	 */
	public static String getLastCodeData(int marketType) {
		int _max = 0;
		int _pos = -1;
		String retData = StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);

		for(int i = 0; i < lastItemByType.size(); ++i) {
			if ((marketType & MARKET_TYPE_STOCK) != 0) {
				DataItem itemcode = lastItemByType.get(MARKET_TYPE_STOCK);
				if(itemcode!=null) {
					if (_max < itemcode.sequenceNo) {
						_max = itemcode.sequenceNo;
						_pos = MARKET_TYPE_STOCK;
					}
				}
			}
			if ((marketType & MARKET_TYPE_ELW) != 0) {
				DataItem itemcode = lastItemByType.get(MARKET_TYPE_ELW);
				if(itemcode!=null) {
					if (_max < itemcode.sequenceNo) {
						_max = itemcode.sequenceNo;
						_pos = MARKET_TYPE_ELW;
					}
				}
			}
			if ((marketType & MARKET_TYPE_FUTURE) != 0) {
				DataItem itemcode = lastItemByType.get(MARKET_TYPE_FUTURE);
				if(itemcode!=null) {
					if (_max < itemcode.sequenceNo) {
						_max = itemcode.sequenceNo;
						_pos = MARKET_TYPE_FUTURE;
					}
				}
			}
			if ((marketType & MARKET_TYPE_OPTION) != 0) {
				DataItem itemcode = lastItemByType.get(MARKET_TYPE_OPTION);
				if(itemcode!=null) {
					if (_max < itemcode.sequenceNo) {
						_max = itemcode.sequenceNo;
						_pos = MARKET_TYPE_OPTION;
					}
				}
			}
			if ((marketType & MARKET_TYPE_FUOPTION) != 0) {
				DataItem itemcode = lastItemByType.get(MARKET_TYPE_FUOPTION);
				if(itemcode!=null) {
					if (_max < itemcode.sequenceNo) {
						_max = itemcode.sequenceNo;
						_pos = MARKET_TYPE_FUOPTION;
					}
				}
			}

		}

		if(_pos != -1) {
			final DataItem dataItem = lastItemByType.get(_pos);
			retData = dataItem.itemCode;
		}

		return retData;
	}

	/**
	 * Collects history items as ItemMaster entries, newest first. Each single-type branch adds
	 * entries whose type equals its exact constant when that bit is in marketType, and stops
	 * adding at ITEMCODE_MAX_COUNT. The branches are independent, so one entry can be added
	 * several times; for example, a STOCK entry that is an ETF appears twice for a STOCK | ETF
	 * request.
	 */
	public static ArrayList<IStructItemCode> getCodeHistory(int marketType) {
		final ArrayList<IStructItemCode> result = new ArrayList<IStructItemCode>();
		if(historyItems == null) {
			return result;
		}

		IStructItemCode code = null;
		for(int i = historyItems.size() - 1; i >= 0; --i) {
			final DataItem find = historyItems.get(i);
			if((marketType & MARKET_TYPE_STOCK) != 0 && find.marketType == MARKET_TYPE_STOCK)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					if(code != null) {
						result.add(code);
					}
				}
			}
			// ETF and ETN select STOCK entries whose ETF or ETN flag from ItemCode_Stock equals a
			// fixed constant.
			if((marketType & MARKET_TYPE_ETF) != 0 && find.marketType == MARKET_TYPE_STOCK)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = (ItemCode_Stock)ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					if(code != null && StringDecryptor.decryptBytesVariant02(1092055573,
							new byte[]{}, -1934320200).equals(((ItemCode_Stock)code).getEtfGubun()))
					{
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_ETN) != 0 && find.marketType == MARKET_TYPE_STOCK)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = (ItemCode_Stock)ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					if(code != null && StringDecryptor.decryptBytesVariant02(1092055573,
							new byte[]{}, -1934320200).equals(((ItemCode_Stock)code).getEtnGubun())) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_ELW) != 0 && find.marketType == MARKET_TYPE_ELW)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getELWCodeItem(find.itemCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_KONEX) != 0 && find.marketType ==  MARKET_TYPE_KONEX) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_KOTC) != 0 && find.marketType ==  MARKET_TYPE_KOTC) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_KOSPIUPJONG) != 0 && find.marketType == MARKET_TYPE_KOSPIUPJONG)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_KOSDAQUPJONG) != 0 && find.marketType == MARKET_TYPE_KOSDAQUPJONG)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_FUTUREINDEX) != 0 && find.marketType == MARKET_TYPE_FUTUREINDEX)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_SUBIONRIGHT) != 0 && find.marketType == MARKET_TYPE_SUBIONRIGHT)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_HUGANGTUNG) != 0 && find.marketType == MARKET_TYPE_HUGANGTUNG)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_SANGHAE) != 0 && find.marketType == MARKET_TYPE_SANGHAE)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_SHENZHEN) != 0 && find.marketType == MARKET_TYPE_SHENZHEN)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_NYSE) != 0 && find.marketType == MARKET_TYPE_NYSE)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_NASDAQ) != 0 && find.marketType == MARKET_TYPE_NASDAQ)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_AMEX) != 0 && find.marketType == MARKET_TYPE_AMEX)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_HOCHIMIN) != 0 && find.marketType == MARKET_TYPE_HOCHIMIN)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_HANOI) != 0 && find.marketType == MARKET_TYPE_HANOI)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_TAIWAN) != 0 && find.marketType ==  MARKET_TYPE_TAIWAN) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_TAIPEI) != 0 && find.marketType ==  MARKET_TYPE_TAIPEI) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_STKOTCELW) != 0 && find.marketType ==  MARKET_TYPE_STKOTCELW) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_STKOTCKONEX) != 0 && find.marketType ==  MARKET_TYPE_STKOTCKONEX) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);

					if(code != null) {
						result.add(code);
					}
				}
			}
			// Combined types also match exactly. A STOCK_ELW request takes entries typed 3 here,
			// while STOCK and ELW entries come from their own branches and 0x13 entries come
			// through the STKOTCELW branch, because 3 & 0x13 is nonzero.
			if((marketType & MARKET_TYPE_STOCK_ELW) != 0 && find.marketType ==  MARKET_TYPE_STOCK_ELW) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			// 해외위임
			if((marketType & MARKET_TYPE_OVERSEADELEGATE) != 0 && find.marketType == MARKET_TYPE_OVERSEADELEGATE)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_OVERSEAUPJONG) != 0 && find.marketType == MARKET_TYPE_OVERSEAUPJONG)
			{
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
					
					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_BOND) != 0 && find.marketType ==  MARKET_TYPE_BOND) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);

					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_CME) != 0 && find.marketType ==  MARKET_TYPE_CME) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);

					if(code != null) {
						result.add(code);
					}
				}
			}
			if((marketType & MARKET_TYPE_EUREX) != 0 && find.marketType ==  MARKET_TYPE_EUREX) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);

					if(code != null) {
						result.add(code);
					}
				}
			}

			StringDecryptor.decryptBytesVariant01(new byte[]{}, 586831381, -964574140);

			String logMessage = StringDecryptor.decryptBytesVariant05(-608621607,
					new byte[]{}, -939679730, -1167431422) + marketType + StringDecryptor.decryptBytesVariant12(1772823181, -1239941145, -2038488448,
							946817209, new byte[]{}) + find.marketType;
			// UNLISTED_STOCK follows the same pattern as the other single-type branches.
			if((marketType & MARKET_TYPE_UNLISTED_STOCK) != 0 && find.marketType == MARKET_TYPE_UNLISTED_STOCK) {
				StringDecryptor.decryptBytesVariant01(new byte[]{}, 586831381, -964574140);
				StringDecryptor.decryptBytesVariant08(new byte[]{}, -1603948236, -1063801982, 1814153110, 631899864);
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);

					if(code != null) {
						result.add(code);
					}
				}
			}

			// 선물
			if((marketType & MARKET_TYPE_FUTURE) != 0 && result.size() < ITEMCODE_MAX_COUNT &&
			   (find.marketType == MARKET_TYPE_FUTURE || find.marketType == MARKET_TYPE_FUOPTION))
			{
				// Futures accept both FUTURE and FUOPTION entries. Any earlier copy of the code is
				// removed, which moves the item to the end, and it is added back only if
				// ItemMaster.getMarketType for its code equals the futures market constant. A
				// FUOPTION entry holding an option is therefore removed here and not re-added.
				final IStructItemCode item = ItemMaster.getCodeItem(find.itemCode, find.marketTypeCode);
				// 중복제거
				for(int j = 0; j < result.size(); ++j) {
					final IStructItemCode deduplicatedItem = result.get(j);
					if(find.itemCode.equals(deduplicatedItem.getCode())) {
						result.remove(j);
						break;
					}
				}
				if(item != null && StringDecryptor.decryptBytesVariant06(-2064410918, 1126377705,
						new byte[]{}, 1206425967).equals(ItemMaster.getMarketType(item.getCode())))
				{
					result.add(item);
				}
			}
			// 옵션
			if((marketType & MARKET_TYPE_OPTION) != 0 &&
			   (find.marketType == MARKET_TYPE_OPTION || find.marketType == MARKET_TYPE_FUOPTION) &&
			   result.size() < ITEMCODE_MAX_COUNT)
			{
				// Mirrors the futures branch for OPTION and FUOPTION entries, using the options
				// market constant.
				final IStructItemCode item = ItemMaster.getCodeItem(find.itemCode, find.marketTypeCode);
				// 중복제거
				for(int j = 0; j < result.size(); ++j) {
					final IStructItemCode deduplicatedItem = result.get(j);
					if(find.itemCode.equals(deduplicatedItem.getCode())) {
						result.remove(j);
						break;
					}
				}
				if(item != null && StringDecryptor.decryptBytesVariant02(535619486,
						new byte[]{}, 264927187).equals(ItemMaster.getMarketType(item.getCode())))
				{
					result.add(item);
				}
			}
			// 선물 + 옵션 통합
			if((marketType & MARKET_TYPE_FUOPTION) != 0 && find.marketType == MARKET_TYPE_FUOPTION &&
			   marketType == MARKET_TYPE_FUOPTION && result.size() < ITEMCODE_MAX_COUNT)
			{
				// Runs only when marketType is exactly FUOPTION and accepts three market
				// constants. Since the FUTURE and OPTION branches also run for 12, each code goes
				// through up to three remove-and-add passes and ends up in the list once.
				final IStructItemCode item = ItemMaster.getCodeItem(find.itemCode, find.marketTypeCode);
				// 중복제거
				for(int j = 0; j < result.size(); ++j) {
					final IStructItemCode deduplicatedItem = result.get(j);
					if(find.itemCode.equals(deduplicatedItem.getCode())) {
						result.remove(j);
						break;
					}
				}
				if(item != null && (StringDecryptor.decryptBytesVariant06(-2064410918, 1126377705,
						new byte[]{}, 1206425967).equals(ItemMaster.getMarketType(item.getCode())) ||
					StringDecryptor.decryptBytesVariant02(535619486,
							new byte[]{}, 264927187).equals(ItemMaster.getMarketType(item.getCode())) ||
					StringDecryptor.decryptBytesVariant01(new byte[]{}, -1631356546,
							-1234523384).equals(ItemMaster.getMarketType(item.getCode()))))
				{
					result.add(item);
				}
			}
			if((marketType & MARKET_TYPE_FX) != 0 && find.marketType == MARKET_TYPE_FX) {
				if(result.size() < ITEMCODE_MAX_COUNT) {
					code = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);

					if(code != null) {
						result.add(code);
					}
				}
			}
			// 전체 시장
			if(marketType == -1 || marketType == -2)
			{
				// For -1 and -2, every entry is looked up with its market code, and unknown
				// entries skip the rest of the iteration. Items whose market type char is 'd' are
				// removed from the result by equals. Otherwise every earlier copy with the same
				// code and market code is removed, and the item is re-added while fewer than 100
				// are held, subject to the exclusion list for the chosen value.
				final IStructItemCode item = ItemMaster.getCodeItemMarket(find.itemCode, find.marketTypeCode);
				if(item == null)
					continue;

				if('d' == item.getMarketType())
				{
					result.remove(item);
				}
				else{

					// 중복제거
					for(int j = result.size()-1; j > -1; --j) {
						final IStructItemCode deduplicatedItem = result.get(j);
						if(find.itemCode.equals(deduplicatedItem.getCode()) &&
						   find.marketTypeCode.equals(deduplicatedItem.getMarketTypeCode())) {
							result.remove(j);
						}
					}
					if(result.size() < 100)
					{
						if(marketType == -2)
						{
							// -2 uses the same market-code exclusions as getCodeData's -2 filter,
							// while -1 uses six of them. Example: the market code getCodeData
							// seeds with the FX default is in both lists, so an FX entry added by
							// the FX branch for -1 is removed here and not re-added.
							if(item != null &&
							   (!StringDecryptor.decryptBytesVariant06(-1144955248, 1663890300,
									   new byte[]{}, 1250693129).equals(find.marketTypeCode) ||
							     !item.getCode().startsWith(StringDecryptor.decryptBytesVariant04(new byte[]{},
									   767158630, -1417867925, -197338340))) &&
							   !StringDecryptor.decryptBytesVariant09(-514756610, new byte[]{},
									   1630491847, 549639510, -191467121).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant10(1549533264, -1974659365,
									   new byte[]{}, 22546618, 2075009958).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant01(new byte[]{}, -319439262,
									   334580824).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant09(1241391756, new byte[]{},
									   1265426931, 572593323, -1543341506).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant11(1801144306, -321677049, 1700868089,
									   new byte[]{}, -1497114625).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant10(-1823504954, -993491101,
									   new byte[]{}, -27069816, 768972366).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant04(new byte[]{}, 1677401386,
									   584320220, 131006926).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant11(928737814, 1809220352, 545677765,
									   new byte[]{}, 1595850069).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant04(new byte[]{}, -1497086932,
									   1371651659, 298865179).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant10(1223653604, 792982311, new byte[]{},
									      1099185237, -1564795485).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant05(-1993125227, new byte[]{},
									   1937629580, -737859559).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant11(1090596937, -811773698,
									   -1768959589, new byte[]{}, 2081582947).equals(find.marketTypeCode) &&
							   !StringDecryptor.decryptBytesVariant10(-1431149680, 107026141,
									   new byte[]{}, 875039712, -1904559995).equals(find.marketTypeCode))
							{
								result.add(item);
							}
						}else{
							if(!StringDecryptor.decryptBytesVariant04(new byte[]{}, -1497086932,
									    1371651659, 298865179).equals(find.marketTypeCode) &&
									   !StringDecryptor.decryptBytesVariant10(1223653604, 792982311,
											  new byte[]{}, 1099185237, -1564795485).equals(find.marketTypeCode) &&
									  !StringDecryptor.decryptBytesVariant05(-1993125227, new byte[]{},
											  1937629580, -737859559).equals(find.marketTypeCode) &&
									  !StringDecryptor.decryptBytesVariant11(1090596937, -811773698,
											  -1768959589, new byte[]{}, 2081582947).equals(find.marketTypeCode) &&
									  !StringDecryptor.decryptBytesVariant11(928737814, 1809220352, 545677765,
											  new byte[]{}, 1595850069).equals(find.marketTypeCode) &&
									  !StringDecryptor.decryptBytesVariant10(-1431149680, 107026141,
											  new byte[]{}, 875039712, -1904559995).equals(find.marketTypeCode))
							{
								result.add(item);
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Maps 1 to FUTURE, 2 to OPTION and anything else to -1 (all markets), then lists
	 * getCodeHistory's codes in reverse, oldest first. Each code is followed by a separator, the
	 * last one included.
	 */
	public static String getItemHistory(int type) {
		String strHistory = StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);

		int marketType;
		switch(type) {
			case 1:
				marketType = MARKET_TYPE_FUTURE;
				break;
			case 2:
				marketType = MARKET_TYPE_OPTION;
				break;
			default:
				marketType = -1;
				break;
		}

		ArrayList<IStructItemCode> codeHistory = new ArrayList<IStructItemCode>();
		codeHistory = getCodeHistory(marketType);
		for(int i = codeHistory.size() - 1; i >= 0; --i) {
			final IStructItemCode code = codeHistory.get(i);
			if(code != null) {
				strHistory = strHistory + code.getCode() + StringDecryptor.decryptBytesVariant07(
						247917236, -1614124367, -2096025841, new byte[]{});
			}
		}

		return strHistory;
	}

	/**
	 * Reads the value that setSessionInfo stores from SessionInfo.getOrderPwd.
	 */
	public static String getOrderPwd() {
		return getData(StringDecryptor.decryptBytesVariant03(1057488481, 1028500334,
				new byte[]{}));
	}

	/**
	 * strTransMarket holds entries separated by the separator getItemHistory appends, each made of
	 * a market name and a key joined by a second separator. For each entry in order, the name is
	 * mapped through ItemMaster.m_mapMarketList to a market code whose first char gives a market
	 * text, and the key is returned if any history entry for strTrIsnm has that text. Each entry
	 * needs both parts and a mapped name. No match, or a null or empty list, gives the default.
	 */
	public static String getTransMarketKey(String strTrIsnm, String strTransMarket) {
		String strMarketKey = StringDecryptor.decryptBytesVariant10(479271286, -1505845441,
				new byte[0], -828444680, 1484652879);

		if(strTransMarket == null || strTransMarket.length() == 0) {
			return strMarketKey;
		}

		final String[] arrayMarket = strTransMarket.split(StringDecryptor.decryptBytesVariant07(
				247917236, -1614124367, -2096025841, new byte[]{}));

		for(int i = 0; i < arrayMarket.length; ++i) {
			final String[] arraySplit = arrayMarket[i].split(StringDecryptor.decryptBytesVariant01(
					new byte[]{}, -669164266, 1303829550));

			final String strMarketCode = ItemMaster.m_mapMarketList.get(arraySplit[0]);
			boolean matched = false;

			// Only the presence of a match matters, so any history entry for the code with that
			// market text is enough.
			for(int j = historyItems.size() - 1; j >= 0; --j) {
				final DataItem find = historyItems.get(j);
				if(find.itemCode.equals(strTrIsnm) && ItemMaster.getMarketTextFromType(strMarketCode.charAt(0)).equals(find.marketTypeText)) {
					strMarketKey = arraySplit[1];
					matched = true;
					break;
				}
			}

			if(matched) {
				break;
			}
		}

		return strMarketKey;
	}

	/**
	 * True only when the stored flag equals the constant that setOrderPwdCorrect writes for true.
	 */
	public static boolean isOrderPwdCorrect() {
		return StringDecryptor.decryptBytesVariant02(1092055573, new byte[]{},
				-1934320200).equals(getData(StringDecryptor.decryptBytesVariant10(
				1995995959, -1949437623, new byte[]{}, -762200441, -1824216421)));
	}

	/**
	 * Stores one of two constants under the flag key. setSessionInfo writes the false constant, so
	 * each new session starts unconfirmed until this is called with true.
	 */
	public static void setOrderPwdCorrect(boolean correct) {
		setData(StringDecryptor.decryptBytesVariant10(1995995959, -1949437623,
				new byte[]{}, -762200441, -1824216421),
				(correct) ? StringDecryptor.decryptBytesVariant02(1092055573, new byte[]{},
						-1934320200) : StringDecryptor.decryptBytesVariant03(-132015945,
						-345303162, new byte[]{}));
	}

	/**
	 * Fills the store with device and app values, some of them fixed constants. Like every setData
	 * caller, it does nothing before initLinkData. Values from SystemUtil and Setting are captured
	 * at this moment rather than read live.
	 */
	public static void setSystemInfo() {
		setData(StringDecryptor.decryptBytesVariant03(-503458262, -1773824623, new byte[]{}),
				SystemUtil.ms_strPhoneNo);
		setData(StringDecryptor.decryptBytesVariant05(985970434, new byte[]{}, 586906221,
				-2113696473), SystemUtil
				.getPhoneNoToPacket());
		setData(StringDecryptor.decryptBytesVariant12(247010036, 1621267403, -308141469,
				1403248550, new byte[]{}), StringDecryptor.decryptBytesVariant03(
						688541141, -2059568652, new byte[]{}));
		setData(StringDecryptor.decryptBytesVariant03(-868705858, 1320132952, new byte[]{}),
				StringDecryptor.decryptBytesVariant10(
				1123610071, -1156989073, new byte[]{}, 1671143702, 181041322));
		setData(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1537665794, -128623175), SystemUtil
				.getAppVersionText2());
		setData(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1870472162, -1995585858, 662279428),
				SystemUtil.getDeviceModel());
		setData(StringDecryptor.decryptBytesVariant03(-51872665, 963165739, new byte[]{}),
				StringDecryptor.decryptBytesVariant02(1092055573,
				new byte[]{}, -1934320200));
		setData(StringDecryptor.decryptBytesVariant05(2095470117, new byte[]{}, -1252969174,
				1277994727), SystemUtil
				.getOSVersion());
		setData(StringDecryptor.decryptBytesVariant08(new byte[]{}, -446508193, 932299995, 1773859830, 1288225537),
				SystemUtil.getMacAddress());
		setData(StringDecryptor.decryptBytesVariant06(1263257916, 521107300, new byte[]{},
				-1371849814), SystemUtil.getLocalIP());
		setData(StringDecryptor.decryptBytesVariant05(209827312, new byte[]{}, 244882623, 410224123),
				StringDecryptor.decryptBytesVariant07(
				-243315512, 302989437, 79947306, new byte[]{}));
		setData(StringDecryptor.decryptBytesVariant05(802563759, new byte[]{}, 120181004, 1742911247),
				Setting.getDeviceKey(Util.getMainActivity()));

		// In test mode, one extra flag is set to the same constant that setOrderPwdCorrect uses
		// for true.
		if(SessionInfo.TEST_MODE) {
			setData(StringDecryptor.decryptBytesVariant11(-1424005430, -600314584,
					-1378071580, new byte[]{}, -1973108843),
							StringDecryptor.decryptBytesVariant02(1092055573, new byte[]{},
									-1934320200));
		}
	}

	/**
	 * Copies the current SessionInfo fields into the store. The same getJuminNo value is stored
	 * under three keys, which getData and getDataClear return as different slices. The
	 * order-password flag is reset to false. This must run after initLinkData, or every write is
	 * ignored.
	 */
	public static void setSessionInfo() {
		setData(StringDecryptor.decryptBytesVariant10(1755911019, 563784268, new byte[]{},
				-504119613, -282651674),
				SessionInfo.getUserID());
		setData(StringDecryptor.decryptBytesVariant10(-6266730, -186157467, new byte[]{},
				1454417430, 462376574),
				SessionInfo.getUserNo());
		setData(StringDecryptor.decryptBytesVariant02(-1960810912, new byte[]{}, 740832992),
				SessionInfo.getJuminNo());
		setData(StringDecryptor.decryptBytesVariant12(1603134659, -1909109482, 2065971816,
				2095661945, new byte[]{}),
						SessionInfo.getJuminNo());
		setData(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1789347868, 323795236, -1126560904),
				SessionInfo.getJuminNo());
		setData(StringDecryptor.decryptBytesVariant06(661310512, -916317505, new byte[]{}, -1300477786),
				SessionInfo.getUserType());
		setData(StringDecryptor.decryptBytesVariant01(new byte[]{}, -739006359, 690699071),
				SessionInfo.getUserLevel());
		setData(StringDecryptor.decryptBytesVariant05(210716783, new byte[]{},
				86083760, -28496279), SessionInfo.getUserName());
		setData(StringDecryptor.decryptBytesVariant03(1057488481, 1028500334, new byte[]{}),
				SessionInfo.getOrderPwd());
		setData(StringDecryptor.decryptBytesVariant10(1995995959, -1949437623, new byte[]{},
				-762200441, -1824216421), StringDecryptor.decryptBytesVariant03(
						-132015945, -345303162, new byte[]{}));
		setData(StringDecryptor.decryptBytesVariant04(new byte[]{},
				1282295967, 654873938, -1403208936), SessionInfo.getServerName());
		setData(StringDecryptor.decryptBytesVariant12(799683819, -1726364200, -1805260866,
				-855508027, new byte[]{}),
						String.valueOf(SessionInfo.getLoginResult()));
		setData(StringDecryptor.decryptBytesVariant06(495396963, 558503870, new byte[]{}, -608445988),
				StringDecryptor.decryptBytesVariant07(1376652269, 855813722, -424889573,
						new byte[]{}));
	}

	/**
	 * Replaces any previous listener; passing null stops notifications from setCodeDataCalcu.
	 */
	public static void setOnChangedItemHistoryListener(OnChangedItemHistoryListener runnable){
		changeListener = runnable;
	}

}
