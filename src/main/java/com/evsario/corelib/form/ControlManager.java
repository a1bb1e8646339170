/*
 * Builds concrete form controls from type strings and keeps them in `controlMap` keyed by control
 * name. When `controlLayout` exists, it also adds each control's view there. Account changes,
 * item-code changes, account reloads and horizontal-scroll hit tests apply to this manager's
 * controls and then recurse through `childManagers`. Type checks compare `getControlType()` with
 * strings from `StringDecryptor`. The same call with the same arguments stands for the same type
 * throughout; for instance, the account checks use the string that `createICtlBase` maps to
 * `CtlAccount`. Several overrides only delegate to `MVControlManager`.
 */
package com.evsario.corelib.form;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.control.CtlAccount;
import com.evsario.corelib.control.CtlButton;
import com.evsario.corelib.control.CtlCalendar;
import com.evsario.corelib.control.CtlCandle;
import com.evsario.corelib.control.CtlCellBong;
import com.evsario.corelib.control.CtlChange;
import com.evsario.corelib.control.CtlChartEx;
import com.evsario.corelib.control.CtlChkButton;
import com.evsario.corelib.control.CtlCombo;
import com.evsario.corelib.control.CtlContainer;
import com.evsario.corelib.control.CtlEditText;
import com.evsario.corelib.control.CtlFormTab;
import com.evsario.corelib.control.CtlGesture;
import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.control.CtlGridIntr;
import com.evsario.corelib.control.CtlHogaTable;
import com.evsario.corelib.control.CtlImage;
import com.evsario.corelib.control.CtlItemCode;
import com.evsario.corelib.control.CtlItemLabel;
import com.evsario.corelib.control.CtlLabel;
import com.evsario.corelib.control.CtlLinkForm;
import com.evsario.corelib.control.CtlMapChart;
import com.evsario.corelib.control.CtlMultiBong;
import com.evsario.corelib.control.CtlPieChart;
import com.evsario.corelib.control.CtlRadioGroup;
import com.evsario.corelib.control.CtlTab;
import com.evsario.corelib.control.CtlTable;
import com.evsario.corelib.control.CtlWebView;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.MVControlManager;
import com.mvigs.engine.form.MVFormManager;
import com.mvigs.engine.parser.TBXML;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecryptor;

public class ControlManager extends MVControlManager {

    public ControlManager(Context context, ViewGroup pnl, MVFormManager fm, MVControlManager parent) {
        super(context, pnl, fm, parent);
    }

    /**
     * Registers the control under its name, so a later control with the same name replaces the map
     * entry. The view is attached with the control's own layout params only when a layout exists;
     * otherwise the control is just registered.
     */
    public void addControl(ICtlBase ctl) {
        this.controlMap.put(ctl.getCtlName(), ctl);
        if( this.controlLayout != null) {
            this.controlLayout.addView((View) ctl, ctl.getParams());
        }
    }

    /**
     * Only account controls whose linkage flag is true take the new caption. The walk then goes
     * depth-first into every child manager.
     */
    public void changeAccountCode(String account) {
        for (String key : controlMap.keySet()) {
            ICtlBase ibase = controlMap.get(key);
            if (ibase.getControlType().equals(StringDecryptor.decryptBytesVariant07(-1182855155, 1591336559, -2055138402, new byte[]{}))) {
                CtlAccount account_ctl = (CtlAccount) ibase;
                if (account_ctl.getAccountLinkage() == true) {
                    account_ctl.setCaption(account);
                }
            }
        }

        //  서브폼 포함
        for(int i = 0; i < childManagers.size(); i++) {
            // The cast requires each child manager to be a `ControlManager`; any other
            // `MVControlManager` would throw `ClassCastException` here.
            ControlManager childFm = (ControlManager) childManagers.get(i);
            childFm.changeAccountCode(account);
        }
    }

    @Override
    public void changeItemCodeInForms(String item) {
        // Every control of the `CtlItemCode` type gets the item, with no linkage check. Children
        // are called through the base type, so no cast is needed.
        for (String key : controlMap.keySet()) {
            ICtlBase ibase = controlMap.get(key);
            if (ibase.getControlType().equals(StringDecryptor.decryptBytesVariant06(975787887, 269976974, new byte[]{}, -458915994))) {
                ((CtlItemCode) ibase).setCodeItem(item);
            }
        }
        //  서브폼 포함

        for(int i = 0; i < childManagers.size(); i++) {
            MVControlManager childFm = childManagers.get(i);
            childFm.changeItemCodeInForms(item);
        }
    }

    @Override
    public boolean checkHorzScrollClick(int x, int y) {
        // Returns true at the first visible control whose type-specific check claims the point.
        // Controls that are `INVISIBLE` or `GONE` are skipped.
        for (ICtlBase ctl : this.controlMap.values()) {
            String ctlType = ctl.getControlType();
            if (((View) ctl).getVisibility() != View.VISIBLE) {
                continue;
            }

            // Two type strings share the `CtlGrid` path. The second is the type that
            // `createICtlBase` builds as `CtlGridIntr`.
            if (ctlType.equals(StringDecryptor.decryptBytesVariant06(-827941631, 1607312298, new byte[]{}, 1377233277)) || ctlType.equals(StringDecryptor.decryptBytesVariant02(-1751719429, new byte[]{}, -200177131))) {
                if (((CtlGrid) ctl).checkHorzScrollClick(x, y)) {
                    return true;
                }
            } else if (ctlType.equals(StringDecryptor.decryptBytesVariant02(585106219, new byte[]{}, 830206191))) {
                if (((CtlTab) ctl).checkHorzScrollClick(x, y)) {
                    return true;
                }
            } else if (ctlType.equals(StringDecryptor.decryptBytesVariant12(1542699337, -1009306141, -1047428466, 2044005656, new byte[]{}))) {
                if (((CtlFormTab) ctl).checkHorzScrollClick(x, y)) {
                    return true;
                }
            } else if (ctlType.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, 622360948, -636213634, 605393225, -699370016))) {
                if (((CtlMapChart) ctl).checkHorzScrollClick(x, y)) {
                    return true;
                }
            } else if (ctlType.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, 152189772, 1614098123, 411710373))) {
                if (((CtlChartEx) ctl).checkHorzScrollClick(x, y)) {
                    return true;
                }
            } else if (ctlType.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, 518916072, 799737313, 979471972, -388184781))) {
                if (((CtlWebView) ctl).checkHorzScrollClick(x, y)) {
                    return true;
                }
            }
        }

        // child managers are only checked when the point lies inside their visible layout
        int count = childManagers.size();
        // Reused for each child. `getLocationOnScreen` fills it with screen coordinates, so `x`
        // and `y` are compared as screen coordinates.
        int[] windowLocation = new int[2];
        for (int i = 0; i < count; i++) {
            ControlManager ctl = (ControlManager) childManagers.get(i);
            View ctlLayout = ctl.getViewLayout();
            if (ctlLayout != null && ctlLayout.getVisibility() == View.VISIBLE) {
                ctlLayout.getLocationOnScreen(windowLocation);

                // Bounds are strict. A layout at (100, 50) sized 300 by 200 accepts `x` from 101
                // to 399 and `y` from 51 to 249; points on its edges fall through.
                if (x > windowLocation[0] && x < windowLocation[0] + ctlLayout.getWidth()) {
                    if (y > windowLocation[1] && y < windowLocation[1] + ctlLayout.getHeight()) {
                        if (ctl.checkHorzScrollClick(x, y)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Factory from type string to a new control. Each control receives the context, this manager's
     * `formManager` cast to `FormManager`, and this manager. Matching is case-sensitive, and an
     * unknown type returns null. The new control is not registered; `addControl` does that.
     */
    public ICtlBase createICtlBase(String ctlType) {
        FormManager fm = (FormManager) this.formManager;
        if (ctlType.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, -612739821, 692963604, -2135139881))) {
            return new CtlButton(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant06(827919929, 1184863898, new byte[]{}, 2084042416))) {
            return new CtlEditText(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant05(1043521838, new byte[]{}, 567368103, 1568426274))) {
            return new CtlLabel(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant11(1071776833, -319661789, 1705134686, new byte[]{}, -1101801958))) {
            return new CtlChkButton(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant12(1614183817, -1044051255, 468949664, 1922711947, new byte[]{}))) {
            return new CtlCombo(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, 706857692, 157617947, 1052257774))) {
            return new CtlTable(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant12(-1616495028, 278577047, 737222162, -129151880, new byte[]{}))) {
            return new CtlHogaTable(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant06(-827941631, 1607312298, new byte[]{}, 1377233277))) {
            return new CtlGrid(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant02(-1751719429, new byte[]{}, -200177131))) {
            return new CtlGridIntr(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant02(585106219, new byte[]{}, 830206191))) {
            return new CtlTab(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant12(1542699337, -1009306141, -1047428466, 2044005656, new byte[]{}))) {
            return new CtlFormTab(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant06(975787887, 269976974, new byte[]{}, -458915994))) {
            return new CtlItemCode(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1892516542, -828182105, -1053384038))) {
            return new CtlItemLabel(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, 622360948, -636213634, 605393225, -699370016))) {
            return new CtlMapChart(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant04(new byte[]{}, 152189772, 1614098123, 411710373))) {
            return new CtlChartEx(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant07(-1080286039, 2055451495, 1233684474, new byte[]{}))) {
            return new CtlImage(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, 518916072, 799737313, 979471972, -388184781))) {
            return new CtlWebView(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant09(-393962921, new byte[]{}, 1031546677, -1946836761, 1386896689))) {
            return new CtlCalendar(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant03(1680327948, -1506902540, new byte[]{}))) {
            return new CtlLinkForm(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant07(-1182855155, 1591336559, -2055138402, new byte[]{}))) {
            return new CtlAccount(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant11(939163811, 1434924103, -139495619, new byte[]{}, 1448386323))) {
            return new CtlRadioGroup(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant07(2111758272, 381955767, 1811741745, new byte[]{}))) {
            return new CtlCandle(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant07(737507055, 924627210, -1691687345, new byte[]{}))) {
            return new CtlChange(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant03(205088232, 1723157677, new byte[]{}))) {
            return new CtlContainer(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant12(-1522767044, 1365740332, -1781531401, 51302318, new byte[]{}))) {
            return new CtlMultiBong(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1472767839, 1550365121))) {
            return new CtlCellBong(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant11(837134560, 665424958, -910955191, new byte[]{}, 1289180913))) {
            return new CtlPieChart(context, fm, this);
        } else if (ctlType.equals(StringDecryptor.decryptBytesVariant11(-1716816177, 1196350553, -1556737265, new byte[]{}, 1597403821))) {
            return new CtlGesture(context, fm, this);
        }
        return null;
    }

    /**
     * Removes by name and detaches the view even when the map held no entry for that name.
     */
    public void deleteControl(ICtlBase ctl) {
        this.controlMap.remove(ctl.getCtlName());
        if( this.controlLayout != null) {
            this.controlLayout.removeView((View) ctl);
        }
    }

    @Override
    public void destroy() {
        // Adds nothing to the base teardown.
        super.destroy();
    }

    /**
     * Searches only this manager's own controls, not child managers. The order follows the map's
     * iteration order.
     */
    public ArrayList<CtlWebView> findAllWebView() {
        ArrayList<CtlWebView> arr = new ArrayList<CtlWebView>();

        for (String key : controlMap.keySet()) {
            ICtlBase ibase = controlMap.get(key);
            if (ibase.getControlType().equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, 518916072, 799737313, 979471972, -388184781))) {
                arr.add((CtlWebView) ibase);
            }
        }
        return arr;
    }

    /**
     * Returns the first web view control met in map iteration order, or null when there is none.
     * Child managers are not searched.
     */
    public CtlWebView findWebView() {

        for (String key : controlMap.keySet()) {
            ICtlBase ibase = controlMap.get(key);
            if (ibase.getControlType().equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, 518916072, 799737313, 979471972, -388184781))) {
                return (CtlWebView) ibase;
            }
        }
        return null;
    }

    @Override
    public String getCtlProp(String ctlName, String prop) {
        // The property accessors here and below pass their arguments to the base class unchanged.
        return super.getCtlProp(ctlName, prop);
    }

    @Override
    public String getCtlPropEx(String ctlName, String prop, String propSub) {
        return super.getCtlPropEx(ctlName, prop, propSub);
    }

    /**
     * Valid only when the base `formManager` is a `FormManager`, as `createICtlBase` also
     * requires.
     */
    public FormManager getFormManager() {
        return (FormManager) formManager;
    }

    /**
     * Casting null succeeds, so a missing parent comes back as null. A parent of another type
     * throws.
     */
    public ControlManager getParentControlManager() {
        return (ControlManager) parentManager;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public void initDone() {
        super.initDone();
    }

    @Override
    public void makeControl(TBXML xml, String ctlName, TBXML.TBXMLElement elemRoot) {
        // Any exception from building the control is printed and swallowed, so this call returns
        // normally even when creation fails.
        try {
            super.makeControl(xml, ctlName, elemRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips one control type. For each other control it looks up, by reflection, a public method
     * named by a `StringDecryptor` string taking (Point, Point, boolean), and calls it with
     * `true`. Missing methods, access failures and exceptions thrown inside the method (wrapped in
     * `InvocationTargetException`) are all ignored.
     */
    public void onChangeScreenSize(Point oldSize, Point newSize) {
        for (ICtlBase ctl : this.controlMap.values()) {
            if (ctl.getControlType().equals(StringDecryptor.decryptBytesVariant09(1788234920, new byte[]{}, 1039422062, 831654827, -1078192746)) != true) {
                // controls without a matching method are skipped
                try {
                    ctl.getClass().getMethod(StringDecryptor.decryptBytesVariant12(-330766145, -597839095, -1412962906, -1861663073, new byte[]{}), new Class[]{Point.class, Point.class, boolean.class}).invoke(ctl, oldSize, newSize, true);
                } catch (NoSuchMethodException e) {
                } catch (InvocationTargetException e) {
                } catch (IllegalAccessException e) {
                }
            }
        }
    }

    public void openConfigDialog(String ctlName) {
        ICtlBase ibase = controlMap.get(ctlName);
        if (ibase != null) {
            String type = ibase.getControlType();
            // Case-insensitive matching. Only the `CtlMapChart` and `CtlChartEx` types open a
            // dialog; other types found here are ignored.
            if (type.equalsIgnoreCase(StringDecryptor.decryptBytesVariant08(new byte[]{}, 622360948, -636213634, 605393225, -699370016))) {
                ((CtlMapChart) ibase).openConfigDialog();
            } else if (type.equalsIgnoreCase(StringDecryptor.decryptBytesVariant04(new byte[]{}, 152189772, 1614098123, 411710373))) {
                ((CtlChartEx) ibase).openConfigDialog();
            }
        } else {
            // When the name is not in this map, the child manager returned by
            // `getFindChildManager` is asked instead, passing `targetCtlName`.
            ControlManager obj = (ControlManager) getFindChildManager(ctlName);
            if (obj != null) {
                obj.openConfigDialog(targetCtlName);
            }
        }
    }

    public void reloadAccountCtlwithChild() {
        for (Map.Entry<String, ICtlBase> entry : getControlMap().entrySet()) {
            ICtlBase ctl = getControlMap().get(entry.getKey());
            // The null check guards entries stored with a null value. Only account-type controls
            // are reloaded before recursing into children.
            if (ctl != null && ctl.getControlType().equals(StringDecryptor.decryptBytesVariant07(-1182855155, 1591336559, -2055138402, new byte[]{}))) {

                CtlAccount obj = (CtlAccount) ctl;
                obj.reloadAccount();

            }
        }

        for (int i = 0; i < childManagers.size(); i++) {
            ControlManager mgr = (ControlManager) childManagers.get(i);
            mgr.reloadAccountCtlwithChild();
        }
    }

    @Override
    public void reloaded() {
        super.reloaded();
    }

    /**
     * Detaches the views, then empties the map. Child managers keep their controls.
     */
    public void removeControlAll() {

        for (String key : controlMap.keySet()) {
            ICtlBase ibase = controlMap.get(key);
            if( this.controlLayout != null) {
                this.controlLayout.removeView((View) ibase);
            }
        }
        controlMap.clear();
    }

    public void removeFromTabAndLinkForm() {
        // Matches are gathered first because `deleteControl` removes entries from `controlMap`.
        // Removing during the `keySet` loop would throw `ConcurrentModificationException` on
        // standard maps. The two types are those that `createICtlBase` builds as `CtlFormTab` and
        // `CtlLinkForm`.
        ArrayList<ICtlBase> arr = new ArrayList<ICtlBase>();
        for (String key : controlMap.keySet()) {
            ICtlBase ibase = controlMap.get(key);
            if ((ibase.getControlType().equals(StringDecryptor.decryptBytesVariant12(1542699337, -1009306141, -1047428466, 2044005656, new byte[]{})) == true ) || (ibase.getControlType().equals(StringDecryptor.decryptBytesVariant03(1680327948, -1506902540, new byte[]{})) == true )) {
                arr.add(ibase);
            }
        }

        for( int i=0; i<arr.size(); i++) {
            deleteControl(arr.get(i));
        }
    }

    @Override
    public void setControlInfo(TBXML xml, TBXML.TBXMLElement elemRoot) {
        // The remaining overrides only delegate to the base class.
        super.setControlInfo(xml, elemRoot);
    }

    @Override
    public void setCtlProp(String ctlName, String prop, String val) {
        super.setCtlProp(ctlName, prop, val);
    }

    @Override
    public void setCtlPropEx(String ctlName, String prop, String propSub, String val) {
        super.setCtlPropEx(ctlName, prop, propSub, val);

    }


}
