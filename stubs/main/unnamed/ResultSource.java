package unnamed;

// Stands in for Play services' TaskCompletionSource: completes its task with a result.
public final class ResultSource
{
  public final PendingTask task = new PendingTask();

  public void setResult(Object result)
  {
    task.setResult(result);
  }
}
