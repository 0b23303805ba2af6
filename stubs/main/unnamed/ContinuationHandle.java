package unnamed;

import kotlin.coroutines.Continuation;

// Stands in for kotlinx.coroutines' CancellableContinuation: resumeUndispatched resumes its
// continuation on the calling thread, which already runs on the given dispatcher.
public final class ContinuationHandle
{
  private final Continuation<Object> continuation;

  public ContinuationHandle(Continuation<Object> continuation)
  {
    this.continuation = continuation;
  }

  public void resumeUndispatched(DispatcherHandle dispatcher, Object value)
  {
    continuation.resumeWith(value);
  }
}
