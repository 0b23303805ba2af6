package unnamed;

// Stands in for a library's task listener; kind 0 hands the task's outcome to its completer.
public final class TaskResultListener
{
  public final TaskCompleter completer;
  public final int kind;

  public TaskResultListener(TaskCompleter completer, int kind)
  {
    this.completer = completer;
    this.kind = kind;
  }

  public void onComplete(PendingTask task)
  {
    Exception exception = task.getException();
    if (exception != null) {
      completer.fail(exception);
    } else {
      completer.complete(task.result);
    }
  }
}
