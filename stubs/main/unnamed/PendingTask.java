package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stands in for Play services' Task: completes once with a result or an exception, then tells its
// listeners outside the lock.
public final class PendingTask
{
  public final Object lock = new Object();
  public boolean complete;
  public Object result;
  public Exception exception;
  public final List<TaskResultListener> listeners = new ArrayList<>();

  public Exception getException()
  {
    synchronized (lock) {
      return exception;
    }
  }

  public void setResult(Object result)
  {
    finish(result, null);
  }

  public void setException(Exception exception)
  {
    finish(null, exception);
  }

  private void finish(Object result, Exception exception)
  {
    List<TaskResultListener> toCall;
    synchronized (lock) {
      if (complete) {
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      this.result = result;
      this.exception = exception;
      toCall = new ArrayList<>(listeners);
      listeners.clear();
    }
    for (TaskResultListener listener : toCall) {
      listener.onComplete(this);
    }
  }
}
