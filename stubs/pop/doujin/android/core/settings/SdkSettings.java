// Stand-in for the Doujin ad SDK's settings: keeps the app id and secret key in the SDK's own
// SharedPreferences and the test-mode flag in memory.
package pop.doujin.android.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkSettings
{
  public static final String PREFS_NAME = "doujin_sdk";
  private static boolean testMode;

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static void setAppId(Context context, String appId)
  {
    prefs(context).edit().putString("app_id", appId).commit();
  }

  public static String getAppId(Context context)
  {
    return prefs(context).getString("app_id", null);
  }

  public static void setSecretKey(Context context, String secretKey)
  {
    prefs(context).edit().putString("secret_key", secretKey).commit();
  }

  public static void setTestMode(boolean enabled)
  {
    testMode = enabled;
  }

  public static boolean isTestMode()
  {
    return testMode;
  }
}
