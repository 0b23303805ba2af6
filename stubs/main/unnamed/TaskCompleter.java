package unnamed;

import java.util.concurrent.CompletableFuture;

// Stands in for AndroidX's CallbackToFutureAdapter.Completer: completes, fails or cancels its future.
public final class TaskCompleter
  extends CompletableFuture<Object>
{
  public boolean cancel()
  {
    return cancel(false);
  }

  public boolean fail(Exception error)
  {
    return completeExceptionally(error);
  }
}
