package unnamed;

// Stands in for React Native's holder of the exception handler (DevSupportManager's role).
public final class ExceptionHandlerHolder
{
  public interface Handler
  {
    void handleException(Exception e);
  }

  public final Handler handler;

  public ExceptionHandlerHolder(Handler handler)
  {
    this.handler = handler;
  }
}
