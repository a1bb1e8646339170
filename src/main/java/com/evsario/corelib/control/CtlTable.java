/*
 * Draws a grid of cells as an Android view that form scripts and XML layout definitions configure
 * by property name. Columns and rows each keep their own list of CtlTableCell objects. A cell is
 * stored in the column and the row where its merge range starts, and layoutCells or the
 * merge-attribute handlers turn unscaled column and row sizes into each cell's pixel rectangle.
 * dispatchDraw paints cell backgrounds, text and grid lines, then the outer outline on top of any
 * child views. Data reaches the cells through updateOutputData and updateRealData, which fill each
 * cell's FieldData, and redraws are batched through thinInvalidate, a static Handler and the UI
 * thread. Columns, rows and cells must exist before initAfterCreate links their data fields.
 */
package com.evsario.corelib.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.DrawUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.parser.TBXML.TBXMLAttribute;
import com.mvigs.engine.parser.TBXML.TBXMLElement;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

/**
 * A table control the form engine drives through ICtlBase. Its geometry lives in layoutHelper, its
 * cells in the columns and rows lists, and its script-visible properties go through the static
 * setter and getter maps.
 */
public class CtlTable extends RelativeLayout implements ICtlBase {

    /**
     * Gets the column index and the position of the cell in that column's cell list for every
     * touch event that lands inside a touchable cell. It is called before the action itself is
     * handled, so it also sees move and cancel events.
     */
    public interface OnCellTouchListener {
        void onCellTouch(View v, int column, int row);
    }

    protected final int defaultColumnCount = 1;
    protected final float defaultSpacing = 0;
    /**
     * When true, drawBackground skips the per-cell fills, so the view's own background shows
     * through. That background is transparent or an image set by setBackImage.
     */
    protected boolean transMode = false;
    int selectedIndex = -1;
    /**
     * drawOutline reads this flag string. When it has four characters, characters 0 to 3 turn on
     * the left, top, right and bottom borders wherever they hold '1'.
     */
    String outline = const_.S1(2972);
    final int defaultRowCount = 1;
    final float defaultTextSize = 12;
    /**
     * Each column and each row owns its own cell list. A merge span adds empty placeholder cells
     * to the spanned columns or rows, so a cell's index in a list counts those placeholders as
     * well.
     */
    ArrayList<CtlTableColumn> columns = new ArrayList<CtlTableColumn>();
    ArrayList<CtlTableRow> rows = new ArrayList<CtlTableRow>();
    /**
     * Scratch rectangles reused on every touch and draw pass, so no rectangle is allocated per
     * cell. destroy sets them to null, so no drawing or touch handling may follow destroy.
     */
    RectF touchRect = new RectF();
    RectF cellRect = new RectF();
    /**
     * Unscaled column widths, one string per column. The plain array is used when the form's
     * screen type is 0 and the Alt array for any other type. A null array leaves the current
     * column sizes in place.
     */
    String[] columnSizes = null;
    String[] columnSizesAlt = null;
    /**
     * Unscaled row heights, chosen by screen type in the same way as the column sizes and applied
     * by applyRowSizes.
     */
    String[] rowSizes = null;
    String[] rowSizesAlt = null;
    /**
     * Line colours start from fixed resource indices and can be replaced through the outlinecolor
     * and insidelinecolor properties.
     */
    int outLineColor = ResourceManager.getColor(17);
    int insideLineColor = ResourceManager.getColor(25);
    String ctlName;
    /**
     * True only while dispatchTouchEvent runs. thinInvalidate ignores requests made during that
     * window, including any from the cell-touch listener, and the dispatcher schedules one redraw
     * itself once the flag is cleared.
     */
    boolean touching = false;
    /**
     * Time of the last accepted ACTION_UP. Because it starts at construction time, an up event
     * within 256 ms of creating the table is also treated as too soon.
     */
    protected long lastTouchTime = System.currentTimeMillis();

    /**
     * Last step of a batched redraw, run on the UI thread. It skips the redraw after destroy,
     * while the form state is 3 or 4, or when the view has no parent.
     */
    final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            // The pending flag is cleared before the checks, so a skipped redraw does not hold
            // back later thinInvalidate calls.
            invalidatePosted = false;
            if (formManager == null)
                return;
            if (formManager.getFormState() == 3
                    || formManager.getFormState() == 4)
                return;
            if (getParent() == null)
                return;
            invalidate();
        }
    };

    /**
     * First step of a batched redraw, run by the static handler after the delay. It passes the
     * actual invalidate to the main activity's UI thread. In form states 3 and 4 it clears the
     * pending flag itself, because invalidateRunnable is not posted in that case and so never
     * clears it.
     */
    final Runnable postInvalidateRunnable = new Runnable() {
        @Override
        public void run() {
            if (formManager == null)
                return;
            if (formManager.getFormState() == 3
                    || formManager.getFormState() == 4) {
                invalidatePosted = false;
                return;
            }
            Activity mainActivity = Util.getMainActivity();
            if (mainActivity == null)
                return;
            if (mainActivity.isFinishing())
                return;
            mainActivity.runOnUiThread(invalidateRunnable);
        }
    };
    /**
     * thinInvalidate sets this flag and the runnables clear it. While it is true, later
     * thinInvalidate calls are dropped, so any number of updates within one delay window produce a
     * single redraw.
     */
    boolean invalidatePosted = false;

    String caption;

    FormManager formManager;

    ControlManager controlManager;
    DrawPaint drawPaint;
    LAYOUT layoutHelper;
    MarginLayoutParams layoutParams;
    OnCellTouchListener cellTouchListener;
    DrawUtil drawUtil;

    /**
     * Static maps shared by every table instance. createFunctionMap fills them, and invokeSetter
     * and getPropertyValue read them, using the exact lowercase property keys.
     */
    static Map<String, Method> setterMap = new HashMap<String, Method>();
    static Map<String, Method> getterMap = new HashMap<String, Method>();
    /**
     * Created by the first constructor call, so Handler's no-argument constructor binds it to the
     * looper of the thread that built the first table. destroy removes only this instance's
     * pending runnable from it.
     */
    static Handler handler = null;

    /**
     * Creates the drawing helpers only. Position, size, columns, rows and cells come later through
     * setProperty or initWithXMLAttribute, so the layout and draw methods cannot run usefully
     * before that.
     */
    public CtlTable(Context context, FormManager formManager,
            ControlManager controlManager) {
        super(context);

        if (handler == null)
            handler = new Handler();

        this.formManager = formManager;

        this.controlManager = controlManager;

        drawPaint = new DrawPaint(context);
        drawPaint.setAntiAlias(true);

        layoutHelper = new LAYOUT(this.formManager);

        drawUtil = new DrawUtil(context);
    }

    /**
     * Fills two registries. The first is the static setter and getter maps used by setProperty and
     * getProperty, keyed by property name. The second is the script object's metadata for control
     * type 5, the value getControlID returns. Calling this again replaces the map entries with the
     * same Method objects.
     */
    public static void createFunctionMap(ScriptObject mainScript) {
        try {
            setterMap.put("name", CtlTable.class.getMethod("setCtlName",
                    new Class[] { String.class }));
            setterMap.put("left", CtlTable.class.getMethod("setLeftPos",
                    new Class[] { String.class }));
            setterMap.put("top", CtlTable.class.getMethod("setTopPos",
                    new Class[] { String.class }));
            setterMap.put("width", CtlTable.class.getMethod("setWidthVal",
                    new Class[] { String.class }));
            setterMap.put("height", CtlTable.class.getMethod("setHeightVal",
                    new Class[] { String.class }));
            setterMap.put("visible", CtlTable.class.getMethod("setVisible",
                    new Class[] { String.class }));
            setterMap.put("ly_vert", CtlTable.class.getMethod("setLayoutVert",
                    new Class[] { String.class }));
            setterMap.put("ly_horz", CtlTable.class.getMethod("setLayoutHorz",
                    new Class[] { String.class }));
            setterMap.put("caption", CtlTable.class.getMethod("setCaption",
                    new Class[] { String.class }));
            setterMap.put("outlinecolor", CtlTable.class.getMethod("setOutLineColor",
                    new Class[] { String.class }));
            setterMap.put("insidelinecolor", CtlTable.class.getMethod("setInsideLineColor",
                    new Class[] { String.class }));
            setterMap.put("dim", CtlTable.class.getMethod("setDim",
                    new Class[] { String.class }));
            setterMap.put("colcount", CtlTable.class.getMethod("createColumn",
                    new Class[] { String.class }));
            setterMap.put("rowcount", CtlTable.class.getMethod("createRow",
                    new Class[] { String.class }));
            setterMap.put("outline", CtlTable.class.getMethod("setOutline",
                    new Class[] { String.class }));

            setterMap.put("transmode", CtlTable.class.getMethod("setTransMode",
                    new Class[] { String.class }));

            setterMap.put("imgpath", CtlTable.class.getMethod("setBackImage",
                    new Class[] { String.class }));

            getterMap.put("left", CtlTable.class.getMethod("getLeftPos_unCal",
                    new Class[0]));

            getterMap.put("top", CtlTable.class.getMethod("getTopPos_unCal",
                    new Class[0]));

            getterMap.put("width", CtlTable.class.getMethod("getWidthVal_unCal",
                    new Class[0]));

            getterMap.put("height", CtlTable.class.getMethod("getHeightVal_unCal",
                    new Class[0]));

            getterMap.put("visible", CtlTable.class.getMethod("isVisible",
                    new Class[0]));

            getterMap.put("caption", CtlTable.class.getMethod("getCaption",
                    new Class[0]));

            // Reserves room for every registration below. The maps hold 17 setters and 6 getters,
            // so the capacity is 17 + 6 + 30 = 53, while 21 property entries and 20 method
            // entries, 41 in all, are actually registered.
            int capacity = setterMap.size() + getterMap.size() + 30;

            mainScript.beginRegMetaExtObject(5, "TABLE", capacity);

            mainScript.addRegMetaExtObject(5, "name", CtlTable.class,
                    "getCtlName", "setCtlName", "S", "S", true);

            mainScript.addRegMetaExtObject(5, "left", CtlTable.class,
                    "getLeftPos_unCal", "setLeftPos", "I", "S", true);

            mainScript.addRegMetaExtObject(5, "top", CtlTable.class,
                    "getTopPos_unCal", "setTopPos", "I", "S", true);

            mainScript.addRegMetaExtObject(5, "width", CtlTable.class,
                    "getWidthVal_unCal", "setWidthVal", "I", "S", true);

            mainScript.addRegMetaExtObject(5, "height", CtlTable.class,
                    "getHeightVal_unCal", "setHeightVal", "I", "S", true);

            mainScript.addRegMetaExtObject(5, "left_uc", CtlTable.class,
                    "getLeftPos_uc", "setLeftPos_uc", "F", "S", true);

            mainScript.addRegMetaExtObject(5, "top_uc", CtlTable.class,
                    "getTopPos_uc", "setTopPos_uc", "F", "S", true);

            mainScript.addRegMetaExtObject(5, "width_uc", CtlTable.class,
                    "getWidthVal_uc", "setWidthVal_uc", "F", "S", true);

            mainScript.addRegMetaExtObject(5, "height_uc", CtlTable.class,
                    "getHeightVal_uc", "setHeightVal_uc", "F", "S", true);

            mainScript.addRegMetaExtObject(5, "visible", CtlTable.class,
                    "isVisible", "setVisible", "B", "S", true);

            mainScript.addRegMetaExtObject(5, "caption", CtlTable.class,
                    "getCaption", "setCaption", "S", "S", true);

            // Write-only properties. With no getter name, reading them through the script has no
            // Java method to call, and their read type is registered as V.
            mainScript.addRegMetaExtObject(5, "ly_vert", CtlTable.class, null,
                    "setLayoutVert", "V", "S", true);

            mainScript.addRegMetaExtObject(5, "ly_horz", CtlTable.class, null,
                    "setLayoutHorz", "V", "S", true);

            mainScript.addRegMetaExtObject(5, "outlinecolor", CtlTable.class, null,
                    "setOutLineColor", "V", "S", true);

            mainScript.addRegMetaExtObject(5, "insidelinecolor", CtlTable.class, null,
                    "setInsideLineColor", "V", "S", true);

            mainScript.addRegMetaExtObject(5, "dim", CtlTable.class, null,
                    "setDim", "V", "S", true);

            mainScript.addRegMetaExtObject(5, "colcount", CtlTable.class, null,
                    "createColumn", "V", "S", true);

            // rowcount is the only count with a getter, so scripts can read the current row count
            // as a string. Writing it rebuilds every row through createRow.
            mainScript.addRegMetaExtObject(5, "rowcount", CtlTable.class,
                    "getRowCountString", "createRow", "S", "S", true);

            mainScript.addRegMetaExtObject(5, "outline", CtlTable.class, null,
                    "setOutline", "V", "S", true);

            mainScript.addRegMetaExtObject(5, "transmode", CtlTable.class, null,
                    "setTransMode", "V", "S", true);

            mainScript.addRegMetaExtObject(5, "imgpath", CtlTable.class, null,
                    "setBackImage", "V", "S", true);

            // Method entries pass false and no getter or setter name. The argument codes match the
            // Java signatures of the same-named methods; for example, SIIS fits
            // setPropTable(String, int, int, String) and II fits getCellString(int, int).
            mainScript.addRegMetaExtObject(5, "setPropTable", CtlTable.class, null,
                    null, "V", "SIIS", false);

            mainScript.addRegMetaExtObject(5, "getPropTable", CtlTable.class, null,
                    null, "S", "SII", false);

            mainScript.addRegMetaExtObject(5, "getCellString", CtlTable.class, null,
                    null, "S", "II", false);

            mainScript.addRegMetaExtObject(5, "setCellString", CtlTable.class, null,
                    null, "V", "IIS", false);

            mainScript.addRegMetaExtObject(5, "getCellFgColor", CtlTable.class, null,
                    null, "S", "II", false);

            mainScript.addRegMetaExtObject(5, "setCellFgColor", CtlTable.class, null,
                    null, "V", "IIS", false);

            mainScript.addRegMetaExtObject(5, "getCellBgColor", CtlTable.class, null,
                    null, "S", "II", false);

            mainScript.addRegMetaExtObject(5, "setCellBgColor", CtlTable.class, null,
                    null, "V", "IIS", false);

            mainScript.addRegMetaExtObject(5, "getCellUsePlusMinusColor", CtlTable.class, null,
                    null, "B", "II", false);

            mainScript.addRegMetaExtObject(5, "setCellUsePlusMinusColor", CtlTable.class, null,
                    null, "V", "IIB", false);

            mainScript.addRegMetaExtObject(5, "getVisibleCol", CtlTable.class, null,
                    null, "B", "I", false);

            mainScript.addRegMetaExtObject(5, "setVisibleCol", CtlTable.class, null,
                    null, "V", "IB", false);

            mainScript.addRegMetaExtObject(5, "getVisibleRow", CtlTable.class, null,
                    null, "B", "I", false);

            mainScript.addRegMetaExtObject(5, "setVisibleRow", CtlTable.class, null,
                    null, "V", "IB", false);

            mainScript.addRegMetaExtObject(5, "setCellAttrColor", CtlTable.class, null,
                    null, "V", "IIS", false);

            mainScript.addRegMetaExtObject(5, "getCellAttrColor", CtlTable.class, null,
                    null, "S", "II", false);

            mainScript.addRegMetaExtObject(5, "getCellLocation", CtlTable.class, null,
                    null, "S", "II", false);

            mainScript.addRegMetaExtObject(5, "getCellMaskInfo", CtlTable.class, null,
                    null, "S", "II", false);

            mainScript.addRegMetaExtObject(5, "setCellMaskInfo", CtlTable.class, null,
                    null, "V", "IIS", false);

            mainScript.addRegMetaExtObject(5, "setCellMaskPoint", CtlTable.class, null,
                    null, "V", "IIS", false);

            mainScript.endRegMetaExtObject(5);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the reflective getter registered for the key and converts its result with toString.
     * An unknown key leaves the getter null, and the exception that follows is caught, so the
     * method returns an empty string.
     */
    private String getPropertyValue(String lowercasePropName)
    {
        String propVal = "";
        try {
            Method getter = getterMap.get(lowercasePropName);

            Object value = getter.invoke(this);

            propVal = value.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return propVal;
    }

    /**
     * Files the cell under the column given by merge slot 0 and the row given by merge slot 1, so
     * setMergy must have run first. Both indices must already exist, or the list lookup throws.
     */
    public void addCell(CtlTableCell cell)
    {
        int column = cell.getMergy(0);
        int row = cell.getMergy(1);

        columns.get(column).addCell(cell);
        rows.get(row).addCell(cell);
    }

    public void addColumn(CtlTableColumn column)
    {
        columns.add(column);
    }

    public void addRow(CtlTableRow row)
    {
        rows.add(row);

    }

    /**
     * Positions the view for the new screen type first, then recomputes the cell rectangles,
     * because layoutCells reads the screen type to pick column and row sizes.
     */
    @Override
    public void changeLayoutMode(int screenType)
    {
        setLayout(screenType);
        layoutCells();
    }

    /**
     * Visits every cell in column order and links each of its three TRInfo objects (import, export
     * and real import) to the form's DataManager. The update methods rely on these links to find
     * field indices.
     */
    public void connectDataInfo()
    {
        // TR Field 정보 수집
        DataManager dataManager = formManager.getDataManager();
        int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++) {

            CtlTableColumn column = getColumn(i);
            if (column == null)
                continue;

            int cellCount = column.getCellCount();
            for (int j = 0; j < cellCount; j++) {

                CtlTableCell cell = (CtlTableCell) column.getCell(j);
                if (cell == null)
                    continue;

                if (cell.getTRInfoImport() != null)
                    cell.getTRInfoImport().connectDataInfo(dataManager, this);

                if (cell.getTRInfoExport() != null)
                    cell.getTRInfoExport().connectDataInfo(dataManager, this);

                if (cell.getTRInfoRealImport() != null)
                    cell.getTRInfoRealImport().connectDataInfo(dataManager,
                            this);
            }
        }
    }

    /**
     * Appends the requested number of empty columns to any that already exist, unlike createRow,
     * which destroys and clears the old rows first. A value that is not a number throws from
     * parseInt.
     */
    public void createColumn(String columnAsString)
    {
        int column = Integer.parseInt(columnAsString);

        for (int i = 0; i < column; i++)
            addColumn(new CtlTableColumn());
    }

    /**
     * Rebuilds the row list from scratch. Existing rows are destroyed first, so cells already
     * filed under them lose their row membership.
     */
    public void createRow(String rowAsString)
    {
        for (CtlTableRow row : rows)
            row.destroy();
        rows.clear();
        int row = Integer.parseInt(rowAsString);

        for (int i = 0; i < row; i++)
            addRow(new CtlTableRow());
    }

    /**
     * Removes any pending batched redraw from the shared handler. An invalidateRunnable already
     * queued on the UI thread sees formManager as null and returns. After this call,
     * getColumnCount catches the null list and returns 0, and getRowCount returns 0.
     */
    public void destroy()
    {
        handler.removeCallbacks(postInvalidateRunnable);

        formManager = null;
        controlManager = null;
        drawPaint = null;
        layoutHelper = null;
        drawUtil = null;

        touchRect = null;
        cellRect = null;

        ctlName = null;
        caption = null;

        for (CtlTableColumn column : columns)
            column.destroy();
        columns.clear();
        columns = null;

        for (CtlTableRow row : rows)
            row.destroy();
        rows.clear();
        rows = null;
    }

    public void destroyBefore() {

    }

    /**
     * The children are drawn first, so the cell backgrounds, text and lines are painted over any
     * child views. The outline goes last so it sits on top of the cell borders.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        drawBackground(canvas);
        drawCell(canvas);
        drawOutline(canvas);
    }

    /**
     * Hit-tests the event against each touchable cell's stored rectangle. At the first hit in a
     * column it notifies the listener, updates the cell's pressed state for the action and
     * schedules a redraw. The break leaves only that column's loop, so the remaining columns are
     * still checked. The method always returns true and never calls super, so the event is
     * consumed here and never forwarded to child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        touching = true;
        float x = ev.getX();
        float y = ev.getY();

        int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++) {

            CtlTableColumn column = getColumn(i);
            if (column == null)
                continue;

            int cellCount = column.getCellCount();
            for (int j = 0; j < cellCount; j++) {

                // Cells outside the touch point get their pressed state cleared on every event, so
                // moving off a cell releases it.
                CtlTableCell cell = (CtlTableCell) column.getCell(j);
                if (!cell.isTouchable())
                    continue;

                float cx = cell.getPosition(0);
                float cy = cell.getPosition(1);
                float cw = cell.getPosition(2);
                float ch = cell.getPosition(3);

                touchRect.setEmpty();
                touchRect.set(cx, cy, cx + cw, cy + ch);
                if (touchRect.contains(x, y)) {
                    if (cellTouchListener != null)
                        cellTouchListener.onCellTouch(this, i, j);
                    switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cell.setTouched(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Debounce: an up event that comes less than 256 ms after the previous
                        // accepted one only releases the cell and fires no event. For example,
                        // taps at 1000 ms and 1200 ms give one event, and a third tap at 1300 ms
                        // gives a second event.
                        if (256 > System.currentTimeMillis() - lastTouchTime) {
                            cell.setTouched(false);
                            break;
                        }
                        lastTouchTime = System.currentTimeMillis();

                        // Fires the form event under the control's full event name. The cell's
                        // list index j and the column index i go to the format string in that
                        // order.
                        formManager.fireEvent(
                                controlManager.getFullEventCtlName(ctlName),
                                const_.S1(2973), const_.S1(2974),
                                String.format(const_.S1(2975), j, i));
                        cell.setTouched(false);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_OUTSIDE:
                        cell.setTouched(false);
                        break;
                    }
                    // touching is cleared before thinInvalidate, because thinInvalidate ignores
                    // requests made while a touch is being handled.
                    touching = false;
                    thinInvalidate();
                    break;
                }
                else {
                    cell.setTouched(false);
                }
            }
        }

        touching = false;
        return true;
    }

    /**
     * Fills each visible, non-empty cell with its background colour, unless transMode is set. It
     * then gives isHogaTable a chance to add bars and always finishes with the grid lines.
     * Anti-aliasing is turned off so the rectangles stay pixel-aligned.
     */
    public void drawBackground(Canvas paramCanvas)
    {
        drawPaint.setAntiAlias(false);

        int columnCount = getColumnCount();

        if (!transMode) {
            paramCanvas.save();

            for (int i = 0; i < columnCount; i++) {

                CtlTableColumn column = getColumn(i);
                if ((column == null) || (!column.isVisible()))
                    continue;

                int cellCount = column.getCellCount();
                for (int j = 0; j < cellCount; j++) {

                    CtlTableCell cell = (CtlTableCell) column.getCell(j);
                    if (cell.isEmpty())
                        continue;

                    float cx = cell.getPosition(0);
                    float cy = cell.getPosition(1);
                    float cw = cell.getPosition(2);
                    float ch = cell.getPosition(3);

                    // Cells with zero width or height are skipped. layoutCells and the merge
                    // handlers produce a zero size when a spanned column or row is missing or
                    // hidden.
                    if ((cw == 0) || (ch == 0))
                        continue;

                    cellRect.setEmpty();

                    drawPaint.setColor(cell.getBgColor());

                    cellRect.set(cx, cy, cx + cw, cy + ch);

                    paramCanvas.drawRect(cellRect, drawPaint);
                }
            }
            paramCanvas.restore();
        }

        // isHogaTable returns false here, so this loop and drawBar run only in a class that
        // overrides it.
        if (isHogaTable())// hoga table
        {
            for (int i = 0; i < columnCount; i++) {

                CtlTableColumn column = getColumn(i);
                if ((column == null) || (!column.isVisible()))
                    continue;

                int cellCount = column.getCellCount();
                for (int j = 0; j < cellCount; j++) {

                    CtlTableCell cell = (CtlTableCell) column.getCell(j);
                    if ((cell != null) && (!cell.isEmpty())) {
                        drawBar(paramCanvas, cell, cell.getPosition(0),
                                cell.getPosition(1), cell.getPosition(2),
                                cell.getPosition(3));
                    }
                }
            }
        }

        drawLine(paramCanvas);
    }

    /**
     * An empty hook called once per non-empty cell with the cell's x, y, width and height when
     * isHogaTable is true.
     */
    public void drawBar(Canvas paramCanvas, CtlTableCell cell, float paramInt1,
            float paramInt2, float paramInt3, float paramInt4)
    {}

    /**
     * Draws each visible, non-empty, non-zero-sized cell, either as a fluctuation sign or as text.
     * It also joins the data of every drawn cell into the view's content description, which is the
     * text the platform's accessibility services read.
     */
    public void drawCell(Canvas paramCanvas)
    {
        drawPaint.setAntiAlias(true);

        String contDesc = "";

        int columnCount = getColumnCount();

        for (int i = 0; i < columnCount; i++) {

            CtlTableColumn column = getColumn(i);
            if ((column == null) || (!column.isVisible()))
                continue;

            int cellCount = column.getCellCount();
            for (int j = 0; j < cellCount; j++) {

                CtlTableCell cell = (CtlTableCell) column.getCell(j);
                if (cell.isEmpty())
                    continue;

                float cx = cell.getPosition(0);
                float cy = cell.getPosition(1);
                float cw = cell.getPosition(2);
                float ch = cell.getPosition(3);

                if ((cw == 0) || (ch == 0))
                    continue;

                if (cell.isFluctuation()) {
                    int stateFluct = cell.getStateFluct();
                    int flucWidth = 0;

                    // Fluctuation states 6, 7, 9 and 10 measure one reference string and every
                    // other state measures the other. The measured width positions the sign inside
                    // the cell according to the cell's horizontal alignment.
                    switch (stateFluct) {
                    case 6:
                    case 7:
                    case 9:
                    case 0xA:
                        flucWidth = (int) this.drawPaint
                                .getTextWidth(const_.S1(2977));
                        break;
                    default:
                        flucWidth = (int) this.drawPaint
                                .getTextWidth(const_.S1(2976));
                        break;
                    }

                    // Worked example: a centred sign 12 px wide in a 100 px cell starting at x 40
                    // is drawn from 40 + (100 - 12) / 2 = 84. A right-aligned one starts at 40 +
                    // 100 - 12 - rightPadding.
                    if (cell.getTextHAlign() == Align.CENTER) {
                        cx = cx + (int) ((cw - flucWidth) / 2);
                    } else if (cell.getTextHAlign() == Align.RIGHT) {
                        cx = cx + cw - flucWidth;
                        cx -= cell.getRightPadding();
                        cw -= cell.getRightPadding();
                    } else if (cell.getTextHAlign() == Align.LEFT) {
                        cx = cx + cell.getLeftPadding();
                        cw -= cell.getLeftPadding();
                    }

                    // Unlike the text path, the sign's vertical offset uses the full cell height
                    // ch and a line count of 1.
                    cy = cy + this.drawPaint.getTextAlignPos(
                            cell.getTextVAlign(), 1, ch);

                    drawUtil.drawSign(paramCanvas, cell.getTextSize(),
                            stateFluct, cx, cy, cw, ch,
                            cell.getLocationColor());

                }
                else {
                    drawData(paramCanvas, cell, cx, cy, cw, ch);
                }

                contDesc += cell.getData();
            }
        }

        // The description is rebuilt on every draw. It contains only the data of cells that were
        // actually drawn, with no separators.
        setContentDescription(contDesc);

    }

    /**
     * Draws one cell's text inside its own clip. It picks the colour from the plus/minus,
     * attribute or foreground settings, then draws either several tokens as stacked lines, wrapped
     * lines, or a single line. An optional small sub-value is drawn in the right corner
     * afterwards. Padding moves the text origin, and the bottom padding shrinks the height used
     * for vertical alignment.
     */
    public void drawData(Canvas paramCanvas, CtlTableCell cell, float cx,
            float cy, float cw, float ch)
    {
        // DRAW DATA
        boolean numberTokenized = false;
        float textOriginX;
        float textOriginY;
        float textMaxWidth;

        // The clip extends calcResize(20, 0) below the cell's bottom edge, so descenders or lines
        // pushed down by vertical alignment are not cut off at the cell edge.
        cellRect.set(cx, cy, cx + cw, cy + ch + Util.calcResize(20, 0));

        // save and restore bracket the clip, so the next cell is not clipped to this cell's
        // rectangle.
        paramCanvas.save();

        cell.setFontStyle(this.drawPaint);
        this.drawPaint.setTextAlign(cell.getTextHAlign());
        paramCanvas.clipRect(cellRect);
        if (cell.getTextHAlign() == Align.CENTER) {
            textOriginX = cx + (int) (cw / 2);
            textMaxWidth = cw;
        }
        else {
            if (cell.getTextHAlign() == Align.RIGHT) {
                textOriginX = cx + cw;
                textOriginX -= cell.getRightPadding();
                textMaxWidth = cw;
                textMaxWidth -= cell.getRightPadding();
            }
            else if (cell.getTextHAlign() == Align.LEFT) {
                textOriginX = cell.getLeftPadding() + cx;
                textMaxWidth = cw;
                textMaxWidth -= cell.getLeftPadding();
            }
            else {
                textOriginX = cx;
                textMaxWidth = cw;
            }
        }

        textOriginY = cy + cell.getTopPadding();

        // height available for vertical text alignment
        float textAreaHeight = ch - cell.getBottomPadding();
        if (cell.getData() != null) {
            // Plus/minus colouring parses the field's raw string. A positive value uses resource
            // colour 1, a negative value resource colour 2, and zero, an empty value or an
            // unparseable value the cell's foreground colour. For example, "-3.5" gives colour 2
            // and "abc" gives the foreground colour.
            if (cell.isPlusMinusColor()) {
                if ((cell.getFieldData().strData == null)
                        || (cell.getFieldData().strData.equals(""))) {
                    this.drawPaint.setColor(cell.getFgColor());
                }
                else {
                    try {
                        float n = Float.valueOf(cell.getFieldData().strData)
                                .floatValue();

                        if (n == 0.0F)
                            this.drawPaint.setColor(cell.getFgColor());
                        else if (n > 0.0F)
                            this.drawPaint.setColor(ResourceManager
                                    .getColor(1));
                        else
                            this.drawPaint.setColor(ResourceManager
                                    .getColor(2));
                    }
                    catch (NumberFormatException localNumberFormatException) {
                        localNumberFormatException.printStackTrace();
                        this.drawPaint.setColor(cell.getFgColor());
                    }
                }
            }
            else {
                // Attribute colouring applies only when CtlCommon says the cell's attribute
                // carries a colour. The cell's location-colour string then chooses one of three
                // CtlCommon palettes, each falling back to the cell's foreground colour.
                if (CtlCommon.isAttrColor(cell.getAttr())) {
                    if (const_.S1(2978).equals(cell.getLocationColor()))
                        this.drawPaint.setColor(CtlCommon.getAttrColor(cell
                                .getAttr(), cell.getFgColor()));
                    else if (const_.S1(2979).equals(cell.getLocationColor()))
                        this.drawPaint.setColor(CtlCommon.getTickerAttrColor(
                                cell.getAttr(), cell.getFgColor()));
                    else if (const_.S1(2980).equals(cell.getLocationColor())) {
                        this.drawPaint.setColor(CtlCommon.getTopSiseAttrColor(
                                cell.getAttr(), cell.getFgColor()));
                    }
                }
                else {
                    this.drawPaint.setColor(cell.getFgColor());
                }

            }

            // Text cells are passed through a regex replacement and then split into tokens. When
            // the pattern does not match, the text becomes empty and split yields a single empty
            // token, so the code falls through to the one-line path below.
            if (!cell.isNumberData()) {
                Pattern pattern = Pattern.compile(const_.S1(2981));
                Matcher matcher = pattern.matcher(cell.getData());

                String textToTokenize = matcher.find() ? matcher
                        .replaceAll(const_.S1(2982))
                        : "";

                String[] tokenizerTokens = textToTokenize.split(const_.S1(2983));

                int tokenCount = tokenizerTokens.length;
                // With two or more tokens, each line is drawn from the same x. Line i is moved
                // down by (int) textSize * i * 1.3; for a text size of 20 the lines start at
                // offsets 0, 26 and 52 below the aligned top.
                if (tokenCount >= 2) {
                    float autofontSize;
                    for (int i = 0; i < tokenCount; i++) {
                        autofontSize = cell.getTextSize();
                        if (cell.isAutoFontSize())
                            autofontSize = ResourceManager.getFontSize(
                                    tokenizerTokens[i], (int) textMaxWidth,
                                    autofontSize);

                        // Auto font size shrinks the cell's stored text size to the smallest size
                        // that fits any token. The shrink is kept in the cell and is never undone
                        // here, so later draws start from the smaller size.
                        if (autofontSize < cell.getTextSize())
                            cell.setTextSize(autofontSize);
                    }
                    drawPaint.setTextSize(cell.getTextSize());
                    for (int i = 0; i < tokenCount; i++)
                        paramCanvas.drawText(tokenizerTokens[i],
                                textOriginX, (float) (textOriginY
                                        + drawPaint.getTextAlignPos(
                                                cell.getTextVAlign(), tokenCount,
                                                textAreaHeight)
                                        + (int) drawPaint.getTextSize() * i * 1.3),
                                drawPaint);
                    numberTokenized = true;
                }
            }

            // The one-line and wrapped path. Auto font size here sets only the paint and leaves
            // the cell's stored size unchanged, unlike the token path.
            if (!numberTokenized) {
                String data = cell.getData();

                if (cell.isAutoFontSize()) {
                    float autofontSize = ResourceManager.getFontSize(data,
                            (int) textMaxWidth, cell.getTextSize());

                    drawPaint.setTextSize(autofontSize);
                }
                else {
                    drawPaint.setTextSize(cell.getTextSize());
                }

                if (cell.isMultiline()) {
                    int w = (int) drawPaint.getTextWidth(data);
                    // Wrapping happens only when the measured text is wider than the cell minus
                    // calcResize(20, 1). Each wrapped line uses the same 1.3 line spacing as the
                    // token path, and the line count feeds into the vertical alignment.
                    if (w > cw - Util.calcResize(20, 1)) {
                        ArrayList<String> items = getMultiTexts(data, cw
                                - Util.calcResize(20, 1));
                        int lineCount = items.size();
                        for (int i = 0; i < lineCount; i++) {
                            String token = items.get(i);

                            paramCanvas.drawText(token, textOriginX,
                                    (float) (textOriginY
                                            + drawPaint.getTextAlignPos(
                                                    cell.getTextVAlign(), lineCount,
                                                    textAreaHeight)
                                            + (int) drawPaint.getTextSize() * i * 1.3),
                                    drawPaint);
                        }
                    }
                    else {
                        // Centred single lines are placed by hand: the paint is switched to left
                        // alignment and the origin is moved by half the spare width. For a 100 px
                        // cell and 60 px of text, the origin becomes cx + 20.
                        if (cell.getTextHAlign() == Align.CENTER) {
                            int sidePadding = (int) ((cw - (int) drawPaint
                                    .getTextWidth(data)) / 2.0f);
                            textOriginX = cx + sidePadding;
                            drawPaint.setTextAlign(Align.LEFT);
                        }
                        paramCanvas.drawText(data, textOriginX, textOriginY
                                + this.drawPaint.getTextAlignPos(
                                        cell.getTextVAlign(), 1, textAreaHeight),
                                drawPaint);
                    }
                }
                else {
                    if (cell.getTextHAlign() == Align.CENTER) {
                        int sidePadding = (int) ((cw - (int) drawPaint
                                .getTextWidth(data)) / 2.0f);
                        textOriginX = cx + sidePadding;
                        drawPaint.setTextAlign(Align.LEFT);
                    }
                    paramCanvas.drawText(data, textOriginX, textOriginY
                            + this.drawPaint.getTextAlignPos(
                                    cell.getTextVAlign(), 1, textAreaHeight),
                            drawPaint);
                }

            }

        }

        // The clip is restored before the sub-value is drawn, which then sets its own clip on the
        // same rectangle.
        paramCanvas.restore();

        // The sub-value is drawn only when enabled and non-empty. It uses a third of the cell's
        // text size, is right-aligned to the cell's right edge and uses vertical alignment code 3.
        if ((cell.isShowSubData()) && (cell.getSubData() != null)
                && (!cell.getSubData().equals(""))) {
            paramCanvas.save();
            paramCanvas.clipRect(cellRect);

            this.drawPaint.setTextSize(cell.getTextSize() * 0.33F);
            this.drawPaint.setTextAlign(Align.RIGHT);

            textOriginX = cell.getPosition(0) + cw;

            paramCanvas.drawText(cell.getSubData(), textOriginX, textOriginY
                    + this.drawPaint.getTextAlignPos(3, 1,
                            textAreaHeight), drawPaint);

            paramCanvas.restore();
        }
    }

    /**
     * Draws only the right and bottom borders of each cell, each one calcResize(1, ...) thick and
     * in insideLineColor. The left and top edges of the table come from drawOutline.
     */
    public void drawLine(Canvas paramCanvas)
    {
        paramCanvas.save();
        drawPaint.setAntiAlias(false);

        int columnCount = getColumnCount();
        int cellCount;

        for (int i = 0; i < columnCount; i++) {

            CtlTableColumn column = getColumn(i);
            if ((column == null) || (!column.isVisible()))
                continue;

            cellCount = column.getCellCount();

            for (int j = 0; j < cellCount; j++) {

                CtlTableCell cell = (CtlTableCell) column.getCell(j);
                if (cell.isEmpty())
                    continue;

                float cx = cell.getPosition(0);
                float cy = cell.getPosition(1);
                float cw = cell.getPosition(2);
                float ch = cell.getPosition(3);

                if ((cw == 0) || (ch == 0))
                    continue;

                // border line
                drawPaint.setColor(insideLineColor);

                // The right border is a thin filled rectangle inside the cell's right edge, so it
                // never spills into the neighbouring cell.
                if (cell.isDrawLine(2))
                    paramCanvas.drawRect(
                            cx + cw - Util.calcResize(1, 1),
                            cy,
                            cx + cw,
                            cy + ch,
                            drawPaint);

                if (cell.isDrawLine(3))
                    paramCanvas.drawRect(cx, cy + ch - Util.calcResize(1, 0),
                            cx + cw, cy + ch, drawPaint);
            }
        }
        paramCanvas.restore();
    }

    /**
     * Draws 2 px border bars in outLineColor. One marker value turns the outline off, a
     * four-character flag string picks individual sides, and another marker value draws all four
     * sides.
     */
    public void drawOutline(Canvas paramCanvas)
    {
        if (outline.equals(const_.S1(2984)))
            return;

        paramCanvas.save();

        drawPaint.setColor(outLineColor);

        // The far bars are drawn up to width - 1 and height - 1, so the right and bottom bars sit
        // inside the last pixel.
        int currWidth = getWidth() - 1;
        int currHeight = getHeight() - 1;
        if (outline.length() == 4) {
            if (outline.charAt(0) == '1')
                paramCanvas.drawRect(0, 0, 2, currHeight, drawPaint);
            if (outline.charAt(1) == '1')
                paramCanvas.drawRect(0, 0, currWidth, 2, drawPaint);
            if (outline.charAt(2) == '1')
                paramCanvas.drawRect(currWidth - 2, 0, currWidth, currHeight,
                        drawPaint);
            if (outline.charAt(3) == '1')
                paramCanvas.drawRect(0, currHeight - 2, currWidth, currHeight,
                        drawPaint);
        }
        else if (outline.equals(const_.S1(2985))) {
            paramCanvas.drawRect(0, 0, 2, currHeight, drawPaint);
            paramCanvas.drawRect(0, 0, currWidth, 2, drawPaint);
            paramCanvas.drawRect(currWidth - 2, 0, currWidth, currHeight,
                    drawPaint);
            paramCanvas.drawRect(0, currHeight - 2, currWidth, currHeight,
                    drawPaint);
        }

        paramCanvas.restore();
    }

    public void drawTouched(Canvas paramCanvas, CtlTableCell cell, float cx,
            float cy, float cw, float ch)
    {
    }

    /**
     * Copies the size list for the current screen type into the columns, parsing each entry as an
     * integer. The array must have at least as many entries as there are columns, and each entry
     * must be a whole number, or the parse or the index throws.
     */
    protected void applyColumnSizes()
    {
        String[] columnSizes = null;
        if (formManager.getScreenType() == 0)
            columnSizes = this.columnSizes;
        else
            columnSizes = this.columnSizesAlt;

        if (columnSizes == null)
            return;
        int columnCount = getColumnCount();

        for (int i = 0; i < columnCount; i++) {
            int size = Integer.parseInt(columnSizes[i]);
            CtlTableColumn column = getColumn(i);
            if (column != null)
                column.setSize(size);
        }
    }

    /**
     * Same as applyColumnSizes, for rows. The row count must not exceed the number of entries.
     */
    protected void applyRowSizes()
    {
        String[] rowSizes = null;
        if (formManager.getScreenType() == 0)
            rowSizes = this.rowSizes;
        else
            rowSizes = this.rowSizesAlt;

        if (rowSizes == null)
            return;
        int rowCount = getRowCount();

        for (int i = 0; i < rowCount; i++) {

            int size = Integer.parseInt(rowSizes[i]);
            CtlTableRow row = getRow(i);
            if (row != null)
                row.setSize(size);
        }
    }

    /**
     * Recomputes every visible cell's pixel rectangle from the current column and row sizes. Each
     * cell's origin is the sum of the visible sizes before its merge start, and its size is the
     * sum over its merged span. Unlike the merge-attribute handlers, it adds no placeholder cells.
     */
    protected void layoutCells()
    {
        applyColumnSizes();
        applyRowSizes();

        int columnCount = getColumnCount();

        for (int i = 0; i < columnCount; i++) {

            CtlTableColumn column = getColumn(i);
            if ((column == null) || (!column.isVisible()))
                continue;

            int cellCount = column.getCellCount();

            for (int j = 0; j < cellCount; j++) {

                CtlTableCell cell = (CtlTableCell) column.getCell(j);
                if ((cell == null) || (!cell.isVisible()))
                    continue;

                int scx = cell.getMergy(2) - cell.getMergy(0);
                int scy = cell.getMergy(3) - cell.getMergy(1);

                // Example: with column sizes 40, 60 and 80 and a cell merged over columns 1 to 2,
                // fX = getColumnSumWidth(0, 1) = 40 and fWidth = getColumnSumWidth(1, 3) = 140.
                float fX = cell.getMergy(0) == 0 ? 0 : getColumnSumWidth(0,
                        cell.getMergy(0));

                float fY = cell.getMergy(1) == 0 ? 0 : getRowSumHeight(0,
                        cell.getMergy(1));

                float fWidth = 0;
                float fHeight = 0;

                if (scx == 0) {
                    fWidth = getColumnWidth(cell.getMergy(0));
                }
                else {
                    boolean ok = true;
                    int start = cell.getMergy(0) + 1;

                    // The empty placeholder cells of the spanned columns were added when the merge
                    // was set. The draw loops skip empty cells. If a spanned column does not
                    // exist, the width becomes 0 and the cell is not drawn.
                    for (int x = start; x < start + scx; x++) {
                        if (getColumn(x) == null) {
                            ok = false;
                        }
                    }
                    if (ok)
                        fWidth = getColumnSumWidth(cell.getMergy(0),
                                cell.getMergy(2) + 1);
                    else {
                        fWidth = 0;
                    }
                }

                if (scy == 0) {
                    fHeight = getRowHeight(cell.getMergy(1));
                }
                else {
                    boolean ok = true;
                    int start = cell.getMergy(1) + 1;

                    for (int y = start; y < start + scy; y++) {
                        if (getRow(y) == null) {
                            ok = false;
                        }
                    }
                    if (ok)
                        fHeight = getRowSumHeight(cell.getMergy(1),
                                cell.getMergy(3) + 1);
                    else {
                        fHeight = 0;
                    }
                }

                int screenType = formManager.getScreenType();

                // Width and height are taken as differences of the resized end points, not as
                // resized spans. A cell ending at fX + fWidth and its neighbour starting there
                // therefore meet on the same pixel, whatever rounding the resize applies.
                cell.setPosition(Util.calcResize((int) fX, 1, screenType),
                        Util.calcResize((int) fY, 0, screenType), Util
                                .calcResize((int) (fX + fWidth), 1, screenType)
                                - Util.calcResize((int) fX, 1, screenType),
                        Util
                                .calcResize((int) (fY + fHeight), 0, screenType)
                                - Util.calcResize((int) fY, 0, screenType));
            }
        }

    }

    @Override
    public String getCaption()
    {
        // The caption is kept in the view tag, so getCaption reflects whatever setCaption stored
        // there.
        return getTag() == null ? "" : getTag().toString();
    }

    /**
     * Returns the cell at list position r in column c. Positions count cells in the order they
     * were added to that column, including empty merge placeholders. An out-of-range column gives
     * null.
     */
    public CtlTableCell getCell(int c, int r)
    {
        CtlTableColumn column = getColumn(c);
        if (column == null)
            return null;
        CtlTableCell cell = (CtlTableCell) column.getCell(r);

        return cell;
    }

    /**
     * The script-facing cell accessors pass their second argument as the column index and their
     * first as the position within that column when they call getCell.
     */
    public String getCellAttrColor(int c, int r)
    {
        String ret = "";
        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            ret = String.valueOf(cell.getAttr());
        }

        return ret;
    }

    public String getCellBgColor(int c, int r)
    {
        String ret = "";
        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            ret = String.valueOf(cell.getBgColor());
        }

        return ret;
    }

    public String getCellFgColor(int c, int r)
    {
        String ret = "";
        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            ret = String.valueOf(cell.getFgColor());
        }

        return ret;
    }

    /**
     * Converts the cell's position inside this view to coordinates relative to the main view's
     * root. It adds this view's on-screen location and subtracts the root's. Width and height are
     * not changed, and the four values are joined with fixed separator strings.
     */
    public String getCellLocation(int c, int r)
    {
        String ret = "";
        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            float cx = cell.getPosition(0);
            float cy = cell.getPosition(1);
            float cw = cell.getPosition(2);
            float ch = cell.getPosition(3);

            int[] location = new int[2];
            getLocationOnScreen(location);

            cx = cx + location[0];
            cy = cy + location[1];

            View targetView = (View) Util.getIMainView();
            targetView.getRootView().getLocationOnScreen(location);

            cx = cx - location[0];
            cy = cy - location[1];

            ret = cx + const_.S1(2986) + cy + const_.S1(2987) + cw + const_.S1(2988) + ch;
        }
        return ret;
    }

    public String getCellMaskInfo(int c, int r)
    {
        String ret = "";

        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            ret = cell.getMaskedInfo();
        }
        return ret;
    }

    public String getCellString(int c, int r)
    {
        String ret = "";

        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            ret = cell.getCaptionData();
        }

        return ret;
    }

    public boolean getCellUsePlusMinusColor(int c, int r)
    {
        boolean ret = false;

        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            ret = cell.isPlusMinusColor();
        }
        return ret;
    }

    /**
     * Any failed lookup, including a negative index or a null list after destroy, is caught and
     * returns null, so callers check for null instead of bounds.
     */
    public CtlTableColumn getColumn(int index)
    {
        try {
            return columns.get(index);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getColumnCount()
    {
        try {
            return columns.size();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sums the sizes of the visible columns in the half-open range from column up to cw. Hidden
     * columns add 0. Both bounds must be valid list indices.
     */
    public float getColumnSumWidth(int column, int cw)
    {
        float sum = 0;
        for (int x = column; x < cw; x++) {
            CtlTableColumn col = columns.get(x);
            if (col.isVisible())
                sum += col.getSize();
        }

        return sum;
    }

    /**
     * Returns 0 for a hidden or out-of-range column, so a single-column cell in a hidden column
     * ends up zero-width and is not drawn.
     */
    public float getColumnWidth(int column)
    {
        if ((column < columns.size()) && (column >= 0)) {
            CtlTableColumn col = columns.get(column);
            if (col.isVisible())
                return col.getSize();
        }
        return 0;
    }

    @Override
    public int getControlID() {
        return 5;
    }

    @Override
    public String getControlType()
    {
        return const_.S1(2989);
    }

    @Override
    public String getCtlName() {
        return ctlName;
    }

    public String getDisplayCaption() {
        return null;
    }

    @Override
    public int getHeightVal()
    {
        // layoutHelper slots 0 to 3 hold left, top, width and height. getPos gives the calculated
        // value and getPosUnCal the raw one that the script's _uc and _unCal properties expose.
        return layoutHelper.getPos(3);
    }

    public float getHeightVal_uc()
    {
        return layoutHelper.getPosUnCal(3);
    }

    public int getHeightVal_unCal()
    {
        return (int) layoutHelper.getPosUnCal(3);
    }

    @Override
    public int getLeftPos()
    {
        return layoutHelper.getPos(0);
    }

    public float getLeftPos_uc()
    {
        return layoutHelper.getPosUnCal(0);
    }

    public int getLeftPos_unCal()
    {
        return (int) layoutHelper.getPosUnCal(0);
    }

    /**
     * Returns the longest prefix of caption whose measured width plus calcResize(2, 1) fits within
     * f, by searching from the full length downwards. If not even one character fits, it still
     * returns the first character, so callers always make progress.
     */
    public String getMultiText(String caption, float f)
    {
        String ret = "";
        if ((caption == null) || (caption.equals("")))
            return ret;
        int txtLength = caption.length();

        int i = txtLength;
        while (i != 0) {
            if ((int) this.drawPaint.getTextWidth(caption.substring(0, i))
                    + Util.calcResize(2, 1) > f) {
                i--;
            }
            else {
                ret = caption.substring(0, i);
                break;
            }

        }

        if (ret.equals(""))
            ret = caption.substring(0, i + 1);

        return ret;
    }

    /**
     * Splits caption into successive fitting pieces until their combined length reaches the
     * caption's length. For example, "ABCDE" with room for three characters gives "ABC" and then
     * "DE". An empty caption gives one empty piece.
     */
    public ArrayList<String> getMultiTexts(String caption, float width)
    {
        ArrayList<String> ret = new ArrayList<String>();
        int offset = 0;
        String temp = caption;
        while (true) {
            String drawtxt = getMultiText(temp, width);
            ret.add(drawtxt);
            offset += drawtxt.length();
            if (offset == caption.length())
                break;
            temp = caption.substring(offset);
        }

        return ret;
    }

    public String getOutline()
    {
        return outline;
    }

    /**
     * The params object is created on the first call with the width and height at that moment.
     * Later calls update only the left and top margins, so a later width or height change is not
     * reflected in this object.
     */
    @Override
    public MarginLayoutParams getParams() {
        if (this.layoutParams == null) {
            this.layoutParams = new FixedLayout.LayoutParams(
                    this.layoutHelper.getPos(2), this.layoutHelper.getPos(3));
        }
        this.layoutParams.setMargins(this.layoutHelper.getPos(0),
                this.layoutHelper.getPos(1), 0, 0);
        return this.layoutParams;
    }

    /**
     * Reads one cell or column property selected by name. Column visibility uses the first index
     * argument as the column. The position variant adds this view's screen location but does not
     * subtract the root's, unlike getCellLocation. Unknown names and missing cells give an empty
     * string, except where a fixed default string is returned.
     */
    public String getPropTable(String propName, int c, int r)
    {
        CtlTableCell cell = getCell(r, c);
        if (propName.equals(const_.S1(2990))) {
            if (cell != null)
                return cell.getCaptionData();
        }
        else if (propName.equals(const_.S1(2991))) {
            return String.valueOf(cell == null ? const_.S1(2992) : Integer
                    .valueOf(cell.getFgColor()));
        }
        else if (propName.equals(const_.S1(2993))) {
            return String.valueOf(cell == null ? const_.S1(2994) : Integer
                    .valueOf(cell.getBgColor()));
        }
        else if (propName.equals(const_.S1(2995))) {
            CtlTableColumn column = getColumn(r);
            if (column != null)
                return String.valueOf(column.isVisible());
        }
        else if (propName.equals(const_.S1(2996))) {
            if (cell == null)
                return const_.S1(2997);
            return cell.isPlusMinusColor() ? const_.S1(2998) : const_.S1(2999);
        }
        else if (propName.equals(const_.S2(3000))) {
            if (cell != null)
            {
                float cx = cell.getPosition(0);
                float cy = cell.getPosition(1);
                float cw = cell.getPosition(2);
                float ch = cell.getPosition(3);

                int[] location = new int[2];
                getLocationOnScreen(location);

                cx = cx + location[0];
                cy = cy + location[1];

                return cx + const_.S2(3001) + cy + const_.S2(3002) + cw + const_.S2(3003) + ch;
            }
        }

        return "";
    }

    @Override
    public String getProperty(String prop)
    {
        return getPropertyValue(prop);
    }

    /**
     * Only the upper bound is checked, so a negative index throws instead of returning null.
     */
    public CtlTableRow getRow(int index)
    {
        if (index < rows.size())
            return rows.get(index);
        else
            return null;
    }

    public int getRowCount()
    {
        return rows == null ? 0 : rows.size();
    }

    public String getRowCountString()
    {
        return String.valueOf(getRowCount());
    }

    public float getRowHeight(int index)
    {
        if ((index < rows.size()) && (index >= 0)) {
            CtlTableRow row = rows.get(index);
            if (row.isVisible())
                return row.getSize();
        }
        return 0;
    }

    /**
     * Sums the visible row sizes in the half-open range, like getColumnSumWidth, but in an int
     * that is truncated after each addition. For example, rows of 10.5 and 10.5 give 20, where the
     * column version would give 21.
     */
    public float getRowSumHeight(int row, int rh)
    {
        int sum = 0;
        for (int y = row; y < rh; y++) {
            if (rows.get(y).isVisible())
                sum = (int) (sum + rows.get(y).getSize());
        }
        return sum;
    }

    @Override
    public int getTopPos()
    {
        return layoutHelper.getPos(1);
    }

    public float getTopPos_uc()
    {
        return layoutHelper.getPosUnCal(1);
    }

    public int getTopPos_unCal()

    {
        return (int) layoutHelper.getPosUnCal(1);
    }

    public View getView()
    {
        return this;
    }

    public boolean getVisibleCol(int c)
    {
        CtlTableColumn column = getColumn(c);
        if (column != null) {
            return column.isVisible();
        }
        return false;
    }

    public boolean getVisibleRow(int r)
    {
        CtlTableRow row = getRow(r);
        if (row != null) {
            return row.isVisible();
        }
        return false;
    }

    @Override
    public int getWidthVal()
    {
        return layoutHelper.getPos(2);
    }

    public float getWidthVal_uc()
    {
        return layoutHelper.getPosUnCal(2);
    }

    public int getWidthVal_unCal()
    {
        return (int) layoutHelper.getPosUnCal(2);
    }

    /**
     * Calls the reflective setter registered under prop with the given arguments. Unregistered
     * names are ignored, and reflection or setter exceptions are printed and swallowed, so a bad
     * value leaves the property unchanged.
     */
    protected void invokeSetter(String prop, Object... args)
    {
        try {
            if (setterMap.containsKey(prop)) {
                Method setter = setterMap.get(prop);
                setter.invoke(this, args);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAfterCreate()
    {
        connectDataInfo();
    }

    public void initDone()
    {
    }

    /**
     * A null name is ignored, and setProperty then trims the value and drops it if it is empty.
     */
    public void initProperty(String propName, String val)
    {
        if (propName == null)
            return;

        setProperty(propName, val);

    }

    /**
     * Builds the table from an XML element. The element's own attributes are applied first through
     * setProperty, which is where the column and row counts create the lists. Then each child
     * element is handled: a column definition, a row definition, or a list of cells. The column
     * and row definitions must come before the cells, because cell merge attributes read the
     * column and row sizes and addCell indexes the lists.
     */
    public boolean initWithXMLAttribute(TBXML tbxml, TBXMLElement element) {
        TBXMLAttribute attr = element.firstAttribute;
        TBXMLElement e;
        while (attr != null) {

            String attrName = tbxml.attributeName(attr);
            String attrValue = tbxml.attributeValue(attr);
            setProperty(attrName, attrValue);

            attr = attr.next;
        }

        e = element.firstChild;
        while (e != null) {
            if (tbxml.isElementName(e, const_.S2(3004))) {
                attr = e.firstAttribute;
                while (attr != null) {
                    setColumnProperty(tbxml, attr);
                    attr = attr.next;
                }

                // Sizes are applied once all of the element's attributes are read, because the
                // size list and the visibility list arrive as separate attributes.
                applyColumnSizes();
            }
            else if (tbxml.isElementName(e, const_.S2(3005))) {
                attr = e.firstAttribute;
                while (attr != null) {
                    setRowProperty(tbxml, attr);
                    attr = attr.next;
                }
                applyRowSizes();
            }
            else if (tbxml.isElementName(e, const_.S2(3006))) {
                TBXMLElement cellElement = e.firstChild;

                while (cellElement != null) {

                    CtlTableCell cell = newTableCell();

                    TBXMLAttribute cellAttr = cellElement.firstAttribute;

                    while (cellAttr != null) {
                        setCellProperty(cell, tbxml, cellAttr);
                        cellAttr = cellAttr.next;
                    }

                    // A fluctuation cell's starting state is the first byte of its data in the
                    // platform default charset. Empty data gives state 0.
                    if (cell.isFluctuation()) {
                        if (!cell.getData().equals("")) {
                            cell.setStateFluct(cell.getData().getBytes()[0]);
                        }
                        else {
                            cell.setStateFluct(0);
                        }
                    }

                    cell.initFontType();

                    // The cell is filed only after all its attributes are read, because addCell
                    // needs the merge start set by the layout attribute.
                    addCell(cell);

                    cellElement = cellElement.nextSibling;
                }
            }
            e = e.nextSibling;
        }

        return true;
    }

    public boolean isHogaTable()
    {
        return false;
    }

    @Override
    public boolean isVisible()
    {
        return layoutHelper.isVisible();
    }

    /**
     * Draws a cell background with one rounded corner. A rounded rectangle in the cell's
     * background colour goes down first, then two plain rectangles in drawPaint's current colour
     * cover every corner except one. The plain corners therefore take drawPaint's colour, which
     * may differ from the background.
     */
    public void makeRoundRect(Canvas paramCanvas, CtlTableCell cell, int type,
            float cx, float cy, float w, float h, RectF paramRectF)
    {
        Paint paint = new Paint();
        paint.setColor(cell.getBgColor());

        paramRectF.set(cx - 1, cy, w + cx, h + cy);
        paramCanvas.drawRoundRect(paramRectF, 10.0F, 10.0F, paint);

        RectF paramRect1 = new RectF();
        RectF paramRect2 = new RectF();

        // Which corner stays rounded follows from the 10-unit gaps. Type 0 leaves the top-left
        // corner uncovered, type 1 the bottom-left, type 2 the top-right and type 3 the
        // bottom-right. Any other type draws two empty rectangles, so all corners stay rounded.
        if (type == 0) {
            paramRect1.set(cx + Util.calcResize(10, 1), cy, cx + w, cy + h);
            paramRect2.set(cx, cy + Util.calcResize(10, 1), cx + w, cy + h);
        }
        else if (type == 1) {

            paramRect1.set(cx + Util.calcResize(10, 1), cy, cx + w, cy + h);
            paramRect2.set(cx, cy, cx + w, cy + h - Util.calcResize(10, 1));
        }
        else if (type == 2) {
            paramRect1.set(cx, cy + Util.calcResize(10, 1), cx + w, cy + h);
            paramRect2.set(cx, cy, cx + w - Util.calcResize(10, 1), cy + h);
        }
        else if (type == 3) {
            paramRect1.set(cx, cy, cx + w, cy + h - Util.calcResize(10, 1));
            paramRect2.set(cx, cy, cx + w - Util.calcResize(10, 1), cy + h);
        }

        paramCanvas.drawRect(paramRect1, this.drawPaint);
        paramCanvas.drawRect(paramRect2, this.drawPaint);
    }

    public CtlTableCell newTableCell()
    {
        return new CtlTableCell(this.getContext());
    }

    public void onChangeParentSize(int w, int h, int oldw, int oldh)
    {
    }

    /**
     * When bLayout is true, stores the new resize rectangles for both screen types and repositions
     * the view. It then always recomputes the cell rectangles, resets each cell's layout for the
     * current screen type and invalidates at once instead of through thinInvalidate.
     */
    public void onChangeScreenSize(Point point1, Point point2, boolean bLayout) {
        if (bLayout) {
            this.layoutHelper.setScreenResizeRect(0, point1);
            this.layoutHelper.setScreenResizeRect(1, point2);
            this.layoutHelper.changeLayout(this, this.formManager
                    .getScreenType());
        }

        layoutCells();

        int type = this.formManager.getScreenType();

        int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            CtlTableColumn column = getColumn(i);
            if (column == null)
                continue;

            int cellCount = column.getCellCount();
            for (int j = 0; j < cellCount; j++) {
                CtlTableCell cell = (CtlTableCell) column.getCell(j);
                if (cell == null)
                    continue;
                cell.resetCellLayout(type);
            }
        }

        invalidate();
    }

    @Override
    public String procMessage(String propName, String propValue, Object param) {
        return null;
    }

    public void reloaded()
    {
    }

    /**
     * An empty path is ignored. Otherwise the table switches to transparent mode through
     * setTransMode, so the cell fills do not hide the image, and then uses the image as the view
     * background.
     */
    public void setBackImage(String imgPath)
    {
        if ("".equals(imgPath))
            return;

        setTransMode(const_.S2(3007));

        Drawable drawable = ResourceManager.getSingleImage(imgPath);

        setBackgroundDrawable(drawable);
    }

    @Override
    public void setCaption(String caption)
    {
        this.caption = caption;

        setTag(this.caption);
    }

    /**
     * An empty or null value is replaced by a fixed default before parsing. A value that is not a
     * number throws NumberFormatException even when the cell does not exist.
     */
    public void setCellAttrColor(int c, int r, String propValue)
    {
        CtlTableCell cell = getCell(r, c);

        if (propValue == null || propValue.equals(""))
            propValue = const_.S2(3008);

        int attrColor = Integer.valueOf(propValue);
        if (cell != null) {
            cell.setAttrColor(Util.getAttrByte(attrColor));
            thinInvalidate();
        }
    }

    public void setCellBgColor(int c, int r, String propValue)
    {
        CtlTableCell cell = getCell(r, c);

        if (cell != null) {
            cell.setBgColor(Util.makeColor(propValue));
            thinInvalidate();
        }

    }

    /**
     * Resets the field's attribute value to 0 before setting the new colour, as the matching
     * branch of setPropTable does. No redraw is scheduled here.
     */
    public void setCellFgColor(int c, int r, String propValue)
    {
        CtlTableCell cell = getCell(r, c);
        if (cell != null) {
            CtlTableCell cellObj = cell;
            if (cellObj != null) {
                cellObj.getFieldData().bAttrValue = 0;
                cellObj.setFgColor(Util.makeColor(propValue));
            }
        }
    }

    /**
     * Parses a merge range written as four comma-separated integers (start column, start row, end
     * column, end row) from the char buffer at pos. Leading spaces are skipped, and the last
     * number ends at a space or '\0'. For example, " 1,0,2,0" sets the merge to 1, 0, 2, 0. The
     * first three numbers must be followed by commas, or the scan runs past the value.
     */
    public void setCellLayout(CtlTableCell cell, char[] data, int pos)
    {
        int startPos;
        int endPos;

        while (true) {
            if (data[pos] != ' ')
                break;
            pos++;
        }

        startPos = pos;
        while (data[pos] != ',')
            pos++;
        endPos = pos;
        int startColumn = Util.getInteger(data, startPos, endPos - startPos);

        pos++;
        startPos = pos;
        while (data[pos] != ',')
            pos++;
        endPos = pos;
        int startRow = Util.getInteger(data, startPos, endPos - startPos);

        pos++;
        startPos = pos;
        while (data[pos] != ',')
            pos++;
        endPos = pos;
        int endColumn = Util.getInteger(data, startPos, endPos - startPos);

        pos++;
        startPos = pos;
        while ((data[pos] != ' ') && (data[pos] != '\0'))
            pos++;
        endPos = pos;
        cell.setMergy(startColumn, startRow, endColumn,
                Util.getInteger(data, startPos, endPos - startPos));
    }

    public void setCellMaskInfo(int c, int r, String propValue)
    {
        CtlTableCell cell = getCell(r, c);

        if (cell != null) {
            cell.setMaskInfo(propValue);
        }

    }

    /**
     * With no mask yet, builds a whole mask string by wrapping propValue between two fixed parts.
     * Otherwise it updates only the mask's point setting.
     */
    public void setCellMaskPoint(int c, int r, String propValue)
    {
        CtlTableCell cell = getCell(r, c);

        if (cell != null) {
            String mask = cell.getMaskedInfo();
            if ((mask == null) || ("".equals(mask))) {
                cell.setMaskInfo(const_.S2(3009) + propValue + const_.S2(3010));
            }
            else
                cell.setMaskPoint(propValue);
        }
    }

    /**
     * Applies one XML attribute to a cell. The merge attribute also computes the cell's pixel
     * rectangle from the current column and row sizes and adds empty placeholder cells to each
     * spanned column or row. Every other attribute maps directly to a cell setter. A redraw is
     * requested after each attribute.
     */
    public void setCellProperty(CtlTableCell cell, TBXML tbxml,
            TBXMLAttribute attr) {

        if (tbxml.isAttributeName(attr, const_.S2(3011))) {
            setCellLayout(cell, tbxml.chars, attr.value);

            // scx and scy are the numbers of extra columns and rows the cell spans. For a merge of
            // 1, 0, 2, 0, scx is 1 and scy is 0.
            int scx = cell.getMergy(2) - cell.getMergy(0);
            int scy = cell.getMergy(3) - cell.getMergy(1);

            float fX = cell.getMergy(0) == 0 ? 0 : getColumnSumWidth(0, cell
                    .getMergy(0));

            float fY = cell.getMergy(1) == 0 ? 0 : getRowSumHeight(0, cell
                    .getMergy(1));

            float fWidth = 0;
            float fHeight = 0;

            if (scx == 0) {
                fWidth = getColumnWidth(cell.getMergy(0));

            }
            else {
                boolean ok = true;
                int start = cell.getMergy(0) + 1;

                // One placeholder is added to each spanned column after the start column. If any
                // spanned column is missing, the width becomes 0, so the cell is skipped when
                // drawing.
                for (int x = start; x < start + scx; x++) {

                    CtlTableCell targetcell = newTableCell();
                    targetcell.setEmpty(true);
                    if (getColumn(x) != null)
                        getColumn(x).addCell(targetcell);
                    else {
                        ok = false;
                    }
                }
                if (ok)
                    fWidth = getColumnSumWidth(cell.getMergy(0), cell
                            .getMergy(2) + 1);
                else {
                    fWidth = 0;
                }

            }

            if (scy == 0) {
                fHeight = getRowHeight(cell.getMergy(1));
            }
            else {

                boolean ok = true;
                int start = cell.getMergy(1) + 1;
                for (int y = start; y < start + scy; y++) {

                    CtlTableCell targetcell = newTableCell();
                    targetcell.setEmpty(true);

                    if (getRow(y) != null)
                        getRow(y).addCell(targetcell);
                    else {
                        ok = false;
                    }
                }
                if (ok)
                    fHeight = getRowSumHeight(cell.getMergy(1), cell
                            .getMergy(3) + 1);
                else {
                    fHeight = 0;
                }

            }

            int type = formManager.getScreenType();

            // Uses the same end-point difference as layoutCells, so a later layoutCells call
            // produces the same rectangle.
            cell.setPosition(Util.calcResize((int) fX, 1, type), Util
                    .calcResize((int) fY, 0, type), Util.calcResize(
                    (int) (fX + fWidth), 1, type)
                    - Util.calcResize((int) fX, 1, type), Util.calcResize(
                    (int) (fY + fHeight), 0, type)
                    - Util.calcResize((int) fY, 0, type));

        }
        else if (tbxml.isAttributeName(attr, const_.S2(3012)))
            cell.setImport(tbxml.chars, attr.value);
        else if (tbxml.isAttributeName(attr, const_.S2(3013)))
            cell.setExport(tbxml.chars, attr.value);
        else if (tbxml.isAttributeName(attr, const_.S2(3014)))
            cell.setRealImport(tbxml.chars, attr.value);
        else if (tbxml.isAttributeName(attr, const_.S2(3015)))
            cell.setFgColor(Util.makeColor(tbxml.chars, attr.value));
        else if (tbxml.isAttributeName(attr, const_.S2(3016)))
            cell.setBgColor(Util.makeColor(tbxml.chars, attr.value));
        else if (tbxml.isAttributeName(attr, const_.S2(3017)))
            cell.setFluctuation(tbxml.attributeBoolValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3018)))
            cell.setTextVAlign(tbxml.attributeIntValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3019)))
            cell.setTextHAlign(tbxml.attributeIntValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3020)))
            cell.setDrawLine(tbxml.chars, attr.value);
        else if (tbxml.isAttributeName(attr, const_.S2(3021)))
            cell.setData(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3022)))
            cell.setData(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3023)))
            cell.setTextSize(tbxml.attributeIntValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3024)))
            cell.setMaskInfo(tbxml.chars, attr.value);
        else if (tbxml.isAttributeName(attr, const_.S2(3025)))
            cell.setFontUnderline(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3026)))
            cell.setFontBold(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3027)))
            cell.setFontType(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3028)))
            cell.setPlusMinusColor(tbxml.attributeBoolValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3029)))
            cell.setAutoFontSize(tbxml.attributeIntValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3030)))
            cell.setPaddingInfo(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3031)))
            cell.setImpIdxs(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3032)))
            cell.setRDIdx(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3033)))
            cell.setLocationColor(tbxml.attributeValue(attr));
        else if (tbxml.isAttributeName(attr, const_.S2(3034)))
            cell.setMultiline(tbxml.attributeValue(attr));

        thinInvalidate();
    }

    /**
     * The string-based version used for runtime property changes. The value is trimmed, and empty
     * values are ignored. A null propValue throws from trim.
     */
    public void setCellProperty(CtlTableCell cell, String propName,
            String propValue) {

        if (propName == null)
            return;

        String value = propValue.trim();

        if (value.equals(""))
            return;

        if (propName.equals(const_.S2(3035))) {
            final int[] merge = new int[4];
            // The split callback fills at most four merge numbers in order. An empty field becomes
            // 0, fields never reached stay 0, and a fifth field makes pickup return false. For
            // example, "1,,2" gives 1, 0, 2, 0.
            __Memory.__SplitDelegate delegate = new __Memory.__SplitDelegate() {

                public boolean pickup(int index, char[] arr, int start, int end, int len) {

                    if (merge.length <= index)
                        return false;

                    merge[index] = (0 < len) ? __String.toint(arr, start, len) : 0;
                    return true;
                }
            };

            __Memory.split(__String.tochars(value), ',', delegate);

            cell.setMergy(merge[0], merge[1], merge[2], merge[3]);

            {

                int scx = cell.getMergy(2) - cell.getMergy(0);
                int scy = cell.getMergy(3) - cell.getMergy(1);

                float fX = cell.getMergy(0) == 0 ? 0 : getColumnSumWidth(0,
                        cell.getMergy(0));

                float fY = cell.getMergy(1) == 0 ? 0 : getRowSumHeight(0, cell
                        .getMergy(1));

                float fWidth = 0;
                float fHeight = 0;

                if (scx == 0) {
                    fWidth = getColumnWidth(cell.getMergy(0));
                }
                else {
                    boolean ok = true;
                    int start = cell.getMergy(0) + 1;

                    for (int x = start; x < start + scx; x++) {
                        CtlTableCell targetcell = newTableCell();
                        targetcell.setEmpty(true);

                        if (getColumn(x) != null)
                            getColumn(x).addCell(targetcell);
                        else {
                            ok = false;
                        }
                    }
                    if (ok)
                        fWidth = getColumnSumWidth(cell.getMergy(0), cell
                                .getMergy(2) + 1);
                    else {
                        fWidth = 0;
                    }
                }

                if (scy == 0) {
                    fHeight = getRowHeight(cell.getMergy(1));
                }
                else {

                    boolean ok = true;
                    int start = cell.getMergy(1) + 1;

                    for (int y = start; y < start + scy; y++) {

                        CtlTableCell targetcell = newTableCell();
                        targetcell.setEmpty(true);

                        if (getRow(y) != null)
                            getRow(y).addCell(targetcell);

                        else {
                            ok = false;
                        }
                    }

                    if (ok)
                        fHeight = getRowSumHeight(cell.getMergy(1), cell
                                .getMergy(3) + 1);
                    else {
                        fHeight = 0;
                    }
                }

                int type = formManager.getScreenType();
                // This path resizes the origin and the span separately with calcFloatResize,
                // instead of using the end-point difference the XML path and layoutCells use, so
                // neighbouring cells may differ by a rounding step.
                cell.setPosition(Util.calcFloatResize(fX, 1, type), Util
                        .calcFloatResize(fY, 0, type), Util.calcFloatResize(
                        fWidth, 1, type), Util.calcFloatResize(fHeight, 0,
                        type));

            }
        }
        else if (propName.equals(const_.S2(3036)))
            cell.setImport(value);
        else if (propName.equals(const_.S2(3037)))
            cell.setExport(value);
        else if (propName.equals(const_.S2(3038)))
            cell.setRealImport(value);
        else if (propName.equals(const_.S2(3039)))
            cell.setFgColor(Util.makeColor(value));
        else if (propName.equals(const_.S2(3040)))
            cell.setBgColor(Util.makeColor(value));
        else if (propName.equals(const_.S2(3041)))
            cell.setFluctuation(value.equals(const_.S2(3042)));
        else if (propName.equals(const_.S2(3043)))
            cell.setTextVAlign(value);
        else if (propName.equals(const_.S2(3044)))
            cell.setTextHAlign(value);
        else if (propName.equals(const_.S2(3045)))
        {
            // The line setting needs exactly two parts, one per border flag. Any other count
            // leaves the cell's line settings unchanged.
            String[] bitArray = value.split(const_.S2(3046));
            if (bitArray.length == 2) {
                cell.setDrawLine(bitArray[0].trim().equals(const_.S2(3047)), bitArray[1]
                        .trim().equals(const_.S2(3048)));
            }
        }
        else if (propName.equals(const_.S2(3049)))
            cell.setData(value);
        else if (propName.equals(const_.S2(3050)))
            cell.setData(value);
        else if (propName.equals(const_.S2(3051)))
            cell.setTextSize(value);
        else if (propName.equals(const_.S2(3052)))
            cell.setMaskInfo(value);
        else if (propName.equals(const_.S2(3053)))
            cell.setFontUnderline(value);
        else if (propName.equals(const_.S2(3054)))
            cell.setFontBold(value);
        else if (propName.equals(const_.S2(3055)))
            cell.setFontType(value);
        else if (propName.equals(const_.S2(3056)))
            cell.setPlusMinusColor(value);
    }

    /**
     * A redraw is requested even when no cell is found at that position.
     */
    public void setCellString(int c, int r, String caption)
    {
        CtlTableCell cell = getCell(r, c);

        if (cell != null) {
            cell.setData(caption);
        }
        thinInvalidate();
    }

    public void setCellUsePlusMinusColor(int c, int r, boolean bValue)
    {
        CtlTableCell cell = getCell(r, c);

        if (cell != null) {
            cell.setPlusMinusColor(bValue);
        }
    }

    /**
     * Reads the column definition from XML. Two attributes store the size lists for the primary
     * and alternate screen types, and two others set each column's visibility from the i-th number
     * of a comma list, where 0 hides the column.
     */
    public void setColumnProperty(TBXML tbxml, TBXMLAttribute attr) {

        String data = "";

        if (tbxml.isAttributeName(attr, const_.S2(3057)))
        {
            data = tbxml.attributeValue(attr);
            columnSizes = data.split(const_.S2(3058));
        }
        else if (tbxml.isAttributeName(attr, const_.S2(3059)))
        {
            data = tbxml.attributeValue(attr);
            columnSizesAlt = data.split(const_.S2(3060));
        }
        else if (tbxml.isAttributeName(attr, const_.S2(3061)))
        {
            int columnCount = getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                int visible = Util.getNextIntValue(tbxml.chars, attr.value,
                        ',', i);

                CtlTableColumn column = getColumn(i);
                if (column != null)
                    column.setVisible(visible != 0);
            }
        }
        else if (tbxml.isAttributeName(attr, const_.S2(3062)))
        {
            int columnCount = getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                int visible = Util.getNextIntValue(tbxml.chars, attr.value,
                        ',', i);

                CtlTableColumn column = getColumn(i);
                if (column != null)
                    column.setVisible(visible != 0);
            }
        }
    }

    /**
     * The runtime version. Sizes are parsed as floats and applied straight to the columns, without
     * going through the per-screen-type arrays. Extra entries beyond the column count are skipped
     * because getColumn returns null for them.
     */
    public void setColumnProperty(String name, String propValue)
    {
        if (name == null)
            return;

        String value = propValue.trim();
        if (value.equals(""))
            return;

        if (name.equals(const_.S2(3063)))
        {

            String[] items = value.split(const_.S2(3064));
            int count = items.length;

            for (int i = 0; i < count; i++) {
                CtlTableColumn column = getColumn(i);
                if (column == null)
                    continue;

                String token = items[i].trim();
                float size = Float.valueOf(token);
                column.setSize(size);
            }
        }
        else if (name.equals(const_.S2(3065)))
        {

        }
        else if (name.equals(const_.S2(3066)))
        {
            String[] items = value.split(const_.S2(3067));
            int count = items.length;

            for (int i = 0; i < count; i++) {
                CtlTableColumn column = getColumn(i);
                if (column == null)
                    continue;

                String token = items[i].trim();
                boolean visible = token.equals(const_.S2(3068));
                column.setVisible(visible);
            }

        }
        else if (name.equals(const_.S2(3069)))
        {

        }
    }

    public void setCtlName(String name) {
        ctlName = name;
    }

    /**
     * Passes the control's on-screen rectangle, built from its screen location plus the calculated
     * width and height, to the form's dim handling.
     */
    public void setDim(String dim) {
        int[] location = new int[2];
        getLocationOnScreen(location);

        RectF r = new RectF();
        r.left = location[0];
        r.top = location[1];
        r.right = r.left + getWidthVal();
        r.bottom = r.top + getHeightVal();

        formManager.setDimForm(r, dim);
    }

    public void setHeightVal(String height)
    {
        layoutHelper.setPos(3, height);
        // Each position setter stores the value in its layoutHelper slot and then repositions the
        // view for the current screen type at once.
        setLayout(formManager.getScreenType());
    }

    public void setHeightVal_uc(String height) {
        layoutHelper.setPosUnCal(3, height);
        setLayout(formManager.getScreenType());
    }

    public void setInsideLineColor(String color)
    {
        insideLineColor = Util.makeColor(color);
    }

    public void setLayout(int type) {
        layoutHelper.changeLayout(this, type);
    }

    /**
     * Slot 1 of the layout properties belongs to screen type 1. The view is hidden only when that
     * type is active and marks the control invisible; nothing here makes it visible again.
     */
    public void setLayoutHorz(String layoutHorz)
    {
        layoutHelper.setLayoutProps(layoutHorz, 1);

        int type = formManager.getScreenType();
        if ((type == 1)
                && (!this.layoutHelper.m_isVisible[1]))
            if (formManager.getScreenType() == 1)
                setVisibility(View.INVISIBLE);
    }

    /**
     * Stores the resized geometry for the given screen type and hides the view only when that type
     * is the current one and marks it invisible.
     */
    @Override
    public void setLayoutPropsWithResize(int left, int top, int width,
            int height, boolean isVisible, int type) {
        layoutHelper.setLayoutPropsWithResize(left, top, width, height, isVisible, type);
        if ((!layoutHelper.m_isVisible[type])
                && (formManager.getScreenType() == type)) {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The portrait counterpart of setLayoutHorz, using slot 0 and screen type 0.
     */
    public void setLayoutVert(String layoutProps) {
        this.layoutHelper.setLayoutProps(layoutProps, 0);
        int type = formManager.getScreenType();

        if ((type == 0) && (!this.layoutHelper.m_isVisible[0]))
            if (formManager.getScreenType() == 0)
                setVisibility(View.INVISIBLE);
    }

    public void setLeftPos(String left)
    {
        layoutHelper.setPos(0, left);
        setLayout(formManager.getScreenType());
    }

    public void setLeftPos_uc(String left) {
        layoutHelper.setPosUnCal(0, left);
        setLayout(formManager.getScreenType());

    }

    public void setOnCellTouchListener(OnCellTouchListener cellTouchListener)
    {
        this.cellTouchListener = cellTouchListener;
    }

    public void setOutLineColor(String color)
    {
        outLineColor = Util.makeColor(color);
    }

    public void setOutline(String value)
    {
        outline = value;
    }

    /**
     * Writes one cell or column property selected by name. Column visibility, as in getPropTable,
     * uses the first index as the column. The attribute-colour branch parses the value even when
     * the cell is missing, so a value that is not a number throws. A redraw is requested in every
     * case.
     */
    public void setPropTable(String propSelect, int c, int r, String propValue)
    {
        CtlTableCell cell = getCell(r, c);
        if (propSelect.equals(const_.S2(3070))) {
            if (cell != null)
                cell.setData(propValue);
        }
        else if (propSelect.equals(const_.S2(3071))) {
            if (cell != null) {
                cell.getFieldData().bAttrValue = 0;
                cell.setFgColor(Util.makeColor(propValue));
            }
        }
        else if (propSelect.equals(const_.S2(3072))) {
            if (cell != null)
                cell.setBgColor(Util.makeColor(propValue));
        }
        else if (propSelect.equals(const_.S2(3073))) {
            CtlTableColumn column = getColumn(r);
            if (column != null) {
                boolean visible = propValue.equals(const_.S2(3074));
                column.setVisible(visible);
            }
        }
        else if (propSelect.equals(const_.S2(3075))) {
            if (cell != null)
                cell.setPlusMinusColor(propValue);
        }
        else if (propSelect.equals(const_.S2(3076))) {
            int attrColor = Integer.valueOf(propValue);
            if (cell != null)
                cell.setAttrColor(Util.getAttrByte(attrColor));
        }

        thinInvalidate();
    }

    /**
     * Trims the value and ignores it if empty, then dispatches by exact property name through the
     * setter map. val must not be null, because trim is called on it.
     */
    @Override
    public void setProperty(String prop, String val)
    {

        if (prop == null)
            return;

        String value = val.trim();
        if (value.equals(""))
            return;

        invokeSetter(prop, value);
    }

    /**
     * The row version of the XML column definition. getRow is not null-checked here, which is safe
     * only because the loop stays below getRowCount.
     */
    public void setRowProperty(TBXML tbxml, TBXMLAttribute attr) {

        String svalue = "";

        if (tbxml.isAttributeName(attr, const_.S2(3077)))
        {
            svalue = tbxml.attributeValue(attr);
            rowSizes = svalue.split(const_.S2(3078));
        }
        else if (tbxml.isAttributeName(attr, const_.S2(3079)))
        {
            svalue = tbxml.attributeValue(attr);
            rowSizesAlt = svalue.split(const_.S2(3080));
        }
        else if (tbxml.isAttributeName(attr, const_.S2(3081)))
        {
            int rowCount = getRowCount();
            for (int i = 0; i < rowCount; i++) {
                int visible = Util.getNextIntValue(tbxml.chars, attr.value,
                        ',', i);

                CtlTableRow row = getRow(i);

                row.setVisible(visible != 0);

            }
        }
        else if (tbxml.isAttributeName(attr, const_.S2(3082)))
        {

            int rowCount = getRowCount();
            for (int i = 0; i < rowCount; i++) {
                int visible = Util.getNextIntValue(tbxml.chars, attr.value,
                        ',', i);

                CtlTableRow row = getRow(i);
                row.setVisible(visible != 0);

            }
        }
    }

    /**
     * Runtime row sizes and visibility. Each list must have no more entries than there are rows,
     * because getRow returns null past the end and the result is used without a check.
     */
    public void setRowProperty(String name, String propValue)
    {
        if (name == null)
            return;

        String value = propValue.trim();
        if (value.equals(""))
            return;

        if (name.equals(const_.S2(3083)))
        {

            String[] items = value.split(const_.S2(3084));
            int count = items.length;

            for (int i = 0; i < count; i++) {
                String token = items[i].trim();
                float size = Float.valueOf(token);
                CtlTableRow row = getRow(i);

                row.setSize(size);
            }
        }
        else if (name.equals(const_.S2(3085)))
        {
            String[] items = value.split(const_.S2(3086));
            int count = items.length;

            for (int i = 0; i < count; i++) {

                String token = items[i].trim();
                float size = Float.valueOf(token);
                CtlTableRow row = getRow(i);

                row.setSize(size);
            }
        }
        else if (name.equals(const_.S2(3087)))
        {
            String[] items = value.split(const_.S2(3088));
            int count = items.length;
            for (int i = 0; i < count; i++) {

                String token = items[i].trim();
                boolean visible = token.equals(const_.S2(3089));

                CtlTableRow row = getRow(i);

                row.setVisible(visible);

            }
        }
        else if (name.equals(const_.S2(3090)))
        {
            String[] items = value.split(const_.S2(3091));
            int count = items.length;

            for (int i = 0; i < count; i++) {
                String token = items[i].trim();
                boolean visible = token.equals(const_.S2(3092));
                CtlTableRow row = getRow(i);
                row.setVisible(visible);

            }
        }
    }

    public void setTopPos(String value)
    {
        layoutHelper.setPos(1, value);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos_uc(String value) {
        layoutHelper.setPosUnCal(1, value);
        setLayout(formManager.getScreenType());

    }

    /**
     * Only the enabling value changes the background, to transparent. Turning the mode off again
     * stops the background from being skipped but leaves the background as it is.
     */
    public void setTransMode(String value)
    {
        transMode = value.equals(const_.S2(3093));
        if (transMode) {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * layoutHelper keeps the raw value, and the view itself is shown for either of two accepted
     * values and otherwise set to GONE, so it takes no space in its parent.
     */
    @Override
    public void setVisible(String value)
    {
        layoutHelper.setVisible(value);

        layoutHelper.changeVisible(this, formManager.getScreenType());

        boolean bVisible = value.equals(const_.S2(3094))
                || value.equals(const_.S2(3095));
        setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hiding or showing a column changes the control's width. The cells are laid out again, and
     * then the unscaled width becomes the sum of the visible column sizes. For example, with
     * columns of 40, 60 and 80, hiding the middle one gives a width of 120.
     */
    public void setVisibleCol(int c, boolean bValue)
    {
        CtlTableColumn column = getColumn(c);
        if (column != null) {
            column.setVisible(bValue);
            layoutCells();
            float width = getColumnSumWidth(0, getColumnCount());
            layoutHelper.setPos(2, (int) width);
            setLayout(formManager.getScreenType());

            thinInvalidate();
        }
    }

    /**
     * Same as setVisibleCol, for rows, with the height taken from the truncating getRowSumHeight.
     */
    public void setVisibleRow(int r, boolean bValue)
    {
        CtlTableRow row = getRow(r);
        if (row != null) {
            row.setVisible(bValue);
            layoutCells();
            float height = getRowSumHeight(0, getRowCount());
            layoutHelper.setPos(3, (int) height);
            setLayout(formManager.getScreenType());

            thinInvalidate();
        }
    }

    public void setWidthVal(String value)
    {
        layoutHelper.setPos(2, value);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal_uc(String value) {
        layoutHelper.setPosUnCal(2, value);
        setLayout(formManager.getScreenType());
    }

    /**
     * Batches redraw requests. The first call posts postInvalidateRunnable after a delay, and
     * every call before that runnable finishes is dropped. Calls made during touch handling are
     * also dropped.
     */
    public void thinInvalidate() {
        if (invalidatePosted)
            return;
        if (touching)
            return;
        invalidatePosted = true;
        long delay = 256;
        // API level 29 and later uses a 128 ms delay instead of 256 ms.
        if (Build.VERSION.SDK_INT >= 29) delay = 128;
        handler.postDelayed(postInvalidateRunnable, delay);
    }

    /**
     * Copies each export-linked cell's current data into the DataManager field that matches the
     * update's transaction and block indices. It returns true if at least one field was written.
     */
    public boolean updateInputData(UpdateDataInfo updateDataInfo) {

        boolean updated = false;
        int columnCount = getColumnCount();

        for (int i = 0; i < columnCount; i++) {

            CtlTableColumn column = getColumn(i);
            if (column == null)
                continue;

            int cellCount = column.getCellCount();

            for (int row = 0; row < cellCount; row++) {

                CtlTableCell cell = (CtlTableCell) column.getCell(row);
                TRInfo iTri = cell.getTRInfoExport();

                if (iTri == null) {
                    continue;
                }

                TRInfo.TRBlockField ret = iTri.findIndex(
                        updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);

                if (ret != null) {
                    formManager.getDataManager().setFieldData(false, 0,
                            ret.trIndex, ret.blockIndex, ret.fieldIndex,
                            cell.getData());
                    updated = true;
                }
            }
        }

        return updated;
    }

    /**
     * Pulls values for import-linked cells whose TRInfo matches the update's transaction and
     * block. A clear update blanks each matching cell's value, attribute and fluctuation state.
     * Otherwise the field is read into the cell's FieldData, using the cell's decimal point from
     * its mask.
     */
    public boolean updateOutputData(UpdateDataInfo updateDataInfo) {
        if (formManager == null)
            return false;

        DataManager dataManager = formManager.getDataManager();
        boolean updated = false;
        int columnCount = getColumnCount();

        for (int i = 0; i < columnCount; i++) {

            CtlTableColumn column = getColumn(i);
            if (column == null)
                continue;

            int cellCount = column.getCellCount();

            for (int row = 0; row < cellCount; row++) {

                CtlTableCell cell = (CtlTableCell) column.getCell(row);
                FieldData fieldData = cell.getFieldData();
                TRInfo tri = cell.getTRInfoImport();

                if (tri == null) {
                    continue;
                }

                TRInfo.TRBlockField ret = tri.findIndex(updateDataInfo.nTranIndex,
                        updateDataInfo.nBlockIndex);

                if (ret == null)
                    continue;

                // Cleared cells do not set updated, so a clear-only pass returns false even though
                // it still requests a redraw below.
                if (updateDataInfo.bClear) {
                    fieldData.strData = "";
                    fieldData.bAttrValue = 0;
                    cell.setStateFluct(0);
                }
                else {
                    boolean bResult = dataManager.getFieldDataWithDecimalPos(false,
                                    cell.getImpIdxWithTRIdx(ret.trIndex),
                                    ret.trIndex, ret.blockIndex, ret.fieldIndex,
                                    fieldData, cell.getMaskFixedPoint());
                    if (!bResult)
                        continue;

                    // A fluctuation cell takes its state from the attribute value that came with
                    // non-empty data and falls back to 0 for empty data.
                    if ((fieldData.strData != null) && (!fieldData.strData.equals(""))) {
                        fieldData.strData.trim();
                        if (cell.isFluctuation())
                            cell.setStateFluct((int) fieldData.bAttrValue);
                    }
                    else {
                        if (cell.isFluctuation()) {
                            cell.setStateFluct(0);
                        }
                    }

                    updated = true;
                }
            }
        }

        if ((updated) || (updateDataInfo.bClear)) {
            thinInvalidate();
        }

        return updated;
    }

    /**
     * Applies a real-time update to cells with a real-import link. For repeated (occurs) data,
     * each cell reads its own record index from getRDIdx, and otherwise record 0. A cell's
     * fluctuation state follows the attribute value it receives.
     */
    @Override
    public void updateRealData(UpdateDataInfo updateDataInfo) {

        DataManager dataManager = formManager.getDataManager();
        boolean updated = false;
        int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            CtlTableColumn column = getColumn(i);
            if (column == null)
                continue;

            int cellCount = column.getCellCount();
            for (int j = 0; j < cellCount; j++) {
                CtlTableCell cell = (CtlTableCell) column.getCell(j);
                TRInfo tri = cell.getTRInfoRealImport();

                if (tri == null) {
                    continue;
                }

                TRInfo.TRBlockField ret = tri.findIndex(
                        updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);
                if (ret == null)
                    continue;

                FieldData fieldData = cell.getFieldData();
                if (dataManager.getFieldDataWithDecimalPos(true,
                        updateDataInfo.bOccurs ? cell.getRDIdx() : 0,
                        ret.trIndex, ret.blockIndex, ret.fieldIndex, fieldData,
                        cell.getMaskFixedPoint())) {
                    cell.setStateFluct((int) fieldData.bAttrValue);
                    updated = true;
                }
            }
        }

        if (updated)
            thinInvalidate();
    }
}
