// Stand-in for the Youmi ad SDK's DiyManager: it shows no recommended-apps wall, it only logs the call.
package net.youmi.android.diy;

import android.content.Context;
import android.util.Log;

public class DiyManager
{
  public static void showRecommendWall(Context context)
  {
    Log.i("YoumiSDK", "DiyManager.showRecommendWall (stand-in, no ads)");
  }
}
