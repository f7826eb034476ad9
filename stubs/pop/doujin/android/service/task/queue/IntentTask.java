// Stand-in for the Doujin ad SDK's task type: a task that the SDK hands to DPService in an intent.
package pop.doujin.android.service.task.queue;

import android.content.Context;

import java.io.Serializable;

public interface IntentTask extends Serializable
{
  void execute(Context context);
}
