// Stands in for kotlinx.coroutines' list-closed marker; permission tells which additions it stops.
package unnamed;

public final class CloseMarker {
    public final int permission;

    public CloseMarker(int permission) {
        this.permission = permission;
    }
}
