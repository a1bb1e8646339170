// Stand-in for the missing engine class com.mvigs.engine.control.MVCtlForm: the root view of a form
// (an absolute FixedLayout that is also a control). It keeps the form's rectangle per orientation,
// dispatches properties through propMethodMap, can block touches while a popup is open, and
// declares the FORM script functions that CtlForm.createFunctionMap registers but CtlForm itself
// does not declare.
package com.mvigs.engine.control;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.MVFormManager;
import com.mvigs.engine.shared.data.UpdateDataInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class MVCtlForm extends FixedLayout implements ICtlBase {

    protected MVFormManager formManager;
    protected String ctlName = "";
    protected static HashMap<String, Method> propMethodMap = new HashMap<>();
    protected static HashMap<String, Method> funcMethodMap = new HashMap<>();

    /** Index 0 = vertical, 1 = horizontal. */
    protected int[] lefts = new int[2];
    protected int[] tops = new int[2];
    protected int[] widths = new int[2];
    protected int[] heights = new int[2];
    protected boolean[] visibles = new boolean[]{true, true};

    protected int layoutLeft, layoutTop, layoutRight, layoutBottom, formWidth, formHeight, transMode;
    protected FixedLayout.LayoutParams formParams;
    protected boolean interceptTouch, screenResizing, showDim;
    protected RectF dimRect;
    protected String bgColor;
    protected String caption = "";
    protected boolean blockEvent;

    public MVCtlForm(Context context) {
        super(context);
    }

    protected int screenType() {
        return formManager != null ? formManager.getScreenType() : 0;
    }

    /** Sets the form view's size (-1 = match parent) for the current orientation. */
    public void changeFormSize(int w, int h) {
        int st = screenType();
        widths[st] = w;
        heights[st] = h;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new FixedLayout.LayoutParams(w, h));
        } else {
            lp.width = w;
            lp.height = h;
            setLayoutParams(lp);
        }
        if (formManager != null && formManager.m_rectForm != null) {
            formManager.m_rectForm.set(lefts[st], tops[st], lefts[st] + Math.max(w, 0), tops[st] + Math.max(h, 0));
        }
        requestLayout();
    }

    @Override
    public int getWidthVal() {
        return widths[screenType()];
    }

    @Override
    public int getHeightVal() {
        return heights[screenType()];
    }

    @Override
    public int getLeftPos() {
        return lefts[screenType()];
    }

    @Override
    public int getTopPos() {
        return tops[screenType()];
    }

    /** Calls the setter registered for the property name (exact, then lower case). */
    public void invokeProperty(String name, Object[] args) {
        if (name == null) {
            return;
        }
        Method m = propMethodMap.get(name);
        if (m == null) {
            m = propMethodMap.get(name.toLowerCase());
        }
        if (m == null) {
            return;
        }
        try {
            m.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /** While blocked (a popup of this form is open) the form takes no touches. */
    public void setBlockEvent(boolean block) {
        blockEvent = block;
    }

    public boolean isBlockEvent() {
        return blockEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (blockEvent) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDim(RectF rect, String type) {
        dimRect = rect;
        showDim = rect != null;
        invalidate();
    }

    // ---- ICtlBase ----------------------------------------------------------------------------

    @Override
    public void changeLayoutMode(int mode) {
        if (mode != 0 && mode != 1) {
            return;
        }
        setVisibility(visibles[mode] ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public int getControlID() {
        return 0;
    }

    @Override
    public String getControlType() {
        return "";
    }

    @Override
    public String getCtlName() {
        return ctlName;
    }

    public void setCtlName(String name) {
        this.ctlName = name;
    }

    @Override
    public ViewGroup.MarginLayoutParams getParams() {
        int st = screenType();
        if (formParams == null) {
            formParams = new FixedLayout.LayoutParams(widths[st], heights[st]);
        }
        formParams.width = widths[st];
        formParams.height = heights[st];
        formParams.setMargins(lefts[st], tops[st], 0, 0);
        return formParams;
    }

    /** The form's properties are write-only through propMethodMap; only the name is read back. */
    @Override
    public String getProperty(String name) {
        return "";
    }

    @Override
    public void setProperty(String name, String value) {
        invokeProperty(name, new Object[]{value});
    }

    @Override
    public void initAfterCreate() {
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /** "true", "1" or "Y" (any case) shows the form, anything else hides it. */
    @Override
    public void setVisible(String visible) {
        boolean v = visible != null && (visible.equalsIgnoreCase("true") || visible.equals("1") || visible.equalsIgnoreCase("y"));
        visibles[screenType()] = v;
        setVisibility(v ? View.VISIBLE : View.GONE);
    }

    @Override
    public String procMessage(String id, String key, Object data) {
        return null;
    }

    @Override
    public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean visible, int screenType) {
        int st = (screenType == 1) ? 1 : 0;
        lefts[st] = left;
        tops[st] = top;
        widths[st] = width;
        heights[st] = height;
        visibles[st] = visible;
    }

    @Override
    public void updateRealData(UpdateDataInfo info) {
    }

    // ---- FORM script functions registered by CtlForm.createFunctionMap but not declared there ---

    public void openConfigDialog(String ctlName) {
        if (formManager != null && formManager.getMVControlManager() != null) {
            formManager.getMVControlManager().openConfigDialog(ctlName);
        }
    }

    public String getOpenLinkData() {
        return formManager != null ? formManager.getOpenLinkData() : "";
    }

    /** Returns data to the form that opened this one (its owner, else its parent). */
    public void sendReturnToParent(String code, String data) {
        if (formManager != null) {
            formManager.sendReturnToParent(code, data);
        }
    }

    public int getOrientation() {
        return screenType();
    }

    public void setScreenName(String name) {
        if (formManager != null) {
            formManager.setScreenName(name);
        }
    }

    public void setCaptionType(int type) {
        if (formManager != null) {
            formManager.setCaptionType(type);
        }
    }

    public void setBottomType(int type) {
        if (formManager != null) {
            formManager.setBottomType(type);
        }
    }

    public void setCancelableSelf(boolean cancelable) {
        if (formManager != null) {
            formManager.setCancelableSelf(cancelable);
        }
    }

    /** Names a hidden-string decoder: returns its input unchanged (no decoding here). */
    public String getDecryptData(String data) {
        return data;
    }
}
