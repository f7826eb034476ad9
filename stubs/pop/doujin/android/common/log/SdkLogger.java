// Stand-in for the Doujin ad SDK's logger: errors always go to the log under DPManager.TAG, debug
// lines only while debug logging is on.
package pop.doujin.android.common.log;

import android.util.Log;

import pop.doujin.android.DPManager;

public final class SdkLogger
{
  private static boolean debugLogEnabled = true;

  public static void setDebugLogEnabled(boolean enabled)
  {
    debugLogEnabled = enabled;
  }

  public static void logDebug(String message)
  {
    if (debugLogEnabled)
      Log.d(DPManager.TAG, message);
  }

  public static void logError(String message)
  {
    Log.e(DPManager.TAG, message);
  }

  public static void logThrowable(Throwable throwable)
  {
    Log.e(DPManager.TAG, String.valueOf(throwable), throwable);
  }
}
