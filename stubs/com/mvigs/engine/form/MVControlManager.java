// Stand-in for the missing engine class com.mvigs.engine.form.MVControlManager: builds the controls
// of one control section (makeControl: the subclass factory createICtlBase, then the control's own
// initWithXMLAttribute, then addControl), keeps them by name, binds them to the
// form script, and forwards properties, layout and life-cycle calls to them and to child managers.
package com.mvigs.engine.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.parser.TBXML;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MVControlManager {
    protected Context context;
    protected ViewGroup controlLayout;
    protected HashMap<String, ICtlBase> controlMap = new LinkedHashMap<>();
    protected ArrayList<MVControlManager> childManagers = new ArrayList<>();
    protected MVFormManager formManager;
    protected MVControlManager parentManager;
    protected String targetCtlName;
    /** Name of this manager (container or tab page name); prefixes the event names of its controls. */
    protected String name;

    public MVControlManager(Context ctx, ViewGroup layout, MVFormManager fm, MVControlManager parent) {
        this.context = ctx;
        this.controlLayout = layout;
        this.formManager = fm;
        this.parentManager = parent;
    }

    /** The control factory; the subclass maps a tag name to a control. */
    public ICtlBase createICtlBase(String tagName) {
        return null;
    }

    public void addControl(ICtlBase ctl) {
        controlMap.put(ctl.getCtlName(), ctl);
        if (controlLayout != null) {
            controlLayout.addView((View) ctl, ctl.getParams());
        }
    }

    /**
     * Creates the control for one element: createICtlBase(tagName), then the control's
     * initWithXMLAttribute(TBXML, TBXMLElement), then addControl. A tag no factory knows gives no
     * control.
     */
    public void makeControl(TBXML xml, String tagName, TBXML.TBXMLElement elem) {
        ICtlBase ctl = createICtlBase(tagName);
        if (ctl == null) {
            return;
        }
        ctl.initWithXMLAttribute(xml, elem);
        addControl(ctl);
    }

    /** Walks the control section: one control per child element. */
    public void setControlInfo(TBXML xml, TBXML.TBXMLElement elemRoot) {
        if (xml == null || elemRoot == null) {
            return;
        }
        for (TBXML.TBXMLElement child = elemRoot.firstChild; child != null; child = child.nextSibling) {
            makeControl(xml, xml.elementName(child), child);
        }
    }

    public void initAfterCreate() {
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            ctl.initAfterCreate();
        }
    }

    /** Calls initDone() on the controls that declare it. */
    public void initDone() {
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            invokeIfPresent(ctl, "initDone");
        }
    }

    /** Calls reloaded() on the controls that declare it, then on the child managers. */
    public void reloaded() {
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            invokeIfPresent(ctl, "reloaded");
        }
        for (MVControlManager child : new ArrayList<>(childManagers)) {
            child.reloaded();
        }
    }

    public void destroy() {
        deleteScriptControls();
        disconnectData();
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            invokeIfPresent(ctl, "destroy");
        }
        for (MVControlManager child : new ArrayList<>(childManagers)) {
            child.destroy();
        }
        childManagers.clear();
        if (controlLayout != null) {
            for (ICtlBase ctl : controlMap.values()) {
                controlLayout.removeView((View) ctl);
            }
        }
        controlMap.clear();
    }

    private static Object invokeIfPresent(Object target, String method) {
        try {
            Method m = target.getClass().getMethod(method);
            return m.invoke(target);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public HashMap<String, ICtlBase> getControlMap() {
        return controlMap;
    }

    public ViewGroup getViewLayout() {
        return controlLayout;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The name a control's events carry: the control name prefixed by the names of the managers
     * it sits in (container, tab page), joined by '.'.
     */
    public String getFullEventCtlName(String ctlName) {
        if (name == null || name.length() == 0) {
            return ctlName;
        }
        String prefix = parentManager != null ? parentManager.getFullEventCtlName(name) : name;
        return prefix + "." + ctlName;
    }

    public void addChild(MVControlManager child) {
        childManagers.add(child);
    }

    public int getChildSize() {
        return childManagers.size();
    }

    /** The manager (this or a child, depth first) that holds a control of that name. */
    public MVControlManager getFindChildManager(String ctlName) {
        for (MVControlManager child : childManagers) {
            if (child.controlMap.containsKey(ctlName)) {
                targetCtlName = ctlName;
                return child;
            }
            MVControlManager found = child.getFindChildManager(ctlName);
            if (found != null) {
                targetCtlName = ctlName;
                return found;
            }
        }
        return null;
    }

    /** A control by name, here or in a child manager. */
    public ICtlBase getCtlObject(String ctlName) {
        if (ctlName == null) {
            return null;
        }
        ICtlBase ctl = controlMap.get(ctlName);
        if (ctl != null) {
            return ctl;
        }
        MVControlManager child = getFindChildManager(ctlName);
        return child != null ? child.controlMap.get(ctlName) : null;
    }

    /** Binds every control of this manager to the form script under its name and type id. */
    public void addScriptControls() {
        if (formManager == null) {
            return;
        }
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            formManager.addScriptControl(ctl.getControlID(), ctl.getCtlName(), ctl);
        }
    }

    public void deleteScriptControls() {
        if (formManager == null || formManager.scriptObject == null) {
            return;
        }
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            formManager.scriptObject.removeScriptControl(ctl.getCtlName());
        }
    }

    /** Calls disconnectData() on the controls that declare it. */
    public void disconnectData() {
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            invokeIfPresent(ctl, "disconnectData");
        }
    }

    /** Tells every control that declares onChangeParentSize(int,int,int,int) its parent's new size. */
    public void onChangeParentSize(int width, int height, int wDelta, int hDelta) {
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            try {
                Method m = ctl.getClass().getMethod("onChangeParentSize", int.class, int.class, int.class, int.class);
                m.invoke(ctl, width, height, wDelta, hDelta);
            } catch (NoSuchMethodException | IllegalAccessException e) {
                // not resizable
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    public void changeLayoutMode(int mode) {
        for (ICtlBase ctl : new ArrayList<>(controlMap.values())) {
            ctl.changeLayoutMode(mode);
        }
        for (MVControlManager child : new ArrayList<>(childManagers)) {
            child.changeLayoutMode(mode);
        }
    }

    public String getCtlProp(String ctlName, String prop) {
        ICtlBase ctl = getCtlObject(ctlName);
        return ctl == null ? "" : ctl.getProperty(prop);
    }

    /** The option is not used by this stand-in: the property is read as by getCtlProp. */
    public String getCtlPropEx(String ctlName, String prop, String propSub) {
        return getCtlProp(ctlName, prop);
    }

    public void setCtlProp(String ctlName, String prop, String val) {
        ICtlBase ctl = getCtlObject(ctlName);
        if (ctl != null) {
            ctl.setProperty(prop, val);
        }
    }

    /** The option is not used by this stand-in: the property is set as by setCtlProp. */
    public void setCtlPropEx(String ctlName, String prop, String propSub, String val) {
        setCtlProp(ctlName, prop, val);
    }

    public boolean checkHorzScrollClick(int x, int y) {
        for (MVControlManager child : childManagers) {
            if (child.checkHorzScrollClick(x, y)) {
                return true;
            }
        }
        return false;
    }

    public void changeItemCodeInForms(String item) {
        for (MVControlManager child : childManagers) {
            child.changeItemCodeInForms(item);
        }
    }

    public void openConfigDialog(String ctlName) {
        MVControlManager child = getFindChildManager(ctlName);
        if (child != null) {
            child.openConfigDialog(ctlName);
        }
    }
}
