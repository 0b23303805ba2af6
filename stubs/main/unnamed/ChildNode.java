// Stands in for kotlinx.coroutines' ChildHandleNode: a child job in its parent's list.
package unnamed;

public final class ChildNode {
    public final JobCore job;
    public final NodeList list;

    public ChildNode(JobCore job, NodeList list) {
        this.job = job;
        this.list = list;
    }
}
