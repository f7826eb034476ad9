// Stand-in for the Doujin ad SDK's online config: the values that the ad server would send are kept
// in a SharedPreferences file of their own; a key with no stored value gives the default.
package pop.doujin.android.data.online.config;

import android.content.Context;

public final class OnlineConfigReader
{
  public static final String PREFS_NAME = "doujin_online_config";

  public static String read(Context context, String key, String defaultValue)
  {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
  }
}
