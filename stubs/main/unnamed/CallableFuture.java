package unnamed;

// Stands in for Guava's TrustedListenableFutureTask: the future a callable's outcome is set on.
public final class CallableFuture
  extends SettableFutureBase {}
