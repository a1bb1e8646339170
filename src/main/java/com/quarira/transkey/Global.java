/*
 * Holds static switches read across the keypad module, plus a helper that logs the memory state.
 */
package com.quarira.transkey;

import android.app.ActivityManager;
import android.content.Context;

import com.quarira.transkey.log.Logger;

/** Settings shared by the keypad module. */
public class Global
{
  /** Logging and memory reports of the keypad; off in release. */
  public static boolean debug = false;

  /** Support mode of the crypto module, shown in the keypad version. */
  public static int CMVP_MODULE_SUPPORT_MODE = 0;

  public static void memoryStatusPrint(Context context)
  {
    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(info);
    Runtime runtime = Runtime.getRuntime();
    // Logs the system's available memory and low-memory flag, together with this process's heap
    // total, free space and limit, through Logger.debug.
    Logger.debug("Global", "avail " + info.availMem + " low " + info.lowMemory + " heap " + runtime.totalMemory()
      + " free " + runtime.freeMemory() + " max " + runtime.maxMemory());
  }
}
