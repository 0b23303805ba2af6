package unnamed;

import java.util.concurrent.CompletableFuture;

// Stands in for kotlinx.coroutines' CompletableDeferred of a match outcome.
public final class DeferredResult
  extends CompletableFuture<MatchResult> {}
