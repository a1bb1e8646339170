// Stand-in for the missing engine interface com.mvigs.engine.baseintrf.IFormManager:
// the type under which a form manager is handed to the host (OpenScriptInfo/OpenScreenInfo).
package com.mvigs.engine.baseintrf;

public interface IFormManager {
}
