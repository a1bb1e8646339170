// Stand-in for the missing engine interface com.mvigs.engine.baseintrf.ICtlDescription:
// a control's description text (used for accessibility text of grid rows).
package com.mvigs.engine.baseintrf;

public interface ICtlDescription {
    String getDescription();
}
