// Stands in for kotlinx.coroutines' JobNode: a handler run when a job completes.
package unnamed;

public abstract class CompletionNode {
    public abstract boolean handlesCancelling();

    public abstract void invoke(Throwable cause);
}
