package unnamed;

// Stands in for Firebase components' deferred provider: empty until a delegate is provided once.
public final class DeferredProvider
{
  public static final ValueProvider EMPTY_DELEGATE = () -> null;

  public ValueProvider delegate = EMPTY_DELEGATE;
  public PendingHandler handler;

  public DeferredProvider(PendingHandler handler)
  {
    this.handler = handler;
  }
}
