package unnamed;

import java.util.concurrent.CompletableFuture;

// Stands in for Guava's AbstractFuture: set once with a value or an exception.
public class SettableFutureBase
  extends CompletableFuture<Object>
{
  public boolean set(Object value)
  {
    return complete(value);
  }

  public boolean setException(Throwable error)
  {
    return completeExceptionally(error);
  }
}
