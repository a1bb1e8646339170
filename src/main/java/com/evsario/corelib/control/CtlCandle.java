/*
 * Draws a single candlestick in an Android view and binds it to the form engine's script, layout
 * and data layers. Script and XML properties reach the control through static name-to-method maps,
 * and those maps are filled by createFunctionMap. initProperty builds the import and real TRInfo
 * bindings from two special keys and passes every other key to the reflective setters.
 * initAfterCreate then connects those bindings to the form's DataManager. Later data updates
 * refill a shared FieldData buffer and trigger redraws, while the position setters store values in
 * LAYOUT and re-apply them for the current screen type.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.DrawUtil;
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
import java.util.HashMap;
import java.util.Map;

public class CtlCandle extends View implements ICtlBase {
    public static final int TYPE_VER = 0;
    public static final int TYPE_HOR = 1;
    FormManager formManager;
    ControlManager controlManager;
    LAYOUT layout;
    ViewGroup.MarginLayoutParams layoutParams;

    int mode = 1;

    /**
     * Static, so the maps are shared by every instance. They stay empty until createFunctionMap
     * runs, and until then setProperty does nothing and getProperty returns an empty string.
     * Setter keys are matched case-sensitively.
     */
    static Map<String, Method> setterMap = new HashMap<String, Method>();
    static Map<String, Method> getterMap = new HashMap<String, Method>();

    public final int IMPORT_OPEN = 0;
    public final int IMPORT_HIGH = 1;
    public final int IMPORT_LOW = 2;
    public final int IMPORT_CLOSE = 3;
    
    public final int IMPORT_CUR = 4;
    public final int IMPORT_MAX = 5;

    public final int REAL_OPEN = 0;
    public final int REAL_HIGH = 1;
    public final int REAL_LOW = 2;
	public final int REAL_CLOSE = 3;
	
	public final int REAL_CUR = 4;
    public final int REAL_MAX = 5;

    DrawUtil drawUtil;
    DrawPaint paint;

    /**
     * A single buffer that both data update paths create lazily and then refill on every matching
     * update.
     */
    FieldData fieldData;

    TRInfo importInfo;
    TRInfo realInfo;

    TRInfo[] trInfos;
    TRInfo spareInfo1;
    TRInfo spareInfo2;
    TRInfo spareInfo3;

    String ctlName = "";
    String caption = "";


    int fgColor = ResourceManager.getColor(95);
    int bgColor = 0;
    float fontSize = 16;
    
    
    boolean showBorder = false;
    boolean showGrid = false;
    boolean autoRedraw = true;
    
    MaskInfo maskInfo = null;

    /**
     * Must run once before any instance's properties are set or read. Calling it again only
     * overwrites the same map keys, so the map sizes stay the same.
     */
    public static void createFunctionMap(ScriptObject so)
    {
        try {
            setterMap.put("name", CtlCandle.class.getMethod("setCtlName", String.class));
            setterMap.put("left", CtlCandle.class.getMethod("setLeftPos", String.class));
            setterMap.put("top", CtlCandle.class.getMethod("setTopPos", String.class));
            setterMap.put("width", CtlCandle.class.getMethod("setWidthVal", String.class));
            setterMap.put("height", CtlCandle.class.getMethod("setHeightVal", String.class));
            setterMap.put("visible", CtlCandle.class.getMethod("setVisible", String.class));
            setterMap.put("ly_vert", CtlCandle.class.getMethod("setLayoutVert", String.class));
            setterMap.put("ly_horz", CtlCandle.class.getMethod("setLayoutHorz", String.class));
            setterMap.put("fgcolor", CtlCandle.class.getMethod("setFgColor", String.class));
            setterMap.put("bgcolor", CtlCandle.class.getMethod("setBgColor", String.class));
            

            getterMap.put("name", CtlCandle.class.getMethod("getCtlName"));
            getterMap.put("left", CtlCandle.class.getMethod("getLeftPos_unCal"));
            getterMap.put("top", CtlCandle.class.getMethod("getTopPos_unCal"));
            getterMap.put("width", CtlCandle.class.getMethod("getWidthVal_unCal"));
            getterMap.put("height", CtlCandle.class.getMethod("getHeightVal_unCal"));
            getterMap.put("visible", CtlCandle.class.getMethod("isVisible"));
            getterMap.put("caption", CtlCandle.class.getMethod("getCaption"));

            // The declared count comes from the two map sizes, which is 10 setters plus 7 getters,
            // giving 17, once the puts above have run. The id 24 is the same value that
            // getControlID returns.
            so.beginRegMetaExtObject(24, "CANDLE", 0 + setterMap.size() + getterMap.size());
            so.addRegMetaExtObject(24, "name", CtlCandle.class, "getCtlName", "setCtlName", "S", "S", true);
            so.addRegMetaExtObject(24, "left", CtlCandle.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
            so.addRegMetaExtObject(24, "top", CtlCandle.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
            so.addRegMetaExtObject(24, "width", CtlCandle.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
            so.addRegMetaExtObject(24, "height", CtlCandle.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
            so.addRegMetaExtObject(24, "visible", CtlCandle.class, "isVisible", "setVisible", "B", "S", true);
            // These four properties register no getter, which matches getterMap having no entries
            // for them.
            so.addRegMetaExtObject(24, "ly_vert", CtlCandle.class, null, "setLayoutVert", "V", "S", true);
            so.addRegMetaExtObject(24, "ly_horz", CtlCandle.class, null, "setLayoutHorz", "V", "S", true);
            so.addRegMetaExtObject(24, "fgcolor", CtlCandle.class, null, "setFgColor", "V", "S", true);
            so.addRegMetaExtObject(24, "bgcolor", CtlCandle.class, null, "setBgColor", "V", "S", true);
            so.addRegMetaExtObject(24, "caption", CtlCandle.class, "getCaption", "setCaption", "S", "S", true);
            so.endRegMetaExtObject(24);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Keys missing from setterMap are skipped silently. A reflective failure, such as a wrong
     * argument type, is logged with the key and does not propagate.
     */
    private void invokeSetter(String key, Object... values) {
        try {
            if (setterMap.containsKey(key)) {
                setterMap.get(key).invoke(this, values);
            }
        } catch (Exception e) {
            TRACE.e(1, const_.S1(950), key);
            e.printStackTrace();
        }
    }

    /**
     * A key missing from getterMap makes get return null, so the call throws. That exception is
     * caught and logged, and the method returns "". A getter that returns null also ends in "".
     */
    private String invokeGetter(String key) {
        String ret="";
        try {
            ret = getterMap.get(key).invoke(this).toString();
        } catch (Exception e) {
            TRACE.e(1, const_.S1(951), key);
            e.printStackTrace();
        }
        return ret;
    }

    // Draws the body between open and close, or a flat line when they are equal, then the wick from high to low.
    public void DrawCandle(Canvas canvas, int left, int open, int right, int close, int high, int low, int color) {
        // A larger open than close gives a red body spanning close to open. A smaller open gives a
        // blue body spanning open to close.
        if (open > close) {
            FillRect(canvas, left, close, right, open, true);
        } else if (open >= close) {
            paint.setColor(color);
            canvas.drawLine(left, open, right, close, paint);
        } else {
            FillRect(canvas, left, open, right, close, false);
        }
        // The sum is divided as integers before widening. For example, left 3 and right 8 give a
        // centre of 5, not 5.5.
        float center = (left + right) / 2;
        // The wick uses whatever colour paint currently holds. That is red or blue when a body was
        // filled, and the given colour for a flat candle.
        canvas.drawLine(center, high, center, low, paint);
    }

    /**
     * The canvas save and restore bracket only the drawRect call, and paint's colour change stays
     * in effect afterward.
     */
    public void FillRect(Canvas canvas, int left, int top, int right, int bottom, boolean isRed) {
        canvas.save();
        if (isRed)
            paint.setColor(Color.rgb(255, 0, 0));
        else
            paint.setColor(Color.rgb(0, 0, 255));
        Rect rect = new Rect();
        // Insets the body 2 pixels on each side so it is narrower than the candle slot. For
        // example, left 10 and right 30 give a rectangle from 12 to 28.
        rect.left = left + 2;
        rect.top = top;
        rect.right = right - 2;
        rect.bottom = bottom;
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    @Override
    public void setProperty(String strKey, String strValue) {
        // A null key is dropped here. The value is passed through unchanged, so it may be null.
        if(strKey != null)
        {
            invokeSetter(strKey, strValue);
        }
    }

    @Override
    public String getProperty(String strKey) {
        return invokeGetter(strKey);
    }

    /**
     * The two binding keys are compared case-insensitively. Any other key falls through to
     * setProperty and its case-sensitive map lookup.
     */
    public void initProperty(String key, String value) {
        if(key != null) {
            boolean bFound = false;
            if( key.equalsIgnoreCase(const_.S1(953)) )
            {
                if(value != null) {
                    // The import binding is built with false and the real binding with true. These
                    // objects are what connectDataInfo and the two update methods later consult.
                    importInfo = new TRInfo(value, false);
                }
                // The key is treated as handled even when the value is null. In that case no
                // TRInfo is built and nothing reaches setProperty.
                bFound = true;
            }
            else if( key.equalsIgnoreCase(const_.S1(954) ) )
            {
                if(value != null) {

                    realInfo = new TRInfo(value, true);
                }
                bFound = true;
            }
            if( bFound == false )
                setProperty(key, value);
        }
    }

    /**
     * Walks the element's linked attribute list in document order, so a later duplicate attribute
     * overrides an earlier one. The method always returns true.
     */
    public boolean initWithXMLAttribute(TBXML _tXml, TBXML.TBXMLElement _element) {
        TBXML.TBXMLAttribute nodeAttr = _element.firstAttribute;
        while (nodeAttr != null)
        {
            initProperty(_tXml.attributeName(nodeAttr), _tXml.attributeValue(nodeAttr));
            nodeAttr = nodeAttr.next;
        }
        return true;
    }


    @Override
    public String procMessage(String _m, String _key, Object _value) {
        return null;
    }

	public void reloaded() {
		
	}

    public CtlCandle(Context _c, FormManager _f, ControlManager _controlMgr) {
        super(_c);

        formManager = _f;
        controlManager = _controlMgr;
        layout = new LAYOUT(formManager);
    }
    
    private int candleOpen = 0;
    private int candleHigh = 0;
    private int candleLow = 0;
	private int candleClose = 0;
    
    
    /**
     * Storing identical values returns early, so a repeated update does not schedule an extra
     * redraw.
     */
    public void setCandle(int _o, int _h, int _l, int _c)
    {
    	if(candleOpen == _o && 
    		candleHigh == _h && 
    		candleLow == _l && 
    		candleClose == _c)
    		return;
    	
    	candleOpen = _o;
    	candleHigh = _h;
    	candleLow = _l;
    	candleClose = _c;
    	
    	invalidate();
    }

    @Override
    public void changeLayoutMode(int _mode) {
        setLayout(_mode);
    }

    /**
     * Runs from initAfterCreate. A binding is connected only if initProperty created it
     * beforehand, so the XML attributes must be applied first.
     */
    public void connectDataInfo() {

        DataManager dataManager = formManager.getDataManager();
        if( importInfo != null ) {
            importInfo.connectDataInfo(dataManager, this);
        }
        if( realInfo != null ) {
            realInfo.connectDataInfo(dataManager, this);
        }
    }

	public void destroy() {
		
	}

	public void destroyBefore() {
		
	}

	@Override
    public String getCaption() {
        return caption;
    }

    @Override
    public int getControlID() {
        return 24;
    }

    @Override
    public String getControlType() { return const_.S1(952); }

    @Override
    public String getCtlName() {
        return ctlName;
    }

    public String getDisplayCaption() {
        return caption;
    }

    // layout position indexes: 0 left, 1 top, 2 width, 3 height
    @Override
    public int getHeightVal() {
        return layout.getPos(3);
    }

    
    public float getHeightVal_uc() {
        return layout.getPosUnCal(3);
    }

    public int getHeightVal_unCal() {
        // The cast truncates toward zero, so an uncalculated value of 12.7 is reported as 12.
        return (int) layout.getPosUnCal(3);
    }

    @Override
    public int getLeftPos() {
        return layout.getPos(0);
    }
    
    public float getLeftPos_uc() {
        return layout.getPosUnCal(0);
    }

    public int getLeftPos_unCal() {
        return (int) layout.getPosUnCal(0);
    }


    @Override
    public ViewGroup.MarginLayoutParams getParams() {
        // Width and height are read only when the params object is first built. Later calls
        // refresh just the left and top margins.
        if( layoutParams == null )
            layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
        layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
        return layoutParams;
    }

    @Override
    public int getTopPos() {
        return layout.getPos(1);
    }

    public float getTopPos_uc() {
        return layout.getPosUnCal(1);
    }

    public int getTopPos_unCal() {
        return (int) layout.getPosUnCal(1);
    }

    public View getView() {
        return this;
    }

    @Override
    public int getWidthVal() {
        return layout.getPos(2);
    }

    public float getWidthVal_uc() {
        return layout.getPosUnCal(2);
    }

    public int getWidthVal_unCal() {
        return (int) layout.getPosUnCal(2);
    }

	@Override
	public void initAfterCreate() {
		connectDataInfo();
	}

	public void initDone() {
		
	}

	@Override
    public boolean isVisible() {
        return layout.isVisible();
    }

	public void onChangeParentSize(int width, int height, int oldWidth, int oldHeight) {
		
	}

    /**
     * Index 0 receives the minimum size and index 1 the maximum. The layout is recomputed only
     * when the size changed, but a redraw is requested on every call.
     */
    public void onChangeScreenSize(Point szMin, Point szMax, boolean bChanged) {
        if( bChanged ) {
            layout.setScreenResizeRect(0, szMin);
            layout.setScreenResizeRect(1, szMax);
            layout.changeLayout(this, formManager.getScreenType());
        }
        invalidate();
    }

    public boolean updateInputData(UpdateDataInfo udi) {
        return false;
    }

	@Override
	public void updateRealData(UpdateDataInfo udi) {
		if(realInfo == null)
			return;

		// Matches the update's transaction and block against the real binding. A null result means
		// the update belongs to another control and is ignored.
		TRInfo.TRBlockField indexRect = realInfo.findIndex(udi.nTranIndex, udi.nBlockIndex);

		if( indexRect != null ) {

			if(fieldData == null)
				fieldData = new FieldData();
			// The first argument is true here and false on the import path. The redraw follows
			// whatever the fetch returns.
			formManager.getDataManager().getFieldData(true, 0, indexRect.trIndex, indexRect.blockIndex, indexRect.fieldIndex, fieldData);

			this.invalidate();
		}
	}

    public boolean updateOutputData(UpdateDataInfo udi) {
        if(importInfo == null)
            return false;

        TRInfo.TRBlockField indexRect = importInfo.findIndex(udi.nTranIndex, udi.nBlockIndex);
        if( indexRect != null ) {

            if(fieldData == null)
                fieldData = new FieldData();
            // Unlike the real path, this one redraws and reports true only when the fetch
            // succeeds. An unmatched binding or a failed fetch returns false.
            if(formManager.getDataManager().getFieldData(false, 0, indexRect.trIndex, indexRect.blockIndex, indexRect.fieldIndex, fieldData)) {

                this.invalidate();
                return true;
            }
        }

        return false;
    }

    @Override
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCtlName(String ctlName) {
        this.ctlName = ctlName;
    }

    public void setFgColor(String strVal) { setFgColor(Util.makeColor(strVal)); }

    public void setBgColor(String strVal) { setBgColor(Util.makeColor(strVal)); }

    public void setFgColor(int fgColor) { this.fgColor = fgColor; }

    /**
     * Also applies the colour as the view's background, while the foreground colour is only stored
     * for drawing.
     */
    public void setBgColor(int _bgColor) { this.bgColor = _bgColor; setBackgroundColor(bgColor); }

    public void setHeightVal(String strVal) {
        // Each position setter re-applies the layout for the current screen type straight away, so
        // a change shows without a separate relayout.
        layout.setPos(3, strVal);
        setLayout(formManager.getScreenType());
    }

    public void setHeightVal_uc(String strVal) {
        layout.setPosUnCal(3, strVal);
        setLayout(formManager.getScreenType());
    }

    public void setLayout(int _mode) {
        layout.changeLayout(this, _mode);
    }

    public void setLayoutHorz(String strVal) {
        // Index 1 is the horizontal layout and index 0 the vertical one, matching TYPE_HOR and
        // TYPE_VER. The view is hidden only when that orientation is the one currently active.
        layout.setLayoutProps(strVal, 1);
        if( layout.m_isVisible[1] == false && formManager.getScreenType() == 1 )
            setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLayoutPropsWithResize(int _left, int _top, int _width, int _height, boolean _isVisible, int _dir) {
        layout.setLayoutPropsWithResize(_left, _top, _width, _height, _isVisible, _dir);
        // Hiding happens only if the resized direction is the active screen type. Nothing in this
        // method makes the view visible again.
        if( layout.m_isVisible[_dir] == false && formManager.getScreenType() == _dir )
            setVisibility(View.INVISIBLE);
    }

    public void setLayoutVert(String strVal) {
        layout.setLayoutProps(strVal, 0);
        if( layout.m_isVisible[0] == false && formManager.getScreenType() == 0 )
            setVisibility(View.INVISIBLE);
    }

    public void setLeftPos(String strVal) {
        layout.setPos(0, strVal);
        setLayout(formManager.getScreenType());
    }

    public void setLeftPos_uc(String strVal) {
        layout.setPosUnCal(0, strVal);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos(String strVal) {
        layout.setPos(1, strVal);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos_uc(String strVal) {
        layout.setPosUnCal(1, strVal);
        setLayout(formManager.getScreenType());
    }

    @Override
    public void setVisible(String _val) {
        // The visibility is stored in LAYOUT, and applying it to the view is left to the layout
        // pass that follows.
        layout.setVisible(_val);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal(String strVal) {
        layout.setPos(2, strVal);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal_uc(String strVal) {
        layout.setPosUnCal(2, strVal);
        setLayout(formManager.getScreenType());
    }
}
