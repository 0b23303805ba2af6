// Stands in for react-native-safe-area-context's Rect: a view's frame in its group.
package unnamed;

public final class hj2 {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public hj2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
