/*
 * Builds the Eurex page of a search dialog: a strip of four checkable tabs above either a ListView
 * of futures items or an option board laid out as a ladder of strike rows. For the options tab,
 * setItemTable makes one OptionRowView per distinct strike in ItemMaster.m_arrEurexOptionList and
 * records each strike's row in rowIndexMap. updateAtmPrices and setItemInfo then place a tappable
 * marker in the call or put cell whose price-name index, looked up in priceIndexMap, is accepted.
 * inits drives the setup: base inits, then initObject (builds the views and opens tab 1), then
 * initEventListener. Tapping a marker or a list row stores the item in dialog.m_oItemCode and
 * closes the dialog, while tapping a header column advances selectedPriceIndex and redraws the
 * board.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.dialog.tabheader.CustomHorizontalScrollView;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode_FuOpt;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.StringDecryptor;

/**
 * Implements the voice-result callback so the dialog can push matched items straight into the
 * list; inits registers it on the dialog.
 */
public class SearchingEurex extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
	private final String className = this.getClass().getName();
	/**
	 * Items behind the current ListView adapter; onItemClick indexes it by row position, so it
	 * must be the same list the adapter was given.
	 */
	public ArrayList<IStructItemCode> listItem = null;
	/**
	 * Only cancelled and cleared in this class, never started: a running task is cancelled with
	 * interruption before a new tab loads.
	 */
	private SearchingCode searchTask = null;

	EurexSearchAdapter listAdapter;
	public LinearLayout m_oSearchLayout;
	private FrameLayout optionPanel = null;
	private CustomHorizontalScrollView headerScrollView;
	private TextView leftEdgeArrow;
	private TextView rightEdgeArrow;
	private CheckedTextView optionTab;
	private CheckedTextView miniFutureTab;
	private CheckedTextView futureTab;
	private CheckedTextView usDollarFutureTab;
	private FrameLayout optionScrollArea = null;
	private LinearLayout rowContainer = null;
	
	/**
	 * Sizes go through Util.calcResize, called here with 1 for widths and horizontal margins and 0
	 * for heights and vertical margins.
	 */
	private int strikeCellWidth = Util.calcResize(88, 1);
	private int headerHeight = Util.calcResize(82, 0);
	private int headerBackground = ResourceManager.getColor(17);
	/**
	 * Four header price labels filled in pairs by buildPriceColumn: slots 0 and 1 sit under the
	 * left column, slots 2 and 3 under the right.
	 */
	private TextView[] priceTexts = new TextView[4];
	private int cellBackground = ResourceManager.getColor(66);
	private int cellTextColor = 0xFF000000;
	private int priceColumnWidth = Util.calcResize(224, 1);
	/**
	 * Position in distinctPriceNames of the current header selection; setItemInfo with gubun 0
	 * fills only cells whose index equals this plus one. initObject resets it to 0 and
	 * advancePriceIndex moves it.
	 */
	private int selectedPriceIndex;
	/**
	 * Picks the name pair for the header's middle labels as names[pairIndex * 2]; it is not
	 * reassigned in this class, so the first name is used.
	 */
	private int pairIndex = 0;
	/**
	 * Maps a price name (the six characters at indexes 9 to 14 of an item name) to its position in
	 * the first half of distinctPriceNames; updateAtmPrices rebuilds it.
	 */
	private HashMap<String, Integer> priceIndexMap = null;
	/**
	 * Maps a strike string from getOtpPrice to its row in rowContainer; setItemTable overwrites
	 * entries on each rebuild rather than clearing the map.
	 */
	private HashMap<String, Integer> rowIndexMap = null;
	private int rowBackground = ResourceManager.getColor(27);
	private int priceCellBackground = ResourceManager.getColor(38);
	private int secondaryCellBackground = ResourceManager.getColor(66);
	private int strikeTextColor = 0xFF000000;
	private int strikeBackground = ResourceManager.getColor(38);
	private int highlightBackground = ResourceManager.getColor(38);
	private int smallPadding = Util.calcResize(6, 0);
	private int cellPadding = Util.calcResize(10, 0);
	private int  rowHeight = Util.calcResize(62, 0);
	private ArrayList<ItemCode> optionList;
	private ScrollView rowScrollView;
	/**
	 * Row of the first at-the-money strike found by updateOptionRows; setItemTable scrolls so this
	 * row sits five rows below the top.
	 */
	private int atmRowIndex = 0;
	String atmPrice = StringDecryptor.decryptBytesVariant12(-2047427333, -1101245093, -167948210, -1643892226, new byte[0]);
	

	/**
	 * Only stores the context; views are built later in inits, once the dialog and its root view
	 * are known.
	 */
	public SearchingEurex(Context _context) {
		super();
		this.context = _context;
	}


	/**
	 * Cached child views of one list row, kept as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	class StockPresentConclusioHolder {
		public String sEngName;
		public String sKorName;
		public String sSStcd;
		public CheckedTextView sUpjongSearchMark;
		public TextView sUpjongSearchSKorName;
		public TextView sUpjongSearchsSStcd;
	}

	/**
	 * Adapter over a fixed item list; a null list shows as an empty list.
	 */
	class EurexSearchAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<IStructItemCode> items;

		public EurexSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
			this.inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant08(new byte[]{}, 138162066, -245969393, -398580838, 2043803850));
			this.items = items;
		}

		@Override
		public int getCount() {
			if (items == null)
				return 0;

			return items.size();
		}

		@Override
		public Object getItem(int position) {
			if (items == null)
				return null;

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StockPresentConclusioHolder holder = null;
			IStructItemCode mItem = this.items.get(position);
			
			// First use of a row view: inflate it, apply scaled sizes and cache its children in a
			// holder. Recycled views reuse that holder, so this sizing runs once per view.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.stock_search_row, parent, false);

				holder       = new StockPresentConclusioHolder();

				LinearLayout itemcodenameview = (LinearLayout)convertView.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams itemcodenameviewParams = (LinearLayout.LayoutParams)itemcodenameview.getLayoutParams();
				itemcodenameviewParams.height = Util.calcResize(89, 0);

				holder.sUpjongSearchMark = (CheckedTextView)convertView.findViewById(R.id.stockSearchMark);

				LinearLayout.LayoutParams markParam	= (LinearLayout.LayoutParams)holder.sUpjongSearchMark.getLayoutParams();
				// When dialog.m_isIntrType is set, the check mark is sized and shown; otherwise it
				// is removed from the layout with GONE.
				if (dialog.m_isIntrType) {
					markParam.width			= Util.calcMainResize(37, 1);
					markParam.height		= Util.calcMainResize(37, 0);
					markParam.gravity		= Gravity.CENTER;
					markParam.leftMargin	= Util.calcResize(15, 1);
					
					holder.sUpjongSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesShort(new byte[]{}, -1905650495, 1307122502)));

					itemcodenameview.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View clickedView) {
						}
					});
				} else {
					holder.sUpjongSearchMark.setVisibility(View.GONE);
				}

				holder.sUpjongSearchSKorName	= (TextView)convertView.findViewById(R.id.stockSearchSKorName);
				holder.sUpjongSearchSKorName.setSingleLine(true);
				holder.sUpjongSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));

				LinearLayout.LayoutParams searchkorParam	= (LinearLayout.LayoutParams)holder.sUpjongSearchSKorName.getLayoutParams();
				searchkorParam.height		= Util.calcMainResize(50, 0);
				searchkorParam.leftMargin	= Util.calcResize(15, 1);

				holder.sUpjongSearchsSStcd	= (TextView)convertView.findViewById(R.id.stockSearchsSStcd);

				holder.sUpjongSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));

				LinearLayout.LayoutParams searchParam	= (LinearLayout.LayoutParams)holder.sUpjongSearchsSStcd.getLayoutParams();
				searchParam.height		= Util.calcMainResize(39, 0);
				searchParam.leftMargin	= Util.calcResize(15, 1);

				// The height is set on the row itself as AbsListView params, matching the 89-unit
				// height given to the inner name view.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0)));

				convertView.setTag(holder);
			} else {
				holder = (StockPresentConclusioHolder) convertView.getTag();
			}

			// Text and check state are reset on every bind because a recycled view still carries
			// the previous item's values. The mark is checked when the dialog already holds this
			// code and market type.
			holder.sUpjongSearchsSStcd.setText(mItem.getCode());
			holder.sUpjongSearchsSStcd.setTypeface(ResourceManager.getFont());

			holder.sUpjongSearchSKorName.setText(mItem.getName());
			holder.sUpjongSearchSKorName.setTypeface(ResourceManager.getFont());
			if (dialog.isExistItemCode(mItem.getCode(), mItem.getMarketTypeCode()))
				holder.sUpjongSearchMark.setChecked(true);
			else
				holder.sUpjongSearchMark.setChecked(false);

			return convertView;
		}
	}
	
	
	/**
	 * Frame holding the fixed header row above the scrolling strike rows, with two small arrow
	 * images laid over the header's top corners. Building the scroll area also sets rowScrollView
	 * and rowContainer, which setItemTable fills later.
	 */
	private FrameLayout buildOptionPanel(Context context){
		FrameLayout v = new FrameLayout(context);
		int pad = Util.calcResize(5, 1);
		v.setPadding(pad, pad, pad, pad);

		
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		
		LinearLayout header= buildHeaderRow(context);
		optionScrollArea= buildScrollArea(context);

		content.addView(header, new LinearLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT, this.headerHeight
		));
		// Height 0 with weight 1 lets the scroll area take all the height left below the
		// fixed-height header.
		content.addView(optionScrollArea, new LinearLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f
		));

		// Indicator Edge Arrow
		int p = Util.calcResize(2, 1);
  		ImageView left = new ImageView(context);
	    left.setScaleType(ImageView.ScaleType.FIT_XY);
	    left.setPadding(p, p, p, p);
	    left.setImageDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesArrayMiddle(-83266134, 383975855, new byte[]{}, 1662572573, -1176686713)));  	
	    
	    
	    ImageView right = new ImageView(context);
	    right.setScaleType(ImageView.ScaleType.FIT_XY);
	    right.setPadding(p, p, p, p);
	    Drawable arrowDrawable = ResourceManager.getImage(StringDecryptor.decryptBytesVariant08(new byte[]{}, 2134007525, -1888677891, 230506231, 1697361734));
		// The right arrow is drawn partly transparent (alpha 150 of 255), while the left one keeps
		// full opacity.
		arrowDrawable.setAlpha(150);
	    right.setImageDrawable(arrowDrawable);  	

		// -1 is MATCH_PARENT for both width and height.
		v.addView(content, -1, -1);
		
		
		int arrowW = Util.calcResize(13, 1);
		int arrowH = Util.calcResize(13, 0);

		
		FrameLayout.LayoutParams leftLp= new FrameLayout.LayoutParams(
		    arrowW, arrowH, Gravity.TOP | Gravity.LEFT
		);
		leftLp.leftMargin= (Util.calcResize(0, 1));
		// A 41-unit top margin puts the arrows about halfway down the 82-unit header.
		leftLp.topMargin= (Util.calcResize(41, 0));

		FrameLayout.LayoutParams rightLp= new FrameLayout.LayoutParams(
		    arrowW, arrowH, Gravity.TOP | Gravity.RIGHT
		);
		rightLp.leftMargin= (Util.calcResize(0, 1));
		rightLp.topMargin= (Util.calcResize(41, 0));
		
		// Added after content so the arrows draw on top of the header.
		v.addView(left, leftLp);
		v.addView(right, rightLp);

		return v;
	}
	/**
	 * Lays out the left price column, a fixed-width strike label and the right price column, with
	 * the two side columns sharing the remaining width equally. Both columns send taps to
	 * rowClickListener; they are untagged LinearLayouts, so a tap only advances
	 * selectedPriceIndex.
	 */
	private LinearLayout buildHeaderRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(headerBackground);
		


		String leftLabel = StringDecryptor.decryptBytesVariant09(-1911240110, new byte[]{}, -289756148, 436155422, -770223547);
		
		LinearLayout leftHeader = buildPriceColumn(context, leftLabel, 0);
		leftHeader.setClickable(true);
		leftHeader.setOnClickListener(rowClickListener);
		LinearLayout rightHeader = buildPriceColumn(context,StringDecryptor.decryptBytesVariant09(1423891454, new byte[]{}, 234572701, -530741068, 66448351) , 2);
		rightHeader.setClickable(true);
		rightHeader.setOnClickListener(rowClickListener);
		
		TextView strikeHeader = createCellView(context, StringDecryptor.decryptBytesVariant09(1304495917, new byte[]{}, 2054649347, -375772753, -1363287895));
		

		row.addView(leftHeader, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
		);

		// The 1-pixel top and bottom margins let the row's header background show through as thin
		// lines.
		LinearLayout.LayoutParams strikeParams = new LinearLayout.LayoutParams(strikeCellWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0); strikeParams.setMargins(0, 1, 0, 1);
		row.addView(strikeHeader, strikeParams
		);

		row.addView(rightHeader, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
		);

		
        return row;
	}
	/**
	 * Builds a column with a label above two price labels and stores them in priceTexts[zero] and
	 * priceTexts[zero + 1]. zero must be 0 or 2 to stay inside the four-slot array.
	 */
	private LinearLayout buildPriceColumn(Context context, String label, int zero) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL); ll.setPadding(1, 1, 1, 1);

		TextView labelView = createCellView(context, label);

		priceTexts[zero] = createCellView(context, StringDecryptor.decryptBytesVariant12(-2047427333, -1101245093, -167948210, -1643892226, new byte[0]));
		priceTexts[zero + 1] = createCellView(context, StringDecryptor.decryptBytesVariant12(-2047427333, -1101245093, -167948210, -1643892226, new byte[0])); 

       

        LinearLayout pricesRow = new LinearLayout(context);
        pricesRow.setOrientation(LinearLayout.HORIZONTAL);

        
        // The 1-pixel right margin leaves a gap that shows as a divider between the two price
        // cells.
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f); p1.setMargins(0, 0, 1, 0);
        pricesRow.addView(priceTexts[zero], p1);

        
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        pricesRow.addView(priceTexts[zero+1], p2);

        // The label and the price row each get weight 1 of the column height, so each takes half.
        LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(priceColumnWidth, 0, 1f); blockParams.setMargins(0, 0, 0, 1);
        ll.addView(labelView, blockParams
        );

        ll.addView(pricesRow, new LinearLayout.LayoutParams(priceColumnWidth, 0, 1f));

        return ll;
	}

	/**
	 * Shared look for header cells: centred text in the app font, small size, fixed text and
	 * background colours.
	 */
	private TextView createCellView(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setTypeface(ResourceManager.getFont());
		tv.setTextColor(this.cellTextColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
		tv.setBackgroundColor(this.cellBackground);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		return tv;
	}

	/**
	 * Sets rowScrollView and rowContainer as side effects. setItemTable, updateOptionRows and
	 * refreshRowHighlights return early while rowContainer is null, so this must run first,
	 * through initObject and buildOptionPanel.
	 */
	private FrameLayout buildScrollArea(Context context) {
		FrameLayout container = new FrameLayout(context);
		rowScrollView= new ScrollView(context);
		rowContainer= new LinearLayout(context);
		rowContainer.setOrientation(LinearLayout.VERTICAL);
		rowScrollView.addView(rowContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		container.addView(rowScrollView, -1, -1);
		
		return container;
	}
	/**
	 * Rebuilds priceIndexMap from distinctPriceNames(optionList) and refreshes the four header
	 * price labels. With fewer than four names, both the map and the labels keep their old values.
	 * Only the first half of the names enters the map: with 9 names, 9/2 = 4, so names 0 to 3 map
	 * to themselves and items carrying names 4 to 8 are ignored by setItemInfo.
	 */
	private void updateAtmPrices() {
		if (optionList == null) return;

		ArrayList<String> names = distinctPriceNames(optionList); 
		if (names.size() < 4) return;
		if (priceIndexMap == null) priceIndexMap = new HashMap<String, Integer>();
		else priceIndexMap.clear();
		for (int i = 0; i < names.size()/2; i++){
			priceIndexMap.put(names.get(i), i);
		}
		// With pairIndex at 0, the first name goes into both middle labels, priceTexts[1] and
		// priceTexts[2].
		String leftPrice = names.get(pairIndex * 2);
		String rightPrice =  StringDecryptor.decryptBytesVariant12(-2047427333, -1101245093, -167948210, -1643892226, new byte[0]);
		// The outer labels show the name after the selected one while selectedPriceIndex + 1 is
		// under 11; for example, selectedPriceIndex 2 puts names[3] into priceTexts[0] and
		// priceTexts[3].
		if(selectedPriceIndex+1 <11){
			rightPrice = names.get(selectedPriceIndex+1);
		}

		
		priceTexts[0].setText(rightPrice);
		priceTexts[1].setText(leftPrice);
		priceTexts[2].setText(leftPrice);
		priceTexts[3].setText(rightPrice);
	}

	/**
	 * Puts each option into the row of its strike through rowIndexMap, using gubun -1 so
	 * setItemInfo draws only price-name indexes 0 and 1. Then it highlights the row of the first
	 * at-the-money option. It depends on setItemTable having built rows and rowIndexMap from the
	 * same optionList.
	 */
	private void updateOptionRows() {
		if (rowContainer == null) return;
		if (optionList == null) return;
		
		int rc = rowContainer.getChildCount(); 
		OptionRowView atmRow = null;
		boolean atmSet = false;
		
		for (int i = 0; i < optionList.size(); i++) {
			ItemCode_FuOpt oc = (ItemCode_FuOpt) optionList.get(i);
			String code = oc.getCode();
			int type = oc.getCallPutType(); 
			String price = oc.getOtpPrice(); 
			String Atm= oc.getOtpATMGubun();

			String name = oc.getName();
			// The six characters at indexes 9 to 14 are the key into priceIndexMap; a name shorter
			// than 15 characters makes substring throw StringIndexOutOfBoundsException.
			name = name.substring(9,15);
			
			Integer row = rowIndexMap.get(price);
			
			// Strikes mapped outside the current child range of rowContainer are skipped.
			if (row < 0 || row >= rc)continue;
			
			View row_view = rowContainer.getChildAt(row);
			
			if (!(row_view instanceof OptionRowView))
			    continue;
			
			OptionRowView orv = (OptionRowView) row_view;
			orv.setItemInfo(oc, type, name, -1);
			
			// Only the first option whose ATM flag equals the compared constant is taken; atmSet
			// and the atmRow null check both stop later matches.
			if (!atmSet&&Atm!=null && Atm.equals(StringDecryptor.decryptBytesVariant12(-1244190736, 1265370799, 1905878489, -1944511262, new byte[]{-77})) && atmRow == null){
				// The list position stored here is overwritten two lines below by the strike's row
				// index, which is the value the scroll in setItemTable uses.
				atmRowIndex = i; 
				atmPrice = price;
			    atmRowIndex = rowIndexMap.get(price); 
			    atmRow = orv;
			    atmSet = true;
			}

			}

		// highlight the first at-the-money strike row
		if (atmRow != null) atmRow.setBasePrice();
	}

	/**
	 * Works in two passes over optionList. The first pass resets the left call cell and the right
	 * put cell of every matched row, clearing their text, tag and background to white, so markers
	 * from the previous selection disappear. The second pass calls setItemInfo with gubun 0, which
	 * fills only items whose price-name index is selectedPriceIndex + 1.
	 */
	private void refreshRowHighlights() {
		if (rowContainer == null) return;
		if (optionList == null) return;
		
		int rc = rowContainer.getChildCount();
		
		for (int i = 0; i < optionList.size(); i++) {
			ItemCode_FuOpt oc = (ItemCode_FuOpt) optionList.get(i);

			String price = oc.getOtpPrice(); 

			Integer row = rowIndexMap.get(price);
			if (row < 0 || row >= rc)
			    continue;
			
			View row_view = rowContainer.getChildAt(row);

			if (!(row_view instanceof OptionRowView))
			    continue;
			
			OptionRowView ov = (OptionRowView) row_view;
			// Child positions are fixed by the OptionRowView constructor: 0 is leftHalf, 1 is
			// strikeCell and 2 is rightHalf. Inside each half, 0 is the bid cell and 1 the ask
			// cell, so this pass resets leftBidCell and rightAskCell.
			LinearLayout left = (LinearLayout) ov.getChildAt(0);
			TextView leftCall = (TextView) left.getChildAt(0);
			leftCall.setText(StringDecryptor.decryptBytesVariant12(-2047427333, -1101245093, -167948210, -1643892226, new byte[0]));
			// With a null tag, rowClickListener ignores taps on this cell until setItemInfo tags
			// it again.
			leftCall.setTag(null);
			leftCall.setBackgroundColor(Color.WHITE);

			LinearLayout right = (LinearLayout) ov.getChildAt(2);
			TextView rightPut = (TextView) right.getChildAt(1);
			rightPut.setText(StringDecryptor.decryptBytesVariant12(-2047427333, -1101245093, -167948210, -1643892226, new byte[0]));
			rightPut.setTag(null);
			rightPut.setBackgroundColor(Color.WHITE);
		}
		
		for (int i = 0; i < optionList.size(); i++) {
			ItemCode_FuOpt oc = (ItemCode_FuOpt) optionList.get(i);
			int type = oc.getCallPutType();
			String price = oc.getOtpPrice();
			
			String name = oc.getName();
			
			name = name.substring(9,15);
			
			Integer row = rowIndexMap.get(price);
			
			  if (row < 0 || row >= rc)
			      continue;
			  
			  View row_view = rowContainer.getChildAt(row);
			  
			  if (!(row_view instanceof OptionRowView))
			      continue;
			  
			  OptionRowView orv= (OptionRowView) row_view;
			  orv.setItemInfo(oc, type, name, 0);
		}
	}
	/**
	 * Moves selectedPriceIndex one step forward and wraps to 0 once it reaches
	 * priceIndexMap.size() - 1. With 5 entries it goes 0→1→2→3→0, so index 4 is never selected. It
	 * then redraws the header labels and the row markers.
	 */
	private void advancePriceIndex(int selectedPriceIndex) {

		if (priceIndexMap == null) return;
		this.selectedPriceIndex = selectedPriceIndex + 1;
		if ((priceIndexMap.size() - 1) <= this.selectedPriceIndex) {
			this.selectedPriceIndex = 0;
		}
		updateAtmPrices();
		refreshRowHighlights();
	}
	/**
	 * Takes the six characters at indexes 9 to 14 of each item name, in list order, and drops a
	 * name only when it equals the one directly before it. Non-adjacent repeats stay: A, A, B, A
	 * gives A, B, A. An empty input gives an empty list.
	 */
	private ArrayList<String> distinctPriceNames(ArrayList<ItemCode> scoptionList) {
		ArrayList<String> priceNmList = new ArrayList<String>();
		ArrayList<String> priceNmListTmp = new ArrayList<String>();
		
		  int k =0; 
		  int size = scoptionList.size();
		  
		  for(int i = 0; i < size; i++){
		   
			  priceNmListTmp.add(i, scoptionList.get(i).getName().substring(9,15)); 
			  // a name equal to the one just before it is skipped
			  if(i>0 && priceNmListTmp.get(i-1).equals(priceNmListTmp.get(i))){
				  continue;
			  }
			  priceNmList.add(k, priceNmListTmp.get(i)); 
			  k++; 
		  }
		  
		  return priceNmList;
		  
	}
	
	/**
	 * Returns the distinct getOtpPrice values in String order, reversed when desc is true. The
	 * order is lexicographic, so ascending "100" comes before "95".
	 */
	private ArrayList<String> sortedPrices(ArrayList<ItemCode> items, boolean desc) {
		ArrayList<String> prices = new ArrayList<String>(); 
		for (int i = 0; i < items.size(); i++) {
			ItemCode_FuOpt oc = (ItemCode_FuOpt) items.get(i); 
			String price = oc.getOtpPrice();
			
			if (!prices.contains(price))
			    prices.add(price);
			
		}
		Collections.sort(prices); 
		if (desc) Collections.reverse(prices);
		
		return prices;
	}

	/**
	 * One strike row: a left half with two cells, a fixed-width strike cell, and a right half with
	 * two cells. The cells start blank and disabled until setItemInfo fills one of them per
	 * option. refreshRowHighlights reads children by position, so it relies on the order of the
	 * addView calls below.
	 */
	private class OptionRowView extends LinearLayout {
		private TextView leftBidCell, leftAskCell, strikeCell, rightBidCell, rightAskCell; 
		private LinearLayout leftHalf, rightHalf; 
		private String price;

	    public OptionRowView(Context context, String price) { 
	    	super(context); 
	    	setOrientation(LinearLayout.HORIZONTAL);
	    	setBackgroundColor(rowBackground); 
	    	this.price = price;
		    
		    leftBidCell = createBlankCell(context);
		    leftAskCell = createBlankCell(context); 
		    rightBidCell = createBlankCell(context); 
		    rightAskCell = createBlankCell(context); 
		    strikeCell = createStrikeCell(context, price); 
		    // Replaces the priceCellBackground that createStrikeCell set with strikeBackground.
		    strikeCell.setBackgroundColor(strikeBackground);
		
		    leftHalf = new LinearLayout(context);
		    leftHalf.setOrientation(LinearLayout.HORIZONTAL); 
		    LinearLayout.LayoutParams lb = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f); 
		    // The 1-pixel margins here and on the halves let the row background show as grid lines
		    // between cells.
		    lb.setMargins(0, 0, 1, 0); 
		    
		    leftHalf.addView(leftBidCell, lb); 
		    leftHalf.addView(leftAskCell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		    LinearLayout.LayoutParams leftP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		    leftP.setMargins(1, 0, 1, 1); addView(leftHalf, leftP);

		    LinearLayout.LayoutParams strP = new LinearLayout.LayoutParams(strikeCellWidth, LinearLayout.LayoutParams.MATCH_PARENT); strP.setMargins(0, 0, 0, 1);
		    addView(strikeCell, strP);
		
		    rightHalf = new LinearLayout(context); 
		    rightHalf.setOrientation(LinearLayout.HORIZONTAL); 
		    LinearLayout.LayoutParams rb = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f); 
		    rb.setMargins(0, 0, 1, 0);
		    
		    rightHalf.addView(rightBidCell, rb); 
		    rightHalf.addView(rightAskCell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		    LinearLayout.LayoutParams rightP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f); 
		    rightP.setMargins(1, 0, 1, 1); 
		    addView(rightHalf, rightP); 
	    
	    }
	    /**
	     * Also writes black into the outer strikeTextColor field before using it.
	     */
	    private TextView createStrikeCell(Context context, String price){
	    	TextView tv = new TextView(context);
	    	tv.setTypeface(ResourceManager.getFont());
			strikeTextColor = 0xFF000000;
			tv.setTextColor(strikeTextColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
			tv.setBackgroundColor(priceCellBackground);
			tv.setGravity(Gravity.CENTER);
			tv.setText(price);
			tv.setFocusable(false); 
			return tv;
	    }
	    /**
	     * Starts disabled with no text; setItemInfo enables it and gives it a tag only when an
	     * option lands in this cell.
	     */
	    private TextView createBlankCell(Context context) { 
			TextView tv = new TextView(context); 
			tv.setEnabled(false);
			tv.setFocusable(true);
			tv.setBackgroundColor(priceCellBackground);
			return tv; 
		}

		/**
		 * Marks the at-the-money strike with a dark grey background and white text.
		 */
		public void setBasePrice() { 
			for (int i = 0; i < 4; i++) {
			}
		    strikeCell.setBackgroundColor(Color.rgb(84, 89, 100)); 
		    strikeCell.setTextColor(0xFFFFFFFF);
		}

		/**
		 * Fills one cell of this row for option oc; the price argument is the name slice used as
		 * the priceIndexMap key. Names missing from the map leave the row unchanged.
		 */
		public void setItemInfo(ItemCode oc, int type, String price, int gubun) {
			 if (priceIndexMap == null || !priceIndexMap.containsKey(price)) { 
				 return;
			 }
	    
		    int cellIndex = priceIndexMap.get(price); 
		    TextView target = null; int bg; int color;
		    // gubun -1 accepts only indexes 0 and 1, and any other gubun accepts only
		    // selectedPriceIndex + 1. Because that value is at least 1, the gubun-0 path always
		    // reaches the else branch below.
		    if(gubun == -1){ if(cellIndex >= 2 || cellIndex >= 11){ return; } }else{ if(cellIndex != selectedPriceIndex+1){ return; } }
		    // Index 0 sends type 2 to the left ask cell with colour 6 and any other type to the
		    // right bid cell with colour 7. Other indexes send type 2 to leftBidCell and others to
		    // rightAskCell; for example, index 1 with type 3 lands in rightAskCell.
		    if (cellIndex==0) { if(type ==2){ target = leftAskCell; color = ResourceManager.getColor(6); } else { target = rightBidCell; color = ResourceManager.getColor(7); } }
		    else{if(type ==2){ target = leftBidCell; color = ResourceManager.getColor(6); } else { target =rightAskCell; color = ResourceManager.getColor(7); } }
		    target.setTextColor(color); 
		    target.setTypeface(ResourceManager.getFont()); 
		    target.setText(StringDecryptor.decryptBytesVariant08(new byte[]{}, 517375146, 1125331780, 1825862989, -1044807417));
		    target.setGravity(Gravity.CENTER); 
		    target.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(8));

		    CtlStateDrawable drawable= new CtlStateDrawable(); 
		    drawable.setDrawable(new ColorDrawable(Color.LTGRAY), new ColorDrawable(priceCellBackground), null);
		    target.setEnabled(true); target.setBackgroundDrawable(drawable);
		    
		    // Grey when the dialog already holds this code and market type, white otherwise.
		    if (dialog.isExistItemCode(oc.getCode(), oc.getMarketTypeCode())) { 
		    	bg = Color.rgb(200,200,200); 
		    } else { 
		    	bg = 0xFFFFFFFF; 
		    }
		    
			target.setBackgroundColor(bg);
			target.setPadding(0, cellPadding, 0, cellPadding); 
			// The tag is what rowClickListener returns as the selection.
			target.setTag(oc); 
			target.setClickable(true); 
			target.setOnClickListener(rowClickListener);
			}
	}
	/**
	 * Tab 1 shows the option board and rebuilds it through setItemTable. Tabs 2 to 4 show the list
	 * with a copy of the matching ItemMaster list, and any other number does nothing. The caller
	 * must uncheck the other tabs first, as tabClickListener does.
	 */
	private void selectTab(int tabNum) {
		ArrayList<IStructItemCode> items;

		switch (tabNum) {
		case 1: {
			optionTab.setChecked(true);
			listView.setVisibility(ListView.GONE);
			optionPanel.setVisibility(View.VISIBLE);
			this.setItemTable();
			return;
		}
		case 2: {
			miniFutureTab.setChecked(true);
			listView.setVisibility(ListView.VISIBLE);
			optionPanel.setVisibility(View.GONE);
			// A copy, so listItem and the adapter hold their own list rather than ItemMaster's.
			items = new ArrayList<IStructItemCode>(ItemMaster.m_arrEurexMiniFutureList);
			break;
		}
		case 3: {
			futureTab.setChecked(true);
			listView.setVisibility(ListView.VISIBLE);
			optionPanel.setVisibility(View.GONE);
			items = new ArrayList<IStructItemCode>(ItemMaster.m_arrEurexFutureList);
			break;
		}
		case 4: {
			usDollarFutureTab.setChecked(true);
			listView.setVisibility(ListView.VISIBLE);
			optionPanel.setVisibility(View.GONE);
			items = new ArrayList<IStructItemCode>(ItemMaster.m_arrEurexUsaDollarFutureList);
			break;
		}
		default:
			return;
		}

		listSetAdapter(items);
	}

	/**
	 * Unchecks all four tabs before selectTab checks the chosen one, and cancels a running search
	 * so it cannot act after the tab changes.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View tab) {
			optionTab.setChecked(false);
			miniFutureTab.setChecked(false);
			futureTab.setChecked(false);
			usDollarFutureTab.setChecked(false);

			if (searchTask != null) {
				if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
					searchTask.cancel(true);
				}

				searchTask = null;
			}

			if (tab == optionTab) {
				selectTab(1);
			} else if (tab == miniFutureTab) {
				selectTab(2);
			} else if (tab == futureTab) {
				selectTab(3);
			} else if (tab == usDollarFutureTab) {
				selectTab(4);
			}
		}
	};
	/**
	 * Shared by the header columns and the option cells. A LinearLayout advances the price index
	 * and then, having no tag, returns. A cell tagged with an ItemCode by setItemInfo becomes the
	 * dialog's selection and closes the dialog; blank or cleared cells have a null tag and do
	 * nothing.
	 */
	View.OnClickListener rowClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View tab) {
			if(tab instanceof LinearLayout){
				advancePriceIndex(selectedPriceIndex);
			}
			
			// The cast assumes that any tag set on these views is an ItemCode, which setItemInfo
			// guarantees.
			ItemCode mItem = (ItemCode) tab.getTag();
			if (mItem == null)
				return;

			dialog.m_oItemCode = mItem;
			dialog.CloseSearchDlg();
    	}
	};

	/**
	 * Creates the four tabs with the same selected and unselected images, each wrapped in its own
	 * CtlStateDrawable, at 163 units wide with 10-unit gaps. It sets the tab fields that selectTab
	 * and tabClickListener use, so it must run before either of them.
	 */
	public View makeHeadAddButton() {
		LinearLayout tab = new LinearLayout(context);
		tab.setOrientation(LinearLayout.HORIZONTAL);
		
		Drawable sel = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesArrayMiddle(752866276, -522608069, new byte[]{}, 433477981, 1798645458), true); Drawable unSel = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(-429685943, -459792804, new byte[]{}, 1140744217), true);
		
		optionTab = new CheckedTextView(context); 
		CtlStateDrawable cSDraw1 = new CtlStateDrawable(); 
		cSDraw1.setDrawable(sel, unSel,sel); 
		optionTab.setBackgroundDrawable(cSDraw1);
		optionTab.setText(StringDecryptor.decryptBytesVariant06(-910737716, 201974817, new byte[]{}, 1570359626)); 
		optionTab.setGravity(Gravity.CENTER);
		optionTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1)); 
		optionTab.setTypeface(ResourceManager.getFont()); 
		
		CtlStateColor cSColor = new CtlStateColor(); 
		CtlStateColor.setColorWithView(optionTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		miniFutureTab = new CheckedTextView(context); 
		CtlStateDrawable cSDraw2 = new CtlStateDrawable(); 
		cSDraw2.setDrawable(sel, unSel, sel);
		miniFutureTab.setBackgroundDrawable(cSDraw2);
		miniFutureTab.setText(StringDecryptor.decryptBytesVariant04(new byte[]{}, 2028174074, -1174237380, 343875826)); 
		miniFutureTab.setGravity(Gravity.CENTER);
		miniFutureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2)); 
		miniFutureTab.setTypeface(ResourceManager.getFont());
		
		CtlStateColor cSColor2 = new CtlStateColor(); 
		CtlStateColor.setColorWithView(miniFutureTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		futureTab = new CheckedTextView(context); 
		CtlStateDrawable cSDraw3 = new CtlStateDrawable(); cSDraw3.setDrawable(sel, unSel, sel); 
		futureTab.setBackgroundDrawable(cSDraw3); 
		futureTab.setText(StringDecryptor.decryptBytesVariant09(-872782906, new byte[]{}, -1913127596, 466183358, 959587788)); 
		futureTab.setGravity(Gravity.CENTER);
		futureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1)); 
		futureTab.setTypeface(ResourceManager.getFont());
		
		CtlStateColor cSColor3 = new CtlStateColor(); 
		CtlStateColor.setColorWithView(futureTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		usDollarFutureTab = new CheckedTextView(context); 
		CtlStateDrawable cSDraw4 = new CtlStateDrawable(); 
		cSDraw4.setDrawable(sel, unSel, sel); 
		usDollarFutureTab.setBackgroundDrawable(cSDraw4); 
		usDollarFutureTab.setText(StringDecryptor.decryptBytesVariant11(-292021721, -1678353363, -722754504, new byte[]{}, 811623531)); 
		usDollarFutureTab.setGravity(Gravity.CENTER);
		usDollarFutureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1)); 
		usDollarFutureTab.setTypeface(ResourceManager.getFont());
		
		CtlStateColor cSColor4 = new CtlStateColor(); 
		CtlStateColor.setColorWithView(usDollarFutureTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		LinearLayout.LayoutParams tabParams1 = new LinearLayout.LayoutParams( Util.calcResize(163, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams tabParams2 = new LinearLayout.LayoutParams( Util.calcResize(163, 1), Util.calcResize(45, 0)); tabParams2.leftMargin = Util.calcResize(10, 1);
		
		LinearLayout.LayoutParams tabParams3 = new LinearLayout.LayoutParams( Util.calcResize(163, 1), Util.calcResize(45, 0)); tabParams3.leftMargin = Util.calcResize(10, 1);
		LinearLayout.LayoutParams tabParams4 = new LinearLayout.LayoutParams( Util.calcResize(163, 1), Util.calcResize(45, 0)); tabParams4.leftMargin = Util.calcResize(10, 1);
		
		tab.addView(optionTab, tabParams1); 
		tab.addView(miniFutureTab, tabParams2); 
		tab.addView(futureTab, tabParams3); 
		tab.addView(usDollarFutureTab, tabParams4);
		
		optionTab.setOnClickListener(tabClickListener); 
		miniFutureTab.setOnClickListener(tabClickListener); 
		futureTab.setOnClickListener(tabClickListener); 
		usDollarFutureTab.setOnClickListener(tabClickListener);
		
		// Options is the tab checked at start, matching the selectTab(1) call at the end of
		// initObject.
		optionTab.setChecked(true);
		return tab;
	}

	/**
	 * Replaces the dialog's input bar with a horizontally scrolling tab strip and edge arrows. It
	 * then binds the list view, builds the option panel from ItemMaster.m_arrEurexOptionList and
	 * opens the options tab.
	 */
	public void initObject() {
		FrameLayout inputLayout = (FrameLayout) view.findViewById(R.id.inputLayout); inputLayout.removeAllViews();
		inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1970206457, -1183033605, 1893243243)));

		LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
		headerParams.height = Util.calcMainResize(75, 0);
		FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(Util.calcResize(1000, 1),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		inputParams.topMargin = Util.calcResize(11, 0);
		
		headerScrollView = new CustomHorizontalScrollView(context);
		headerScrollView.setHorizontalScrollBarEnabled(false); 
		headerScrollView.setHorizontalFadingEdgeEnabled(false);
		
		View m_oHorizontalScrollViewChild = makeHeadAddButton();

		headerScrollView.addView(m_oHorizontalScrollViewChild, inputParams);

		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT); scrollParams.leftMargin = Util.calcResize(15, 1); 
		scrollParams.rightMargin = Util.calcResize(15, 1);

		inputLayout.addView(headerScrollView, scrollParams);

		leftEdgeArrow = new TextView(context);
		leftEdgeArrow.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1323349574, -942916919, 1316395064)));
		FrameLayout.LayoutParams leftEdgeArrowParams = new FrameLayout.LayoutParams(
				Util.calcResize(15, 1), Util.calcResize(20, 0));
		
		leftEdgeArrowParams.gravity = Gravity.LEFT;
		leftEdgeArrowParams.topMargin = Util.calcResize(25, 0);
		leftEdgeArrowParams.leftMargin = Util.calcResize(10, 1);

		rightEdgeArrow = new TextView(context);
		rightEdgeArrow.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1484874984, -1384268635, -1903802744)));
		FrameLayout.LayoutParams rightEdgeArrowParams = new FrameLayout.LayoutParams(Util.calcResize(15, 1),
				Util.calcResize(20, 0));
		rightEdgeArrowParams.topMargin = Util.calcResize(25, 0);
		rightEdgeArrowParams.rightMargin = Util.calcResize(10, 1);
		rightEdgeArrowParams.gravity = Gravity.RIGHT;

		inputLayout.addView(leftEdgeArrow, leftEdgeArrowParams);
		inputLayout.addView(rightEdgeArrow, rightEdgeArrowParams);

		// LEFT hides the left arrow and shows the right one; RIGHT shows the left arrow, hides the
		// right one and returns early; NONE shows both. Any other direction throws
		// IllegalArgumentException.
		headerScrollView.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
			@Override
			public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION direction) {
				if (direction == CustomHorizontalScrollView.DIRECTION.LEFT) {
					leftEdgeArrow.setVisibility(View.INVISIBLE);
				} else if (direction == CustomHorizontalScrollView.DIRECTION.RIGHT) {
					leftEdgeArrow.setVisibility(View.VISIBLE);
					rightEdgeArrow.setVisibility(View.INVISIBLE);
					return;
				} else if (direction == CustomHorizontalScrollView.DIRECTION.NONE) {
					leftEdgeArrow.setVisibility(View.VISIBLE);
				} else {
					throw new IllegalArgumentException(StringDecryptor.decryptBytesVariant11(1527396456, 55100309, 613932413, new byte[]{}, 1892178300));
				}

				rightEdgeArrow.setVisibility(View.VISIBLE);
			}
		});

		listView = (ListView) view.findViewById(R.id.eurexSearchListView);
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237))); listView.setDividerHeight(1);
		FrameLayout searchItemBody = (FrameLayout) view.findViewById(R.id.search_body);
		// Reset before selectTab(1) builds the board, so the board opens on the first price
		// column.
		this.selectedPriceIndex = 0;
		boolean isLand = Util.isLandscape();
		
		// The same list reference as ItemMaster, not a copy, so later changes to that list show up
		// at the next setItemTable.
		optionList = ItemMaster.m_arrEurexOptionList;
		
		optionPanel = buildOptionPanel(context);

		// Landscape and portrait each hold the option panel as the only child; they differ only in
		// orientation and in which axis gets the weight.
		if (isLand) { 
			LinearLayout content = new LinearLayout(context); 
			content.setOrientation(LinearLayout.HORIZONTAL); 
			content.addView(optionPanel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)); 
			searchItemBody.addView(content, new FrameLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)); }
		else {
			LinearLayout content = new LinearLayout(context); 
			content.setOrientation(LinearLayout.VERTICAL); 
			content.addView(optionPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)); 
			searchItemBody.addView(content, new FrameLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)); 
		} 
		// Needs listView, optionPanel and the tab fields created above.
		selectTab(1);

	}

	/**
	 * Uses listView from initObject and reads listItem by position, so a row tap selects the item
	 * at that index of the current list.
	 */
	public void initEventListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
				IStructItemCode mItem = listItem.get(position);
				dialog.m_oItemCode = mItem;
				dialog.CloseSearchDlg();
			}
		});
	}

	public void initDisplay() {
		if (!dialog.m_isIntrType) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
				}
			}, 100);
		}
	}

	/**
	 * The base inits runs first to provide dialog and view, which the listener registration and
	 * initObject both use.
	 */
	@Override
	public void inits(SearchingDialog context, View view) {
		super.inits(context, view);

		this.dialog.setOnVoiceResultListener(this);
		releaseListView();

		initObject();
		initEventListener();
		initDisplay();
	}

	/**
	 * Drops the references to the list and the search task without cancelling the task.
	 */
	@Override
	protected void releaseListView() {

		super.releaseListView();

		listItem = null;
		searchTask = null;
	}

	/**
	 * Same as listSetAdapter except that the new adapter is not kept in listAdapter.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> item) {
		if (this.listItem != null) {
			this.listItem = null;
		}

		this.listItem = item;

		EurexSearchAdapter mCodeViewAdapter = new EurexSearchAdapter(context, item);

		this.listView.setAdapter(mCodeViewAdapter);
	}

	public void listSetAdapter(ArrayList<IStructItemCode> item) {
		if (this.listItem != null) {
			this.listItem = null;
		}

		this.listItem = item;

		listAdapter = new EurexSearchAdapter(context, item);

		this.listView.setAdapter(listAdapter);
	}

	public void keypadOff() {
		return;
	}

	/**
	 * Replaces the list contents only; it does not switch tabs or change which panel is visible.
	 */
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> _o) {
		this.listSetAdapter(_o);
	}
	/**
	 * Clears the rows and builds one OptionRowView per distinct strike in descending string order,
	 * records each strike's row in rowIndexMap, then refreshes the header labels and places the
	 * markers. The scroll is posted so it runs after layout and puts the ATM row five rows below
	 * the top; for example, atmRowIndex 8 scrolls by 3 * rowHeight.
	 */
	public void setItemTable(){
		if (rowContainer != null) {
			rowContainer.removeAllViews();

			
			if (optionList != null) {
				//행사 가격을 기준으로 맵 생성 (가격,인덱스)
				ArrayList<String> prices = sortedPrices(optionList, true);
				if (rowIndexMap == null) rowIndexMap = new HashMap<String, Integer>(); 
				for (int i = 0; i < prices.size(); i++) { 
					String price = prices.get(i);
					OptionRowView row = new OptionRowView(context, price); 
		            rowContainer.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight); 
		            rowIndexMap.put(prices.get(i), i);
				}
				updateAtmPrices(); 
				updateOptionRows();
				}
		}
		rowScrollView.post(new Runnable() { @Override public void run() { rowScrollView.setScrollY((atmRowIndex - 5) * rowHeight); } });
	}
	
}
