package unnamed;

// Stands in for the handler a deferred provider holds until its delegate arrives: handle() is given
// the delegate once it is provided (this one waits for nothing); fail() is Kotlin's error().
public class PendingHandler
{
  public void handle(ValueProvider provider)
  {
  }

  public static void fail(String message)
  {
    throw new IllegalStateException(message);
  }
}
