/*
 * Gives one shared entry point to the Doujin SDK. getInstance creates the single DPManager and
 * keeps the application context. init checks the app key and splits it into an app id and a secret
 * key. initInternal stores these in SdkSettings and then runs SdkInitializer. Config can be read
 * with syncGetOnlineConfig, which blocks, or with asyncGetConfig, which runs ConfigFetchThread.
 */
package pop.doujin.android;

import android.content.Context;

import pop.doujin.android.common.log.SdkLogger;
import pop.doujin.android.core.settings.SdkSettings;
import pop.doujin.android.data.online.config.OnlineConfigReader;
import pop.doujin.android.dev.ConfigCallBack;
import pop.doujin.android.dev.ConfigFetchThread;
import pop.doujin.android.service.startup.SdkInitializer;

public final class DPManager
{
  public static final String TAG = "DoujinSDK";
  private static DPManager instance;
  /**
   * A process-wide flag kept only in memory; other code can read it through the static getter.
   */
  private static boolean tipsDisplayOnNotificationAfterInstall = true;
  private Context appContext;

  private DPManager(Context context)
  {
    // Keeping the application context avoids holding a reference to the calling Activity in the
    // singleton.
    this.appContext = context.getApplicationContext();
  }

  private void initInternal(String appId, String secretKey, boolean testMode)
  {
    // Any error during setup is swallowed, so a failed init leaves the caller running with no
    // signal.
    try
    {
      SdkSettings.setAppId(this.appContext, appId);
      SdkSettings.setSecretKey(this.appContext, secretKey);
      SdkSettings.setTestMode(testMode);
      SdkInitializer.initialize(this.appContext);
    }
    catch (Throwable throwable)
    {
    }
  }

  /**
   * The context is used only on the first call; later calls return the existing instance whatever
   * they pass.
   */
  public static synchronized DPManager getInstance(Context context)
  {
    if (instance == null)
    {
      if (context == null)
        throw new NullPointerException("context is null");
      instance = new DPManager(context);
    }
    return instance;
  }

  public static boolean getTipsDisplayOnNotificationAfterInstall()
  {
    return tipsDisplayOnNotificationAfterInstall;
  }

  public static void setTipsDisplayOnNotificationAfterInstall(boolean display)
  {
    tipsDisplayOnNotificationAfterInstall = display;
  }

  public void asyncGetConfig(String key, ConfigCallBack callBack)
  {
    try
    {
      new ConfigFetchThread(this.appContext, callBack, key).start();
    }
    catch (Throwable throwable)
    {
      SdkLogger.logThrowable(throwable);
    }
  }

  public void init(String appKey, boolean testMode)
  {
    try
    {
      // Null or empty keys are logged and ignored rather than thrown.
      if (appKey == null || appKey.equals(""))
      {
        SdkLogger.logError("Doujin appKey is illegal.");
        return;
      }
      // the 32-character key holds the app id and the secret key, 16 characters each
      if (appKey.length() != 32)
      {
        SdkLogger.logError("Doujin appKey is illegal.");
        return;
      }
      // The first 16 characters become the app id and the last 16 the secret key.
      initInternal(appKey.substring(0, 16), appKey.substring(16, 32), testMode);
    }
    catch (Throwable throwable)
    {
    }
  }

  public void setEnableDebugLog(boolean enable)
  {
    SdkLogger.setDebugLogEnabled(enable);
  }

  public String syncGetOnlineConfig(String key, String defaultValue)
  {
    try
    {
      // If read throws, the caller's defaultValue is returned unchanged.
      defaultValue = OnlineConfigReader.read(this.appContext, key, defaultValue);
    }
    catch (Throwable throwable)
    {
      SdkLogger.logThrowable(throwable);
    }
    return defaultValue;
  }
}
