package unnamed;

// Stands in for a library's matcher: tells whether a value matches and what a match yields.
public interface ValueMatcher
{
  boolean matches(Object value);

  Object result();
}
