/*
 * Runs SDK tasks sent by intent on the IntentService worker thread, one at a time. Only a
 * Serializable IntentTask found under the fixed extra key is run. Anything else is ignored.
 */
package pop.doujin.android;

import android.app.IntentService;
import android.content.Intent;

import java.io.Serializable;

import pop.doujin.android.service.task.queue.IntentTask;

public class DPService extends IntentService
{
  public DPService()
  {
    // The string only names the worker thread.
    super("e298a29c3e4ed1313f3a82588d004ffa");
  }

  @Override
  protected final void onHandleIntent(Intent intent)
  {
    if (intent==null)
      return;
    try
    {
      Serializable task = intent.getSerializableExtra("uMJpK6hDkTmz");
      // Errors thrown while a task runs are swallowed, so one bad task does not stop the service.
      if (task instanceof IntentTask)
        ((IntentTask)task).execute(this);
    }
    catch (Throwable throwable)
    {
    }
  }
}
