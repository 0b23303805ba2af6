// Stands in for kotlinx.coroutines' JobSupport: a job that completes once its children have.
package unnamed;

import java.util.ArrayList;

public class JobCore {
    public final ArrayList<CompletionNode> handlers = new ArrayList<>();
    public boolean completed;
    public Object state;

    /** The child after node in its list, or null. */
    public static ChildNode nextChild(ChildNode node) {
        synchronized (node.list) {
            ArrayList<ChildNode> children = node.list.children;
            int next = children.indexOf(node) + 1;
            return next < children.size() ? children.get(next) : null;
        }
    }

    /** Waits on the first unfinished child from child on; false when every one has finished. */
    public boolean waitForChild(FinishingState finishing, ChildNode child, Object result) {
        for (; child != null; child = nextChild(child)) {
            synchronized (child.job) {
                if (!child.job.completed) {
                    child.job.handlers.add(new ResumeTask(this, finishing, child, result));
                    return true;
                }
            }
        }
        return false;
    }

    public Object finishState(FinishingState finishing, Object result) {
        return result;
    }

    public void onCompleted(Object state) {
        ArrayList<CompletionNode> toRun;
        synchronized (this) {
            this.state = state;
            completed = true;
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (CompletionNode handler : toRun) {
            handler.invoke(null);
        }
    }
}
