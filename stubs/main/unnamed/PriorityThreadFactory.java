package unnamed;

import android.os.StrictMode;

// Stands in for a library's thread factory: the priority and StrictMode policy its threads run with.
public final class PriorityThreadFactory
{
  public final int priority;
  public final StrictMode.ThreadPolicy threadPolicy;

  public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy)
  {
    this.priority = priority;
    this.threadPolicy = threadPolicy;
  }
}
