// Stand-in for the Doujin ad SDK's config callback: receives one online config value.
package pop.doujin.android.dev;

public interface ConfigCallBack
{
  void onConfigReceived(String value);
}
