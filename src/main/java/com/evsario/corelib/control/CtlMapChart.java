/*
 * Implements an Android chart view that draws price bars through a BasicBlock. It is configured
 * from TBX XML attributes and script properties, and fed by query results and real-time updates.
 * initWithXMLAttribute sends attributes through reflection maps filled by createFunctionMap,
 * builds the block and the data and object lists, then initChart resets the block. initAfterCreate
 * binds data sources; updateOutputData loads packets; updateRealData merges live ticks into the
 * last bar or appends one; reDrawChart rebuilds indicator blocks; onDraw sizes and paints. Touch
 * handling drives scrolling, a fling thread, pinch zoom, tooltips and older-data requests, sharing
 * chartBlock, periodType and running high/low/volume/amount state.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.control.chart.ChartDraw.BasicBlock;
import com.evsario.corelib.control.chart.ChartDraw.DATAITEM;
import com.evsario.corelib.control.chart.ChartDraw.OBJINDEX;
import com.evsario.corelib.control.chart.Config.ChartChoiceDialog;
import com.evsario.corelib.control.chart.Config.ConfigDefaltSet;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.GlobalStructs;
import com.evsario.corelib.control.chart.KernelCore.Globalutils;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.ConfigUtil;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.midou.lib.__String;

/**
 * Chart绘图类
 *
 */
public class CtlMapChart extends View implements ICtlBase {
    /**
     * Property-name to setter table shared by every instance. It is filled once by
     * createFunctionMap, which must run before any setProperty call; until then every property is
     * silently ignored.
     */
    static Map<String, Method> setterMap = new HashMap();
    /**
     * Property-name to getter table read by invokeGetter. A name missing here makes invokeGetter
     * fail inside its try block and return an empty string.
     */
    static Map<String, Method> getterMap = new HashMap();
    String ctlName;
    /**
     * Holds position and size per screen type. Slot 0 is left, 1 is top, 2 is width and 3 is
     * height, as used by the geometry setters, initChart and getParams.
     */
    LAYOUT layout;
    String[] eventTokens;
    /**
     * Created lazily by getParams and reused afterwards, with only its margins refreshed on later
     * calls.
     */
    ViewGroup.MarginLayoutParams layoutParams;
    //--- 차트 유틸변수
    private double lastDateTime;

    /**
     * Drawing and packet engine. It stays null until a chart element is parsed in
     * initWithXMLAttribute. onDraw and the touch-down path check for null; most other methods
     * dereference it directly.
     */
    private BasicBlock chartBlock;
    /**
     * Bar length set by SetPeriodTime. For minute bars it is multiplied by 60 to get seconds and
     * by 100 to step the stored datetime; for tick bars it is used as is.
     */
    private int periodValue;
    private GlobalEnums.$ENPacketPeriodType periodType = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK;
    /**
     * Size used at the last draw; a mismatch with the current size makes onDraw resize the block.
     * initChart sets both to 0 to force that resize.
     */
    private int lastHeight, lastWidth;
    /**
     * One entry per column element of the data tag. Each entry carries the query and real-time
     * field bindings for date, open, high, low, close, volume and amount.
     */
    private ArrayList<DATAITEM> dataItems;
    private ChartChoiceDialog choiceDialog;

    private final int indexZero = 0;
    private final int indexOne = 1;
    /**
     * Allocates fresh core records when rows are inserted as new packets rather than written over
     * existing ones.
     */
    GlobalStructs coreDataStructs = new GlobalStructs();
    FormManager formManager;
    ControlManager controlManager;
    ConfigDefaltSet configDefault;
    String currentIndicaName = "";
    /**
     * Column positions inside coreData.dValueList for each packet field, resolved once from the
     * packet data type enum. Every read and write of core values goes through these indices.
     */
    int dateColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME);
    int closeColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE);
    int openColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_OPEN);
    int highColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_HIGH);
    int lowColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_LOW);
    int volumeColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VOLUME);
    int amountColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_AMOUNT);
    int valueColIndex = GlobalEnums.ChangeDataIndex(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VALUE);
    //--- update 함수변수
    boolean touchActive = false;
    /**
     * Set once two pointers are seen. It suppresses single-finger scrolling until the gesture ends
     * and blocks the fling on release.
     */
    boolean pinchActive = false;
    /**
     * Reference X for the drag delta. It is reset after each scroll step, so a move event advances
     * at most one bar whatever its distance. A long click also uses it as the tooltip position.
     */
    float touchDownX;
    /**
     * Difference between the current X and the oldest historical X in the last move event. A
     * positive value means the finger moved right, which scrolls toward older bars.
     */
    float flingVelocity = 0.0f;
    /**
     * Set to |flingVelocity|/10 on release and lowered by 2 on each fling loop. Once it is no more
     * than 1, the next loop zeroes the velocity.
     */
    private float flingDecay = 10.0f;
    /**
     * Loop flag for flingRunnable. It is cleared when the velocity reaches zero or when a request
     * for older data is posted.
     */
    boolean flinging = false;
    /**
     * Pointer distance at the last accepted pinch step; 0 means no reference distance yet.
     */
    float pinchDistance = 0;
    private Thread flingThread;

    private boolean useIndex = true;
    private boolean indexChartShown = false;
    private boolean marketRectTouched = false;
    /**
     * Becomes false once a drag exceeds 10 px or a tooltip is active, so a later long click does
     * not show a tooltip. It is restored on up or cancel.
     */
    private boolean clickAllowed = true;
    /**
     * True while a request for older data is pending, so drag and fling do not fire it again. It
     * is set by setContinue and cleared when a fresh query (request type 0) clears the data, or
     * when a first block arrives with request type 1.
     */
    private boolean continueMode = false;

    /**
     * Running high and low of the newest bar. They are reloaded from the last packet after each
     * query and widened by real-time closes.
     */
    private double highPrice = Double.MAX_VALUE;    //최고가
    private double lowPrice = Double.MAX_VALUE;    //최저가
    /**
     * Running volume and amount of the newest bar. They are seeded from the last packet after a
     * query and accumulated by updateRealData in a way that depends on the period.
     */
    private double volumeSum = 0.0f;                //거래량 누적
    private double amountSum = 0.0f;                //거래대금 누적
    /**
     * Cumulative-volume baseline for weekly and monthly real-time increments; 0 means the next
     * tick sets it.
     */
    private double volumeThreshold = 0.0f;
    private double amountThreshold = 0.0f;
    /**
     * When true, the next real-time row is appended as a new bar instead of updating the last one.
     * It is computed after each query and cleared after each append.
     */
    private boolean realDataInsert = false;
    private boolean tickPeriodOne = false;
    private boolean indicaChanged = false;
    /**
     * When true, real-time volume for tick and minute bars replaces the running sum; otherwise
     * each tick's volume is added to it.
     */
    private boolean accrueVolume = false;
    public boolean m_isConfigDisp = false;  // Configuration 다이얼로그 표시여부
    /**
     * When true, reDrawChart adds no indicator objects and the block at index 1 is removed when
     * the property is set.
     */
    private boolean deleteIndicaBlock = false;

    /**
     * Requested number of visible bars. A value of 0 means the first query shows every received
     * row.
     */
    private int viewDataCount = 0;
    /**
     * Lower bound for zoom-in, both as a refusal threshold in OnZoomChange and as the smallest
     * resulting view size.
     */
    private int minDataCount = 10;
    /**
     * Visible-bar cap for non-line charts, recomputed in checkViewCount as 145 or 285 depending on
     * screen type.
     */
    private int maxViewCount = 145;
    /**
     * Number of rows read from a query: the reported count capped at 1024. Before any query it is
     * 1024, which also caps setViewDataCount.
     */
    private int maxPacketCount = 1024;
    /**
     * Identify the previous query. A later block of the same transaction is treated as its
     * continuation and written over existing rows.
     */
    private int lastTranIndex = -1;
    private int lastBlockIndex = -1;
    /**
     * 1 inserts fresh records for each row; 0 writes into records already in the block at mirrored
     * positions.
     */
    private int dataFetchMode = 1;

    private String assetCode = "";

    //---- TBX로 부터 배치되는 속성값
    public ArrayList<OBJINDEX> m_arrChartObjList;       //차트 설정 정보
    public ArrayList<OBJINDEX> m_arrIndicaObjList;      //보조차트 설정 정보

    /**
     * Names of overlay objects drawn on the price block, kept to at most m_nChartMax entries by
     * the loaders. Special names select moving averages or setDrawMaemuldae in reDrawChart.
     */
    public ArrayList<String> m_arrDrawChartName = new ArrayList<String>();
    /**
     * Names of indicators, each drawn in its own block by reDrawChart, kept to at most
     * m_nIndicaMax entries by the loaders.
     */
    public ArrayList<String> m_arrDrawIndicaName = new ArrayList<String>();
    public int m_nChartMax = 2;    //차트겹치기 수
    public int m_nIndicaMax = 1;   //보조차트 수

    /**
     * Stores the managers, creates the layout and config defaults, and seeds each draw list with
     * one default name. It then requests a hardware layer and installs the long-click and touch
     * listeners.
     */
    public CtlMapChart(Context context, FormManager fmgrEventHandler, ControlManager ui) {
        super(context);
        formManager = fmgrEventHandler;
        controlManager = ui;
        layout = new LAYOUT(formManager);
        configDefault = new ConfigDefaltSet();
        m_arrDrawChartName.add(const_.S1(2718));
        m_arrDrawIndicaName.add(const_.S1(2719));
        // Hardware 가속지원을 위하여 설정
        Util.getIMainView().setViewLayerType(this, View.LAYER_TYPE_HARDWARE);
        // A long press shows the tooltip at the touch-down X, but only when the block exists and
        // the gesture has not been marked as a drag.
        setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (chartBlock != null && clickAllowed ){
                    chartBlock.SetToolTip(true);
                    chartBlock.SetClickPos((int) touchDownX);
                    invalidate();
                }
                return true;
            }
        });
        // The move branch returns true, so the view's own touch handling does not see moves. Down
        // and up fall through to return false, letting the view start and end long-press
        // detection.
        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // UI Touch 관련변수 얻기
                    if (chartBlock == null) return true;
                    // A new gesture resets drag, pinch and fling state. Setting flinging to false
                    // also ends any running fling loop at its next check.
                    touchActive = true;
                    pinchActive = false;
                    touchDownX = event.getX();
                    flingVelocity = 0;
                    flinging = false;
                    // Recorded so that the index chart is removed on release only when both the
                    // press and the release land in the market area.
                    marketRectTouched = isMarketRect((int)event.getX(), (int)event.getY());
                    if (chartBlock.isToolTip()) {
                        chartBlock.SetToolTip(false);
                    }
                    // Pinch zooming 관련
                    if (event.getPointerCount() > 1) {
                        // Euclidean distance between pointers 0 and 1 becomes the pinch reference.
                        // A pinch that starts later is picked up in the move branch while
                        // pinchDistance is still 0.
                        float x = event.getX(1)-event.getX(0);
                        float y = event.getY(1)-event.getY(0);
                        pinchDistance = (float)Math.sqrt(x*x + y*y);
                        pinchActive = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if( touchActive ) {
                        float dx = event.getX() - touchDownX;

                        // More than 10 px of horizontal travel, or an active tooltip, marks the
                        // gesture as a drag.
                        if ( 10.0f < Math.abs(dx) || chartBlock.isToolTip()){
                            clickAllowed = false;
                        }

                        // With one finger: an active tooltip follows the finger, a finished pinch
                        // leaves the chart still until release, and otherwise the chart scrolls.
                        if (event.getPointerCount() == 1) {
                            if (pinchActive || chartBlock.isToolTip()){
                                if (chartBlock.isToolTip()){
                                    chartBlock.SetClickPos((int) event.getX());
                                    invalidate();
                                }
                            } else {
                                //--- 차트 스크롤
                                if (dx < 0) {				// 우 -> 좌
                                    // Finger moving left shows newer data (start index + 1);
                                    // finger moving right shows older data.
                                    OnForceHScroll(true, true);
                                } else if (dx > 0) {		// 좌 -> 우
                                    OnForceHScroll(false, true );
                                }
                                touchDownX = event.getX();
                                //--- Fling 관련 속도 얻기
                                if( event.getHistorySize() > 0 ) {
                                    // The velocity covers only the samples batched into this
                                    // event, so a pause before lifting leaves a small value.
                                    flingVelocity = event.getX() - event.getHistoricalX(0);
                                } else {
                                    flingVelocity = 0;
                                }

                                // Dragging right by more than 3 px while already at the oldest bar
                                // posts a request for older data on the UI thread.
                                if ( dx > 3.0f ) {
                                    if ( chartBlock.GetStartIndex() <= 0 ) {
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // continueMode is set before the checks below, so it
                                                // stays set even when one of them returns early.
                                                if (formManager == null || continueMode == true) return;
                                                continueMode = true;

                                                int xt = 1;
                                                // Datetime of packet index 0, the oldest loaded bar.
                                                double s_Dt = chartBlock.GetPacket().GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, 0);
                                                if (Globalutils.GetDate(s_Dt) == 0) return;
                                                // Only daily and weekly charts request older data;
                                                // every other period returns here.
                                                if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY ||
                                                        periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY) {
                                                    if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY)
                                                        xt = 7;
                                                } else {
                                                    return;
                                                }
                                                // Steps one unit back for daily and 7 for weekly,
                                                // then wraps the converted year-month-day integer
                                                // between two constant strings to form the event
                                                // argument.
                                                s_Dt = s_Dt - xt;
                                                String effString = const_.S1(2713);
                                                effString += Integer.toString(Globalutils.GetYearMonthDay(s_Dt));
                                                effString += const_.S1(2714);
                                                // The event goes to the form under this control's
                                                // full event name, and the form is expected to issue
                                                // the continuation query.
                                                formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(2715), const_.S1(2716), effString);
                                            }
                                        });
                                    }
                                }
                            }
                        } else if (event.getPointerCount() > 1) {
                            // Distance between the two pointers in this move event.
                            float x = event.getX(1) - event.getX(0);
                            float y = event.getY(1) - event.getY(0);
                            float pd = (float) Math.sqrt(x * x + y * y);

                            // A distance that shrinks by more than 5 px zooms out (more bars); one
                            // that grows by more than 5 px zooms in. Smaller changes leave the
                            // zoom alone.
                            if (pinchDistance - pd > 5) {
                                OnZoomChange(GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_OUT, 0, -1, true);
                            } else if (pinchDistance - pd < -5) {
                                OnZoomChange(GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_IN, 0, -1, true);
                            }

                            // The reference is only replaced when the pointers are more than 10 px
                            // apart. A first valid distance also marks the gesture as a pinch.
                            if (pd > 10) {
                                if (pinchDistance == 0) {
                                    pinchActive = true;
                                }
                                pinchDistance = pd;
                            }
                        }
                    }
                    return true;
                } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    //--- 지표차트 제거
                    if( marketRectTouched && isMarketRect((int)event.getX(), (int)event.getY())
                            && useIndex && (indexChartShown || ((periodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY)
                            && (periodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY)
                            && (periodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY))) && indexChartShown ) {
                        // Because the last conjunct repeats indexChartShown, the removal needs the
                        // index chart to be shown, useIndex to be on, and both press and release
                        // to hit the market area.
                        chartBlock.DelFMChartObj(const_.S1(2717), true);
                        indexChartShown = false;
                    }

                    //--- flick (눌리운 상태에서 Touch Up)
                    if ( touchActive && !pinchActive ) {
                        // For example, a release velocity of 60 gives a decay of 6. A velocity
                        // below 10 gives a decay under 1, so the fling stops before scrolling.
                        flingDecay = Math.abs(flingVelocity)/10;
                        // Each release starts a new thread running flingRunnable.
                        flingThread = new Thread(flingRunnable);
                        flingThread.start();
                    }
                    clickAllowed = true;
                    touchActive = false;
                    pinchDistance = 0.0f;
                    pinchActive = false;
                }
                return false;
            }
        });
    }

    @Override
    public void setCaption(String caption) {}
    @Override
    public String getCaption() {return null;}

    public String getDisplayCaption() {
        return null;
    }

    public View getView() {return null;}

    @Override
    public String getCtlName() {
        return ctlName;
    }

    @Override
    public String getControlType() {
        return const_.S1(2751);
    }

    @Override
    public int getControlID() {
        // The same id 13 is used when the script metadata is registered in createFunctionMap.
        return 13;
    }

    /**
     * These ICtlBase geometry getters return 0; real positions live in layout and are exposed
     * through the _uc getters and getParams.
     */
    @Override
    public int getTopPos() { return 0; }
    @Override
    public int getLeftPos() {
        return 0;
    }

    @Override
    public int getWidthVal() {
        return 0;
    }

    @Override
    public int getHeightVal() {
        return 0;
    }

    public FormManager getFormManager() {
        return formManager;
    }

    @Override
    public String procMessage(String msg, String param, Object obj) {
        return null;
    }

    public void onChangeParentSize(int ow, int oh, int nw, int nh) {
        // Recomputes the rectangle from the new parent size only when auto-resize is enabled; the
        // old size is not used.
        if (!layout.isAutoResize())
            return;
        layout.setAutoResizeRect(this, formManager.getScreenType(), nw, nh);
    }

    public void onChangeScreenSize(Point o, Point n, boolean flag) {
        // When flag is set, the old screen size goes in slot 0 and the new one in slot 1 before
        // the layout is recomputed. The view is redrawn in both cases.
        if (flag) {
            layout.setScreenResizeRect(0, o);
            layout.setScreenResizeRect(1, n);
            layout.changeLayout(this, formManager.getScreenType());
        }
        invalidate();
    }

    /**
     * Uncalculated position for slot 1 (top); slots 0, 2 and 3 follow below for left, width and
     * height.
     */
    public float getTopPos_uc() {
        return layout.getPosUnCal(1);
    }
    public float getLeftPos_uc() {
        return layout.getPosUnCal(0);
    }
    public float getWidthVal_uc() {
        return layout.getPosUnCal(2);
    }
    public float getHeightVal_uc() {
        return layout.getPosUnCal(3);
    }

    @Override
    public void setProperty(String prop, String val) {
        if (prop != null)
            invokeSetter(prop, val);
    }

    @Override
    public String getProperty(String prop) {
        return invokeGetter(prop);
    }

    /**
     * Root attributes are applied before any chart element creates chartBlock, so setters that
     * need the block fail there and are only printed. The chart element's own attributes are
     * applied after the block exists. Data, chart-object and indicator-object children each
     * rebuild their list, and initChart runs last.
     */
    public boolean initWithXMLAttribute(final TBXML tbxml, TBXML.TBXMLElement firstEle) {
        // Control속성과 속성배치자료분해
        for (TBXML.TBXMLAttribute at = firstEle.firstAttribute; at != null; at = at.next) {
            initProperty(tbxml.attributeName(at), tbxml.attributeValue(at));
        }

        // Chart속성, 해석대상속성, 지표차트속성배치
        for (TBXML.TBXMLElement ele = firstEle.firstChild; ele != null; ele = ele.nextSibling) {
            String tag = tbxml.elementName(ele);
            if (tag.equals(const_.S1(2754))) {
                // Each chart element creates a new block, replacing any earlier one along with its
                // settings.
                chartBlock = new BasicBlock(getContext());
                // Chart요소속성값배치
                for (TBXML.TBXMLAttribute ac = ele.firstAttribute; ac != null; ac = ac.next) {
                    String Name = tbxml.attributeName(ac);
                    String Value = tbxml.attributeValue(ac);
                    initProperty(Name, Value);
                }
            } else if (tag.equals(const_.S1(2755))) {
                // A repeated data element discards the earlier column list rather than merging
                // with it.
                if (dataItems != null) {
                    dataItems.clear();
                    dataItems = null;
                }
                dataItems = new ArrayList<DATAITEM>();

                // Chart요소아래에 date, open 등의 항목속성값을 각각 배치
                for (TBXML.TBXMLElement col = ele.firstChild; col != null; col = col.nextSibling) {
                    TBXML.TBXMLAttribute ac = col.firstAttribute;
                    DATAITEM dataitem = new DATAITEM();
                    while (ac != null) {
                        String Name = tbxml.attributeName(ac);
                        String Value = tbxml.attributeValue(ac);
                        dataitem.setImportData(Name, Value);
                        ac = ac.next;
                    }
                    // A column with open, high and low bindings is drawn as candles; one missing
                    // any of them is drawn as a line.
                    dataitem.m_KindType = (dataitem.m_oImportOpen != null && dataitem.m_oImportHigh != null && dataitem.m_oImportLow != null) ? GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_CANDLE : GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_LINE;
                    dataItems.add(dataitem);
                }
            } else if (tag.equals(const_.S1(2756))) {
                //차트Object정보를 설정

                // TBXMLElement의 속성값 가져오기
                for (TBXML.TBXMLAttribute ac = ele.firstAttribute; ac != null; ac = ac.next) {
                    String Name = tbxml.attributeName(ac);
                    String Value = tbxml.attributeValue(ac);
                    initProperty(Name, Value);
                }
                // A repeated chart-object element replaces the earlier list.
                if (m_arrChartObjList != null) {
                    m_arrChartObjList.clear();
                    m_arrChartObjList = null;
                }
                m_arrChartObjList = new ArrayList<OBJINDEX>();

                for (TBXML.TBXMLElement col = ele.firstChild; col != null; col = col.nextSibling) {
                    TBXML.TBXMLAttribute ac = col.firstAttribute;
                    OBJINDEX objindex = new OBJINDEX();
                    while (ac != null) {
                        String Name = tbxml.attributeName(ac);
                        String Value = tbxml.attributeValue(ac);

                        // Attribute names are compared without regard to case, and unknown names
                        // are skipped. The import attribute is parsed into a TRInfo binding that
                        // is later connected and queried.
                        if (Name.equalsIgnoreCase(const_.S1(2757)) == true) {
                            objindex.m_sName = Value;
                        } else if (Name.equalsIgnoreCase(const_.S1(2758)) == true) {
                            objindex.m_sDisp = Value;
                        } else if (Name.equalsIgnoreCase(const_.S1(2759)) == true) {
                            objindex.m_oImportData = new TRInfo(Value, false);
                        } else if (Name.equalsIgnoreCase(const_.S1(2760)) == true) {
                            objindex.m_sData = Value;
                        } else if (Name.equalsIgnoreCase(const_.S1(2761)) == true) {
                            objindex.m_sColor = Value;
                        }
                        ac = ac.next;
                    }
                    m_arrChartObjList.add(objindex);
                    // Every parsed object is also registered with the config defaults.
                    configDefault.setConfigData(objindex);
                }
            } else if (tag.equals(const_.S1(2762))) {
                //지표차트Object정보를 설정
                if (m_arrIndicaObjList != null) {
                    m_arrIndicaObjList.clear();
                    m_arrIndicaObjList = null;
                }
                m_arrIndicaObjList = new ArrayList<OBJINDEX>();

                // 우선 TBXMLElement의 속성값을 가져온다.
                TBXML.TBXMLAttribute attribute = ele.firstAttribute;

                while (attribute != null) {
                    String elementName = tbxml.attributeName(attribute);
                    String elementValue = tbxml.attributeValue(attribute);
                    initProperty(elementName, elementValue);
                    attribute = attribute.next;
                }
                // 지표차트 하위에 date, open 등의 항목속성값을 각각 배치
                for (TBXML.TBXMLElement col = ele.firstChild; col != null; col = col.nextSibling) {
                    TBXML.TBXMLAttribute ac = col.firstAttribute;
                    OBJINDEX objindex = new OBJINDEX();

                    while (ac != null) {
                        String Name = tbxml.attributeName(ac);
                        String Value = tbxml.attributeValue(ac);
                        // Same attribute handling as for chart objects, using this element's own
                        // name constants.
                        if (Name.equalsIgnoreCase(const_.S1(2763)) == true) {
                            objindex.m_sName = Value;
                        } else if (Name.equalsIgnoreCase(const_.S1(2764)) == true) {
                            objindex.m_sDisp = Value;
                        } else if (Name.equalsIgnoreCase(const_.S1(2765)) == true) {
                            objindex.m_oImportData = new TRInfo(Value, false);
                        } else if (Name.equalsIgnoreCase(const_.S1(2766)) == true) {
                            objindex.m_sData = Value;
                        } else if (Name.equalsIgnoreCase(const_.S1(2767)) == true) {
                            objindex.m_sColor = Value;
                        }
                        ac = ac.next;
                    }
                    m_arrIndicaObjList.add(objindex);
                    configDefault.setConfigData(objindex);
                }
            }
        }
        // Resets the block once all XML children have been read.
        initChart();
        return true;
    }

    public void initProperty(String key, String val) {
        // A null key is dropped before it reaches setProperty.
        if( key != null ) {
            setProperty(key, val);
        }
    }

    @Override
    public void changeLayoutMode(int mode) {
        setLayout(mode);
    }

    // 파라메터로 전달되는 화면유형에 따라 Layout크기변화를 반영
    public void setLayout(int sctype) {
        // Recomputes position and size for the given screen type.
        layout.changeLayout(this, sctype);
    }

    // 해제할때 호출되고 여기에서 직접구현안함
    public void destroyBefore() {
    }

    public void destroy() {
    }

    // TR 조회자료를 차트에 반영한다.
    public boolean updateOutputData(UpdateDataInfo info) {
        // An empty result leaves the chart untouched.
        if (info.nCount <= 0)	return true;
        double time_s = 0;

        // One buffer is reused for every field read below.
        FieldData data = new FieldData();

        //--- Core data message
        DataManager dataManager = formManager.getDataManager();
        //--- 차트는 연속조회가 가능해야한다.
        //--- nBlockIndex값이 증가하면서 조회한다.
        if (lastTranIndex == info.nTranIndex && lastBlockIndex < info.nBlockIndex) {
            // Same transaction with a higher block index: a later block of the same query, so its
            // rows are written over the records already created.
            dataFetchMode = 0;
            lastBlockIndex = info.nBlockIndex;
        } else {
            //--- 새로운 모드면 Data를 Clear해야한다.
            if (info.nReqType == 0) {
                // Request type 0 starts from an empty block and ends any pending continuation.
                chartBlock.ClearAllBlockData();
                continueMode = false;
            }

            lastTranIndex = info.nTranIndex;
            lastBlockIndex = info.nBlockIndex;
            dataFetchMode = 1;

            //--- 받은 Data의 최대길이를 구한다.
            maxPacketCount = Math.min(info.nCount, 1024);

            // Fixes the visible size before rows are loaded; for example, nCount 2000 gives
            // maxPacketCount 1024. When viewDataCount is 0, the whole packet is shown: 300 rows
            // give a view of 300. When the requested count meets or exceeds the packet size, the
            // view is cut to the packet size, and viewDataCount keeps the larger block view size.
            if (viewDataCount >= maxPacketCount) {
                if (chartBlock.GetPacketViewSize() > maxPacketCount) {
                    viewDataCount = chartBlock.GetPacketViewSize();
                }
                chartBlock.SetPacketViewSize(maxPacketCount);
            } else {
                if (viewDataCount == 0) {
                    chartBlock.SetPacketViewSize(maxPacketCount);
                    viewDataCount = maxPacketCount;
                } else {
                    chartBlock.SetPacketViewSize(viewDataCount);
                }
            }
        }
        boolean insert = false;
        // Each column definition is read for every row; j is the row number in the received data.
        for (int i = 0; i < dataItems.size(); i++) { // TBX import 각 영역
            DATAITEM dataitem = dataItems.get(i);
            for (int j = 0; j < maxPacketCount; j++) {
                GlobalStructs.$ST_PACKET_COREDATA coreData;
                // Fresh mode allocates a record per row. Continuation mode reuses the record at
                // maxPacketCount - j - 1, the slot where row j lands after repeated inserts at
                // position 0, so row 0 ends at the highest index.
                if (dataFetchMode == 1) {
                    coreData = coreDataStructs.AllocPacketCoreData();
                } else {
                    coreData = chartBlock.getPacketCoreData(maxPacketCount - j - 1);
                }

                // A field is read only when its binding resolves for this transaction and block
                // and DataManager returns data. The trimmed string is parsed to a double.
                if (dataitem.m_oImportDate != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oImportDate.findIndex(info.nTranIndex, info.nBlockIndex);

                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[dateColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oImportOpen != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oImportOpen.findIndex(info.nTranIndex, info.nBlockIndex);

                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[openColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oImportHigh != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oImportHigh.findIndex(info.nTranIndex, info.nBlockIndex);

                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[highColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oImportLow != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oImportLow.findIndex(info.nTranIndex, info.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[lowColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oImportClose != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oImportClose.findIndex(info.nTranIndex, info.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[closeColIndex] = __String.todouble(data.strData.trim());
                            // Reading a close also sets the block's price kind from the column
                            // (candle or line).
                            chartBlock.SetObjPriceType(dataitem.m_KindType);
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oImportVolume != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oImportVolume.findIndex(info.nTranIndex, info.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[volumeColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oImportAmount != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oImportAmount.findIndex(info.nTranIndex, info.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[amountColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                // A row is stored only if at least one field was read. The flag is reset per row;
                // a record allocated for a row with no fields is dropped.
                if (insert == true) {
                    if (dataFetchMode == 1) {
                        chartBlock.InsertPacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, 0, coreData);
                    } else {
                        chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, coreData, maxPacketCount - j - 1);
                    }
                    insert = false;
                }
            }
        }

        // Indicator values go into the VALUE column of the price packets, at the same mirrored
        // index as the core rows.
        for (int i = 0; i < m_arrIndicaObjList.size(); i++) { // TBX import 각 영역
            OBJINDEX objindex = m_arrIndicaObjList.get(i);
            if (objindex.m_oImportData != null) {
                double Value;
                for (int j = 0; j < maxPacketCount; j++) {
                    TRInfo.TRBlockField trInfo = objindex.m_oImportData.findIndex(info.nTranIndex, info.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(false, j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            Value = __String.todouble(data.strData.trim());
                            chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VALUE, Value, maxPacketCount - j - 1);
                        }
                    }
                }
            }
        }

        if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK || periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE) {
            // Intraday periods derive lastDateTime from the time-of-day part of the datetime, its
            // last six digits; for example, a value ending in 093000 gives 93000 before conversion
            // to seconds.
            time_s = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME);
            if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE) {
                // For minute bars, if the last two bars are closer than periodValue × 100 apart,
                // the last bar's datetime is pushed forward by that step; periodValue 5 gives a
                // step of 500. lastDateTime is then taken from the previous bar.
                double current = time_s;
                time_s = chartBlock.getLastPrevPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME);
                if ((periodValue * 100) > current - time_s) {
                    chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, current + (double) (periodValue * 100));
                }
            }
            lastDateTime = (int) (time_s % 1000000);
            lastDateTime = Globalutils.GetTimeToSec((int) lastDateTime);
        } else {
            // Daily and longer periods keep the raw datetime of the last bar.
            lastDateTime = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME);
            time_s = lastDateTime;
        }

        // Decides from the period and last bar time whether the next real-time row starts a new
        // bar.
        realDataInsert = Globalutils.isRealDataInsert(periodType, time_s);

        // Running sums and extremes restart from the newest bar so real-time merges continue from
        // it.
        volumeSum = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VOLUME);
        amountSum = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_AMOUNT);
        highPrice = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_HIGH);
        lowPrice  = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_LOW);

        //---------------------------------------------------------
        if (info.nReqType == 1 && dataFetchMode == 1) {
            // A fresh first block with request type 1 resizes the packet store and ends the
            // continuation. Any other request type applies the period and reinitialises the packet
            // size. Type 1 continuation blocks do neither.
            chartBlock.RePacketSize(maxPacketCount);
            continueMode = false;
        } else if (info.nReqType != 1) {
            //--- 조회주기 설정
            chartBlock.SetPacketPeriodType(periodType);
            InitPacketSize();
        }

        if (indicaChanged) {
            indicaChanged = false;
        }

        //--- 지표차트 존재하면 제거
        if (indexChartShown &&
                ((periodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY) &&
                        (periodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY) &&
                        (periodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY))) {
            // Intraday periods drop the index chart object when it is shown.
            chartBlock.DelFMChartObj(const_.S1(2788), true);
        }
        // Rebuilds all blocks for the new data and requests a redraw.
        reDrawChart(true);
        return true;
    }

    public void InitPacketSize() {
        // Lets the block recompute its packet sizing after data changes.
        chartBlock.InitPacketSize();
        if ((chartBlock.GetMarketCategory() == GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_STOCK) && !"".equals("") && useIndex) {
            String baseMarketName = ItemMaster.getMarketTypeText("");
            chartBlock.SetBaseMarketName(baseMarketName);
        }
    }

    public void reloaded() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until an XML chart element has created the block.
        if (chartBlock == null) return;

        // The block paints onto the canvas it is given, so the canvas is handed over on every
        // frame.
        chartBlock.SetMemDibDC(canvas);
        int h = getHeight();
        int w = getWidth();

        // Caps the visible range before layout so the bar width is computed for the capped count.
        checkViewCount();

        // Chart의 위치정보 구성
        if ( chartBlock.GetBlockRegion().Width() <= 0 || chartBlock.GetBlockRegion().Height() <= 0
                || lastHeight != h || lastWidth != w ) {
            // Resizes when the block region is empty or the view size changed since the last
            // frame.
            chartBlock.ResizeBasicBlock(new GlobalRect(0, 0, w, h), 1);
        }

        // 차트 그리기
        chartBlock.DrawBasicBlock(GlobalEnums.$ENDataParsingType.GE_DATA_PARSING_QUERY);
        // Remembered only after drawing, so the next frame skips the resize unless the size
        // changes again.
        lastHeight = h;
        lastWidth = w;
    }

    // TBX-->Chart차트정보에 대한 입력자료에 존재하는 항목을 연결시키기
    public void connectDataInfo() {
        //--- 시세
        DataManager dataManager = formManager.getDataManager();
        for (int i = 0; i < dataItems.size(); i++) {
            DATAITEM dataitem = dataItems.get(i);

            if (dataitem.m_oImportDate != null) {
                dataitem.m_oImportDate.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oImportOpen != null) {
                dataitem.m_oImportOpen.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oImportHigh != null) {
                dataitem.m_oImportHigh.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oImportLow != null) {
                dataitem.m_oImportLow.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oImportClose != null) {
                dataitem.m_oImportClose.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oImportVolume != null) {
                dataitem.m_oImportVolume.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oImportAmount != null) {
                dataitem.m_oImportAmount.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oRealImportDate != null) {
                dataitem.m_oRealImportDate.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oRealImportOpen != null) {
                dataitem.m_oRealImportOpen.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oRealImportHigh != null) {
                dataitem.m_oRealImportHigh.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oRealImportLow != null) {
                dataitem.m_oRealImportLow.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oRealImportClose != null) {
                dataitem.m_oRealImportClose.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oRealImportVolume != null) {
                dataitem.m_oRealImportVolume.connectDataInfo(dataManager, this);
            }
            if (dataitem.m_oRealImportAmount != null) {
                dataitem.m_oRealImportAmount.connectDataInfo(dataManager, this);
            }
        }

        //--- 지표시세
        for (int i = 0; m_arrIndicaObjList != null && i < m_arrIndicaObjList.size(); i++) {
            OBJINDEX objindex = m_arrIndicaObjList.get(i);
            if (objindex.m_oImportData != null) {
                objindex.m_oImportData.connectDataInfo(dataManager, this);
            }
        }
    }

    // 차트 크기와 블록자료를 초기화한다.
    public void initChart() {
        // Width comes from layout slot 2 and height from slot 3. initSize takes them as height
        // then width and is skipped while either is 0.
        int width = layout.getPos(2);
        int height = layout.getPos(3);
        if (chartBlock != null && height != 0 && width != 0) {
            chartBlock.initSize(height, width);
        }
        // Zeroed so the next onDraw resizes the block.
        lastHeight = 0;
        lastWidth = 0;
        if (chartBlock != null) {
            chartBlock.InitBasicBlock();
        }
        if (chartBlock != null) {
            int indicaMax = m_nIndicaMax;
        }
        if (chartBlock != null) {
            // Leaves the block empty until the first query result.
            chartBlock.ClearAllBlockData();
        }
    }

    // 화면좌표가 차트 안에 있고 일부 자료만 표시중이면 true
    public boolean checkHorzScrollClick(int x, int y) {
        // Coordinates are compared in screen space. The result is true inside the view when the
        // chart shows less than every packet: total 300 with start 0 and end 299 gives false,
        // while start 10 and end 200 gives true.
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (x > location[0] && x < location[0] + getWidth() && y > location[1] && y < location[1] + getHeight()) {
            int total = chartBlock.GetPacketTotSize();
            int startIndex = chartBlock.GetStartIndex();
            int endIndex = chartBlock.GetEndIndex();
            if (total != 0 && endIndex - startIndex != total - 1) {
                return true;
            }
        }
        return false;
    }

    public void checkViewCount() {
        // Line charts are not capped. Other kinds keep the end index and move the start: a view of
        // 200 ending at 299 becomes start 155 with a view of 145 on the small screen type.
        if (chartBlock.m_enPriceKind != GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_LINE) {
            maxViewCount = formManager.getScreenType() == 0 ? 145 : 285;
            if (chartBlock.GetPacketViewSize() > maxViewCount) {
                chartBlock.SetStartIndex(chartBlock.GetEndIndex() - maxViewCount + 1);
                chartBlock.SetPacketViewSize(maxViewCount);
            }
        }
    }

    // 시장구분 영역의 터치는 선택으로 처리하지 않으므로 항상 false를 돌려준다.
    public boolean isMarketRect(int touchX, int touchY) {
        boolean inRect = false;
        try {
            int top = chartBlock.m_rcMarketType.top;
            int left = chartBlock.m_rcMarketType.left;
            int right = chartBlock.m_rcMarketType.right;
            if (left <= touchX && right >= touchX && top <= touchY) {
                int bottom = chartBlock.m_rcMarketType.bottom;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return inRect;
    }

    // Chart의 Market유형에 대한 설정
    public void setMarketCategory(String value) {
        GlobalEnums.$ENMarketCategoryType category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_STOCK;
        // A non-numeric value throws; through setProperty the exception is printed and the
        // category is unchanged. Numbers outside 0–6 apply the stock default.
        switch (Integer.parseInt(value)) {
            case 0:
                category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_STOCK;
                break;
            case 1:
                category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_INDUSTRY;
                // Types 1 and 6 also show prices with two decimal places.
                chartBlock.SetPacketFloatingPoint(2);
                break;
            case 2:
                category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_ELW;
                break;
            case 3:
                category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_FUTURE_DOMESTIC;
                break;
            case 4:
                category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_OPTION_DOMESTIC;
                break;
            case 5:
                category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_ACCRUE;
                // Type 5 replaces the overlay list with a single fixed entry.
                m_arrDrawChartName.clear();
                m_arrDrawChartName.add(const_.S1(2784));
                break;
            case 6:
                category = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_FUND;
                chartBlock.SetPacketFloatingPoint(2);
                break;
        }
        chartBlock.SetMarketCategory(category);
    }

    // 업종 Chart 제거
    public void drawIndexChart(String value) {
        // Any value other than the constant removes the named object, marks the index chart hidden
        // and redraws.
        if (const_.S1(2747).equals(value) == false) {
            chartBlock.DelFMChartObj(const_.S1(2748), true);
            indexChartShown = false;
            reDrawChart(true);
        }
    }

    // Chart를 그릴때 필요한 종목코드에 대한 설정, 대신 Market명도 설정
    public void setAssetCode(String value) {
        // The first part of the split value is the asset code and the second is the market name. A
        // value without the separator throws on index 1, and the market name is then left
        // unchanged.
        String[] splitString = value.split(const_.S1(2773));
        assetCode = splitString[0];
        String marketName = splitString[1];
        chartBlock.SetBaseMarketName(marketName);
    }

    /**
     * @brief Config data 차트부분과 지표 불러오기
     */
    public void LoadConfig() {
        // Reads the stored configuration. When it is empty or equals one of two constant values,
        // the current first overlay and indicator names are joined and saved under another key,
        // and the lists are left as they are.
        String data = ConfigUtil.getString(const_.S1(2722), "");
        if (data.equals("") || data.equals(const_.S1(2723))|| data.equals(const_.S1(2724))) {
            if(m_arrDrawChartName.size()>0){
                String ChartConfg = m_arrDrawChartName.size()==0 ? "" :m_arrDrawChartName.get(0);
                String IndicaConfg = m_arrDrawIndicaName.size()==0 ? "" :m_arrDrawIndicaName.get(0);
                ConfigUtil.setString(const_.S1(2729), ChartConfg+const_.S1(2730)+IndicaConfg);
            }
            return;
        }
        // The stored string is split into an overlay part and an indicator part, and each part is
        // split again. Without the outer separator, Arrays[1] throws before either list is
        // cleared.
        String[] Arrays = data.split(const_.S1(2725));
        String[] ChartString = Arrays[0].split(const_.S1(2726));
        String[] IndicaString = Arrays[1].split(const_.S1(2727));
        if(m_arrDrawChartName!=null){
            m_arrDrawChartName.clear();
        }
        if(m_arrDrawIndicaName!=null){
            m_arrDrawIndicaName.clear();
        }
        // Up to m_nChartMax saved names are kept, each only if it matches the name of a configured
        // chart object; a name matching several objects is added once per match.
        for (int i =0;i< Math.min(ChartString.length, m_nChartMax);i++){
            for (int j =0; m_arrChartObjList !=null&& j< m_arrChartObjList.size();j++){
                OBJINDEX objindex = m_arrChartObjList.get(j);
                if(objindex.m_sName.equals(ChartString[i])){
                    m_arrDrawChartName.add(ChartString[i]);
                }
            }
        }

        // Indicator names go through checkInListIndica, which keeps only names that match a
        // configured indicator.
        for (int i=0; i<Math.min(IndicaString.length, m_nIndicaMax); i++){
            checkInListIndica(IndicaString[i]);
        }

        // An empty result falls back to one default indicator name.
        if(m_arrDrawIndicaName.size()==0){
            m_arrDrawIndicaName.add(const_.S1(2728));
        }

    }

    /**
     *
     * 지표관련-임의지표를 체크
     */
    public void checkInListIndica(String IndicaString){
        // Adds the name when it matches a configured indicator and stops at the first match. Four
        // particular names also set currentIndicaName and indicaChanged. Because both are reset on
        // each call, only the last checked name decides them.
        currentIndicaName = "";
        for (int i =0; m_arrIndicaObjList !=null&& i< m_arrIndicaObjList.size();i++) {
            OBJINDEX objindex = m_arrIndicaObjList.get(i);
            if (objindex.m_sName.equals(IndicaString)) {
                m_arrDrawIndicaName.add(IndicaString);
                if(IndicaString.equals(const_.S1(2738)) || IndicaString.equals(const_.S1(2739))
                        || IndicaString.equals(const_.S1(2740))|| IndicaString.equals(const_.S1(2741)) ){
                    currentIndicaName = IndicaString;
                    indicaChanged = true;
                }
                break;
            }
        }
        if(currentIndicaName.equals("")){
            indicaChanged = false;
        }

    }

    // 모든 ChartObj를 삭제
    public void delChartObjAll() {
        // Clears the moving averages and three further overlay objects by name, and turns off the
        // setDrawMaemuldae drawing.
        delMovingAverage();
        chartBlock.DelFMChartObj(const_.S1(2742), true);
        chartBlock.DelFMChartObj(const_.S1(2743), true);
        chartBlock.DelFMChartObj(const_.S1(2744), true);
        chartBlock.setDrawMaemuldae(false);
    }

    // 이동평균차트 지우기
    public void delMovingAverage() {
        chartBlock.DelFMChartObj(const_.S1(2745), true);
        chartBlock.DelFMChartObj(const_.S1(2746), true);
    }

    // 이동평균차트 그리기
    public void addMovingAverage() {
        // The price moving average is always added; the volume moving average only when the volume
        // indicator name is in the draw list.
        AddFMIndicaObj(GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE, const_.S1(2731), -1, true, false);
        for (int i = 0; i < m_arrDrawIndicaName.size(); i++) {
            if (m_arrDrawIndicaName.get(i).equals(const_.S1(2732))) {
                AddFMIndicaObj(GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME, const_.S1(2733), -1, true, false);
            }
        }
    }

    // [obj][IndicaObj][indica]항목의 defset값배치
    public void setIndicaDefset(String value) {
        // An empty value keeps the current indicator list.
        if ("".equals(value)) return;

        String[] IndicaString = value.split(const_.S1(2782));

        if(m_arrDrawIndicaName!=null) {
            m_arrDrawIndicaName.clear();
        }

        // Keeps at most m_nIndicaMax entries, skipping empty ones.
        for (int i = 0; i<Math.min(IndicaString.length, m_nIndicaMax); i++) {
            if (!"".equals(IndicaString[i]) ){
                checkInListIndica(IndicaString[i]);
            }
        }

        // Falls back to a default name when nothing matched.
        if(m_arrDrawIndicaName.size()==0){
            m_arrDrawIndicaName.add(const_.S1(2783));
        }


    }

    // [obj][ChartObj][chart]항목의 defset값배치
    public void setChartDefset(String value) {
        // The list is cleared before the empty check, so an empty value leaves it empty. With a
        // maximum of 2, three names keep only the first two; names are not checked against the
        // configured objects.
        String[] ChartString = value.split(const_.S1(2774));

        if(m_arrDrawChartName!=null) {
            m_arrDrawChartName.clear();
        }

        if ("".equals(ChartString[0]) )return;
        m_arrDrawChartName.addAll(Arrays.asList(ChartString).subList(0, Math.min(ChartString.length,m_nChartMax)));

    }

    // 그릴 보조지표를 확인하고 차트를 다시 그린다.
    public void changeChart() {
        // Scans the indicator list; when several of the four names appear, the last one becomes
        // currentIndicaName.
        indicaChanged = false;
        for (int i =0; i < m_arrDrawIndicaName.size(); i++) {
            String indicaName = m_arrDrawIndicaName.get(i);
            if(indicaName.equals(const_.S1(2734)) || indicaName.equals(const_.S1(2735))
                    || indicaName.equals(const_.S1(2736))|| indicaName.equals(const_.S1(2737)) ){
                currentIndicaName = indicaName;
                indicaChanged = true;
            }
        }
        reDrawChart(true);
    }

    // 저장된 설정을 다시 읽어 차트를 갱신
    public void reset(String value) {
        // The argument is ignored; stored settings are reloaded and the chart is redrawn from
        // them.
        LoadConfig();
        changeChart();
    }

    /**
     * @brief 차트유형 설정
     */
    public void setChartType(String value) {
        // Any unmatched value leaves the current price kind unchanged.
        if (value.equals(const_.S1(2775))) {
            chartBlock.m_enPriceKind = GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_CANDLE;
        } else if (value.equals(const_.S1(2776))) {
            chartBlock.m_enPriceKind = GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_LINE;
        } else if (value.equals(const_.S1(2777))) {
            chartBlock.m_enPriceKind = GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_USABAR;
        }
    }
    /**
     * @brief 지표차트 사용 여부
     */
    public void setUseIndex(String value) {
        // True only when the value equals the constant; anything else turns the index chart off.
        useIndex = value.equals(const_.S1(2786));
    }
    /**
     * @brief 상승 캔들의 색상
     */
    public void setUpColor(String value) {
        // The color string is converted by Util.makeColor before it reaches the block.
        chartBlock.setUpColor(Util.makeColor(value));
    }
    /**
     * @brief 하락 캔들의 색상
     */
    public void setDownColor(String value) {
        chartBlock.setDnColor(Util.makeColor(value));
    }
    /**
     * @brief 표시 최소 자료수
     */
    public void setMinDataCount(String value) {
        // A non-numeric value throws and leaves the previous minimum.
        minDataCount = Integer.parseInt(value);
    }

    /**
     * @brief 표시 자료수 초기값
     */
    public void initViewDataCount(String value) {
        // Sets the view size without any cap, unlike setViewDataCount.
        viewDataCount = Integer.parseInt(value);
        chartBlock.SetPacketViewSize(viewDataCount);
    }
    /**
     * @brief 표시 자료수 (수신 최대 자료수 이하)
     */
    public void setViewDataCount(String value) {
        // Capped at maxPacketCount, which is 1024 before the first query and the received row
        // count (at most 1024) after it.
        viewDataCount = Integer.parseInt(value);
        viewDataCount = Math.min(viewDataCount, maxPacketCount);
        chartBlock.SetPacketViewSize(viewDataCount);
    }
    /**
     * @brief 누적 차트 이름 목록
     */
    public void setAccrueName(String value) {
        // An empty value leaves the block's existing names.
        if (!value.equals("")) {
            String[] splits =  value.split(const_.S1(2772));
            chartBlock.m_arrAccrueName = splits;
        }
    }

    /**
     * @brief 보조차트 블록 삭제 여부
     */
    public void setDeleteIndicaBlock(String value) {
        // When enabled, the block at index 1 is removed at once and reDrawChart stops adding
        // indicator blocks.
        deleteIndicaBlock = const_.S1(2780).equals(value);
        {
            if (deleteIndicaBlock == true) {
                chartBlock.DeleteObjAt(1); //Indica Chart Delete
            }
        }
    }

    /**
     * @brief 차트겹치기 수
     */
    public void setOverLapCnt(String value) {
        // Caps how many overlay names the loaders keep; lists already loaded are not trimmed.
        m_nChartMax = Integer.parseInt(value);
    }

    /**
     * @brief 실시간 거래량을 누적값으로 받는지 여부
     */
    public void IsAccrueVolume(String value) {
        // Selects between replacing and adding real-time volume for tick and minute bars.
        accrueVolume = const_.S1(2720).equals(value);
    }

    /**
     * @brief 기준선차트 여부
     */
    public void IsStandardLine(String value) {
        boolean isStandard = const_.S1(2721).equals(value);
        // Passed straight to the block; the stored value comes from setStandardValue.
        chartBlock.setStandardLine(isStandard);
    }

    /**
     * @brief 기준값 설정
     */
    public void setStandardValue(String value) {
        chartBlock.set_StandardValue(value);
    }

    /**
     * @brief 최고가/최저가를 차트에 표시할것인가
     */
    public void setUseHighLowDisp(String value) {
        // True only when the value equals the constant.
        chartBlock.SetShowMaxMin(value.equals(const_.S1(2785)));
    }

    /**
     * @brief 블록에 있는 데이터를 재조회 없이 삭제
     */
    public void setDataClear(String value) {
        // Only the matching value clears the block. No query is issued, so the chart stays empty
        // until the next result.
        if (const_.S1(2779).equals(value)) {
            //--- 데이터를 삭제한다. (재조회 없이)
            chartBlock.ClearAllBlockData();
            invalidate();
        }
    }

    /**
     * @brief 툴팁 사용 여부
     */
    public void setUseToolTip(String value) {
        chartBlock.SetUseToolTip(value.equals(const_.S1(2787)));
    }
    /**
     * @brief 연속조회 상태 설정
     */
    public void setContinue(String value) {
        // Setting continue mode blocks the older-data request that drag and fling would otherwise
        // fire.
        continueMode = const_.S1(2778).equals(value);
    }

    /**
     * @brief 차트 기본주기 설정 (0-일, 1-주, 2-월, 3-년, 4-틱, 5-분)
     */
    public void SetPacketPeriodType(String value) {
        GlobalEnums.$ENPacketPeriodType periodtype = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY;
        // Unknown numbers return without changing the period. The block receives the new period
        // only in the next query with a request type other than 1.
        switch (Integer.parseInt(value)) {
            case 0 :
                periodtype = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY;
                break;
            case 1 :
                periodtype = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY;
                break;
            case 2 :
                periodtype = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY;
                break;
            case 3 :
                periodtype = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY;
                break;
            case 4 :
                periodtype = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK;
                break;
            case 5 :
                periodtype = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE;
                break;
            default:
                return;
        }
        //--- 차트의 조회주기를 설정한다.
        periodType = periodtype;
    }
    /**
     * @brief 틱/분 주기값 설정
     */
    public void SetPeriodTime(String value) {
        // Uses the current periodType, so the period type property must be applied before the
        // period property.
        periodValue = Integer.parseInt(value);
        SetPacketFreqValues(periodType, periodValue);

        if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK && periodValue == 1) {
            tickPeriodOne = true;
        } else {
            tickPeriodOne = false;
        }
    }
    /**
     * @brief 주기별 빈도값 설정
     */
    public void SetPacketFreqValues(GlobalEnums.$ENPacketPeriodType enPeriodType, int period) {
        // Passes the period length to the block for the given period type.
        chartBlock.SetPacketFreqValues(enPeriodType, period);
    }
    public int GetPacketFreqValues(GlobalEnums.$ENPacketPeriodType enPeriodType) {
        return chartBlock.GetPacketFreqValues(enPeriodType);
    }

    /**
     * @brief 같은 이름의 차트 객체가 있으면 삭제한다.
     */
    public void AddFMIndicaObj(GlobalEnums.$ENObjectYScaleType ysType, String ObjName, int qryCnt, boolean bMerge, boolean isLast) {
        // The new object is added with a query count of -1 and the merge flag set, whatever was
        // passed in. The view is invalidated only when bMerge is true.
        Object basicobj = chartBlock.FindFmChartObj(ObjName);
        if (basicobj != null) {
            chartBlock.DelFMChartObj(ObjName, true);
            if( bMerge == true ) {
                invalidate();
            }
        }
        // The object is added (and calculated over the loaded packets) in the block its Y scale
        // picks; earlier indicator blocks are kept.
        chartBlock.AddFMIndicaObj(ysType, ObjName, -1, true);

        if ( bMerge == true) invalidate();
    }

    /**
     * @brief 보조차트 표시 개수
     */
    public void setIndicaShowCount(String value) {
        // Caps how many indicator names the loaders keep.
        m_nIndicaMax = Integer.parseInt(value);

    }

    public boolean updateInputData(UpdateDataInfo child) {
        // Input data updates are not handled.
        return false;
    }

    // 표시 자료수와 시작/끝 인덱스를 확대/축소 유형에 맞게 조정한다.
    private void applyZoomRange(GlobalEnums.$ENZoomEventType event, int viewCount, int amount, int origin) {
        // With no packets, nothing changes.
        int total = chartBlock.GetPacketTotSize();
        if (total <= 0) return;
        int begin = 0;
        chartBlock.SetFullSizeStatus(false);
        int currentEndDataIndex = chartBlock.GetEndIndex();
        int currentStartDataIndex = chartBlock.GetStartIndex();
        int end = -1;
        // A view count that covers every packet shows them all, from 0 to total - 1.
        if (viewCount >= total) {//all
            chartBlock.SetFullSizeStatus(true);
            chartBlock.SetPacketViewSize(total);
            chartBlock.SetEndIndex(total - 1);
            chartBlock.SetStartIndex(0);
        } else if ((event == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_USER)||(event == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_SLIDER)) {
            if (viewCount < total) {//user zoom
                chartBlock.SetFullSizeStatus(false);
                viewDataCount = viewCount;
                chartBlock.SetPacketViewSize(viewCount);
                if (origin + viewCount >= total) origin = total-viewCount;
                int last = total - 1;
                if (currentEndDataIndex == last) {
                    if (origin >= 0) {
                        currentStartDataIndex = origin;
                    } else {
                        currentStartDataIndex = total - viewCount;
                    }
                } else if (currentStartDataIndex == 0) {
                    int newEnd = viewCount + currentStartDataIndex - 1;
                    if (origin < 0) {
                        Math.min(newEnd, currentEndDataIndex);
                    }
                    currentEndDataIndex = Math.min(newEnd, last);
                } else {
                    currentStartDataIndex = Math.max(currentEndDataIndex - viewCount + 1, 0);
                    if (currentStartDataIndex == 0) {
                        currentEndDataIndex = Math.min(viewCount + currentStartDataIndex - 1, last);
                    }
                }
                chartBlock.SetEndIndex(currentEndDataIndex);
                chartBlock.SetStartIndex(currentStartDataIndex);
                return;
            }
            chartBlock.SetFullSizeStatus(true);
        }

        // Remaining events keep viewDataCount in step with the new view size.
        viewDataCount = viewCount;
        chartBlock.SetPacketViewSize(viewCount);

        int last = total - 1;
        boolean startFull;
        // A chart already showing the last bar stays anchored to it.
        if (currentEndDataIndex == last) {
            end = last;
            startFull = false;
        } else {
            startFull = (currentStartDataIndex == 0);
        }

        // Anchored case: the end stays at the last index. Repositioning moves the start back by
        // amount; other events start viewCount - 1 before the end. Total 300 and view 120 give
        // start 180; a negative start is corrected to 0 with end viewCount - 1.
        if ( end == last ) {//last
            chartBlock.SetEndIndex(last);
            if (event == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_REPOS) {
                chartBlock.SetStartIndex(currentStartDataIndex - amount);
            } else {
                chartBlock.SetStartIndex(currentEndDataIndex - viewCount + 1);
            }

            if (chartBlock.GetStartIndex() < 0) {
                chartBlock.SetStartIndex(0);
                chartBlock.SetEndIndex(viewCount - 1);
            }
        } else {
            // When not anchored, end is still -1 here. Zoom-out near the head (start no greater
            // than amount) extends the end by amount up to the last index: start 3, amount 10 and
            // end 100 give end 110. Otherwise the start moves to end - viewCount + 1, so end 150
            // and view 100 give start 51.
            if (end <= 0) {
                if (event == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_OUT && currentStartDataIndex <= amount) {
                    chartBlock.SetEndIndex(Math.min(currentEndDataIndex + amount, last));
                    return;
                }
                chartBlock.SetStartIndex(currentEndDataIndex - viewCount + 1);
                return;
            }
            if ( startFull ) { // head
                int headEnd = viewCount - 1;
                chartBlock.SetStartIndex(0);
                chartBlock.SetEndIndex(headEnd);
                chartBlock.SetCurrentDataIndex(headEnd);
                return;
            }
            if (event == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_OUT) {
                int shifted = currentStartDataIndex - amount;
                if (shifted <= 0 && (currentStartDataIndex - viewCount) + 1 < 0) {
                    currentEndDataIndex = Math.min(0 + viewCount - 1, last);
                } else {
                    begin = Math.max(0, shifted);
                }
            } else if (event == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_IN) {
                int shifted = currentEndDataIndex - viewCount + 1;
                begin = shifted < minDataCount ? currentEndDataIndex - minDataCount + 1 : shifted;
            } else {
                begin = currentStartDataIndex;
            }
            chartBlock.SetStartIndex(begin);
            chartBlock.SetEndIndex(currentEndDataIndex);
        }
        // The current data index follows the end index held before the changes above.
        chartBlock.SetCurrentDataIndex(currentEndDataIndex);
    }

    // 표시 자료수에 따른 확대/축소 단계
    private int zoomStepFor(int viewCount) {
        // Step size grows with the visible count: 30 bars give 5, 145 give 20, 1024 give 80, and
        // more than 12000 give 240.
        int amount = 160;
        if (viewCount <= 20) {
            amount = 2;
        } else if ((viewCount > 20) && (viewCount <= 40)) {
            amount = 5;
        } else if ((viewCount > 40) && (viewCount <= 80)) {
            amount = 10;
        } else if ((viewCount > 80) && (viewCount <= 160)) {
            amount = 20;
        } else if ((viewCount > 160) && (viewCount <= 500)) {
            amount = 40;
        } else if ((viewCount > 500) && (viewCount <= 1000)) {
            amount = 60;
        } else if ((viewCount > 1000) && (viewCount <= 3000)) {
            amount = 80;
        } else if ((viewCount > 3000) && (viewCount <= 6000)) {
            amount = 120;
        } else if (viewCount > 12000) {
            amount = 240;
        }
        return amount;
    }

    public boolean OnZoomChange(GlobalEnums.$ENZoomEventType type, int stepAmount, int origin, boolean bMerge) {
        // Refuses to zoom when there are no packets, when zooming in at or below minDataCount, or
        // when zooming out with a view larger than the packet count.
        int total = chartBlock.GetPacketTotSize();
        if (total <= 0) return false;
        int viewCount = chartBlock.GetPacketViewSize();
        if ((type == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_IN) && (viewCount <= minDataCount)) {
            return false;
        } else if ((type == GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_OUT) && (viewCount > chartBlock.GetPacketTotSize())) {
            return false;
        }

        boolean bFullSize = false;

        // For events other than user and slider, bFullSize is taken from the incoming step before
        // the step is replaced by the current view count. User or slider steps at or above the
        // total are clamped to show everything.
        if ( (type != GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_USER) && (type != GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_SLIDER)) {
            bFullSize = stepAmount == 1;
            stepAmount = viewCount;
        } else if (stepAmount >= total) {
            bFullSize = true;
            stepAmount = total;
        }
        switch(type) {
            case GE_DATA_ZOOM_OUT: {
                // Zoom-out widens the view by the step, up to the total: 145 becomes 165. Reaching
                // the total switches to full-size status.
                int zoomStep = zoomStepFor(stepAmount);
                int viewSize = Math.min(stepAmount+zoomStep, chartBlock.GetPacketTotSize());
                if( viewSize >= total ) {
                    chartBlock.SetFullSizeStatus(true);
                    viewSize = total;
                    applyZoomRange(type, viewSize, zoomStep, -1);
                    break;
                }
                chartBlock.SetFullSizeStatus(false);
                applyZoomRange(type, viewSize, zoomStep, -1);
                break;
            }
            case GE_DATA_ZOOM_IN: {
                // Zoom-in narrows the view by the step but not below minDataCount: 145 becomes
                // 125, and 12 becomes 10.
                int zoomStep = zoomStepFor(stepAmount);
                int viewSize = Math.max(stepAmount-zoomStep, minDataCount);
                chartBlock.SetFullSizeStatus(false);
                applyZoomRange(type, viewSize, zoomStep, -1);
                break;
            }
            case GE_DATA_ZOOM_ALL: {
                // With a step of 1 the whole range is shown; otherwise the view size is set to the
                // current count without moving the indices.
                if (bFullSize == true) {
                    chartBlock.SetEndIndex(total-1);
                    chartBlock.SetStartIndex(0);
                    stepAmount = total;
                }
                chartBlock.SetFullSizeStatus(true);
                chartBlock.SetPacketViewSize(stepAmount);
                break;
            }
            case GE_DATA_ZOOM_REPOS:
                // Repositioning is handled as a user zoom at the given origin, with the current
                // view count as its size.
                type = GlobalEnums.$ENZoomEventType.GE_DATA_ZOOM_USER;
            case GE_DATA_ZOOM_USER:
            case GE_DATA_ZOOM_SLIDER:
                applyZoomRange(type, stepAmount, -1, origin);
                break;
            default:
                break;
        }
        if( bMerge == true ) {
            invalidate();
        }
        return true;
    }

    /**
     * @brief 실시간 자료를 차트에 반영한다.
     */
    @Override
    public void updateRealData(UpdateDataInfo ud) {
        // Rows are walked from the last received (j = nCount - 1) to the first. Without a pending
        // insert, row j targets the packet at total - j - 1, so row 0 is the newest bar; with one,
        // a fresh record is used.
        FieldData data = new FieldData();
        boolean insert = false;
        //--- Core data message
        DataManager dataManager = formManager.getDataManager();
        for (int i = 0; i < dataItems.size(); i++) { // TBX import 각 영역
            DATAITEM dataitem = dataItems.get(i);
            for (int j = ud.nCount - 1; j >= 0; j--) {
                GlobalStructs.$ST_PACKET_COREDATA coreData = realDataInsert ? coreDataStructs.AllocPacketCoreData() :
                        chartBlock.getPacketCoreData(chartBlock.GetPacketTotSize() - j - 1);
                if (coreData == null) {
                    continue;
                }
                if(chartBlock == null) continue;

                if (dataitem.m_oRealImportDate != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oRealImportDate.findIndex(ud.nTranIndex, ud.nBlockIndex);
                    if (trInfo != null) {
                        // The first argument selects real-time data rather than query data; the
                        // parsing matches updateOutputData.
                        if (dataManager.getFieldData(true , j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[dateColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oRealImportOpen != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oRealImportOpen.findIndex(ud.nTranIndex, ud.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(true , j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[openColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oRealImportHigh != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oRealImportHigh.findIndex(ud.nTranIndex, ud.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(true , j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[highColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oRealImportLow != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oRealImportLow.findIndex(ud.nTranIndex, ud.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(true , j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[lowColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oRealImportClose != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oRealImportClose.findIndex(ud.nTranIndex, ud.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(true , j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[closeColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oRealImportVolume != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oRealImportVolume.findIndex(ud.nTranIndex, ud.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(true , j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[volumeColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (dataitem.m_oRealImportAmount != null) {
                    TRInfo.TRBlockField trInfo = dataitem.m_oRealImportAmount.findIndex(ud.nTranIndex, ud.nBlockIndex);
                    if (trInfo != null) {
                        if (dataManager.getFieldData(true , j, trInfo.trIndex, trInfo.blockIndex, trInfo.fieldIndex, data)) {
                            coreData.dValueList[amountColIndex] = __String.todouble(data.strData.trim());
                            insert = true;
                        }
                    }
                }
                if (insert == true) {
                    int lastTotSize;
                    // Daily bars take the business date, and any zero open, high, low or close is
                    // filled from the last bar. The row either updates the last bar or is appended
                    // once when an insert is pending.
                    if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY) {
                        coreData.dValueList[dateColIndex] = __String.todouble(LinkData.getBizDate());
                        if (coreData.dValueList[closeColIndex] == 0.0) {
                            coreData.dValueList[closeColIndex] = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE);
                        }
                        if (coreData.dValueList[openColIndex] == 0.0) {
                            coreData.dValueList[openColIndex] = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_OPEN);
                        }
                        if (coreData.dValueList[highColIndex] == 0.0) {
                            coreData.dValueList[highColIndex] = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_HIGH);
                        }
                        if (coreData.dValueList[lowColIndex] == 0.0) {
                            coreData.dValueList[lowColIndex] = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_LOW);
                        }

                        if (realDataInsert == false) {
                            chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, coreData);
                        } else {
                            chartBlock.AddPacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, coreData);
                            chartBlock.InitPacketSize();
                            realDataInsert = false;
                        }
                    }
                    else if ( (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY)
                            || (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY)
                            || (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY) ) {
                        // Weekly, monthly and yearly bars widen the high or the low (one per tick,
                        // high checked first) and overwrite the close.
                        if (realDataInsert == false) {
                            if (highPrice < coreData.dValueList[closeColIndex]) {
                                highPrice = coreData.dValueList[closeColIndex];
                                chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_HIGH, highPrice);
                            } else if (lowPrice > coreData.dValueList[closeColIndex]) {
                                lowPrice = coreData.dValueList[closeColIndex];
                                chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_LOW, lowPrice);
                            }

                            chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, coreData.dValueList[closeColIndex]);

                            if ((periodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY)) {
                                // The first tick sets the volume baseline; later ticks add (volume
                                // - baseline + 500) / 1000. A baseline of 10000 and a volume of
                                // 13000 add 3.5, and the baseline becomes 13500.
                                if (volumeThreshold == 0.0)
                                    volumeThreshold = coreData.dValueList[volumeColIndex];

                                double volumeProc = coreData.dValueList[volumeColIndex] - volumeThreshold;
                                double vol = (volumeProc + 500) / 1000;
                                if (vol > 0)    {
                                    volumeSum += vol;
                                    volumeThreshold = coreData.dValueList[volumeColIndex] + 500;
                                }

                                chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VOLUME, volumeSum);
                            }

                            // Amount adds only positive increases over the last cumulative amount,
                            // which then becomes the new baseline.
                            if (amountThreshold == 0.0) {
                                amountThreshold = coreData.dValueList[amountColIndex];
                            }

                            double amount = coreData.dValueList[amountColIndex] - amountThreshold;
                            if (amount > 0)    {
                                amountSum += amount;
                                amountThreshold = coreData.dValueList[amountColIndex];
                            }

                            chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_AMOUNT, amountSum);
                        }else{
                            // A new long-period bar is dated from the business date or from host
                            // time in a constant format. It opens with open, high, low and close
                            // equal, and carries the accumulated sums, which then restart at 0.
                            if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY) {
                                coreData.dValueList[dateColIndex] = __String.todouble(LinkData.getBizDate());
                            } else if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY) {
                                coreData.dValueList[dateColIndex] = __String.todouble(LinkData.getHostTime().format(const_.S1(2789)));
                            } else if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY) {
                                coreData.dValueList[dateColIndex] = __String.todouble(LinkData.getHostTime().format(const_.S1(2790)));
                            }
                            coreData.dValueList[openColIndex] = coreData.dValueList[closeColIndex];
                            coreData.dValueList[highColIndex] = coreData.dValueList[closeColIndex];
                            coreData.dValueList[lowColIndex] = coreData.dValueList[closeColIndex];
                            coreData.dValueList[volumeColIndex] = volumeSum;
                            coreData.dValueList[amountColIndex] = amountSum;

                            highPrice = coreData.dValueList[closeColIndex];
                            lowPrice = coreData.dValueList[closeColIndex];
                            chartBlock.AddPacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, coreData);
                            chartBlock.InitPacketSize();

                            volumeSum = 0.0f;
                            amountSum = 0.0f;

                            realDataInsert = false;
                        }
                    } else if ((periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE)
                            || (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK)) {
                        // Tick and minute bars compare the tick's seconds of day with
                        // lastDateTime; the interval is periodValue × 60 seconds for minutes and
                        // periodValue for ticks.
                        int currentDateTime = Globalutils.GetTimeToSec((int) coreData.dValueList[dateColIndex]);
                        int dxTime = ((periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE) ? periodValue * 60 : periodValue);
                        // Inside the interval the last bar is updated. With 5-minute bars, 33000 s
                        // last and 33120 s now differ by 120, which is under 300, so the bar is
                        // updated.
                        if ((realDataInsert == false) && ((currentDateTime - (int) lastDateTime) < dxTime)) {
                            if (highPrice < coreData.dValueList[closeColIndex]) {
                                highPrice = coreData.dValueList[closeColIndex];
                                chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_HIGH, highPrice);
                            } else if (lowPrice > coreData.dValueList[closeColIndex]) {
                                lowPrice = coreData.dValueList[closeColIndex];
                                chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_LOW, lowPrice);
                            }

                            chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, coreData.dValueList[closeColIndex]);

                            // Volume either replaces the sum (cumulative feed) or adds to it; the
                            // amount always adds close × volume.
                            if (accrueVolume)
                                volumeSum = coreData.dValueList[volumeColIndex];
                            else
                                volumeSum += coreData.dValueList[volumeColIndex];

                            chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VOLUME, volumeSum);

                            amountSum += coreData.dValueList[closeColIndex] * coreData.dValueList[volumeColIndex];
                            chartBlock.UpdatePacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_AMOUNT, amountSum);
                        } else {
                            if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_TICK) {
                                chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME);
                            } else if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MINUTE) {
                                // A new minute bar is dated by whole intervals from the last bar:
                                // an elapsed 700 s with a 300 s interval gives 2 steps, so period
                                // 5 adds 1000.
                                int time = periodValue * 100;
                                lastTotSize = ((currentDateTime - (int) lastDateTime) / dxTime);
                                double lastPrdData = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME);
                                coreData.dValueList[dateColIndex] = lastPrdData + (time * lastTotSize);
                            }

                            // A new intraday bar opens at the previous close, sets high, low and
                            // close to this tick, and restarts the running sums from this tick.
                            coreData.dValueList[openColIndex] = chartBlock.getLastPacketData(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE);
                            coreData.dValueList[highColIndex] = coreData.dValueList[closeColIndex];
                            coreData.dValueList[lowColIndex] = coreData.dValueList[closeColIndex];
                            coreData.dValueList[amountColIndex] = coreData.dValueList[closeColIndex] * coreData.dValueList[volumeColIndex];

                            highPrice = coreData.dValueList[closeColIndex];
                            lowPrice = coreData.dValueList[closeColIndex];

                            chartBlock.AddPacket(GlobalEnums.$ENPacketMemoryType.GE_BPACKET_PRICE, coreData);
                            chartBlock.InitPacketSize();
                            // The new bar's start is the tick's own time, not a rounded interval
                            // boundary.
                            lastDateTime = currentDateTime;
                            volumeSum = coreData.dValueList[volumeColIndex];
                            amountSum = coreData.dValueList[amountColIndex];

                            realDataInsert = false;
                        }
                    }
                    insert = false;
                }
            }
        }
        // Blocks are rebuilt and redrawn once after all rows are merged.
        reDrawChart(true);
    }

    public void OnForceHScroll(boolean left, boolean initialVel) {
        // left = true moves toward newer data by one bar and stops when the end already reaches
        // the last index; left = false moves back by one and stops at index 0. With total 300,
        // view 100 and start 200, a left move returns unchanged because the end is 299.
        int last = chartBlock.GetPacketTotSize() - 1;
        int startIndex = chartBlock.GetStartIndex();
        if (!left) {
            if (startIndex <= 0) {
                return;
            }
            startIndex--;
        }
        int viewCount = chartBlock.GetPacketViewSize();
        if (left) {
            if (startIndex + viewCount - 1 >= last) {
                return;
            }
            startIndex++;
        }
        chartBlock.SetStartIndex(startIndex);
        // The end follows the start, capped at the last index, and the current data index follows
        // the end.
        chartBlock.SetEndIndex(Math.min(last, startIndex + viewCount - 1));
        chartBlock.SetCurrentDataIndex(chartBlock.GetEndIndex());
        // The fling thread passes false and redraws through postInvalidate.
        if (initialVel) {
            invalidate();
        }
    }

    public void OnHScroll(int dataIndex, boolean bMerge) {
        // The start is taken as given; only the end is capped at the last index.
        int last = chartBlock.GetPacketTotSize() -1;
        int viewCount = chartBlock.GetPacketViewSize();
        chartBlock.SetStartIndex(dataIndex);
        int lastIndex = Math.min(last, dataIndex + viewCount -1 );
        chartBlock.SetEndIndex(lastIndex);
        chartBlock.SetCurrentDataIndex(chartBlock.GetEndIndex());
        if (bMerge) {
            invalidate();
        }
    }

    private Runnable flingRunnable = new Runnable() {
        // Each loop multiplies the velocity by log10(decay), lowers decay by 2, scrolls 10 bars in
        // its direction and waits 100 ms. A velocity of 60 (decay 6) becomes about 46.7, 28.1 and
        // 8.5, so three loops scroll 30 bars before it reaches 0.
        public void run() {
            // Fling thread
            try {
                flinging = true;
                while(flinging) {
                    flingVelocity = flingDecay > 1 ? (float) (flingVelocity * Math.log10((double) flingDecay)) : 0;
                    flingDecay -= 2;
                    if( flingVelocity == 0 ) {
                        flinging = false;
                    } else if( flingVelocity < 0 ) {
                        for( int i=0;i<10;i++) {
                            OnForceHScroll(true, false);
                        }
                    } else if( flingVelocity > 0 ) {
                        for( int i=0;i<10;i++) {
                            OnForceHScroll(false, false);
                        }
                    }

                    // Flinging right into the oldest bar posts the same older-data request as
                    // dragging; it also stops the fling, and continueMode prevents repeats.
                    if ((flingVelocity > 0) && (chartBlock.GetStartIndex() <= 0)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (formManager == null || continueMode== true) return;
                                continueMode = true;
                                flinging = false;
                                int xt = 1;
                                double s_Dt = chartBlock.GetPacket().GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, 0);
                                if (Globalutils.GetDate(s_Dt) == 0) return;
                                if (!(periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY ||
                                        periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY)) return;
                                if (periodType == GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY) xt = 7;
                                s_Dt = s_Dt - xt;
                                StringBuilder sb = new StringBuilder();
                                sb.append(const_.S1(2709));
                                sb.append(Integer.toString(Globalutils.GetYearMonthDay(s_Dt)));
                                sb.append(const_.S1(2710));
                                formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(2711), const_.S1(2712), sb.toString());
                            }
                        });
                    }
                    // The loop runs off the UI thread, so redraws are posted.
                    postInvalidate();
                    Thread.sleep(100);
                }
                System.out.println(">> FLICKING DEAD");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean isVisible() {
        // Delegates to the layout's visibility flag.
        return layout.isVisible();
    }

    @Override
    public void initAfterCreate() {
        // Binding needs the lists built from XML, so it runs after creation.
        connectDataInfo();
    }

    public void setCtlName(String value) {

        ctlName = value;
    }

    public void setEventTr(String str) {
        // Splits the event string into tokens using a constant separator.
        eventTokens = str.split(const_.S1(2781));
    }

    public void setLeftPos(String value) {
        // Each geometry setter stores its slot and then recomputes the layout for the current
        // screen type.
        layout.setPos(0, value);
        setLayout(formManager.getScreenType());
    }
    public void setLeftPos_uc(String value) {
        layout.setPosUnCal(0, value);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos(String value) {
        layout.setPos(1, value);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos_uc(String value) {
        layout.setPosUnCal(1, value);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal(String value) {
        layout.setPos(2, value);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal_uc(String value) {
        layout.setPosUnCal(2, value);
        setLayout(formManager.getScreenType());
    }

    public void setHeightVal(String value) {
        layout.setPos(3, value);
        setLayout(formManager.getScreenType());
    }

    public void setHeightVal_uc(String value) {
        layout.setPosUnCal(3, value);
        setLayout(formManager.getScreenType());
    }

    // 초기화작업
    public void initDone() {
    }

    public void setLayoutVert(String value) {
        layout.setLayoutProps(value, 0);
        // Slot 0 is vertical layout, slot 1 horizontal; either one hides the view, and neither
        // shows it again.
        if (layout.m_isVisible[0] == false) {
            setVisibility(INVISIBLE);
        }
    }

    public void setLayoutHorz(String value) {
        layout.setLayoutProps(value, 1);
        if (layout.m_isVisible[1] == false) {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setLayoutPropsWithResize(int vpLeft, int vpRight, int vpTop,
                                         int vpBottom, boolean vpVisible, int screenType) {
        layout.setLayoutPropsWithResize(vpLeft, vpRight, vpTop, vpBottom,
                vpVisible, screenType);
        // The view is hidden only if the affected screen type is the one in use.
        if ((layout.m_isVisible[screenType] == false)
                && (formManager.getScreenType() == screenType)) {
            setVisibility(INVISIBLE);
        }
    }

    public void setAutoResize(String value) {
        // Stores the auto-resize settings used by onChangeParentSize.
        layout.setResizeProps(value);
    }

    @Override
    public void setVisible(String value) {
        // Stores the value, then applies visibility for the current screen type.
        layout.setVisible(value);
        layout.changeVisible(this, formManager.getScreenType());
    }

    @Override
    public ViewGroup.MarginLayoutParams getParams() {
        if (layoutParams == null) {
            // Width and height are read from layout only on the first call; later calls refresh
            // only the margins.
            layoutParams =  new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
        }
        layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
        return layoutParams;
    }

    private void invokeSetter(String func, Object... args) {
        // Unknown names are ignored. Any exception, including one thrown inside the setter, is
        // printed and swallowed, so a failing property leaves earlier state in place.
        try {
            Method method;
            if( setterMap.containsKey(func) ) {
                method = setterMap.get(func);
                method.invoke(this, args);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private String invokeGetter(String func) {
        // An unknown name or a null result fails inside the try block and returns an empty string;
        // otherwise the result is converted with toString.
        String val = "";
        try {
            Method method = getterMap.get(func);
            val = method.invoke(this).toString();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Fills both reflection maps and registers the same names with the script metadata under id
     * 13, which matches getControlID. It must run before any control is configured; a missing
     * method aborts the rest, and the error is only printed.
     */
    public static void createFunctionMap(ScriptObject global) {
        try {
            setterMap.put("name", CtlMapChart.class.getMethod("setCtlName", String.class));
            setterMap.put("visible", CtlMapChart.class.getMethod("setVisible", String.class));
            setterMap.put("ly_vert", CtlMapChart.class.getMethod("setLayoutVert", String.class));
            setterMap.put("ly_horz", CtlMapChart.class.getMethod("setLayoutHorz", String.class));
            setterMap.put("left", CtlMapChart.class.getMethod("setLeftPos", String.class));
            setterMap.put("top", CtlMapChart.class.getMethod("setTopPos", String.class));
            setterMap.put("width", CtlMapChart.class.getMethod("setWidthVal", String.class));
            setterMap.put("height", CtlMapChart.class.getMethod("setHeightVal", String.class));
            setterMap.put("type", CtlMapChart.class.getMethod("setChartType", String.class));
            setterMap.put("useindex", CtlMapChart.class.getMethod("setUseIndex", String.class));
            setterMap.put("upclr", CtlMapChart.class.getMethod("setUpColor", String.class));
            setterMap.put("downclr", CtlMapChart.class.getMethod("setDownColor", String.class));
            setterMap.put("mindatacnt", CtlMapChart.class.getMethod("setMinDataCount", String.class));
            setterMap.put("viewdatacnt", CtlMapChart.class.getMethod("initViewDataCount", String.class));
            setterMap.put("viewcnt", CtlMapChart.class.getMethod("setViewDataCount", String.class));
            setterMap.put("usetooltip", CtlMapChart.class.getMethod("setUseToolTip", String.class));
            setterMap.put("usehighlowdisp", CtlMapChart.class.getMethod("setUseHighLowDisp", String.class));
            setterMap.put("overlapcnt", CtlMapChart.class.getMethod("setOverLapCnt", String.class));
            setterMap.put("defset", CtlMapChart.class.getMethod("setChartDefset", String.class));
            setterMap.put("idefset", CtlMapChart.class.getMethod("setIndicaDefset", String.class));
            setterMap.put("showcount", CtlMapChart.class.getMethod("setIndicaShowCount", String.class));
            setterMap.put("periodtype", CtlMapChart.class.getMethod("SetPacketPeriodType", String.class));
            setterMap.put("period", CtlMapChart.class.getMethod("SetPeriodTime", String.class));
            setterMap.put("category", CtlMapChart.class.getMethod("setMarketCategory", String.class));
            setterMap.put("conti", CtlMapChart.class.getMethod("setContinue", String.class));
            setterMap.put("accruevol", CtlMapChart.class.getMethod("IsAccrueVolume", String.class));
            setterMap.put("standardline", CtlMapChart.class.getMethod("IsStandardLine", String.class));
            setterMap.put("standardvalue", CtlMapChart.class.getMethod("setStandardValue", String.class));
            setterMap.put("deleteindicablock", CtlMapChart.class.getMethod("setDeleteIndicaBlock", String.class));
            setterMap.put("clear", CtlMapChart.class.getMethod("setDataClear", String.class));
            setterMap.put("assetcode", CtlMapChart.class.getMethod("setAssetCode", String.class));
            setterMap.put("accruename", CtlMapChart.class.getMethod("setAccrueName", String.class));
            setterMap.put("drawindex", CtlMapChart.class.getMethod("drawIndexChart", String.class));
            // Screen size resize
            setterMap.put("resize", CtlMapChart.class.getMethod("setAutoResize", String.class));
            setterMap.put("reset", CtlMapChart.class.getMethod("reset", String.class));

            getterMap.put("visible", CtlMapChart.class.getMethod("isVisible"));
            getterMap.put("viewdatacnt", CtlMapChart.class.getMethod("getViewDataCount"));
            getterMap.put("chartname", CtlMapChart.class.getMethod("getChartName"));
            getterMap.put("indicaname", CtlMapChart.class.getMethod("getIndicaName"));

            // The metadata table is opened with a size computed from the two map sizes before any
            // entries are added, and closed at the end.
            global.beginRegMetaExtObject(13, "CHART", setterMap.size()+getterMap.size()+10);
            global.addRegMetaExtObject(13, "name", CtlMapChart.class, null, "setCtlName", "V", "S", true);
            global.addRegMetaExtObject(13, "visible", CtlMapChart.class, "isVisible", "setVisible", "B", "S", true);
            global.addRegMetaExtObject(13, "ly_vert", CtlMapChart.class, null, "setLayoutVert", "V", "S",true);
            global.addRegMetaExtObject(13, "ly_horz", CtlMapChart.class, null, "setLayoutHorz", "V", "S",true);
            global.addRegMetaExtObject(13, "left", CtlMapChart.class, null, "setLeftPos", "V", "S", true);
            global.addRegMetaExtObject(13, "top", CtlMapChart.class, null, "setTopPos", "V", "S", true);
            global.addRegMetaExtObject(13, "width", CtlMapChart.class, null, "setWidthVal", "V", "S", true);
            global.addRegMetaExtObject(13, "height", CtlMapChart.class, null, "setHeightVal", "V", "S",true);
            global.addRegMetaExtObject(13, "type", CtlMapChart.class, null, "setChartType", "V", "S",true);
            global.addRegMetaExtObject(13, "useindex", CtlMapChart.class, null, "setUseIndex", "V", "S",true);
            global.addRegMetaExtObject(13, "upclr", CtlMapChart.class, null, "setUpColor", "V", "S",true);
            global.addRegMetaExtObject(13, "downclr", CtlMapChart.class, null, "setDownColor", "V", "S",true);
            global.addRegMetaExtObject(13, "mindatacnt", CtlMapChart.class, null, "setMinDataCount", "V", "S", true);
            global.addRegMetaExtObject(13, "viewdatacnt", CtlMapChart.class, null, "initViewDataCount", "V", "S", true);
            global.addRegMetaExtObject(13, "viewcnt", CtlMapChart.class, "getViewDataCount", "setViewDataCount", "S", "S", true);
            global.addRegMetaExtObject(13, "usetooltip", CtlMapChart.class, null, "setUseToolTip", "V", "S",true);
            global.addRegMetaExtObject(13, "usehighlowdisp", CtlMapChart.class, null, "setUseHighLowDisp", "V", "S",true);
            global.addRegMetaExtObject(13, "overlapcnt", CtlMapChart.class, null, "setOverLapCnt", "V", "S",true);
            global.addRegMetaExtObject(13, "defset", CtlMapChart.class, null, "setChartDefset", "V", "S",true);
            global.addRegMetaExtObject(13, "idefset", CtlMapChart.class, null, "setIndicaDefset", "V", "S",true);
            global.addRegMetaExtObject(13, "showcount", CtlMapChart.class, null, "setIndicaShowCount", "V", "S", true);
            global.addRegMetaExtObject(13, "periodtype", CtlMapChart.class, null, "SetPacketPeriodType", "V", "S", true);
            global.addRegMetaExtObject(13, "period", CtlMapChart.class, null, "SetPeriodTime", "V", "S", true);
            global.addRegMetaExtObject(13, "category", CtlMapChart.class, null, "setMarketCategory", "V", "S", true);
            global.addRegMetaExtObject(13, "conti", CtlMapChart.class, null, "setContinue", "V", "S", true);
            global.addRegMetaExtObject(13, "accruevol", CtlMapChart.class, null, "IsAccrueVolume", "V", "S", true);
            global.addRegMetaExtObject(13, "standardline", CtlMapChart.class, null, "IsStandardLine", "V", "S", true);
            global.addRegMetaExtObject(13, "standardvalue", CtlMapChart.class, null, "setStandardValue", "V", "S", true);
            global.addRegMetaExtObject(13, "deleteindicablock", CtlMapChart.class, null, "setDeleteIndicaBlock", "V", "S", true);
            global.addRegMetaExtObject(13, "clear", CtlMapChart.class, null, "setDataClear", "V", "S", true);
            global.addRegMetaExtObject(13, "assetcode", CtlMapChart.class, null, "setAssetCode", "V", "S", true);
            global.addRegMetaExtObject(13, "accruename", CtlMapChart.class, null, "setAccrueName", "V", "S", true);
            global.addRegMetaExtObject(13, "drawindex", CtlMapChart.class, null, "drawIndexChart", "V", "S", true);
            // Screen size resize
            global.addRegMetaExtObject(13, "resize", CtlMapChart.class, null, "setAutoResize", "V", "S", true);
            global.addRegMetaExtObject(13, "reset", CtlMapChart.class, null, "reset", "V", "S", true);

            global.addRegMetaExtObject(13, "chartname", CtlMapChart.class, "getChartName", null, "S", "V", true);
            global.addRegMetaExtObject(13, "indicaname", CtlMapChart.class, "getIndicaName", null, "S", "V", true);
            global.endRegMetaExtObject(13);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @brief 저장된 설정에서 차트명을 얻는다.
     */
    public String getChartName(){
        // Returns the first part of the stored string; with nothing stored, the split of an empty
        // string yields an empty name.
        String data = ConfigUtil.getString(const_.S1(2749), "");
        String[] ChartString = data.split(const_.S1(2750));

        return ChartString[0];
    }
    /**
     * @brief 저장된 설정에서 지표명을 얻는다.
     */
    public String getIndicaName(){
        // Returns the second part; a stored value without the separator throws here, so the getter
        // path returns an empty string.
        String data = ConfigUtil.getString(const_.S1(2752), "");
        String[] IndicaString = data.split(const_.S1(2753));

        return IndicaString[1];
    }

    public String getViewDataCount() {
        // Reports the block's current view size, not viewDataCount.
        return String.valueOf(chartBlock.GetPacketViewSize());
    }

    // Configuration 다이얼로그 표시
    public void openConfigDialog() {

        // Opens a new dialog only while the public flag is false; the flag is not cleared in this
        // class.
        if (m_isConfigDisp == false) {
            if (choiceDialog != null) {
                choiceDialog = null;
            }
            choiceDialog = new ChartChoiceDialog(getContext(), this);
            choiceDialog.OpenChartChoiceDlg();
            m_isConfigDisp = true;
        }
    }

    // 변화된 Config에 따라서 차트의 Redraw를 요청
    public void reDrawChart(boolean isChange) {
        // The count is taken once, so the loop removes every block after the base block at index
        // 0, deleting from the end.
        int nChartBlkCnt = chartBlock.GetBlockCount() - 1;

        for (int i=0; i<nChartBlkCnt; i++) {			// Base block 제외
            chartBlock.DeleteObjAt(chartBlock.GetBlockCount() - 1);
        }
        // The volume block follows the base block; the volume entry of the indicator list below
        // removes it again.
        chartBlock.AddBasicChartObj(chartBlock.GetBlockCount(), GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_VOLUME);
        // An empty rectangle is passed so the block recomputes its layout after blocks are added
        // and removed.
        chartBlock.ResizeBasicBlock(new GlobalRect(0, 0, 0, 0), 1);

        // Nothing is added while deleteIndicaBlock is set. One special name removes the volume
        // block instead of adding a block; every other name is added on the logic scale and
        // recorded as the current indicator.
        for (int i = 0;i<m_arrDrawIndicaName.size()&&!deleteIndicaBlock;i++){
            String indicaName = m_arrDrawIndicaName.get(i);
            boolean isLast = i < chartBlock.GetBlockCount() -1 ? false:true;
            if  (indicaName.equals(const_.S1(2768))){
                chartBlock.DeleteObjAt(chartBlock.GetVolumeChtBlockIndex());
                chartBlock.m_currIndicaName = const_.S1(2769);
            }else {
                AddFMIndicaObj(GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC, indicaName, -1, false, isLast);
                chartBlock.m_currIndicaName = indicaName;
            }
        }


        // Overlays are cleared and re-added from the draw list so that changes to the list take
        // effect.
        delChartObjAll();

        for (int i = 0; i < m_arrDrawChartName.size(); i++) {
            String chartName = m_arrDrawChartName.get(i);
            // One special name adds the moving averages and another turns on setDrawMaemuldae.
            // Empty names are skipped, and the rest are added on the price scale.
            if (chartName.equals(const_.S1(2770))) {
                // 이동평균을 그려준다
                addMovingAverage();
            } else if (chartName.equals(const_.S1(2771))) {
                chartBlock.setDrawMaemuldae(true);
            } else {
                if (!chartName.equals("")) {
                    AddFMIndicaObj(GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE, chartName, -1, false, false);
                }
            }
        }
        // The view is invalidated only when the caller asks for it.
        if( isChange == true ) {
            invalidate();
        }
    }


}
