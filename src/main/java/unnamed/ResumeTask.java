package unnamed;

/**
 * Completion callback that keeps a finishing job waiting on its children one at a time and
 * finishes the job once none are left.
 */
public final class ResumeTask
  extends CompletionNode
{
  public final JobCore owner;
  public final FinishingState node;
  public final ChildNode candidate;
  public final Object result;
  
  public ResumeTask(JobCore owner, FinishingState node, ChildNode candidate, Object result)
  {
    this.owner = owner;
    this.node = node;
    this.candidate = candidate;
    this.result = result;
  }
  
  @Override
  public final boolean handlesCancelling()
  {
    return false;
  }
  
  @Override
  public final void invoke(Throwable cause)
  {
    // Moves to the child after the one just finished. If owner.waitForChild returns true for it,
    // this callback ends and finishing is not done here.
    ChildNode nextCandidate = JobCore.nextChild(candidate);
    if ((nextCandidate != null) && (owner.waitForChild(node, nextCandidate, result))) {
      return;
    }
    
    // The list is closed before the second lookup, which repeats the first. A child that appears
    // between the first lookup and the close is therefore still waited for.
    node.list.close(new CloseMarker(2), 2);
    
    ChildNode secondNextCandidate = JobCore.nextChild(candidate);
    if ((secondNextCandidate != null) && (owner.waitForChild(node, secondNextCandidate, result))) {
      return;
    }
    // Only when both lookups give no child to wait on is the final state computed and passed to
    // onCompleted.
    owner.onCompleted(owner.finishState(node, result));
  }
}
