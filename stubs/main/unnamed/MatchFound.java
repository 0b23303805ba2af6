package unnamed;

// Stands in for a library's successful match outcome with its result.
public final class MatchFound
  implements MatchResult
{
  public final Object result;

  public MatchFound(Object result)
  {
    this.result = result;
  }
}
