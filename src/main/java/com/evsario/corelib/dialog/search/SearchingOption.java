/*
 * Builds the option-chain page of a search dialog. It has a scrolling row of five option-type
 * tabs, a combo and a search box for picking an underlying stock, and a table with one row per
 * strike price holding call and put cells. selectTab copies the chosen ItemMaster list into
 * optionItems and calls setItemTable, which rebuilds the rows, lets updateCellLabels fill
 * monthPosMap and the header, then lets markAtmRow fill the cells and highlight the ATM row. A
 * tapped cell carries its ItemCode as a tag, and onClick either hands that item to the dialog or
 * toggles it in the current interest group. monthPosMap, priceRowMap, monthIndex, selectedTab and
 * stockBaseCode are shared by these steps, and monthPosMap must be built before any row cell is
 * filled.
 */
package com.evsario.corelib.dialog.search;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.StockSearchDialog;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.dialog.tabheader.CustomHorizontalScrollView;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode_FuOpt;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.StringUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

/**
 * The page listens for two kinds of click through onClick: taps on the two header columns, which
 * step the shown month, and taps on enabled option cells, whose tag holds the ItemCode to pick or
 * toggle.
 */
@SuppressLint("NewApi")
public class SearchingOption extends SearchingBase implements View.OnClickListener {


	// 옵션 테이블 관련
	private FrameLayout optionPanel;
	/**
	 * Holds the vertical row scroll panel from createRowScrollPanel and gets all the height under
	 * the header.
	 */
	private FrameLayout listPanel;
	/**
	 * Vertical list of OptionRowView children, one per distinct strike. A child's index is the
	 * value stored for that strike in priceRowMap.
	 */
	private LinearLayout rowContainer;
	/**
	 * Items of the current tab. selectTab creates the list lazily and refills it. tabClickListener
	 * clears it before selectTab runs, so it relies on initObject's selectTab(1) having created
	 * it.
	 */
	private ArrayList<ItemCode> optionItems;
	
	/**
	 * Scrolled by setItemTable after each rebuild so the ATM row lands near the top.
	 */
	private ScrollView rowScroll;

	
	/**
	 * The five tabs map to selectTab codes 1 to 5 in declaration order. tabClickListener finds the
	 * code by comparing the clicked view by identity.
	 */
	private CheckedTextView tabOption;		// 개별 옵션 탭
	private CheckedTextView tabWeeklyOption; // 위클리 옵션
	private CheckedTextView tabMiniOption; // 미니 옵션 
	private CheckedTextView tabKosdaqOption; // 코스닥 150 옵션
	private CheckedTextView tabStockOption; // 주식 옵션
	
	/**
	 * Visible only while tab 5 is selected, together with m_oInputBox.
	 */
	private FrameLayout comboContainer;
	 /**
	  * Shows the name of the chosen underlying. comboClickListener also uses its screen position
	  * to place BaseListDialog.
	  */
	 TextView comboText;
	private TextView comboArrow;

	
	/**
	 * Not focusable, so it takes no typed text. A tap opens BaseAssetSearchDialog instead. Shown
	 * only on tab 5.
	 */
	public EditText m_oInputBox;
	
	/**
	 * Width of the center strike column, used both in the header and in each OptionRowView so the
	 * columns line up.
	 */
	private int buttonWidth;
	/**
	 * Fixed height of the header bar. The row list takes the rest.
	 */
	private int headerHeight;
	private int headerColor;
	

	/**
	 * Four header cells: createPriceColumn fills indices 0 and 1 for the left column and 2 and 3
	 * for the right one. updateCellLabels writes month labels into them.
	 */
	private TextView[] priceCells;
	
	private int cellColor;
	private int cellTextColor;
	private int cellWidth;
	/**
	 * Private and only ever set to 0, so centerMonth in updateCellLabels is always index 0.
	 */
	private int pageOffset;
	/**
	 * Maps a month label to its header position (0, 1, ...). setItemInfo ignores items whose month
	 * is not a key. updateCellLabels rebuilds it on every call.
	 */
	private HashMap<String, Integer> monthPosMap;
	
	private int rowBackgroundColor;
	private int cellBackgroundColor;
	private int dividerColor;
	private int rowTextColor;
	private int atmBackgroundColor;
	private int highlightColor;

	private int cellPaddingV;
	private int buttonPadding;

	/**
	 * Maps each displayed strike label to its row index. setItemTable fills it next to
	 * priceRowMap.
	 */
	private HashMap<String, Integer> labelRowMap;
	private HashMap<Double, Integer> priceRowMap;
	private int rowHeight;
	/**
	 * Row index of the ATM strike, set by markAtmRow. If no ATM item is found, the previous value
	 * stays and setItemTable still scrolls by it.
	 */
	private int atmRowIndex;


	String atmPrice;
	/**
	 * Code of the last selectTab call, 0 before the first one. buildPriceLabels reads it to show
	 * whole-number strikes on tabs 4 and 5.
	 */
	private int selectedTab;
	/**
	 * Filters tab 5: a stock option is listed when characters 1 and 2 of its code equal this
	 * value. Set from the combo list (getStockBaseCode) or from the search box result (first two
	 * characters of the chosen code).
	 */
	String stockBaseCode;
	

	/**
	 * Created anew on each combo tap. setComboVisible refreshes its adapter when one already
	 * exists.
	 */
	private BaseListDialog baseListDialog;
	/**
	 * Unscaled height of the combo and its list anchor. It always goes through Util.calcResize
	 * before use.
	 */
	private final int itemHeight = 60;
	/**
	 * Cleared to false by releaseListView.
	 */
	public boolean isProcess;
	private ArrayList<String> priceLabels;
	public String m_sATM;
	/**
	 * Computes the scaled sizes and colours once and builds no views. initObject creates the views
	 * later through inits. In this file widths are scaled with a second argument of 1 and heights
	 * with 0.
	 */
	public SearchingOption(Context context) {
		buttonWidth = Util.calcResize(88, 1);
		headerHeight = Util.calcResize(82, 0);
		headerColor = ResourceManager.getColor(17);
		
		
		priceCells = new TextView[4];
		
		
		cellColor = ResourceManager.getColor(66);
		cellTextColor = Color.BLACK;
		cellWidth = Util.calcResize(224, 1);
		pageOffset = 0;


		monthPosMap = null;
		labelRowMap = null;
		priceRowMap = null;

		rowBackgroundColor = ResourceManager.getColor(27);
		cellBackgroundColor = ResourceManager.getColor(38);
		dividerColor = ResourceManager.getColor(66);
		rowTextColor = Color.BLACK;
		atmBackgroundColor = ResourceManager.getColor(38);
				

		highlightColor = ResourceManager.getColor(38);

		cellPaddingV = Util.calcResize(6, 0);
		buttonPadding = Util.calcResize(10, 0);
		rowHeight = Util.calcResize(62, 0);
		atmRowIndex = 0;
		// atmPrice, stockBaseCode and m_sATM start from the same decoded default that the class
		// also writes into cells when it resets them.
		atmPrice = StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851);
		selectedTab = 0; 
		stockBaseCode = StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851);
		m_sATM = StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851);
		
		baseListDialog = null;

		// Every view builder reads this.context, so it must be set before inits leads to
		// initObject.
		this.context = context;
	}

	
	/**
	 * Builds the underlying search box. A tap opens BaseAssetSearchDialog under the box. A result
	 * switches tab 5 to that underlying. Dismissing with an empty box restores the hint.
	 */
	private View createSearchInput() {
		
		m_oInputBox = new EditText(this.context);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant08(new byte[] {}, -1076295335, -445733877, 56981363, -137796323)));
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setSingleLine();
		m_oInputBox.setHint(StringDecryptor.decryptBytesVariant07(265568225, 1178045305, 276660946, new byte[] {}));
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
		// The box never takes focus, so a tap only raises the click listener below and no keyboard
		// input reaches it.
		m_oInputBox.setFocusable(false);
		
		m_oInputBox.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				// The hint is swapped while the search dialog is open. The dismiss listener swaps
				// it again.
				m_oInputBox.setHint(StringDecryptor.decryptBytesVariant03(1142407408, -647773402, new byte[0]));
				
				// Screen bounds of the box become the dialog's anchor. For example, a box at (30,
				// 400) sized 600×60 gives the rect (30, 400, 630, 460), passed together with left
				// 30 and width 600.
				int[] pos = new int[2];
				m_oInputBox.getLocationOnScreen(pos);
				Rect rect = new Rect();
				rect.left = pos[0];
				rect.top = pos[1];
				rect.right = rect.left + m_oInputBox.getWidth();				
				rect.bottom = rect.top + m_oInputBox.getHeight();		
				
				BaseAssetSearchDialog dialog = new BaseAssetSearchDialog(v.getContext(), 1, 
					 rect, rect.left, rect.width());
				 dialog.setOnSearchDlgResultListener(new BaseAssetSearchDialog.OnSearchDlgResultListener() {
					
					@Override
					public void onResult(IStructItemCode item) {
						if(item != null)
						{
							// The base code is the first two characters of the chosen code, so the
							// code must have at least two characters. selectTab compares it with
							// characters 1 and 2 of each stock option code.
							stockBaseCode = item.getCode();
							stockBaseCode = stockBaseCode.substring(0,2);
							comboText.setText(item.getName());
							// Reloads the stock tab for the new underlying. Unlike a tab tap, this
							// leaves monthIndex and the tab check states unchanged.
							selectTab(5);
						}
					}
				});
				 
				 dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface arg0) {
						
						
						// The hint is reset only when nothing has been typed, so a present text
						// stays visible.
						if(m_oInputBox.getText().length() == 0)
						{
							m_oInputBox.setHint(StringDecryptor.decryptBytesVariant06(-960297195, -903406111, new byte[] {}, 1959371371));
						}
						
					}
				});
				 
				dialog.show();
				
				
			}
		
		});
		
		
		
		return m_oInputBox;
		
		
	}



	// 헤더, 행사가 스크롤 목록, 좌우 표시 이미지로 옵션 테이블 패널 생성
	private FrameLayout createOptionPanel(Context context) {
		// The root frame stacks the header and row column, then draws two small indicator images
		// over its top left and top right corners.
		FrameLayout root = new FrameLayout(context);
		int margin = Util.calcResize(5, 1);
		root.setPadding(margin, margin, margin, margin);

		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);



		// The header has a fixed height, and the row panel gets weight 1 with zero height, so it
		// fills whatever height is left.
		LinearLayout header = createTabBar(context);

		listPanel = createRowScrollPanel(context);


		
		column.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));

		column.addView(listPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		int arrowImagePadding = Util.calcResize(2, 1);
		ImageView leftIndicator = new ImageView(context);
		leftIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
		leftIndicator.setPadding(arrowImagePadding, arrowImagePadding,
				arrowImagePadding, arrowImagePadding);
		leftIndicator.setImageDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant05(-233773733, new byte[] {}, 1521633399, -1345652087)));
		// updateCellLabels finds this image later through findViewWithTag under ParentLayout, so
		// the tag must match the string built there.
		leftIndicator.setTag(StringDecryptor.decryptBytesVariant01(new byte[] {}, 635061806, 1623072474));

		ImageView rightIndicator = new ImageView(context);
		rightIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
		rightIndicator.setPadding(arrowImagePadding, arrowImagePadding,
				arrowImagePadding, arrowImagePadding);
		
		Drawable rightImage = ResourceManager.getImage(StringDecryptor.decryptBytesVariant06(1832301565, 769409841, new byte[] {}, -616035987));
		// An alpha of 150 out of 255 draws the right indicator at about 59 percent opacity.
		rightImage.setAlpha(150);
		rightIndicator.setImageDrawable(rightImage);
		// Tag matched by updateCellLabels when it shows or hides the right indicator.
		rightIndicator.setTag(StringDecryptor.decryptBytesVariant12(-1443449723, -1950240392, -109220133, -1246555852, new byte[] {}));

		root.addView(column, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		int btnWidth = Util.calcResize(13, 1);
		int btnHeight = Util.calcResize(13, 0);
		
		FrameLayout.LayoutParams leftBtnParam = new FrameLayout.LayoutParams(
				btnWidth, btnHeight, Gravity.LEFT | Gravity.TOP);
		leftBtnParam.leftMargin = Util.calcResize(0, 1);
		// A top margin of 41 unscaled is half of the 82 unscaled header height, so the indicator's
		// top edge sits at the header's middle.
		leftBtnParam.topMargin = Util.calcResize(41, 0);
		
		FrameLayout.LayoutParams rightBtnParam = new FrameLayout.LayoutParams(
				btnWidth, btnHeight, Gravity.RIGHT | Gravity.TOP);
		rightBtnParam.leftMargin = Util.calcResize(0, 1);
		rightBtnParam.topMargin = Util.calcResize(41, 0);

		root.addView(leftIndicator, leftBtnParam);
		root.addView(rightIndicator, rightBtnParam);

		return root;
	}
	
	private CustomHorizontalScrollView monthScroll;
	private TextView leftArrow;
	private TextView rightArrow;
	
	/**
	 * 옵션 종류 탭 버튼 생성
	 */
	public View makeIntrAddButton() {
        
        // Builds the five tab buttons side by side. Each gets its own CtlStateDrawable over the
        // shared up and select images, and checked and unchecked text colours through
        // CtlStateColor. All five share tabClickListener.
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        
        {
			Drawable up = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[] {}, 1761570318, -1627242392, -1968176318), true);
			Drawable select = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(539888826, -745312415, new byte[] {}, 210488267), true);
			// The disabled state reuses the up image, so a disabled tab looks unselected.
			Drawable disalbe = up;

            tabOption = new CheckedTextView(context);
            
			CtlStateDrawable drawable = new CtlStateDrawable(); 
			drawable.setDrawable(up, select, disalbe); 
			tabOption.setBackgroundDrawable(drawable);
            tabOption.setText(StringDecryptor.decryptBytesVariant11(-86881658, 1209663748, -2096384554, new byte[] {}, 585889996));
            tabOption.setGravity(Gravity.CENTER);
            tabOption.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(-1));
            tabOption.setTypeface(ResourceManager.getFont());

            CtlStateColor cstate = new CtlStateColor();
	        CtlStateColor.setColorWithView(tabOption,Color.rgb(43, 145, 239),Color.rgb(157, 157, 157));

			tabWeeklyOption = new CheckedTextView(context);
	            
			drawable = new CtlStateDrawable(); 
			drawable.setDrawable(up, select, disalbe); 
			tabWeeklyOption.setBackgroundDrawable(drawable);
            tabWeeklyOption.setText(StringDecryptor.decryptBytesVariant12(-1345355050, -533654778, 369951185, -1320512724, new byte[] {}));
            tabWeeklyOption.setGravity(Gravity.CENTER);
            tabWeeklyOption.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(-1));
            tabWeeklyOption.setTypeface(ResourceManager.getFont());
            
            cstate = new CtlStateColor();
            CtlStateColor.setColorWithView(tabWeeklyOption,Color.rgb(43, 145, 239),Color.rgb(157, 157, 157));
            

            tabMiniOption = new CheckedTextView(context);
            
			drawable = new CtlStateDrawable(); 
			drawable.setDrawable(up, select, disalbe); 
			tabMiniOption.setBackgroundDrawable(drawable);

            tabMiniOption.setText(StringDecryptor.decryptBytesVariant07(1192425273, 1577309419, 1279938422, new byte[] {}));
            tabMiniOption.setGravity(Gravity.CENTER);
            tabMiniOption.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(-1));
            tabMiniOption.setTypeface(ResourceManager.getFont());
            
            cstate = new CtlStateColor();
            CtlStateColor.setColorWithView(tabMiniOption,Color.rgb(43, 145, 239),Color.rgb(157, 157, 157));

            

            tabKosdaqOption = new CheckedTextView(context);
            
			drawable = new CtlStateDrawable(); 
			drawable.setDrawable(up, select, disalbe); 
			tabKosdaqOption.setBackgroundDrawable(drawable);
            tabKosdaqOption.setText(StringDecryptor.decryptBytesVariant05(-1990230619, new byte[] {}, 1803934848, -1741053685));
            tabKosdaqOption.setGravity(Gravity.CENTER);
            tabKosdaqOption.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(-1));
            tabKosdaqOption.setTypeface(ResourceManager.getFont());
            
            cstate = new CtlStateColor();
            CtlStateColor.setColorWithView(tabKosdaqOption,Color.rgb(43, 145, 239),Color.rgb(157, 157, 157));


            tabStockOption = new CheckedTextView(context);
          
			drawable = new CtlStateDrawable(); 
			drawable.setDrawable(up, select, disalbe); 
			tabStockOption.setBackgroundDrawable(drawable); 
            tabStockOption.setText(StringDecryptor.decryptBytesVariant04(new byte[] {}, 331988029, -1936641161, -1151494897));
            tabStockOption.setGravity(Gravity.CENTER);
            tabStockOption.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(-1));
            tabStockOption.setTypeface(ResourceManager.getFont());
            
            cstate = new CtlStateColor();
            CtlStateColor.setColorWithView(tabStockOption,Color.rgb(43, 145, 239),Color.rgb(157, 157, 157));

                        
            // Each tab is 120×45 unscaled, and every tab after the first has a 10 unscaled left
            // margin. The row is 5×120 + 4×10 = 640 unscaled wide, inside the 1000-wide scroll
            // content set in initObject.
            LinearLayout.LayoutParams itemPrm = new LinearLayout.LayoutParams(Util.calcResize(120, 1),Util.calcResize(45, 0));
            LinearLayout.LayoutParams itemWeeklyPrm = new LinearLayout.LayoutParams(Util.calcResize(120, 1),Util.calcResize(45, 0));
            LinearLayout.LayoutParams itemMiniPrm = new LinearLayout.LayoutParams(Util.calcResize(120, 1),Util.calcResize(45, 0));
            LinearLayout.LayoutParams itemKosdaqPrm = new LinearLayout.LayoutParams(Util.calcResize(120, 1),Util.calcResize(45, 0));
            LinearLayout.LayoutParams itemStockPrm = new LinearLayout.LayoutParams(Util.calcResize(120, 1),Util.calcResize(45, 0));
            
            itemWeeklyPrm.leftMargin = Util.calcResize(10, 1);
            
            itemMiniPrm.leftMargin = Util.calcResize(10, 1);
            itemKosdaqPrm.leftMargin = Util.calcResize(10, 1);
            itemStockPrm.leftMargin = Util.calcResize(10, 1);
			
            parent.addView(tabOption,itemPrm);
            parent.addView(tabWeeklyOption,itemWeeklyPrm);
            parent.addView(tabMiniOption,itemMiniPrm);
            parent.addView(tabKosdaqOption,itemKosdaqPrm);
            parent.addView(tabStockOption,itemStockPrm);

            tabOption.setOnClickListener(tabClickListener);
            tabWeeklyOption.setOnClickListener(tabClickListener);
            tabMiniOption.setOnClickListener(tabClickListener);
            tabKosdaqOption.setOnClickListener(tabClickListener);
            tabStockOption.setOnClickListener(tabClickListener);

            // Only the first tab starts checked, which matches the selectTab(1) call at the end of
            // initObject.
            tabOption.setChecked(true);
        }
        
        return parent;
    }
	
	/**
	 * Header bar with three parts: a left column (priceCells 0 and 1), a fixed center label of
	 * buttonWidth, and a right column (priceCells 2 and 3). Both side columns use this as click
	 * listener, so a tap reaches onClick's LinearLayout branch and advances the month.
	 */
	private LinearLayout createTabBar(Context context) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setBackgroundColor(headerColor);

		LinearLayout leftColumn = createPriceColumn(context, StringDecryptor.decryptBytesVariant12(-1554260831, -886696078, 1357385311, 947879289, new byte[] {}), 0);
		leftColumn.setClickable(true);
		leftColumn.setOnClickListener(this);

		LinearLayout rightColumn = createPriceColumn(context, StringDecryptor.decryptBytesVariant11(1988180777, -2089433653, 603266133, new byte[] {}, -989723758), 2);
		rightColumn.setClickable(true);
		rightColumn.setOnClickListener(this);

		TextView center = createCellText(context, StringDecryptor.decryptBytesVariant11(1805169748, -1034138502, -336648754, new byte[] {}, -2042667019));

		bar.addView(leftColumn, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(
				buttonWidth, LinearLayout.LayoutParams.MATCH_PARENT, 0f);
		// A 1px top and bottom margin lets headerColor show as thin lines around the center label.
		centerParams.setMargins(0, 1, 0, 1);

		bar.addView(center, centerParams);
		bar.addView(rightColumn, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		return bar;
	}

	/**
	 * Wraps rowContainer in a vertical ScrollView. The container wraps its content, so it grows
	 * with the rows setItemTable adds.
	 */
	private FrameLayout createRowScrollPanel(Context context) {
		FrameLayout panel = new FrameLayout(context);
		rowScroll = new ScrollView(context);
		rowContainer = new LinearLayout(context);
		rowContainer.setOrientation(LinearLayout.VERTICAL);
		rowScroll.addView(rowContainer, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		panel.addView(rowScroll, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return panel;
	}

	/**
	 * Builds a column with a month label over a two-cell price row and stores the two cells at
	 * priceCells[priceIndex] and [priceIndex + 1]. Only 0 and 2 fit the four-slot array: 3 would
	 * write index 4 and throw ArrayIndexOutOfBoundsException.
	 */
	private LinearLayout createPriceColumn(Context context, String month,
			int priceIndex) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setPadding(1, 1, 1, 1);

		TextView monthText = createCellText(context, month);
		priceCells[priceIndex] = createCellText(context, StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
		priceCells[priceIndex + 1] = createCellText(context, StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));

		LinearLayout priceRow = new LinearLayout(context);
		priceRow.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams pricePrefixParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		// A 1px right margin separates the two price cells.
		pricePrefixParams.setMargins(0, 0, 1, 0);
		priceRow.addView(priceCells[priceIndex], pricePrefixParams);

		LinearLayout.LayoutParams priceSuffixParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		priceRow.addView(priceCells[priceIndex + 1], priceSuffixParams);

		LinearLayout.LayoutParams monthParams = new LinearLayout.LayoutParams(
				cellWidth, 0, 1f);
		monthParams.setMargins(0, 0, 0, 1);
		column.addView(monthText, monthParams);

		LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
				cellWidth, 0, 1f);
		column.addView(priceRow, priceParams);

		return column;
	}

	/**
	 * Shared look for header cells: the configured font, cellTextColor on cellColor, centered
	 * text.
	 */
	private TextView createCellText(Context context, String text) {
		TextView cell = new TextView(context);
		cell.setTypeface(ResourceManager.getFont());
		cell.setTextColor(cellTextColor);
		cell.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceManager.getFontSize(-2));
		cell.setBackgroundColor(cellColor);
		cell.setGravity(Gravity.CENTER);
		cell.setText(text);
		return cell;
	}
	
	/**
	 * Opens the underlying list just under comboText. The anchor is 305 unscaled wide, the width
	 * of the combo text, and itemHeight tall. Each tap makes a new dialog and keeps it in
	 * baseListDialog.
	 */
	View.OnClickListener comboClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int[] pos = new int[2];
			comboText.getLocationOnScreen(pos);
			Rect rect = new Rect();
			rect.left = pos[0];
			rect.top = pos[1];
			rect.right = rect.left + Util.calcResize(305, 1);
			rect.bottom = rect.top + Util.calcResize(itemHeight, 0);
			baseListDialog = new BaseListDialog(v.getContext(), 1, 
					rect, Util.calcResize(0, 1),Util.calcResize(305, 1));
			
			baseListDialog.show();
			
		}
	};
	
	/**
	 * Unchecks all five tabs, empties the item list and resets monthIndex to the first month, then
	 * lets selectTab check the tapped tab and reload.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			tabOption.setChecked(false);
			tabWeeklyOption.setChecked(false);
			tabMiniOption.setChecked(false);
			tabKosdaqOption.setChecked(false);
			tabStockOption.setChecked(false);	
			
			optionItems.clear();
			
			
			monthIndex = 0;
			
			// Views are compared by identity. A click from any other view would leave every tab
			// unchecked and the list empty without rebuilding the rows.
			if(v == tabOption)
			{
				selectTab(1);
			}
			else if(v == tabWeeklyOption)
			{
				selectTab(2);
			}
			else if(v == tabMiniOption)
			{
				selectTab(3);
			}
			else if(v == tabKosdaqOption)
			{
				selectTab(4);
			}
			else if(v == tabStockOption)
			{
				selectTab(5);
			}
		}
	};

	/**
	 * Loads items for a tab code: 1 to 4 copy a whole ItemMaster list and hide the combo and
	 * search box, and 5 shows them and keeps only stock options of the current stockBaseCode.
	 * selectedTab is set before the switch, so an unknown code still records the code and then
	 * returns without rebuilding.
	 */
	final void selectTab(int tab) {

		// Created on first use, so tabClickListener can clear it on later taps.
		if (optionItems == null) {
			optionItems = new ArrayList<ItemCode>();
		}

		selectedTab = tab;
		switch (tab) {
			case 1 :
				tabOption.setChecked(true);
				setComboVisible(false);
				setInputVisible(false);
				optionItems.clear();
				for (int i = 0; i < ItemMaster.m_arrOptionList.size(); i++)
					optionItems.add(ItemMaster.m_arrOptionList.get(i));
				break;
			case 2 :
				tabWeeklyOption.setChecked(true);
				setComboVisible(false);
				setInputVisible(false);
				optionItems.clear();
				for (int i = 0; i < ItemMaster.m_arrWeeklyOptionList.size(); i++)
					optionItems.add(ItemMaster.m_arrWeeklyOptionList.get(i));
				break;
			case 3 :
				tabMiniOption.setChecked(true);
				setComboVisible(false);
				setInputVisible(false);
				optionItems.clear();
				for (int i = 0; i < ItemMaster.m_arrMiniFutureOptionList.size(); i++)
					optionItems.add(ItemMaster.m_arrMiniFutureOptionList.get(i));
				break;
			case 4 :
				tabKosdaqOption.setChecked(true);
				setComboVisible(false);
				setInputVisible(false);
				optionItems.clear();
				for (int i = 0; i < ItemMaster.m_arrKosdaq150OptionList.size(); i++)
					optionItems.add(ItemMaster.m_arrKosdaq150OptionList.get(i));
				break;
			case 5 :
				tabStockOption.setChecked(true);
				setComboVisible(true);
				setInputVisible(true);
				optionItems.clear();
				
				for (int i = 0; i < ItemMaster.m_arrStockOptionList.size(); i++)
					if(stockBaseCode.equals(ItemMaster.m_arrStockOptionList.get(i).getCode().substring(1, 3)))
						optionItems.add(ItemMaster.m_arrStockOptionList.get(i));
				break;
				
			// An unknown code skips setItemTable, so the table keeps whatever it showed before.
			default :
				return;
		}
		
		// 탭 메뉴가 선택된 만큼 리스트 다시 초기화 시킴
		setItemTable();
		
	}
	
	
	/**
	 * GONE removes the box from layout, so the option panel moves up while it is hidden.
	 */
	private void setInputVisible(boolean isVisible)
	{
		if(isVisible)
		{
			m_oInputBox.setVisibility(View.VISIBLE);
		}
		else
		{
			m_oInputBox.setVisibility(View.GONE);
		}
	}
	
	/**
	 * When the combo is shown, an existing list dialog reloads its adapter from the current
	 * underlying base list.
	 */
	private void setComboVisible(boolean isVisible)
	{
		if(isVisible)
		{
			comboContainer.setVisibility(View.VISIBLE);
			if(baseListDialog != null)
				baseListDialog.setBaseListAdaptor();
		}
		else
		{
			comboContainer.setVisibility(View.GONE);			
		}
	}

	/**
	 * Updates the header month labels and the indicator images from the months in optionItems, and
	 * rebuilds monthPosMap. With one or two months only the first one is mapped, to position 0.
	 * With more, the first half of the months is mapped to positions 0 upward. For six months A to
	 * F and monthIndex 0, the map is {A:0, B:1, C:2} and the header shows B, A, A, B.
	 */
	private void updateCellLabels() {
		
		if (optionItems == null) {	
			return;
		}
		
		// The list has consecutive repeats removed, so it keeps the order of optionItems.
		ArrayList<String> labels = distinctMonths(optionItems);

		// 라벨이 없을때는 초기화하고 빠져 나옴
		if (labels.size() < 1) {
			// With no months, all four header cells get the default text and both indicators are
			// hidden.
			priceCells[0].setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
			priceCells[1].setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
			priceCells[2].setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
			priceCells[3].setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
			// The indicator images are looked up by tag under ParentLayout of the inherited view,
			// so initObject must have placed the option panel there.
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.ParentLayout);
			
			layout.findViewWithTag(StringDecryptor.decryptBytesVariant12(-1443449723, -1950240392, -109220133, -1246555852, new byte[] {})).setVisibility(View.INVISIBLE);
			layout.findViewWithTag(StringDecryptor.decryptBytesVariant01(new byte[] {}, 635061806, 1623072474)).setVisibility(View.INVISIBLE);
			return;
		}

		if (monthPosMap == null) {
			monthPosMap = new HashMap<String, Integer>();
		} else {
			monthPosMap.clear();
		}

		// Only the first month is mapped here, so setItemInfo fills only position 0 cells. Both
		// center cells show labels.get(monthIndex), which is index 0 while monthIndex is 0.
		if (labels.size() == 1 || labels.size() == 2) {
				monthPosMap.put(labels.get(0), 0);

				priceCells[0].setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
				priceCells[1].setText(labels.get(monthIndex));
				priceCells[2].setText(labels.get(monthIndex));
				priceCells[3].setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
		} else {
			// Integer division maps half the months, rounded down. Seven months give positions 0,
			// 1 and 2.
			for(int i = 0; i < labels.size()/2; i++)
			{
				// Logs each mapped month through TRACE.
				TRACE.e(StringDecryptor.decryptBytesVariant02(-1741386279, new byte[] {}, 1738701427),
						StringDecryptor.decryptBytesVariant10(688670861, 1755079714, new byte[] {}, -661380368, 1583535326) + labels.get(i));
				monthPosMap.put(labels.get(i), i);
			}

				int centerMonth = (pageOffset) * 2;
				// The outer header cells show the month after monthIndex. For example, monthIndex
				// 1 shows labels.get(2). Once monthIndex + 1 reaches 11, the default text is shown
				// instead.
				String leftEdge = monthIndex+1<11? labels.get(monthIndex+1):StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851);

				priceCells[0].setText(leftEdge);
				priceCells[1].setText(labels.get(centerMonth));
				priceCells[2].setText(labels.get(centerMonth));
				priceCells[3].setText(leftEdge);

			// Indicators appear only for five or more months. Three or four months fall through to
			// the hiding code below.
			if(labels.size() >= 5)
			{
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.ParentLayout);
				
				layout.findViewWithTag(StringDecryptor.decryptBytesVariant12(-1443449723, -1950240392, -109220133, -1246555852, new byte[] {})).setVisibility(View.VISIBLE);
				layout.findViewWithTag(StringDecryptor.decryptBytesVariant01(new byte[] {}, 635061806, 1623072474)).setVisibility(View.VISIBLE);
				return;
			}

		}

		// Reached with one to four months: both indicators are hidden.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ParentLayout);
		
		layout.findViewWithTag(StringDecryptor.decryptBytesVariant12(-1443449723, -1950240392, -109220133, -1246555852, new byte[] {})).setVisibility(View.INVISIBLE);
		layout.findViewWithTag(StringDecryptor.decryptBytesVariant01(new byte[] {}, 635061806, 1623072474)).setVisibility(View.INVISIBLE);
	}

	/**
	 * Fills the cells of the current and next month (positions 0 and 1) for every item and
	 * highlights the strike of the first ATM item. Items whose price has no row, or whose row
	 * index is beyond the current rows, are skipped.
	 */
	private void markAtmRow() {
		OptionRowView atmRow = null;

		if (rowContainer == null) {
			return;
		}

		if (optionItems == null) {
			return;
		}

		boolean atmFound = false;
		int childCount = rowContainer.getChildCount();

		for (int i = 0; i < optionItems.size(); i++) {
			ItemCode_FuOpt item = (ItemCode_FuOpt) optionItems.get(i);

			String strCode = item.getCode();
			int callPutType = item.getCallPutType();
			String strPrice = item.getOtpPrice();
			String strIsATM = item.getOtpATMGubun();
			String strMonth = item.getOtpMonth();
			double dPrice = __String.todouble(strPrice);
			// Unlike refreshRowInfo, this checks containsKey first, so a price with no row gives
			// -1 and is skipped.
			int rowIndex = (priceRowMap.containsKey(dPrice)) ? priceRowMap.get(dPrice)
					: -1;
			if (rowIndex < 0 || rowIndex >= childCount) {
				continue;
			}
			View rowView = rowContainer.getChildAt(rowIndex);
			if (!(rowView instanceof OptionRowView)) {
				continue;
			}
			
			
			// Logs the code, price, ATM flag and month of each matched item through TRACE.
			TRACE.e(StringDecryptor.decryptBytesVariant02(-1741386279, new byte[] {}, 1738701427),
			StringDecryptor.decryptBytesVariant09(203405925, new byte[] { -120 }, 811019411, 364034857, -1612450079)+
			strCode+StringDecryptor.decryptBytesVariant04(new byte[] {}, -950389302, -835131115, -1960708395)+
			strPrice+StringDecryptor.decryptBytesVariant04(new byte[] {}, -950389302, -835131115, -1960708395)+
			strIsATM+StringDecryptor.decryptBytesVariant04(new byte[] {}, -950389302, -835131115, -1960708395)+
			strMonth+StringDecryptor.decryptBytesVariant04(new byte[] {}, -950389302, -835131115, -1960708395)+
			strIsATM+StringDecryptor.decryptBytesVariant03(492365902, -115620452, new byte[] {}) );

			OptionRowView row = (OptionRowView) rowView;

			// isLatest -1 makes setItemInfo accept only month positions 0 and 1.
			row.setItemInfo(item, callPutType, strMonth, -1);

			// ATM 행 찾기
			if (!atmFound
					&& strIsATM != null
					&& strIsATM
							.equals(StringDecryptor.decryptBytesVariant10(1478737234, 137951656, new byte[] {  }, 964745444, 1188914863))) {
				// Only the first item with the ATM flag counts. atmFound and the null check both
				// stop later matches from moving the highlight.
				if (atmRow == null) {
					atmPrice = strPrice;
					// The price was already found in priceRowMap above, so this lookup gives the
					// same row index.
					atmRowIndex = priceRowMap.get(__String.todouble(item.getOtpPrice()));
					atmRow = row;
					atmFound = true;
				}
			}
		}

		// The highlight is applied once, after all cells are filled.
		if (atmRow != null) {
			atmRow.setBasePrice();
		}
	}

	/**
	 * Redraws the outer month cells after the month changes, in two passes. The first pass resets
	 * callLeftCell and putRightCell of every item's row to the default text, no tag and white. The
	 * second pass calls setItemInfo with isLatest 0, which refills only the cells of items whose
	 * month position equals monthIndex + 1.
	 */
	private void refreshRowInfo() {

		if (rowContainer == null) {
			return;
		}

		if (optionItems == null) {
			return;
		}
		
		int rowCnt = rowContainer.getChildCount();

		// 한번 클리어하고
		
		for (int i = 0; i < optionItems.size(); i++) {

			ItemCode_FuOpt item = (ItemCode_FuOpt) optionItems.get(i);
			String strPrice = item.getOtpPrice();
			
			double dPrice = __String.todouble(strPrice);
			// The lookup is made with the item's own price parsed to a double, the same way the
			// keys were built from the row labels.
			int rowIndex = priceRowMap.get(dPrice);
			
			if (rowIndex < 0 || rowIndex >= rowCnt) {
				continue;
			}

			View rowView = rowContainer.getChildAt(rowIndex);
			if (!(rowView instanceof OptionRowView)) {
				continue;
			}

			OptionRowView row = (OptionRowView) rowView;

			// Child indexes follow OptionRowView's add order: 0 is the call layout, 1 the price
			// cell, 2 the put layout. Inside them, child 0 is callLeftCell and child 1 is
			// putRightCell.
			LinearLayout llInnerCol1 = (LinearLayout) row.getChildAt(0);

			TextView col1Cell1 = (TextView) llInnerCol1.getChildAt(0);
			
			col1Cell1.setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
			col1Cell1.setTag(null);
			col1Cell1.setBackgroundColor(Color.WHITE);
			
			
			LinearLayout llInnerCol2 = (LinearLayout) row.getChildAt(2);

			TextView col1Cell2 = (TextView) llInnerCol2.getChildAt(1);

			col1Cell2.setText(StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
			col1Cell2.setTag(null);
			col1Cell2.setBackgroundColor(Color.WHITE);

		}

		for (int i = 0; i < optionItems.size(); i++) {

			ItemCode_FuOpt item = (ItemCode_FuOpt) optionItems.get(i);

			int callPutType = item.getCallPutType();
			String strPrice = item.getOtpPrice();
			String strMonth = item.getOtpMonth();
			double dPrice = __String.todouble(strPrice);
			int rowIndex = priceRowMap.get(dPrice);
			
			if (rowIndex < 0 || rowIndex >= rowCnt) {
				continue;
			}
			
			View rowView = rowContainer.getChildAt(rowIndex);
			if (!(rowView instanceof OptionRowView)) {
				continue;
			}
			
			
			OptionRowView row = (OptionRowView) rowView;

			// isLatest 0 means only position monthIndex + 1 is drawn, into the outer cells, and
			// the inner cells from markAtmRow stay as they are.
			row.setItemInfo(item, callPutType,strMonth, 0);

		}

	}
	
	
	/**
	 * Index of the month whose next position fills the outer cells. setItemInfo and
	 * updateCellLabels read it, and it is reset to 0 by a tab tap and by initObject.
	 */
	private int monthIndex;
	
	/**
	 * Steps the month and wraps to 0 once the new index reaches the last position in monthPosMap.
	 * With six months the map has 3 entries: from 0 the index becomes 1 and stays, and from 1 it
	 * becomes 2, reaches 3 − 1 = 2 and wraps to 0. So the header alternates between two states.
	 * With no map yet, nothing wraps.
	 */
	private void advanceMonth(int targetMonth) {
		monthIndex = targetMonth+1;
		
		if(monthPosMap !=null && monthPosMap.size()-1 <=monthIndex)
		{
			monthIndex = 0;
		}
		
		// The header labels are redrawn before the cells, and the cells depend on the monthPosMap
		// rebuilt there.
		updateCellLabels();
		refreshRowInfo();

	}
	
	
	
	/**
	 *  바로 앞 항목과 같은 월물을 제외하고 월물 목록을 만든다
	 */
	private ArrayList<String> distinctMonths(ArrayList<ItemCode> array) {

		// Every item must be an ItemCode_FuOpt, or the cast throws ClassCastException.
		ArrayList<String>monthArray = new ArrayList<String>();
		ArrayList<String>distinctArray = new ArrayList<String>();

		int insertIdx = 0;

		for (int i = 0; i < array.size(); i++) {

			monthArray.add(i, ((ItemCode_FuOpt) array.get(i)).getOtpMonth());
			
			boolean isDuplicated = false;
			if (i > 0) {
				// This loop runs once, with j = i − 1, so only a month equal to the one just
				// before it is dropped. For example, [M1, M1, M2, M1] gives [M1, M2, M1].
				for (int j = i - 1; j < i; j++) {
					if (monthArray.get(j).equals(monthArray.get(i))) {
						isDuplicated = true;
						break;
					}
				}
			}
			if (!isDuplicated) {

				distinctArray.add(insertIdx, monthArray.get(i));
				insertIdx++;

			}

		}

		return distinctArray;

	}

	/**
	 * Builds the strike labels for the rows: distinct prices, sorted ascending and reversed when
	 * sorted is true, so true gives the highest strike first. Each price is formatted with
	 * StringUtil.makeStringWithComma and then cut after a marker character. On tabs 4 and 5 the
	 * whole-number part is shown instead.
	 */
	private ArrayList<String> buildPriceLabels(ArrayList<ItemCode> src, boolean sorted) {
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<Float> prices = new ArrayList<Float>();

		for (int i = 0; i < src.size(); i++) {
			
			ItemCode_FuOpt item = (ItemCode_FuOpt) src.get(i);
			String strPrice = item.getOtpPrice();
			
			// A decoded substring is removed from the price text before parsing. A price that
			// still cannot be parsed makes Float.parseFloat throw NumberFormatException.
			strPrice = strPrice.replace(StringDecryptor.decryptBytesVariant11(1184378871, -1073943631, 561518337, new byte[] {  }, -2135906668),
					StringDecryptor.decryptBytesVariant02(974086216, new byte[0], 579679851));
			float price = Float.parseFloat(strPrice);
			
			// contains compares Float values with equals, so only exactly equal prices merge into
			// one row.
			if (!prices.contains(price))
				{
				prices.add(price);
				}

		}

		Collections.sort(prices);
		if (sorted) {
			Collections.reverse(prices);
		}

		for (int i = 0; i < prices.size(); i++) {
			String strprice = StringUtil.makeStringWithComma(String.valueOf(prices.get(i))); 
			// indexOfPoint is one past the marker, and the label keeps one more character than
			// that. A marker at index 3 keeps characters 0 to 4. If the marker is absent, indexOf
			// gives −1, indexOfPoint is 0 and only the first character is kept.
			int indexOfPoint = strprice.indexOf(StringDecryptor.decryptBytesVariant09(1285696026, new byte[] { -14 }, -754904399, 684896323, -1712647899)) + 1;
			String label = strprice.substring(0, indexOfPoint+1);

			if(selectedTab==4 || selectedTab==5)
			{
				// intValue truncates, so 12.7 becomes 12, before the comma formatting.
				label = StringUtil.makeStringWithComma(String.valueOf(prices.get(i).intValue()));
			}
			labels.add(label); 
		}
		
		return labels;
	}

	/**
	 * Rebuilds the page inside the inherited view. It clears inputLayout and ParentLayout, puts
	 * the tab row in a horizontal scroll with edge arrows, and adds the combo, the search box and
	 * the option panel to ParentLayout in that order. It then loads the first tab. selectTab(1)
	 * comes last because it needs the tabs, combo, search box and rowContainer to exist.
	 */
	@SuppressWarnings("deprecation")
	public void initObject() {

		FrameLayout inputSearchContainer = (FrameLayout) view.findViewById(R.id.inputLayout);
		inputSearchContainer.removeAllViews();
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) inputSearchContainer.getLayoutParams();
		// The existing layout params of inputLayout are changed in place to a fixed height of 60
		// unscaled.
		params2.height = Util.calcMainResize(60, 0);
		
		LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.ParentLayout);

		parentLayout.removeAllViews();

		// The tab row is laid out 1000 unscaled wide, so it can scroll horizontally on narrow
		// screens.
		FrameLayout.LayoutParams scrollParam = new FrameLayout.LayoutParams(Util.calcResize(1000, 1),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		scrollParam.topMargin = Util.calcResize(11, 0);

		// 옵션 종류 탭을 가로 스크롤 영역에 담음
		monthScroll = new CustomHorizontalScrollView(context);
		monthScroll.setHorizontalScrollBarEnabled(false);
		monthScroll.setHorizontalFadingEdgeEnabled(false);

		monthScroll.addView(makeIntrAddButton(), scrollParam);

		FrameLayout.LayoutParams buttonParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);
			
		buttonParam.leftMargin = Util.calcResize(15, 1);
		buttonParam.rightMargin = Util.calcResize(15, 1);

		inputSearchContainer.addView(monthScroll, buttonParam);

		leftArrow = new TextView(context);
		leftArrow.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant01(new byte[] {}, 395696766, -20170071)));


		FrameLayout.LayoutParams leftArrowParam = 
				new FrameLayout.LayoutParams(Util.calcResize(15, 1), Util.calcResize(20, 0));

		leftArrowParam.gravity = Gravity.LEFT;
		leftArrowParam.topMargin = Util.calcResize(25, 0);
		leftArrowParam.leftMargin = Util.calcResize(10, 1);

		rightArrow = new TextView(context);
		rightArrow.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant10(1030682094, 389695584, new byte[] {}, -737844025, -1647980058)));

		FrameLayout.LayoutParams rightArrowParam = 
				new FrameLayout.LayoutParams(Util.calcResize(15, 1), Util.calcResize(20, 0));

		rightArrowParam.topMargin = Util.calcResize(25, 0);
		rightArrowParam.rightMargin = Util.calcResize(10, 1);
		rightArrowParam.gravity = Gravity.RIGHT;
		

		inputSearchContainer.addView(leftArrow, leftArrowParam);
		inputSearchContainer.addView(rightArrow, rightArrowParam);

		
		// Arrows follow the scroll edge: at the left edge the left arrow hides, at the right edge
		// only the right arrow hides, and in between both show. Any other direction throws
		// IllegalArgumentException.
		monthScroll.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
			@Override
			public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION direction) {
				if(direction == CustomHorizontalScrollView.DIRECTION.LEFT) {
					leftArrow.setVisibility(View.INVISIBLE);
				}else if(direction == CustomHorizontalScrollView.DIRECTION.RIGHT) {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.INVISIBLE);
					return;
				}else if(direction == CustomHorizontalScrollView.DIRECTION.NONE) {
					leftArrow.setVisibility(View.VISIBLE);
				} else {
					throw new IllegalArgumentException(StringDecryptor.decryptBytesVariant02(1118689472, new byte[] {}, -201817039));
				}
				
				rightArrow.setVisibility(View.VISIBLE);
			}
		});

		LinearLayout.LayoutParams itemInputParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemInputParams.leftMargin = Util.calcResize(17, 1);
	
		itemInputParams.topMargin = Util.calcResize(11, 0);
		itemInputParams.bottomMargin = Util.calcResize(11, 0);
		
		View comboButton = makeComboButton();
		
		parentLayout.addView(comboButton, itemInputParams);
		
		View inputButton = createSearchInput();
		
		FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		inputParams.height = Util.calcMainResize(60, 0);
		inputParams.leftMargin = Util.calcResize(15, 1);
		inputParams.rightMargin = Util.calcResize(15, 1);
		parentLayout.addView(inputButton, inputParams);
		

		// The search box starts hidden, because the first tab does not use it.
		setInputVisible(false);
		
		

		// Starts on the first month before the first tab loads.
		monthIndex = 0;

		// create option panel
		boolean isLandscape = Util.isLandscape();
		optionPanel = createOptionPanel(context);
		LinearLayout container = new LinearLayout(context);
		
		if (isLandscape) {
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(optionPanel,
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
							1));
		} else {
			container.setOrientation(LinearLayout.VERTICAL);
			container.addView(optionPanel,
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,
							1));
		}
		parentLayout.addView(container);
		
		selectTab(1);
		
		
		
		}
	
	/**
	 * Runs the superclass setup, releases list state, then rebuilds all views with initObject,
	 * which ends by loading the first tab.
	 */
	@Override
	public void inits(SearchingDialog d, View v) {
		super.inits(d, v);
		releaseListView();
		initObject();	
		
	}

	/**
	 * Besides the superclass cleanup, drops priceLabels and clears isProcess, so a later inits
	 * starts without leftover state.
	 */
	@Override
	protected void releaseListView() {

		super.releaseListView();
		if (priceLabels != null) {
			priceLabels.clear();
			priceLabels = null;
		}

		isProcess = false;
	}
	
	
	
	/**
	 * Builds the underlying combo, a 305 unscaled wide text view. If the stock future base list is
	 * not empty, its first entry becomes the default stockBaseCode and combo text. Otherwise the
	 * constructor default stays. The combo starts hidden until tab 5 is selected.
	 */
	@SuppressWarnings("deprecation")
	public View makeComboButton(){
		comboContainer = new FrameLayout(context);
		comboText = new TextView(context);		
		comboText.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(-1679550127, 121914175, new byte[] {}, 624287974)));
		comboText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		comboText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(1));
		comboText.setTypeface(ResourceManager.getFont());
		comboText.setTextColor(ResourceManager.getColor(3));
		comboText.setPadding(Util.calcResize(16, 1), 0, 0, 0);
		
		if(ItemMaster.m_arrStockFutureBaseList.size() > 0) {
			stockBaseCode = ItemMaster.m_arrStockFutureBaseList.get(0).getStockBaseCode();
			comboText.setText(ItemMaster.m_arrStockFutureBaseList.get(0).getName());
		}
		
		comboArrow = new CheckedTextView(context);	
		comboArrow.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant03(313948464, 1803154161, new byte[] {})));

		
		FrameLayout.LayoutParams textParams = 
				new FrameLayout.LayoutParams(Util.calcResize(305, 1),  Util.calcResize(itemHeight,0));
		
		FrameLayout.LayoutParams arrowParams = 
				new FrameLayout.LayoutParams(Util.calcResize(70, 1),  Util.calcResize(itemHeight,0));
		arrowParams.leftMargin = Util.calcResize(235,1);
		
		comboContainer.addView(comboText,textParams);

		// The combo text and the arrow share comboClickListener, so either opens the same list
		// dialog.
		comboText.setOnClickListener(comboClickListener);
		comboArrow.setOnClickListener(comboClickListener);

		// comboContainer was created just above, which setComboVisible needs.
		this.setComboVisible(false);
		
		return comboContainer;
	}
	
	/**
	 * Popup list of stock future underlyings from ItemMaster. Picking one sets stockBaseCode and
	 * the combo text, reloads tab 5, then dismisses the popup.
	 */
	public class BaseListDialog extends Dialog {
		/**
		 * Height unit for the list: the list is six of these tall, plus 3 scaled pixels of frame.
		 */
		public final int LIST_HEIGHT = Util.calcResize(StringDecryptor.decryptBytesVariant04(new byte[] {}, 1453542412, -740409196, 2137468316), 0);
		private Context context;

	    private ListView baseListView;
	    private ArrayList<IStructItemCode> baseItems;
	    
	    private Rect anchorRect = null;

	    private int dialogWidth;
	    private int leftOffset;
	    
	    private StockSearchDialog.OnSearchDlgResultListener resultListener;
	    
	    public BaseListDialog(Context context, int theme, Rect anchorRect,int leftOffset,int dialogWidth) {

			super(context, theme);

			this.context = context;
			this.anchorRect = anchorRect;
			this.dialogWidth = dialogWidth;
			this.leftOffset = leftOffset;

		}
	    
	    /**
	     * Drops the references to the list and its items so the next initObject builds them again.
	     */
	    private void clearData() {
	    	baseItems = null;
	    	baseListView = null;

	    }
	    /**
	     * Builds the popup content, a framed six-row ListView sized to dialogWidth, and moves the
	     * window to the top left, just below the anchor.
	     */
	    public View initObject() {
			
			LinearLayout view = new LinearLayout(getContext());
	    	LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
	    	layout.width = this.dialogWidth;
	    	// The outer view is also as tall as the anchor. For example, with LIST_HEIGHT 50 and
	    	// an anchor 60 tall, it is 300 + 60 + 3 scaled pixels.
	    	layout.height = this.LIST_HEIGHT*6+anchorRect.height()+Util.calcResize(3, 0);
	    	view.setLayoutParams(layout);
	    	
	    	
	    	LinearLayout listAdapterLayout = new LinearLayout(getContext());
	    	listAdapterLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant08(new byte[] {}, -212538234, 1194592594, -650742130, -1214327949)));
	    	LinearLayout.LayoutParams listAdapterViewParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
	    	listAdapterViewParams.width = this.dialogWidth;
	    	listAdapterViewParams.height = this.LIST_HEIGHT*6+Util.calcResize(3, 0);
	    	// The framed list is shifted right by leftOffset inside the outer view.
	    	listAdapterViewParams.setMargins(this.leftOffset, Util.calcResize(0, 0)+0, 0, 0);
	    	listAdapterLayout.setLayoutParams(listAdapterViewParams);
	    	    	

	    	
	    	baseListView = new ListView(getContext());
	    	// Must follow the ListView's creation, because setBaseListAdaptor sets the adapter and
	    	// click listener on baseListView.
	    	setBaseListAdaptor();
	    					
	    	LinearLayout.LayoutParams baseListViewParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
			baseListViewParams.width = this.dialogWidth;
			baseListViewParams.height = this.LIST_HEIGHT*6;
			baseListView.setLayoutParams(baseListViewParams);
			
			listAdapterLayout.addView(baseListView, baseListViewParams);
        	
			view.addView(listAdapterLayout, listAdapterViewParams);
	    	

	    	// TOP|LEFT gravity makes x and y absolute offsets. y = anchor top + scaled itemHeight
	    	// puts the popup right under the combo: an anchor at 300 with itemHeight scaled to 60
	    	// gives y 360.
	    	WindowManager.LayoutParams windowLayout = getWindow().getAttributes();
			windowLayout.width  = this.dialogWidth;
			windowLayout.gravity = Gravity.LEFT|Gravity.TOP;
			windowLayout.height = this.LIST_HEIGHT*6+Util.calcResize(3, 0);
			windowLayout.y = anchorRect.top + Util.calcResize(itemHeight,0) +0;
			windowLayout.x = Util.calcResize(15, 1);

	        
			getWindow().setAttributes(windowLayout);
	        
	        return view;
		}

	    /**
	     * Installs a fresh BaseAssetAdapter for the given items, with a 1px grey divider and a
	     * selector.
	     */
	    public void listBaseSetAdapter(ArrayList<IStructItemCode> items) {

	    	if (baseItems != null) {
				baseItems = null;
			}

	    	baseItems = items;
		    BaseAssetAdapter ba = new BaseAssetAdapter(context,items);
		    baseListView.setAdapter(ba);
		    baseListView.setDivider(new ColorDrawable(Color.rgb(0xab,0xab,0xab)));
		    baseListView.setDividerHeight(Util.calcResize(1, 0));
			CtlStateDrawable stateDrawable = new CtlStateDrawable();
			ColorDrawable focus = new ColorDrawable(Color.TRANSPARENT);
			// An alpha of 100 out of 255 is about 39 percent black over a pressed row. The focused
			// state stays transparent.
			ColorDrawable down = new ColorDrawable(Color.argb(100, 0, 0, 0) );
			stateDrawable.setDrawable(down, focus, down);
			baseListView.setSelector(stateDrawable);
			
		}
	    
	    @Override
		public void onBackPressed() {
			// Back simply closes the popup and does not change the selection.
			dismiss();
		}

		
		@Override
	    public void onCreate(Bundle state) {
	        super.onCreate(state);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

	        // requestWindowFeature comes before setContentView, because Dialog rejects it once
	        // content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(initObject());
	        // A touch outside the popup cancels it.
	        setCanceledOnTouchOutside(true);
	        clearData();
	        initObject();
	    }
		
		

		/**
		 * Loads the current underlying base list into the adapter and sets the pick handler. The
		 * base list is copied into a new ArrayList, so the adapter does not hold ItemMaster's own
		 * list object.
		 */
		public void setBaseListAdaptor()
		{
			
			ArrayList<IStructItemCode> structtemCodeBaseList = new ArrayList<IStructItemCode>(ItemMaster.m_arrStockFutureBaseList);
			
			listBaseSetAdapter(structtemCodeBaseList);
			final Dialog g_oDlg = this;
			baseListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int arg2, long arg3) {
					// Each list entry must be an ItemCode, because the cast is needed to read
					// getStockBaseCode.
					ItemCode data = (ItemCode)baseListView.getAdapter().getItem(arg2);
					
					stockBaseCode = data.getStockBaseCode();
					comboText.setText(data.getName());
					selectTab(5);

					g_oDlg.dismiss();

				}
			
			});
		}
		

	}	  
	
	/**
	 * Adapter over a list of underlyings. The row position also serves as the item id.
	 */
	class BaseAssetAdapter extends BaseAdapter {
		private ArrayList<IStructItemCode> items;

		public BaseAssetAdapter(Context context, ArrayList<IStructItemCode> list) {
			super();
			this.items = list;
		}
		
		@Override
		public int getCount() {
			
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row must be a ListLayoutRow, because convertView is cast to it.
			ListLayoutRow rl = (ListLayoutRow)convertView;
			
			ItemCode item = (ItemCode)items.get(position);
			
			String divisionCode = item.getStockBaseCode();
			String divisionName = item.getName();
			
			
			if(rl == null) {
				rl = new ListLayoutRow(parent.getContext());
				
				TextView dc = new TextView(parent.getContext());
				TextView dn = new TextView(parent.getContext());

				rl.tvBaseNm.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(1));
				
				// A new row shows the base code in tvBaseCd and the name in tvBaseNm.
				rl.tvBaseCd.setText(divisionCode);
				rl.tvBaseNm.setText(divisionName);
				
			}
			else {
				// On reuse the children are reached by index, in initLayout's add order: 0 is
				// tvBaseNm and 1 is tvBaseCd.
				TextView dc = (TextView)rl.getChildAt(0);
				TextView dn = (TextView)rl.getChildAt(1);

				dc.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(1));
				
				dn.setText(item.getCode());
				dc.setText(divisionName);
			}
			
			return rl;					
		}
		
	}
	
	/**
	 * List row with a 52 unscaled tall name line and a code line that is zero tall and GONE, so
	 * only the name takes space.
	 */
	public class ListLayoutRow extends LinearLayout {
		public TextView tvBaseNm;
		public TextView tvBaseCd;
		
		public ListLayoutRow(Context context) {
			super(context);
			
			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER);
			
			initLayout();
		}
		
		public void initLayout() {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Util.calcResize(52, 0));
	        
			tvBaseNm = new TextView(getContext());
			tvBaseNm.setTypeface(ResourceManager.getFont());
			tvBaseNm.setTextColor(Color.rgb(50, 50, 50));
			tvBaseNm.setGravity(Gravity.CENTER_VERTICAL);
			tvBaseNm.setPadding(Util.calcResize(15, 1), 0, 0, Util.calcResize(1, 0));
			
			this.addView(tvBaseNm, layout);
			
			LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Util.calcResize(0, 0));
			
			tvBaseCd = new TextView(getContext());
			tvBaseCd.setTypeface(ResourceManager.getFont());
			tvBaseCd.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(-12));
			tvBaseCd.setPadding(Util.calcResize(15, 1), 0, 0, 0);
			tvBaseCd.setGravity(Gravity.TOP);
			tvBaseCd.setTextColor(Color.rgb(50, 50, 50));
			
			this.addView(tvBaseCd, layout2);
			
			
			
			tvBaseCd.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Handles header column taps and option cell taps. A header column, a LinearLayout, first
	 * advances the month. Every view then reaches the tag check, and views without an ItemCode tag
	 * return there. In plain search mode the item is handed to the dialog, which closes. In
	 * interest mode the item is removed when already selected and added otherwise.
	 */
	@Override
	public void onClick(View v) {
		
		if(v instanceof LinearLayout)
		{
			advanceMonth(monthIndex);

		}
		
		// Tags come from setItemInfo. refreshRowInfo resets them to null, so a reset cell does
		// nothing when tapped.
		ItemCode item = (ItemCode) v.getTag();
		
		if (item == null) {
			return;
		}
		

		if (dialog.m_isIntrType == false) {
			dialog.m_oItemCode = item;
			dialog.CloseSearchDlg();
		} else {
			
			boolean b = dialog.isExistItemCode(item.getCode(),item.getMarketTypeCode());
			
			IntrManager intrMng = IntrManager.getInstance();
			
			// White is the default, so a delete, or an add that addSelectItem rejects, leaves the
			// cell white.
			int backgroundColor = Color.WHITE;

			//삭제를 해야할때 
			if(b == true) {
				 
				// Deletes from IntrManager at the index found for the code, its interest market
				// type and the current group, then removes the item from the dialog's selection.
				intrMng.DeleteIntrItem(intrMng.getItemIndex(item.getCode(), 
						Setting.getIntrMarketType(
						item.getMarketTypeCode(), item.getCode()),dialog.m_strCurrGrpKey), dialog.m_strCurrGrpKey);
				dialog.deleteSelectItem(item.getCode(),item.getMarketTypeCode());
			} else {
				// Looks up the code under five market type codes in turn, in the group read from
				// ConfigUtil. The first index of 0 or more stops the search.
				int idxExFut = intrMng.getItemIndex(item.getCode(),StringDecryptor.decryptBytesVariant07(-1937191270, 8939010, -1765689672, new byte[] {  }), ConfigUtil.getString(StringDecryptor.decryptBytesVariant04(new byte[] {  }, 1390731614, 511728678, 911923776), StringDecryptor.decryptBytesVariant02(974086216, new byte[] {  }, 579679851)));
				
				if (idxExFut < 0) {
					idxExFut = intrMng.getItemIndex(item.getCode(), StringDecryptor.decryptBytesVariant09(1134508228, new byte[] { -26 }, 1070293912, -1553092766, -1074723845),
							ConfigUtil.getString(StringDecryptor.decryptBytesVariant04(new byte[] {  }, 1390731614, 511728678, 911923776),
									StringDecryptor.decryptBytesVariant02(974086216, new byte[] {  }, 579679851))); 
				}
				if (idxExFut < 0) {
					idxExFut = intrMng.getItemIndex(item.getCode(), StringDecryptor.decryptBytesVariant12(-770242738, -210912328, 1921785206, -1380795930, new byte[] {  }),
							ConfigUtil.getString(StringDecryptor.decryptBytesVariant04(new byte[] {  }, 1390731614, 511728678, 911923776),
									StringDecryptor.decryptBytesVariant02(974086216, new byte[] {  }, 579679851)));
				}
				if (idxExFut < 0) {
					idxExFut = intrMng.getItemIndex(item.getCode(), StringDecryptor.decryptBytesVariant03(519613299, 305205928, new byte[] {  }),
							ConfigUtil.getString(StringDecryptor.decryptBytesVariant04(new byte[] {  }, 1390731614, 511728678, 911923776),
									StringDecryptor.decryptBytesVariant02(974086216, new byte[] {  }, 579679851)));
				}
				if (idxExFut < 0) {
					idxExFut = intrMng.getItemIndex(item.getCode(), StringDecryptor.decryptBytesVariant08(new byte[] {  }, 791842426, -1691280021, -1395982857, 1392574331),
							ConfigUtil.getString(StringDecryptor.decryptBytesVariant04(new byte[] {  }, 1390731614, 511728678, 911923776),
									StringDecryptor.decryptBytesVariant02(974086216, new byte[] {  }, 579679851)));
				}
				
				// When the code already exists under one of those codes, a confirmation dialog
				// asks first, and the add happens only on the positive button.
				if(idxExFut >= 0){
					MessageDialog dlg = new MessageDialog(this.context);
					dlg.setTitle(StringDecryptor.decryptBytesVariant11(-1712219017, 1402010651, 654172771, new byte[] {  }, 1617354724));
					dlg.setMessage(StringDecryptor.decryptBytesVariant08(new byte[] {  }, -723610329, 1314238387, -1900933348, 542735822));
					dlg.setPositiveButton(StringDecryptor.decryptBytesVariant05(-1336198475, new byte[] {  }, 230108327, 762519340), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dlg, int arg1) {

							// The market type to store comes from matching
							// ItemMaster.getMarketTypeCode against five values. With no match, the
							// first assigned value stays.
							String marketTypeCd = StringDecryptor.decryptBytesVariant02(-1127242088, new byte[0], -903614341);
							if (StringDecryptor.decryptBytesVariant05(331080814, new byte[] {  }, 1580627057, -737284316).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketTypeCd = StringDecryptor.decryptBytesVariant02(-150239762, new byte[] {  }, -228941616); 
							} else if (StringDecryptor.decryptBytesVariant09(-418520882, new byte[] { -63, -55 }, -1047309884, -1646019683, 376952567).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketTypeCd = StringDecryptor.decryptBytesVariant04(new byte[] {  }, 987317002, 1857372607, 1964141536);
							} else if (StringDecryptor.decryptBytesVariant06(760760555, 1625712558, new byte[] {  }, 1710543149).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketTypeCd = StringDecryptor.decryptBytesVariant12(-829173439, 1154709829, 536816222, -196711664, new byte[] {  });
							} else if (StringDecryptor.decryptBytesVariant12(2101666524, -1399890415, 933877330, -1619482159, new byte[] {  }).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketTypeCd = StringDecryptor.decryptBytesVariant08(new byte[] {  }, 34684872, -1166605077, -851468671, -1434400522);
							} else if (StringDecryptor.decryptBytesVariant12(-2044587005, -1935891556, 215917496, -24796132, new byte[] {  }).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
								marketTypeCd = StringDecryptor.decryptBytesVariant06(-1579137323, 1261176286, new byte[] {  }, 1633128856);
							}
							
							// A failed add shows an alert and returns before the cell is
							// recoloured.
							if (intrMng.AddIntrItem(item.getCode(),marketTypeCd,item.getDivName(),dialog.m_strCurrGrpKey) == false) {
								
								Util.showAlert(
										Util.getMainActivity(),
										StringDecryptor.decryptBytesVariant08(new byte[] {  }, -910916696, -2108644856, -1962974179, 1761645687),
										StringDecryptor.decryptBytesVariant10(-275561464, -1253269791, new byte[] {  }, -1371500414, -1892737633));
								return;
							}
							int backgroundColor = Color.WHITE;
							// Grey (200, 200, 200) marks the cell as selected, but only when the
							// dialog accepts the item.
							if(dialog.addSelectItem(item.getCode(),item.getMarketTypeCode(),marketTypeCd)) {

								backgroundColor = Color.rgb(200, 200, 200);
							}
							// Recolours the tapped cell from inside the confirmation callback,
							// after the user has answered.
							v.setBackgroundColor(backgroundColor);

							if(dlg != null)
								dlg.dismiss();
							
						}
						
					});
					
					// The negative button only closes the confirmation, so nothing is added.
					dlg.setNegativeButton(StringDecryptor.decryptBytesVariant05(-1975170065, new byte[] {  }, 1723997280, -1818019029), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dlg, int arg1) {
							if(dlg != null)
								dlg.dismiss();
						}
					});
					
					dlg.show();
					
				} else {
					// Direct add path with the same market type mapping. Its default is the
					// constructor's shared default string.
					String marketTypeCd = StringDecryptor.decryptBytesVariant02(974086216, new byte[] {  }, 579679851);
					
					if (StringDecryptor.decryptBytesVariant08(new byte[] {  }, -698486377, 1811800387, 1232288833, -1716116801).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
						marketTypeCd = StringDecryptor.decryptBytesVariant07(-1937191270, 8939010, -1765689672, new byte[] {  });
					} else if (StringDecryptor.decryptBytesVariant04(new byte[] {  }, -1142568693, 89777942, -567380215).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
						marketTypeCd = StringDecryptor.decryptBytesVariant09(1134508228, new byte[] { -26 }, 1070293912, -1553092766, -1074723845);
					} else if (StringDecryptor.decryptBytesVariant03(925576733, 1391575199, new byte[] {  }).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
						marketTypeCd = StringDecryptor.decryptBytesVariant12(-770242738, -210912328, 1921785206, -1380795930, new byte[] {  });
					} else if (StringDecryptor.decryptBytesVariant03(-1547463420, 1729819556, new byte[] {  }).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
						marketTypeCd = StringDecryptor.decryptBytesVariant03(519613299, 305205928, new byte[] {  });
					} else if (StringDecryptor.decryptBytesVariant02(1639532126, new byte[] {  }, 1231909384).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
						marketTypeCd = StringDecryptor.decryptBytesVariant08(new byte[] {  }, 791842426, -1691280021, -1395982857, 1392574331);
					}
					
					// Same failure handling as the confirmed path: alert, then return without
					// recolouring.
					if (intrMng.AddIntrItem(item.getCode(),marketTypeCd,item.getDivName(),dialog.m_strCurrGrpKey) == false) {
						Util.showAlert(
								Util.getMainActivity(),
								StringDecryptor.decryptBytesVariant11(-1712219017, 1402010651, 654172771, new byte[] {  }, 1617354724),
								StringDecryptor.decryptBytesVariant07(-582587844, -888610888, -474029275, new byte[] {  }));
						return;
					}

					if(dialog.addSelectItem(item.getCode(),item.getMarketTypeCode(),marketTypeCd)) {

						backgroundColor = Color.rgb(200, 200, 200);
						
					}
				}

			}
			
			// In the confirmation path this runs right away with white, before the user answers.
			// The positive button sets the final colour later.
			v.setBackgroundColor(backgroundColor);
		}
		
	}
	
	
	/**
	 * Rebuilds the table for optionItems. It adds one row per strike, highest first, each
	 * rowHeight tall, and records label and price indexes. It then fills the header and cells and
	 * scrolls toward the ATM row. updateCellLabels must run before markAtmRow, because setItemInfo
	 * reads the monthPosMap it builds.
	 */
	public void setItemTable() {
		
		
		if (rowContainer != null) {

			rowContainer.removeAllViews();
			
			if(optionItems != null) { 
				ArrayList<String> uniqueStrs = buildPriceLabels(optionItems,true);

				if (labelRowMap == null) {
					labelRowMap = new HashMap<String, Integer>();
				} 

				if (priceRowMap == null) {
					priceRowMap = new HashMap<Double, Integer>();
				} 

				for (int i = 0; i < uniqueStrs.size(); i++) {
					String label = uniqueStrs.get(i);
					OptionRowView row = new OptionRowView(context, label);

					rowContainer.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
					labelRowMap.put(uniqueStrs.get(i), i); 
					// The key is the displayed label parsed back to a double. markAtmRow and
					// refreshRowInfo later look up each item's raw price parsed the same way.
					priceRowMap.put(__String.todouble(uniqueStrs.get(i)), i); 
				}

				updateCellLabels();
				markAtmRow();
			}
		}
	
		// Posted so the scroll runs later on the UI thread, not while the rows are still being
		// added.
		rowScroll.post(new Runnable()
		{
			public void run()
			{
				// Scrolls so the ATM row is the sixth visible row. With atmRowIndex 12 and
				// rowHeight 62, the offset is 7 × 62 = 434.
				rowScroll.setScrollY((atmRowIndex-5) * rowHeight);
			}
		});
	}
	
	/**
	 * One strike row with the call pair, the strike cell of buttonWidth, and the put pair. The
	 * strike cell sits next to the inner cells (callRightCell and putLeftCell). Month position 0
	 * fills the inner cells and any other position fills the outer ones.
	 */
	private class OptionRowView extends LinearLayout {

		private String priceLabel;
		private TextView callLeftCell;
		private TextView callRightCell;
		private TextView putLeftCell;
		private TextView putRightCell;
		private TextView priceCell;
		private LinearLayout callCellsLayout;
		private LinearLayout putCellsLayout;
		

		public OptionRowView(Context context, String price) {
			super(context);
			setOrientation(LinearLayout.HORIZONTAL);
			setBackgroundColor(rowBackgroundColor);
			priceLabel = price;
			// Blank cells start disabled and get no listener. setItemInfo enables a cell and makes
			// it clickable only when an item lands in it.
			callLeftCell = createBlankCell(context);
			callRightCell = createBlankCell(context);
			putLeftCell = createBlankCell(context);
			putRightCell = createBlankCell(context);
			priceCell = createCenteredCell(context, price);
			priceCell.setBackgroundColor(atmBackgroundColor);

			callCellsLayout = new LinearLayout(context);
			callCellsLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams leftCellParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			leftCellParams.setMargins(0, 0, 1, 0);
			callCellsLayout.addView(callLeftCell, leftCellParams);

			LinearLayout.LayoutParams rightCellParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			callCellsLayout.addView(callRightCell, rightCellParams);

			LinearLayout.LayoutParams callRowParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			callRowParams.setMargins(1, 0, 1, 1);
			addView(callCellsLayout, callRowParams);

			LinearLayout.LayoutParams priceCellParams = new LinearLayout.LayoutParams(
					buttonWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			priceCellParams.setMargins(0, 0, 0, 1);
			addView(priceCell, priceCellParams);

			putCellsLayout = new LinearLayout(context);
			putCellsLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams putLeftParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			putLeftParams.setMargins(0, 0, 1, 0);
			putCellsLayout.addView(putLeftCell, putLeftParams);

			LinearLayout.LayoutParams putRightParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			putCellsLayout.addView(putRightCell, putRightParams);

			LinearLayout.LayoutParams putRowParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			putRowParams.setMargins(1, 0, 1, 1);
			addView(putCellsLayout, putRowParams);
		}

		private TextView createCenteredCell(Context context, String text) {
			TextView cell = new TextView(context);
			cell.setTypeface(ResourceManager.getFont());
			// Writes the shared rowTextColor field each time a centered cell is built.
			rowTextColor = Color.BLACK;
			cell.setTextColor(rowTextColor);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResourceManager.getFontSize(-3));
			cell.setBackgroundColor(cellBackgroundColor);
			cell.setGravity(Gravity.CENTER);
			cell.setText(text);
			cell.setFocusable(false);
			return cell;
		}

		private TextView createBlankCell(Context context) {
			TextView cell = new TextView(context);
			cell.setEnabled(false);
			cell.setFocusable(true);
			cell.setBackgroundColor(cellBackgroundColor);
			return cell;
		}

		/**
		 * Marks the ATM strike with a dark slate background and white text. The next setItemTable
		 * builds new rows, which start unmarked again.
		 */
		public void setBasePrice() {
			for (int i = 0; i < 4; i++) {
			}
			priceCell.setBackgroundColor(Color.rgb(84, 89, 100));
			priceCell.setTextColor(Color.WHITE);
		}

		/**
		 * Places an item's marker in the cell for its month position and call or put side. Months
		 * missing from monthPosMap are ignored. With isLatest −1 only positions 0 and 1 pass.
		 * Otherwise only position monthIndex + 1 passes. For example, with {A:0, B:1, C:2} and
		 * monthIndex 1, markAtmRow fills A's inner and B's outer cells, then refreshRowInfo clears
		 * the outer cells and fills C's.
		 */
		public void setItemInfo(ItemCode item, int callPutType,
				String month, int isLatest) {
			
			if (monthPosMap.containsKey(month)) {
				
				TextView targetCell = null;
				int itemIdx = monthPosMap.get(month);

					if (isLatest == -1 ) {
						if(itemIdx >= 2 || itemIdx >= 11)
						{
							return;
						}
					}
					else if(itemIdx != (monthIndex + 1))  {
						return;
					}
				
				if (itemIdx == 0) {
					// callPutType 2 goes to the call side in colour 6. Any other value goes to the
					// put side in colour 7.
					if (callPutType == 2) {
						targetCell = callRightCell;
						targetCell.setTextColor(ResourceManager.getColor(6));
					} else {
						targetCell = putLeftCell;
						targetCell.setTextColor(ResourceManager.getColor(7));
					}
				} else {   
					if (callPutType == 2) {
						targetCell = callLeftCell;
						targetCell.setTextColor(ResourceManager.getColor(6));
					} else {
						targetCell = putRightCell;
						targetCell.setTextColor(ResourceManager.getColor(7));
					}
				}
				
				targetCell.setTypeface(ResourceManager.getFont());
				targetCell
						.setText(StringDecryptor.decryptBytesVariant10(170424988, -1338816313, new byte[] {  }, 1703176317, 1129439077));
				targetCell.setGravity(Gravity.CENTER);
				targetCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(8));
				// The state drawable shows light grey while pressed and the row colour otherwise.
				CtlStateDrawable Drawable = new CtlStateDrawable(); 
		        Drawable.setDrawable(new ColorDrawable(Color.LTGRAY), new ColorDrawable(cellBackgroundColor), null); 

		        targetCell.setEnabled(true);
		        targetCell.setBackgroundDrawable(Drawable);
		        
		        // The background is then set by selection state: grey when the dialog already
		        // holds the item, white otherwise. onClick uses the same grey when it adds an
		        // item.
		        if(dialog.isExistItemCode(item.getCode(),item.getMarketTypeCode()))
		        {
		        	targetCell.setBackgroundColor(Color.rgb(200, 200, 200));
		        }
		        else
		        {
		        	targetCell.setBackgroundColor(Color.WHITE);
		        }
				
				targetCell.setPadding(0, buttonPadding, 0, buttonPadding);
				// The tag carries the item to onClick, which reads it back as an ItemCode.
				targetCell.setTag(item);
				targetCell.setClickable(true);			
				targetCell.setOnClickListener(SearchingOption.this);


			}
		}

	}
	
}
