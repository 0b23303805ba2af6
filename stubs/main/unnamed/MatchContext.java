package unnamed;

// Stands in for a library's match context: the value the pending matches are tried on.
public final class MatchContext
{
  public final Object value;

  public MatchContext(Object value)
  {
    this.value = value;
  }
}
