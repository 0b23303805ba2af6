// Stands in for kotlinx.coroutines' JobSupport.Finishing: the state of a job waiting for its children.
package unnamed;

public final class FinishingState {
    public final NodeList list;

    public FinishingState(NodeList list) {
        this.list = list;
    }
}
