// Stand-in for the missing engine interface com.mvigs.engine.baseintrf.ICtlBase:
// what every screen control offers the form engine (layout, properties, script type id, data push).
package com.mvigs.engine.baseintrf;

import android.view.ViewGroup;

import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;

public interface ICtlBase {
    void changeLayoutMode(int mode);

    String getCaption();

    void setCaption(String caption);

    /** Script type id, as registered with ScriptObject.beginRegMetaExtObject. */
    int getControlID();

    /** Tag name of the control. */
    String getControlType();

    String getCtlName();

    int getLeftPos();

    int getTopPos();

    int getWidthVal();

    int getHeightVal();

    ViewGroup.MarginLayoutParams getParams();

    String getProperty(String name);

    void setProperty(String name, String value);

    void initAfterCreate();

    boolean isVisible();

    void setVisible(String visible);

    String procMessage(String id, String key, Object data);

    void setLayoutPropsWithResize(int left, int top, int width, int height, boolean visible, int screenType);

    void updateRealData(UpdateDataInfo info);

    /**
     * Applies the control's XML element (attributes, child elements); the controls that are built
     * from XML declare it. Without it a control keeps its defaults.
     */
    default boolean initWithXMLAttribute(TBXML xml, TBXML.TBXMLElement elem) {
        return false;
    }
}
