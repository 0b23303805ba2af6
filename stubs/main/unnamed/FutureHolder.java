package unnamed;

// Stands in for the task wrapper that holds the future of a submitted callable.
public final class FutureHolder
{
  public final SettableFutureBase future;

  public FutureHolder(SettableFutureBase future)
  {
    this.future = future;
  }
}
