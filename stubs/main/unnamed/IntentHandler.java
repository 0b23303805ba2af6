package unnamed;

import android.content.Intent;

// Stands in for a library's intent handler, called with an intent on another thread.
public interface IntentHandler
{
  void handleIntent(Intent intent);
}
