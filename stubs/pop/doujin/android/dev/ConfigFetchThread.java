// Stand-in for the Doujin ad SDK's config fetch: reads the online config value on its own thread
// and hands it (null when none is stored) to the callback.
package pop.doujin.android.dev;

import android.content.Context;

import pop.doujin.android.data.online.config.OnlineConfigReader;

public class ConfigFetchThread extends Thread
{
  private final Context context;
  private final ConfigCallBack callBack;
  private final String key;

  public ConfigFetchThread(Context context, ConfigCallBack callBack, String key)
  {
    this.context = context;
    this.callBack = callBack;
    this.key = key;
  }

  @Override
  public void run()
  {
    this.callBack.onConfigReceived(OnlineConfigReader.read(this.context, this.key, null));
  }
}
