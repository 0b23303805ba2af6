package unnamed;

// Stands in for a library's match outcome: MatchFound or NoMatch.
public interface MatchResult {}
