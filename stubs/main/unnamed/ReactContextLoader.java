package unnamed;

// Stands in for React Native's ReactInstanceManager state used while it creates a context.
public final class ReactContextLoader
{
  public final Object pauseLock = new Object();
  public volatile boolean paused;
  public volatile boolean creatingContext;
  public volatile Object pendingContext;
  public final ExceptionHandlerHolder exceptionHandlerHolder;

  public ReactContextLoader(ExceptionHandlerHolder exceptionHandlerHolder)
  {
    this.exceptionHandlerHolder = exceptionHandlerHolder;
  }
}
