/*
 * Builds the futures search pane of a SearchingDialog and fills its result list from the static
 * lists in ItemMaster. The pane has a scrolling row of market filter tabs, a base-asset selector,
 * a spread toggle and a non-typing input box above a ListView. The fields marketType, spreadMode
 * and baseCode together decide which ItemMaster list reloadList copies or filters into listItem,
 * which FutureSearchAdapter then shows. Call inits first: it takes the dialog and root view,
 * resets state, builds the controls, and only then attaches the listeners that use them. Tapping a
 * row either hands the item back to the dialog and closes it, or, in the dialog's interest mode,
 * registers or unregisters the item through IntrManager. A BaseListDialog popup lists the base
 * assets for market types 5 to 7 and writes the chosen one back into baseCode.
 */
package com.evsario.corelib.dialog.search;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.control.itemcode.StockSearchDialog;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.dialog.tabheader.CustomHorizontalScrollView;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Implementing the voice-result listener lets the dialog push a finished voice search straight
 * into the list through onVoiceResult, which inits registers on the dialog.
 */
public class SearchingFuture extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {

	private final String className = getClass().getName();

	/**
	 * Holds the adapter most recently installed by listSetAdapter; listSearchSetAdapter installs
	 * its own adapter without updating this field.
	 */
	private FutureSearchAdapter futureAdapter;
	/**
	 * Backs the ListView. The item click handler indexes it by row position, so it must always be
	 * the same list the current adapter was built from. It stays null until the first reloadList
	 * or listSetAdapter call.
	 */
	public ArrayList<IStructItemCode> listItem = null;
	public EditText m_oInputBox;					// 검색 입력창
	public LinearLayout m_oSearchLayout;
	/**
	 * At most one search runs at a time. A text change or a tab click cancels a running task and
	 * drops the reference before anything else happens.
	 */
	private SearchingCode searchTask;				// 종목검색시 사용
	/**
	 * Text of the last search that was started; afterTextChanged returns early when the new text
	 * equals it, so an unchanged text never starts a second search.
	 */
	private String lastSearchText = StringDecryptor.decodeDataFirstThreeKeys(new byte[0], 1824714220, -1481886237, -2004774849);			// 이전 검색문자열

	// 필터관련 컨트롤 및 변수들
	private CheckedTextView futureTab;				// 선물 검색 필터
	private CheckedTextView miniFutureTab;			// 미니선물 검색 필터
	private CheckedTextView krx300Tab;				// 300지수 검색 필터
	private CheckedTextView kosdaq150Tab;			// kosdaq 150 필터
	private CheckedTextView stockFutureTab;			// 주식선물 필터
	private CheckedTextView commodityTab;			// 상품선물 필터
	private CheckedTextView sectorTab;				// 섹터선물 필터
	private CheckedTextView eurostockTab;			// 유로스탁스 필터

	/**
	 * Read by reloadList, setBaseSelectorVisible and BaseListDialog.setBaseListAdaptor.
	 * releaseListView resets it to 1, and a value outside 1 to 8 makes reloadList return without
	 * touching the list.
	 */
	private int marketType = 1;						// 1(선물), 2(미니선물), 3(KRX300), 4(kosdaq150), 5(주식선물), 6(상품선물), 7(섹터선물), 8(유로스탁)

	// 기초자산 선택시 추가컨트롤
	private FrameLayout baseButtonLayout;			// 기초자산 선택 버튼
	private TextView baseNameText;
	private TextView baseCheckView;
	/**
	 * Together with rightEdgeArrow, shown or hidden by the scroll view's edge callback in
	 * initObject to hint that more tabs lie off screen.
	 */
	private TextView leftEdgeArrow;					// 스크롤 가능 표시 왼쪽
	private TextView rightEdgeArrow;				// 스크롤 가능 표시 오른쪽

	// spread
	private boolean spreadMode = false;
	/**
	 * initObject reads this once to decide whether the spread toggle is added at all; the height
	 * rules in setBaseSelectorVisible and updateInputLayout read it on every call.
	 */
	private boolean spreadVisible = true;
	private ImageView spreadToggleIcon;				// 스프레드 표시 아이콘
	private LinearLayout spreadToggleLayout;		// 스프레드 선택버튼

	// 좌우 스크롤이 가능한 뷰
	private CustomHorizontalScrollView scrollView;
	/**
	 * For market types 5 to 7, reloadList keeps only items whose code characters at index 1 and 2
	 * equal this value. It is set from the first base asset when the selector is shown, from a
	 * BaseListDialog row click, and from the first two characters of a code picked in
	 * BaseAssetSearchDialog.
	 */
	private String baseCode = StringDecryptor.decodeDataFirstThreeKeys(new byte[0], 1824714220, -1481886237, -2004774849);
	/**
	 * Null until the base button is first clicked, and replaced by a new dialog on every click.
	 * setBaseSelectorVisible and the search callback check it for null before use.
	 */
	private BaseListDialog baseListDialog = null;

	/**
	 * Whatever adapter BaseListDialog.listBaseSetAdapter created last; it is null before that.
	 * afterTextChanged hands it to the search task.
	 */
	private BaseAssetAdapter baseAssetAdapter;

	/**
	 * Heights in design units, scaled by Util.calcMainResize before they are written into the
	 * input layout's params. The pane grows to expandedHeight for the base or spread row and to
	 * inputHeight when the input box is also visible.
	 */
	private final int collapsedHeight = 82; // 기초자산 선택버튼과 스프레드 버튼이 없을 때의 레이아웃 높이
	private final int expandedHeight = 138; // 기초자산 선택버튼 또는 스프레드 버튼이 있을 때의 레이아웃 높이
	private final int inputHeight = 210; // Input 창이 보일 때의 높이

	/**
	 * Only keeps the context. Views, dialog and listeners do not exist until inits runs.
	 */
	public SearchingFuture(Context context) {
		this.context = context;

	}

	/**
	 * 키워드에 맞는 종목 위치로 리스트를 이동시키는 클릭 리스너
	 */
	private View.OnClickListener createSearchClickListener(final String keyword) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A keyword equal to one fixed string scrolls the list back to the first row. Any
				// other keyword scrolls to the first item whose name matches it, and a miss (-1)
				// leaves the scroll position as it is.
				if (keyword != null && keyword.equals(StringDecryptor.decodeDataLastThreeKeys(110343091, -220005464, 954226281, new byte[0]))) {
					listView.setSelectionFromTop(0, 0);
				} else {
					int nIndex = findItemIndex(keyword);
					if (nIndex >= 0) {
						listView.setSelectionFromTop(nIndex, 0);
					}
				}
			}
		};
	}

	/**
	 * Upper-cases the text, builds a pattern from it with Util.makeFirstCharRegex, and returns the
	 * index of the first item whose name contains a match, since find() is used rather than
	 * matches(). For example, with three items where only the second matches, it returns 1. A null
	 * or empty listItem gives -1.
	 */
	final int findItemIndex(String strText) {

		Pattern oPattern = Pattern.compile(Util.makeFirstCharRegex(strText.toUpperCase()));
		if (listItem != null && listItem.size() != 0) {
			for(int i = 0 ; i < listItem.size() ; i++){
				if (oPattern.matcher(listItem.get(i).getName()).find()){
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Showing the selector expands the input area, resets the label, then takes the first entry of
	 * the base list for the current market as the default base, setting both baseCode and the
	 * label. Hiding it collapses the area only when the spread toggle is hidden as well, because
	 * that toggle shares the same row.
	 */
	private void setBaseSelectorVisible(boolean isShow) {
		if (isShow) {
			baseButtonLayout.setVisibility(View.VISIBLE);
			FrameLayout inputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
			LinearLayout.LayoutParams lpInput = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
			lpInput.height = Util.calcMainResize((expandedHeight), 0);

			// The label is reset before the switch so that, when the market's base list is null or
			// empty, it does not keep the previous market's base name.
			baseNameText.setText(StringDecryptor.decodeDataFirstThreeKeys(new byte[0], 1824714220, -1481886237, -2004774849));

			switch (marketType) {
				case 5: //주식선물
					// For example, with marketType 5 and a base list [A, B], baseCode becomes A's
					// stock base code, so the next reloadList shows only A's futures. An open
					// BaseListDialog is refilled so it lists this market's bases.
					if (ItemMaster.m_arrStockFutureBaseList != null && ItemMaster.m_arrStockFutureBaseList.size() > 0 ) {
						ItemCode code = ItemMaster.m_arrStockFutureBaseList.get(0);
						baseCode = code.getStockBaseCode();
						baseNameText.setText(code.getName());
						if (baseListDialog != null) {
							baseListDialog.setBaseListAdaptor();
						}
					}
					break;
				case 6: //상품선물
					if (ItemMaster.m_arrCommoditySpotsList != null && ItemMaster.m_arrCommoditySpotsList.size() > 0 ) {
						ItemCode code = ItemMaster.m_arrCommoditySpotsList.get(0);
						baseCode = code.getStockBaseCode();
						baseNameText.setText(code.getName());
						if (baseListDialog != null) {
							baseListDialog.setBaseListAdaptor();
						}
					}
					break;
				case 7: //섹터선물
					if (ItemMaster.m_arrSectorFutrueBaseList != null && ItemMaster.m_arrSectorFutrueBaseList.size() > 0 ) {
						ItemCode code = ItemMaster.m_arrSectorFutrueBaseList.get(0);
						baseCode = code.getStockBaseCode();
						baseNameText.setText(code.getName());
						if (baseListDialog != null) {
							baseListDialog.setBaseListAdaptor();
						}
					}
					break;
				default:
					break;
			}
		} else {
			baseButtonLayout.setVisibility(View.GONE);
			// With the base row gone but the spread toggle still shown, the height stays at
			// expandedHeight.
			if (spreadVisible == false) {
				// 스프레드 버튼을 보이지 않는 경우에만 높이를 줄인다.
				FrameLayout inputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
				LinearLayout.LayoutParams lpInput = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
				lpInput.height = Util.calcMainResize(collapsedHeight, 0);
			}
		}
	}

	/**
	 * Passing true shows the input box and grows the area to inputHeight; passing false hides the
	 * box and falls back to the expanded or collapsed height. Only the stockFutureTab branch of
	 * tabClickListener passes true. The false branch reads baseButtonLayout's visibility, so
	 * setBaseSelectorVisible must run first.
	 */
	private void updateInputLayout(boolean isCheck) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((FrameLayout) view.findViewById(R.id.inputLayout)).getLayoutParams();

		if (isCheck) {
			m_oInputBox.setVisibility(View.VISIBLE);
			layoutParams.height = Util.calcMainResize((inputHeight),0);

			switch(marketType){
				case 5:
				case 6:
				case 7:
					break;
			}

		} else {
			// For example, a tap on futureTab with spreadVisible true gives calcMainResize(138);
			// with spreadVisible false and the base row hidden it gives calcMainResize(82).
			layoutParams.height = (baseButtonLayout.getVisibility() == View.VISIBLE || spreadVisible) 
					? Util.calcMainResize((expandedHeight), 0) : Util.calcMainResize((collapsedHeight), 0);
			m_oInputBox.setVisibility(View.GONE);
		}
	}

	// 시장 구분 탭 버튼들
	public View makeFutureAddButton() {

		// Creates all eight filter tabs as CheckedTextViews and assigns them to the tab fields,
		// which tabClickListener compares by identity. Each tab gets its own CtlStateDrawable
		// built from the two shared images, plus a CtlStateColor with the same two text colours,
		// so the checked state changes how it looks.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		// Both images are loaded once and shared by every tab's state drawable; only the
		// CtlStateDrawable wrapper is created per tab.
		Drawable bg = ResourceManager.getSingleNineImage(StringDecryptor.decodeDataFourthFourKeys(1063084606, 1126387042, -588530824, new byte[]{}, -2002337929), true);
		Drawable bgSelect = ResourceManager.getSingleNineImage(StringDecryptor.decodeDataLastFourKeys(-1546064599, -1919987691, 1617298936, 1807309858, new byte[]{}), true);

		// 선물
		futureTab = new CheckedTextView(context);
		CtlStateDrawable cs1 = new CtlStateDrawable();
		cs1.setDrawable(bg, bgSelect, bg);
		futureTab.setBackgroundDrawable(cs1);
		futureTab.setText(StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, -542579339, 1282861190, 669082242, 1841597165));
		futureTab.setGravity(Gravity.CENTER);
		futureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		futureTab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc1 = new CtlStateColor();
		csc1.setColorWithView(futureTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

		// 미니선물
		miniFutureTab = new CheckedTextView(context);
		CtlStateDrawable cs2 = new CtlStateDrawable();
		cs2.setDrawable(bg, bgSelect, bg);
		miniFutureTab.setBackgroundDrawable(cs2);
		miniFutureTab.setText(StringDecryptor.decodeDataSecondTwoKeys(2044718720, new byte[]{}, -75988378));
		miniFutureTab.setGravity(Gravity.CENTER);
		miniFutureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		miniFutureTab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc2 = new CtlStateColor();
		csc2.setColorWithView(miniFutureTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

		// KRX300
		krx300Tab = new CheckedTextView(context);
		CtlStateDrawable cs3 = new CtlStateDrawable();
		cs3.setDrawable(bg, bgSelect, bg);
		krx300Tab.setBackgroundDrawable(cs3);
		krx300Tab.setText(StringDecryptor.decodeDataSecondTwoKeys(-385133096, new byte[]{}, -1953593769));
		krx300Tab.setGravity(Gravity.CENTER);
		krx300Tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		krx300Tab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc3 = new CtlStateColor();
		csc3.setColorWithView(krx300Tab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

		// kosdaq150
		kosdaq150Tab = new CheckedTextView(context);
		CtlStateDrawable cs4 = new CtlStateDrawable();
		cs4.setDrawable(bg, bgSelect, bg);
		kosdaq150Tab.setBackgroundDrawable(cs4);
		kosdaq150Tab.setText(StringDecryptor.decodeDataSecondFourKeys(-1245805307, new byte[]{}, -833244911, 607903070, 2132811712));
		kosdaq150Tab.setGravity(Gravity.CENTER);
		kosdaq150Tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		kosdaq150Tab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc4 = new CtlStateColor();
		csc4.setColorWithView(kosdaq150Tab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

		// 주식선물
		stockFutureTab = new CheckedTextView(context);
		CtlStateDrawable cs5 = new CtlStateDrawable();
		cs5.setDrawable(bg, bgSelect, bg);
		stockFutureTab.setBackgroundDrawable(cs5);
		stockFutureTab.setText(StringDecryptor.decodeDataLastTwoKeys(1003870463, -1624842012, new byte[]{}));
		stockFutureTab.setGravity(Gravity.CENTER);
		// stockFutureTab and commodityTab use font size -2 where the other tabs use -1.
		stockFutureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
		stockFutureTab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc5 = new CtlStateColor();
		csc5.setColorWithView(stockFutureTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

		// 상품선물
		commodityTab = new CheckedTextView(context);
		CtlStateDrawable cs6 = new CtlStateDrawable();
		cs6.setDrawable(bg, bgSelect, bg);
		commodityTab.setBackgroundDrawable(cs6);
		commodityTab.setText(StringDecryptor.decodeDataThirdThreeKeys(-751754989, -1400232666, new byte[]{}, -700138364));
		commodityTab.setGravity(Gravity.CENTER);
		commodityTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
		commodityTab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc6 = new CtlStateColor();
		csc6.setColorWithView(commodityTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

		// 섹터선물
		sectorTab = new CheckedTextView(context);
		CtlStateDrawable cs7 = new CtlStateDrawable();
		cs7.setDrawable(bg, bgSelect, bg);
		sectorTab.setBackgroundDrawable(cs7);
		sectorTab.setText(StringDecryptor.decodeDataThirdFourKeys(-702765853, 826449577, new byte[]{}, 214591930, -1602307141));
		sectorTab.setGravity(Gravity.CENTER);
		sectorTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		sectorTab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc7 = new CtlStateColor();
		csc7.setColorWithView(sectorTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

		// 유로스탁스
		eurostockTab = new CheckedTextView(context);
		CtlStateDrawable cs8 = new CtlStateDrawable();
		cs8.setDrawable(bg, bgSelect, bg);
		eurostockTab.setBackgroundDrawable(cs8);
		eurostockTab.setText(StringDecryptor.decodeDataFirstThreeKeys(new byte[]{}, 1972949996, 134685881, -1051024923));
		eurostockTab.setGravity(Gravity.CENTER);
		eurostockTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		eurostockTab.setTypeface(ResourceManager.getFont());

		CtlStateColor csc8 = new CtlStateColor();
		csc8.setColorWithView(eurostockTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		// 버튼들의 레이아웃 구성
		LinearLayout.LayoutParams futureParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));	// 선물
		LinearLayout.LayoutParams miniParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));	// 미니선물
		miniParam.leftMargin = Util.calcResize(10, 1);
		LinearLayout.LayoutParams krx300Param = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));			// 300선물
		krx300Param.leftMargin = Util.calcResize(10, 1);
		LinearLayout.LayoutParams kosdaq150Param = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));		// KOSDAQ150
		kosdaq150Param.leftMargin = Util.calcResize(10, 1);
		LinearLayout.LayoutParams stockFutureParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));	// 주식선물
		stockFutureParam.leftMargin = Util.calcResize(10, 1);
		LinearLayout.LayoutParams commodityFutureParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));	// 상품선물
		commodityFutureParam.leftMargin = Util.calcResize(10, 1);
		LinearLayout.LayoutParams sectorFutureParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));	// 섹터선물
		sectorFutureParam.leftMargin = Util.calcResize(10, 1);
		LinearLayout.LayoutParams euroStockParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));	// 유로스탁스
		euroStockParam.leftMargin = Util.calcResize(10, 1);

		//레이아웃에 버튼 추가
		layout.addView(futureTab, futureParam);						// 선물
		layout.addView(miniFutureTab, miniParam);					// 미니선물
		layout.addView(krx300Tab, krx300Param);						// KRX300
		layout.addView(kosdaq150Tab, kosdaq150Param);				// KOSDAQ150
		layout.addView(stockFutureTab, stockFutureParam);			// 주식선물
		layout.addView(commodityTab, commodityFutureParam);			// 상품선물
		// In interest mode the sector and eurostock tabs are left out of the layout. They are
		// still created and given the listener, so tabClickListener can uncheck them without a
		// null reference.
		if (!dialog.m_isIntrType) {
			layout.addView(sectorTab, sectorFutureParam);	// 섹터선물
		}
		if (!dialog.m_isIntrType) {
			layout.addView(eurostockTab, euroStockParam);	// 유로스탁스
		}
		//탭클릭이벤트 지정
		futureTab.setOnClickListener(tabClickListener);				// 선물
		miniFutureTab.setOnClickListener(tabClickListener);			// 미니선물
		krx300Tab.setOnClickListener(tabClickListener);				// KRX300
		kosdaq150Tab.setOnClickListener(tabClickListener);			// Kosdaq150
		stockFutureTab.setOnClickListener(tabClickListener);		// 주식선물
		commodityTab.setOnClickListener(tabClickListener);			// 상품선물
		sectorTab.setOnClickListener(tabClickListener);				// 섹터선물
		eurostockTab.setOnClickListener(tabClickListener);			// 유로스탁스

		// The first tab starts checked to match the initial marketType of 1.
		futureTab.setChecked(true);
		return layout;
	}

	/**
	 * Flips spreadMode, swaps the toggle icon between two images, and reloads the list so it shows
	 * the spread or plain variant. initObject attaches it to both the icon and its surrounding
	 * layout, so a tap on either one toggles the mode.
	 */
	View.OnClickListener spreadClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			String str;
			if(spreadMode){
				spreadMode = false;
				str = StringDecryptor.decodeDataThirdFourKeys(1319807490, -2053426422, new byte[]{}, 742931970, -1261127508);
				spreadToggleIcon.setBackgroundDrawable(ResourceManager.getSingleNineImage(str));
			} else {
				spreadMode = true;
				str = StringDecryptor.decodeDataFourthFourKeys(2113533677, -1544950817, 326688729, new byte[]{}, 437149104);
				spreadToggleIcon.setBackgroundDrawable(ResourceManager.getSingleNineImage(str));
			}

			reloadList();				// 스프레드 여부에 맞는 종목 목록으로 갱신
		}

	};

	/**
	 * Opens a new BaseListDialog just under the base name label. The anchor rectangle takes the
	 * label's screen position and the label's own 305 by 60 design-unit size, and the dialog is
	 * created with theme 1, left offset 0 and width 305 units.
	 */
	View.OnClickListener baseClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 기초자산 버튼 클릭시 기초자산 테이블을 여는 리스너 함수

			int[] anchorView = new int[2];
			baseNameText.getLocationOnScreen(anchorView);

			// 기초자산 테이블이 시작될 좌표 설정
			Rect anchor = new Rect();

			anchor.left = anchorView[0];
			anchor.top = anchorView[1];
			anchor.right = anchor.left + Util.calcResize(305, 1);
			anchor.bottom = anchor.top + Util.calcResize(60, 0);

			baseListDialog = new BaseListDialog(v.getContext(), 1, anchor, Util.calcResize(0, 1), Util.calcResize(305, 1));
			baseListDialog.show();

		}
	};

	// 필터 탭 클릭시 발생하는 이벤트
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		// Unchecks every tab, cancels any running search, then checks the tapped tab and sets
		// marketType. setBaseSelectorVisible must come before updateInputLayout, because the
		// latter reads the base row's visibility. reloadList comes last because it reads the
		// marketType and baseCode set just before it.
		public void onClick(View v) {
			futureTab.setChecked(false);
			miniFutureTab.setChecked(false);
			krx300Tab.setChecked(false);
			kosdaq150Tab.setChecked(false);
			stockFutureTab.setChecked(false);
			commodityTab.setChecked(false);
			sectorTab.setChecked(false);
			eurostockTab.setChecked(false);

			// Cancelling here stops results from a search started under the previous market from
			// reaching the base list.
			if (searchTask != null) {
				if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
					searchTask.cancel(true);
				}
				searchTask = null;
			}

			if (v == futureTab) { 			// 선물 탭 클릭시
				futureTab.setChecked(true);
				marketType = 1;
				setBaseSelectorVisible(false);
				updateInputLayout(false);
			} else if (v == miniFutureTab) {	// 미니선물 탭 클릭시
				miniFutureTab.setChecked(true);
				marketType = 2;
				setBaseSelectorVisible(false);
				updateInputLayout(false);
			} else if (v == krx300Tab) { 			// KRX300 탭 클릭시
				krx300Tab.setChecked(true);
				marketType = 3;
				setBaseSelectorVisible(false);
				updateInputLayout(false);
			} else if (v == kosdaq150Tab) { 		// KOSDAQ150 탭 클릭시
				kosdaq150Tab.setChecked(true);
				marketType = 4;
				setBaseSelectorVisible(false);
				updateInputLayout(false);
			} else if (v == stockFutureTab) {	// 주식선물 탭 클릭시
				// The only tab that also shows the input box, and, with commodityTab and
				// sectorTab, one of three that show the base selector.
				stockFutureTab.setChecked(true);
				marketType = 5;
				setBaseSelectorVisible(true);
				updateInputLayout(true);
			} else if (v == commodityTab) { 	// 상품선물 탭 클릭시
				commodityTab.setChecked(true);
				marketType = 6;
				setBaseSelectorVisible(true);
				updateInputLayout(false);
			} else if (v == sectorTab) { 	// 섹터선물 탭 클릭시
				sectorTab.setChecked(true);
				marketType = 7;
				setBaseSelectorVisible(true);
				updateInputLayout(false);
			} else if (v == eurostockTab) { 	// 유로스탁스 탭 클릭시
				eurostockTab.setChecked(true);
				marketType = 8;
				setBaseSelectorVisible(false);
				updateInputLayout(false);
			}
			
			reloadList();
		}
	};

	/**
	 * Builds every control inside the input layout: the tab scroll row, two edge arrows, the base
	 * button, the optional spread toggle and the input box. It then binds listView and fills it.
	 * It needs the root view from SearchingBase.inits, and initEventListener must run after it,
	 * because that method dereferences m_oInputBox and listView.
	 */
	public void initObject() {

		FrameLayout inputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
		// Clearing the layout first keeps a second inits call from stacking duplicate controls on
		// top of the old ones.
		inputLayout.removeAllViews();
		LinearLayout.LayoutParams lpInput= (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
		lpInput.height = Util.calcMainResize(expandedHeight, 0);

		/*
		 * 탭 버튼 스크롤 레이아웃 작성 -----------------
		 */
		FrameLayout.LayoutParams paramScroll = new FrameLayout.LayoutParams(Util.calcResize(1000, 1),
        		 FrameLayout.LayoutParams.WRAP_CONTENT);
        paramScroll.topMargin = Util.calcResize(11, 0);
		scrollView = new CustomHorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.addView(makeFutureAddButton(), paramScroll);
		FrameLayout.LayoutParams t = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		t.leftMargin = Util.calcResize(15, 1);
		t.rightMargin = Util.calcResize(15, 1);
		inputLayout.addView(scrollView, t);
		
		 
		/* ---------------------------------------------------------------------------- */
		// 왼쪽 edge 엣지
		leftEdgeArrow = new TextView(context);
		leftEdgeArrow.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decodeDataFirstThreeKeys(new byte[]{}, -882370323, -462571557, -435490166)));
        FrameLayout.LayoutParams left = new FrameLayout.LayoutParams(Util.calcResize(15, 1), Util.calcResize(20, 0));
        left.gravity = Gravity.LEFT;
        left.topMargin = Util.calcResize(25, 0);
        left.leftMargin = Util.calcResize(10, 1);

		// 오른쪽 edge엣지
		rightEdgeArrow = new TextView(context);
		rightEdgeArrow.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decodeDataFirstTwoKeys(new byte[]{}, 1496796818, -1127841749)));
		FrameLayout.LayoutParams right = new FrameLayout.LayoutParams(Util.calcResize(15, 1),Util.calcResize(20, 0));
        right.topMargin = Util.calcResize(25, 0);
		right.rightMargin = Util.calcResize(10, 1);
		right.gravity = Gravity.RIGHT;

        inputLayout.addView(leftEdgeArrow, left);
        inputLayout.addView(rightEdgeArrow, right);

		// At the LEFT edge the left arrow hides and the right one shows; at the RIGHT edge the
		// left arrow shows and the right one hides; NONE shows both. Any other direction throws
		// IllegalArgumentException.
		scrollView.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
			@Override
			public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION direction) {
				if (direction == CustomHorizontalScrollView.DIRECTION.LEFT) {
					leftEdgeArrow.setVisibility(View.INVISIBLE);
				} else if (direction == CustomHorizontalScrollView.DIRECTION.RIGHT) {
					leftEdgeArrow.setVisibility(View.VISIBLE);
					rightEdgeArrow.setVisibility(View.INVISIBLE);
					return;
				} else if (direction != CustomHorizontalScrollView.DIRECTION.NONE) {
					throw new IllegalArgumentException(StringDecryptor.decodeDataSecondTwoKeys(-2127869836, new byte[]{}, -1664923927));
				} else {
					leftEdgeArrow.setVisibility(View.VISIBLE);
				}
				rightEdgeArrow.setVisibility(View.VISIBLE);
			}
		});

		/* ---------------------------------------------------------------------------- */

		// 기초자산 선택버튼의 레이아웃 설정
        FrameLayout.LayoutParams baseParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        baseParam.leftMargin = Util.calcResize(17, 1);
        baseParam.topMargin = Util.calcResize(68, 0);
	    // makeBaseButton ends by calling setBaseSelectorVisible(false), so the base row starts
	    // hidden and the height can drop to collapsedHeight when the spread toggle is also hidden.
	    inputLayout.addView(makeBaseButton(), baseParam);
	    
		// The toggle is built even when spreadVisible is false, so spreadToggleIcon is never null
		// when spreadClickListener runs.
		spreadToggleLayout = new LinearLayout(context);
		spreadToggleLayout.setGravity(Gravity.CENTER_VERTICAL);
		spreadToggleIcon = new ImageView(context);
		spreadToggleIcon.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decodeDataThirdThreeKeys(647162999, -432007400, new byte[]{}, 378703261)));
		spreadToggleIcon.setOnClickListener(spreadClickListener);
		spreadToggleLayout.addView(spreadToggleIcon);
		TextView spreadToggleText = new TextView(context);
		spreadToggleText.setText(StringDecryptor.decodeDataLastThreeKeys(64768177, -884613049, -1937315348, new byte[]{}));
		spreadToggleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
		spreadToggleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		spreadToggleText.setTypeface(ResourceManager.getFont());
		spreadToggleText.setTextColor(ResourceManager.getColor(3));
		spreadToggleText.setPadding(Util.calcResize(10, 1), 0, 0, 0);
		spreadToggleLayout.setOnClickListener(spreadClickListener);
		spreadToggleLayout.addView(spreadToggleText);
		
		// 스프레드 토글 레이아웃 추가
        FrameLayout.LayoutParams spreadParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        spreadParam.gravity = Gravity.RIGHT;
        spreadParam.rightMargin = Util.calcResize(17, 1);
        spreadParam.topMargin = Util.calcResize(68, 0);
        spreadParam.height = Util.calcResize(60,0);
		if (spreadVisible) {
			inputLayout.addView(spreadToggleLayout, spreadParam);
		}
		
		
		// 입력박스 설정
		m_oInputBox = new EditText(context);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decodeDataSecondFourKeys(436190407, new byte[]{}, 931349698, -1780711288, 786345251)));
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setSingleLine();
		m_oInputBox.setHint(StringDecryptor.decodeDataSecondThreeKeys(545911968, new byte[]{}, -1811210855, 651984280));
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
		m_oInputBox.setFocusable(false);		// 비활성화
		m_oInputBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_oInputBox.setHint(StringDecryptor.decodeDataLastTwoKeys(1082762529, 11096084, new byte[0]));
				int[] anchorView = new int[2];
				m_oInputBox.getLocationOnScreen(anchorView);

				// 기초자산 테이블이 시작될 좌표 설정
				Rect anchor = new Rect();

				anchor.left = anchorView[0];
				anchor.top = anchorView[1];
				anchor.right = anchor.left + m_oInputBox.getWidth();
				anchor.bottom = anchor.top + m_oInputBox.getHeight();

				BaseAssetSearchDialog dialog = new BaseAssetSearchDialog(v.getContext(), 1, anchor, anchor.left, anchor.width());
				dialog.setOnSearchDlgResultListener(new BaseAssetSearchDialog.OnSearchDlgResultListener() {
					@Override
					public void onResult(IStructItemCode itemCode) {
						if (itemCode != null) {
							// 선택된 기초자산으로 목록 갱신
							baseCode = itemCode.getCode().substring(0, 2);
							baseNameText.setText(itemCode.getName());
							reloadList();
						}
					}
				});
				// The original hint comes back on dismiss only if the box is still empty, so typed
				// text is never hidden behind it.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						int len = m_oInputBox.getText().length();
						if (len == 0) {
							m_oInputBox.setHint(StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, 493006695, -1036547420, 1851597215, -385671386));
						}
					}
				});
				dialog.show();
			}

		});
		
        // The box is 60 units tall with its top 140 units down, so it fits only inside the
        // 210-unit inputHeight. In the shorter heights it is hidden with GONE.
        FrameLayout.LayoutParams t1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        t1.height = Util.calcMainResize(60,0);
		t1.topMargin = Util.calcMainResize(140,0);
		t1.leftMargin = Util.calcResize(15, 1);
		t1.rightMargin = Util.calcResize(15, 1);
		inputLayout.addView(m_oInputBox, t1);

		// 검색 결과 리스트

		listView = (ListView) view.findViewById(R.id.futureSearchListView);
		// A 1-pixel light grey divider separates the result rows.
		listView.setDivider(new ColorDrawable(Color.rgb(0xED, 0xED, 0xED)));
		listView.setDividerHeight(1);
		
		reloadList();
	}

	/**
	 * Market types 1 to 4 and 8 copy the whole plain or spread list, so later changes to listItem
	 * do not touch ItemMaster. Types 5 to 7 keep only items whose code characters 1 and 2 equal
	 * baseCode; for example, code "1AB23" is kept when baseCode is "AB". Every code in those lists
	 * must therefore be at least three characters long. Type 7 joins the matching volatility items
	 * first, then the sector items.
	 */
	private void reloadList() {
		ArrayList<IStructItemCode> arrList = null;
		
		switch (marketType) {
		case 1:
			if (spreadMode) {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrFutureSpreadList);
			} else {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrFutureList);
			}
			break;
		case 2:
			if (spreadMode) {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrMiniFutureSpreadList);
			} else {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrMiniFutureList);
			}
			break;
		case 3:
			if (spreadMode) {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrKRX300FutureSpreadList);
				
			} else {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrKRX300FutureList);
				
			}
			break;
		case 4:
			if (spreadMode) {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrKosDaq150SpreadList);
			} else {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrKosDaq150List);
			}
			break;
		case 5:
			arrList = new ArrayList<IStructItemCode>();
			if (spreadMode){
				for (int i=0; i<ItemMaster.m_arrStockFutureSpreadList.size(); i++){
					ItemCode item = ItemMaster.m_arrStockFutureSpreadList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
			} else {
				for (int i=0; i<ItemMaster.m_arrStockFutureList.size(); i++){
					ItemCode item = ItemMaster.m_arrStockFutureList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
			}
			break;
		case 6:
			arrList = new ArrayList<IStructItemCode>();
			if (spreadMode){
				for (int i=0; i<ItemMaster.m_arrCommodityFutureSpreadList.size(); i++){
					ItemCode item = ItemMaster.m_arrCommodityFutureSpreadList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
			} else {
				for (int i=0; i<ItemMaster.m_arrCommodityFutureList.size(); i++){
					ItemCode item = ItemMaster.m_arrCommodityFutureList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
			}
			break;
		case 7:
			arrList = new ArrayList<IStructItemCode>();
			if (spreadMode){
				for (int i=0; i<ItemMaster.m_arrVolatilityFutureSpreadList.size(); i++){
					ItemCode item = ItemMaster.m_arrVolatilityFutureSpreadList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
				for (int i=0; i<ItemMaster.m_arrSectorFutureSpreadList.size(); i++){
					ItemCode item = ItemMaster.m_arrSectorFutureSpreadList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
			} else {
				for (int i=0; i<ItemMaster.m_arrVolatilityFutureList.size(); i++){
					ItemCode item = ItemMaster.m_arrVolatilityFutureList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
				for (int i=0; i<ItemMaster.m_arrSectorFutureList.size(); i++){
					ItemCode item = ItemMaster.m_arrSectorFutureList.get(i);
					if(baseCode.equals(item.getCode().substring(1, 3))) {
						arrList.add(item);
					}
				}
			}
			break;
		case 8:
			if (spreadMode){
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrEurostockSpreadList);
			} else {
				arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrEurostockList);
			}
			break;
		default:
			return;
		}
		listSetAdapter(arrList);
	}
	
	public void initDisplay() {
		
		new Handler().postDelayed(new Runnable() {
			@Override 
			public void run() { 
        } 
		}, 100);
	}
	
	/**
	 * Adds a text watcher that starts a search for base assets, and a row click handler for the
	 * result list. It is called from inits and also from BaseListDialog.onCreate. When several
	 * watchers are attached, the first one updates lastSearchText, so the rest return early for
	 * the same text.
	 */
	public void initEventListener() {

		m_oInputBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String strText = s.toString();
				if (strText.equals(lastSearchText) == true) {
					return;
				}
				lastSearchText = strText;

				if (searchTask != null) {
					if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
						searchTask.cancel(true);
					}
					searchTask = null;
				}
				searchTask = new SearchingCode();
				// The task is set up before it runs: it is given the base-asset adapter last shown
				// in BaseListDialog, and the pattern built from the upper-cased text by
				// Util.makeRegex.
				searchTask.setSearchInMaster(false);

				searchTask.setAdapterList(baseAssetAdapter);
				String strPattern = Util.makeRegex(strText.toUpperCase());

				// If the text cannot be compiled, the exception is printed and the task still
				// runs, just without a pattern set.
				try {

					Pattern oPattern = Pattern.compile(strPattern);
					searchTask.setPattern(oPattern);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Results refill only the BaseListDialog list, not the main futures list. If the
				// dialog was never opened they are dropped.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
					@Override
					public void onSearch(ArrayList<IStructItemCode> searchResult) {
						if (baseListDialog != null){
							baseListDialog.listBaseSetAdapter(searchResult);
						}
					}
				});
				searchTask.execute(strText);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// The row position indexes listItem directly, which holds only while listItem is the list
		// the current adapter was built from.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				final IStructItemCode item = listItem.get(pos);

				// In interest mode a tap toggles whether the item is registered, using the row's
				// check mark, instead of closing the dialog.
				if (dialog.m_isIntrType) {
					final CheckedTextView ch = (CheckedTextView)view.findViewById(R.id.stockSearchMark);
					
					final IntrManager intrManager = IntrManager.getInstance();
					
					// Unregistering finds the stored index from the item code, the interest market
					// type that Setting derives from the item's market code and code, and the
					// current group key. It then deletes that entry and drops the item from the
					// dialog's selection.
					if (ch.isChecked()){
						ch.setChecked(false);

						String strGroupName = dialog.m_strCurrGrpKey;
						int regItemIndex = -1;
						
						regItemIndex = IntrManager.getInstance().getItemIndex(item.getCode(),
								Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()),
                        		dialog.m_strCurrGrpKey);

						intrManager.DeleteIntrItem(regItemIndex, strGroupName);
						dialog.deleteSelectItem(item.getCode(), item.getMarketTypeCode());

						return;
					} else {

							// Probes up to six fixed market names in turn, all in the same group
							// read from ConfigUtil, and stops at the first non-negative index. A
							// hit means the code is already registered under one of those names
							// and leads to a confirmation popup; a miss on all six adds the item
							// directly.
							int regItemIndex = -1;
							regItemIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, 1620219743, -306773152, 1780878259, 1774248743),
                        		ConfigUtil.getString(StringDecryptor.decodeDataThirdThreeKeys(-1101468117, 1712883091, new byte[]{}, -576128274), StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0])));
							if(regItemIndex<0){
								regItemIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, -2036889490, -1790226186, 308104956, -530810452),
                        		ConfigUtil.getString(StringDecryptor.decodeDataThirdThreeKeys(-1101468117, 1712883091, new byte[]{}, -576128274), StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0])));
							}
							if(regItemIndex<0){
								regItemIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decodeDataSecondFourKeys(-50339051, new byte[]{}, -400535013, 1614202333, 794057773),
                        		ConfigUtil.getString(StringDecryptor.decodeDataThirdThreeKeys(-1101468117, 1712883091, new byte[]{}, -576128274), StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0])));
							}
							if(regItemIndex<0){
								regItemIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decodeDataLastTwoKeys(-1228943799, -496997434, new byte[]{}),
                        		ConfigUtil.getString(StringDecryptor.decodeDataThirdThreeKeys(-1101468117, 1712883091, new byte[]{}, -576128274), StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0])));
							}
							if(regItemIndex<0){
								regItemIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decodeDataFirstTwoKeys(new byte[]{}, -829941435, -1546065289),
                        		ConfigUtil.getString(StringDecryptor.decodeDataThirdThreeKeys(-1101468117, 1712883091, new byte[]{}, -576128274), StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0])));
							}
							if(regItemIndex<0){
								regItemIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decodeDataSecondThreeKeys(1617883323, new byte[]{}, 1746737057, 1938712488),
                        		ConfigUtil.getString(StringDecryptor.decodeDataThirdThreeKeys(-1101468117, 1712883091, new byte[]{}, -576128274), StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0])));
							}
						
						// 종목 중복시 확인 팝업 노출
						if (regItemIndex >= 0) {
							// The positive button works out the market name and adds the item
							// anyway; the negative button only dismisses the popup, so the check
							// mark stays cleared.
							MessageDialog oMsgDlg = new MessageDialog(context);
							
							oMsgDlg.setTitle(StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, -912848477, 754017760, 857630440, 698872621));
							oMsgDlg.setMessage(StringDecryptor.decodeDataFourthFourKeys(1271942032, -1824908676, 2096014749, new byte[]{}, -55052764));

							oMsgDlg.setPositiveButton(StringDecryptor.decodeDataThirdFourKeys(327865946, -133355037, new byte[]{}, 1838099653, -1516132108), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									
							String strGroupName = dialog.m_strCurrGrpKey;
                            String strMarketName = StringDecryptor.decodeDataSecondThreeKeys(-295786379, new byte[0], -860056440, -1283197931);

                            // Picks the market name by comparing the item's market type code from
                            // ItemMaster against pairs of fixed codes. A code matching no pair
                            // falls back to the same default name the variable started with.
                            if (StringDecryptor.decodeDataFirstThreeKeys(new byte[]{}, -1346969585, 1390477954, -1651347119).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataSecondFourKeys(-659395249, new byte[]{}, -1163280701, -1298375952, -470880207).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataLastThreeKeys(-1210655920, -967828218, 759368769, new byte[]{});
                            } else if (StringDecryptor.decodeDataThirdFourKeys(-1474957505, -920263377, new byte[]{}, -1830390571, 1540282496).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataSecondTwoKeys(-1448491240, new byte[]{}, -1332142233).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataThirdThreeKeys(1792530633, 1889871172, new byte[]{-27}, 1580417871);
                            } else if (StringDecryptor.decodeDataSecondTwoKeys(-784056079, new byte[]{}, -1687199219).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataSecondFourKeys(665895853, new byte[]{}, 1014439935, 1437211879, 591535448).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataSecondTwoKeys(782198946, new byte[]{}, 1294827500);
                            } else if (StringDecryptor.decodeDataThirdThreeKeys(1994384830, -1239334442, new byte[]{}, 606953876).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataLastTwoKeys(370228724, -1789331850, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataThirdThreeKeys(-257964895, 66133560, new byte[]{-43}, 920963604);
                            } else if (StringDecryptor.decodeDataFirstTwoKeys(new byte[]{}, 933257661, -78169355).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataLastTwoKeys(-560511709, 278916247, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataSecondThreeKeys(950852054, new byte[]{}, 728585672, -464480817);
                            } else if (StringDecryptor.decodeDataLastFourKeys(2004798876, -1888170334, 577491259, -1956705245, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataFourthFourKeys(834223002, -2086302247, -1047939557, new byte[]{}, -555494802).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataSecondFourKeys(-1232701183, new byte[]{}, 291389324, 1031624184, -254897143);
                            } else {
                            	strMarketName = StringDecryptor.decodeDataSecondThreeKeys(-295786379, new byte[0], -860056440, -1283197931);
                            }
                            // When AddIntrItem reports failure, an alert is shown and the handler
                            // returns before the selection is updated, so the popup stays open and
                            // the mark stays unchecked.
                            if (!intrManager.AddIntrItem(item.getCode(), strMarketName, item.getDivName(), strGroupName)) {
									// 관심종목 등록 실패시 오류 팝업 노출
									Util.showAlert(Util.getMainActivity(), StringDecryptor.decodeDataThirdThreeKeys(23769468, -2099543711, new byte[]{}, -1855914654), StringDecryptor.decodeDataLastFourKeys(-1716292017, 1565460915, 1273899749, 690261185, new byte[]{}));
									return;
								}

							// The row is marked checked only when the dialog accepts the
							// selection, which keeps the mark in step with what isExistItemCode
							// reports on the next rebind.
							if (dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), strMarketName)) {
								ch.setChecked(true);
								
							}
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
							
									
								}
								
							});

							oMsgDlg.setNegativeButton(StringDecryptor.decodeDataThirdFourKeys(1296198778, -1407958494, new byte[]{}, -1998041204, 1154628782), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                oMsgDlg.show();
						} else {

							// Same mapping and adding as the confirm path, but run at once because
							// none of the probes found the code already registered.
							String strGroupName = dialog.m_strCurrGrpKey;
                            String strMarketName = StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0]);
                            if (StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, 424578799, 263596064, -1913007856, 1100428788).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataSecondTwoKeys(1764759646, new byte[]{}, -1637302983).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, 1620219743, -306773152, 1780878259, 1774248743);
                            } else if (StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, 1252701256, -1515860376, -684969447, 1978172725).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataFourthFourKeys(-1005721568, -1294756540, -1110341222, new byte[]{}, 1516934617).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, -2036889490, -1790226186, 308104956, -530810452);
                            } else if (StringDecryptor.decodeDataFirstThreeKeys(new byte[]{}, 983358505, -619705205, -1341118645).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataFirstThreeKeys(new byte[]{}, 489612938, -1496431418, 1202022465).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataSecondFourKeys(-50339051, new byte[]{}, -400535013, 1614202333, 794057773);
                            } else if (StringDecryptor.decodeDataLastFourKeys(-797275096, -33100311, 955511454, -1300132890, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataFourthFourKeys(578849881, -550569424, -1306367238, new byte[]{}, 1221851438).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataLastTwoKeys(-1228943799, -496997434, new byte[]{});
                            } else if (StringDecryptor.decodeDataLastThreeKeys(-528385535, 1520949709, 1363042560, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataSecondTwoKeys(1203856109, new byte[]{}, -665641770).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataFirstTwoKeys(new byte[]{}, -829941435, -1546065289);
                            } else if (StringDecryptor.decodeDataThirdFourKeys(1054009272, -2062639244, new byte[]{}, -1610204312, 54313582).equals(ItemMaster.getMarketTypeCode(item.getCode()))
                                    || StringDecryptor.decodeDataFourthFourKeys(-1354891055, 1094379829, 1740507331, new byte[]{}, 1595446977).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                            	strMarketName = StringDecryptor.decodeDataSecondThreeKeys(1617883323, new byte[]{}, 1746737057, 1938712488);
                            } else {
                            	strMarketName = StringDecryptor.decodeDataLastTwoKeys(-2042233894, -13686437, new byte[0]);
                            }
                            if (!intrManager.AddIntrItem(item.getCode(), strMarketName, item.getDivName(), strGroupName)) {
								// 관심종목 등록 실패시 오류 팝업 노출
								Util.showAlert(Util.getMainActivity(), StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, -912848477, 754017760, 857630440, 698872621), StringDecryptor.decodeDataThirdThreeKeys(1992295443, -1604496750, new byte[]{}, 607978971));
								return;
							}

							if (dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), strMarketName)) {
								ch.setChecked(true);
								
							}
                        return;
						}
					}
					
				} else {

					// 검색된 종목코드 전송 부분  
					dialog.m_oItemCode = item;
					// The chosen item is stored on the dialog before it is closed, so whoever
					// reads m_oItemCode afterwards gets this row.
					dialog.CloseSearchDlg();
					return;
				}
			}
		});
	}

	/**
	 * The calls must stay in this order. super.inits supplies dialog and view, releaseListView
	 * clears the previous state, initObject builds the controls, and initEventListener wires
	 * listeners onto them.
	 */
	@Override
	public void inits(SearchingDialog searchingDialog, View view) {
		super.inits(searchingDialog, view);
		dialog.setOnVoiceResultListener(this);
		this.releaseListView();		// 검색 상태 초기화
		initObject();				// 컨트롤 생성 및 배치
		initEventListener();		// 이벤트 리스너 설정
		initDisplay();
	}

	/**
	 * Clears listItem, drops searchTask without cancelling it, and returns to market type 1.
	 * spreadMode and baseCode keep their values.
	 */
	@Override
	protected void releaseListView() {
		super.releaseListView();
		listItem = null;
		searchTask = null;
		marketType = 1;

	}

	/**
	 * 키보드 내리기
	 */
	public void keypadOff() {
		InputMethodManager oImm = (InputMethodManager) context.getSystemService(StringDecryptor.decodeDataLastTwoKeys(-1474379142, 1739643516, new byte[]{}));
		oImm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0); // 키보드 내리기
	}

	// 종목 검색 함수
	public void listSearchSetAdapter(ArrayList<IStructItemCode> arrList) {
		if (listItem != null)
			listItem = null;

		listItem = arrList;

		// Each call builds a fresh adapter over the passed list itself, with no copy, and does not
		// store it in futureAdapter.
		FutureSearchAdapter oFuturedapter = new FutureSearchAdapter(context, listItem);
		listView.setAdapter(oFuturedapter);
	}

	/**
	 * 종목 목록을 리스트에 set한다.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> arrList) {
		if (listItem != null)
			listItem = null;

		listItem = arrList;

		// Keeps the new adapter in futureAdapter. The list passed in becomes listItem, and row
		// clicks are resolved against it.
		futureAdapter = new FutureSearchAdapter(context, listItem);
		listView.setAdapter(futureAdapter);
	}

	/**
	 * Row view for BaseAssetAdapter. The name view is added first at 52 units tall; the code view
	 * is added second with zero height and GONE. A recycled row is read back by child index 0 and
	 * 1, so this order must not change.
	 */
	public class ListLayoutRow extends LinearLayout {

		public TextView tvBaseNm;
		public TextView tvBaseCd;

		public ListLayoutRow(Context context) {
			super(context);
			this.setOrientation(VERTICAL);
			this.setGravity(Gravity.CENTER);
			initLayout();
		}

		public void initLayout() {
			LinearLayout.LayoutParams tvBaseNmParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.calcResize(52, 0));

			tvBaseNm = new TextView(this.getContext());
			tvBaseNm.setTypeface(ResourceManager.getFont());
			tvBaseNm.setTextColor(Color.rgb(50, 50, 50));
			tvBaseNm.setGravity(Gravity.CENTER_VERTICAL);
			tvBaseNm.setPadding(Util.calcResize(15, 1), 0, 0, Util.calcResize(1, 0));
			addView(tvBaseNm, tvBaseNmParam);

			tvBaseNmParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.calcResize(0, 0));

			tvBaseCd = new TextView(this.getContext());
			tvBaseCd.setTypeface(ResourceManager.getFont());
			tvBaseCd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-12));
			tvBaseCd.setPadding(Util.calcResize(15, 1), 0, 0, 0);
			tvBaseCd.setGravity(Gravity.TOP);
			tvBaseCd.setTextColor(Color.rgb(50, 50, 50));
			addView(tvBaseCd, tvBaseNmParam);
			tvBaseCd.setVisibility(View.GONE);
		}
	}

	/**
	 * Wraps the given list without copying it and casts every entry to ItemCode when drawing.
	 * getCount assumes the list is not null.
	 */
	class BaseAssetAdapter extends BaseAdapter {
		
		private ArrayList<IStructItemCode> items;
		
		public BaseAssetAdapter(Context context, ArrayList<IStructItemCode> arrList) {
			
			this.items = arrList;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			
			// This cast works only because every row this adapter returns is a ListLayoutRow it
			// created itself.
			ListLayoutRow br = (ListLayoutRow) view;
			ItemCode item = (ItemCode)items.get(pos);
			
			// A new row is built and filled through its fields. A recycled row is refilled through
			// child index 0 for the name and index 1 for the code, with the same name font size.
			if (br == null) {
				br = new ListLayoutRow(parent.getContext());
				TextView tvCode = new TextView(parent.getContext());
				TextView tvName = new TextView(parent.getContext());
			
				br.tvBaseNm.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
				br.tvBaseCd.setText(item.getStockBaseCode());

				tvName = br.tvBaseNm;
				
				br.tvBaseNm.setText(item.getName());
				
			} else {
				TextView tvName = (TextView) br.getChildAt(0);
				TextView tvCode = (TextView) br.getChildAt(1);
				
				tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
				
				tvCode.setText(item.getCode());
				tvName.setText(item.getName());
			}
			
			return br;
		}
	}

	/**
	 * 기초자산 선택 버튼 레이아웃 만드는 함수
	 * @return 기초자산 선택 버튼이 들어간 레이아웃
	 */
	public View makeBaseButton() {

		// Builds the base-asset button: a 305 by 60 design-unit label whose click opens
		// BaseListDialog. It finishes by hiding itself through setBaseSelectorVisible(false),
		// which reads view and spreadVisible, so it must run only after inits has set view.
		baseButtonLayout = new FrameLayout(context);
		baseNameText = new TextView(context);
		baseNameText.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decodeDataLastFourKeys(216011578, -779691708, 1989874798, 1524856427, new byte[]{})));
		baseNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		baseNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
		baseNameText.setTypeface(ResourceManager.getFont());
		baseNameText.setTextColor(ResourceManager.getColor(3));
		baseNameText.setPadding(Util.calcResize(16, 1), 0, 0, 0);
		
        FrameLayout.LayoutParams baseParam = new FrameLayout.LayoutParams(Util.calcResize(305, 1), Util.calcResize(60, 0));
        FrameLayout.LayoutParams baseCheckTextParam = new FrameLayout.LayoutParams(Util.calcResize(70, 1), Util.calcResize(60, 0));
        baseCheckTextParam.leftMargin = Util.calcResize(235, 1);
		
        baseCheckView = new CheckedTextView(context);
        baseCheckView.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decodeDataFirstThreeKeys(new byte[]{}, -1026395346, 471173451, 249205846)));
        
        baseButtonLayout.addView(baseNameText, baseParam);
        
        baseNameText.setOnClickListener(baseClickListener);
        baseCheckView.setOnClickListener(baseClickListener);
        
        setBaseSelectorVisible(false);
        
		return baseButtonLayout;
	}

	/**
	 * View holder stored as each result row's tag, so a recycled row reuses its looked-up views
	 * instead of searching for them again.
	 */
	class StockPresentConclusioHolder {
		public CheckedTextView stockSearchMark;
		public TextView stockSearchSKorName;
		public TextView stockSearchsSStcd;
		public String sKorName;
		public String sEngName;
		public String sSStcd;
	}
	
	/**
	 * Shows item names and codes in inflated stock_search_row rows, each 89 units tall. A null
	 * list counts as empty for getCount and getItem. The check mark is visible only in interest
	 * mode, and its state is read again from dialog.isExistItemCode on every bind, so recycled
	 * rows show the current selection.
	 */
	class FutureSearchAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList<IStructItemCode> items;
		public FutureSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
			this.inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decodeDataFirstFourKeys(new byte[]{}, -259310012, -1796700754, 196029731, 1362087750));
			this.items = items;


		}

		@Override
		public int getCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int pos) {
			if (items == null) {
				return null;
			}
			return items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
			final StockPresentConclusioHolder stockPresentConclusioHolder;
			final IStructItemCode item = items.get(pos);

			if (view == null) {

				view = inflater.inflate(R.layout.stock_search_row, parent, false);
				stockPresentConclusioHolder = new StockPresentConclusioHolder();
				
				LinearLayout itemcodenameview = (LinearLayout) view.findViewById(R.id.itemcodenameview);
				((LinearLayout.LayoutParams)itemcodenameview.getLayoutParams()).height = Util.calcResize(89, 0);

				//아이템 이름 영역을 클릭했을 때 체크박스가 체크되는 것을 방지
				if (dialog.m_isIntrType) {
					// The listener is empty on purpose: having one makes the name area clickable,
					// so it takes the tap and the ListView row click does not fire.
					itemcodenameview.setOnClickListener(new View.OnClickListener() {
                		public void onClick(View v) {
                			
                		}
					});
				}
				
				// Sizing and hiding happen once, when the row is inflated; later binds only set
				// the text and the check state.
				stockPresentConclusioHolder.stockSearchMark = (CheckedTextView) view.findViewById(R.id.stockSearchMark);
				LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams)stockPresentConclusioHolder.stockSearchMark.getLayoutParams();
				
				if (dialog.m_isIntrType) {
		            checkParams.width = Util.calcMainResize(37, 1);
		            checkParams.height= Util.calcMainResize(37, 0);
		            checkParams.gravity = Gravity.CENTER;
		            checkParams.leftMargin = Util.calcResize(15, 1);
		            stockPresentConclusioHolder.stockSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decodeDataSecondThreeKeys(595768449, new byte[]{}, -1767925912, 1812631508)));
				} else {
					stockPresentConclusioHolder.stockSearchMark.setVisibility(View.GONE);
				}

				stockPresentConclusioHolder.stockSearchSKorName = (TextView) view.findViewById(R.id.stockSearchSKorName);
				stockPresentConclusioHolder.stockSearchSKorName.setSingleLine(true);
				stockPresentConclusioHolder.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)stockPresentConclusioHolder.stockSearchSKorName.getLayoutParams();
		        params.height= Util.calcMainResize(50, 0);
		        params.leftMargin = Util.calcResize(15, 1);
		        
				stockPresentConclusioHolder.stockSearchsSStcd = (TextView) view.findViewById(R.id.stockSearchsSStcd);
				stockPresentConclusioHolder.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)stockPresentConclusioHolder.stockSearchsSStcd.getLayoutParams();
		        params1.height= Util.calcMainResize(39, 0);
		        params1.leftMargin = Util.calcResize(15, 1);
				
				AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				params2.height = Util.calcMainResize(89, 0);
				view.setLayoutParams(params2);
				
				view.setTag(stockPresentConclusioHolder);
			} else {
				stockPresentConclusioHolder = (StockPresentConclusioHolder) view.getTag();
			}
			
			stockPresentConclusioHolder.stockSearchsSStcd.setText(item.getCode());
	        stockPresentConclusioHolder.stockSearchsSStcd.setTypeface(ResourceManager.getFont());
	        
	        stockPresentConclusioHolder.stockSearchSKorName.setText(item.getName());
	        stockPresentConclusioHolder.stockSearchSKorName.setTypeface(ResourceManager.getFont());
	        
			// Both branches set the state explicitly, because a recycled row would otherwise keep
			// the check state of the item it showed before.
			if (dialog.isExistItemCode(item.getCode(), item.getMarketTypeCode())) {
				stockPresentConclusioHolder.stockSearchMark.setChecked(true);
			} else {
				stockPresentConclusioHolder.stockSearchMark.setChecked(false);
			}
			
			return view;
		}
	}
	

	/**
	 * 기초자산 선택시 나타나는 BaseListDialog
	 *
	 */
	public class BaseListDialog extends Dialog {

			/**
			 * listView and items belong to this popup and are separate from the outer pane's
			 * fields of the same names; the outer ones are reached through SearchingFuture.this.
			 */
			private ListView listView;
			private ArrayList<IStructItemCode> items;
			private int dialogWidth;
			private int leftOffset;
			/**
			 * Height of one list row, scaled through Util.calcResize. The popup always sizes
			 * itself to six of these rows.
			 */
			public final int LIST_HEIGHT = Util.calcResize(StringDecryptor.decodeDataFourthFourKeys(1974734867, -633472149, 2057443545, new byte[]{}, 2125206624), 0);
			private Context context;
			private StockSearchDialog.OnSearchDlgResultListener searchResultListener;
			
			private Rect anchorRect = null;
			
           /**
            * The value passed as baseNameLayout is used only as the background's left margin. The
            * anchor Rect fixes the popup's vertical position.
            */
           public BaseListDialog(Context context, int theme, Rect rect, int baseNameLayout, int dialogWidth) {
               super(context, theme);

               this.context = context;
               this.anchorRect = rect;
               this.dialogWidth = dialogWidth;
               this.leftOffset = baseNameLayout;
           }
            
			private void resetState() {
				items = null;
				listView = null;
			}
	
			/**
			 * Builds the popup content and places its window. The window is pinned top-left at x
			 * of 15 units and y of anchor.top plus 60 units, which is the height of the base
			 * label, so the list opens just under it. For example, an anchor top of 400 px with 60
			 * units scaling to 60 px gives y = 460.
			 */
			public View initObject() {
	
		        LinearLayout.LayoutParams params = null;
		        LinearLayout.LayoutParams paramsBg = null;
		        int nTotalWidth = dialogWidth;
		        // The outer layout is six rows plus the anchor's height plus 3 units. The
		        // background, the list and the window are each six rows plus at most the 3-unit
		        // border.
		        int nTotalHeight = LIST_HEIGHT * 6 + anchorRect.height()+Util.calcResize(3, 0);
	
				// 가장 바깥 레이아웃
		        LinearLayout insideLayout = new LinearLayout(getContext());
	
		        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        params.width = nTotalWidth;
		        params.height = nTotalHeight;
	
		        insideLayout.setLayoutParams(params);
	
		        LinearLayout backgroundLayout = new LinearLayout(getContext());
	
				// 배경 이미지 설정
		        backgroundLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decodeDataThirdFourKeys(398794011, -1041575949, new byte[]{}, 2095025247, -833134092)));
	
		        paramsBg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		        paramsBg.width = nTotalWidth;
		        paramsBg.height = LIST_HEIGHT * 6 + Util.calcResize(3, 0);
		        paramsBg.setMargins(leftOffset, anchorRect.top - anchorRect.top + Util.calcResize(0, 0), 0, 0);
		        backgroundLayout.setLayoutParams(paramsBg);
	
		        listView = new ListView(getContext());
	
		        setBaseListAdaptor();
	
		        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        lParams.width = nTotalWidth;
		        lParams.height = LIST_HEIGHT * 6;
		        
		        listView.setLayoutParams(lParams);
		        
		        backgroundLayout.addView(listView, lParams);
		        insideLayout.addView(backgroundLayout, paramsBg);
	
	
		        // 대화상자 설정
		        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
	
		        lp.width = nTotalWidth;
	
		        // 대화상자 설정
		        lp.gravity = Gravity.TOP | Gravity.LEFT;
	
		        // 높이는 리스트 6행 높이로 고정
		        lp.height = LIST_HEIGHT * 6 + Util.calcResize(3, 0);
		        lp.y = anchorRect.top + Util.calcResize(60, 0);
		        
		        lp.x = Util.calcResize(15, 1);
	
		        getWindow().setAttributes(lp);
		        
				return insideLayout;
			}

			/**
			 * Back simply dismisses the popup and leaves the selected base unchanged.
			 */
			@Override
			public void onBackPressed() {
				dismiss();
			}
			
			/**
			 * Besides filling this popup's list, it replaces the outer baseAssetAdapter field, so
			 * the next text search works on the adapter shown here. The selector is transparent in
			 * the normal state and 0x64-alpha black in the focus and pressed states.
			 */
			public void listBaseSetAdapter(ArrayList<IStructItemCode> arrList) {
				if (items != null) {
					items = null;
				}
	
				items = arrList;
	
				baseAssetAdapter = new BaseAssetAdapter(context, items);
				listView.setAdapter(baseAssetAdapter);
				listView.setDivider(new ColorDrawable(Color.rgb(171, 171, 171)));
				listView.setDividerHeight(Util.calcResize(1,0));

				CtlStateDrawable previewOnlyActiveCs = new CtlStateDrawable();
				ColorDrawable colorNormalTransparent = new ColorDrawable(0x00000000);
				ColorDrawable colorNormalFocusPressed = new ColorDrawable(0x64000000);
				previewOnlyActiveCs.setDrawable(colorNormalFocusPressed, colorNormalTransparent, colorNormalFocusPressed);
				listView.setSelector(previewOnlyActiveCs);
		
		}
			
			/**
			 * Loads the base list for market types 5, 6 and 7 from ItemMaster as a copy; for other
			 * types, or a null list, the current adapter is kept. It then sets a row click that
			 * applies the chosen base.
			 */
			public void setBaseListAdaptor() {
				ArrayList<IStructItemCode> arrList = null;
				switch (marketType) {
					case 5: //주식선물
						if(ItemMaster.m_arrStockFutureBaseList != null){
							arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrStockFutureBaseList);
							listBaseSetAdapter(arrList);
						}
						break;
					case 6: //상품선물
						if(ItemMaster.m_arrCommoditySpotsList != null){
							arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrCommoditySpotsList);
							listBaseSetAdapter(arrList);
						}
						break;
					case 7: //섹터선물
						if(ItemMaster.m_arrSectorFutrueBaseList != null){
							arrList = new ArrayList<IStructItemCode>(ItemMaster.m_arrSectorFutrueBaseList);
							listBaseSetAdapter(arrList);
						}
						break;
				}
			
				
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						// The item comes from the adapter that is showing, so a click after a
						// search result picks from the search list rather than the full base list.
						ItemCode item = (ItemCode) listView.getAdapter().getItem(pos);
						
						baseCode = item.getStockBaseCode();
						baseNameText.setText(item.getName());
						
						reloadList();
						
						dismiss();
					}
				});
			}

			/**
			 * requestWindowFeature must come before setContentView, or the platform throws. The
			 * transparent window background lets the nine-patch background set in initObject show
			 * through, and touching outside cancels the popup.
			 */
			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
		        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		        
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        this.setContentView(initObject());
		        this.setCanceledOnTouchOutside(true);
		        this.resetState();
		        this.initObject();
		        SearchingFuture.this.initEventListener();
			}
	
			
	
	}

	/**
	 * Replaces the result list with the voice results as given; marketType, spreadMode and
	 * baseCode are not applied to them.
	 */
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> arrList) {
		listSetAdapter(arrList);
	}

	/**
	 * Call this before inits for the toggle's presence to follow it, because initObject reads the
	 * flag only once; a later call changes only the height rules.
	 */
	public void setSpreadVisible(boolean mVisibleSpread){
		this.spreadVisible = mVisibleSpread;
	}
}
