/*
 * Keeps the per-market item lists and the three key-value tables as static state, and answers
 * code, name and market lookups over them. startLoad runs MasterLoader, which calls load off the
 * main thread; load opens the master file and calls parse, which builds each record with makeItem.
 * parse fills staging lists first and copies them into the live static lists in one block under
 * the class lock, the same lock the synchronized lookups take. Lookups walk LISTS in its insertion
 * order, so the first list registered that holds a code decides which item a code-only query
 * returns. createFunctionMap exposes a few of the lookups to scripts under type 98.
 */
package com.evsario.corelib.shared.ItemMaster;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.form.ScriptObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The item master: the per-market item lists the search pages, controls and link data read, and
 * the lookups over them. The lists are filled in the background from the master file that
 * update/UpdateProcessor saves into the master folder (FileIOUtil.FOLDER_MASTER); when no
 * downloaded file is there, the file shipped in the app's assets is read.
 *
 * Master file (UTF-8 text), one record a line, fields separated by '|'; blank lines and lines
 * starting with '#' are skipped; an empty field keeps the record's default:
 *   list|code|name|marketType|marketTypeCode|fullCode|codeType|engName|stockBaseCode|extra...
 * list is the list name without "m_arr" (e.g. KospiCodeList, OverseaJisu). The extra fields by
 * record class:
 *   ItemCode_Stock   totalTockCount|etfGubun|etnGubun
 *   ItemCode_Bond    standardCode|bondType
 *   ItemCode_FuOpt   otpAtmGubun|otpMonth|otpPrice|fullName|callPutType
 *   Hanoi, Hochimin, Taipei, Taiwan   instrumentGubun
 * Three tables share the file, as key|value records: "@MarketList" (trans market name to market
 * type code), "@AccountProduct" (account job section to product name) and "@CommonInfo".
 */
public class ItemMaster {

	/**
	 * The same name is looked up both under FileIOUtil.FOLDER_MASTER on storage and at the root of
	 * the app's assets.
	 */
	public static final String MASTER_FILE_NAME = "itemmaster.dat";

	/**
	 * load sets this false before reading and true only after parse returns, so after a failed
	 * reload it stays false even though the lists keep the previous contents.
	 */
	public static boolean ms_isItemMasterCompleted = false;
	public static int m_nType = 0;
	public static Map<String, String> m_mapMarketList = new HashMap<String, String>();

	static Map<String, String> m_mapAccountProduct = new HashMap<String, String>();
	static Map<String, String> m_mapCommonInfo = new HashMap<String, String>();

	/**
	 * The static block registers these ArrayList objects in LISTS, and parse refills those same
	 * objects, so references held elsewhere see new contents after a reload; assigning a new
	 * ArrayList to one of these fields would detach it from loading.
	 */
	public static ArrayList<ItemCode> m_arrKospiCodeList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKosdaqCodeList = new ArrayList<ItemCode>();
	/**
	 * Not registered in LISTS, so the lookups never search it; parse rebuilds it from the Kospi
	 * and Kosdaq records, sorted by ItemCode's natural order.
	 */
	public static ArrayList<ItemCode> m_arrSortedStockNameList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrETFList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrETNList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKonexList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKotcList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrSubionRightList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrUnlistedStockList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrELWList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrELWBaseList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKospiUpjongList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKosdaqUpjongList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrFutureIndexList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrBondList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrFutureSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrMiniFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrMiniFutureSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKRX300FutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKRX300FutureSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKosDaq150List = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKosDaq150SpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrStockFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrStockFutureSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrStockFutureBaseList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrCommodityFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrCommodityFutureSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrCommoditySpotsList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrVolatilityFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrVolatilityFutureSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrSectorFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrSectorFutureSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrSectorFutrueBaseList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrEurostockList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrEurostockSpreadList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrOptionList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrWeeklyOptionList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrMiniFutureOptionList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrKosdaq150OptionList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrStockOptionList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrEurexFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrEurexMiniFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrEurexUsaDollarFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrEurexOptionList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrCmeCommodityFutureList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrFxList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrFxServicedList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrFxUnServicedList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrNyseList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrNasdaqList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrAmexList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrSanghaeList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrShenzhenList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrHugangtungList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrHochiminList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrHanoiList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrTaiwanList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrTaipeiList = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrOverseaUpjong = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrOverseaJisu = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrOverseaExchange = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrOverseaOil = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrOverseaMetal = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrOverseaGrain = new ArrayList<ItemCode>();
	public static ArrayList<ItemCode> m_arrDomesticInterest = new ArrayList<ItemCode>();

	/** A list of the file: where its records go, what class they are and their link market type. */
	static class ListInfo {
		/**
		 * The live static list that parse clears and refills; the lookups iterate it under the
		 * class lock.
		 */
		final ArrayList<ItemCode> list;
		/**
		 * Chooses the branch in makeItem, and with it which extra fields after the ninth are read.
		 */
		final Class<? extends ItemCode> itemClass;
		/**
		 * Returned by getMarketTypeLinkData and getItemLinkType; many lists share one value, such
		 * as all future lists using MARKET_TYPE_FUTURE.
		 */
		final int linkType;

		ListInfo(ArrayList<ItemCode> list, Class<? extends ItemCode> itemClass, int linkType) {
			this.list = list;
			this.itemClass = itemClass;
			this.linkType = linkType;
		}
	}

	/** Every list read from the file, by its name in the file, in lookup order. */
	static final Map<String, ListInfo> LISTS = new LinkedHashMap<String, ListInfo>();

	static {
		// The order of these calls is the lookup order, so moving a line changes which item a
		// code-only lookup returns when a code appears in several lists.
		list("KospiCodeList", m_arrKospiCodeList, ItemCode_Stock.class, LinkData.MARKET_TYPE_STOCK);
		list("KosdaqCodeList", m_arrKosdaqCodeList, ItemCode_Stock.class, LinkData.MARKET_TYPE_STOCK);
		list("ETFList", m_arrETFList, ItemCode_Stock.class, LinkData.MARKET_TYPE_ETF);
		list("ETNList", m_arrETNList, ItemCode_Stock.class, LinkData.MARKET_TYPE_ETN);
		list("KonexList", m_arrKonexList, ItemCode_Stock.class, LinkData.MARKET_TYPE_KONEX);
		list("KotcList", m_arrKotcList, ItemCode_Stock.class, LinkData.MARKET_TYPE_KOTC);
		list("SubionRightList", m_arrSubionRightList, ItemCode_Stock.class, LinkData.MARKET_TYPE_SUBIONRIGHT);
		list("UnlistedStockList", m_arrUnlistedStockList, ItemCode_Stock.class, LinkData.MARKET_TYPE_UNLISTED_STOCK);
		list("ELWList", m_arrELWList, ItemCode_ELW.class, LinkData.MARKET_TYPE_ELW);
		list("ELWBaseList", m_arrELWBaseList, ItemCode.class, LinkData.MARKET_TYPE_STOCK);
		list("KospiUpjongList", m_arrKospiUpjongList, ItemCode.class, LinkData.MARKET_TYPE_KOSPIUPJONG);
		list("KosdaqUpjongList", m_arrKosdaqUpjongList, ItemCode.class, LinkData.MARKET_TYPE_KOSDAQUPJONG);
		list("FutureIndexList", m_arrFutureIndexList, ItemCode.class, LinkData.MARKET_TYPE_FUTUREINDEX);
		list("BondList", m_arrBondList, ItemCode_Bond.class, LinkData.MARKET_TYPE_BOND);
		list("FutureList", m_arrFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("FutureSpreadList", m_arrFutureSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("MiniFutureList", m_arrMiniFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("MiniFutureSpreadList", m_arrMiniFutureSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("KRX300FutureList", m_arrKRX300FutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("KRX300FutureSpreadList", m_arrKRX300FutureSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("KosDaq150List", m_arrKosDaq150List, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("KosDaq150SpreadList", m_arrKosDaq150SpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("StockFutureList", m_arrStockFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("StockFutureSpreadList", m_arrStockFutureSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("StockFutureBaseList", m_arrStockFutureBaseList, ItemCode.class, LinkData.MARKET_TYPE_STOCK);
		list("CommodityFutureList", m_arrCommodityFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("CommodityFutureSpreadList", m_arrCommodityFutureSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("CommoditySpotsList", m_arrCommoditySpotsList, ItemCode.class, LinkData.MARKET_TYPE_STOCK);
		list("VolatilityFutureList", m_arrVolatilityFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("VolatilityFutureSpreadList", m_arrVolatilityFutureSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("SectorFutureList", m_arrSectorFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("SectorFutureSpreadList", m_arrSectorFutureSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("SectorFutrueBaseList", m_arrSectorFutrueBaseList, ItemCode.class, LinkData.MARKET_TYPE_KOSPIUPJONG);
		list("EurostockList", m_arrEurostockList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("EurostockSpreadList", m_arrEurostockSpreadList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_FUTURE);
		list("OptionList", m_arrOptionList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_OPTION);
		list("WeeklyOptionList", m_arrWeeklyOptionList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_OPTION);
		list("MiniFutureOptionList", m_arrMiniFutureOptionList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_OPTION);
		list("Kosdaq150OptionList", m_arrKosdaq150OptionList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_OPTION);
		list("StockOptionList", m_arrStockOptionList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_OPTION);
		list("EurexFutureList", m_arrEurexFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_EUREX);
		list("EurexMiniFutureList", m_arrEurexMiniFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_EUREX);
		list("EurexUsaDollarFutureList", m_arrEurexUsaDollarFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_EUREX);
		list("EurexOptionList", m_arrEurexOptionList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_EUREX);
		list("CmeCommodityFutureList", m_arrCmeCommodityFutureList, ItemCode_FuOpt.class, LinkData.MARKET_TYPE_CME);
		list("FxList", m_arrFxList, ItemCode.class, LinkData.MARKET_TYPE_FX);
		list("FxServicedList", m_arrFxServicedList, ItemCode.class, LinkData.MARKET_TYPE_FX);
		list("FxUnServicedList", m_arrFxUnServicedList, ItemCode.class, LinkData.MARKET_TYPE_FX);
		list("NyseList", m_arrNyseList, ItemCode_Nyse.class, LinkData.MARKET_TYPE_NYSE);
		list("NasdaqList", m_arrNasdaqList, ItemCode_Nasdaq.class, LinkData.MARKET_TYPE_NASDAQ);
		list("AmexList", m_arrAmexList, ItemCode_Amex.class, LinkData.MARKET_TYPE_AMEX);
		list("SanghaeList", m_arrSanghaeList, ItemCode_Sanghae.class, LinkData.MARKET_TYPE_SANGHAE);
		list("ShenzhenList", m_arrShenzhenList, ItemCode_Shenzhen.class, LinkData.MARKET_TYPE_SHENZHEN);
		list("HugangtungList", m_arrHugangtungList, ItemCode_Hugangtung.class, LinkData.MARKET_TYPE_HUGANGTUNG);
		list("HochiminList", m_arrHochiminList, ItemCode_Hochimin.class, LinkData.MARKET_TYPE_HOCHIMIN);
		list("HanoiList", m_arrHanoiList, ItemCode_Hanoi.class, LinkData.MARKET_TYPE_HANOI);
		list("TaiwanList", m_arrTaiwanList, ItemCode_Taiwan.class, LinkData.MARKET_TYPE_TAIWAN);
		list("TaipeiList", m_arrTaipeiList, ItemCode_Taipei.class, LinkData.MARKET_TYPE_TAIPEI);
		list("OverseaUpjong", m_arrOverseaUpjong, ItemCode.class, LinkData.MARKET_TYPE_OVERSEAUPJONG);
		list("OverseaJisu", m_arrOverseaJisu, ItemCode.class, LinkData.MARKET_TYPE_OVERSEADELEGATE);
		list("OverseaExchange", m_arrOverseaExchange, ItemCode.class, LinkData.MARKET_TYPE_OVERSEADELEGATE);
		list("OverseaOil", m_arrOverseaOil, ItemCode.class, LinkData.MARKET_TYPE_OVERSEADELEGATE);
		list("OverseaMetal", m_arrOverseaMetal, ItemCode.class, LinkData.MARKET_TYPE_OVERSEADELEGATE);
		list("OverseaGrain", m_arrOverseaGrain, ItemCode.class, LinkData.MARKET_TYPE_OVERSEADELEGATE);
		list("DomesticInterest", m_arrDomesticInterest, ItemCode.class, LinkData.MARKET_TYPE_OVERSEADELEGATE);
	}

	/**
	 * A repeated name would replace the earlier ListInfo but keep the earlier position, since
	 * LinkedHashMap does not reorder on re-insertion.
	 */
	private static void list(String name, ArrayList<ItemCode> list, Class<? extends ItemCode> cls, int linkType) {
		LISTS.put(name, new ListInfo(list, cls, linkType));
	}

	/**
	 * Created lazily by getInstance and never reset; all item data lives in static fields, not in
	 * this object.
	 */
	private static ItemMaster instance;
	/**
	 * The most recent load task; startLoad and getStatus read it to decide whether a load is
	 * running.
	 */
	private static MasterLoader loader;

	private ItemMaster() {
	}

	/** The object that scripts reach as type 98. */
	public static synchronized ItemMaster getInstance(Activity activity) {
		// The activity argument is not used; every caller gets the same instance.
		if (instance == null)
			instance = new ItemMaster();
		return instance;
	}

	/** Starts reading the master in the background; MESSAGE_MASTER_PARSING_COMPLETE tells the host when it is done. */
	public static synchronized void startLoad(Activity activity) {
		// A call while a load is pending or running is ignored; once the task has FINISHED a new
		// one is made, because an AsyncTask can execute only once.
		if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED)
			return;
		// Passes the application context, so the background task holds no reference to the calling
		// activity.
		loader = new MasterLoader(activity.getApplicationContext());
		loader.execute();
	}

	public static AsyncTask.Status getStatus() {
		// Reads the field once into a local, since this method takes no lock and startLoad may
		// replace the field; before any load it reports PENDING.
		MasterLoader task = loader;
		return task == null ? AsyncTask.Status.PENDING : task.getStatus();
	}

	/**
	 * Its result is true only when load read and parsed a master file without an IOException.
	 */
	static class MasterLoader extends AsyncTask<Void, Void, Boolean> {
		private final Context context;

		MasterLoader(Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a background thread, so the file read and parsing stay off the main thread.
			return load(context);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread; arg1 is 1 on success and 0 on failure, and no message is
			// sent when there is no main view.
			if (Util.getIMainView() != null)
				Util.getIMainView().sendMessage(MsgUtil.MESSAGE_MASTER_PARSING_COMPLETE, result ? 1 : 0, 0);
		}
	}

	/** Reads the downloaded master file, or the shipped one when none was downloaded. */
	static boolean load(Context context) {
		// Lookups can still run during the load and see the previous lists until parse swaps in
		// the new ones.
		ms_isItemMasterCompleted = false;
		InputStream in = null;
		try {
			FileIOUtil io = FileIOUtil.getInstance(context);
			// With no FileIOUtil, or when the storage read gives null, the shipped asset is read
			// instead.
			if (io != null)
				in = io.getInputStreamFromSD(FileIOUtil.FOLDER_MASTER + MASTER_FILE_NAME);
			if (in == null)
				in = context.getAssets().open(MASTER_FILE_NAME);
			parse(in);
			ms_isItemMasterCompleted = true;
			return true;
		} catch (IOException e) {
			// The live lists keep their previous contents, because parse copies into them only
			// after the whole file has been read.
			return false;
		} finally {
			// Closes whichever stream was opened, storage or asset, on success and on failure
			// alike.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	static void parse(InputStream in) throws IOException {
		// Staging lists, one per ListInfo, so a read that fails partway never leaves the live
		// lists half filled.
		Map<ListInfo, ArrayList<ItemCode>> lists = new HashMap<ListInfo, ArrayList<ItemCode>>();
		for (ListInfo info : LISTS.values())
			lists.put(info, new ArrayList<ItemCode>());
		Map<String, String> marketList = new HashMap<String, String>();
		Map<String, String> accountProduct = new HashMap<String, String>();
		Map<String, String> commonInfo = new HashMap<String, String>();

		// The charset is fixed to UTF-8 and does not follow the device default.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			// Only a '#' in the first column starts a comment; a line whose only content is spaces
			// counts as blank.
			if (line.trim().length() == 0 || line.startsWith("#"))
				continue;
			// The -1 limit keeps trailing empty fields, so "KospiCodeList|001|" gives three fields
			// with an empty name instead of two fields and a skipped line.
			String[] f = line.split("\\|", -1);
			// Every record needs a list name, a code and a name, and every table record a key and
			// a value; shorter lines are skipped quietly.
			if (f.length < 3)
				continue;
			// Table records put their second and third fields into the staging maps; a repeated
			// key keeps the last value in the file.
			if ("@MarketList".equals(f[0]))
				marketList.put(f[1], f[2]);
			else if ("@AccountProduct".equals(f[0]))
				accountProduct.put(f[1], f[2]);
			else if ("@CommonInfo".equals(f[0]))
				commonInfo.put(f[1], f[2]);
			else {
				// Records whose first field names no registered list are dropped without notice.
				ListInfo info = LISTS.get(f[0]);
				if (info != null)
					lists.get(info).add(makeItem(info.itemClass, f));
			}
		}

		// Built from the staged Kospi and Kosdaq lists, so the sorted list always matches the
		// lists being swapped in.
		ArrayList<ItemCode> sorted = new ArrayList<ItemCode>();
		sorted.addAll(lists.get(LISTS.get("KospiCodeList")));
		sorted.addAll(lists.get(LISTS.get("KosdaqCodeList")));
		// Uses ItemCode's natural ordering; Collections.sort is stable, so equal items keep file
		// order with Kospi before Kosdaq.
		Collections.sort(sorted);

		// Holding the class lock keeps the synchronized lookups from seeing a mix of old and new
		// lists during the copy.
		synchronized (ItemMaster.class) {
			for (ListInfo info : LISTS.values()) {
				// Clears and refills rather than reassigning, so the ArrayList objects held by
				// LISTS and by other code stay the live ones.
				info.list.clear();
				info.list.addAll(lists.get(info));
			}
			m_arrSortedStockNameList.clear();
			m_arrSortedStockNameList.addAll(sorted);
			m_mapMarketList.clear();
			m_mapMarketList.putAll(marketList);
			m_mapAccountProduct.clear();
			m_mapAccountProduct.putAll(accountProduct);
			m_mapCommonInfo.clear();
			m_mapCommonInfo.putAll(commonInfo);
		}
	}

	/**
	 * Gives null both for a field past the end of the record and for an empty field; for a
	 * nine-field record, field(f, 9) is null, and the default stays.
	 */
	private static String field(String[] f, int index) {
		return index < f.length && f[index].length() > 0 ? f[index] : null;
	}

	static ItemCode makeItem(Class<? extends ItemCode> cls, String[] f) {
		ItemCode item;
		// Classes are compared exactly, so a ListInfo whose class is not listed here becomes a
		// plain ItemCode with no extra fields.
		if (cls == ItemCode_Stock.class) {
			ItemCode_Stock stock = new ItemCode_Stock();
			if (field(f, 9) != null) stock.totalTockCount = field(f, 9);
			if (field(f, 10) != null) stock.etfGubun = field(f, 10);
			if (field(f, 11) != null) stock.etnGubun = field(f, 11);
			item = stock;
		} else if (cls == ItemCode_Bond.class) {
			ItemCode_Bond bond = new ItemCode_Bond();
			if (field(f, 9) != null) bond.standardCode = field(f, 9);
			if (field(f, 10) != null) bond.bondType = field(f, 10);
			item = bond;
		} else if (cls == ItemCode_FuOpt.class) {
			ItemCode_FuOpt fo = new ItemCode_FuOpt();
			// These four are set even when missing, to null, unlike the guarded assignments in the
			// other branches.
			fo.otpAtmGubun = field(f, 9);
			fo.otpMonth = field(f, 10);
			fo.otpPrice = field(f, 11);
			fo.fullName = field(f, 12);
			// The thirteenth field is trimmed before parsing, so " 2" gives 2.
			if (field(f, 13) != null) fo.callPutType = Integer.parseInt(field(f, 13).trim());
			item = fo;
		} else if (cls == ItemCode_Hanoi.class) {
			ItemCode_Hanoi v = new ItemCode_Hanoi();
			if (field(f, 9) != null) v.instrumentGubun = field(f, 9);
			item = v;
		} else if (cls == ItemCode_Hochimin.class) {
			ItemCode_Hochimin v = new ItemCode_Hochimin();
			if (field(f, 9) != null) v.instrumentGubun = field(f, 9);
			item = v;
		} else if (cls == ItemCode_Taipei.class) {
			ItemCode_Taipei v = new ItemCode_Taipei();
			if (field(f, 9) != null) v.instrumentGubun = field(f, 9);
			item = v;
		} else if (cls == ItemCode_Taiwan.class) {
			ItemCode_Taiwan v = new ItemCode_Taiwan();
			if (field(f, 9) != null) v.instrumentGubun = field(f, 9);
			item = v;
		} else if (cls == ItemCode_ELW.class) {
			item = new ItemCode_ELW();
		} else if (cls == ItemCode_Nyse.class) {
			item = new ItemCode_Nyse();
		} else if (cls == ItemCode_Nasdaq.class) {
			item = new ItemCode_Nasdaq();
		} else if (cls == ItemCode_Amex.class) {
			item = new ItemCode_Amex();
		} else if (cls == ItemCode_Sanghae.class) {
			item = new ItemCode_Sanghae();
		} else if (cls == ItemCode_Shenzhen.class) {
			item = new ItemCode_Shenzhen();
		} else if (cls == ItemCode_Hugangtung.class) {
			item = new ItemCode_Hugangtung();
		} else {
			item = new ItemCode();
		}

		// Code and name are copied as they are, even when empty; the name goes into divName.
		item.code = f[1];
		item.divName = f[2];
		// Only the first character is kept, so a field of "KQ" sets marketType to 'K'.
		if (field(f, 3) != null) item.marketType = f[3].charAt(0);
		if (field(f, 4) != null) item.marketTypeCode = f[4];
		// A record with code 123 and an empty sixth field gets fullCode 123.
		item.fullCode = field(f, 5) != null ? f[5] : f[1];
		if (field(f, 6) != null) item.codeType = f[6].charAt(0);
		if (field(f, 7) != null) item.engName = f[7];
		if (field(f, 8) != null) item.stockBaseCode = f[8];
		return item;
	}

	// ---- lookups -------------------------------------------------------------------------

	public static synchronized IStructItemCode getCodeItem(String code) {
		// Scans every list in LISTS order and returns the first item whose code matches, so its
		// cost grows with the total number of items.
		if (code == null)
			return null;
		for (ListInfo info : LISTS.values()) {
			for (ItemCode item : info.list) {
				if (code.equals(item.code))
					return item;
			}
		}
		return null;
	}

	/** The item of the code in the given market; the code's first item when no market matches. */
	public static IStructItemCode getCodeItem(String code, String marketTypeCode) {
		// Falls back to the code's first item in any market: with the code only in Kosdaq data and
		// a Kospi market code asked for, the Kosdaq item is returned.
		IStructItemCode item = getCodeItemMarket(code, marketTypeCode);
		return item != null ? item : getCodeItem(code);
	}

	/** The index-th item (from 0) with the code, over all lists. */
	public static synchronized IStructItemCode getCodeItem(String code, int index) {
		if (code == null)
			return null;
		// Only matching items are counted, because the && evaluates n++ only after the code
		// matches, so index 0 gives the same item as getCodeItem(code).
		int n = 0;
		for (ListInfo info : LISTS.values()) {
			for (ItemCode item : info.list) {
				// With a code in KospiCodeList and ELWBaseList, index 1 returns the ELWBaseList
				// item; an index of 2 or any negative index returns null.
				if (code.equals(item.code) && n++ == index)
					return item;
			}
		}
		return null;
	}

	/** The item of the code in the given market; with no market, the code's first item. */
	public static synchronized IStructItemCode getCodeItemMarket(String code, String marketTypeCode) {
		if (code == null)
			return null;
		// A null or empty market means any market, so the first item with the code is returned.
		if (marketTypeCode == null || marketTypeCode.length() == 0)
			return getCodeItem(code);
		for (ListInfo info : LISTS.values()) {
			for (ItemCode item : info.list) {
				// The market code must match exactly and case-sensitively; items whose
				// marketTypeCode is null never match here.
				if (code.equals(item.code) && marketTypeCode.equals(item.marketTypeCode))
					return item;
			}
		}
		// Unlike the two-argument getCodeItem, this returns null instead of falling back to
		// another market.
		return null;
	}

	public static synchronized IStructItemCode getELWCodeItem(String code) {
		if (code == null)
			return null;
		// Searches only the ELW list, so a code held only by other lists gives null.
		for (ItemCode item : m_arrELWList) {
			if (code.equals(item.code))
				return item;
		}
		return null;
	}

	public static String getMarketTypeCode(String code) {
		IStructItemCode item = getCodeItem(code);
		// An unknown or null code gives an empty string, not null.
		return item != null ? item.getMarketTypeCode() : "";
	}

	public static String getMarketType(String code) {
		IStructItemCode item = getCodeItem(code);
		// The one-character market type is returned as a one-character string, or as an empty
		// string when the code is unknown.
		return item != null ? String.valueOf(item.getMarketType()) : "";
	}

	public static String getMarketTypeText(String code) {
		IStructItemCode item = getCodeItem(code);
		return item != null ? item.getMarketTypeText() : "";
	}

	/** The market text of a market type code, as ItemCode gives it. */
	public static String getMarketTextFromType(char marketType) {
		// Builds a temporary item only to reuse ItemCode's own mapping from market type to text,
		// without searching the lists.
		ItemCode item = new ItemCode();
		item.marketType = marketType;
		return item.getMarketTypeText();
	}

	/** The LinkData.MARKET_TYPE_* of the list that holds the item; 0 when none does. */
	public static synchronized int getMarketTypeLinkData(IStructItemCode item) {
		// Matches by identity, so the item must be the object held in the lists; an item fetched
		// before a reload, or a copy of one, gives 0.
		if (item == null)
			return 0;
		for (ListInfo info : LISTS.values()) {
			for (ItemCode each : info.list) {
				if (each == item)
					return info.linkType;
			}
		}
		return 0;
	}

	/** The LinkData.MARKET_TYPE_* (as text) of the first list holding items of the market type. */
	public static synchronized String getItemLinkType(char marketType) {
		// Returns the link type of the first list in LISTS order that has any item with this
		// market type; empty lists never match, and no match gives "".
		for (ListInfo info : LISTS.values()) {
			for (ItemCode item : info.list) {
				if (item.marketType == marketType)
					return String.valueOf(info.linkType);
			}
		}
		return "";
	}

	public static String getItemName(String code) {
		IStructItemCode item = getCodeItem(code);
		// Unknown codes give an empty name rather than null.
		return item != null ? item.getName() : "";
	}

	public static String getItemName(String code, String marketTypeCode) {
		IStructItemCode item = getCodeItem(code, marketTypeCode);
		// Uses the market fallback of getCodeItem(code, marketTypeCode), so the name may come from
		// an item in another market.
		return item != null ? item.getName() : "";
	}

	/** The code of the index-th future (0 = nearest month), or of the spread list; null when there is none. */
	public static synchronized String getFutureCode(int index, boolean spread) {
		// The index counts records in the order of the file, so index 0 is the first FutureList
		// record the master contained.
		ArrayList<ItemCode> list = spread ? m_arrFutureSpreadList : m_arrFutureList;
		// Out-of-range indexes, and any index before the master has loaded, return null.
		if (index < 0 || index >= list.size())
			return null;
		return list.get(index).getCode();
	}

	public static synchronized String getAccountProductList(String jobSect) {
		// A null job section skips the lookup, and a missing one gives "" rather than null.
		String name = jobSect != null ? m_mapAccountProduct.get(jobSect) : null;
		return name != null ? name : "";
	}

	/** The common value of the key; defValue when the master has none. */
	public static synchronized String getCommonInfo(String key, String defValue) {
		// Only a missing key gives defValue; a key stored with an empty value gives "".
		String value = key != null ? m_mapCommonInfo.get(key) : null;
		return value != null ? value : defValue;
	}

	public static String getTransMarketKey(String code, String transMarket) {
		return LinkData.getTransMarketKey(code, transMarket);
	}

	/** The full code of the item in the market that the trans-market list picks for it. */
	public static String getTransMarketFullCode(String code, String transMarket) {
		// LinkData chooses the market code; when no item has that market, getCodeItem falls back
		// to the code's first item in any market.
		IStructItemCode item = getCodeItem(code, getTransMarketKey(code, transMarket));
		if (item instanceof ItemCode && ((ItemCode) item).getFullCode() != null)
			return ((ItemCode) item).getFullCode();
		// When no item or no full code is found the code itself is returned, and a null code gives
		// "".
		return code != null ? code : "";
	}

	/** Adds the item when the pattern finds its code (code query) or its name. */
	public static void addContact(ArrayList<IStructItemCode> result, IStructItemCode item, Pattern pattern, boolean isCode) {
		if (item == null || pattern == null)
			return;
		// Uses find, so the pattern may match anywhere in the code or name unless the pattern
		// itself is anchored.
		String target = isCode ? item.getCode() : item.getName();
		if (target != null && pattern.matcher(target).find())
			result.add(item);
	}

	/** Adds the item when its code starts with the query (code query) or its name holds it. */
	public static void addContact(ArrayList<IStructItemCode> result, IStructItemCode item, String query, boolean isCode) {
		if (item == null || query == null)
			return;
		if (isCode) {
			// Code queries match only at the start, ignoring case: the query "a01" matches the
			// code "A0123" but not "BA01".
			if (item.getCode() != null && item.getCode().toUpperCase().startsWith(query.toUpperCase()))
				result.add(item);
		} else {
			// Name queries match anywhere in the name, ignoring case.
			if (item.getName() != null && item.getName().toUpperCase().contains(query.toUpperCase()))
				result.add(item);
		}
	}

	// ---- script type 98 ------------------------------------------------------------------

	public static void createFunctionMap(ScriptObject so) {
		// Only the six methods registered between the begin and end calls are reachable from
		// scripts; the other lookups here are for Java callers only.
		so.beginRegMetaExtObject(98, "ItemMaster", 10);
		so.addRegMetaExtObject(98, "getItemName", ItemMaster.class, null, null, "S", "S", false);
		so.addRegMetaExtObject(98, "getMarketType", ItemMaster.class, null, null, "S", "S", false);
		so.addRegMetaExtObject(98, "getMarketTypeCode", ItemMaster.class, null, null, "S", "S", false);
		so.addRegMetaExtObject(98, "getMarketTypeText", ItemMaster.class, null, null, "S", "S", false);
		so.addRegMetaExtObject(98, "getCommonInfo", ItemMaster.class, null, null, "S", "SS", false);
		so.addRegMetaExtObject(98, "getFutureCode", ItemMaster.class, null, null, "S", "IB", false);
		so.endRegMetaExtObject(98);
	}
}
