package unnamed;

// Stands in for the handler a deferred provider holds until its delegate arrives; fail() is
// Kotlin's error().
public class PendingHandler
{
  public static void fail(String message)
  {
    throw new IllegalStateException(message);
  }
}
