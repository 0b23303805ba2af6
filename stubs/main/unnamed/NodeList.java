// Stands in for kotlinx.coroutines' NodeList: a job's children; once closed no child is added.
package unnamed;

import java.util.ArrayList;

public final class NodeList {
    public final ArrayList<ChildNode> children = new ArrayList<>();
    public CloseMarker closed;

    public synchronized ChildNode add(JobCore child) {
        if (closed != null) {
            return null;
        }
        ChildNode node = new ChildNode(child, this);
        children.add(node);
        return node;
    }

    public synchronized void close(CloseMarker marker, int permission) {
        closed = marker;
    }
}
