package com.evsario.corelib.control.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.corelib.control.CtlForm;
import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.control.CtlHorScrollView;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ICtlDescription;
import com.stealien.const_;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("Override")
public class GridLayoutRow extends LinearLayout {


	/** 그리드 row 종류 **/
	public static final int TYPE_TOP = 0;
	public static final int TYPE_BODY = 1;
	public static final int TYPE_FOOT = 2;
	CtlGrid ctlGrid;

	/** 인덱스 없음 **/
	private final int noIndex = -1;

	/** row 종류 **/
	int rowType = TYPE_BODY;

	/** 화살표 상태 **/
	final private int arrowStateLeft = 0;
	final private int arrowStateMiddle = 1;
	final private int arrowStateRight = 2;
	/** 화살표 오파시티(투명도) **/
	final private int opaqueAlpha = 255;
	/** Alpha 값을 변경하기 위한 Paint **/
	DrawPaint paint;
	/** Row배경에 고정된 Line을 그리기 위한  Paint **/
	DrawPaint linePaint;
	final private int fixedLayoutFlag = 1;
	/** horizontal scroll 상태 **/
	int scrollArrowState = noIndex;
	/** scroll view 안에 들어갈 LinearLayout **/
	public LinearLayout m_oMoveLayout;
	/** 그리드 id **/
	public int m_nLayoutID = 0;
	public int m_defaultBackColor = 0;
	/** grid row 에 들어갈 모든 LinearLayout 배열 **/
	ArrayList<GridLayoutColumn> allColumns = new ArrayList<GridLayoutColumn>();
	/** grid row 에 보여질 LinearLayout 배열 (숨김컬럼과 컬럼순서 변경시) **/
	ArrayList<GridLayoutColumn> columnViews = new ArrayList<GridLayoutColumn>();
	/** 만들어진 컨트롤 info에 해당되는 ID, index, viewer **/
	HashMap<String, ICtlBase> cellViews = new HashMap<String, ICtlBase>();
	/** scroll view **/
	public CtlHorScrollView m_oScrollLayout;
	/** 스크롤뷰에 고정되는 레이아웃 (프리징 컬럼에 해당) **/
	public LinearLayout m_oFreezelayout;
	/** 메모 표시용 TextView **/
	TextView memoView;
	/**horizontal scroll view에서 제일 앞에서부터 어느정도 스크롤이 되었는지 **/
	int scrollPosition;
	/** row 내부 폼을 담는 레이아웃 */
	public FrameLayout m_layoutInnerForm;
	/**row 의 height 만큼 박스형태로 컨트롤 형태를 감싸는 레이아웃*/
	public LinearLayout m_layoutGridRow;
	/*** 터치정보 */
	public boolean m_isPressed;
	/** 가로 스크롤뷰 여부 **/
	boolean hasScrollArrows = false;
	/** 그리드 컬럼 가중치 모드 **/
	int layoutMode = -1;
	/** 화살표 표시 임계값 **/
	final int arrowThreshold = 5;
	/** 한줄 모드 여부 **/
	boolean singleMode = false;
	/** 헤더 하단 라인 생성 여부 (배경너비와 컬럼너비가 다를때) **/
	boolean hasBottomLine = false;
	boolean notifyFlag = false;
	/** 배경 라인 색상 **/
	public int m_nLineColor = -1;
	/** 이동 레이아웃 넓이 **/
	int moveLayoutWidth;
	/** AbsListView 에서size가 변경되기 때문에 그 때 이를 찾기위한 flag (column이 안생겨도 정보를 가지고 있음)  **/
	int listIndex = noIndex;
	/** freeze 된 row(setFrozenCol 함수를 호출하여 freeze row가 되었는지)*/
	public boolean isFreezeRow = false;
	/** 좌/우 화살표 이미지 */
	static Bitmap leftArrowBitmap, rightArrowBitmap;
	final String tagKey = const_.S2(4287);
	final String tagValue = const_.S2(4288);
	private int dragOffset;
	/** 가로 스크롤 변경 리스너 */
	CtlHorScrollView.$OnNScrollChangeListener scrollChangeListener ;
	/** 위드폼 매니저 **/
	private FormManager widenFormManager;
	/** 메모모드 여부 **/
	protected boolean memoMode = false;

	public GridLayoutRow(Context context, CtlGrid ctlGrid, int rowType) {
		super(context);
		this.ctlGrid = ctlGrid;
		this.rowType = rowType;
		linePaint = new DrawPaint(context);
		m_nLayoutID = this.ctlGrid.m_nLayoutID;
		m_defaultBackColor = ResourceManager.getColor(Util.makeColor(this.ctlGrid.m_oInfoDefault.getCellBg()));
		// Grids whose cells are descriptions do not take row clicks.
		setClickable(!ctlGrid.m_isDescriptCell);

		initLayout(context);
		setPadding(this.ctlGrid.m_oInfoDefault.getPaddingLeft(), 0, this.ctlGrid.m_oInfoDefault.getPaddingRight(), 0);
		/** 터치 액션을 로그로 남긴다 **/
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TRACE.e(const_.S2(4285), const_.S2(4286) + event.getAction());
				// Returning false lets the event go on to normal click and long-press handling.
				return false;
			}
		});
	}

	public class $WidenFormHandler extends Handler {
		GridLayoutRow row;

		public $WidenFormHandler(GridLayoutRow row) {
			this.row = row;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only arg1 == 1 is handled, with the FormManager passed in obj. Other values are
			// ignored.
			switch (msg.arg1) {
				case 1: {
					FormManager fm = (FormManager) msg.obj;
					fm.destroy();
					break;
				}
			}
		}
	}

	/**
	 * 위드폼 로드
	 *
	 * @param formName  form ID
	 * @param initValue 위드폼생성 초기호출 EventValue
	 */
	public void LoadWidenForm(boolean show, String formName, int rowHeight,boolean scrollAble, String initValue) {
		// This check runs before the show/hide branch, so hiding the form also needs a non-empty
		// formName. Otherwise the current form stays in place.
		if (null == formName || formName.length() <= 0)
			return;

		// The row height comes from the body header of column 0, so the grid needs at least one
		// column.
		GridInfoRow row = ctlGrid.m_oInfoCol.getColumn(0).bodyHeader.getInfoRow();
		if (show == true) {
			/** 자식인 폼 매니져 삭제 */
			if (widenFormManager != null) {
				// The form manager is destroyed from a posted message, not inline, so destroy()
				// runs after this call returns, on the Looper of the thread that created the
				// handler. The field is cleared right away so that a new form can be assigned.
				Handler h = new $WidenFormHandler(this);
				Message msg = new Message();
				msg.arg1 = 1;
				msg.obj = widenFormManager;
				h.sendMessage(msg);
				widenFormManager = null;
			}
			/** 위드폼을 경우 row의 높이 재조정 */
			int rowheight = row.getSumSize();
			// The row height is the header row height plus the resized form height.
			rowHeight = Util.calcResize(rowHeight, 0);
			rowheight += rowHeight;
			int rowwidth = ctlGrid.getWidthVal();
			// The params class has to match the parent: frozen rows get LinearLayout params and
			// list rows get AbsListView params.
			if(isFreezeRow) {
				setLayoutParams(new LinearLayout.LayoutParams(rowwidth, rowheight));
			}else{
				setLayoutParams(new AbsListView.LayoutParams(rowwidth, rowheight));
			}
			/** 위드폼 알리어스 등록 **/
			widenFormManager = FormFactory.getFormManager(ctlGrid.m_oFormMgr.getActivity(), null, null, formName);
			if (null == widenFormManager)
				return;

			widenFormManager.setFormName(formName);
			if (false == widenFormManager.loadForm("")) {
				return;
			}
			/** 위드폼 생성 및 추가  **/
			CtlForm layout = widenFormManager.getLayout();
			layout.changeFormSize(rowwidth, rowheight);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The top margin equals the header row height, and the left margin is minus the row
			// width.
			params.setMargins(-rowwidth, row.getSumSize(), 0, 0);
			GridLayoutRow.this.addView(layout, params);
			widenFormManager.gridRowWidenInitEvent(initValue);
		} else {


			/* 자식인폼 매니져 삭제 */
			if (widenFormManager != null) {
				Handler h = new $WidenFormHandler(this);
				Message msg = new Message();
				msg.arg1 = 1;
				msg.obj = widenFormManager;
				h.sendMessage(msg);
				widenFormManager = null;
			}
			int rowheight = row.getSumSize();
			int rowwidth = ctlGrid.getWidthVal();
			if(isFreezeRow) {
				setLayoutParams(new LinearLayout.LayoutParams(rowwidth, rowheight));
			}else{
				setLayoutParams(new AbsListView.LayoutParams(rowwidth, rowheight));
			}
		}

	}

	/**
	 * 셀생성시 컨트롤을 맵에 넣는다.
	 *
	 * @param id   입력된 아이디
	 * @param ctrl 생성된 컨트롤러
	 */
	public void addCellView(String id, ICtlBase ctrl) {
		cellViews.put(id, ctrl);
	}

	/**
	 * 해당 Movelayout 의 x 값을 체크한다.
	 *
	 * @param x
	 */
	public void checkScrollX(int x) {
		// The scroll is applied only when it differs from the current offset.
		if (x != m_oScrollLayout.getScrollX())
			moveLayoutX(x);
	}

	/**
	 * 컬럼레이아웃 만들어주기
	 *
	 * @param subColumnInfo 해당 컬럼아이디의 헤더정보
	 */
	public void createColumn(GridInfoCol subColumnInfo) {
		GridHeader header = null;
		int nCol = subColumnInfo.getColumnCount();
		for (int i = 0; i < nCol; i++) {
			header = subColumnInfo.getColumn(i).getHeader(rowType);
			// Columns with no header for this row type get no layout. From then on, positions in
			// allColumns no longer match column info indices, although getColIndex still holds i.
			if (header == null)
				continue;

			GridLayoutColumn columnLayout;
			columnLayout = new GridLayoutColumn(getContext(), subColumnInfo.getColumn(i), this, i, subColumnInfo.getVisible(i));
			allColumns.add(columnLayout);
			columnViews.add(columnLayout);
			/** 0번째 셀에 하단 라인이 있으면 라인그려주기 **/
			if (subColumnInfo.getVisible(i) == View.VISIBLE && header.getInfoCell().getCell(0).isDrawLine(3)) {
				/** 좌우여백이 존재하면 라인 색상을 따로 등록해 주어야 한다. **/
				if ((ctlGrid.m_oInfoDefault.getPaddingLeft() != 0) || (ctlGrid.m_oInfoDefault.getPaddingRight() != 0))
					m_nLineColor = header.getInfoCell().getCell(0).getLineColor();
				hasBottomLine = true;
			}
		}
	}

	/**
	 * 컬럼 및 리소스 해제
	 */
	public void destroy() {

		// After destroy the row must not be drawn or reused, because most methods dereference
		// ctlGrid and the layouts.
		ctlGrid = null;
		for (GridLayoutColumn colView : allColumns)
			colView.destroy();
		allColumns.clear();
		allColumns = null;
		columnViews.clear();
		columnViews = null;
		cellViews.clear();
		cellViews = null;

		m_oFreezelayout = null;
		memoView = null;
		m_oMoveLayout = null;
		m_oScrollLayout = null;
		m_layoutGridRow = null;
		if (m_layoutInnerForm != null) {
			// Removing the background detaches the drawable's callback from the view.
			m_layoutInnerForm.setBackgroundDrawable(null);
			m_layoutInnerForm = null;
		}
		// The arrow bitmaps are static and shared by every row. Destroying any one row recycles
		// them for all rows, and they are loaded again only when the next row is constructed.
		// Until then drawArrow draws nothing.
		if (leftArrowBitmap != null) {
			leftArrowBitmap.recycle();
			leftArrowBitmap = null;
		}
		if (rightArrowBitmap != null) {
			rightArrowBitmap.recycle();
			rightArrowBitmap = null;
		}
		memoView = null;
		paint = null;

		linePaint = null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		/** onBind 되어 다시 그려질때 현재 스크롤위치를 적용해주어야 한다. **/
		if ((scrollPosition != -1) && (scrollPosition != m_oScrollLayout.getScrollX()))
			moveLayoutX(scrollPosition);

		setArrowState(scrollPosition);

		// Children are clipped to the grid's width, measured from this row's own scroll offset.
		canvas.clipRect(getScrollX(), 0, getScrollX() + ctlGrid.getWidth(), getHeight());
		super.dispatchDraw(canvas);

		if (hasScrollArrows) {
			if ((rowType == TYPE_TOP) && (scrollArrowState != noIndex)) {
				drawArrow(canvas);
			}
		}

		int adjust = 1;
		int subtract = 2;
		if ((rowType == TYPE_TOP) && (hasBottomLine == true)) {
			int rowcolor = ResourceManager.getColor(17);
			paint.setColor(rowcolor);
			// The rectangle runs one pixel past the bottom, but the clip above cuts it off, so a
			// 2-pixel line is visible.
			canvas.drawRect(0, getHeight() - subtract, getWidth(), getHeight() + adjust, paint);
		}

		if (m_nLineColor != -1) {
			linePaint.setColor(m_nLineColor);
			canvas.drawRect(0, canvas.getClipBounds().height() - 1, canvas.getClipBounds().width(), canvas.getClipBounds().height(), linePaint);
		}

		/** 업/다운라인 **/
		if (rowType == TYPE_FOOT) {
			int rowcolor = ResourceManager.getColor(17);
			paint.setColor(rowcolor);
			canvas.drawRect(0, 0, getWidth(), 1, paint);
		}
	}

	/**
	 * 좌/우 화살표 이미지 출력
	 *
	 * @param canvas View 컨버스
	 */
	public void drawArrow(Canvas canvas) {
		if ((leftArrowBitmap == null) || (rightArrowBitmap == null))
			return;

		canvas.save();
		int freezeWidth = m_oFreezelayout.getLeft() + m_oFreezelayout.getWidth();
		int scrollWidth = m_oScrollLayout.getLeft() + m_oScrollLayout.getWidth();
		// columnViews must not be empty here.
		GridLayoutColumn view = columnViews.get(0);
		/** 화살표 이미지 사이즈 정보 **/
		Rect imgSrc = new Rect();
		imgSrc.top = 0;
		imgSrc.left = 0;
		imgSrc.right = rightArrowBitmap.getWidth();
		imgSrc.bottom = rightArrowBitmap.getHeight();
		// The arrow is half of one header row tall, centered vertically, and scaled to keep the
		// image aspect ratio. For example, height 120 with 2 rows gives cellHeight 30 and top 45.
		// A 20x40 image is then drawn 15 wide.
		float cellHeight = (float) getHeight() / (float) view.getColumnInfo().getHeader(rowType).getRowCount() / 2.0f;
		float top = (getHeight() - cellHeight) / (float) 2;
		float width = (float) imgSrc.width() * (cellHeight / (float) imgSrc.height());

		paint.setAlpha(opaqueAlpha);

		int topPadding = Util.calcResize(3, 1);
		/** 스크롤 상태에 따라 폼에 그려질 화살표 위치를 재계산 **/
		if (scrollArrowState == arrowStateLeft) {
			// A zero-size RectF draws nothing, so at the left edge only the right arrow shows.
			canvas.drawBitmap(leftArrowBitmap, imgSrc, new RectF(0, 0, 0, 0), paint);
			canvas.drawBitmap(rightArrowBitmap, imgSrc, new RectF(scrollWidth - width - topPadding, top, scrollWidth - topPadding, (top + cellHeight)), paint);
		} else if (scrollArrowState == arrowStateMiddle) {
			canvas.drawBitmap(leftArrowBitmap, imgSrc, new RectF(freezeWidth + topPadding, top, freezeWidth + width + topPadding, top + cellHeight), paint);
			canvas.drawBitmap(rightArrowBitmap, imgSrc, new RectF(scrollWidth - width - topPadding, top, scrollWidth - topPadding, (top + cellHeight)), paint);
		} else if (scrollArrowState == arrowStateRight) {
			canvas.drawBitmap(leftArrowBitmap, imgSrc, new RectF(freezeWidth + topPadding, top, freezeWidth + width + topPadding, top + cellHeight), paint);
			// At the right edge only the left arrow shows.
			canvas.drawBitmap(rightArrowBitmap, imgSrc, new RectF(0, 0, 0, 0), paint);
		}

		canvas.restore();
	}

	/**
	 * drawable 의 이미지를 bitmap 으로 가져오기
	 *
	 * @param drawable drawable
	 * @return bitmap
	 */
	public Bitmap getBitmap(Drawable drawable) {
		Bitmap bitmap;
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		// createBitmap throws when the drawable has no positive intrinsic size.
		bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 컨트롤 Viewer를 아이디로 가져온다
	 *
	 * @param id 찾을 아이디
	 */
	public ICtlBase getCellView(String id) {
		return cellViews.get(id);
	}

	/**
	 * 그리드 컬럼뷰를 찾아 리턴하는 함수
	 *
	 * @param index 찾을 컬럼인덱스
	 * @return 찾은 컬럼뷰를 리턴하거나 null
	 */
	public GridLayoutColumn getColumnView(int index) {
		ArrayList<GridLayoutColumn> colViews = getColumnViews();
		if (colViews == null)
			return null;

		// Out-of-range indices, negative ones included, return null.
		int nSize = columnViews.size();
		if ((index < 0) || (index >= nSize))
			return null;

		return columnViews.get(index);
	}

	/**
	 * 그리드 컬럼뷰를 찾아 리턴하는 함수
	 *
	 * @param cellID 찾을 셀 ID
	 * @return 찾은 컬럼뷰를 리턴하거나 null
	 */
	public GridLayoutColumn getColumnView(String cellID) {
		ArrayList<GridLayoutColumn> colViews = getColumnViews();
		if (colViews == null)
			return null;

		GridLayoutColumn colView;
		int nSize = columnViews.size();
		for (int i = 0; i < nSize; i++) {
			colView = getColumnView(i);
			if (colView.existCellID(cellID))
				return colView;
		}
		return null;
	}

	/**
	 * 컬럼뷰 리스트를 리턴
	 *
	 * @return 컬럼뷰
	 */
	public ArrayList<GridLayoutColumn> getColumnViews() {
		return columnViews;
	}

	/**
	 * 그리드를 리턴한다
	 *
	 * @return
	 */
	public CtlGrid getCtlGrid() {
		if (ctlGrid == null)
			return null;
		return ctlGrid;
	}

	/**
	 * row drag 이동 화면
	 */
	public Bitmap getDragDrawingCache(boolean singleRowDrag) {
		if (singleRowDrag || (m_layoutGridRow == null)) {
			boolean cacheFlag = isDrawingCacheEnabled();
			setDrawingCacheEnabled(true);
			// The cache is copied because it belongs to the view and is released when caching is
			// turned off. The caller's caching flag is restored afterwards.
			Bitmap b = Bitmap.createBitmap(getDrawingCache());
			setDrawingCacheEnabled(cacheFlag);
			return b;
		}
		boolean cacheFlag = m_layoutGridRow.isDrawingCacheEnabled();
		m_layoutGridRow.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(m_layoutGridRow.getDrawingCache());
		m_layoutGridRow.setDrawingCacheEnabled(cacheFlag);
		return b;
	}

	/**
	 * row drag 이동시 폭과 높이 조정을 위한 rect 를 리턴
	 *
	 * @param outRect          기존의 rect
	 * @param singleRowDrag row이동시 현재 선택된 인덱스의 row만 이동되는지 flag(n,x,y 축 이동가능한 grid의 경우 사용됨)
	 */
	public void getDragRect(Rect outRect, boolean singleRowDrag) {
		// A single-row drag uses the whole row. Otherwise only the cell block is used, without the
		// inner form or the spacer.
		if (singleRowDrag || (m_layoutGridRow == null)) {
			getDrawingRect(outRect);
			return;
		}
		m_layoutGridRow.getDrawingRect(outRect);
	}

	/**
	 * 레이아웃모드를 리턴한다
	 *
	 * @return 레이아웃모드
	 */
	@Override
	public int getLayoutMode() {
		return layoutMode;
	}

	/**
	 * rowview 의 인덱스
	 * @return 현재 listView에 있는 row 의 index
	 */
	public int getListIndex() {
		return listIndex;
	}

	/**
	 * 컬럼순서 변경된 값을 적용하여 리턴
	 *
	 * @return 순서가 변경되었는지여부
	 */
	public boolean getOrderedColumn() {
		// With no custom order, columnViews is left as it is and false is returned.
		if (ctlGrid.m_changedColOrder != null) {
			columnViews.clear();
			String[] indexList = ctlGrid.m_changedColOrder.split(const_.S2(4289));
			int nSize = allColumns.size();
			int index;
			for (int i = 0; i < indexList.length; i++) {
				// Each entry must be a number; anything else makes Integer.valueOf throw. Indices
				// at or past allColumns.size() are dropped. An index must not repeat, because
				// makeLayoutColumn adds each entry as a child and a view cannot be added twice.
				index = Integer.valueOf(indexList[i]);
				if (index < nSize)
					columnViews.add(allColumns.get(index));
			}
			return true;
		}
		return false;
	}

	/**
	 * 스크롤 상태변화 리턴
	 *
	 * @return 현재 스크롤 상태
	 */
	public int getScrollArrowState() {
		return scrollArrowState;
	}

	/**
	 * 한줄로만 할것이냐의 여부
	 *
	 * @return
	 */
	public boolean getSingleMode() {
		return singleMode;
	}

	/**
	 * layout 을 초기화한다. 그리드의 row들이 공통으로 가지고 있는 레이아웃이다.
	 *
	 * @param context
	 */
	@SuppressLint("NewApi")
	public void initLayout(Context context) {
		setOrientation(VERTICAL);
		/** grid row */
		m_layoutGridRow = new LinearLayout(context);
		m_layoutGridRow.setOrientation(HORIZONTAL);
		layoutMode = ctlGrid.getLayoutMode();
		/** row 에 메모모드가 사용되었을때 를 위한 조치 **/
		if (ctlGrid.isMemoUse() == true) {
			int padding = Util.calcResize(10.0f, 1, 0);
			int alig = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			memoView = new TextView(context);
			memoView.setPadding(padding, Util.calcResize(4.0f, 0, 0), 0, Util.calcResize(4.0f, 0, 0));
			memoView.setBackgroundColor(ResourceManager.getColor(190));
			memoView.setTextColor(ResourceManager.getColor(191));
			memoView.setGravity(alig);
			memoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(1));
			memoView.setTypeface(ResourceManager.getFont());
			m_layoutGridRow.addView(memoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			memoView.setVisibility(View.GONE);
			memoView.setClickable(false);

		}

		/** freezeLayout */
		m_oFreezelayout = new LinearLayout(context);
		m_layoutGridRow.addView(m_oFreezelayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		/** scrollLayout */
		m_oScrollLayout = new CtlHorScrollView(context, rowType);
		m_oMoveLayout = new LinearLayout(context);
		m_oScrollLayout.addView(m_oMoveLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		hasScrollArrows = true;
		m_layoutGridRow.addView(m_oScrollLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(m_layoutGridRow, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		m_layoutInnerForm = new FrameLayout(context);
		m_layoutInnerForm.setVisibility(View.GONE);
		addView(m_layoutInnerForm, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The spacer is added after the content, and only when the row margin is positive.
		int rowDiv = ctlGrid.m_oInfoDefault.getRowMargin();
		if (rowDiv > 0) {
			View topDiv = new View(context);
			topDiv.setBackgroundColor(Color.TRANSPARENT);
			addView(topDiv, LayoutParams.MATCH_PARENT, Util.calcResize(ctlGrid.m_oInfoDefault.getRowMargin(), 0));
		}

		if (hasScrollArrows) {
			if (leftArrowBitmap == null)
				leftArrowBitmap = ResourceManager.getBitmapSingle(const_.S2(4290), 10.0f, 10.0f);
			if (rightArrowBitmap == null)
				rightArrowBitmap = ResourceManager.getBitmapSingle(const_.S2(4291), 10.0f, 10.0f);

		}

		paint = new DrawPaint(context);
		createColumn(ctlGrid.m_oInfoCol);
		makeLayoutColumn();

	}

	/**
	 * 현재 메모모드인지리턴
	 *
	 * @return 메모모드 여부
	 */
	public boolean isMemo() {
		return memoMode;
	}

	/**
	 * row 의 layout column 을 만들어 주는 함수
	 */
	public void makeLayoutColumn() {
		GridInfoCol subColumnInfo = ctlGrid.m_oInfoCol;


		m_oFreezelayout.removeAllViews();
		m_oMoveLayout.removeAllViews();
		GridInfoRow headerRow;
		GridInfoSubCol infoColumn;

		// Hidden columns are set to GONE only when there is no custom order. With a custom order,
		// every listed column is shown.
		boolean tempFlag = !getOrderedColumn();
		GridHeader header;
		int nSize = columnViews.size();
		for (int i = 0; i < nSize; i++) {
			GridLayoutColumn layout = columnViews.get(i);
			header = layout.getColumnInfo().getHeader(rowType);
			if (header == null)
				continue;

			headerRow = header.getInfoRow();
			infoColumn = header.getParent().subColInfo;

			// The first getFrozenCol() entries in display order go to the frozen layout. A column
			// skipped for a null header still takes up one of those slots.
			if (i < ctlGrid.m_oInfoDefault.getFrozenCol()) {
				m_oFreezelayout.addView(layout, infoColumn.getSumSize(), headerRow.getSumSize(header.getRowCount()));
			} else {
				m_oMoveLayout.addView(layout, infoColumn.getSumSize(), headerRow.getSumSize(header.getRowCount()));
			}

			/** 동적할당 컬럼을 추가/삭제시 전체 레이아웃이 생성 혹은 삭제될때 숨김처리를 부여해야된다 **/
			if (tempFlag && (subColumnInfo.getVisible(layout.getColIndex()) != View.VISIBLE))
				layout.setVisibility(View.GONE);
			else
				layout.setVisibility(View.VISIBLE);
		}

		m_nLayoutID = ctlGrid.m_nLayoutID;
		updateLayoutRow();
		invalidate();
	}

	/**
	 * 해당 Movelayout 을 x값으로 이동시킨다
	 *
	 * @param x 이동할 x
	 */
	public void moveLayoutX(int x) {
		scrollPosition = x;
		if (hasScrollArrows) {
			m_oScrollLayout.scrollTo(x, 0);
		} else {
			m_oMoveLayout.scrollTo(x, 0);
		}
		setArrowState(scrollPosition);
		invalidate();
	}

	/**
	 * 드래그동작을 하기위해 현재 위치정보를 전달한다
	 *
	 * @return 드래그동작 시작여부
	 */
	public boolean onLongClicked() {
		if (getCtlGrid() == null)
			return false;

		if (ctlGrid == null)
			return false;

		/** 해당그리드에서 드래그이동 가능하지 않다면 */
		if (!ctlGrid.m_isDragMovable)
			return false;

		// Dragging starts only when the list is idle and this row is on screen.
		if ((getCtlGrid().getScrollState() != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) || !getCtlGrid().isVisibleRow(listIndex)) {
			/** 그리드 스크롤이 아이들로 완료된 후 사용가능합니다. **/
			TRACE.e(const_.S2(4292), const_.S2(4293));
			return false;
		}

		// The pressed state is cleared first so the row is not drawn as pressed while it is
		// dragged.
		m_isPressed = false;
		invalidate();
		ctlGrid.onDragStart(listIndex);
		return true;
	}

	/**
	 * 화면 크기 변경시 컨트롤들의 사이즈를 잡아준다.
	 *
	 * @param oldRc 변경전 화면값
	 * @param newRc 변경후 화면값
	 */
	public void resetScreenLayout(Point oldRc, Point newRc) {
		int padding = Util.calcResize(10, 1);

		for (ICtlBase cell : cellViews.values()) {
			try {
				// Only public methods are found by getMethod. A control without
				// onChangeScreenSize, or one whose method throws, is skipped silently, and the
				// padding step below is not run for it.
				cell.getClass().getMethod("onChangeScreenSize", Point.class, Point.class, boolean.class).invoke(cell, oldRc, newRc, false);

				if (cell.getControlID() == 3) {
					View s = (View) cell;
					String align = cell.getProperty("halign");
					if (align != null) {
						// Padding is added only on the aligned side, and only when that side is
						// still zero, so repeated screen changes do not stack it.
						if (s.getPaddingLeft() == 0 && align.equals("0")) {
							s.setPadding(padding, s.getPaddingTop(), s.getPaddingRight(), s.getPaddingBottom());

						} else if (s.getPaddingRight() == 0 && align.equals("2")) {
							s.setPadding(s.getPaddingLeft(), s.getPaddingTop(), padding, s.getPaddingBottom());
						}
					}
				}
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
		}
	}

	/**
	 * 현재 가로 스크롤의 방향을 지정해준다. (어느방향으로 스크롤해야할지 화살표 표시)
	 *
	 * @param x x값
	 */
	public void setArrowState(int x) {
		/**
		 * 	스크롤 영역이 넘어가기전까지 화살표가 왔다갔다 하는것을 방지해주기위해 5만큼 쓰레드홀드
		 * 	이동 레이아웃의 넓이 - 5가 scrollview의 넓이보다 클때 화살표를 그려준다.
		 */
		if (hasScrollArrows) {
			moveLayoutWidth = m_oMoveLayout.getWidth();
			// The threshold of 5 stops the arrows from flickering near the edges. For example, a
			// scroll view 300 wide and a move layout 500 wide shows arrows, because 300 < 495. An
			// x below 5 means left, an x from realMoveWidth - 5 upward means right, and anything
			// between means middle. An x of exactly 5 matches none of these and hides the arrows.
			if ((m_oScrollLayout.getWidth() < (moveLayoutWidth - arrowThreshold))) {
				/** 현재 좌측 시작위치일때 **/
				if (x < arrowThreshold)
					scrollArrowState = arrowStateLeft;
					/** 현재 우측 끝위치일때 **/
				else if (x >= (m_oScrollLayout.getRealMoveWidth() - arrowThreshold))
					scrollArrowState = arrowStateRight;
					/** 현재 middle위치일때 **/
				else if ((x > arrowThreshold) && (x <= m_oScrollLayout.getRealMoveWidth() - arrowThreshold))
					scrollArrowState = arrowStateMiddle;
				else
					scrollArrowState = noIndex;
			} else {
				scrollArrowState = noIndex;
			}
		}
	}

	/**
	 * 로우의 블록색상을 지정한다
	 *
	 * @param rowColor 블록색상
	 * @param newColor 지정할색상값
	 */
	public void setBlockColor(boolean rowColor, int newColor) {
		/** 풀영역 설정의 경우 처리하지 않는다. **/
		if (ctlGrid.m_isTransMode)
			return;
		int nSize = columnViews.size();
		for (int i = 0; i < nSize; i++) {
			columnViews.get(i).setBlockColor(rowColor, newColor);
		}
	}

	/**
	 * 보이는 컬럼들의 설명을 모아 접근성 설명으로 설정한다
	 */
	public void setDescription() {
		String desc = "";
		String freezeDesc = "";
		String moveDesc = "";
		if (null != m_oFreezelayout) {
			for (int i = 0; i < m_oFreezelayout.getChildCount(); i++) {
				GridLayoutColumn columnLayout = (GridLayoutColumn) m_oFreezelayout.getChildAt(i);
				for (int j = 0; j < columnLayout.getChildCount(); j++) {
					if (columnLayout.getVisibility() == View.VISIBLE) {
						// Every child of a visible column must implement ICtlDescription, or this
						// cast throws.
						desc += ((ICtlDescription) columnLayout.getChildAt(j)).getDescription() + const_.S2(4294);
						freezeDesc = desc;
					}
				}
			}
			m_oFreezelayout.setContentDescription(desc);
		}
		if (null != m_oMoveLayout) {
			// desc is reset so that the moving part's description does not repeat the frozen part.
			// The row's description is frozen text followed by moving text.
			desc = "";
			for (int i = 0; i < m_oMoveLayout.getChildCount(); i++) {
				GridLayoutColumn columnLayout = (GridLayoutColumn) m_oMoveLayout.getChildAt(i);
				for (int j = 0; j < columnLayout.getChildCount(); j++) {
					if (columnLayout.getVisibility() == View.VISIBLE) {
						desc += ((ICtlDescription) columnLayout.getChildAt(j)).getDescription() + const_.S2(4295);
						moveDesc = desc;
					}

				}
			}
			m_oMoveLayout.setContentDescription(desc);
		}
		String rowDesc = "";
		rowDesc += freezeDesc;
		rowDesc += moveDesc;
		setContentDescription(rowDesc);
	}

	/**
	 * 해당 Row 의 layout 을 freeze 처리한다.
	 *
	 * @param isFreezeRow
	 */
	public void setFreezeRow(boolean isFreezeRow) {
		this.isFreezeRow = isFreezeRow;
		if (this.isFreezeRow)
			setBackgroundColor(ResourceManager.getColor(198));
		setBlockColor(false, m_defaultBackColor);
	}

	/**
	 * 해당 rowview 에 인덱스를 설정
	 *
	 * @param index 인덱스
	 */
	public void setIndex(int index) {
		if (columnViews == null)
			return;
		listIndex = index;
		int nSize = columnViews.size();
		for (int i = 0; i < nSize; i++) {
			columnViews.get(i).setRowIndex(index);
		}
	}

	/**
	 * row 내부 폼을 설정하거나 (null 이면) 제거한다
	 *
	 * @param form
	 */
	public void setInnerForm(View form) {
		if (m_layoutInnerForm == null) return;
		if (form == null) {
			m_layoutInnerForm.setVisibility(View.GONE);
			m_layoutInnerForm.removeAllViews();
		} else {
			// A view can have only one parent. A form that is already attached here is left as it
			// is.
			if (form.getParent() != null) {
				if (form.getParent() == m_layoutInnerForm) {
					return;
				}
				((ViewGroup) form.getParent()).removeView(form);
			}
			m_layoutInnerForm.addView(form);
			m_layoutInnerForm.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 현재 메모모드인지 설정한다
	 *
	 * @param isMemo 메모모드 여부
	 */
	public void setIsMemo(boolean isMemo) {
		memoMode = isMemo;
		if (memoView == null) return;

		if (memoMode) {
			memoView.setVisibility(View.VISIBLE);
			m_oFreezelayout.setVisibility(View.GONE);
			m_oMoveLayout.setVisibility(View.GONE);
			setBackgroundColor(ResourceManager.getColor(190));
		} else {
			memoView.setVisibility(View.GONE);
			m_oFreezelayout.setVisibility(View.VISIBLE);
			m_oMoveLayout.setVisibility(View.VISIBLE);
			// The frozen background is restored only for list cursor style, and only when this row
			// is not selected.
			if (isFreezeRow && ctlGrid.m_oInfoDefault.getCursorStyle() == 1 && ctlGrid.m_nSelectedRow != listIndex)
				setBackgroundColor(ResourceManager.getColor(198));
		}

		postInvalidate();
	}

	/**
	 * layoutRow의 백그라운드컬러를 지정한다.
	 *
	 * @param position
	 */
	public void setLayoutBackColor(int position) {
		/** 풀영역 설정의 경우 처리하지 않는다. **/
		if (ctlGrid.m_isTransMode)
			return;

		/** 1. row에 백그라운드 이미지를 설정한 경우*/
		if (!ctlGrid.m_oInfoDefault.getRowBackgroundImg(position).equals("")) {
			// Block and row colors are cleared so the background image shows through.
			setBlockColor(true, 0);
			setBackgroundColor(0);

			String imgPath = ctlGrid.m_oInfoDefault.getRowBackgroundImg(position);
			// Only the row holding the sub form gets a rewritten image path.
			if (ctlGrid.m_nGridSubFormIndex == position) {
				if (imgPath.contains(const_.S2(4296)))
					imgPath = imgPath.replaceAll(const_.S2(4297), "");
				if (imgPath.contains(const_.S2(4298)))
					imgPath = imgPath.replaceAll(const_.S2(4299), "");
				int end = imgPath.indexOf(const_.S2(4300));
				if (end > 0) {
					imgPath = imgPath.substring(0, end) + const_.S2(4301);
				}
			}
			Drawable bg = ResourceManager.getSingleImage(imgPath);
			// If the rewritten image is missing, the unmodified path is used instead.
			if (bg == null)
				bg = ResourceManager.getSingleImage(ctlGrid.m_oInfoDefault.getRowBackgroundImg(position));
			m_layoutGridRow.setBackgroundDrawable(bg);

		} else { /**
		 * 2. row에 그리드 전체 백그라운드 이미지를 설정
		 * or 3. row에 백그라운드 이미지를 설정하지 않은 경우*/
			if (!ctlGrid.m_oInfoDefault.getRowImage().equals("")) {
				setBlockColor(true, 0);
				setBackgroundColor(0);

				String imgPath = ctlGrid.m_oInfoDefault.getRowImage();
				if (ctlGrid.m_nGridSubFormIndex == position) {
					if (imgPath.contains(const_.S2(4302)))
						imgPath = imgPath.replaceAll(const_.S2(4303), "");
					if (imgPath.contains(const_.S2(4304)))
						imgPath = imgPath.replaceAll(const_.S2(4305), "");
					int end = imgPath.indexOf(const_.S2(4306));
					if (end > 0) {
						imgPath = imgPath.substring(0, end) + const_.S2(4307);
					}
				}
				Drawable bg = ResourceManager.getSingleImage(imgPath);
				if (bg == null)
					bg = ResourceManager.getSingleImage(ctlGrid.m_oInfoDefault.getRowImage());
				m_layoutGridRow.setBackgroundDrawable(bg);
			} else {
				/**row에 블럭색상을 설정한 경우 */
				if (ctlGrid.m_oInfoDefault.isUseBlockClr()) {
					int blockCnt = ctlGrid.m_oInfoDefault.getBlockCnt();
					if (blockCnt > 0) {
						// Rows alternate in runs of blockCnt, and blockCnt << 1 is the length of
						// one full cycle. For example, with blockCnt 2, positions 0 and 1 get the
						// plain block color (false), 2 and 3 get the alternate color (true), and 4
						// and 5 start the cycle again.
						if (position % (blockCnt << 1) < blockCnt)
							setBlockColor(false, ctlGrid.m_oInfoDefault.getBlockClrInt());
						else
							setBlockColor(true, ctlGrid.m_oInfoDefault.getBlockClrInt());
						setBackgroundColor(ctlGrid.m_oInfoDefault.getBlockClrInt());
					}
				}
				/** row에 커서스타일을 리스트일 경우 */
				if (ctlGrid.m_oInfoDefault.getCursorStyle() == 1) {
					// The selected row takes the cursor color over any block color. Unselected
					// rows keep their block color when one is in use.
					if (ctlGrid.m_nSelectedRow == position) {
						setBlockColor(true, ctlGrid.m_oInfoDefault.getCursorColor());
						setBackgroundColor(ctlGrid.m_oInfoDefault.getCursorColor());
					} else {
						if (!ctlGrid.m_oInfoDefault.isUseBlockClr()) {
							setBlockColor(false, m_defaultBackColor);
							setBackgroundColor(m_defaultBackColor);
						}
					}
				} else {
					if (!ctlGrid.m_oInfoDefault.isUseBlockClr()) {
						setBlockColor(false, m_defaultBackColor);
						setBackgroundColor(m_defaultBackColor);
					}
				}

			}
		}

		invalidate();
	}

	/**
	 * it's using drag function on listView
	 *
	 * @param onDrag
	 * @param isDragStart when onDrag is true, this param will mark is first calling this function
	 * @param isDragDrop  on Drop
	 * @param dragDiff    use interactively when only onDrag is true
	 */
	public void setLayoutDragItem(boolean onDrag, boolean isDragStart, boolean isDragDrop, int dragDiff) {
		if (onDrag) {
			if (isDragStart) {
				dragOffset = dragDiff;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_layoutGridRow.getLayoutParams();
				// A negative dragDiff becomes a bottom margin and a positive one becomes a top
				// margin, so no margin is ever negative. For example, -30 gives topMargin 0 and
				// bottomMargin 30.
				if (dragDiff <= 0) {
					params.topMargin = 0;
					params.bottomMargin = -dragDiff;
				} else {
					params.topMargin = dragDiff;
					params.bottomMargin = 0;
				}
				m_layoutGridRow.setLayoutParams(params);
			} else if (isDragDrop) {
				dragOffset = 0;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_layoutGridRow.getLayoutParams();
				params.topMargin = 0;
				params.bottomMargin = 0;
				m_layoutGridRow.setLayoutParams(params);
			}
			m_layoutGridRow.setVisibility(View.VISIBLE);
		} else {
			// When the row is not being dragged, a dragDiff of zero or less removes the block from
			// layout (GONE). A positive value keeps its space (INVISIBLE).
			m_layoutGridRow.setVisibility(dragDiff <= 0 ? View.GONE : View.INVISIBLE);
		}
	}

	/**
	 * 컬럼들이 가지고 있는 레이아웃모드를 설정
	 *
	 * @param mode 설정할 레이아웃 모드
	 */
	@Override
	public void setLayoutMode(int mode) {
		layoutMode = mode;
	}

	/**
	 * 현재 row가 가지고 있는 memo 데이터값을 세팅한다.
	 *
	 * @param memoText 메모 label 데이터값
	 */
	public void setMemoData(String memoText) {
		if (memoView == null)
			return;

		// A null or empty memo shows fixed placeholder text.
		if ((memoText == null) || (memoText.length() == 0))
			memoView.setText(const_.S2(4308));
		else
			memoView.setText(memoText);
	}

	/**
	 * setScrollChangeListener
	 *
	 * @param scrollChangeListener scroll Change 이벤트를 받는 리스너
	 */
	public void setScrollChangeListener(CtlHorScrollView.$OnNScrollChangeListener scrollChangeListener) {
		// The listener is attached only when the row has a horizontal scroll view.
		if (hasScrollArrows) {
			this.scrollChangeListener = scrollChangeListener;
			m_oScrollLayout.setOnNScrollChangeListener(this.scrollChangeListener);
		}
	}

	/**
	 * 그리드 멀티라인에서 단일라인으로 변경 처리
	 */
	public void setSingleLineLayoutRow() {
		/** 헤더와 풋에서는 한줄만 적용되지 않는다 */
		if (rowType != TYPE_BODY)
			return;

		/** 한줄처리로 변경되지 않았다면 처리하지 않는다. */
		if (ctlGrid.isSingle() == getSingleMode())
			return;

		setSingleMode(ctlGrid.isSingle());

		MarginLayoutParams lp;
		GridLayoutColumn layoutColumn;
		int nSize = getColumnViews().size();
		GridColumn columnInfo;
		GridHeader header;
		GridInfoRow infoRow;
		int cellCount;
		for (int i = 0; i < nSize; i++) {
			layoutColumn = getColumnView(i);
			// Each column must have at least one child. Only the first child is resized; the rest
			// are hidden or shown.
			lp = (MarginLayoutParams) layoutColumn.getChildAt(0).getLayoutParams();
			/*	컬럼정보, 헤더 */
			columnInfo = layoutColumn.getColumnInfo();
			header = columnInfo.getHeader(rowType);
			if (header != null) {
				infoRow = header.getInfoRow();
				if (singleMode) {
					lp.height = infoRow.getSumSize();

					for (int j = 1; j < layoutColumn.getChildCount(); j++) {
						layoutColumn.getChildAt(j).setVisibility(View.GONE);
					}

				} else {
					cellCount = columnInfo.getBodyHeader().getInfoCell().getCellCount();
					lp.height = (cellCount > 1) ? infoRow.getSumSize(1) : infoRow.getSumSize();

					for (int j = 1; j < layoutColumn.getChildCount(); j++) {
						layoutColumn.getChildAt(j).setVisibility(View.VISIBLE);
					}
				}
			}


			layoutColumn.requestLayout();
		}
	}

	/**
	 * 한줄로만 할것이냐의 여부
	 *
	 * @param singleMode
	 */
	public void setSingleMode(boolean singleMode) {
		this.singleMode = singleMode;
	}

	/**
	 * 해당 컬럼을 보이거나 숨기게 한다.
	 *
	 * @param colIndex   컬럼 인덱스
	 * @param visibility 보이거나 감출 플래그값
	 */
	public void setVisibleCol(int colIndex, int visibility) {
		GridLayoutColumn columnLayout = getColumnView(colIndex);
		if (columnLayout == null)
			return;
		// Any value other than VISIBLE hides the column with GONE, so INVISIBLE is never used.
		columnLayout.setVisibility(((visibility == View.VISIBLE) ? View.VISIBLE : View.GONE));
		// The arrow state is recomputed because the moving content width changed. getWidth() may
		// still be stale until the next layout.
		setArrowState(scrollPosition);
	}

	/**
	 * 아무 동작도 하지 않는다
	 */
	public void updateCellView() {
	}

	/**
	 * row의 높이계산을 다시 해야 할 필요가 있을때
	 */
	@SuppressLint("NewApi")
	public void updateLayoutRow() {
		setLayoutMode(ctlGrid.getLayoutMode());
		int column = getColumnViews().size();

		for (int i = 0; i < column; i++) {
			GridLayoutColumn layoutColumn = getColumnView(i);
			GridColumn colInfo = layoutColumn.getColumnInfo();
			GridHeader header = colInfo.getHeader(rowType);
			if (header == null)
				continue;

			GridInfoRow headerRow = header.getInfoRow();
			GridInfoSubCol infoColumn = colInfo.getGridInfoSubCol();

			MarginLayoutParams lp = (MarginLayoutParams) layoutColumn.getLayoutParams();
			lp.width = infoColumn.getSumSize();
			lp.height = headerRow.getSumSize(header.getRowCount());
			layoutColumn.setLayoutParams(lp);

			int cellIndex = 0;
			GridInfoCell cellInfo = colInfo.getHeader(rowType).getInfoCell();

			// cellIndex counts only ICtlBase children, so the nth control maps to the nth cell
			// info. The cell info must hold at least as many cells as there are control children.
			for (int c = 0; c < layoutColumn.getChildCount(); c++) {
				View child = layoutColumn.getChildAt(c);
				if (child instanceof ICtlBase) {

					ICtlBase ctrl = (ICtlBase) child;
					GridCell colCell = cellInfo.getCell(cellIndex);
					colCell.setCellLY();

					if (layoutMode == 1) {
						String position = colCell.getRealPosition(0) + const_.S2(4309);
						position += colCell.getRealPosition(1) + const_.S2(4310);
						position += colCell.getRealPosition(2) + const_.S2(4311);
						position += colCell.getRealPosition(3) + const_.S2(4312);
						ctrl.setProperty(const_.S2(4314), position + const_.S2(4313));
						ctrl.changeLayoutMode(1);
					} else {
						String position = colCell.getRealPosition(0) + const_.S2(4315);
						position += colCell.getRealPosition(1) + const_.S2(4316);
						position += colCell.getRealPosition(2) + const_.S2(4317);
						position += colCell.getRealPosition(3) + const_.S2(4318);
						ctrl.setProperty(const_.S2(4320), position + const_.S2(4319));
						ctrl.changeLayoutMode(0);
					}

					++cellIndex;
				}
			}
		}
		setSingleLineLayoutRow();
		setDescription();
	}

}
