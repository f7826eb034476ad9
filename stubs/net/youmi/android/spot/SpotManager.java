// Stand-in for the Youmi ad SDK's SpotManager: it loads and shows no spot ads, it only logs each call.
package net.youmi.android.spot;

import android.content.Context;
import android.util.Log;

public class SpotManager
{
  private static final String TAG = "YoumiSDK";
  private static SpotManager instance;

  public static synchronized SpotManager getInstance(Context context)
  {
    if (instance == null)
      instance = new SpotManager();
    return instance;
  }

  public void loadSpotAds()
  {
    Log.i(TAG, "SpotManager.loadSpotAds (stand-in, no ads)");
  }

  public void showSpotAds(Context context)
  {
    Log.i(TAG, "SpotManager.showSpotAds (stand-in, no ads)");
  }
}
