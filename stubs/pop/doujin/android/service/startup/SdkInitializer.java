// Stand-in for the Doujin ad SDK's start-up: it contacts no ad server, it only logs that the SDK
// started with the stored app id.
package pop.doujin.android.service.startup;

import android.content.Context;

import pop.doujin.android.common.log.SdkLogger;
import pop.doujin.android.core.settings.SdkSettings;

public final class SdkInitializer
{
  public static void initialize(Context context)
  {
    SdkLogger.logDebug("Doujin SDK started, app id " + SdkSettings.getAppId(context)
        + (SdkSettings.isTestMode() ? " (test mode)" : ""));
  }
}
