/*
 * Shows a horizontally scrolling row of checkable tab buttons for a tab control reached through
 * ITabBase, and keeps the row in step with that control's current tab. initTabHeaderInfo copies
 * sizes, font and the current tab from the tab base and may load a stored tab order. addHeaderType
 * must supply the type strings before setTabHeader builds one CheckedTextView per title, either
 * directly or through reOrderHeader when a stored order is used. adjustTabWidth then sizes the
 * buttons. A click goes through tabClickListener to ChangeSelect and back to the tab base.
 * dispatchDraw overlays scroll arrows and finishes a pending scroll to the selected tab, while the
 * edit button opens a dialog whose result reorders the tabs and is written to a config file.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsario.corelib.R;
import com.evsario.corelib.baseintrf.ITabBase;
import com.evsario.corelib.dialog.tabheader.TabHeaderEditDialog;
import com.evsario.corelib.dialog.tabheader.TabHeaderEditDialog.TabHeaderItem;
import com.evsario.corelib.dialog.tabheader.TabHeaderEditDialog.TabHeaderItemList;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.stealien.const_;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class CtlTabHeader extends FrameLayout {

	private LinearLayout headerLayout;
	/**
	 * Type string per tab, indexed like the titles; entry 0 also picks the styling mode of the
	 * whole header in setBackgroundImage and ChangeSelect. It stays null until the first
	 * addHeaderType.
	 */
	private ArrayList<String> headerTypes;
	private HorizontalScrollView scrollView;
	
	/**
	 * Ordered entries holding title, original index, shown flag and type. It is set from a loaded
	 * config, from setTabHeader or from the edit dialog; while it is non-null, clicks turn button
	 * ids into child positions by skipping hidden entries.
	 */
	private TabHeaderItemList headerItemList;

	ITabBase tabBase;
	TextView topLine;
	/**
	 * Created only by setTabLineColor, so setOrderTabBackgroundImage and setTabHeaderType can run
	 * only after setTabHeaderSecond has built the header.
	 */
	TextView bottomLine;
	TextView editButton;
	
	DrawPaint paint; 
	
	int tabHeadWidth;
	int tabHeadHeight;
	/**
	 * Value 1 gives equal widths, value 2 gives widths by text length, and any other value keeps
	 * tabHeadWidth for every tab (see adjustTabWidth).
	 */
	int tabWidthType;
	
	/**
	 * Tab indices parsed in setUseImageFile; each one that matches a tab gets a marker view, which
	 * is kept in changeOrientationView.
	 */
	String[] changeOrientationIndex;
	ArrayList<TextView> changeOrientationView;

	private final int ARROW_RIGHT_ONLY = 0;
	private final int ARROW_BOTH = 1;
	private final int ARROW_LEFT_ONLY = 2;
	public final int CONFIG_WIDTH = Util.calcMainResize(27, 1); 

	/**
	 * Stays -1 until initTabHeaderInfo reads the current tab from the tab base.
	 */
	int selectedTab = -1;
	int tabCount = 0;
	
	private boolean fontBold = false;
	int fontSize;
	/**
	 * Stays -1 until dispatchDraw first finds the row wider than the scroller; after that it keeps
	 * the last state it was given.
	 */
	int arrowState = -1;
	private int textActiveColor = ResourceManager.getColor(61); // main tab color
	private int textInactiveColor = ResourceManager.getColor(49); // main tab color
	
	/**
	 * Static, so every header shares these two bitmaps; drawArrow loads them on first use, and
	 * destroy on any instance clears them for all instances.
	 */
	static Bitmap leftArrowImage;
	static Bitmap rightArrowImage;
	
	
	
	private boolean useConfig = false;
	/**
	 * Set by ChangeSelect and handled in drawArrow. drawArrow runs only while the row overflows,
	 * and reScrollPos clears the flag only after it actually scrolls, so the scroll is retried on
	 * later draws.
	 */
	private boolean pendingScroll = false;

	public CtlTabHeader(Context context, ITabBase tabBase) {
		super(context);
		headerTypes = null;
		this.tabBase = tabBase;

		changeOrientationIndex = null;
		changeOrientationView = null;

		initLayout(context);
	}

	// 탭 선택시 background변경
	public void ChangeSelect(int prevIndex, int idx) {
		if (headerLayout == null || headerLayout.getChildCount() == 0) {
			return;
		}

		// prev unselect
		if (prevIndex >= 0 && prevIndex < headerLayout.getChildCount()) {
			View v = headerLayout.getChildAt(prevIndex);
			if (v instanceof CheckedTextView) {
				CheckedTextView btnChild = (CheckedTextView) v;
				btnChild.setChecked(false);
				btnChild.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceManager.getFontSize(fontSize));
				btnChild.setTypeface(ResourceManager.getFont());
			}
		}
		// cur select
		if (idx >= 0 && idx < headerLayout.getChildCount()) {
			View v = headerLayout.getChildAt(idx);
			if (v instanceof CheckedTextView) {
				CheckedTextView btnChild = (CheckedTextView) v;
				btnChild.setChecked(true);
				btnChild.setTypeface(ResourceManager.getFontBold());
				// In one header mode (entry 0 of headerTypes) the bottom line is not recoloured;
				// in every other mode it takes the colour of the selected tab's type.
				if (!const_.S1(2925).equals(headerTypes.get(0))) {
					setOrderTabBackgroundImage(idx);
				}
				pendingScroll = true;
			}
		}
	}

	public void addHeaderType(String stheader) {
		if (headerTypes == null) {
			headerTypes = new ArrayList<String>();
		}

		headerTypes.add(stheader);
	}

	public void addTabView(String sTitle, int idx) {
		// When a stored config marks this entry as hidden, no view is made, so later child
		// positions no longer match title indices; the view id keeps the title index.
		if (useConfig) {
			if (headerItemList != null && headerItemList.getList().size() > idx) {
				if(headerItemList.getList().get(idx).m_isShow==false) return;
			}
		}
		Typeface font;
		float size;
		font = getFontTypeface();
		size = ResourceManager.getFontSize(fontSize);
		
		CheckedTextView tv = new CheckedTextView(getContext());
		tv.setId(idx);
		tv.setTypeface(font);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		setBackgroundImage(tv, idx);
		tv.setGravity(Gravity.CENTER);
		// A title that the separator splits into more than one piece may wrap onto several lines.
		if(sTitle.split(const_.S1(2926)).length==1) tv.setSingleLine(true);
		tv.setText(sTitle);
		if(selectedTab == idx){
			tv.setChecked(true);
			tv.setTypeface(ResourceManager.getFontBold());
		}
		
		// The listener is attached only if the tab base is enabled when the button is built.
		if(tabBase.isEnable()) tv.setOnClickListener(tabClickListener);
		
		headerLayout.addView(tv);
	}

	/**
	 * Sets a LinearLayout width for every visible button so the widths add up to the tab base
	 * width. Hidden buttons get no new params.
	 */
	public void adjustTabWidth() {
		
		int visibleTabCount = getShowTabCount();
		int tabCount = headerLayout.getChildCount();
		int viewWidth = tabBase.getWidthVal();
		int component = 0; // 텍스트 길이의 총합

		Typeface font;
		float size;
		font = getFontTypeface();
		size = ResourceManager.getFontSize(fontSize);
		
		if(tabCount<=0) return;
		paint.setTypeface(font);
		paint.setTextSize(size);

		// Sums measured text widths. The spare space is divided by all children, hidden ones
		// included. Example: width 300 with text widths 50, 60, 40 gives component 150 and modulo
		// 50, so the tabs are 100, 110 and, as the last child, 300-210=90.
		if (tabWidthType == 2) {
			for (int i = 0; i < tabCount; i++) {
				CheckedTextView tv = (CheckedTextView) headerLayout.getChildAt(i);
				if(tv.getVisibility() == View.VISIBLE){
					component += paint.getTextWidth(tv.getText().toString());
				}
			}
		}

		int modulo = (viewWidth - component) / tabCount;

		// tab width always same side
		if (tabWidthType == 1) {
			// Example: width 310 with 4 visible tabs gives 77 each; the last child gets
			// 310-231=79, so any rounding rest goes to the last tab.
			if(visibleTabCount > 0){
				tabHeadWidth = viewWidth / visibleTabCount;
			}
		}

		int tabWidth = tabHeadWidth;
		int cntSum = 0;

		for (int i = 0; i < tabCount; i++) {
			CheckedTextView tv = (CheckedTextView) headerLayout.getChildAt(i);
			if(tv.getVisibility() == View.VISIBLE){

				if (tabWidthType == 2) {// 글자 길이별 탭 넓이 설정
					if (i != tabCount - 1) {
						tabWidth = (int) paint.getTextWidth(tv.getText().toString()) + modulo;
					} else {
						tabWidth = viewWidth - cntSum;
					}
				}  
				// tab width always same side
				else if (tabWidthType == 1) {
					if (i == tabCount - 1) {
						tabWidth = viewWidth - cntSum;
					}
				}
				
				cntSum += tabWidth;
				
				tv.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, tabHeadHeight));
			}
		}
	}

	public void deleteAll() {
		if(headerTypes != null){
			headerTypes.clear();
		}
		if(headerLayout != null){		
			headerLayout.removeAllViews();
		}
	}

	/**
	 * After a removal the remaining ids are renumbered to match child positions, because
	 * tabClickListener and reOrderHeader look buttons up by id.
	 */
	public void deleteHeader(int idx) {
		if (idx < 0 || idx >= headerLayout.getChildCount())
			return;
		headerLayout.removeViewAt(idx);
		if(headerTypes != null && headerTypes.size()>idx) headerTypes.remove(idx);

		int count = headerLayout.getChildCount();

		for (int i = 0; i < count; i++) {
			headerLayout.getChildAt(i).setId(i);
		}
	}

	/**
	 * Only drops references. Methods that use headerLayout, scrollView or paint must not be called
	 * afterwards.
	 */
	public void destroy() {
		
		if(paint != null) paint = null;

		if(headerLayout != null) headerLayout = null;
		if(scrollView != null) scrollView = null;
		if(paint != null) paint = null;
		
		if(leftArrowImage != null) leftArrowImage = null;
		if(rightArrowImage != null) rightArrowImage = null;		
		if(tabBase != null) tabBase = null;
		if(headerItemList != null) headerItemList = null;
		if(headerTypes != null) {
			headerTypes.clear();
			headerTypes = null;
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// Arrows are drawn only when the row is more than 5 px wider than the scroller.
		int linearWidth = headerLayout.getWidth();
		int extraWidth = 0;

		// 스크롤이 있을경우 표시한다
		if (scrollView.getWidth() < (linearWidth + extraWidth) - 5) {
			
			// Right edge of the visible area in row coordinates. Example: scroller 300 and row
			// 500. Scroll 0 gives 300, equal to the width, so only the right arrow shows. Scroll
			// 100 gives 400, so both arrows show. Scroll 200 gives 500, so only the left arrow
			// shows.
			int curScroll = scrollView.getScrollX() + scrollView.getMeasuredWidth();

			if (curScroll == scrollView.getWidth()) {
				arrowState = ARROW_RIGHT_ONLY;
			} else if (curScroll > 0 && curScroll < (linearWidth + extraWidth)) {
				arrowState = ARROW_BOTH;
			} else if (curScroll >= (linearWidth + extraWidth)) {
				arrowState = ARROW_LEFT_ONLY;
			}

			drawArrow(canvas);
		}
	}

	public void drawArrow(Canvas canvas) {
		
		if (arrowState == -1) { // 스크롤이 없을경우 표시하지 않는다.
			return;
		}

		canvas.save();
		paint.setAlpha(100);

		if(leftArrowImage == null) leftArrowImage = ResourceManager.getBitmapSingle(const_.S1(2927), 10.0F, 10.0F);
		if(rightArrowImage == null) rightArrowImage = ResourceManager.getBitmapSingle(const_.S1(2928), 10.0F, 10.0F);

		int width = this.getWidth();

		Rect rightRect = new Rect();
		rightRect.top = 0;
		rightRect.left = 0;
		rightRect.right = rightArrowImage.getWidth();
		rightRect.bottom = rightArrowImage.getHeight();

		///////////////////////// arrow size setting //////////////////////////
		float baseClassHeight = this.getHeight();
		// Arrows take half the header height and are centred vertically; their width keeps the
		// bitmap's aspect. Example: height 40 and a 10x12 bitmap give a 20 px tall arrow at y 10,
		// about 16.7 px wide.
		float baseInnerHeight = baseClassHeight / 2;

		float baseInnerTopY = (baseClassHeight - baseInnerHeight) / 2;
		float leftSrcWidth = 0;

		leftSrcWidth = rightRect.width() * (baseInnerHeight / rightRect.height());
		//////////////////////////////////////////////////////////////////////

		paint.setAlpha(0xff);
		if (arrowState == ARROW_RIGHT_ONLY) {
			RectF targetRectRight = new RectF(width - leftSrcWidth - 0, baseInnerTopY, width - 0, baseInnerTopY + baseInnerHeight);
			canvas.drawBitmap(rightArrowImage, rightRect, targetRectRight, paint);
		} else if (arrowState == ARROW_BOTH) { 
			RectF targetRectLeft = new RectF(0 + 0, baseInnerTopY, 0 + leftSrcWidth + 0, baseInnerTopY + baseInnerHeight);
			// The left bitmap is drawn from the source rect measured on the right bitmap.
			canvas.drawBitmap(leftArrowImage, rightRect, targetRectLeft, paint);
			
			RectF targetRectRight = new RectF(width - leftSrcWidth - 0, baseInnerTopY, width - 0,
					baseInnerTopY + baseInnerHeight);
			
			canvas.drawBitmap(rightArrowImage, rightRect, targetRectRight, paint);
		} else if (arrowState == ARROW_LEFT_ONLY) {
			RectF targetRectLeft = new RectF(0 + 0, baseInnerTopY, 0 + leftSrcWidth + 0, baseInnerTopY + baseInnerHeight);			
			canvas.drawBitmap(leftArrowImage, rightRect, targetRectLeft, paint);
		}

		canvas.restore();
		// The scroll runs after the arrows are drawn, using the positions from this layout pass.
		if(pendingScroll) reScrollPos();
	}

	public String getCaption(int idx) {
		String sCaption = "";
		// getChildAt gives null outside the range, so a bad index returns an empty caption.
		CheckedTextView checkTv = (CheckedTextView) headerLayout.getChildAt(idx);
		if (checkTv != null) {
			sCaption = checkTv.getText().toString();
		}
		return sCaption;
	}

	public String[] getChangeOrentationIndex() {
		return changeOrientationIndex;
	}

	public ArrayList<TextView> getChangeOrentationView() {
		return changeOrientationView;
	}

	public String getConfigFileName(){
		// The tab base must also implement ICtlBase, or the cast fails.
		ICtlBase CtlBase = (ICtlBase) this.tabBase;
		return tabBase.getFormManager().getScreenNo() + const_.S1(2929) + CtlBase.getCtlName() + const_.S1(2930);
	}

	/**
	 * Returns a child position, or -1 when there are no children or every one is hidden.
	 */
	public int getFirstShowTabIndex() {
		int count = headerLayout.getChildCount();
		for(int i=0; i<count; i++){
    		CheckedTextView tv = (CheckedTextView)headerLayout.getChildAt(i);
    		if(tv.getVisibility() == View.VISIBLE){    			
    			return i;
    		}
    	}
		return -1;
	}
	
	public Typeface getFontTypeface(){
		return (fontBold) ? ResourceManager.getFontBold() : ResourceManager.getFont();
	}
	
	public TabHeaderItemList getHeaderItemList() {
		return headerItemList;
	}

	public LinearLayout getHeaderLayout() {
		return headerLayout;
	}

	/**
	 * Counts only VISIBLE children; buttons hidden by setVisibleTabButton (GONE) are left out.
	 * Every child is cast to CheckedTextView.
	 */
	public int getShowTabCount(){
		int count = 0;
		int tabCount = headerLayout.getChildCount();
    	for(int i=0; i<tabCount; i++){
    		CheckedTextView tv = (CheckedTextView)headerLayout.getChildAt(i);
    		if(tv.getVisibility() == View.VISIBLE) count++;
    	}
    	return count;
	}

	/**
	 * The index is not used; every tab gets the same active colour.
	 */
	public int getTextActiveColor(int index) {
		return textActiveColor;
	}

	public void initLayout(Context context) {

		this.setVerticalFadingEdgeEnabled(false);
		paint = new DrawPaint(context);
		
		// View tree: this frame, then the scroller, then this wrapper, then headerLayout.
		// setUseImageFile later wraps the wrapper in a FrameLayout, and resetScreenLayout relies
		// on that.
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		
		headerLayout = new LinearLayout(context);
		headerLayout.setGravity(Gravity.CENTER);
		
		scrollView = new HorizontalScrollView(context);		
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);

		layout.addView(headerLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT, 1));
		
		scrollView.addView(layout);
		addView(scrollView);

		// The edit button at the header's end opens the tab editor; setTabHeader shows it for a
		// header that uses its config.
		editButton = new TextView(context);
		editButton.setText(R.string.tab_header_edit);
		editButton.setGravity(Gravity.CENTER);
		editButton.setVisibility(View.GONE);
		editButton.setOnClickListener(editClickListener);
		addView(editButton, new FrameLayout.LayoutParams(CONFIG_WIDTH, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	public void initTabHeaderInfo() {

		// The current tab comes as a string and must parse as an integer. This must run before
		// setTabHeader, which branches on useConfig and builds buttons with fontSize.
		selectedTab = Integer.parseInt(tabBase.getCurrentTab());
		tabCount = tabBase.getTabCount();
		tabHeadWidth = tabBase.getTabHeadWidth();
		tabHeadHeight = tabBase.getTabHeadHeight();
		tabWidthType = tabBase.getTabWidthType();
		
		// others
		fontSize = tabBase.getFontSize();
		fontBold = tabBase.getFontBold();
		
		if(headerLayout != null){
	    	int tabCount = headerLayout.getChildCount();
	    	for(int i=0; i<tabCount; i++){
	    		CheckedTextView tv = (CheckedTextView)headerLayout.getChildAt(i);
	    		if(tv != null){
		    		tv.setTypeface(getFontTypeface());
		    		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
	    		}

	    	}
		}
		
		// A found config replaces headerItemList and turns useConfig on; when nothing is found,
		// the earlier list and flag are kept.
		TabHeaderItemList tempTab = loadConfigFile(tabBase.getFormManager().getScreenNo() + const_.S1(2931) + tabBase.getCtlName());
		if(tempTab != null){
			headerItemList = tempTab;
			useConfig = true;
		}
	}

	public boolean isUseConfig() {
		return useConfig;
	}

	public boolean isVisibleTabButton(int idx) {
		CheckedTextView txtView = (CheckedTextView) headerLayout.getChildAt(idx);
		return txtView.getVisibility() == View.VISIBLE ? true : false;
	}

	public TabHeaderItemList loadConfigFile(String fileName){
		
		TabHeaderItemList data = new TabHeaderItemList();

		String temp = Util.loadConfigData(fileName, const_.S1(2932));
		// Returns null when no data is stored, so the caller keeps useConfig off.
		if("".equals(temp) || temp == null) return null;
		
		String[] split = temp.split(const_.S1(2933));
		
		for(int i=0; i<split.length; i++){
			String[] token = split[i].split(const_.S1(2934));
			// Token 0 is parsed as the original index and token 1 is the title. Every loaded entry
			// is shown and gets the same type constant.
			data.getList().add(new TabHeaderItem(true, token[1], Integer.parseInt(token[0]),const_.S1(2935)));
		}
		
		return data;
	}
	
	public TabHeaderItemList loadHeaderList(String fileName) {
		ICtlBase CtlBase = (ICtlBase) this.tabBase;
		TabHeaderItemList searchList = null;
		FileIOUtil fileIOUtil = FileIOUtil.getInstance();
		// The path is the given name, an underscore, the control name and the tabheader suffix.
		// The method returns null when reading or deserializing fails.
		String filePath = fileName + "_" + CtlBase.getCtlName() + ".tabheader";
		String fullPath = fileIOUtil.GetUserPath(filePath);
		try {
			searchList = (TabHeaderItemList) fileIOUtil.ReadSerializedObj(fullPath);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return searchList;
	}

	/**
	 * Rebuilds every button in the list order and tells the tab base the new page order. Types are
	 * reloaded from the headerItemList field, so callers pass that same list.
	 */
	public void reOrderHeader(TabHeaderItemList ItemList) {
		headerLayout.removeAllViews();
		
		int size = ItemList.getList().size();
		String[] titleArray = new String[size];
		
		for (int i = 0; i < size; i++) {
			titleArray[i] = ItemList.getList().get(i).m_strTitle;
		}
		
		tabBase.changeListTabPage(titleArray);
		
		if(headerTypes != null) headerTypes.clear();
		for(int i=0; i<headerItemList.getList().size(); i++){
			addHeaderType(headerItemList.getList().get(i).m_sType);
		}
		
		setTabHeaderSecond(titleArray);
		
		adjustTabWidth();
				
		for(int i=0; i<headerItemList.getList().size(); i++){
			if(headerItemList.getList().get(i).m_isShow == true){
				// If no button has the old selectedTab id, indexOfChild gives -1, which
				// ChangeSelect ignores.
				int prevChild = headerLayout.indexOfChild(headerLayout.findViewById(selectedTab));
				// The tab base gets the list position of the first shown entry, and selectedTab is
				// set to match.
				tabBase.setCurrentTab(i);
				// The first shown item is always child 0, because hidden items get no view.
				ChangeSelect(prevChild, 0);
				selectedTab = i;
				break;
			}
		}
		
	}
	
	public void reScrollPos(){
		
		// The tab base's current tab is used as a child position.
		View v = headerLayout.getChildAt(Integer.parseInt(tabBase.getCurrentTab()));
		if(v == null) return;
		
		int from = v.getLeft();
		int to = v.getRight();
		
		// 탭 전체가 보이면 스크롤하지 않는다
		if(scrollView.getScrollX() <= from && from <= (scrollView.getScrollX() + scrollView.getMeasuredWidth()) &&
				scrollView.getScrollX() <= to && to <= (scrollView.getScrollX() + scrollView.getMeasuredWidth())){ 
			 return;
		} 
		
		scrollView.scrollTo(v.getLeft(), 0);
		pendingScroll = false;
		
	}

	// config file 삭제
	public void removeHeaderConfig(String sScreenNo){
		ICtlBase CtlBase = (ICtlBase) this.tabBase;
		FileIOUtil fileIOUtil = FileIOUtil.getInstance();
		// The path uses the given screen number and control name between fixed constants.
		String filePath = const_.S1(2936) + sScreenNo + const_.S1(2937) + CtlBase.getCtlName() + const_.S1(2938);
		fileIOUtil.removeFileFromSD(filePath);
	}
	
	/**
	 * Reapplies the text size (the typeface is kept), recomputes widths, then rebuilds the
	 * markers. Marker placement reads the new widths, so adjustTabWidth must run first.
	 */
	public void resetScreenLayout() {

		if (headerLayout != null) {
			for(int i=0; i<headerLayout.getChildCount(); i++){
				CheckedTextView tv = (CheckedTextView)headerLayout.getChildAt(i);
				if(tv != null){
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSize));
				}
			}
		}
		
		adjustTabWidth();

		if (changeOrientationIndex != null) {
			if (changeOrientationIndex.length > 0) {
				changeOrientationView.clear();
				// Valid only after setUseImageFile has replaced the scroller's child with a
				// FrameLayout; changeOrientationIndex is non-null only after that call.
				FrameLayout frameLayout = (FrameLayout) scrollView.getChildAt(0);
				// 헤더 레이아웃(0번)을 제외한 이미지 뷰를 모두 제거
				for (int i = frameLayout.getChildCount() - 1; i >= 1; i--) {
					frameLayout.removeViewAt(i);
				}

				for (int i = 0; i < changeOrientationIndex.length; i++) {
					TextView ImageTv = new TextView(getContext());
					Drawable drable = ResourceManager.getSingleImage(const_.S1(2939));
					ImageTv.setBackgroundDrawable(drable);
					FrameLayout.LayoutParams ctlLayoutParams = new FrameLayout.LayoutParams(
							Util.calcResize(22, 1), Util.calcResize(22, 0));
					ctlLayoutParams.gravity = Gravity.CENTER_VERTICAL;
					int sum = 0;
					// The loop runs over the tab base's tab count, not the child count. An index
					// that matches no tab gets no marker, so changeOrientationView can be shorter
					// than the index list.
					for (int j = 0; j < tabCount; j++) {
						View tv = headerLayout.getChildAt(j);
						
						sum = sum + ((LinearLayout.LayoutParams) tv
								.getLayoutParams()).width;

						if (Integer.parseInt(changeOrientationIndex[i]) == j) {
							// The margin puts the marker near the right edge of tab j. Example:
							// widths 100 and 120 with index 1 give sum 220, minus the scaled 30.
							ctlLayoutParams.leftMargin = sum
									- Util.calcResize(30, 1);
							ImageTv.setVisibility(View.INVISIBLE);
							frameLayout.addView(ImageTv, ctlLayoutParams);
							changeOrientationView.add(ImageTv);
							break;
						}
					}
				}
				tabBase.setChangeOrientationAfter();
			}
		}
	}

	/**
	 * Writes one line per entry as shown, title, index and type. Example: a shown tab A at index 2
	 * of type T gives 1:A:2:T. Returns false when no stream is available or writing fails, and
	 * needs headerItemList to be set.
	 */
	public boolean saveConfigFile(){
		
		FileIOUtil fileIOUtil = FileIOUtil.getInstance();
		String filePath = const_.S1(2940) + getConfigFileName();
		OutputStream outstream = fileIOUtil.getOutputStreamFromSD(filePath);
		String strContent = null;
		if(outstream == null) return false;
		
		try {
			OutputStreamWriter fw = new OutputStreamWriter(outstream,"utf-8");
			BufferedWriter bw = new BufferedWriter(fw);
			
			for(int i=0; i<headerItemList.getList().size(); i++){
				
				TabHeaderItem item = headerItemList.getList().get(i);
				
				strContent = String.format("%s:%s:%s:%s", item.m_isShow?"1":"0", item.m_strTitle, item.m_headerIdx, item.m_sType);
				bw.write(strContent);
				bw.newLine();
			}
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public void setBackgroundImage(View view, int idx){
		CtlStateDrawable drawable = new CtlStateDrawable();
		Drawable drablePress;
		Drawable drableReady;
		
		drablePress = ResourceManager.getSingleNineImage(const_.S1(2941),true);
		drableReady = ResourceManager.getSingleImage(const_.S1(2942),true);
		// Entry 0 of headerTypes picks the mode. The first mode uses one image pair and the base
		// text colours for every tab. The second mode sets no background. Any other mode picks the
		// pressed image and checked text colour from this tab's own type, so headerTypes needs an
		// entry for idx.
		if (const_.S1(2943).equals(headerTypes.get(0))) {
			drawable.setDrawable(drablePress, drableReady, drablePress);
			view.setBackgroundDrawable(drawable);
			CtlStateColor stateColor = new CtlStateColor();
			stateColor.setColorWithView((TextView) view, getTextActiveColor(idx), textInactiveColor);
			
		} else if (const_.S1(2944).equals(headerTypes.get(0))) {
			// 이 타입은 배경을 설정하지 않는다
		} else {
			String strType = headerTypes.get(idx);
			if (const_.S1(2945).equals(strType)) {
				drablePress = ResourceManager.getSingleNineImage(const_.S1(2946),true);
				CtlStateColor stateColor = new CtlStateColor();
				stateColor.setColorWithView((TextView) view, Color.rgb(215, 31, 29), textInactiveColor);
				
			} else if (const_.S1(2947).equals(strType)) {
				drablePress = ResourceManager.getSingleNineImage(const_.S1(2948),true);
				CtlStateColor stateColor = new CtlStateColor();
				stateColor.setColorWithView((TextView) view,
							Color.rgb(34, 97, 183), textInactiveColor);
				
			} else if (const_.S1(2949).equals(strType)) {
				drablePress = ResourceManager.getSingleNineImage(const_.S1(2950),true);
				CtlStateColor stateColor = new CtlStateColor();
				stateColor.setColorWithView((TextView) view,
							Color.rgb(122, 168, 32), textInactiveColor);

			} else if (const_.S1(2951).equals(strType)) {
				drablePress = ResourceManager.getSingleNineImage(const_.S1(2952),true);
				CtlStateColor stateColor = new CtlStateColor();
				stateColor.setColorWithView((TextView) view,
							Color.rgb(145, 118, 193), textInactiveColor);
			}
			// A type that matches none of the four keeps the default pressed image and no text
			// colour change.
			drawable.setDrawable(drablePress, drableReady, drablePress);
			view.setBackgroundDrawable(drawable);

		}
		
	}
	
	
	public void setCaption(int idx, String sCaption) {
		CheckedTextView checkTv = (CheckedTextView) headerLayout.getChildAt(idx);
		if (checkTv != null) {
			checkTv.setText(sCaption);
		}

	}

	public void setEnableTabButton(int idx, boolean enble) {
		CheckedTextView txtView = (CheckedTextView) headerLayout.getChildAt(idx);

		txtView.setEnabled(enble);
		
		if (enble == true) {
			CtlStateColor stateColor = new CtlStateColor();
			stateColor.setColorWithView((TextView)txtView , getTextActiveColor(idx), textInactiveColor);
		} else {
			// A disabled button gets a fixed grey from the resource colours instead of state
			// colours.
			txtView.setTextColor(ResourceManager.getColor(173));
		}
	}

	/**
	 * Android does not pass the enabled state down to children, so the buttons keep theirs;
	 * setTabHeaderEnable is what stops clicks.
	 */
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		headerLayout.setEnabled(enable);
	}

	/**
	 * idx indexes headerTypes, so it must not be -1. The fallback colour is the one
	 * setTabLineColor starts with.
	 */
	public void setOrderTabBackgroundImage(int idx) {
		String strType = headerTypes.get(idx);
		if (const_.S1(2953).equals(strType)) {
			
			bottomLine.setBackgroundColor(Color.rgb(215, 32, 29));

		} else if (const_.S1(2954).equals(strType)) {
			
			bottomLine.setBackgroundColor(Color.rgb(34, 97, 183));

		} else if (const_.S1(2955).equals(strType)) {

			bottomLine.setBackgroundColor(Color.rgb(122, 168, 32));

		} else if (const_.S1(2956).equals(strType)) {
			
			bottomLine.setBackgroundColor(Color.rgb(145, 118, 193));

		} else {

			bottomLine.setBackgroundColor(Color.rgb(31, 128, 210));
		}
	}

	public void setTabHeader(String[] htitle) {

		editButton.setVisibility(useConfig ? View.VISIBLE : View.GONE);
		if(!useConfig){
			setTabHeaderSecond(htitle);
		}
		else{

			// A missing list is built from the titles in their first order, with every entry shown
			// and types from headerTypes, so headerTypes needs one entry per title.
			if(this.headerItemList == null){
				this.headerItemList = new TabHeaderItemList();	
				
				if(this.headerItemList.isValid(htitle) == false){
					for(int i=0; i<htitle.length; i++){
						this.headerItemList.getList().add(new TabHeaderItem(true, htitle[i], i, headerTypes.get(i)));
					}
				}
			}
			reOrderHeader(headerItemList);
		}
	}

	public void setTabHeaderEnable(boolean enable) {
		int num = headerLayout.getChildCount();

		for (int i = 0; i < num; i++) {
			headerLayout.getChildAt(i).setClickable(enable);
			
		}
	}


	View.OnClickListener tabClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			CheckedTextView btn = (CheckedTextView) v;
			// The tab base and button ids use title indices, while ChangeSelect needs child
			// positions. Both are reduced by the hidden entries before them. Example: shown flags
			// true, false, true and a click on id 2 give child 1.
			int old_idx = Integer.parseInt(tabBase.getCurrentTab());
			int idx = btn.getId();

			// config tab: 숨김 탭을 제외한 인덱스로 변환
			if (headerItemList != null) {
				for (int i = 0; i < btn.getId(); i++) {
					if (headerItemList.getList().get(i).m_isShow == false && idx > 0) {
						idx--;
					}
				}
				for (int i = 0; i < Integer.parseInt((tabBase.getCurrentTab())); i++) {
					if (headerItemList.getList().get(i).m_isShow == false && old_idx > 0) {
						old_idx--;
					}
				}
			}

			v.invalidate();

			if (old_idx != idx)
				ChangeSelect(old_idx, idx);

			// The tab base is given the button id, which is the title index, not the child
			// position.
			tabBase.setCurrentTab(btn.getId());
		}
	};
	
	public void setTabHeaderSecond(String[] htitle) {
		
		int num = htitle.length;
		Typeface font;
		float size;
		
		font = getFontTypeface();
		size = ResourceManager.getFontSize(fontSize);
		
		paint.setTypeface(font);
		paint.setTextSize(size);
		
		// Buttons are added in title order; paint is set above so that adjustTabWidth can measure
		// with the same font.
		for(int i=0; i<num; i++){
			addTabView(htitle[i], i);
		}
		
		// The lines must exist before the bottom line is coloured for selectedTab, which must
		// already be a valid index.
		setTabLineColor();
		setOrderTabBackgroundImage(selectedTab);
		
	}
	
	public void setTabHeaderTablet(String[] htitle) {

	}

	public void setTabHeaderType(String strType) {

		int num = headerLayout.getChildCount();
		int sides = 0;

		if (const_.S1(2957).equals(strType)) {

			Drawable drablePress;
			Drawable drableReady;
			TextView btn = null;

			// In this style the first and last buttons get their own image pairs and the middle
			// ones share one; a single button takes the first-button images.
			for (int i = 0; i < num; i++) {
				CtlStateDrawable drawable = new CtlStateDrawable();
				btn = (TextView) headerLayout.getChildAt(i);
				drablePress = ResourceManager.getSingleNineImage(const_.S1(2958),true);
				drableReady = ResourceManager.getSingleNineImage(const_.S1(2959),true);
				
				if (i == sides) {
					drablePress = ResourceManager.getSingleNineImage(const_.S1(2960),true);
					drableReady = ResourceManager.getSingleNineImage(const_.S1(2961),true);
			
				} else if (i == num - 1) {

					drablePress = ResourceManager.getSingleNineImage(const_.S1(2962),true);
					drableReady = ResourceManager.getSingleNineImage(const_.S1(2963),true);
				}

				drawable.setDrawable(drablePress, drableReady, drablePress);
				btn.setBackgroundDrawable(drawable);
				
				CtlStateColor stateColor = new CtlStateColor();
				stateColor.setColorWithView(btn, Color.rgb(255, 255, 255), Color.rgb(145, 148, 153));
			
			}
			
			bottomLine.setBackgroundColor(Color.rgb(89, 87, 97));
		} 
	}

	public void setTabLineColor() {
		topLine = new TextView(getContext());
		// A 1-unit top line and a 2-unit bottom line, both scaled, lie over the header frame.
		FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				Util.calcResize(1, 0));
		topParams.gravity = Gravity.TOP;
		bottomLine = new TextView(getContext());
		FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				Util.calcResize(2, 0));
		bottomParams.gravity = Gravity.BOTTOM;
		topLine.setBackgroundColor(Color.rgb(89, 87, 97));
		bottomLine.setBackgroundColor(Color.rgb(31, 128, 210));
		addView(topLine, topParams);
		addView(bottomLine, bottomParams);		
	}

	public void setUseConfig(boolean useConfig) {
		this.useConfig = useConfig;
	}
	
	// Image change
	public void setUseImageFile(String strList) {
		// Takes a list of tab indices joined by a separator. The existing row wrapper moves into a
		// new FrameLayout so the markers can overlap the tabs. Button widths must already be set,
		// because each LinearLayout param width is read.
		String str = strList;
		changeOrientationIndex = null;
		changeOrientationView = new ArrayList<TextView>();
		String[] split = str.split(const_.S1(2964));
		changeOrientationIndex = split;
		LinearLayout layout = new LinearLayout(getContext());

		layout = (LinearLayout) scrollView.getChildAt(0);
		scrollView.removeAllViews();

		FrameLayout ctlLinearLayout = new FrameLayout(getContext());
		ctlLinearLayout.addView(layout);

		for (int i = 0; i < changeOrientationIndex.length; i++) {
			TextView ImageTv = new TextView(getContext()); 
			Drawable drable = ResourceManager.getSingleImage(const_.S1(2965));
			ImageTv.setBackgroundDrawable(drable);
			FrameLayout.LayoutParams ctlLayoutParams = new FrameLayout.LayoutParams(Util.calcResize(22, 1),
					Util.calcResize(22, 0));
			ctlLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			int sum = 0;
			for (int j = 0; j < tabCount; j++) {
				View tv = headerLayout.getChildAt(j);
				sum = sum + ((LinearLayout.LayoutParams) tv.getLayoutParams()).width;
				
				if (Integer.parseInt(changeOrientationIndex[i]) == j) {
					ctlLayoutParams.leftMargin = sum - Util.calcResize(30, 1);
					ImageTv.setVisibility(View.INVISIBLE);
					ctlLinearLayout.addView(ImageTv, ctlLayoutParams);
					changeOrientationView.add(ImageTv);
					break;
				}
			}
		}

		scrollView.addView(ctlLinearLayout);

		tabBase.setChangeOrientationAfter();
	}

	public void setVisibleTabButton(boolean visible, int idx) {
		CheckedTextView txtView = (CheckedTextView) headerLayout.getChildAt(idx);

		// GONE removes the button from layout. Widths are spread again only when adjustTabWidth
		// runs next.
		txtView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/*********************************
	 * 탭 순서 설정
	 **********************************/
	OnClickListener editClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog edits the current entry list. On OK the edited list replaces it, the
			// header is rebuilt and the list is saved, and a failed save shows a message. The
			// dialog closes on OK and on Cancel.
			final TabHeaderEditDialog dlg = new TabHeaderEditDialog(getContext());
			dlg.setData(headerItemList);
			dlg.initLayout();
			dlg.setOnOkClickLlistener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					headerItemList = dlg.getData();
					reOrderHeader(headerItemList);
					boolean result = saveConfigFile();
					if(result==false){
						Toast.makeText(getContext(), const_.S1(2924), Toast.LENGTH_LONG).show();
					}
					dlg.dismiss();

				}
			});

			dlg.setOnCancelClickLlistener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dlg.dismiss();
				}
			});

			dlg.show();

		}

	};
}
