package com.evsario.corelib.control.grid;

import com.mvigs.engine.baseintrf.ICtlBase;

/**
 * Callback for editable win-grid.
 */

public interface OnChangeGridDataListener
{
    /**
     * call when each cell's data is changed in editable grid.
     * @param oControl activated control instance.
     * @param sOldData previously changed data.
     * @param sNewData currently changed data.
     * @param chType change type.
     */
    void onChangeGridData(ICtlBase oControl, String sOldData, String sNewData, byte chType);
}
