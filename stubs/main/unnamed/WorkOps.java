package unnamed;

// Stands in for WorkManager's cancel-work operations.
public final class WorkOps
{
  private WorkOps() {}

  // Marks the work with this id cancelled unless it already finished.
  public static void cancelById(WorkState workState, String id)
  {
    synchronized (workState) {
      String state = workState.states.get(id);
      if (state != null && !state.equals("SUCCEEDED") && !state.equals("FAILED")) {
        workState.states.put(id, "CANCELLED");
      }
    }
  }
}
