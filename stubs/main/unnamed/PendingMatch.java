package unnamed;

// Stands in for a library's pending match: a matcher and the result waiting for it.
public final class PendingMatch
{
  public final ValueMatcher matcher;
  public final DeferredResult deferred = new DeferredResult();

  public PendingMatch(ValueMatcher matcher)
  {
    this.matcher = matcher;
  }
}
