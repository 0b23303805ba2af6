// Stands in for react-native-safe-area-context's EdgeInsets: a top, b right, c bottom, d left.
package unnamed;

public final class wc0 {
    public final float a;
    public final float b;
    public final float c;
    public final float d;

    public wc0(float top, float right, float bottom, float left) {
        a = top;
        b = right;
        c = bottom;
        d = left;
    }
}
