package unnamed;

// Stands in for a library's shared no-match outcome.
public final class NoMatch
  implements MatchResult
{
  public static final NoMatch INSTANCE = new NoMatch();

  private NoMatch() {}
}
