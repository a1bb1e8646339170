/*
 * Implements a grid control that a form script drives. It is a fixed layout holding an optional
 * top header row, a scrolling list of body rows, an optional foot row, a stack of frozen rows, an
 * empty-data label and a jump-to-top button. Setup runs in two steps: initWithXMLAttribute reads
 * attributes into the info objects and creates the body list, then initAfterCreate builds the
 * views and binds each cell's TR descriptors to the form's DataManager. TR responses enter through
 * updateOutputData, which fills GridDataRow objects in the GridDataManager; real-time updates
 * enter through updateRealData, which queues rows in addRealItems to be merged later on the UI
 * thread. Most edits end in thinNotifyDataSetChanged, which folds repeated refresh requests into
 * one posted 128 ms later, while scripts reach properties through reflective setter and getter
 * maps filled once by createFunctionMap.
 */
package com.evsario.corelib.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsario.corelib.control.grid.GridAdapter;
import com.evsario.corelib.control.grid.GridCell;
import com.evsario.corelib.control.grid.GridColumn;
import com.evsario.corelib.control.grid.GridDataCell;
import com.evsario.corelib.control.grid.GridDataManager;
import com.evsario.corelib.control.grid.GridDataRow;
import com.evsario.corelib.control.grid.GridHeader;
import com.evsario.corelib.control.grid.GridInfoCell;
import com.evsario.corelib.control.grid.GridInfoCol;
import com.evsario.corelib.control.grid.GridInfoDefault;
import com.evsario.corelib.control.grid.GridInfoRow;
import com.evsario.corelib.control.grid.GridInfoSubCol;
import com.evsario.corelib.control.grid.GridInfoUpdateBC;
import com.evsario.corelib.control.grid.GridInfoUpdateTR;
import com.evsario.corelib.control.grid.GridLayoutColumn;
import com.evsario.corelib.control.grid.GridLayoutRow;
import com.evsario.corelib.control.grid.GridListView;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.midou.lib.__Hexa;

/**
 * Extends FixedLayout, so every child here is placed by an explicit width, height and top or left
 * margin computed in this class. ICtlBase connects it to the form engine, and the drag-and-drop
 * listener receives row moves from GridListView.
 */
@SuppressLint({"Override", "NewApi"})
public class CtlGrid extends FixedLayout implements ICtlBase, GridListView.OnGridDragAndDropListener
{
	// Static maps from script property name to reflective Method, shared by every CtlGrid and
	// filled by createFunctionMap; invokeSetter and invokeGetter look keys up here, so a key
	// missing from these maps is silently ignored.
	static Map<String, Method> getterMap			= new HashMap<String, Method>();
	static Map<String, Method> setterMap			= new HashMap<String, Method>();
	// Shared by all grids and created lazily by the first constructor; new Handler() binds to the
	// looper of the constructing thread, so that first grid must be built on a thread with a
	// looper, normally the UI thread.
	static Handler 			notifyHandler	= null;
	static Handler 			realUIHandler	= null;
	
	// Built in the constructor by createAdapter and handed scrollListener, so row views it
	// produces can join the shared horizontal scroll.
	public GridAdapter		m_oAdapter;
	String					ctlName;
	public ControlManager	m_oCtrlMgr;
	// Child ControlManager for the nested control element found in initWithXMLAttribute; it is
	// registered with m_oCtrlMgr and destroyed in destroy.
	public ControlManager	m_oCtrlMgrChild;
	DataManager				dataManager;
	// Position values by index as used in this class: 0 left, 1 top, 2 width, 3 height;
	// per-screen-type visibility lives in m_isVisible.
	private LAYOUT			layoutInfo;
	// Owns the GridDataRow list; it shares the three info objects passed to it in the constructor.
	protected GridDataManager m_oDataMgr;
	public TBXML			m_oXML;
	public int				m_nChildCtlMgrIdx;
	// Set only by the colcount property; changeVisibleInfo resets visibility for columns 0 to
	// colCount - 1.
	int						colCount;
	public TextView			m_oTopMemo;
	DrawPaint				borderPaint;
	Rect					outlineRect		= new Rect();
	final int				layoutKind;
		
	String					reserveTextA	= "";
	String					reserveTextB	= "";
	// Background color string from the bgcolor property; an empty value leaves the current
	// background untouched, and createLayouts applies it again.
	String					bgColor			= "";
	
	Dialog					dialog			= null;
	
	public float			fMoveX1			= 0f;
	public float			fMoveY1			= 0f;
	public float			fMoveX2			= 0f;
	public float			fMoveY2			= 0f;
	public boolean			bDown			= false;
	public boolean			bMove			= false;
	
	// Info objects are created with the instance, so they exist before the constructor passes them
	// to GridDataManager; destroy releases them and sets the fields to null.
	public GridInfoDefault	m_oInfoDefault	= new GridInfoDefault();
	public GridInfoUpdateTR	m_oInfoUpdateTR	= new GridInfoUpdateTR();
	public GridInfoUpdateBC	m_oInfoUpdateBC	= new GridInfoUpdateBC();
	public GridInfoCol		m_oInfoCol		= new GridInfoCol(this);
	
	// Created by createLayouts only when the top header is in use; many methods check it for null
	// because of that.
	public GridLayoutRow	m_oTop;
	// Created in initWithXMLAttribute when the column element is parsed; createLayouts
	// dereferences it, so that element must be present before initAfterCreate runs.
	public GridListView		m_oBodyList;
	
	public FormManager		m_oFormMgr;
	// Selected data row index, -1 when none; setSelectRow and updateOutputData restore the old
	// row's background before changing it.
	public int				m_nSelectedRow	= -1;
	// Row last clicked while a sub form name is set; a second click on the same row toggles it
	// back to -1.
	public int				m_nClickedRow	= -1;
	boolean					unusedFlagA		= false;
	// Set after a next-page request at the end of the list and cleared by each updateOutputData,
	// so at most one request goes out per received response.
	boolean					nextDataRequested	= false;
	boolean					reserveFlag		= true;

	
	// While true, setAllCheck, setAllUnCheck and setClear change data without refreshing row
	// views; switching it off posts one refresh.
	boolean					lockUpdate		= false;
	// Filled from AbsListView.onScroll; all start at -1, which makes isVisibleRow treat every row
	// as visible until the first scroll callback.
	int						totalRowCount	= -1;
	int						firstVisibleRow	= -1;
	int						visibleRowCount	= -1;
	// Last AbsListView scroll state; 0 equals SCROLL_STATE_IDLE, and queued real-time rows are
	// merged only while it is 0.
	int						scrollStateCode	= 0;
	boolean					dimForRow		= false;
	// Row that the top button and a fresh TR load scroll to; the top button hides itself while the
	// first visible row equals this index.
	public int				m_nTopRowIdx	= 0;
	
	// Its top and bottom bound the undimmed band that dispatchDraw leaves clear when dimForRow is
	// set.
	public Rect				m_oRect			= new Rect();
	// Screen rectangle reported by getLocation after shifting it by the root view's screen
	// position.
	public Rect				m_oRectReal		= new Rect();
	public Bitmap			m_oBtmRow		= null;
	public boolean			m_isRefresh		= false;
	

	// Vertical LinearLayout whose child i is a GridLayoutRow mirroring data row i; setFreezeData
	// and setFreezeRowData keep it in step with the data.
	public LinearLayout		m_oFreezeLayout;

	protected GridDataRow	cachedDataRow	= null;
	private boolean			initialized		= false;
	public boolean			m_isUseStar		= false;
	public boolean			m_isUseDrawStar	= false;
	// Guard flags for the two delayed refresh paths: the first belongs to
	// thinNotifyDataSetChanged, the second to doRealUIUpdated.
	public boolean			m_bcalledNotifyDataSetChanged	= false;
	public boolean			m_bcalledRealUpdated			= false;

	public boolean			m_isUseScriptShow	= false;
	public boolean			m_isTransMode		= false;

	// Increased whenever column order, frozen counts or screen size change the column layout.
	public int				m_nLayoutID			= 0;
	
	// Last values given to changeLayoutInfo; they start as null and -1, so the first call with
	// real values counts as a change.
	public String			m_changedColOrder	= null;
	public int				m_nChangedFixedCol	= -1;
	public int				m_nChangedFixedRow	= -1;
	public boolean			m_isDescriptCell	= true;
	
	// Foot header row, created by createLayouts only when the foot header is used.
	private GridLayoutRow	footRow;
	public boolean			m_isGridIntr		= false;
	// Cached parameters from getParams; width and height are read only when the object is first
	// created, later calls refresh only the margins.
	private ViewGroup.MarginLayoutParams mParams;
	private String			scrollTarget		= const_.S1(2155);

	// A non-empty name enables the per-row sub form; m_formGridSub is loaded once on first use,
	// and m_nGridSubFormIndex holds the row showing it, -1 when closed.
	public String			m_strGridSubFormName = null;
	public FormManager		m_formGridSub		 = null;
	public int				m_nGridSubFormIndex	 = -1;
	
	public boolean			m_isDragMovable		 = false;
	// Row indexes touched by real data while inside the visible range; realUpdateDataTableReload
	// clears the set.
	private HashSet<Integer> changedRows		= new HashSet<Integer>();
	// Pending real-time rows; updateRealData appends and the UI-thread runnables drain, both
	// inside synchronized on this grid so a drain never sees a half-added batch.
	private ArrayList<$RealAddItem> addRealItems = new ArrayList<$RealAddItem>();
	public Drawable[] m_drawableRowBack			 = null;
	public TextView			m_tvRowEmptyMessage	 = null;
	// Both flags are set from script text; when false, the empty-data label and the top button
	// stay hidden.
	public boolean			m_bEmptyMsgShow		 = true;
	public boolean			m_bTopBtnShow        = true;
	public TextView			m_tvTopButton        = null;

	// keeps header, body rows, footer and frozen rows scrolled to the same horizontal position
	CtlHorScrollView.$OnNScrollChangeListener scrollListener = new CtlHorScrollView.$OnNScrollChangeListener()
	{
		@Override
		public void onChangeX(View view, int x)
		{
			// The header moves first so its column titles line up with the body at the same x.
			if (m_oTop != null)
				m_oTop.moveLayoutX(x);

			if (m_oAdapter != null)
			{
				// Stores x in the adapter so row views it creates later start at the current
				// horizontal offset.
				m_oAdapter.setX(x);

				int nChildCount = m_oBodyList.getChildCount();
				for (int i = 0; i < nChildCount; i++)
				{
					try
					{
						// The cast runs inside try, so a child that is not a GridLayoutRow throws
						// ClassCastException and is skipped silently.
						GridLayoutRow row = (GridLayoutRow) m_oBodyList.getChildAt(i);
						// The row whose scroll view raised the event is left alone; every other
						// row gets isChangeEventLock set before moveLayoutX.
						if (row != null && row.m_oScrollLayout != view)
						{
							row.m_oScrollLayout.isChangeEventLock = true;
							row.moveLayoutX(x);
						}
					}
					catch (Exception e) {}
				}
			}

			// Footer and frozen rows follow the same x so all horizontally scrolling parts stay
			// aligned.
			if (footRow != null)
				footRow.moveLayoutX(x);

			if (m_oFreezeLayout != null)
			{
				for (int i = 0; i < m_oFreezeLayout.getChildCount(); i++)
					((GridLayoutRow) m_oFreezeLayout.getChildAt(i)).moveLayoutX(x);
			}
		}

		@Override
		public void onFling(View view, int velocityX)
		{
			// A fling is passed on to the header only; body rows follow through onChangeX as the
			// header scrolls.
			if (m_oTop != null && m_oTop.m_oScrollLayout != view)
				m_oTop.m_oScrollLayout.fling(velocityX);
		}
	};
	
	// Field initializers run before this body, so the info objects already exist when
	// GridDataManager is built from them, and createAdapter needs both m_oDataMgr and
	// scrollListener.
	public CtlGrid(Context context, FormManager formManager, ControlManager manager)
	{
		super(context);
		layoutKind		= 2;

		// Only the first grid creates the shared handlers; later grids post onto the same ones.
		if (notifyHandler == null)
			notifyHandler = new Handler();
		
		if (realUIHandler == null)
			realUIHandler = new Handler();
		
		borderPaint = new DrawPaint(context);
		borderPaint.setAntiAlias(false);

		m_oDataMgr = new GridDataManager(this, m_oInfoDefault, m_oInfoUpdateTR, m_oInfoUpdateBC);
		
		m_oFormMgr = formManager;
		
		m_oCtrlMgr = manager;
		dataManager = m_oFormMgr.getDataManager();
		// Starts as the parent's current child count and is read again in initWithXMLAttribute
		// just before the child manager is added.
		m_nChildCtlMgrIdx = m_oCtrlMgr.getChildSize();
		layoutInfo = new LAYOUT(m_oFormMgr);
		createAdapter();
	}

	// Registers the grid with ScriptObject under control id 7, the value getControlID returns.
	// Class.getMethod throws NoSuchMethodException for a wrong name; the catch prints it and
	// stops, so every entry after the failing one stays unregistered.
	public static void createFunctionMap(ScriptObject script)
	{
		try {
			// Each setter takes one String, matching invokeSetter, which passes the trimmed
			// property value.
			setterMap.put("name",		CtlGrid.class.getMethod("setCtlName", new Class[] { String.class }));
			setterMap.put("left",		CtlGrid.class.getMethod("setLeftPos", new Class[] { String.class }));
			setterMap.put("top",		CtlGrid.class.getMethod("setTopPos", new Class[] { String.class }));
			setterMap.put("width",		CtlGrid.class.getMethod("setWidthVal", new Class[] { String.class }));
			setterMap.put("height",		CtlGrid.class.getMethod("setHeightVal", new Class[] { String.class }));
			setterMap.put("visible",	CtlGrid.class.getMethod("setVisible", new Class[] { String.class }));
			setterMap.put("ly_vert",	CtlGrid.class.getMethod("setLayoutVert", new Class[] { String.class }));
			setterMap.put("ly_horz",	CtlGrid.class.getMethod("setLayoutHorz", new Class[] { String.class }));
            
			setterMap.put("caption",	CtlGrid.class.getMethod("setCaption", new Class[] { String.class }));
			setterMap.put("colcount",	CtlGrid.class.getMethod("setColumnCount", new Class[] { String.class }));
			setterMap.put("rowcount",	CtlGrid.class.getMethod("setRowCount", new Class[] { String.class }));
			setterMap.put("bgcolor",	CtlGrid.class.getMethod("setBGColor", new Class[] { String.class }));
			setterMap.put("dimforrow",	CtlGrid.class.getMethod("setDimforRow", new Class[] { String.class }));
			setterMap.put("highlightuse", CtlGrid.class.getMethod("setHighlightUse", new Class[] { String.class }));
			setterMap.put("toprow",		  CtlGrid.class.getMethod("setTopRow", new Class[] { String.class }));
			setterMap.put("gridsingle",	  CtlGrid.class.getMethod("setSingle", new Class[] { String.class }));
			setterMap.put("lockupdate",   CtlGrid.class.getMethod("setLockUpdate", new Class[] { String.class }));
			setterMap.put("selectrow",	  CtlGrid.class.getMethod("setSelectRow", new Class[] { String.class }));
			setterMap.put("frozenrow",	  CtlGrid.class.getMethod("setFrozenRow", new Class[] { String.class }));
			setterMap.put("frozencol",	  CtlGrid.class.getMethod("setFrozenCol", new Class[] { String.class }));
			setterMap.put("transmode",	  CtlGrid.class.getMethod("setTransMode", new Class[] { String.class }));
			setterMap.put("resize",		  CtlGrid.class.getMethod("setAutoResize", new Class[] { String.class }));
			setterMap.put("insertrow",	  CtlGrid.class.getMethod("insertRow", new Class[] { String.class }));
			setterMap.put("destype",	  CtlGrid.class.getMethod("setDescriptType", new Class[] { String.class }));
			setterMap.put("setrowwiden",  CtlGrid.class.getMethod("setRowWiden", new Class[] { String.class }));
			setterMap.put("subformname",  CtlGrid.class.getMethod("setGridSubForm", new Class[] { String.class }));
			setterMap.put("rowmove",	  CtlGrid.class.getMethod("setRowMove", new Class[] { String.class }));
			setterMap.put("deleterow",	  CtlGrid.class.getMethod("deleteRow", new Class[] { String.class }));
			setterMap.put("subformindex", CtlGrid.class.getMethod("setSubFormIndex", new Class[] { String.class }));
			setterMap.put("emptymsgshow", CtlGrid.class.getMethod("setEmptyMsgShow", new Class[] { String.class }));
			setterMap.put("topbtnshow", CtlGrid.class.getMethod("setTopBtnShow", new Class[] { String.class }));
			
			// Getters take no arguments; invokeGetter turns their results into text with toString.
			getterMap.put("left",		  CtlGrid.class.getMethod("getLeftPos_unCal", new Class[] {}));
			getterMap.put("top",		  CtlGrid.class.getMethod("getTopPos_unCal", new Class[] {}));
			getterMap.put("width",		  CtlGrid.class.getMethod("getWidthVal_unCal", new Class[] {}));
			getterMap.put("height",		  CtlGrid.class.getMethod("getHeightVal_unCal", new Class[] {}));
			getterMap.put("visible",	  CtlGrid.class.getMethod("isVisible", new Class[] {}));
			getterMap.put("caption",	  CtlGrid.class.getMethod("getCaption", new Class[] {}));
			getterMap.put("colcount",	  CtlGrid.class.getMethod("getColumnCount", new Class[] {}));
			getterMap.put("rowcount",	  CtlGrid.class.getMethod("getRowCount", new Class[] {}));
			getterMap.put("location",	  CtlGrid.class.getMethod("getLocation", new Class[] {}));
			getterMap.put("selectrow",	  CtlGrid.class.getMethod("getSelectRow", new Class[] {}));
			getterMap.put("rowheight",	  CtlGrid.class.getMethod("getRowHeight", new Class[] {}));
			getterMap.put("subformindex", CtlGrid.class.getMethod("getSubFormIndex", new Class[] {}));

			// The capacity hint is the map sizes plus 80 spare slots for the method entries
			// registered below.
			script.beginRegMetaExtObject(7, "GRID", setterMap.size() + getterMap.size() + 80);

			// In each property entry the strings after the setter name give the getter and setter
			// value types using the letters S, I, F, B and V, and the final true marks it as a
			// property.
			script.addRegMetaExtObject(7, "name",		CtlGrid.class,	"getCtlName",			"setCtlName",		"S", "S", true);
			script.addRegMetaExtObject(7, "left",		CtlGrid.class,	"getLeftPos_unCal",		"setLeftPos",		"I", "S", true);
			script.addRegMetaExtObject(7, "top",		CtlGrid.class,	"getTopPos_unCal",		"setTopPos",		"I", "S", true);
			script.addRegMetaExtObject(7, "width",		CtlGrid.class,	"getWidthVal_unCal",	"setWidthVal",		"I", "S", true);
			script.addRegMetaExtObject(7, "height",		CtlGrid.class,	"getHeightVal_unCal",	"setHeightVal",		"I", "S", true);
			// The _uc variants expose unscaled float positions next to the scaled integer ones.
			script.addRegMetaExtObject(7, "left_uc",	CtlGrid.class,	"getLeftPos_uc",		"setLeftPos_uc",	"F", "S", true);
			script.addRegMetaExtObject(7, "top_uc",		CtlGrid.class,	"getTopPos_uc",			"setTopPos_uc",		"F", "S", true);
			script.addRegMetaExtObject(7, "width_uc",	CtlGrid.class,	"getWidthVal_uc",		"setWidthVal_uc",	"F", "S", true);
			script.addRegMetaExtObject(7, "height_uc",	CtlGrid.class,	"getHeightVal_uc",		"setHeightVal_uc",	"F", "S", true);
			script.addRegMetaExtObject(7, "visible",	CtlGrid.class,	"isVisible",			"setVisible",		"B", "S", true);
			script.addRegMetaExtObject(7, "caption",	CtlGrid.class,	"getCaption",			"setCaption",		"S", "S", true);
			script.addRegMetaExtObject(7, "colcount",	CtlGrid.class,	"getColumnCount",		"setColumnCount",	"S", "S", true);
			script.addRegMetaExtObject(7, "rowcount",	CtlGrid.class,	"getRowCount",			"setRowCount",		"S", "S", true);
			script.addRegMetaExtObject(7, "selectrow",	CtlGrid.class,	"getSelectRow",			"setSelectRow",		"S", "S", true);
			// A null getter with type V makes a property write-only; location and rowheight
			// further down are read-only the other way round.
			script.addRegMetaExtObject(7, "ly_vert",	CtlGrid.class,	null,					"setLayoutVert",	"V", "S", true);
			script.addRegMetaExtObject(7, "ly_horz",	CtlGrid.class,	null,					"setLayoutHorz",	"V", "S", true);
			
			script.addRegMetaExtObject(7, "bgcolor",	CtlGrid.class,	"getBGColor",			"setBGColor",		"S", "S", true);
			script.addRegMetaExtObject(7, "dimforrow",	CtlGrid.class,	null,					"setDimforRow",		"V", "S", true);
			script.addRegMetaExtObject(7, "highlightuse",CtlGrid.class,	null,					"setHighlightUse",	"V", "S", true);
			script.addRegMetaExtObject(7, "toprow",		CtlGrid.class,	null,					"setTopRow",		"V", "S", true);
			script.addRegMetaExtObject(7, "gridsingle",	CtlGrid.class,	null,					"setSingle",		"V", "S", true);
			script.addRegMetaExtObject(7, "lockupdate",	CtlGrid.class,	null,					"setLockUpdate",	"V", "S", true);
			script.addRegMetaExtObject(7, "transmode",	CtlGrid.class,	null,					"setTransMode",		"V", "S", true);
			script.addRegMetaExtObject(7, "resize",		CtlGrid.class,	null,					"setAutoResize",	"V", "S", true);
			script.addRegMetaExtObject(7, "insertrow",	CtlGrid.class,	null,					"insertRow",		"V", "S", true);
			script.addRegMetaExtObject(7, "setrowwiden",CtlGrid.class,	null,					"setRowWiden",		"V", "S", true);
			script.addRegMetaExtObject(7, "location",	CtlGrid.class,	"getLocation",			null,				"S", "V", true);
			
			script.addRegMetaExtObject(7, "subformname",CtlGrid.class,	null,					"setGridSubForm",	"V", "S", true);
			script.addRegMetaExtObject(7, "rowmove",	CtlGrid.class,	null,					"setRowMove",		"V", "S", true);
			script.addRegMetaExtObject(7, "rowheight",	CtlGrid.class,	"getRowHeight",			null,				"S", "V", true);
			script.addRegMetaExtObject(7, "deleterow",	CtlGrid.class,	null,					"deleteRow",		"V", "S", true);
			script.addRegMetaExtObject(7, "subformindex",CtlGrid.class,	"getSubFormIndex",		"setSubFormIndex",	"S", "S", true);
			script.addRegMetaExtObject(7, "emptymsgshow",CtlGrid.class,	null,					"setEmptyMsgShow",	"V", "S", true);
			script.addRegMetaExtObject(7, "topbtnshow",	CtlGrid.class,	null,					"setTopBtnShow",	"V", "S", true);
			
			// Method entries pass null for getter and setter, give the return type, then one
			// letter per parameter matching the Java signature, for example SIS for
			// setCellData(String, int, String), and end with false.
			script.addRegMetaExtObject(7, "setPropGridCell",		CtlGrid.class, null, null, "V", "SSIS", false);
			script.addRegMetaExtObject(7, "setVisibleCol",		CtlGrid.class, null, null, "V", "IS", false);
			script.addRegMetaExtObject(7, "setMaskCol",			CtlGrid.class, null, null, "V", "IS", false);
			
			script.addRegMetaExtObject(7, "setCellTopCaption",	CtlGrid.class, null, null, "V", "SS", false);
			script.addRegMetaExtObject(7, "setCellFootCaption",	CtlGrid.class, null, null, "V", "SS", false);
			script.addRegMetaExtObject(7, "setCellTopAlign",		CtlGrid.class, null, null, "V", "SS", false);
			script.addRegMetaExtObject(7, "setCellFootAlign",	CtlGrid.class, null, null, "V", "SS", false);
			script.addRegMetaExtObject(7, "setCellHAlign",		CtlGrid.class, null, null, "V", "SS", false);
			script.addRegMetaExtObject(7, "setCellVAlign",		CtlGrid.class, null, null, "V", "SS", false);

			script.addRegMetaExtObject(7, "setClear",			CtlGrid.class, null, null, "V", "V", false);
			script.addRegMetaExtObject(7, "setAllCheck",			CtlGrid.class, null, null, "V", "SB", false);
			script.addRegMetaExtObject(7, "setDeleteRow",		CtlGrid.class, null, null, "V", "I", false);
			script.addRegMetaExtObject(7, "addRow",				CtlGrid.class, null, null, "V", "V", false);
			script.addRegMetaExtObject(7, "setCellData",			CtlGrid.class, null, null, "V", "SIS", false);
			script.addRegMetaExtObject(7, "setCellAttrColor",	CtlGrid.class, null, null, "V", "SIS", false);
			script.addRegMetaExtObject(7, "setCellDataWithAttr",	CtlGrid.class, null, null, "V", "SISS", false);
			script.addRegMetaExtObject(7, "setCellEnable",		CtlGrid.class, null, null, "V", "SIS", false);
			script.addRegMetaExtObject(7, "setCellBgColor",		CtlGrid.class, null, null, "V", "SIS", false);
			script.addRegMetaExtObject(7, "setCellFgColor",		CtlGrid.class, null, null, "V", "SIS", false);
			script.addRegMetaExtObject(7, "setCellFgBgColor",	CtlGrid.class, null, null, "V", "SISS", false);
			script.addRegMetaExtObject(7, "setCellUseFgColor",	CtlGrid.class, null, null, "V", "SIB", false);
			script.addRegMetaExtObject(7, "setVisibleRow",		CtlGrid.class, null, null, "V", "IB", false);
			
			script.addRegMetaExtObject(7, "setCellIDMaskInfo",	CtlGrid.class, null, null, "V", "SS", false);
			script.addRegMetaExtObject(7, "setOrderPriceList",	CtlGrid.class, null, null, "V", "SSSSSSS", false);
			script.addRegMetaExtObject(7, "setCellVisible",		CtlGrid.class, null, null, "V", "SIS", false);
			script.addRegMetaExtObject(7, "getVisibleCol",		CtlGrid.class, null, null, "B", "I", false);	
			script.addRegMetaExtObject(7, "getCellTopCaption",	CtlGrid.class, null, null, "S", "S", false);
			script.addRegMetaExtObject(7, "getCellFootCaption",	CtlGrid.class, null, null, "S", "S", false);
			script.addRegMetaExtObject(7, "getCellData",			CtlGrid.class, null, null, "S", "SI", false);
			script.addRegMetaExtObject(7, "getCellEnable",		CtlGrid.class, null, null, "S", "SI", false);
			script.addRegMetaExtObject(7, "getCellFgColor",		CtlGrid.class, null, null, "S", "SI", false);
			script.addRegMetaExtObject(7, "getCellUseFgColor",	CtlGrid.class, null, null, "B", "SI", false);
			script.addRegMetaExtObject(7, "getCellIDMaskInfo",	CtlGrid.class, null, null, "S", "S", false);
			
			script.addRegMetaExtObject(7, "setRowBackgroundImg", CtlGrid.class, null, null, "V", "IS", false);
			script.addRegMetaExtObject(7, "setScrollable",		CtlGrid.class, null, null, "V", "B", false);
			
			script.addRegMetaExtObject(7, "findRow",				CtlGrid.class, null, null, "I", "ISS", false);
			script.addRegMetaExtObject(7, "setCellMaskPoint",	CtlGrid.class, null, null, "V", "SS", false);
			script.addRegMetaExtObject(7, "setCellDestType",		CtlGrid.class, null, null, "V", "SI", false);
			
			script.addRegMetaExtObject(7, "updateSearchKey",		CtlGrid.class, null, null, "V", "V", false);
			script.addRegMetaExtObject(7, "setCursorStyle",		CtlGrid.class, null, null, "V", "S", false);

			script.endRegMetaExtObject(7);	
		} 
		catch (Exception e) { e.printStackTrace(); }
	}

	// copies one TR field (sign, name, high, low, close, base or open) into the data cell
	private boolean applyFieldToCell(boolean bRealData, int m_nFieldIndex, TRInfo trInfo, UpdateDataInfo info, GridCell cell, GridDataCell gridDataCell, int nCurrentRow) 
	{
		boolean	ret = true;

		if (trInfo == null)
			return(false);

		// Finds which field of the TR block described by info feeds this cell; no match means
		// nothing is copied.
		TRInfo.TRBlockField field = trInfo.findIndex(info.nTranIndex, info.nBlockIndex);

		if (field == null)
			return(false);

		// Reads into a fresh FieldData so the cell's own shared FieldData, used by the main data
		// path, is not overwritten.
		FieldData data = new FieldData();
		boolean hasField = dataManager.getFieldDataWithDecimalPos(bRealData, nCurrentRow, 
									field.trIndex, field.blockIndex, field.fieldIndex, data, cell.getMaskFixedPoint());

		// A field index of -1 counts as not found even when the read succeeded.
		if (field.fieldIndex == -1)
			hasField = false;

		if (hasField)
		{
			// The cell is marked changed before the switch, so an index other than 0 to 6 still
			// flags it without storing anything.
			gridDataCell.setChangedData(true);
			switch (m_nFieldIndex)
			{
				case 0: gridDataCell.setSign(data.strData); 	break;
				case 1: gridDataCell.setName(data.strData); 	break;

				case 2:
				case 3:	
				case 4:	
				case 5:	
				case 6: 
					switch (m_nFieldIndex)
					{
						case 2: gridDataCell.setHigh(data.strData); 	break;
						case 3: gridDataCell.setLow(data.strData);		break;
						case 4: gridDataCell.setClose(data.strData);	break;
						case 5: gridDataCell.setBase(data.strData);		break;
						case 6: gridDataCell.setOpen(data.strData);		break;
					}
					break;
			}

        }
		else
			ret = false;

		return(ret);
	}

	// Invokes the registered setter reflectively; an unknown key returns quietly, and any
	// reflection or target exception is printed and swallowed, so a bad value never reaches the
	// caller.
	private void invokeSetter(String key, Object... value)
    {
        try
        {
            if (!setterMap.containsKey(key))
                return;
            Method method = setterMap.get(key);
            if (method != null)
            	method.invoke(this, value);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

	// Returns "" for unknown keys and when the getter fails; a null result throws on toString,
	// which the catch also turns into "".
	private String invokeGetter(String key)
	{
		String ret = "";
		try
		{
			Method method = getterMap.get(key);
			if (method != null)
				ret = method.invoke(this).toString();
		}
		catch (Exception e) { e.printStackTrace(); }
		return ret;
	}

	// Frozen rows mirror data rows 0 onward, so they are refreshed after every structural change.
	public void addRow()
	{
		getDataMgr().addRow();
		setFreezeData();
	}

	// Loops over every adapter row, but getLayoutRow returns null for rows without a view on
	// screen, so only bound rows get updated.
	public void applyBodyViewData(boolean bThinNotifyDatasetChanged)
	{
		int nItemCount = m_oAdapter.getCount();
		for (int nRow = 0; nRow < nItemCount; nRow++)
		{
			applyRowViewData(nRow, bThinNotifyDatasetChanged);
		}
	}

	// Every row call already requests a refresh; the extra request at the end is folded into the
	// same pending post.
	public void applyBodyViewInfo()
	{
		int nItemCount = m_oAdapter.getCount();

		for (int nRow = 0; nRow < nItemCount; nRow++)
		{
			applyRowViewInfo(nRow);
		}
		
		thinNotifyDataSetChanged();
	}

	// Writes one cell's data into its row view, only when that row currently has a view.
	public void applyCellViewData(String strCellID, int nCurrentRow)
	{
		GridLayoutRow	crow = getLayoutRow(nCurrentRow);

		if (crow == null)
			return;

		m_oDataMgr.setViewData(strCellID, nCurrentRow, crow);
	}

	// Posts a refresh only when setViewInfo reports true.
	public void applyCellViewInfo(String strCellID, int nCurrentRow)
	{
		GridLayoutRow	crow = getLayoutRow(nCurrentRow);

		if (crow == null)
			return;

		boolean blockUnblock = m_oDataMgr.setViewInfo(strCellID, nCurrentRow, crow);
		if (blockUnblock)
		{
			thinNotifyDataSetChanged();
		}
	}

	// The flag lets bulk callers such as applyBodyViewData skip per-row refresh requests.
	public void applyRowViewData(int nCurrentRow, boolean bThinNotifyDatasetChanged)
	{
		GridLayoutRow crow = getLayoutRow(nCurrentRow);

		if (crow == null)
			return;

		m_oDataMgr.setViewData(nCurrentRow, crow);
		
		if (bThinNotifyDatasetChanged)
			thinNotifyDataSetChanged();
	}


	public void applyRowViewInfo(int nCurrentRow)
	{
		GridLayoutRow	crow = getLayoutRow(nCurrentRow);

		if (crow == null)
			return;

		m_oDataMgr.setViewInfo(nCurrentRow, crow);
		thinNotifyDataSetChanged();
	}

	// Rebuilds the column layout of every row after a change in column order, frozen counts or
	// screen size.
	public void changeColumnLayout()
	{
		int frozenCount = m_oInfoDefault.getFrozenRow();
		// Creates and attaches the frozen-row container on demand when a frozen count first
		// becomes positive.
		if ((frozenCount > 0) && (m_oFreezeLayout == null))
		{
			m_oFreezeLayout = new LinearLayout(getContext());
			addView(m_oFreezeLayout);
			
		}
		
		if (m_oFreezeLayout != null)
		{
			int nTemp = m_oFreezeLayout.getChildCount();
			// A different frozen count rebuilds the rows; the same count only recomputes their
			// columns.
			if (nTemp != frozenCount)
			{
				m_oFreezeLayout.removeAllViews();
				makeFreezeLayout();
			}
			else
			{
				for (int i = 0; i < nTemp; i++)
				{
					GridLayoutRow rows = (GridLayoutRow) m_oFreezeLayout.getChildAt(i);
					rows.makeLayoutColumn();
				}
			}
		}
		
		// Outer sizes are recalculated before rows rebuild their columns, and only currently
		// attached body rows are rebuilt.
		updateGridLayouts();
		if (m_oBodyList != null)
		{
			int nTemp = m_oBodyList.getChildCount();
			for (int i = 0; i < nTemp; i++)
			{
				GridLayoutRow rows = (GridLayoutRow) m_oBodyList.getChildAt(i);
				if (rows != null) rows.makeLayoutColumn();
			}
		}
		
		if (m_oTop != null)
			m_oTop.makeLayoutColumn();
		
		if (footRow != null)
			footRow.makeLayoutColumn();
	}

	// Stores the new column order and frozen counts, and rebuilds the layout only when something
	// changed and the body list exists; values given before the list exists are kept for later
	// comparisons.
	public void changeLayoutInfo(String orderInfo, int nCol, int nRow)
	{
		boolean isUpdate = false;
		// A change means null to non-null, or a non-null order that differs from the new one,
		// including a new null; null to null is not a change.
		if (m_changedColOrder  == null && orderInfo != null) isUpdate = true;
		else if (orderInfo   != null && m_changedColOrder == null) isUpdate = true;
		else if (m_changedColOrder != null && (! m_changedColOrder.equals(orderInfo))) isUpdate = true;

		if (m_nChangedFixedCol != nCol)	isUpdate = true;
		if (m_nChangedFixedRow != nRow)	isUpdate = true;

		m_changedColOrder  = orderInfo;
		m_nChangedFixedCol = nCol;
		m_nChangedFixedRow = nRow;
		
		if (m_oBodyList == null)
			return;

		// Example: same order with nCol changing from 1 to 2 sets isUpdate, bumps m_nLayoutID and
		// rebuilds.
		if (isUpdate)
		{
			m_nLayoutID++;
			changeVisibleInfo();
			changeColumnLayout();
		}
	}

	@Override
	public void changeLayoutMode(int nLayoutType)
	{
		setLayout(nLayoutType);
		changeColumnLayout();
	}

	// Copies the pending frozen counts into the defaults, marks columns visible, then hides each
	// column named in m_changedColOrder.
	public void changeVisibleInfo()
	{
		m_oInfoDefault.setFrozenRow(m_nChangedFixedRow);
		m_oInfoDefault.setFrozenCol(m_nChangedFixedCol);

		// Example: colCount 5 with listed indexes 1 and 3 leaves columns 0, 2 and 4 visible.
		for (int i = 0; i < colCount; i++)
			m_oInfoCol.setVisible(i, 1);

		// m_changedColOrder must be non-null here, and each token must parse as an integer or
		// Integer.valueOf throws NumberFormatException.
		String[] str = m_changedColOrder.split(const_.S1(2156));
		int maxCol = m_oInfoCol.getColumnCount();

		// Indexes at or above the column count are ignored.
		for (int i = 0; i < str.length; i++)
		{
			int idx = Integer.valueOf(str[i]);
			if (idx < maxCol)
				m_oInfoCol.setVisible(idx, 0);
		}
	}


	// Takes screen coordinates and tests them against the header's on-screen bounds, edges
	// excluded.
	public boolean checkHorzScrollClick(int x, int y)
	{
		if (m_oTop == null)
			return false;

		int[] position = new int[2];
		m_oTop.getLocationOnScreen(position);

		if (    x > position[0] && x < position[0] + m_oTop.getWidth()
			&&  y > position[1] && y < position[1] + m_oTop.getHeight())
		{
			// A hit counts only while the header reports a scroll arrow state other than -1.
			if (m_oTop.getScrollArrowState() != -1)
				return true;
		}

		return false;
	}

	// Marks a row changed by real data for the next refresh when it lies in the visible range, and
	// always updates its frozen copy.
	public void checkRealRefresh(int rowIndex)
	{
		// Both bounds are inclusive: with first 10 and count 5, rows 10 through 15 qualify.
		if (rowIndex >= firstVisibleRow && rowIndex <= firstVisibleRow + visibleRowCount)
		{
			m_isRefresh = true;
			changedRows.add(rowIndex);
		}

		setFreezeRowData(rowIndex);
	}

	// Binds every TR descriptor of every cell to the form's DataManager so that incoming data can
	// be routed back to this grid.
	public void connectDataInfo()
	{
		DataManager	dManager = m_oFormMgr.getDataManager();
		
		int nColCount = m_oInfoCol.getColumnCount();
		
		for (int i = 0; i < nColCount; i++)
		{
			GridColumn colInfo = m_oInfoCol.getColumn(i);
			
			// Header index 0 is the top header, 1 the body and 2 the foot; the top and foot
			// headers are visited only when in use.
			if (m_oInfoDefault.isUseTopHeader())
			{
				GridHeader header = colInfo.getHeader(0);
				
				int cellCount = header.getInfoCell().getCellCount();
				
				for (int j = 0; j < cellCount; j++)
				{
					GridCell cell = header.getInfoCell().getCell(j);
					
					if (cell.getTRInfoImport() != null)
						cell.getTRInfoImport().connectDataInfo(dManager, this);
					
					if (cell.getTRInfoExport() != null)
						cell.getTRInfoExport().connectDataInfo(dManager, this);

					if (cell.getTRInfoRealImport() != null)
						cell.getTRInfoRealImport().connectDataInfo(dManager, this);
				}
			}
			
			// Body cells also bind the sign, base, close, high, low and open import descriptors
			// and the real sign, close, high and low descriptors.
			GridHeader header = colInfo.getHeader(1);
			
			int cellCount = header.getInfoCell().getCellCount();
			
			for (int j = 0; j < cellCount; j++)
			{
				GridCell cell = header.getInfoCell().getCell(j);
				
				if (cell.getTRInfoImport() != null)
					cell.getTRInfoImport().connectDataInfo(dManager, this);
				
				if (cell.getTRInfoExport() != null)
					cell.getTRInfoExport().connectDataInfo(dManager, this);

				if (cell.getTRInfoRealImport() != null)
					cell.getTRInfoRealImport().connectDataInfo(dManager, this);
				
				if (cell.getTRInfoImportSign() != null)
					cell.getTRInfoImportSign().connectDataInfo(dManager, this);
				if (cell.getTRInfoRealSign() != null)
					cell.getTRInfoRealSign().connectDataInfo(dManager, this);
				if (cell.getTRInfoImportBase() != null)
					cell.getTRInfoImportBase().connectDataInfo(dManager, this);
				if (cell.getTRInfoImportClose() != null)
					cell.getTRInfoImportClose().connectDataInfo(dManager, this);
				if (cell.getTRInfoImportHigh() != null)
					cell.getTRInfoImportHigh().connectDataInfo(dManager, this);
				if (cell.getTRInfoImportLow() != null)
					cell.getTRInfoImportLow().connectDataInfo(dManager, this);
				if (cell.getTRInfoImportOpen() != null)
					cell.getTRInfoImportOpen().connectDataInfo(dManager, this);
				if (cell.getTRInfoRealClose() != null)
					cell.getTRInfoRealClose().connectDataInfo(dManager, this);
				if (cell.getTRInfoRealHigh() != null)
					cell.getTRInfoRealHigh().connectDataInfo(dManager, this);
				if (cell.getTRInfoRealLow() != null)
					cell.getTRInfoRealLow().connectDataInfo(dManager, this);
			}
			
			if (m_oInfoDefault.isUseFootHeader())
			{
				GridHeader header1 = colInfo.getHeader(2);
				
				int cellCount1 = header1.getInfoCell().getCellCount();
				
				for (int j = 0; j < cellCount1; j++)
				{
					GridCell cell = header1.getInfoCell().getCell(j);
					
					if (cell.getTRInfoImport() != null)
						cell.getTRInfoImport().connectDataInfo(dManager, this);
					
					if (cell.getTRInfoExport() != null)
						cell.getTRInfoExport().connectDataInfo(dManager, this);

					if (cell.getTRInfoRealImport() != null)
						cell.getTRInfoRealImport().connectDataInfo(dManager, this);
				}
			}
		}
	}

	// Passes scrollListener so adapter-built rows share the horizontal scroll.
	public void createAdapter()
	{
		m_oAdapter = new GridAdapter(this, m_oDataMgr , scrollListener);
	}

	// Creates and stacks the child views top to bottom: header at y 0, body below it, footer at
	// the bottom, then the empty label, the top button and the frozen rows. Example: height 600,
	// header 60, foot 40 gives the body margin 60 and height 500, and the foot margin 560.
	public void createLayouts()
	{
		int top = 0;

		// Applies the bgcolor property here as well, since it may have been set before the view
		// was built.
		if (bgColor != null && (! bgColor.equals("")) )
			setBackgroundColor(Util.makeColor(bgColor));
		
		if (m_oInfoDefault.isUseTopHeader())
		{
			m_oTop = new GridLayoutRow(getContext(), this, 0);
			if (m_oTop != null && m_oTop.getParent() == null)
			{
				int width = layoutInfo.getPos(2);
				int height = m_oInfoCol.getSumHeight(0);

				ViewGroup.MarginLayoutParams	params;

				params = new FixedLayout.LayoutParams(width, height);
				params.setMargins(0, top, 0, 0);
				
				addView(m_oTop, params);
				
				m_oTop.setScrollChangeListener(scrollListener);
				m_oTop.setBackgroundColor(ResourceManager.getColor(66));
				
				// top accumulates the header height and becomes the body's top margin.
				top += height;
			}
		}
		
		int bottom = 0;
		if (m_oInfoDefault.isUseFootHeader())
		{
			footRow = new GridLayoutRow(getContext(), this, 2);
			if (footRow != null && footRow.getParent() == null)
			{
				int width = layoutInfo.getPos(2);				
				int height = m_oInfoCol.getSumHeight(2);

				ViewGroup.MarginLayoutParams	params;

				// The foot row sits flush with the bottom: its top margin is the full height minus
				// its own height.
				int marginTop = layoutInfo.getPos(3) - height;
				
				params = new FixedLayout.LayoutParams(width, height);
				params.setMargins(0, marginTop, 0, 0);
				
				addView(footRow, params);
				
				footRow.setScrollChangeListener(scrollListener);
				
				bottom += height;
			}
		}
		
		int nRowCount = m_oInfoDefault.getInitRowCount();
		if (nRowCount > 0)
		{
			// The initial row count is capped by a positive maximum, and the capped value is
			// written back to the defaults.
			if ((m_oInfoDefault.getMaxDataCount() > 0) && (nRowCount > m_oInfoDefault.getMaxDataCount()))
			{
				nRowCount = m_oInfoDefault.getMaxDataCount();
				m_oInfoDefault.setInitRowCount(nRowCount);
			}
			
			for (int i = 0; i < nRowCount; i++)
			{
				GridDataRow row = new GridDataRow(this);
				row.createData();

				m_oDataMgr.addInitData(row);
			}
		}

		int bodyWidth;
		// The body list is set up only the first time it is attached; otherwise bodyWidth and top
		// are 0, which the empty label and button below then use.
		if (m_oBodyList.getParent() == null)
		{
			bodyWidth = layoutInfo.getPos(2);
			int height = layoutInfo.getPos(3) - (bottom + top);

			ViewGroup.MarginLayoutParams	params;
			
			params = new FixedLayout.LayoutParams(bodyWidth, height);
			params.setMargins(0, top, 0, 0);			
			addView(m_oBodyList, params);

			m_oBodyList.setAdapter(m_oAdapter);
			// The touch hook asks ancestors not to intercept this gesture, and returns false so
			// the list still handles the event.
			m_oBodyList.setOnGridTouchListener(new GridListView.OnGridTouchListener() 
			{
				@Override
				public boolean onTouch(MotionEvent nativeEvent) 
				{
					requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			
			m_oBodyList.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScroll(AbsListView view, int _firstVisibleRow, int _visibleRowCount, int _totalRowCount)
				{
					// doIntrScrollEvent runs before visibleRowCount and totalRowCount are updated,
					// so it sees the new first row with the previous counts.
					firstVisibleRow	= _firstVisibleRow;
					doIntrScrollEvent(firstVisibleRow);
					visibleRowCount	= _visibleRowCount;
					totalRowCount	= _totalRowCount;
					// The top button shows whenever the list is scrolled away from m_nTopRowIdx.
					if (m_tvTopButton != null && m_bTopBtnShow)
					{
						if (firstVisibleRow == m_nTopRowIdx) m_tvTopButton.setVisibility(View.GONE);
						else m_tvTopButton.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					scrollStateCode	= scrollState;

					if (scrollState == SCROLL_STATE_IDLE)
					{
						// At rest with the last row visible, for example first 15 plus visible 5
						// equals total 20, the scroll-end event fires and the next page is
						// requested once.
						if (totalRowCount == (visibleRowCount + firstVisibleRow))
						{
							onScrollEnd();

							if (! nextDataRequested)
							{
								String nextEventTrNo = m_oInfoDefault.getNextEventTR();
								if (nextEventTrNo != null && (! nextEventTrNo.equals("")))
								{
									m_oFormMgr.getDataManager().requestNextData(nextEventTrNo);
									nextDataRequested = true;
								}
							}
						}
						// Reaching rest clears the refresh guard, so the next refresh request can
						// post again.
						m_bcalledNotifyDataSetChanged = false;
					}
				}
			});
			
		}
		else
		{
			bodyWidth = 0;
			top = 0;
		}
		
		// The empty label overlays the top of the body area and starts hidden; updateOutputData,
		// setRowCount and updateRealData toggle it.
		m_tvRowEmptyMessage = new TextView(getContext());		
		m_tvRowEmptyMessage.setTypeface(ResourceManager.getFont());
		m_tvRowEmptyMessage.setText(const_.S1(2157));
		m_tvRowEmptyMessage.setGravity(Gravity.CENTER);
		{
			int height = Util.calcResize(const_.S1(2158), 0); 
			
			ViewGroup.MarginLayoutParams	params;
			
			params = new FixedLayout.LayoutParams(bodyWidth, height);
			params.setMargins(0, top, 0, 0);
			addView(m_tvRowEmptyMessage, params);
			m_tvRowEmptyMessage.setVisibility(View.GONE);
		}
		{
			// The top button sits in the body's bottom-right corner, inset by 15 scaled units from
			// the right and 30 from the bottom.
			int width = Util.calcResize(const_.S1(2159), 1);
			int height = Util.calcResize(const_.S1(2160), 0);
			m_tvTopButton = new TextView(getContext());
			m_tvTopButton.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2161)));
			ViewGroup.MarginLayoutParams	params;
			params = new FixedLayout.LayoutParams(width, height);
			params.setMargins(bodyWidth - width - Util.calcResize(15, 1), layoutInfo.getPos(3) - height - Util.calcResize(30, 0), 0, 0);
			addView(m_tvTopButton, params);
			m_tvTopButton.setVisibility(View.GONE);
			m_tvTopButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					// Selection is posted so it runs after the list's pending layout, and the null
					// check covers a grid destroyed meanwhile.
					m_oBodyList.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (m_oBodyList != null)
							{
								m_oBodyList.setSelection(m_nTopRowIdx);
							}
						}
					});
				}
			});
		}
		// Added after the body list, so under the default ViewGroup drawing order the frozen rows
		// are painted over it.
		if ((m_oFreezeLayout != null) && (m_oFreezeLayout.getParent() == null))
		{
			addView(m_oFreezeLayout);
			makeFreezeLayout();
		}
	}

	// Integer.parseInt throws NumberFormatException on text that is not a number; called through
	// setProperty, the exception is swallowed by invokeSetter.
	public void deleteRow(String str)
	{
		getDataMgr().deleteRow(Integer.parseInt(str));
		setFreezeData();
		m_oAdapter.notifyDataSetChanged();
	}
	
	// Restores the normal background of a row that was selected, both its body view if attached
	// and its frozen copy.
	public void deselectRow(int nSelectRow)
	{
		if (nSelectRow == -1)
			return;
		
		GridLayoutRow layoutRow = getLayoutRow(nSelectRow);
		if (layoutRow != null)
		{
			layoutRow.setLayoutBackColor(nSelectRow);
			layoutRow.invalidate();
		}

		// A frozen copy exists only when the row index is below the number of frozen rows.
		if (m_oFreezeLayout != null)
		{
			if (m_oFreezeLayout.getChildCount() > nSelectRow)
			{
				GridLayoutRow freezeRow = (GridLayoutRow)m_oFreezeLayout.getChildAt(nSelectRow);
				if (freezeRow != null)
				{
					freezeRow.setFreezeRow(true);
					freezeRow.invalidate();
				}
			}
		}
	}

	// Tears the grid down; the instance runnables are first removed from the shared static
	// handlers, because those handlers outlive this grid.
	public void destroy()
	{
		notifyHandler.removeCallbacks(notifyDataRunnable);
		realUIHandler.removeCallbacks(realUIRunnable);

		m_oInfoUpdateTR.destroy();
		m_oInfoUpdateBC.destroy();
		m_oInfoCol.destroy();
		m_oInfoDefault.destroy();
		
		// Runnables already passed to runOnUiThread cannot be removed, but each one returns early
		// once m_oFormMgr is null.
		m_oInfoUpdateTR = null;
		m_oInfoUpdateBC = null;
		m_oInfoCol = null;
		m_oInfoDefault = null;
		
		if (m_oCtrlMgrChild != null)
			m_oCtrlMgrChild.destroy();
		
		if (m_oDataMgr != null)
			m_oDataMgr.destroy();
		
		m_oCtrlMgrChild = null;
		m_oDataMgr = null;
		
		if (m_oTop != null)
			m_oTop.destroy();
		
		if (footRow != null)
			footRow.destroy();
		
		if (m_oBodyList != null)
			m_oBodyList.destroy();
		
		m_oTop = null;
		footRow = null;
		m_oBodyList = null;
		
		layoutInfo	= null;	borderPaint = null;
		
		m_oTopMemo	= null;
		m_oFormMgr	= null;
		m_oCtrlMgr	= null;
	}

	public void destroyBefore()
	{
	}

	// moves the collected real-time rows into the grid once scrolling has stopped
	final Runnable refreshRowsRunnable	= new Runnable()
	{
		@Override
		public void run()
		{
			// All three UI runnables start by leaving early if the grid was destroyed or the form
			// is in state 3 or 4.
			if (m_oFormMgr == null)
				return;
			
			if ((m_oFormMgr.getFormState() == 3) || (m_oFormMgr.getFormState() == 4))
				return;
			
			// A detached or hidden grid drops the refresh and clears the guard, so the next
			// request can post again.
			if (getParent() == null)
			{
				m_bcalledNotifyDataSetChanged = false;
				return;
			}

			if ( isVisible() == false )
			{
				m_bcalledNotifyDataSetChanged = false;
				return;
			}


			if ( scrollStateCode == 0 )
			{
				// Locks the same monitor updateRealData uses when it appends, so rows cannot be
				// added while the queue is drained and cleared.
				synchronized (CtlGrid.this)
				{		
					if ( addRealItems.size() > 0 )
					{
						for (int k = 0 ; k < addRealItems.size() ; ++k)
						{
							$RealAddItem item = addRealItems.get(k);
							m_oDataMgr.addBCData(item.gridData, item.nLine, item.bNext, item.nLen);
						}
						
						applyBodyViewData(false);
						
						// The queue is cleared only after every item has been merged and bound
						// rows redrawn.
						addRealItems.clear();
					}
				}
				
				// Runs at rest even with an empty queue, which is how ordinary coalesced refreshes
				// reach the adapter.
				m_oAdapter.notifyDataSetChanged();
				m_bcalledNotifyDataSetChanged = false;
			}
			else
			{
				// The guard is still set at this point, so this call returns without posting; the
				// refresh resumes once the list reports idle and a later request arrives.
				thinNotifyDataSetChanged();
			}
			
		}
	};

	// UI-thread half of the real-time reload path; every early exit clears m_bcalledRealUpdated so
	// doRealUIUpdated can post again.
	final Runnable reloadTableRunnable	= new Runnable()
	{
		@Override
		public void run()
		{
			if (m_oFormMgr == null)
				return;
			
			if ((m_oFormMgr.getFormState() == 3) || (m_oFormMgr.getFormState() == 4))
			{
				m_bcalledRealUpdated = false;
				return;
			}
			
			if (getParent() == null)
			{
				m_bcalledRealUpdated = false;
				return;
			}
			
			if ( isVisible() == false )
			{
				m_bcalledRealUpdated = false;
				return;
			}
			
			realUpdateDataTableReload();
		}
	};

	// Runs on notifyHandler's thread and hands the real work to the UI thread through the main
	// activity, skipping it while that activity is missing or finishing.
	final Runnable notifyDataRunnable	= new Runnable()
	{
		@Override
		public void run()
		{
			if (m_oFormMgr == null)
				return;
			
			if ((m_oFormMgr.getFormState() == 3) || (m_oFormMgr.getFormState() == 4))
				return;

			Activity activity = Util.getMainActivity();
			if (activity == null)
				return;
			if (activity.isFinishing())
				return;
			activity.runOnUiThread(refreshRowsRunnable);
		}
	};

	// Same hand-off for the real-time reload path used when the real type is 2.
	final Runnable realUIRunnable	= new Runnable()
	{
		@Override
		public void run()
		{
			if (m_oFormMgr == null)
				return;
			
			if ((m_oFormMgr.getFormState() == 3) || (m_oFormMgr.getFormState() == 4))
			{
				m_bcalledRealUpdated = false;
				return;
			}
			
			Activity activity = Util.getMainActivity();
			if (activity == null)
				return;
			if (activity.isFinishing())
				return;
			
			activity.runOnUiThread(reloadTableRunnable);
		}
	};
	
	// Clips drawing to the grid's own bounds so children with large margins cannot paint outside
	// it.
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		canvas.clipRect(0, 0, getWidth(), getHeight());
		super.dispatchDraw(canvas);
		
		// The outline is drawn after the children so it stays on top of them.
		drawOutline(canvas);
		
		// dim everything above and below the highlighted row area
		if (dimForRow)
		{
			canvas.save();
			Paint paint = new Paint();
			paint.setARGB(128, 0, 0, 0);
			canvas.drawRect(0, 0, getWidthVal(), m_oRect.top, paint);
			canvas.drawRect(0, m_oRect.bottom, getWidthVal(), getHeightVal(), paint);
			canvas.restore();
		}
	}

	public void doIntrScrollEvent(int nFirstVisibleRow)
	{}

	// Folds real-time reload requests like thinNotifyDataSetChanged: at most one realUIRunnable is
	// pending, posted 128 ms after the first request.
	public void doRealUIUpdated()
	{
		if (m_bcalledRealUpdated) return;
		m_bcalledRealUpdated = true;
		realUIHandler.postDelayed(realUIRunnable, 128);		
	}

	// Paints the border described by the border string of the defaults with a 2 px stroke.
	public void drawOutline(Canvas canvas)
	{
		if (m_oInfoDefault == null) return;
		
		borderPaint.setColor(m_oInfoDefault.getBorderColor());
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2.0f);
		canvas.save();
		// A border string longer than one character is read one character per side; the
		// coordinates give left, top, right, bottom in that order, and sides without a character
		// keep the constant defaults.
		if (m_oInfoDefault.getBorder().length() > 1)
		{
			String[] lines = new String[] { const_.S1(2162), const_.S1(2163), const_.S1(2164), const_.S1(2165) };
			for (int i = 0; i < m_oInfoDefault.getBorder().length(); i++)
				lines[i] = m_oInfoDefault.getBorder().substring(i, i + 1);
			if (lines[0].equals(const_.S1(2166)))
				canvas.drawLine(0, 0, 0, getHeight(), borderPaint);
			if (lines[1].equals(const_.S1(2167)))
				canvas.drawLine(0, 0, getWidth(), 0, borderPaint);
			if (lines[2].equals(const_.S1(2168)))
				canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), borderPaint);
			if (lines[3].equals(const_.S1(2169)))
				canvas.drawLine(0, getHeight(), getWidth(), getHeight(), borderPaint);
		}
		else
		{
			// A single-character border draws the full rectangle when it matches the constant.
			if (m_oInfoDefault.getBorder().equals(const_.S1(2170)))
			{
				outlineRect.set(0, 0, getWidth(), getHeight());
				canvas.drawRect(outlineRect, borderPaint);
			}
		}
		canvas.restore();
	}

	public ArrayList<Integer> findArrayKeyUpdateRowIndex(String arrKey)
	{
		return m_oDataMgr.findArrayKeyUpdateRowIndex(arrKey);
	}

	// An unknown cellID gives a null cell, which is passed on to the data manager as is.
	public int findRow(int nStartLine, String cellID, String value)
	{
		GridCell	cell = getBodyCellFromID(cellID);
		
		return m_oDataMgr.findRow(nStartLine, cell, value);
	}

	public int getAdapterSize() {
		return m_oDataMgr.getSize();
	}

	public String getBGColor()
	{
		return bgColor;
	}

	// Looks the id up among body cells only; a missing id gives null, and an exception, such as
	// after destroy has nulled m_oInfoCol, is printed and also gives null.
	public GridCell getBodyCellFromID(String id)
	{
		GridCell	ret = null;

		try {
			ret = m_oInfoCol.m_mapBodyCellSearch.get(id);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return(ret);
	}

	@Override
	public String getCaption()
	{
		return "";
	}

	// Returns "" when the cell id is unknown or the row is outside 0 to size - 1.
	public String getCellData(String					colname,
								int						rowIndex)
	{
		GridCell	cell = getBodyCellFromID(colname);

		if (cell == null)
			return("");

		if ((rowIndex < 0) || (rowIndex >= m_oDataMgr.getSize()))
			return("");

		m_oDataMgr.getData(rowIndex).getData(cell);
		return(m_oDataMgr.getData(rowIndex).getData(cell));
	}

	public String getCellEnable(String				colname, int rowIndex)
	{
		GridCell	cell = getBodyCellFromID(colname);
		if (cell == null)
			return "";

		if ((rowIndex < 0) || (rowIndex >= m_oDataMgr.getSize()))
			return "";

		return m_oDataMgr.getData(rowIndex).getEnable(cell);
	}

	// Gives "" when the row is out of range, the id is unknown or the row has no data cell for it.
	public String getCellFgColor(String				colname, int rowIndex)
	{
		if ((rowIndex < 0) || (rowIndex >= m_oDataMgr.getSize()))
			return "";

		GridCell	cell = getBodyCellFromID(colname);
		if (cell == null)
			return "";

		GridDataCell	gridDataCell = m_oDataMgr.getData(rowIndex).getDataCell(cell);
		if (gridDataCell == null)
			return "";

		return(gridDataCell.getFgColor());
	}

	// Returns "" when no foot header exists.
	public String getCellFootCaption(String colname)
	{
		String caption = "";
		if (m_oInfoDefault.isUseFootHeader() && footRow != null)
		{
			ICtlBase view = footRow.getCellView(colname);
			caption = view.getCaption();
		}
		return caption;
	}

	public String getCellIDMaskInfo(String				colname)
	{
		GridCell cell = getBodyCellFromID(colname);
		
		if (cell != null)
			return cell.getStrMask();

		return "";
	}

	// A check-button cell in the header returns its check state instead of its caption.
	public String getCellTopCaption(String colname)
	{
		if ((! m_oInfoDefault.isUseTopHeader()) || (m_oTop == null))
			return "";

		if (m_oTop.getCellView(colname).getControlType().equals(const_.S1(2171)))
			return ((CtlChkButton) m_oTop.getCellView(colname)).isCheckState();
		else
			return m_oTop.getCellView(colname).getCaption();
	}

	// false for any out-of-range row or unknown cell.
	public boolean getCellUseFgColor(String colname, int rowIndex)
	{
		if ((rowIndex < 0) || (rowIndex >= m_oDataMgr.getSize()))
			return(false);

		GridCell cell = getBodyCellFromID(colname);
		if (cell == null)
			return(false);

		GridDataCell gridDataCell = m_oDataMgr.getData(rowIndex).getDataCell(cell);
		if (gridDataCell == null)
			return(false);

		return gridDataCell.isUseFgColor();
	}

	public String getColumnCount()
	{
		return String.valueOf(colCount);
	}

	// Must equal the id 7 used in createFunctionMap.
	@Override
	public int getControlID()
	{
		return 7;
	}

	@Override
	public String getControlType()
	{
		return const_.S1(2172);
	}

	@Override
	public String getCtlName()
	{
		return ctlName;
	}

	public GridDataManager getDataMgr()
	{
		return m_oDataMgr;
	}

	public String getDisplayCaption()
	{
		return "";
	}

	// Scaled pixel height from index 3; the _uc getter returns the unscaled float and the _unCal
	// getter truncates it to int.
	@Override
	public int getHeightVal()
	{
		return layoutInfo.getPos(3);
	}

	public float getHeightVal_uc()
	{
		return layoutInfo.getPosUnCal(3);
	}

	public int getHeightVal_unCal()
	{
		return (int) layoutInfo.getPosUnCal(3);
	}	

	// The form's screen type; onChangeScreenSize pairs 0 with the port rectangle and 1 with land,
	// and 0 is returned after destroy.
	@Override
	public int getLayoutMode()
	{
		if (m_oFormMgr == null)
			return 0;
		return m_oFormMgr.getScreenType();
	}

	// Finds the attached row view showing a data row by comparing each child's getId with nIndex;
	// returns null for rows off screen or outside the visible range.
	public GridLayoutRow getLayoutRow(int nIndex)
	{
		if (m_oBodyList == null)
			return null;
		
		if ( isVisibleRow(nIndex) == false ) return null;

		int childRowCount = m_oBodyList.getChildCount();
		for (int i = 0; i < childRowCount; i++)
		{
			GridLayoutRow row = (GridLayoutRow) m_oBodyList.getChildAt(i);
			if (row != null)
			{
				if (nIndex == row.getId())
					return row;
			}
		}
		return null;
	}

	@Override
	public int getLeftPos()
	{
		return layoutInfo.getPos(0);
	}

	public float getLeftPos_uc()
	{
		return layoutInfo.getPosUnCal(0);
	}

	public int getLeftPos_unCal()
	{
		return (int) layoutInfo.getPosUnCal(0);
	}

	// Shifts m_oRectReal by the root view's screen position and formats left, top, width and
	// height with a constant pattern.
	public String getLocation()
	{
		if (m_oRectReal != null)
		{
			Rect rect = new Rect(m_oRectReal);
			
			int[] screenPos = new int[2];
			View mainView = (View) Util.getIMainView();
			mainView.getRootView().getLocationOnScreen(screenPos);
			rect.offset(-screenPos[0], -screenPos[1]);
			
			return String.format(const_.S1(2173), rect.left, rect.top, rect.width(), rect.height());
		}
		return const_.S1(2174);
	}

	// Width and height come from layoutInfo only on the first call; later calls update just the
	// left and top margins.
	@Override
	public ViewGroup.MarginLayoutParams getParams()
	{
		if (mParams == null)
			mParams	= new FixedLayout.LayoutParams(
												layoutInfo.getPos(2),
												layoutInfo.getPos(3));

		mParams.setMargins(layoutInfo.getPos(0),
				layoutInfo.getPos(1),
				0, 0);
		return	mParams;
	}


	@Override
	public String getProperty(String key)
	{
		return invokeGetter(key);
	}

	public String getRowCount()
	{
		return String.valueOf(m_oDataMgr.getSize());
	}

	// Returns the unscaled height of all rows plus any open sub form. Example: column 0 body sizes
	// summing to 50 unscaled, row margin 2 and 10 rows give (50 + 2) * 10 + 1 = 521.
	public String getRowHeight()
	{
		if ( m_oBodyList == null )
			return const_.S1(2175);

		int rowcount	= m_oBodyList.getAdapter().getCount();
		float rowheight	= 0f;

		// Row height is taken from column 0's body header only.
		GridHeader header = m_oInfoCol.getColumn(0).getHeader(1);
		if (header != null)
		{
			GridInfoRow row = header.getInfoRow();
			if (row != null)
			{
				int sizeCount = row.getVSizeLen();
				int size = 0;
				for (int i = 0; i < sizeCount; i++)
				{
					size += row.getVSize(i);
				}
				// Summed sizes are scaled pixels, so they are converted back with calcUnResize
				// before adding.
				rowheight += Util.calcUnResize((float) size, 0);
			}
		}

		float v_y	= m_oInfoDefault.getRowMargin() * 1f;
		float gridHeight = (rowheight + v_y) * rowcount + 1;		

		// An open sub form adds its own height once.
		if (m_formGridSub != null && m_nGridSubFormIndex >= 0)
		{
			CtlForm subForm = m_formGridSub.getLayout();
			if (subForm != null)
			{
				gridHeight += Util.calcUnResize((float) subForm.getHeightVal(), 0);
			}
		}

		return String.valueOf((int)gridHeight);
	}

	public int getScrollState()
	{
		return scrollStateCode;
	}

	public String getSelectRow()
	{
		return String.valueOf(m_nSelectedRow);
	}
	
	// Returns a constant string when no sub form row is open.
	public String getSubFormIndex()
	{
		if (m_nGridSubFormIndex >= 0)
			return String.valueOf(m_nGridSubFormIndex);
		
		return const_.S1(2176);
	}



	@Override
	public int getTopPos()
	{
		return layoutInfo.getPos(1);
	}

	public float getTopPos_uc()
	{
		return layoutInfo.getPosUnCal(1);
	}

	public int getTopPos_unCal()
	{
		return (int) layoutInfo.getPosUnCal(1);
	}

	public View getView()
	{
		return	this;
	}

	// A stored 0 means hidden; any other value counts as visible.
	public boolean getVisibleCol(int nCol)
	{
		return (m_oInfoCol.getVisible(nCol) == 0) ? false : true;
	}

	@Override
	public int getWidthVal()
	{
		return layoutInfo.getPos(2);
	}
	
	public float getWidthVal_uc()
	{
		return layoutInfo.getPosUnCal(2);
	}

	public int getWidthVal_unCal()
	{
		return (int) layoutInfo.getPosUnCal(2);
	}

	// Second init step after XML parsing; the order matters, since data binding and cell setup
	// expect the views and body cells that createLayouts prepares.
	@Override
	public void initAfterCreate()
	{
		createLayouts();
		connectDataInfo();
		m_oInfoUpdateBC.initCellInfo(this);

		int nBodyCount = m_oInfoCol.m_arrBodyCellSearch.size();

		for (int i = 0; i < nBodyCount; i++)
		{
			GridCell	cell = m_oInfoCol.m_arrBodyCellSearch.get(i);

			cell.initBodyInfo(this);
		}
		
		
		// Transparency is applied here because the header and frozen rows exist only after
		// createLayouts.
		if (m_isTransMode)
		{
			if (m_oTop != null)
				m_oTop.setBackgroundColor(0x00000000);
			if (m_oFreezeLayout != null)
				m_oFreezeLayout.setBackgroundColor(0x00000000);
			if (m_oBodyList != null)
				m_oBodyList.setBackgroundColor(0x00000000);
			setBackgroundColor(0x00000000);
		}

		initialized = true;
	}	

	public void initDone()
	{}

	// A null key is ignored.
	public void initProperty(String key, String value)
	{
		if (key != null)
			setProperty(key, value);
	}


	// Applies the element's attributes through setProperty, then dispatches each child element by
	// tag: nested controls, column info with body list, defaults, TR update info and BC update
	// info.
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element)
	{
		TBXML.TBXMLAttribute attr = element.firstAttribute;
		for (; attr != null; attr = attr.next)
			setProperty(tbxml.attributeName(attr), tbxml.attributeValue(attr));

		TBXML.TBXMLElement child = element.firstChild;
		TBXML.TBXMLElement childchild;

		for (; child != null; child = child.nextSibling)
		{
			String tag = tbxml.elementName(child);

			if (tag.equals(const_.S1(2177)))
			{
				childchild = child.firstChild;
				m_oXML = new TBXML();
				m_oXML.copyElement(tbxml, child);
				// The index is read just before the new child manager is added to the parent.
				m_nChildCtlMgrIdx = m_oCtrlMgr.getChildSize();
				m_oCtrlMgrChild = new ControlManager(getContext(), null, m_oFormMgr, m_oCtrlMgr);
				m_oCtrlMgr.addChild(m_oCtrlMgrChild);

				while (childchild != null)
				{
					String childchildTag = tbxml.elementName(childchild);
					m_oCtrlMgrChild.makeControl(tbxml, childchildTag, childchild);
					childchild = childchild.nextSibling;
				}

			}
			else if (tag.equals(const_.S1(2178)))
			{
				// The body list is created only here, so a form without this element has no body
				// list.
				for (attr = child.firstAttribute; attr != null; attr = attr.next)
					m_oInfoCol.setXMLAttribute(tbxml.attributeName(attr), tbxml.attributeValue(attr));

				m_oBodyList = new GridListView(getContext());
				m_oBodyList.setBackgroundColor(0x00000000);
				
				// Drag support is read from m_isDragMovable at this point, so a rowmove attribute
				// on the grid element is already in effect.
				m_oBodyList.setDragMovable(m_isDragMovable, this);
				
				m_oBodyList.setDivider(null);
				
				m_oInfoCol.createXmlChilds(tbxml, child);
			}
			else if (tag.equals(const_.S1(2179)))
			{
				for (attr = child.firstAttribute; attr != null; attr = attr.next)
					m_oInfoDefault.setXMLAttribute(tbxml.attributeName(attr), tbxml.attributeValue(attr));

				// A positive maximum limits the data manager's row count.
				if (m_oInfoDefault.getMaxDataCount() > 0)
					m_oDataMgr.setMaxSize(m_oInfoDefault.getMaxDataCount());

				// The frozen container is created but not attached; createLayouts attaches and
				// fills it.
				if (m_oInfoDefault.getFrozenRow()>0)
				{
					m_oFreezeLayout = new LinearLayout(getContext());
				}
			}
			else if (tag.equals(const_.S1(2180)))
			{
				for (attr = child.firstAttribute; attr != null; attr = attr.next)
					m_oInfoUpdateTR.setXMLAttribute(tbxml.attributeName(attr), tbxml.attributeValue(attr));
			}
			else if (tag.equals(const_.S1(2181)))
			{
				for (attr = child.firstAttribute; attr != null; attr = attr.next)
					m_oInfoUpdateBC.setXMLAttribute(tbxml.attributeName(attr), tbxml.attributeValue(attr));
			}
		}

		return true;
	}

	// Inserts an empty row at the given index; an empty value is ignored, and Integer.valueOf
	// throws NumberFormatException on text that is not a number.
	public void insertRow(String value)
	{
		if ((value == null) || (value.length() == 0))
			return;

		int newRow = Integer.valueOf(value);

		// Any inserted row means the grid is no longer empty, so the empty label is hidden.
		m_tvRowEmptyMessage.setVisibility(View.GONE);
		getDataMgr().insertRow(newRow);
		m_oAdapter.notifyDataSetChanged();
		setFreezeData();
		applyBodyViewData(true);
		
		thinNotifyBodyList();
	}

	public boolean isMemoUse()
	{
		return false;
	}

	public boolean isSingle()
	{
		return singleLine;
	}

	@Override
	public boolean isVisible()
	{
		return layoutInfo.isVisible();
	}
	
	// Both bounds are inclusive, so one row past the last visible one also counts as visible.
	public boolean isVisibleRow(int nRow)
	{
		if ((firstVisibleRow == -1) || (visibleRowCount == -1))
			return true; 
		return (nRow >= firstVisibleRow && nRow <= firstVisibleRow + visibleRowCount)? true : false;
	}
	
	// Single-line mode: each body column shows only its first cell at full row height.
	boolean	singleLine	= false;

	// Fills the frozen container with one GridLayoutRow per frozen row and places it just under
	// the top header. Example: header 40, row height 30 and 2 frozen rows give margin 40 and
	// height 60; m_oFreezeLayout must already exist.
	public void makeFreezeLayout()
	{
		// Width covers all columns, because getSumSize runs from 0 to the column count.
		int curY = m_oInfoCol.getSumHeight(0);
		int curX = m_oInfoCol.getSumSize(0, m_oInfoCol.getColumnCount());

		int top = curY;
		int height = m_oInfoCol.getSumHeight(1);
		
		m_oFreezeLayout.setOrientation(LinearLayout.VERTICAL);
		
		int nRowCount = m_oInfoDefault.getFrozenRow();
		for(int i=0; i< nRowCount; i++)
		{
			GridLayoutRow layoutRow = new GridLayoutRow(getContext(), this, 1);
			layoutRow.setFreezeRow(true);
			layoutRow.setIndex(i);
			
			layoutRow.setScrollChangeListener(scrollListener);

			m_oFreezeLayout.addView(layoutRow, i);
		}
		
		ViewGroup.MarginLayoutParams	params;

		params = new FixedLayout.LayoutParams(curX, height * nRowCount);
		params.setMargins(0, top, 0, 0);

		m_oFreezeLayout.setLayoutParams(params);
	}

	// Raises a form event for a cell edit, passing isModify as 1 or 0 in the formatted argument.
	public void onCellDataChanged(int rowIndex, 
										String cellid, 
										String data, 
										String strAttr,
										boolean isModify)
	{	
		if (m_oFormMgr != null)
		{
			m_oFormMgr.fireEvent(
							m_oCtrlMgr.getFullEventCtlName(getCtlName()),
							const_.S1(2182),
							const_.S1(2183),
							String.format(const_.S1(2184),
									rowIndex, cellid, data, strAttr, (isModify ? 1 : 0))
							);
		}
	}
	
	// Only auto-resizing grids react; requestLayout is posted so it runs after the current layout
	// pass.
	public void onChangeParentSize(int parentPosX, int parentPosY, int width, int height)
	{
		if (! layoutInfo.isAutoResize())
			return;

		layoutInfo.setAutoResizeRect(this, getLayoutMode(), width, height);		
		updateGridLayouts();
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				requestLayout();
			}
		});
	}

	// Recomputes everything for a new screen size: new screen rectangles if requested, cell
	// layouts, column layouts of all rows, then the empty label and top button positions.
	public void onChangeScreenSize(Point port, Point land, boolean bReSizeChange)
	{
		if (bReSizeChange)
		{
			layoutInfo.setScreenResizeRect(0, port);
			layoutInfo.setScreenResizeRect(1, land);
			layoutInfo.changeLayout(this, m_oFormMgr.getScreenType());
		}
		
		if (m_oInfoCol != null)
		{
			m_oInfoCol.resetScreenLayout();
		}

		// Counts as a layout change even when no rectangle changed.
		m_nLayoutID++;
		changeColumnLayout();	
		if(m_oBodyList != null)
		{
			for(int i = 0; i< m_oBodyList.getChildCount(); i++)
			{
				GridLayoutRow childrow = (GridLayoutRow)m_oBodyList.getChildAt(i);
				if(childrow != null)
				{
					childrow.resetScreenLayout(port, land);
				}
			}
		}
		if(m_oTop != null)
			m_oTop.resetScreenLayout(port, land);
		
		if(footRow != null)
			footRow.resetScreenLayout(port, land);

		// The empty label is placed directly under the header, or at 0 without one.
		int fvTop = 0;
		int fvWidth = layoutInfo.getPos(2);		
		if (m_oInfoDefault.isUseTopHeader() && m_oTop != null)
			fvTop = m_oInfoCol.getSumHeight(0);
		if (m_tvRowEmptyMessage != null )
		{
			FixedLayout.LayoutParams		params;
			params = new FixedLayout.LayoutParams(fvWidth, Util.calcResize(60, 0));
			params.setMargins(0, fvTop, 0, 0);
			m_tvRowEmptyMessage.setLayoutParams(params);
		}
		// The first computed value is passed as width and the second as height.
		if (m_tvTopButton != null)
		{
			int height = Util.calcResize(58, 1);
			int width = Util.calcResize(58, 0);
			ViewGroup.MarginLayoutParams params;
			params = new FixedLayout.LayoutParams(height, width);
			params.setMargins(fvWidth - height - Util.calcResize(15, 1), layoutInfo.getPos(3) - width - Util.calcResize(30, 0), 0, 0);
			m_tvTopButton.setLayoutParams(params);
		}
	}

	@Deprecated
	public void onClickDown(int nRow, String cellid)
	{
		if (m_oFormMgr != null)
		{
			m_oFormMgr.fireEvent(
							m_oCtrlMgr.getFullEventCtlName(getCtlName()),
							const_.S1(2185),
							const_.S1(2186),
							String.format(const_.S1(2187),
									nRow,
									cellid)
							);
		}
	}

	// Raises the click event, then toggles m_nClickedRow when sub forms are enabled.
	public void onClickUp(int nRow, String cellid)
	{
		if (m_oFormMgr != null)
		{
			m_oFormMgr.fireEvent(
					m_oCtrlMgr.getFullEventCtlName(getCtlName()),
					const_.S1(2188),
					const_.S1(2189),
					String.format(const_.S1(2190),
							nRow,
							cellid)
					);
		}

		if (m_strGridSubFormName != null && m_strGridSubFormName.equals("") == false)
		{
			m_nClickedRow = (m_nClickedRow == nRow ?  -1 : nRow);

		}
	}
	
	// Starts a drag only when row moving is on and the body list exists.
	public void onDragStart(int nRow)
	{
		if (m_oBodyList == null)
			return;		
		if (! m_isDragMovable)
			return;
		
		m_oBodyList.startDrag(nRow);		
	}

	public void onHeaderClickUp(int nIndex, String cellid)
	{
		if (m_oFormMgr != null)
		{
			m_oFormMgr.fireEvent(
							m_oCtrlMgr.getFullEventCtlName(getCtlName()),
							const_.S1(2191),
							const_.S1(2192),
							String.format(const_.S1(2193),
									nIndex,
									cellid)
							);
		}
	}

	@Override
	public void onItemDelete(int nIndex)
	{
		
	}
	
	@Override
	public void onItemDragCancel(int nIndex)
	{
		thinNotifyDataSetChanged();
	}
	
	// Closes any open sub form before a drag starts, since the row holding it is about to move.
	@Override
	public boolean onItemDragStart(int nIndex)
	{
		if (! m_isDragMovable)
			return false;
		
		setSubFormData(-1, "", "");
		return true;
	}
	
	@Override
	public void onItemDragging(int sourceRowPosition, int targetRowPosition)
	{
	}
	
	// Moves the data row, then refreshes the frozen copies and rebuilds search keys because row
	// positions changed.
	@Override
	public void onItemDrop(int sourcePosition, int targetPosition)
	{
		m_oDataMgr.changeRow(sourcePosition, targetPosition);
		setFreezeData();
		
		m_oDataMgr.setKeySearchAll();
		m_oAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onLayout(boolean isLayoutChanged, int left, int up, int right, int down)
	{
		super.onLayout(isLayoutChanged, left, up, right, down);

	}

	// Gives haptic feedback and returns null, so no drag image is built here; Vibrator.vibrate
	// needs the VIBRATE permission.
	@Override
	public Bitmap onMakeDragImage(GridLayoutRow row, Rect rect)
	{
		Vibrator vibrator = (Vibrator) getContext().getSystemService(const_.S1(2194));
		vibrator.vibrate(20);
	
		return null;
	}

	public void onScrollEnd()
	{
		if (m_oFormMgr != null)
		{
			m_oFormMgr.fireEvent(
							m_oCtrlMgr.getFullEventCtlName(getCtlName()),
							const_.S1(2195),
							"",
							""
							);
		}
	}

	// m_nSortType is used as the column index; the sort direction of the body cell named by the
	// header cell cycles 0, 1, 2, 0.
	public void onSorting(String gridCellId, int m_nSortDir, int m_nSortType)
	{
		if (m_oTop != null)
		{
			GridColumn col = m_oInfoCol.getColumn(m_nSortType);
			
			GridInfoCell cells = col.getTopHeader().getInfoCell();
			GridInfoCell bcells = col.getBodyHeader().getInfoCell();
			GridCell m_oCell = cells.getCell(gridCellId);
			if (m_oCell == null)
				return;

			// A header cell with an empty sort id, or one equal to the constant, does not sort.
			if ((m_oCell.getSortCellID() != null) && (! m_oCell.getSortCellID().equals("")) && (! const_.S1(2196).equals(m_oCell.getSortCellID())))
			{
				GridCell cell = bcells.getCell(m_oCell.getSortCellID());
				if (cell == null)
					return;
				
				TRACE.e(const_.S1(2197), const_.S1(2198) + gridCellId + const_.S1(2199) + m_oCell.getSortCellID());
				
				// Example: direction 2 becomes 3 and wraps to 0.
				cell.m_nSortDir ++;
				
				if (cell.m_nSortDir > 2)
					cell.m_nSortDir = 0;
				
				m_oDataMgr.doSort(cell, cell.m_nSortDir, cell.m_nSortType, cell.m_nSortAttr, m_oCell.getSortCellID());
				applyBodyViewInfo();
			}
		}
	}

	// The onlySetCellAttr overloads all end in the four-argument form, which checks cell, row and
	// data cell before writing; none refresh views.
	public boolean onlySetCellAttr(GridCell cell, int rowIndex, String value)
	{
		GridDataRow data = m_oDataMgr.getData(rowIndex);
		if (data == null)		
			return(false);

		if (cell == null)
			return(false);

		GridDataCell	dataCell = data.getDataCell(cell);

		return(onlySetCellAttr(cell, data, dataCell, value));
	}

	public boolean onlySetCellAttr(GridCell cell, GridDataRow data, GridDataCell dataCell, String value)
	{
		if (cell == null)
			return(false);

		if (data == null)
			return(false);

		if (dataCell == null)
			return(false);

		// value must be a decimal integer; the changed flag follows whether the stored attribute
		// actually changed.
		boolean	ret	= dataCell.setAttrData(Util.getAttrByte(Integer.valueOf(value)));
		dataCell.setChangedData(ret);
		return(ret);
	}

	public boolean onlySetCellAttr(GridCell cell, GridDataRow data, String value)
	{
		if (data == null)
			return(false);
		
		GridDataCell	dataCell = data.getDataCell(cell);

		return(onlySetCellAttr(cell, data, dataCell, value));
	}

	public boolean onlySetCellAttr(String colname, int rowIndex, String value)
	{
		GridCell cell = getBodyCellFromID(colname);
				
		return(onlySetCellAttr(cell, rowIndex, value));
	}

	public boolean onlySetCellAttr(String colname, GridDataRow data, GridDataCell dataCell, String value)
	{
		GridCell	cell = getBodyCellFromID(colname);

		return(onlySetCellAttr(cell, data, dataCell, value));
	}

	public boolean onlySetCellAttr(String colname, GridDataRow data, String value)
	{
		if (data == null)
			return(false);

		GridCell	cell = getBodyCellFromID(colname);

		if (cell == null)
			return(false);
		
		GridDataCell	dataCell = data.getDataCell(cell);

		return(onlySetCellAttr(cell, data, dataCell, value));
	}

	// The onlySetCellData overloads update the stored data only; callers such as setCellData
	// refresh the views afterwards.
	public boolean onlySetCellData(GridCell cell, int rowIndex, String value)
	{
		GridDataRow data = m_oDataMgr.getData(rowIndex);
		if (data == null)
			return(false);
		
		if (cell == null)
			return(false);
		
		GridDataCell dataCell = data.getDataCell(cell);
		
		return(onlySetCellData(cell, data, dataCell, value));
	}

	public boolean onlySetCellData(GridCell cell, GridDataRow data, GridDataCell dataCell, String value)
	{
		if (cell == null)
			return(false);
		
		if (data == null)
			return(false);
		
		if (dataCell == null)
			return(false);
		
		boolean ret = false;
		
		// The cell's control type picks how value is parsed: 2 splits a sign, 3 splits six parts,
		// 4 stores it as is, and others may be number-formatted.
		switch (cell.getControlType())
		{
			// "sign|data"
			case 2 :
				// Example: 2|1500 gives sign 2 and data 1500; ret is true when either part
				// changed.
				int index = 0;
				for (index = 0; index < value.length(); index++)
				{
					if (value.charAt(index) == '|')
						break;
				}
				String sign = value.substring(0, index);
				String d = value.substring(index + 1, value.length());
				
				if (dataCell.setSign(sign))
					ret = true;
				if (dataCell.setData(d))
					ret = true;
				dataCell.setChangedData(ret);
				return(ret);
			
			// "base|open|high|low|close|name"
			case 3 :
				// Example: 100|101|105|99|103|ABC gives base 100, open 101, high 105, low 99,
				// close 103 and name ABC; extra bars stay in the name.
				ArrayList<Integer> points = new ArrayList<Integer>();
				
				for (index = 0; index < value.length(); index++)
				{
					if (value.charAt(index) == '|')
						points.add(index);
				}
				
				// Fewer than five separators leave the cell untouched and return false.
				if (points.size() < 5)
					return(false);
				
				String base = value.substring(0, points.get(0));
				String open = value.substring(points.get(0) + 1, points.get(1));
				String high = value.substring(points.get(1) + 1, points.get(2));
				String low = value.substring(points.get(2) + 1, points.get(3));
				String close = value.substring(points.get(3) + 1, points.get(4));
				String diff = value.substring(points.get(4) + 1);
				dataCell.setBase(base);
				dataCell.setOpen(open);
				dataCell.setHigh(high);
				dataCell.setLow(low);
				dataCell.setClose(close);
				dataCell.setName(diff);
				break;
			
			// Types 3 and 4 fall through to the end, which marks the cell changed and returns true
			// whatever was stored.
			case 4 :
				dataCell.setData(value);
				break;
			
			default :
				// A mask of 0 or more reformats value as a number with that many decimals using a
				// constant pattern; a value that is not numeric throws NumberFormatException.
				int nMask = cell.getMaskFixedPoint();
				if (nMask >= 0)
				{
					double dTmp = Double.valueOf(value);
					String strMsk = String.format(const_.S1(2200), nMask);
					value = String.format(strMsk, dTmp);
				}
				ret = dataCell.setData(value);
				dataCell.setChangedData(ret);
				return(ret);
		}
		
		dataCell.setChangedData(true);
		return(true);
	}

	public boolean onlySetCellData(GridCell cell, GridDataRow data, String value)
	{
		if (data == null)
			return(false);
		
		if (cell == null)
			return(false);
		
		return(onlySetCellData(cell, data, data.getDataCell(cell), value));
	}

	public boolean onlySetCellData(String colname, int rowIndex, String value)
	{
		GridCell cell = getBodyCellFromID(colname);
		
		return(onlySetCellData(cell, rowIndex, value));
	}

	public boolean onlySetCellData(String colname, GridDataRow data, GridDataCell dataCell, String value)
	{
		GridCell	cell = getBodyCellFromID(colname);

		return(onlySetCellData(cell, data, dataCell, value));
	}

	public boolean onlySetCellData(String colname, GridDataRow data, String value)
	{
		if (data == null)
			return(false);

		GridCell	cell = getBodyCellFromID(colname);

		if (cell == null)
			return(false);

		GridDataCell	dataCell = data.getDataCell(cell);

		return(onlySetCellData(cell, data, dataCell, value));
	}

	// Sets attribute and data together; attr is converted with __Hexa.toint and then
	// Util.getAttrByte.
	public boolean onlySetCellDataWithAttr(String colname, int rowIndex, String value, String attr)
	{
		GridCell cell = getBodyCellFromID(colname);
		if (cell == null)
			return(false);

		GridDataRow data = m_oDataMgr.getData(rowIndex);
		if (data == null)
			return(false);

		GridDataCell dataCell = data.getDataCell(cell);
		if (dataCell == null)
			return(false);

		boolean ret = false;

		ret = dataCell.setAttrData(Util.getAttrByte(__Hexa.toint(attr)));
		// Data goes through GridDataRow.setData with true rather than the data cell directly; type
		// 4 counts as changed whatever was stored.
		switch (cell.getControlType())
		{
			case 2:
				int index = 0;
				for (index = 0; index < value.length(); index++)
				{
					if (value.charAt(index) == '|')
						break;
				}
				String sign	= value.substring(0, index);
				String d	= value.substring(index + 1, value.length());
				
				if (dataCell.setSign(sign))
					ret = true;
				if (m_oDataMgr.getData(rowIndex).setData(cell, d, true))
					ret = true;
				dataCell.setChangedData(ret);
				
				break;
				
			case 4:
				m_oDataMgr.getData(rowIndex).setData(cell, value, true);
				dataCell.setChangedData(true);
				ret = true;
				break;
			default:
				if (m_oDataMgr.getData(rowIndex).setData(cell, value, true))
					ret = true;
				dataCell.setChangedData(ret);
				break;
		}
		return(ret);
	}

	@Override
	public String procMessage(String key, String value, Object dataBlock)
	{
		return(null);
	}
	
	// Merges queued real-time rows into the data manager, but only at rest; while scrolling it
	// clears the guard and leaves the queue for the next request.
	public void realUpdateDataTableReload()
	{
		if ( scrollStateCode != 0 )
		{
			m_bcalledRealUpdated = false;
			return;
		}
		
		// Locks the same monitor as updateRealData's append.
		synchronized (this)
		{
			if ( addRealItems.size() > 0 )
			{
				for (int k = 0 ; k < addRealItems.size() ; ++k)
				{
					$RealAddItem item = addRealItems.get(k);
					m_oDataMgr.addBCData(item.gridData, item.nLine, item.bNext, item.nLen);
				}
				
				applyBodyViewData(false);
				
				addRealItems.clear();
			}
		}

		// Runs even when the queue was empty, so the visible-change set restarts with each reload.
		changedRows.clear();
		m_bcalledRealUpdated = false;
	}

	public void reloaded()
	{}

	public GridCell searchSortCell()
	{		
		return null;
	}

	// Each row's cell is marked changed before the value is written, so the following view refresh
	// redraws it.
	public void setAllCheck(String colname, boolean bCheck)
	{
		GridCell	cell	= getBodyCellFromID(colname);

		if (cell == null)
			return;

		int	nRow	= m_oDataMgr.getSize();

		for (int i = 0; i < nRow; i++) 
		{
			m_oDataMgr.getData(i).getDataCell(cell).setChangedData(true);
			m_oDataMgr.getData(i).setData(cell, (bCheck ? const_.S1(2201) : const_.S1(2202)), true);
		}
		
		if (! lockUpdate)
			applyBodyViewInfo();
	}

	public void setAllUnCheck(String colname)
	{
		GridCell cell = getBodyCellFromID(colname);

		if (cell == null)
			return;

		int nRow = m_oDataMgr.getSize();

		for (int i = 0; i < nRow; i++)
		{
			m_oDataMgr.getData(i).getDataCell(cell).setChangedData(true);
			m_oDataMgr.getData(i).setData(cell, const_.S1(2203), true);
		}

		if (! lockUpdate)
			applyBodyViewInfo();
	}

	public void setAutoResize(String value)
	{
		layoutInfo.setResizeProps(value);
	}

	public void setBGColor(String value)
	{
		bgColor	= value;

		if (bgColor != null && (! bgColor.equals("")) )
			setBackgroundColor(Util.makeColor(bgColor));
	}

	@Override
	public void setCaption(String value)
	{}

	// Frozen copy first, then the bound body view; nothing is refreshed when the attribute did not
	// change.
	public void setCellAttrColor(String strID, int nRow, String value)
	{
		if (onlySetCellAttr(strID, nRow, value))
		{
			setFreezeRowData(nRow);
			applyCellViewData(strID, nRow);
		}
	}

	// Colors are view info, so the cell is refreshed through applyCellViewInfo rather than
	// applyCellViewData.
	public void setCellBgColor(String colname, int rowIndex, String bgColor)
	{
		GridCell cell = getBodyCellFromID(colname);
		
		if (cell == null)
			return;
		
		GridDataRow data = m_oDataMgr.getData(rowIndex);
		if (data == null)
			return;

		GridDataCell gridDataCell = data.getDataCell(cell);
		if (gridDataCell == null)
			return;

		gridDataCell.setBgColor(bgColor);
		applyCellViewInfo(colname, rowIndex);
	}

	// Refreshes only when onlySetCellData reports a change.
	public void setCellData(String strID, int nRow, String value)
	{
		if(onlySetCellData(strID, nRow, value))
		{
			setFreezeRowData(nRow);
			applyCellViewData(strID, nRow);
		}
	}

	public void setCellDataWithAttr(String colname, int rowIndex, String value, String attr)
	{
		if (onlySetCellDataWithAttr(colname, rowIndex, value, attr))
		{
			setFreezeRowData(rowIndex);
			applyCellViewData(colname, rowIndex);
		}
	}

	// select_type is used as the column index; the named top-header cell gets a constant sort id,
	// which onSorting reads when the header is tapped.
	public void setCellDestType(String name, int select_type )
	{
		GridInfoCell cells = m_oInfoCol.getColumn(select_type).getTopHeader().getInfoCell();

		GridCell cell = cells.getCell(name);

		cell.setSortCellID(const_.S1(2204));
	}

	// rowIndex must be a valid row, since getData's result is used without a null check.
	public void setCellEnable(String colname, int rowIndex, String enable)
	{
		GridCell cell = getBodyCellFromID(colname);

		if (cell == null)
			return;

		if (m_oDataMgr.getData(rowIndex).getDataCell(cell) == null)
			return;

		m_oDataMgr.getData(rowIndex).setEnable(cell, enable);
		applyCellViewInfo(colname, rowIndex);
	}

	public void setCellFgBgColor(String colname, int rowIndex, String fgcolor, String bgcolor)
	{
		GridCell cell = getBodyCellFromID(colname);

		if (cell == null)
			return;

		GridDataRow data = m_oDataMgr.getData(rowIndex);
		if (data == null)
			return;

		GridDataCell dataCell = data.getDataCell(cell);
		if (dataCell == null)
			return;

		dataCell.setFgColor(fgcolor);
		dataCell.setBgColor(bgcolor);
		applyCellViewInfo(colname, rowIndex);
	}

	public void setCellFgColor(String colname, int rowIndex, String fgcolor)
	{
		GridCell cell = getBodyCellFromID(colname);

		if (cell == null)
			return;

		GridDataRow data = m_oDataMgr.getData(rowIndex);
		if (data == null)
			return;

		GridDataCell dataCell = data.getDataCell(cell);
		if (dataCell == null)
			return;

		dataCell.setFgColor(fgcolor);
		applyCellViewInfo(colname, rowIndex);
	}

	// Only label cells in the foot row are realigned.
	public void setCellFootAlign(String colname, String value)
	{
		if (! m_oInfoDefault.isUseFootHeader())
			return;

		ICtlBase footCtl = footRow.getCellView(colname);

		if (footCtl == null)
			return;

		if (footCtl.getControlType().equals(const_.S1(2205)))
		{
			((CtlLabel) footCtl).setHorzAlign(value);
			((CtlLabel) footCtl).invalidate();
		}
	}

	public void setCellFootCaption(String colname, String data)
	{
		if (!m_oInfoDefault.isUseFootHeader())
			return;

		ICtlBase footCtl = footRow.getCellView(colname);

		if (footCtl == null)
			return;

		footCtl.setCaption(data);
		footRow.invalidate();
	}

	// Applies the alignment only to row views attached to the list right now.
	public void setCellHAlign(String key, String value)
	{
		int nRowCount = m_oBodyList.getChildCount();
		for (int i = 0; i < nRowCount; i++)
		{
			GridLayoutRow row = (GridLayoutRow) m_oBodyList.getChildAt(i);
			
			row.getCellView(key).setProperty(const_.S1(2206), value);
			row.invalidate();
		}
	}

	public void setCellIDMaskInfo(String key, String value)
	{
		GridCell cell = getBodyCellFromID(key);

		if (cell != null)
			cell.setStrMask(value);
	}
	
	public void setCellMaskPoint(String cellID, String MaskPoint)
	{
		GridCell cell = getBodyCellFromID(cellID);
		cell.setMaskFixedPoint(Integer.parseInt(MaskPoint));
	}

	public void setCellTopAlign(String colname, String value)
	{
		if (! m_oInfoDefault.isUseTopHeader())
			return;

		ICtlBase view = m_oTop.getCellView(colname);		
		if (view == null)
			return;			

		if (view.getControlType().equals(const_.S1(2207)))
		{
			((CtlLabel) view).setHorzAlign(value);
			((CtlLabel) view).invalidate();
		}
	}

	// A check-button cell takes data as its check state; other cells take it as caption.
	public void setCellTopCaption(String colname, String data)
	{
		if (!m_oInfoDefault.isUseTopHeader())
			return;

		ICtlBase view = m_oTop.getCellView(colname);
		if (view == null)
			return;
		
		if (view.getControlType().equals(const_.S1(2208)))
			((CtlChkButton) m_oTop.getCellView(colname)).setCheckState(data);
		else
			view.setCaption(data);
		
		m_oTop.invalidate();
	}

	public void setCellUseFgColor(String colname, int rowIndex, boolean bUse)
	{
		GridCell	cell = getBodyCellFromID(colname);

		if (cell == null)
			return;

		GridDataCell dataCell = m_oDataMgr.getData(rowIndex).getDataCell(cell);

		if (dataCell == null)
			return;

		dataCell.setUseFgColor(bUse);
		applyCellViewInfo(colname, rowIndex);
	}

	public void setCellVAlign(String key, String value)
	{
		int nRowCount = m_oBodyList.getChildCount();
		for (int i = 0; i < nRowCount; i++)
		{
			GridLayoutRow	row	= (GridLayoutRow) m_oBodyList.getChildAt(i);

			row.getCellView(key).setProperty(const_.S1(2209), value);
			row.invalidate();
		}
	}

	public void setCellVisible(String colname, int rowIndex, String visible)
	{
		GridCell cell = getBodyCellFromID(colname);

		if (cell == null)
			return;

		if (m_oDataMgr.getData(rowIndex).getDataCell(cell) == null)
			return;

		m_oDataMgr.getData(rowIndex).setCellVisible(cell, visible);
		applyCellViewInfo(colname, rowIndex);
	}

	// Closes any open sub form, drops all rows and hides the empty label.
	public void setClear()
	{
		if (m_formGridSub != null && m_nGridSubFormIndex >= 0)
		{
			m_nGridSubFormIndex = -1;

			CtlForm subForm = m_formGridSub.getLayout();
			if (subForm != null)
			{
				subForm.removeFromParent(true);
			}
		}
		// Row count 0 goes to the data manager directly, unlike setRowCount, which also shows the
		// empty label.
		m_oDataMgr.setRowCount(0);
		m_tvRowEmptyMessage.setVisibility(View.GONE);
		if (! lockUpdate)
			applyBodyViewInfo();
	}

	public void setColumnCount(String input)
	{
		colCount = Integer.valueOf(input);
	}

	public void setCtlName(String value)
	{
		ctlName = value;
	}

	public void setCursorStyle(String eType){
		m_oInfoDefault.setCursorStyle(eType);
	}

	public void setDeleteRow(int nStart)
	{
		m_oDataMgr.deleteRow(nStart);
		setFreezeData();
		m_oAdapter.notifyDataSetChanged();
	}	 

	// Description cells are on only when nType equals the constant.
	public void setDescriptType(String nType)
	{
		m_isDescriptCell	= const_.S1(2210).equals(nType);
	}

	public void setDimforRow(String type)
	{
		if (type != null)
		{
			dimForRow	= type.equals(const_.S1(2211));

			invalidate();
		}
	}
	
	public void setEmptyMsgShow(String sEmptyMsgShow)
	{
		m_bEmptyMsgShow = sEmptyMsgShow.equals(const_.S1(2212));
	}
	
	// Hides the frozen rows but keeps them, so setFreezeData can show them again.
	public void setFreezeClearData()
	{
		if (m_oFreezeLayout != null)
		{
			int nItemCount = m_oFreezeLayout.getChildCount();
			for (int i = 0; i < nItemCount; i++)
			{
				GridLayoutRow fRow = (GridLayoutRow)m_oFreezeLayout.getChildAt(i);
				fRow.setVisibility(View.GONE);
			}
			
		}
	}
	
	// Frozen row i shows data row i: memo rows show their memo text and other rows their cells.
	// Example: 3 frozen rows with 2 data rows hides the third.
	public void setFreezeData()
	{
		if (m_oFreezeLayout == null)
			return;
		
		int nItemCount = m_oFreezeLayout.getChildCount();
		for (int i = 0; i < nItemCount; i++)
		{
			GridLayoutRow fRow = (GridLayoutRow)m_oFreezeLayout.getChildAt(i);
 			GridDataRow	data = m_oDataMgr.getData(i);
			if (data != null)
			{
				fRow.setVisibility(View.VISIBLE);
				boolean isMemo	= data.isMemo();
				fRow.setIsMemo(isMemo);
				if (isMemo)
				{
					fRow.setMemoData(data.getMemoData());
				}
				else
				{
					m_oDataMgr.setViewInfo(i, fRow);
				}
			}
			else
			{				
				fRow.setVisibility(View.GONE);
			}
		}
	}
	
	// Single-row form of setFreezeData; rows at or beyond the frozen count are ignored.
	public void setFreezeRowData(int nRow)
	{
		if (m_oFreezeLayout == null)
			return;
		
		if (m_oFreezeLayout.getChildCount() > nRow)
		{
			GridLayoutRow mFreezeSubView = (GridLayoutRow)m_oFreezeLayout.getChildAt(nRow);
			GridDataRow	data = m_oDataMgr.getData(nRow);
			if (data != null)
			{
				mFreezeSubView.setVisibility(View.VISIBLE);
				boolean isMemo	= data.isMemo();
				mFreezeSubView.setIsMemo(isMemo);
				if (isMemo)
				{
					mFreezeSubView.setMemoData(data.getMemoData());
				}
				else
				{
					m_oDataMgr.setViewInfo(nRow, mFreezeSubView);
				}
			}
			else
			{
				mFreezeSubView.setVisibility(View.GONE);
			}
		}
	}

	public void setFrozenCol(String input)
	{
		m_oInfoDefault.setFrozenCol(input);
	}
	
	// Rebuilds the frozen container from scratch; a count of 0 leaves no container, and parse
	// errors are printed and swallowed.
	public void setFrozenRow(String input)
	{
		try{
			m_oInfoDefault.setFrozenRow(input);
			if(m_oFreezeLayout != null)
			{
				m_oFreezeLayout.removeAllViews();
				removeView(m_oFreezeLayout);
			}
			m_oFreezeLayout = null;
			if (m_oInfoDefault.getFrozenRow()>0)
			{
				m_oFreezeLayout = new LinearLayout(getContext());
				addView(m_oFreezeLayout);
				makeFreezeLayout();
			}			
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	// An empty name closes an open sub form; two constant substrings are removed before the name
	// is stored.
	public void setGridSubForm(String value)
	{
		
		if ( (value == null || value.equals(""))  &&  m_formGridSub != null )
		{
			setSubFormData(-1, "", "");
		}
		
		if (value.contains(const_.S1(2213)))
			value = value.replace(const_.S1(2214), "");
		
		if (value.contains(const_.S1(2215)))
			value = value.replace(const_.S1(2216), "");
		
		m_strGridSubFormName = value;
	}

	// Besides the stored height, the body list is shrunk to the new scaled height minus header and
	// foot. Example: scaled 800 with header 80 and foot 60 gives 660.
	public void setHeightVal(String value)
	{
		layoutInfo.setPos(3, value);
		setLayout(m_oFormMgr.getScreenType());
		
		if (m_oBodyList != null)
		{
			int heightSum = 0;
			if (m_oTop != null)
				heightSum += m_oTop.getLayoutParams().height;
			if (footRow != null)
				heightSum += footRow.getLayoutParams().height;
			
			
			m_oBodyList.getLayoutParams().height = Util.calcResize(Integer.parseInt(value), 0) - heightSum;
		}
	}

	// Stores the unscaled height without resizing the body list.
	public void setHeightVal_uc(String value)
	{
		layoutInfo.setPosUnCal(3, value);
		setLayout(m_oFormMgr.getScreenType());
	}

	public void setHighlightUse(String value)
	{
		if (m_oInfoUpdateBC != null)
		{
			if (value != null)
				m_oInfoUpdateBC.setHighlightUse(value.equals(const_.S1(2217)));
		}
	}

	// Applies positions for the given screen type.
	public void setLayout(final int nLayoutType)
	{
		layoutInfo.changeLayout(this, nLayoutType);
		
		if (initialized)
			;
	}

	// Hides the grid when it is marked invisible for screen type 1 and that type is current.
	public void setLayoutHorz(String mode)
	{
		layoutInfo.setLayoutProps(mode, 1);
		
		if (layoutInfo.m_isVisible[1] == false && (m_oFormMgr.getScreenType() == 1))
			setVisibility(View.GONE);
	}
	
	// Here the view becomes INVISIBLE and keeps its space, while setLayoutVert and setLayoutHorz
	// use GONE.
	@Override
	public void setLayoutPropsWithResize(int size, 
									int offset, 
									int nStatus, 
									int popStatus, 
									boolean bSetFlex, 
									int screenType)
	{
		layoutInfo.setLayoutPropsWithResize(size, offset, nStatus, popStatus, bSetFlex, screenType);
		
		if ((layoutInfo.m_isVisible[screenType] == false) && (m_oFormMgr.getScreenType() == screenType))
			setVisibility(View.INVISIBLE);
	}
	

	
	// Lays out one row view from the body header: column size, then each cell's margins and size
	// from the cell's position, then single-line handling.
	public void setLayoutRow(GridLayoutRow layoutRow)
	{
		int nIndex	= 0;

		layoutRow.setLayoutMode(getLayoutMode());

		int size = layoutRow.getColumnViews().size();

		for (int i = 0; i < size; i++)
		{
			GridLayoutColumn col = layoutRow.getColumnView(i);
			
			GridColumn colInfo	= col.getColumnInfo();
			GridHeader header	= colInfo.getHeader(1);
			
			if (header != null)
			{
				GridInfoRow row = header.getInfoRow();
				GridInfoSubCol subcol = colInfo.getGridInfoSubCol();

				// Column width is the sum of its sub-column sizes, and height the sum over the
				// header's row count.
				ViewGroup.MarginLayoutParams params	= (ViewGroup.MarginLayoutParams) col.getLayoutParams();
				params.width = subcol.getSumSize();
				params.height = row.getSumSize(header.getRowCount());

				col.setLayoutParams(params);

				GridInfoCell cells	= colInfo.getBodyHeader().getInfoCell();

				int nBodyCount = cells.getCellCount();
				int titleHeight	= 0;

				// titleHeight uses only the first row size when the column has more than one body
				// cell.
				for (int k = 0; k < col.getChildCount(); k++)
				{
					if (nBodyCount > 1)
						titleHeight = row.getSumSize(1);
					else
						titleHeight = row.getSumSize();

					FixedLayout.LayoutParams		cellParams	
								= (FixedLayout.LayoutParams) col.getChildAt(k).getLayoutParams();

					cellParams.height = titleHeight;

					nIndex = k;

					View tmp = col.getChildAt(k);
					
					tmp.setVisibility(View.VISIBLE);
					
					ICtlBase cel = (ICtlBase) col.getChildAt(k);
					GridCell cellinfo = cells.getCell(nIndex);
					
					// Cell k of the view is matched to body cell k of the header, so view order
					// and cell order must agree.
					cellinfo.setCellLY();

					// The position property text is built from the cell's real positions and
					// constant separators, with a different key for screen type 1.
					if (m_oFormMgr.getScreenType() == 1)
						cel.setProperty(const_.S1(2223), 
										cellinfo.getRealPosition(0) + const_.S1(2218) +
										cellinfo.getRealPosition(1) + const_.S1(2219) + 
										cellinfo.getRealPosition(2) + const_.S1(2220) + 
										cellinfo.getRealPosition(3) + const_.S1(2221) + 
										const_.S1(2222));
					else
						cel.setProperty(const_.S1(2229), 
										cellinfo.getRealPosition(0) + const_.S1(2224) + 
										cellinfo.getRealPosition(1) + const_.S1(2225) + 
										cellinfo.getRealPosition(2) + const_.S1(2226) + 
										cellinfo.getRealPosition(3) + const_.S1(2227) + 
										const_.S1(2228));
					
					// Position 2 is a width and 3 a height: position 10, 5, 80, 20 gives left 10,
					// top 5, width 80, height 20.
					int left = cellinfo.getPosition(0);
					int top = cellinfo.getPosition(1);
					
					int right = cellinfo.getPosition(2) + left;
					int bottom = cellinfo.getPosition(3) + top;
					
					cellParams.leftMargin = left;
					cellParams.topMargin = top;
					cellParams.width = right - left;
					cellParams.height = bottom - top;

					tmp.requestLayout();
				}

				// Single mode gives the first cell the full row height and hides the rest.
				if (isSingle())
				{
					FixedLayout.LayoutParams		cellParams
								= (FixedLayout.LayoutParams) col.getChildAt(0).getLayoutParams();

					cellParams.height = row.getSumSize();

					for (int k = 1; k < col.getChildCount(); k++)
					{
						col.getChildAt(k).setVisibility(View.GONE);

						col.getChildAt(k).requestLayout();
					}
				}
			}

			col.requestLayout();
		}
		
		setSingleLineLayoutRow(layoutRow);
	}

	// Hides the grid when it is marked invisible for screen type 0 and that type is current.
	public void setLayoutVert(String value)
	{
		layoutInfo.setLayoutProps(value, 0);
		if (layoutInfo.m_isVisible[0] == false && (m_oFormMgr.getScreenType() == 0))
			setVisibility(View.GONE);
	}

	public void setLeftPos(String value)
	{
		layoutInfo.setPos(0, value);
		setLayout(m_oFormMgr.getScreenType());
	}

	public void setLeftPos_uc(String value)
	{
		layoutInfo.setPosUnCal(0, value);
		setLayout(m_oFormMgr.getScreenType());
	}

	// Turning the lock off posts one refresh to catch up on skipped redraws.
	public void setLockUpdate(String tag)
	{
		lockUpdate	= tag.equals(const_.S1(2230));
		
		if (! lockUpdate)
			thinNotifyBodyList();
	}

	// Applies the mask to every body cell of the column.
	public void setMaskCol(int nCols, String strMask)
	{
		GridInfoCell gridCell = m_oInfoCol.getColumn(nCols).getBodyHeader().getInfoCell();
		
		int nCount = gridCell.getCellCount();
		
		for (int i = 0; i < nCount; i++)
			gridCell.getCell(i).setStrMask(strMask);
	}

	// fills the grid with the price steps below the start price and their rate against the base price
	@TargetApi(18)
	public void setOrderPriceList(String key,
								String maxPrice, 
								String minPrice, 
								String value, 
								String range, 
								String priceCell, 
								String rateCell)
	{

		// maxPrice is the start, minPrice the end, value the base for the rate and range the price
		// the view scrolls to; an empty string counts as 0.
		int isPercent = 0;
		int nStart_Price	= (maxPrice.equals("") ? 0 : Integer.parseInt(maxPrice));
		int nEnd_Price		= (minPrice.equals("") ? 0 : Integer.parseInt(minPrice));
		int nDefault_Price	= (range.equals("")	? 0 : Integer.parseInt(range));
		int nBasic_Price	= (value.equals("")	? 0 : Integer.parseInt(value));		

		GridCell priceCol = getBodyCellFromID(priceCell);
		GridCell rateCol  = getBodyCellFromID(rateCell);

		if (priceCol == null || rateCol == null)
			return;

		ArrayList<String> arr = new ArrayList<String>();

		// The key picks the tick table; each step size comes from the price before subtracting, so
		// 5005 drops by 10 to 4995.
		if (key.equals(const_.S1(2231)))
		{

			while (nStart_Price > nEnd_Price)
			{
				if (nStart_Price <= 1000)
					nStart_Price -= 1;
				else if (nStart_Price <= 5000)
					nStart_Price -= 5;
				else if (nStart_Price <= 10000)
					nStart_Price -= 10;
				else if (nStart_Price <= 50000)
					nStart_Price -= 50;
				else if (nStart_Price <= 100000)
					nStart_Price -= 100;
				else if (nStart_Price <= 500000)
					nStart_Price -= 500;
				else
					nStart_Price -= 1000;

				// The end price itself is never added. Example: start 1000, end 997 gives 999 and
				// 998.
				if (nStart_Price != nEnd_Price)
					arr.add(String.format(const_.S1(2232), nStart_Price));
			}
		}
		else if (key.equals(const_.S1(2233)))
		{
			while (nStart_Price > nEnd_Price)
			{
				if (nStart_Price <= 1000)
					nStart_Price -= 1;
				else if (nStart_Price <= 5000)
					nStart_Price -= 5;
				else if (nStart_Price <= 10000)
					nStart_Price -= 10;
				else if (nStart_Price <= 50000)
					nStart_Price -= 50;
				else
					nStart_Price -= 100;

				if (nStart_Price != nEnd_Price)
					arr.add(String.format(const_.S1(2234), nStart_Price));
			}
		}
		else if (key.equals(const_.S1(2235)) || 
				 key.equals(const_.S1(2236)))
		{
			// These keys step by a fixed 5.
			while (nStart_Price > nEnd_Price)
			{
				if (nStart_Price != 0)
					nStart_Price -= 5;

				if (nStart_Price != nEnd_Price)
					arr.add(String.format(const_.S1(2241), nStart_Price));
			}
		}
		else if (key.equals(const_.S1(2237)))
		{
			// Percent tables show each price divided by 100.
			isPercent = 1;

			while (nStart_Price > nEnd_Price)
			{
				if (nStart_Price != 0)
					nStart_Price -= 5;


				if (nStart_Price != nEnd_Price)
					arr.add(String.format(const_.S1(2238), nStart_Price));
			}
		}
		else if (key.equals(const_.S1(2239)))
		{
			while (nStart_Price > nEnd_Price)
			{
				// Step 1 up to 300, then 5.
				if (nStart_Price <= 300)
					nStart_Price -= 1;
				else
					nStart_Price -= 5;

				if (nStart_Price != nEnd_Price)
					arr.add(String.format(const_.S1(2240), nStart_Price));
			}

			isPercent = 1;
		}

		// An empty list leaves the existing rows untouched.
		if (arr.size() == 0)
			return;

		// Existing rows are replaced by one row per price.
		m_oDataMgr.removeDatas();

		int nMaxRow = 0;

		for (int i = 0; i < arr.size(); i++)
		{
			m_oDataMgr.addRow();

			GridDataCell dtCellPrice	= m_oDataMgr.getData(i).getDataCell(priceCol);
			GridDataCell dtCellRate		= m_oDataMgr.getData(i).getDataCell(rateCol);

			dtCellPrice.setChangedData(true);
			dtCellRate.setChangedData(true);

			String vvalue = arr.get(i);
			String rrate;

			// Entries are parsed back with Integer.parseInt, so the formats above must yield plain
			// integers.
			int tmp = Integer.parseInt(vvalue);
			if (tmp == nDefault_Price)
				nMaxRow = i;

			double v_tmp = nBasic_Price;
			// Rate in percent against the base: base 1000 and price 999 give -0.1; a base of 0
			// gives an infinite or NaN double rather than an exception.
			double rate	= ((tmp - v_tmp) / v_tmp) * 100;

			rrate = String.format(const_.S1(2242), rate);

			// Above, below and equal to the base each get their own constant color for both price
			// and rate.
			if (tmp > nBasic_Price)
			{
				dtCellPrice.setFgColor(const_.S1(2243));

				dtCellRate.setFgColor(const_.S1(2244));

			}
			else if (tmp < nBasic_Price)
			{
				dtCellPrice.setFgColor(const_.S1(2245));

				dtCellRate.setFgColor(const_.S1(2246));

			}
			else
			{
				dtCellPrice.setFgColor(const_.S1(2247));

				dtCellRate.setFgColor(const_.S1(2248));

			}

			if (isPercent != 0)
				dtCellPrice.setData(String.format(const_.S1(2249), Float.valueOf(vvalue) / 100));
			else
				dtCellPrice.setData(vvalue);

			dtCellRate.setData(rrate);
		}

		// The target row is placed 3 rows down in layout mode 1 and 4 otherwise. Example: match at
		// index 10 in mode 1 scrolls to row 7, while a match at index 3 stays 3.
		if (getLayoutMode() == 1)
		{
			if (nMaxRow > 3)
				nMaxRow -= 3;
		}
		else
		{
			if (nMaxRow > 4)
				nMaxRow -= 4;
		}
		
		m_nTopRowIdx = nMaxRow;
		m_oBodyList.requestFocusFromTouch();
		m_oBodyList.setSelection(m_nTopRowIdx);
	}
	
	// strName selects the action: one constant turns the row into a memo row with strData as text,
	// another opens the sub form on that row with strData as bookmark.
	public void setPropGridCell(String strName, 
							String strID, 
							int nRow, 
							String strData)
	{
		boolean bValidRow = true;

		if ((nRow >= 0) && (nRow < m_oDataMgr.getSize()))
		{
			GridCell cell = getBodyCellFromID(strID);
			if (cell == null)
				return;

			if (m_oDataMgr.getData(nRow).getDataCell(cell) == null)
				return;

			if (strName.equals(const_.S1(2250)))
			{
				getDataMgr().getData(nRow).setMemo(true);
				getDataMgr().getData(nRow).setMemoData(strData);
			}
			else if (strName.equals(const_.S1(2251)))
			{
				setSubFormData(nRow, const_.S1(2252), strData);
			}
		}
		else
			bValidRow = false;

		// a row in range is always refreshed, otherwise only while updates are not locked
		if (bValidRow || ! lockUpdate)
			applyCellViewInfo(strID, nRow);
	}

	// Values are trimmed and blank ones are skipped, so a blank attribute never resets a property.
	@Override
	public void setProperty(String key, String value)
	{
		if (key != null)
		{
			String pValue = value.trim();
			if (! pValue.equals("")) invokeSetter(key, pValue); 
		}
	}

	public void setRowBackgroundImg(int color, String imgName)
	{
		if (m_oInfoDefault == null) return;
		m_oInfoDefault.setRowBackgroundImg(color, imgName);
	}	

	// The empty label is shown only for a count of 0 with m_bEmptyMsgShow set.
	public void setRowCount(String rowcount)
	{
		m_oDataMgr.setRowCount(Integer.valueOf(rowcount));
		if(Integer.valueOf(rowcount) == 0)
		{
			if (m_bEmptyMsgShow) m_tvRowEmptyMessage.setVisibility(View.VISIBLE);
		}
		else
		{
			m_tvRowEmptyMessage.setVisibility(View.GONE);
		}
		
		applyBodyViewInfo();
	}
	
	// Passes the flag to both the list and the adapter so drag handling and row views agree.
	public void setRowMove(String flag)
	{
		m_isDragMovable = const_.S1(2253).equals(flag);
		if (m_oBodyList != null)
			m_oBodyList.setDragMovable(m_isDragMovable, this);
		m_oAdapter.setDragMove(m_isDragMovable);
	}
	
	// props holds four separated fields: row index, form file, height and init parameter.
	public void setRowWiden(String props)
	{
		if (props == null || props.length() == 0)
			return;
		String[] setData = props.split(const_.S1(2254));

		GridDataRow m_oDt = m_oDataMgr
				.getData(Integer.parseInt(setData[0]));

		if (m_oDt != null)
		{
			// Each call toggles the row: two calls with the same props open and then close it; the
			// init flag is set only on opening.
			m_oDt.m_bRowWidenStatus ^= true;
			m_oDt.m_sRowWidenFormFile = setData[1];
			m_oDt.m_nRowWidenHeight = Integer.parseInt(setData[2]);
			m_oDt.m_sWidenInitParam = setData[3];

			if (m_oDt.m_bRowWidenStatus)
				m_oDt.m_bRowWidenInit = true;

						
			thinNotifyBodyList();
		}
	}
	
	public void setScrollTarget(String strAttr)
	{
		scrollTarget = strAttr;
	}
	
	public void setScrollable(boolean bEnable)
	{
		m_oBodyList.setScrollable(bEnable);
	}
	
	// An empty value clears the selection and restores the old row's background.
	public void setSelectRow(String select)
	{
		int nOldSelectIndex = m_nSelectedRow;
		
		if (select == null || select.equals(""))
			m_nSelectedRow = -1;
		else
			m_nSelectedRow = Integer.valueOf(select);
		
		if (m_nSelectedRow == -1)
		{
			GridLayoutRow selectedRow = getLayoutRow(nOldSelectIndex);

			if (selectedRow != null)
			{
				selectedRow.setLayoutBackColor(nOldSelectIndex);
				selectedRow.requestLayout();
			}	
		}
		else
		{	
			// Cursor style 1 paints the new row with the cursor color and restores the old one;
			// other styles only store the index.
			if (m_oInfoDefault.getCursorStyle() == 1)
			{
				GridLayoutRow oldSelectedRow = getLayoutRow(nOldSelectIndex);
				
				if (oldSelectedRow != null)
				{
					oldSelectedRow.setLayoutBackColor(nOldSelectIndex);			
					oldSelectedRow.requestLayout();
				}

				GridLayoutRow selectedRow = getLayoutRow(m_nSelectedRow);

				if (selectedRow != null)
				{
					selectedRow.setBlockColor(true, m_oInfoDefault.getCursorColor());			
					selectedRow.requestLayout();
				}
			}
				
		}
		
		thinNotifyDataSetChanged();
	}

	// Does nothing when the mode is unchanged.
	public void setSingle(String hmode)
	{
		boolean newSingle	= true;

		newSingle = hmode.equals(const_.S1(2255));

		if (newSingle == singleLine)
			return;

		singleLine = newSingle;

		setUpdateSingleLine();
	}
	
	// Applies single or multi-line mode to one row view.
	public void setSingleLineLayoutRow(GridLayoutRow layoutRow)
	{
		layoutRow.setSingleMode(isSingle());

		int nColCount = layoutRow.getColumnViews().size();

		for (int i = 0; i < nColCount; i++)
		{
			GridLayoutColumn	col	= layoutRow.getColumnView(i);

			FixedLayout.LayoutParams
					params		= (FixedLayout.LayoutParams) col.getChildAt(0).getLayoutParams();

			GridColumn colInfo	= col.getColumnInfo();
			GridHeader header	= colInfo.getHeader(1);
			
			if (header != null)
			{
				GridInfoRow row = header.getInfoRow();
				
				if (isSingle())
				{
					params.height = row.getSumSize();

					for (int k = 1; k < col.getChildCount(); k++)
					{
						col.getChildAt(k).setVisibility(View.GONE);
						col.getChildAt(k).requestLayout();
					}
				}
				else
				{
					// Multi-line mode restores the first cell's height to the first row size when
					// the column has more than one body cell.
					if (colInfo.getBodyHeader().getInfoCell().getCellCount() > 1)
						params.height = row.getSumSize(1);
					else
						params.height = row.getSumSize();

					for (int k = 1; k < col.getChildCount(); k++)
					{
						col.getChildAt(k).setVisibility(View.VISIBLE);
						col.getChildAt(k).requestLayout();
					}
				}
			}

			col.requestLayout();
		}
	}

	// Shows, moves or closes the per-row sub form; nRow -1 closes it. Example: open on row 2, a
	// call with 2 closes it and a call with 5 moves it to row 5.
	public void setSubFormData(int nRow, String evtName, String bookMark)
	{
		if (m_strGridSubFormName == null || m_strGridSubFormName.equals(""))
			return;
		
		// -2 only forwards the event to the open sub form
		if (nRow == -2)
		{
			if (m_nGridSubFormIndex < 0)
				return;
			
			if (m_formGridSub == null)
				return;
			
			m_formGridSub.triggerEvent("", evtName, bookMark);
			return;
		}
		
		// The sub form is detached before any decision so it never sits in two rows.
		if (m_formGridSub != null && m_nGridSubFormIndex >= 0)
		{
			CtlForm subForm = m_formGridSub.getLayout();			
			if (subForm != null)
				subForm.removeFromParent(true);
		}
		
		// Repeating the open row is a toggle that closes it.
		if (m_nGridSubFormIndex == nRow)
		{
			m_nGridSubFormIndex = -1;
			return;
		}
		
		m_nGridSubFormIndex	= -1;
		
		if (nRow < 0)
			return;
		
		// The sub form manager is loaded once, named after the grid plus a constant suffix, and
		// reused for later rows.
		if (m_formGridSub == null)
		{
			m_formGridSub = FormFactory.getFormManager(
					m_oFormMgr.getActivity(), 
					m_oFormMgr,
					m_oFormMgr,
					m_strGridSubFormName
					);
			if (m_formGridSub == null)
				return;
			m_formGridSub.setFormName(ctlName + const_.S1(2256));
			m_formGridSub.loadForm("");
			m_oFormMgr.getLayout().setBlockEvent(false);
		}
		
		CtlForm subForm = m_formGridSub.getLayout();
		GridLayoutRow mSubSrcView = getLayoutRow(nRow);
		
		// Embedding happens only when the row is attached and not a memo row, but the index is
		// recorded either way.
		if (mSubSrcView != null && (! mSubSrcView.isMemo()))
		{
			mSubSrcView.setInnerForm(subForm);
			m_formGridSub.triggerEvent("", evtName, bookMark);
		}
		
		m_oAdapter.notifyDataSetChanged();
		m_nGridSubFormIndex	= nRow;
	}

	public void setSubFormIndex(String nRow)
	{
		setSubFormData(Integer.parseInt(nRow), "", "");
	}	

	public void setSubFormSize(String size)
	{}

	public void setTopBtnShow(String sTopBtn)
	{
		m_bTopBtnShow = sTopBtn.equals(const_.S1(2257));
	}
	
	public void setTopPos(String value)
	{
		layoutInfo.setPos(1, value);
		setLayout(m_oFormMgr.getScreenType());
	}

	public void setTopPos_uc(String value)
	{
		layoutInfo.setPosUnCal(1, value);
		setLayout(m_oFormMgr.getScreenType());
	}

	// Empty values are ignored; the list scrolls so that row sits at the top edge.
	public void setTopRow(String value)
	{
		if (! (value== null || value.equals("")) )
		{
			m_nTopRowIdx = Integer.valueOf(value);
			m_oBodyList.setSelectionFromTop(m_nTopRowIdx, 0);
		}
	}

	// Clears the body and grid backgrounds; initAfterCreate clears the header and frozen rows
	// later.
	public void setTransMode(String mode)
	{
		m_isTransMode	= mode.equals(const_.S1(2258));

		if (m_isTransMode)
		{
			m_oBodyList.setBackgroundColor(0x00000000);
			setBackgroundColor(0x00000000);
		}
	}
	
	// Recomputes outer sizes and then every row's layout, including header, foot and frozen rows.
	@SuppressLint("NewApi")
	public void setUpdateLayout()
	{
		updateGridLayouts();
		
		if (m_oBodyList != null)
		{
			int nChildCount = m_oBodyList.getChildCount();
			for (int i = 0; i < nChildCount; i++)
			{
				GridLayoutRow row = (GridLayoutRow)m_oBodyList.getChildAt(i);
				if (row != null)
					row.updateLayoutRow();
			}
		}		
		
		if (m_oTop != null)
			m_oTop.updateLayoutRow();
		
		if (footRow != null)
			footRow.updateLayoutRow();

		if (m_oFreezeLayout != null)
		{
			int nChildCount = m_oFreezeLayout.getChildCount();
			for (int i = 0; i < nChildCount; i++)
			{
				GridLayoutRow row = (GridLayoutRow)m_oFreezeLayout.getChildAt(i);
				row.updateLayoutRow();
			}
		}		
	}
	
	// Rows filled from a TR response are always plain data rows.
	public void setUpdateOutputData(GridDataRow rowInfo, int nCurrentRow)
	{
		rowInfo.setMemo(false);
	}

	public void setUpdateRealData(GridDataRow realData)
	{
		// A real-time row carries data only, like a TR row (setUpdateOutputData).
		realData.setMemo(false);
	}

	// Reapplies single or multi-line mode to every attached body row.
	public void setUpdateSingleLine()
	{
		if ( m_oBodyList != null )
		{
			int nItemCount = m_oBodyList.getChildCount();

			for (int i = 0; i < nItemCount; i++)
			{
				GridLayoutRow	row = (GridLayoutRow) m_oBodyList.getChildAt(i);
				setSingleLineLayoutRow(row);
			}
		}
	}

	@Override
	public void setVisible(String value)
	{
		layoutInfo.setVisible(value);
		setLayout(m_oFormMgr.getScreenType());
	}

	// The stored flag is 1 when value equals the constant; the change is pushed to header, foot,
	// attached body rows and frozen rows.
	public void setVisibleCol(int lineIndex, String value)
	{
		int visible = value.equals (const_.S1(2259)) ? 1 : 0;
		m_oInfoCol.setVisible(lineIndex, visible);
		
		if (m_oInfoDefault.isUseTopHeader())
		{
			m_oTop.setVisibleCol(lineIndex, visible);
			m_oTop.invalidate();
		}
		
		if (m_oInfoDefault.isUseFootHeader())
		{
			footRow.setVisibleCol(lineIndex, visible);
			footRow.invalidate();
		}
		
		if (m_oAdapter != null)
		{
			int nChildCount = m_oBodyList.getChildCount();
			for (int i = 0; i < nChildCount; i++)
			{
				GridLayoutRow row = (GridLayoutRow) m_oBodyList.getChildAt(i);
				row.setVisibleCol(lineIndex, visible);
			}
		}
		
		if (m_oFreezeLayout != null)
		{
			int nChildCount = m_oFreezeLayout.getChildCount();
			for (int i = 0; i < nChildCount; i++)
			{
				GridLayoutRow row = (GridLayoutRow) m_oFreezeLayout.getChildAt(i);
				row.setVisibleCol(lineIndex, visible);
			}
		}		
	}

	// rowIndex counts frozen rows first: indexes below the frozen count are ignored, and the rest
	// pick an attached child by position.
	public void setVisibleRow(int rowIndex, boolean hRow)
	{
		int n	= m_oFreezeLayout.getChildCount();
		if (rowIndex < n)
			return;

		// Example: 2 frozen rows and rowIndex 5 pick the child at position 3, the fourth attached
		// view.
		GridLayoutRow	row = (GridLayoutRow) m_oBodyList.getChildAt(rowIndex - n);

		int nColCount	= row.getColumnViews().size();

		// hRow true hides every column of that view.
		for (int j = 0; j < nColCount; j++)
			row.setVisibleCol(j, !hRow ? 1 : 0);

		m_oBodyList.invalidate();
	}

	public void setWidthVal(String value)
	{
		layoutInfo.setPos(2, value);
		setLayout(m_oFormMgr.getScreenType());
	}

	public void setWidthVal_uc(String value)
	{
		layoutInfo.setPosUnCal(2, value);
		setLayout(m_oFormMgr.getScreenType());
	}
	
	// Kept as a separate entry point; it just calls thinNotifyDataSetChanged.
	public void thinNotifyBodyList()
	{
		thinNotifyDataSetChanged();
	}

	// coalesces repeated refresh requests into one delayed notify
	public void thinNotifyDataSetChanged()
	{
		// While this flag is set, later calls are dropped. It is cleared only by
		// refreshRowsRunnable after a notify at scroll state 0 or when it finds the grid detached
		// or hidden, or by the list reporting SCROLL_STATE_IDLE. Any new caller that sets it must be sure one of those paths follows,
		// or refreshes stop.
		if (m_bcalledNotifyDataSetChanged) return;
		m_bcalledNotifyDataSetChanged = true;
		notifyHandler.postDelayed(notifyDataRunnable, 128);
	}

	public void updateCellRealData(GridHeader header, UpdateDataInfo info)
	{
		GridInfoCell cells	= header.getInfoCell();

		int nCellCount = cells.getCellCount();

		for (int i = 0; i < nCellCount; i++)
		{
			GridCell	cell	= cells.getCell(i);
			
			TRInfo	realInfo	= cell.getTRInfoRealImport();
			
			if (realInfo == null)
				continue;
			
			TRInfo.TRBlockField field = realInfo.findIndex(info.nTranIndex, info.nBlockIndex);
			if (field == null)
				continue;
			
			boolean hasField = dataManager.getFieldDataWithDecimalPos(true, 0, field.trIndex, field.blockIndex, field.fieldIndex, cell.getFieldData(), cell.getMaskFixedPoint());
			if (hasField)
				m_oTop.getCellView(cell.getName()).setCaption( cell.getData());
		}
	}
	
	// Resizes header, foot and body to the grid's own layout params; same arithmetic as
	// createLayouts, using the current params.
	public void updateGridLayouts()
	{
		int topOffset = 0;

		ViewGroup.MarginLayoutParams	frameParam = (ViewGroup.MarginLayoutParams) getLayoutParams();
		int width = frameParam.width;
		int height = frameParam.height;
		if (m_oInfoDefault.isUseTopHeader() && (m_oTop != null) )
		{
			int newHeight = m_oInfoCol.getSumHeight(0);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) m_oTop.getLayoutParams();
			params.width = width;
			params.height = newHeight;
			m_oTop.setLayoutParams(params);			
			topOffset = newHeight;
		}
		
		int bottomOffset	= 0;
		
		if ( m_oInfoDefault.isUseFootHeader() && footRow != null )
		{
			int newHeight = m_oInfoCol.getSumHeight(2);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) footRow.getLayoutParams();
			params.width = width;
			params.height = newHeight;
			// The foot stays flush with the bottom whatever the grid height.
			params.topMargin = height - newHeight;
			footRow.setLayoutParams(params);
			
			bottomOffset = newHeight;
		}
		
		if ( m_oBodyList != null )
		{
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) m_oBodyList.getLayoutParams();
			params.width = width;
			// The body fills the space between header and foot.
			params.height = height - (bottomOffset + topOffset);
			params.topMargin = topOffset;
			m_oBodyList.setLayoutParams(params);
		}
	}
	
	
	// Always returns false.
	public boolean updateInputData(UpdateDataInfo info)
	{
		return false;
	}

	// Loads a TR response: header and foot captions first, then up to nCount body rows, either
	// replacing the rows or appending after them.
	public boolean updateOutputData(UpdateDataInfo info)
	{
		// A fresh response resets the scroll target, key index, highlight and the next-page guard.
		m_nTopRowIdx = 0;
		m_oDataMgr.m_arrKeySearch.clear();
		m_oInfoUpdateBC.setHighlightIndex(-1);
		nextDataRequested = false;

		// nReqType 1 appends to the existing rows; anything else replaces them and clears the
		// selection and sub form.
		boolean isContinue = (info.nReqType == 1);
		if (! isContinue)
		{
			int nSavedSelectedIndex = m_nSelectedRow;
			m_nSelectedRow = -1;
			deselectRow(nSavedSelectedIndex);
			setSubFormData(-1, "", "");
		}
		
		int nColumnCount = m_oInfoCol.getColumnCount();
		
		m_oDataMgr.reset(0, isContinue, info.nCount);
		
		if (m_oInfoDefault.isUseTopHeader())
		{
			for (int i = 0; i < nColumnCount; i++)
			{
				GridInfoCell cells = m_oInfoCol.getColumn(i).getTopHeader().getInfoCell();

				int nCellCount = cells.getCellCount();
				
				for (int j = 0; j < nCellCount; j++)
				{
					GridCell cell = cells.getCell(j);
					
					TRInfo	importInfo	= cell.getTRInfoImport();
					
					if (importInfo == null)
						continue;
					
					TRInfo.TRBlockField field = importInfo.findIndex(info.nTranIndex, info.nBlockIndex);
					
					if (field == null)
						continue;
					
					boolean hasField	= dataManager.getFieldDataWithDecimalPos(false, 0, field.trIndex, field.blockIndex, field.fieldIndex, cell.getFieldData(), cell.getMaskFixedPoint());
					
					if (field.fieldIndex == -1)
						hasField = false;
					
					if (hasField)
					{
						m_oTop.getCellView(cell.getName()).procMessage(const_.S1(2260), cell.getData(), cell.getFieldData());
					}
				}
			}
		}

		if (m_oInfoDefault.isUseFootHeader())
		{
			for (int i = 0; i < nColumnCount; i++)
			{
				GridInfoCell cells = m_oInfoCol.getColumn(i).getFootHeader().getInfoCell();

				int nCellCount	= cells.getCellCount();
				
				for (int j = 0; j < nCellCount; j++)
				{
					GridCell cell = cells.getCell(j);
					TRInfo importInfo = cell.getTRInfoImport();
					
					if (importInfo == null)
						continue;
					
					TRInfo.TRBlockField field = importInfo.findIndex(info.nTranIndex, info.nBlockIndex);

					if (field == null)
						continue;
					
					boolean hasField = dataManager.getFieldDataWithDecimalPos(false, 0, field.trIndex, field.blockIndex, field.fieldIndex, cell.getFieldData(), cell.getMaskFixedPoint());
					if (field.fieldIndex == -1)
						hasField = false;
					
					if (hasField)
					{
						footRow.getCellView(cell.getName()).procMessage(
																const_.S1(2261),
																cell.getData(),
																cell.getFieldData());
					}
				}
			}

		}

		int nDataCount = 0;
		boolean hasField = false;
		int nMaxDataCount = m_oInfoDefault.getMaxDataCount();
		int nOldSize = m_oDataMgr.getSize();
		
		int nRow;
		
		if (! isContinue)
			nRow = 0;
		else
			nRow = nOldSize;
		
		int nBodyCount = m_oInfoCol.m_arrBodyCellSearch.size();
		
		while (nDataCount < info.nCount)
		{
			if ((nMaxDataCount > 0) && (nMaxDataCount <= nDataCount))
				break;
			
			GridDataRow	row = m_oDataMgr.getData(nRow);
			
			// Replacing reuses existing row objects where present; appending always builds new
			// rows.
			if (isContinue == false)
			{
				if (row == null)
				{
					row = new GridDataRow(this);
					row.createData();
				}
			}
			else
			{
				row = new GridDataRow(this);
				row.createData();					
			}
			
			for (int i = 0; i < nBodyCount; i++)
			{
				GridCell cell = m_oInfoCol.m_arrBodyCellSearch.get(i);
				GridDataCell dataCell = row.getDataCell(cell);
				// Cells start unchanged, so only cells filled from this response are marked
				// changed.
				dataCell.setChangedData(false);
				TRInfo importInfo = cell.getTRInfoImport();
													
				if (importInfo == null)
					continue;

				TRInfo.TRBlockField field = importInfo.findIndex(info.nTranIndex, info.nBlockIndex);

				if (field == null)
					continue;
					
				if (field.fieldIndex == -1)
					continue;
				
				// A clear request empties cells bound to this TR instead of reading values.
				if (info.bClear)
				{
					dataCell.init();
					dataCell.setChangedData(true);
				}
				else
				{	
					hasField = dataManager.getFieldDataWithDecimalPos(false, nDataCount, field.trIndex, field.blockIndex, field.fieldIndex, cell.getFieldData(), cell.getMaskFixedPoint());
					if (hasField)
					{
						dataCell.setChangedData(true);
						dataCell.setData(cell.getData());
						dataCell.setAttrData(cell.getAttr());
					}
					
					// Control type 2 also reads a sign; type 1 reads name, high, low, close, base
					// and open; type 3 reads the same set without the name.
					if (cell.getControlType() == 2)
					{
						applyFieldToCell(false, 0, cell.getTRInfoImportSign(), info, cell, dataCell, nDataCount);
					}
					else if (cell.getControlType() == 1)
					{
						applyFieldToCell(false, 1, cell.getTRInfoImportName(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 2, cell.getTRInfoImportHigh(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 3, cell.getTRInfoImportLow(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 4, cell.getTRInfoImportClose(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 5, cell.getTRInfoImportBase(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 6, cell.getTRInfoImportOpen(), info, cell, dataCell, nDataCount);
					}
					else if (cell.getControlType() == 3)
					{
						applyFieldToCell(false, 2, cell.getTRInfoImportHigh(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 3, cell.getTRInfoImportLow(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 4, cell.getTRInfoImportClose(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 5, cell.getTRInfoImportBase(), info, cell, dataCell, nDataCount);
						applyFieldToCell(false, 6, cell.getTRInfoImportOpen(), info, cell, dataCell, nDataCount);
					}
				}
			}

			// Computed items run from the last column to the first.
			if (! info.bClear)
			{
				for (int i = nColumnCount - 1; i >= 0; i--)
				{
					GridHeader	header = m_oInfoCol.getColumn(i).getBodyHeader();
					m_oDataMgr.calSelfItemOperator(nDataCount, header, row);
				}
			}

			m_oDataMgr.addTRData(row, nRow, isContinue, info.nCount);
			
			setUpdateOutputData(row, nRow);
			
			nRow++;
			nDataCount++;
		}

		
		setFreezeData();
		// Search keys are rebuilt in a later posted task, after the current batch has finished.
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				getDataMgr().setKeySearchAll();
			}
		});
		
		// Appends, clears and errors keep the scroll position; a fresh load invalidates the list
		// and scrolls back to m_nTopRowIdx, which is 0 here.
		if ((info.bError) || (info.bClear) || isContinue)
		{
			m_oAdapter.notifyDataSetChanged();
		}
		else
		{
			m_oBodyList.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (m_oBodyList != null)
					{
						m_oBodyList.setSelection(m_nTopRowIdx);
					}
				}
			});
			
			m_oAdapter.notifyDataSetInvalidated();
		}
		
		// The empty label appears only when the response and the adapter are both empty.
		if (info.nCount == 0 && m_oAdapter.getCount() == 0)
		{
			if (m_bEmptyMsgShow) m_tvRowEmptyMessage.setVisibility(View.VISIBLE);
		}
		else
		{
			m_tvRowEmptyMessage.setVisibility(View.GONE);
		}
		
		return false;
	}

	// Builds real-time rows from the update and queues them in addRealItems; the merge happens
	// later on the UI thread.
	@Override
	public void updateRealData(UpdateDataInfo info)
	{
		m_isRefresh = false;
		
		// The highlight flags are set here for the data manager, whose use of them is outside this
		// class.
		m_oDataMgr.m_isFirstHighlight = true;
		
		int nColumnCount = m_oInfoCol.getColumnCount();
		
		m_oDataMgr.reset(1, false, info.nCount);

		if (m_oInfoDefault.isUseTopHeader())
			for (int i = 0; i < nColumnCount; i++)
				updateCellRealData(m_oInfoCol.getColumn(i).getTopHeader(), info);

		if (m_oInfoDefault.isUseFootHeader())
			for (int i = 0; i < nColumnCount; i++)
				updateCellRealData(m_oInfoCol.getColumn(i).getFootHeader(), info);

		boolean hasField	= false;		
		int nRealType = m_oInfoUpdateBC.getRealType();
		if (nRealType == 2)
		{
			if (m_oInfoUpdateBC.getRealUpdateType() == 1)
			{
				info.nCount = 1;
			}
		}
		
		// Lines run from last to first, so items are queued in reverse line order, each carrying
		// its line and the total count.
		for (int line = info.nCount - 1; line >= 0; line--)
		{
			GridDataRow row = new GridDataRow(this);
			row.createData();
			
			int nSubColCount = m_oInfoCol.m_arrBodyCellSearch.size();
			
			for (int k = 0; k < nSubColCount; k++)
			{
				GridCell cell = m_oInfoCol.m_arrBodyCellSearch.get(k);
				GridDataCell dataCell = row.getDataCell(cell);
				TRInfo realInfo = cell.getTRInfoRealImport();
				
				if (realInfo != null)
				{
					TRInfo.TRBlockField field = realInfo.findIndex(info.nTranIndex, info.nBlockIndex);
					if (field != null)
					{
						FieldData data = cell.getFieldData();
						// Each cell reads into its own shared FieldData and copies the result into
						// the new row right away.
						boolean bFound = dataManager.getFieldDataWithDecimalPos(true, line, field.trIndex, field.blockIndex, field.fieldIndex, data, cell.getMaskFixedPoint());
						
						if (field.fieldIndex == -1)
							bFound = false;
						
						if (bFound)
						{
							dataCell.setChangedData(true);
							dataCell.setData(cell.getData());
							dataCell.setAttrData(cell.getAttr());
							// Highlighting is decided per TR index by the BC update info.
							m_oDataMgr.m_isHighlightAble = m_oInfoUpdateBC.isUseHighlightBC(field.trIndex);
							hasField = true;
						}
					}
				}

				// The composite types also read their sign, name or price parts from the real
				// descriptors.
				if (cell.getControlType() == 2)
				{
					hasField = applyFieldToCell(true, 0, cell.getTRInfoRealSign(), info, cell, dataCell, line);
				}
				else if (cell.getControlType() == 1)
				{
					applyFieldToCell(true, 1, cell.getTRInfoRealName(), info, cell, dataCell, line);
					applyFieldToCell(true, 2, cell.getTRInfoRealHigh(), info, cell, dataCell, line);
					applyFieldToCell(true, 3, cell.getTRInfoRealLow(), info, cell, dataCell, line);
					hasField = applyFieldToCell(true, 4, cell.getTRInfoRealClose(), info, cell, dataCell, line);
				}
				else if (cell.getControlType() == 3)
				{
					applyFieldToCell(true, 2, cell.getTRInfoRealHigh(), info, cell, dataCell, line);
					applyFieldToCell(true, 3, cell.getTRInfoRealLow(), info, cell, dataCell, line);
					applyFieldToCell(true, 4, cell.getTRInfoRealClose(), info, cell, dataCell, line);
					hasField = applyFieldToCell(true, 6, cell.getTRInfoRealOpen(), info, cell, dataCell, line);
				}
			}

			if (hasField)
			{
				setUpdateRealData(row);
				
				$RealAddItem addItem = new $RealAddItem();
				addItem.gridData	= row;
				addItem.nLine		= line;
				addItem.bNext		= false;
				addItem.nLen		= info.nCount;
				
				// Appends under the same lock the UI thread uses to drain the queue.
				synchronized (this) { addRealItems.add( addItem ); }
			}

		}
		
		
		if ( hasField )
		{
			m_tvRowEmptyMessage.setVisibility(View.GONE);

			if ( hasField )
			{
				// Real type 2 merges through doRealUIUpdated and realUIRunnable; other types merge
				// through the coalesced refresh path.
				if (nRealType == 2)
				{
					setFreezeData();

					this.doRealUIUpdated();
				}
				else
				{
					setFreezeData();
					this.thinNotifyDataSetChanged();
				}					
			}
		}
	}

	// Rebuilds the data manager's search keys after scripts change key cells.
	public void updateSearchKey()
	{
		m_oDataMgr.setKeySearchAll();
	}

	// One queued real-time row with the arguments later passed unchanged to addBCData;
	// updateRealData sets bNext to false.
	public class $RealAddItem
	{
		public GridDataRow gridData	= null;
		public int nLine		= -1;
		public boolean bNext	= false;
		public int nLen		= -1;
	}

	public interface $OnClickLayoutListener
	{
		public void onClickCompleted(Rect rect);
	}

}
