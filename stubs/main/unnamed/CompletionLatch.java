package unnamed;

import java.util.concurrent.CountDownLatch;

// Stands in for a library's one-shot latch: waiters are let through once release() is called.
public final class CompletionLatch
  extends CountDownLatch
{
  public CompletionLatch()
  {
    super(1);
  }

  public void release()
  {
    countDown();
  }
}
