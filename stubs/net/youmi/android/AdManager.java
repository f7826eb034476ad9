// Stand-in for the Youmi ad SDK's AdManager: it sends nothing to an ad server, it only logs the call.
package net.youmi.android;

import android.content.Context;
import android.util.Log;

public class AdManager
{
  private static final String TAG = "YoumiSDK";
  private static AdManager instance;

  public static synchronized AdManager getInstance(Context context)
  {
    if (instance == null)
      instance = new AdManager();
    return instance;
  }

  public void init(String appId, String appSecret, boolean testMode)
  {
    Log.i(TAG, "AdManager.init " + appId + " testMode=" + testMode + " (stand-in, no ads)");
  }
}
