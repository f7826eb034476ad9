// Stand-in for the Doujin ad SDK's PopManager: it shows no pop-up ads, it only logs the call.
package pop.doujin.android.pop;

import android.content.Context;

import pop.doujin.android.common.log.SdkLogger;

public final class PopManager
{
  private static PopManager instance;

  public static synchronized PopManager getInstance(Context context)
  {
    if (instance == null)
      instance = new PopManager();
    return instance;
  }

  public void start(Context context, int type)
  {
    SdkLogger.logDebug("PopManager.start " + type + " (stand-in, no pop-ups)");
  }
}
