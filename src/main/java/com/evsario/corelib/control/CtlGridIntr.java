/*
 * Shows a watch-list group in a grid, where memo (caption) rows and item rows appear in group
 * order. setCurGroupKeyWithType or setGroupData turns a group into InterestRequestItem objects.
 * setDataWithArray then resets the data manager's rows and writes each item's code, average price
 * and held quantity into the cells mapped with setCellId, after which the group's quotes are
 * requested. Full replies pass through updateOutputData and setUpdateOutputData, and real-time
 * rows pass through setUpdateRealData; both reformat values per market type and recompute the
 * change ratio. rowMemoIndexes links item rows to their memo row so doIntrScrollEvent can show a
 * floating caption, m_oTopMemo, over the list.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsario.corelib.control.grid.GridCell;
import com.evsario.corelib.control.grid.GridDataCell;
import com.evsario.corelib.control.grid.GridDataRow;
import com.evsario.corelib.control.grid.GridLayoutRow;
import com.evsario.corelib.control.intr.InterestRequestItem;
import com.evsario.corelib.control.intr.IntrAdapter;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.InterestManager.InterestDataManager;
import com.evsario.corelib.shared.InterestManager.data.InterestGroupData;
import com.evsario.corelib.shared.InterestManager.data.InterestItemData;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CtlGridIntr extends CtlGrid{

/**
 * Size of cellIds and bodyCells; every CELLID_ constant is a slot index into both arrays, so a new
 * slot must stay below 60.
 */
public static final int CELLID_LEN = 60;
public static final int CELLID_REALKEY = 50;
public static final int CELLID_UPDATEKEY = 0;
public static final int CELLID_ITEMNAME = 1;
public static final int CELLID_CURPRICE = 2;
public static final int CELLID_SELLPRICE = 3;
public static final int CELLID_SELLVOLUMN = 4;
public static final int CELLID_GAINLOSS = 5;
public static final int CELLID_EARNRATIO = 6;
public static final int CELLID_ALERT = 7;
public static final int CELLID_MANAGE = 8;
public static final int CELLID_CHANGESIGN = 10;
public static final int CELLID_CHANGERATE = 11;
public static final int CELLID_BUYMONEY = 12;

private final String lookupKeyA = const_.S1(2262);
private final String lookupKeyB = const_.S1(2263);

/**
 * Parallel arrays: slot k holds a cell id and the body cell setCellId resolved from it; slots
 * never set stay null, so getCell returns null for them.
 */
String cellIds[] = new String[CELLID_LEN];
GridCell bodyCells[] = new GridCell[CELLID_LEN];

/**
 * Stays -1 until setCurGroupKeyWithType; initAfterCreate passes the current value back in
 * unchanged.
 */
int curCategoryType = -1;
public boolean m_isCalcPriceAttr = false;
public boolean m_isWarning = false;
/**
 * One entry per non-memo row, in list order, holding the index in items of the closest memo row
 * above it, or -1 when no memo row precedes it.
 */
ArrayList<Integer> rowMemoIndexes = new ArrayList<Integer>();

/**
 * Null until setDataWithArray stores a list; the list is kept by reference, and destroy calls
 * destroy on each element.
 */
ArrayList<InterestRequestItem> items = null;



/**
 * Cell ids given through the set*Cell setters; each method that needs one of them returns early
 * while it is null.
 */
public String m_sMarketGubunCellID;;
public String m_sItemCodeCellID;;
public String[] m_arrMaskCells;;
public String m_sFluctBitCellID;;
public String m_sRatioCellID;;
public String m_sFluctAmtCellID;;
public String m_sCurrentCellID;;
public String m_sTitleCellID;;
public String m_sTimeCellID;
public String m_sNewsCellID;
public String m_sOfferCellID;
public String m_sBidCellID;
public String m_sOpenCellID; 
public String m_sHighCellID;
public String m_sLowCellID;

	public CtlGridIntr(Context context,FormManager formMgr,ControlManager controlmgr){
		super(context,formMgr,controlmgr);
		// m_isGridIntr is a flag held by CtlGrid and is set before any data is loaded.
		m_isGridIntr = true;
		
		m_sMarketGubunCellID = null;;
		m_sItemCodeCellID = null;;
		m_arrMaskCells = null;;
		m_sFluctBitCellID = null;;
		m_sRatioCellID = null;;
		m_sFluctAmtCellID = null;;
		m_sCurrentCellID = null;;
		m_sTitleCellID = null;;
		m_sTimeCellID = null;
		m_sNewsCellID = null;
		m_sOfferCellID = null;
		m_sBidCellID = null;
		m_sOpenCellID = null; 
		m_sHighCellID = null;
		m_sLowCellID = null;
	}
	/**
	 * The cell is resolved at once and cached, so this must run after the body cells exist; cell
	 * must be below CELLID_LEN or the array store throws.
	 */
	public void setCellId(int cell,String cellid){
		cellIds[cell] = cellid;
		bodyCells[cell] = this.getBodyCellFromID(cellid);
	}
	
	/**
	 * gubun is not used; the count includes memo rows, and 0 is returned before any list is set or
	 * after destroy.
	 */
	public int getItemCount(String gubun){
	return items == null ? 0 : items.size();
	}

	/**
	 * Turns the sign cell's value into one attribute byte with CtlCommon.getStateFluct and gives
	 * the same byte to the current-price and change-rate cells, so all three share one state;
	 * without a mapped sign cell or its data cell nothing changes.
	 */
	public void calcPriceAttr(GridDataRow data){
		GridCell  Sign = getCell(CELLID_CHANGESIGN);
		GridCell Current = getCell(CELLID_CURPRICE);
		GridCell  ChangeRate = getCell(CELLID_CHANGERATE);

		if (Sign == null)
			return;
		
		GridDataCell dataCellSign = data.getDataCell(Sign);
		if (dataCellSign == null)
			return;
		byte attrData = (byte) CtlCommon.getStateFluct(dataCellSign.getSign());
		dataCellSign.setAttrData(attrData);

		GridDataCell dataCellCur = data.getDataCell(Current);
		if (dataCellCur != null)
			dataCellCur.setAttrData(attrData);

		GridDataCell dataCellrate = data.getDataCell(ChangeRate);
		if (dataCellrate != null)
			dataCellrate.setAttrData(attrData);
	}
	
	@Override
	public void destroy(){
		// The base class is torn down first. After this, setCellId and getCell throw on the nulled
		// arrays, and setDataWithArray returns at once because rowMemoIndexes is null.
		super.destroy();
		cellIds = null;
		bodyCells = null;
		if (rowMemoIndexes != null){
			rowMemoIndexes.clear();
			rowMemoIndexes = null;
		}
		if (items != null){
			for(InterestRequestItem item : items){
				if (item != null)
					item.destroy();
			}
			items.clear();
			items = null;

		}
		m_sMarketGubunCellID = null;;
		m_sItemCodeCellID = null;;
		m_arrMaskCells = null;;
		m_sFluctBitCellID = null;;
		m_sRatioCellID = null;;
		m_sFluctAmtCellID = null;;
		m_sCurrentCellID = null;;
		m_sTitleCellID = null;;
		m_sTimeCellID = null;
		m_sNewsCellID = null;
		m_sOfferCellID = null;
		m_sBidCellID = null;
		m_sOpenCellID = null; 
		m_sHighCellID = null;
		m_sLowCellID = null;
	}
	@Override
	public void createAdapter()
	{
		// The adapter gets this grid, the shared data manager and the base scroll listener;
		// getAdapter casts m_oAdapter back to IntrAdapter.
		m_oAdapter = new IntrAdapter(this,m_oDataMgr,scrollListener);
	}	
	public void setCurGroupKeyWithType(int type,String keyData){
		curCategoryType = type;
		try {
			// After destroy rowMemoIndexes is null; the catch keeps that exception from escaping,
			// so the group lookup below still runs.
			rowMemoIndexes.clear();
		}catch(Exception ent){
			ent.printStackTrace();
		}
		// The rows of the group named by keyData are loaded and their quotes requested.
		InterestGroupData group = InterestDataManager.getInstance().getInterestGroupDataFromKey(keyData);
		// An unknown key leaves the rows that are already shown as they are.
		if (group != null)
			setGroupData(group);
	}

	/**
	 * Fills the grid with the rows of a watch-list group (memo rows and items, in group order) and
	 * requests the group's quotes; the reply fills the item rows through updateOutputData.
	 */
	public void setGroupData(InterestGroupData group){
		// A nonzero memoType makes a memo row. Average price and held quantity are copied as raw
		// strings and cleaned up in setDataWithArray; group.childData must not be null.
		ArrayList<InterestRequestItem> data = new ArrayList<InterestRequestItem>();
		for (InterestItemData itemData : group.childData) {
			InterestRequestItem item = new InterestRequestItem();
			item.setIsMemo(itemData.memoType != 0);
			item.setMemoCaption(itemData.memoCaption);
			item.setItemcode(itemData.itemcode);
			item.setAvgPrice(itemData.sAVprice);
			item.setBuyBalance(itemData.sHaveQty);
			data.add(item);
		}
		setDataWithArray(data);
		// The rows are laid out before the request so that the reply has rows to fill.
		InterestDataManager.getInstance().requestData(m_oFormMgr.getDataManager(), group);
	}
	
	public void setDataWithArray(ArrayList<InterestRequestItem> data){
		// Returns without storing data after destroy or while no data manager exists.
		if (rowMemoIndexes == null || m_oDataMgr == null)
			return;
		
		this.items = data;
		
		rowMemoIndexes.clear() ;
		int nSize = items == null ? 0 : items.size();

		GridDataRow dataRow;
		// Drops every old row, then creates nSize cleared rows that the loop fills by index.
		m_oDataMgr.setRowCount(0);
		m_oDataMgr.setClearRowCount(nSize, false);
		
		// With an empty list the body is refreshed at once; the freeze, scroll and notify steps at
		// the end still run.
		if (nSize == 0) 
			thinNotifyBodyList();
				
		// index of the memo row that the following item rows belong to
		int keyIndex = -1; 
		
		// Example: items [memo, itemX, itemY, memo, itemZ] give rowMemoIndexes [0, 0, 3]; an item
		// that comes before any memo adds -1.
		for (int i = 0; i < nSize; i++) {
			dataRow = m_oDataMgr.getData(i);
			
			InterestRequestItem item  = items.get(i);
			
			Boolean isMemo = item.isMemo();
			dataRow.setMemo(isMemo);
			if (isMemo) {
				dataRow.setMemoData(item.getMemoCaption());
				keyIndex = i; 
			} else {
				rowMemoIndexes.add(keyIndex);
				// Null values become empty strings; otherwise text matching the pattern is removed
				// and the rest trimmed.
				String avgPrice = "";
				String buyBalance = "";
				if (item.getAvgPrice() != null)
					avgPrice = item.getAvgPrice().replaceAll(const_.S1(2293), "").trim();
				if (item.getBuyBalance() != null)
					buyBalance = item.getBuyBalance().replaceAll(const_.S1(2294), "").trim();
				// The trimmed code goes into the update-key cell, which setKeyData later rewrites
				// on replies; a null item code would throw here.
				dataRow.setData(bodyCells[CELLID_UPDATEKEY], item.getItemCode().trim(), true);
				dataRow.setData(bodyCells[CELLID_SELLPRICE], avgPrice, true);
				dataRow.setData(bodyCells[CELLID_SELLVOLUMN], buyBalance, true);
			}
		}
		// Once all rows are filled, the freeze area is refreshed, the list moves to the first row
		// after its header, and the adapter redraws.
		setFreezeData();
		m_oBodyList.setSelectionAfterHeaderView();
		m_oAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Reformats numeric text for one market code. Codes in the first group are cut at the decimal
	 * point and printed as a long, codes in the second group are parsed as a float and printed
	 * with another pattern, and any other code or a null or empty input returns "". Text still
	 * non-numeric after stripping throws NumberFormatException.
	 */
	public String getDataByMarket(String market,String data){  
		if (market == null || data == null)
			return "";
		
		if (market.equals("") || data.equals("") )
			return "";
		
		// Text matching the pattern is removed before parsing.
		data = data.replaceAll(const_.S1(2264), "").trim();
		
		 if ( market.equals(const_.S1(2265))
				|| market.equals(const_.S1(2266))
				|| market.equals(const_.S1(2267))
				|| market.equals(const_.S1(2268))
				|| market.equals(const_.S1(2269))
				|| market.equals(const_.S1(2270))
				|| market.equals(const_.S1(2271))
				|| market.equals(const_.S1(2272))
				|| market.equals(const_.S1(2273))){
			// This truncates rather than rounds: "1234.9" becomes "1234", and "-12.5" becomes
			// "-12".
			int nDot = data.indexOf('.');
			if (nDot != -1)
				data = data.substring(0,nDot);
			long per = Long.parseLong(data);
			data = String.format(const_.S1(2292), per);
		} else if (market.equals(const_.S1(2274))
				|| market.equals(const_.S1(2275))
				|| market.equals(const_.S1(2276))
				|| market.equals(const_.S1(2277))
				|| market.equals(const_.S1(2278))
				|| market.equals(const_.S1(2279))
				|| market.equals(const_.S1(2280))
				|| market.equals(const_.S1(2281))
				|| market.equals(const_.S1(2282))

				|| market.equals(const_.S1(2283))
				|| market.equals(const_.S1(2284))
				|| market.equals(const_.S1(2285))
				|| market.equals(const_.S1(2286))
				|| market.equals(const_.S1(2287))
				|| market.equals(const_.S1(2288))
				|| market.equals(const_.S1(2289))
				|| market.equals(const_.S1(2290))
				){
			float per = Float.parseFloat(data);
			data = String.format(const_.S1(2291), per);
		} else
			return "";
		return data;
	}
	
	/**
	 * Run after every full reply. For every row it reformats each mask cell by that row's market
	 * value and writes the result back, so a row whose market value is empty or not recognized
	 * gets "" in each mask cell. Unlike updateRealMask it never looks up the market from the item
	 * code.
	 */
	public void updateMaskInfo() {
		if (m_sMarketGubunCellID == null || m_arrMaskCells == null)
			return;
		 GridCell cellMarketGubun = getBodyCellFromID(m_sMarketGubunCellID);
		if (cellMarketGubun == null)
			return;
		
		 String gubun ;
		 GridDataRow rowData;
		 int rowCount = m_oDataMgr.getSize();
		for (int i = 0; i < rowCount; i++) {
			rowData = m_oDataMgr.getData(i);
			gubun = rowData.getData(cellMarketGubun);

			for (int k = 0; k < m_arrMaskCells.length; k++) {
				// The id is resolved again for each row; ids that match no body cell are skipped.
				GridCell cellMask = getBodyCellFromID(m_arrMaskCells[k]);
				if (cellMask == null)
					continue;
				String data = rowData.getData(cellMask);

				data = getDataByMarket(gubun, data);
				// Every mask cell except the change-amount cell is blanked when its formatted text
				// equals either of two fixed strings.
				if (!m_arrMaskCells[k].equals(m_sFluctAmtCellID)) {
					if (data.equals(const_.S1(2309))
							|| data.equals(const_.S1(2310)))
						data = "";
				}
				rowData.setData(cellMask, data, true);
			}
		}
	}
	
	
	/**
	 * Adds a suffix picked by the market value to the title text, then colors the title. Each call
	 * first sets a fixed color, then one of two configured colors for two groups of market values.
	 * Rows with other values keep the fixed color.
	 */
	public void updateTitleColor(GridDataRow data,int nRow) {
		if (m_sTitleCellID == null ||m_sMarketGubunCellID==null ||m_sItemCodeCellID==null)
			return;

		GridCell cellName = getBodyCellFromID(m_sTitleCellID);
		GridCell cellGubun = getBodyCellFromID(m_sMarketGubunCellID);
		GridCell cellItemCode = getBodyCellFromID(m_sItemCodeCellID);
		if (cellName == null || cellGubun == null	|| cellItemCode == null)
			return;

		GridDataCell dataCellTitle = data .getDataCell(cellName);
		if (dataCellTitle == null)
			return;
		String orgTitle = data.getData(cellName);
		String itemCode;
		if (orgTitle == null || orgTitle.equals(""))
			return;
		String marketGubun = data.getData(cellGubun);

		// itemCode here starts as the title text and only gets a suffix appended.
		itemCode = orgTitle;
		// The two title colors are read from ConfigUtil on every call, each with a default.
		String tColorMain = ConfigUtil.getString(const_.S1(2327), const_.S1(2328));

		String tColorKosdaq = ConfigUtil.getString(const_.S1(2329), const_.S1(2330));
		ConfigUtil.getBoolean(const_.S1(2331), false);
		ConfigUtil.getBoolean(const_.S1(2332), false);

		if (marketGubun.equals(const_.S1(2333))) {
			itemCode = itemCode + const_.S1(2334);
		} else if (marketGubun.equals(const_.S1(2335))) {
			itemCode = itemCode + const_.S1(2336);
		} else if (marketGubun.equals(const_.S1(2337))) {
			itemCode = itemCode + const_.S1(2338);
		}

		dataCellTitle.setData(itemCode);
		// The fixed color is set first so a row whose market value changed does not keep a color
		// from an earlier market.
		dataCellTitle.setFgColor(const_.S1(2339));

		if (marketGubun.equals(const_.S1(2340)) || marketGubun.equals(const_.S1(2341))
				|| marketGubun.equals(const_.S1(2342))) {
			dataCellTitle.setFgColor(tColorMain);
		} else if (marketGubun.equals(const_.S1(2343)) || marketGubun.equals(const_.S1(2344))
				|| marketGubun.equals(const_.S1(2345))) {
			dataCellTitle.setFgColor(tColorKosdaq);
		}
	}
	
	public void updateAlrimIcon(GridDataRow data, int nRow){
		if (m_sTimeCellID == null || m_sNewsCellID == null|| m_sItemCodeCellID==null)
		return;

		GridCell cellTime = getBodyCellFromID(m_sTimeCellID);
		GridCell cellNews = getBodyCellFromID(m_sNewsCellID);
		GridCell cellItemCode = getBodyCellFromID(m_sItemCodeCellID);

		if (cellTime == null || cellNews == null || cellItemCode == null)
			return;
		data.getData(cellItemCode);
	}

	
	/**
	 * Empty current-price or change-amount cells leave the ratio as it is. Other non-numeric text
	 * makes parseDouble throw.
	 */
	public void updateFluctRatio(GridDataRow data) {
		if (m_sCurrentCellID == null || m_sFluctBitCellID == null
				|| m_sFluctAmtCellID == null || m_sRatioCellID == null)
			return;
		// Cells are resolved on each call, so a setter called later takes effect on the next row.
		GridCell colCur = getBodyCellFromID(m_sCurrentCellID);
		GridCell colFluctBit = getBodyCellFromID(m_sFluctBitCellID);
		GridCell colFluctAmt = getBodyCellFromID(m_sFluctAmtCellID);
		GridCell colFluctRatio = getBodyCellFromID(m_sRatioCellID);
		if (colCur == null || colFluctBit == null || colFluctAmt == null
				|| colFluctRatio == null)
			return;
		String tCurPrc = data.getData(colCur);
		String tFluctBit = data.getData(colFluctBit);
		String tFluctPrc = data.getData(colFluctAmt);
		double dCur, dPreCur;
		if (tCurPrc == null || tFluctPrc == null)
			return;
		String curPrc = tCurPrc.replaceAll(const_.S1(2297), "").trim();
		String fluctPrc = tFluctPrc.replaceAll(const_.S1(2298), "").trim();
		if (curPrc.length() == 0 || fluctPrc.length() == 0)
			return;
		dCur = Double.parseDouble(curPrc);
		dPreCur = Double.parseDouble(fluctPrc);
		// When both values are zero, a fixed ratio string is written and no division is done.
		if (dCur == 0 && dPreCur == 0) {
			data.setData(colFluctRatio, const_.S1(2299));
			return;
		}
		// derive the previous price from the current price and the change amount
		if (tFluctBit.equals(const_.S1(2300)) || tFluctBit.equals(const_.S1(2301))
				|| tFluctBit.equals(const_.S1(2302)) || tFluctBit.equals(const_.S1(2303))) {
			// Example: current 10500 with change 500 under a sign of the first group gives
			// previous 10000 and ratio (10500-10000)/10000*100 = 5; current 9500 under the second
			// group gives previous 10000 and -5; any other sign makes previous equal current and
			// the ratio 0.
			dPreCur = dCur - dPreCur;
		} else if (tFluctBit.equals(const_.S1(2304)) || tFluctBit.equals(const_.S1(2305))
				|| tFluctBit.equals(const_.S1(2306)) || tFluctBit.equals(const_.S1(2307))) {
			dPreCur = dCur + dPreCur;
		} else {
			dPreCur = dCur;
		}
		// If the derived previous price is 0, this double division gives Infinity or NaN instead
		// of throwing.
		double dRet = (dCur - dPreCur) / dPreCur * 100;
		String tRatio = String.format(const_.S1(2308), dRet);
		data.setData(colFluctRatio, tRatio);
	}


	
	public void updateWarningItem() {
		// Enabled only through setWarning.
		if (!m_isWarning)
			return;

		GridCell colName = getCell(CELLID_ITEMNAME);
		GridCell colManage = getCell(CELLID_MANAGE);
		GridCell colAlarm = getCell(CELLID_ALERT);
		if (colName == null || colName == null || colAlarm == null)
			return;
		int rowC = m_oDataMgr.getSize();
		GridDataRow dataRow;
		for (int j = 0; j < rowC; j++) {
			dataRow = m_oDataMgr.getData(j);
			String tManage = dataRow.getData(colManage);
			String tAlarm = dataRow.getData(colAlarm);
			GridDataCell dataCell = dataRow.getDataCell(colName);

			// Each row starts from the column's own color, so a row whose flags cleared goes back
			// to it. The manage flag wins over the alarm values, and the first alarm value wins
			// over the second.
			String tcolor = colName.getFgColor();
			if (tManage.equals(const_.S1(2346))) {
				tcolor = const_.S1(2347);
			}
			else if (tAlarm.equals(const_.S1(2348))) {
				tcolor =const_.S1(2349);
			} else if (tAlarm.equals(const_.S1(2350))) {
				tcolor = const_.S1(2351);
			}
			dataCell.setFgColor(tcolor);
		}

	}
	
	
	public void calcRealBalance(GridDataRow dataRow){
		GridCell colBalance = getCell(CELLID_SELLVOLUMN);
		GridCell colBuyPrice = getCell(CELLID_SELLPRICE);
		GridCell colCurPrice = getCell(CELLID_CURPRICE);
		// Unlike calcBalanceData(), an empty balance or buy price returns before the delegate
		// clears the result cells, so that row keeps its earlier gain/loss and earn-ratio text.
		if (colBalance == null || colBuyPrice == null || colCurPrice == null)	return;
		
		String tBalance = dataRow.getData(colBalance);
		if (tBalance == null || tBalance.length()==0)	return;
		
		String tBuyPrice = dataRow.getData(colBuyPrice);
		if (tBuyPrice == null || tBuyPrice.length() == 0) return;
		
		calcBalanceData(dataRow.getData(colCurPrice), tBalance, tBuyPrice, dataRow);
	}
	
	public void setBidCell(String cellid) {
		m_sBidCellID = cellid;
	}
	
	public void setCalcPriceAttr(boolean isCalcPriceAttr) {
		m_isCalcPriceAttr = isCalcPriceAttr;
	}
	
	public void setCurrentCell(String cellid) {
		m_sCurrentCellID = cellid;
	}



	public void setWarning(String split) {
		// Warning colors are on only when split equals one fixed string; a null split throws.
		m_isWarning = split.equals(const_.S1(2296));
	}

	
	@Override
	public void doIntrScrollEvent(int nScrollIndex) {
		// An index past the item entries, or no list at all, hides the caption; nScrollIndex
		// indexes rowMemoIndexes directly.
		if (m_oTopMemo == null || nScrollIndex < 0
				|| nScrollIndex >= rowMemoIndexes.size() || items == null)

		{
			if (m_oTopMemo != null)
				m_oTopMemo.setVisibility(View.INVISIBLE);
			return;
		}

		int nKeyIndex = rowMemoIndexes.get(nScrollIndex);
		// An item with no memo row above it has -1, so the caption is hidden.
		if (nKeyIndex < 0) {
			if (m_oTopMemo != null)
				m_oTopMemo.setVisibility(View.INVISIBLE);
			return;
		}

		InterestRequestItem item = items.get(nKeyIndex);
		if (item == null)
			return;

		// At index 0 the caption stays hidden while layout row 0 is missing or its top is exactly
		// 0.
		if (nScrollIndex == 0) {
			GridLayoutRow layoutRow = this.getLayoutRow(0);
			if (layoutRow == null || layoutRow.getTop() == 0) {
				m_oTopMemo.setVisibility(View.INVISIBLE);
				return;
			}
		}

		// The caption is shown only when the update-key cell is mapped; otherwise its visibility
		// is left as it was.
		if (item.isMemo() && getCellid(CELLID_UPDATEKEY) != null) {
			m_oTopMemo.setVisibility(View.VISIBLE);
			m_oTopMemo.setText(item.getMemoCaption());
		}
	}

	@Override
	public boolean isMemoUse(){
		// Reports false to the base grid whatever rows are loaded.
		return false;
	}
	
	@Override
	public void initAfterCreate() 
	{
		// The base setup runs first, then the group whose key is InterestDataManager.strCurGKey is
		// loaded with the category type kept so far (-1 unless it was set earlier).
		super.initAfterCreate();	
		// Shows the current watch-list group.
		setCurGroupKeyWithType(curCategoryType, InterestDataManager.strCurGKey);
	}
	
	public IntrAdapter getAdapter()
	{
		// The cast relies on createAdapter above having made an IntrAdapter.
		return (IntrAdapter) m_oAdapter;
	}
	

	public void setItemCodeCell(String colId) 	{
		m_sItemCodeCellID = colId;
	}

	public void setMarketCell(String colId) 	{
		m_sMarketGubunCellID = colId;
	}

	public void setTitleCell(String colId) 		{
		m_sTitleCellID = colId;
	}

	public void setFluctBitCell(String colId) 	{
		m_sFluctBitCellID = colId;
	}

	public void setFluctAmtCell(String colId) 	{
		m_sFluctAmtCellID = colId;
	}

	public void setRatioCell(String colId) 	{
		m_sRatioCellID = colId;
	}

	public void setNeedMask(String split)  {
		if (m_arrMaskCells != null)
			m_arrMaskCells = null;
		// The ids replace any earlier list; a null split throws.
		m_arrMaskCells = split.split(const_.S1(2295));
	}

	public void setTimeCell(String colId) 	{
		m_sTimeCellID = colId;
	}

	public void setNewsCell(String colId) {
		m_sNewsCellID = colId;
	}

	public void setOfferCell(String colId)		{
		m_sOfferCellID = colId;
	}

	public void setOpenCell(String colId)		{
		m_sOpenCellID = colId;
	}

	public void setHighCell(String colId) 	{
		m_sHighCellID = colId;
	}

	public void setLowCell(String colId) 	{
		m_sLowCellID = colId;
	}

	
	public GridCell getCell(int cellID)
	{
		// Returns null for a slot that was never mapped; cellID must be below CELLID_LEN.
		return bodyCells[cellID];
	}
	
	public String getCellData(GridCell column,int row){
		int nSize = m_oDataMgr.getSize();
		// A row outside 0..size-1 gives "" instead of throwing.
		if (row < 0 || row >= nSize) return "";
		return m_oDataMgr.getData(row).getData(column);
	}
	
	public String getCellid(int cellID)
	{
		return cellIds[cellID];
	}
	@Override
	public void updateGridLayouts(){
		// After the base layout, the floating caption gets the grid's width and the height from
		// m_oInfoCol.getSumHeight(0), with a top margin of that same height. This runs only when
		// both m_oTopMemo and m_oTop exist.
		super.updateGridLayouts();
	    if (m_oTopMemo == null || m_oTop == null) 
			return;
		int w = this.getLayoutParams().width;
		int h = m_oInfoCol.getSumHeight(0);
		ViewGroup.MarginLayoutParams params = new FixedLayout.LayoutParams(w, h);
		params.setMargins(0, h, 0, 0);
		m_oTopMemo.setLayoutParams(params);
	 }
	
	@Override
	public void setUpdateRealData(GridDataRow dataRow){
		// Masking runs first, so updateFluctRatio parses the reformatted text of the current-price
		// and change-amount cells.
		updateRealMask(dataRow);
		updateFluctRatio(dataRow);
	}
	
	/**
	 * Single-row form of updateMaskInfo for real-time data. When the row has no market value, one
	 * is looked up from the item code, and no blanking step is done.
	 */
	public void updateRealMask(GridDataRow dataRow) {
		if (m_sMarketGubunCellID == null
				|| m_sItemCodeCellID == null || m_arrMaskCells == null)
			return;
		GridCell ColMarketGubun = getBodyCellFromID(m_sMarketGubunCellID);
		GridCell colItemCode = getBodyCellFromID(m_sItemCodeCellID);

		if (ColMarketGubun == null || colItemCode == null)
			return;
		String gubun = dataRow.getData(ColMarketGubun);
		String itemCode = dataRow.getData(colItemCode);

		// no market type in the row: look it up from the (normalized) item code
		if (gubun == null || gubun.equals("")) {

			// A two-character code starting with A to D has that letter swapped for a fixed prefix
			// string; then six fixed codes map to other codes before ItemMaster.getMarketType is
			// asked. A null item code throws here.
			if (itemCode.length() == 2) {
				char c = itemCode.charAt(0);

				switch (c) {
				case 'A':
					itemCode = const_.S1(2314) + itemCode.substring(1);
					break;
				case 'B':
					itemCode = const_.S1(2313) + itemCode.substring(1);
					break;
				case 'C':
					itemCode = const_.S1(2312) + itemCode.substring(1);
					break;
				case 'D':
					itemCode = const_.S1(2311) + itemCode.substring(1);
					break;
				}
			}

			if (itemCode.equals(const_.S1(2315))) {
				itemCode = const_.S1(2316);
			} else if (itemCode.equals(const_.S1(2317))) {
				itemCode = const_.S1(2318);
			} else if (itemCode.equals(const_.S1(2319))) {
				itemCode = const_.S1(2320);
			} else if (itemCode.equals(const_.S1(2321))) {
				itemCode = const_.S1(2322);
			} else if (itemCode.equals(const_.S1(2323))) {
				itemCode = const_.S1(2324);
			} else if (itemCode.equals(const_.S1(2325))) {
				itemCode = const_.S1(2326);
			}
			gubun = ItemMaster.getMarketType(itemCode);

		}

		// With no market value even after the lookup, the row is left unformatted.
		if (gubun == null || gubun.equals(""))
			return;
		String data;
		for (int i = 0; i < m_arrMaskCells.length; i++) {
			GridCell cellMask = getBodyCellFromID(m_arrMaskCells[i]);
			if (cellMask == null)
				continue;
			data = dataRow.getData(cellMask);

			data = getDataByMarket(gubun, data);
			dataRow.setData(cellMask, data, true);
		}
	}
	
	@Override
	public boolean updateOutputData(UpdateDataInfo updateInfo){
		// The base class fills the rows first; all rows are then reformatted, and true is returned
		// whatever the base returned.
		super.updateOutputData(updateInfo);
		updateMaskInfo();
		return true;
	}
	
	public void calcBalanceData() {
		GridCell colBalance = getCell(CELLID_SELLVOLUMN);
		GridCell colBuyPrice = getCell(CELLID_SELLPRICE);
		GridCell colCurPrice = getCell(CELLID_CURPRICE);
		if (colBalance == null || colBuyPrice == null || colCurPrice == null)
			return;
		// Each row's gain/loss and earn-ratio cells are cleared by the per-row method even when
		// that row lacks a balance or buy price.
		final int rowC = m_oDataMgr.getSize();
		GridDataRow dataRow;
		for (int i = 0; i < rowC; i++) {
			dataRow = m_oDataMgr.getData(i);
			String tBalance = dataRow.getData(colBalance);
			String tBuyPrice = dataRow.getData(colBuyPrice);
			calcBalanceData(dataRow.getData(colCurPrice), tBalance, tBuyPrice, dataRow);
		}

	}
	
	/**
	 * Example: current 12000, buy 10000 and balance 3 give a difference of 2000, gain/loss "6000"
	 * and ratio "20.0"; on a tablet the buy-money cell gets "30000". A zero or empty input leaves
	 * only the cleared cells, and non-numeric text makes Double.valueOf throw.
	 */
	public void calcBalanceData(String curData, String balance, String buyPrice, GridDataRow dataRow) {
		dataRow.setData(getCell(CELLID_GAINLOSS), "", true);
		dataRow.setData(getCell(CELLID_EARNRATIO), "", true);

		if (curData == null || curData.equals("") || balance == null || balance.equals("") 
				|| buyPrice == null	||	buyPrice.equals(""))
			return;

		double real = Double.valueOf(curData);
		double buy = Double.valueOf(buyPrice);
		double bal = Double.valueOf(balance);
		if (real == 0 || bal == 0 || buy == 0)
			return;
		real = real - buy;
		// new BigDecimal(double) keeps the exact binary value, so a product with a fractional part
		// can print with many digits.
		BigDecimal val2 = new  BigDecimal(real * bal);
		dataRow.setData(getCell(CELLID_GAINLOSS), val2.toString(), true);
		dataRow.setData(getCell(CELLID_EARNRATIO), String.valueOf((real / buy) * 100), true);
		if (SystemUtil.isTablet()){
		val2 = new BigDecimal(buy * bal);
		dataRow.setData(getCell(CELLID_BUYMONEY), val2.toString(), true);
		}
		
	}
	
	
	public void setDataClear(){
		// The item objects are dropped from the list without destroy being called.
		if (items != null)
			items.clear();
		rowMemoIndexes.clear();
		m_oDataMgr.setRowCount(0);
		thinNotifyBodyList();
	}
	
	@Override
	public void setUpdateOutputData(GridDataRow data,int nRow){
		// Key data comes first so that the memo flag and item code are in place before the title,
		// ratio and alert steps read the row.
		setKeyData(data, nRow);
		updateTitleColor(data,nRow);
		updateFluctRatio(data);
		updateAlrimIcon(data,nRow);
	}
	
	public void setKeyData(GridDataRow data,int nRow){
		// Rows are matched to items by the same index; rows past the list are left alone.
		if (items == null || nRow >= items.size() )
			return;
		
		InterestRequestItem item = items.get(nRow);
		if (item == null)
			return;
		boolean isMemo = item.isMemo();
		data.setMemo(isMemo);
		if (isMemo)
			data.setMemoData(item.getMemoCaption());
		
		// Item rows get their code written again and flagged as changed. Memo rows, and every row
		// while the update-key cell is unmapped, take the else branch.
		if (!isMemo && getCellid(CELLID_UPDATEKEY) != null ){
			GridDataCell dataCell = data.getDataCell(getCell(CELLID_UPDATEKEY));
			if (dataCell != null){
				dataCell.setChangedData(true);
				dataCell.setData(item.getItemCode());
			}
		}else {
			// memo header shown on top of the list while scrolling
			if (m_oTopMemo == null){
				// The floating caption is created once, on the first row that takes the else
				// branch. On tablets its left padding gets 20 more pixels.
				m_oTopMemo = new TextView(getContext());
				int w = this.getLayoutParams().width;
				int h = m_oInfoCol.getSumHeight(0);
				ViewGroup.MarginLayoutParams params = new FixedLayout.LayoutParams(w, h);
				params.setMargins(0, h, 0, 0);
				if (SystemUtil.isTablet()){
					m_oTopMemo.setPadding(Util.calcResize(10, 1) + 20, Util.calcResize(4, 0), 0, Util.calcResize(4, 0));
				}
				else{
					m_oTopMemo.setPadding(Util.calcResize(10, 1), Util.calcResize(4, 0), 0, Util.calcResize(4, 0));
				}
				m_oTopMemo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				m_oTopMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
				m_oTopMemo.setTypeface(ResourceManager.getFont());
				m_oTopMemo.setBackgroundColor(ResourceManager.getColor(190));
				m_oTopMemo.setTextColor(ResourceManager.getColor(191));
				this.addView(m_oTopMemo,params);
				// The freeze layout is raised so it is drawn above the caption that was just
				// added.
				if (m_oFreezeLayout != null)
					m_oFreezeLayout.bringToFront();
			}
		}
	}
	
	public int getCurCategoryType(){
		return curCategoryType;
	}
	
	@Override
	public void onChangeScreenSize(Point old, Point now, boolean Changed){
		// Width, height, padding and text size are applied again with the same rules used when
		// setKeyData creates the caption.
		super.onChangeScreenSize(old, now, Changed);
		
		if (m_oTopMemo == null)
			return;
		
		int w = this.getLayoutParams().width;
		int h = m_oInfoCol.getSumHeight(0);
		ViewGroup.MarginLayoutParams params = new FixedLayout.LayoutParams(w, h);
		params.setMargins(0, h, 0, 0);
		if (SystemUtil.isTablet()){
			m_oTopMemo.setPadding(Util.calcResize(10, 1) + 20, Util.calcResize(4, 0), 0, Util.calcResize(4, 0));
		}
		else{
			m_oTopMemo.setPadding(Util.calcResize(10, 1), Util.calcResize(4, 0), 0, Util.calcResize(4, 0));
		}
		m_oTopMemo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		m_oTopMemo.setLayoutParams(params);
	}
	
    /**
     * Sets rowC cleared rows without writing any cell data and without changing items, so
     * setKeyData still matches rows by the current list.
     */
    public void preUpdateTablet(int rowC){
   	 rowMemoIndexes.clear();
   	 m_oDataMgr.setClearRowCount(rowC,false);
   	 setFreezeData();
   	 m_oBodyList.setSelectionAfterHeaderView();
   	 m_oAdapter.notifyDataSetChanged();
    }
	
}
