/*
 * Holds the running layout state for nested SVG text: the pen position, explicit x and y position
 * lists with cursors into them, the active style and font size, and history lists whose first
 * entries are the root values. The constructor seeds those lists. pushTextProperties stacks a
 * style each time a text element is entered. advanceX and advanceY step the pen through the
 * explicit positions and bump the counters saved in the history lists.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;

public final class PathState {
    public double fontSize;
    public double lastX;
    public double lastY;
    public double velocityX;
    public double velocityY;
    public int xIndex = -1;
    public int xKnotIndex = -1;
    public int yIndex = -1;
    public int yKnotIndex = -1;
    public final float baseScale;
    public final ArrayList styles = new ArrayList<>();
    /**
     * oq0.p serves as the default style, and pushTextProperties compares against it by identity.
     */
    public oq0 currentStyle = oq0.p;
    public ep2[] xPoints = new ep2[0];
    public ep2[] yPoints = new ep2[0];
    public ep2[] xKnots = new ep2[0];
    public ep2[] yKnots = new ep2[0];
    public double[] lengths = {0.0d};
    public final ArrayList xPointsHistory = new ArrayList<>();
    public final ArrayList yPointsHistory = new ArrayList<>();
    public final ArrayList xKnotsHistory = new ArrayList<>();
    public final ArrayList yKnotsHistory = new ArrayList<>();
    public final ArrayList lengthsHistory = new ArrayList<>();
    public final ArrayList xIndexHistory = new ArrayList<>();
    public final ArrayList yIndexHistory = new ArrayList<>();
    public final ArrayList knotIndexHistory = new ArrayList<>();
    public final ArrayList xKnotIndexHistory = new ArrayList<>();
    public final ArrayList yKnotIndexHistory = new ArrayList<>();
    public final ArrayList xHistoryIndices = new ArrayList<>();
    public final ArrayList yHistoryIndices = new ArrayList<>();
    public final ArrayList startIndices = new ArrayList<>();
    public final ArrayList endIndices = new ArrayList<>();
    public final ArrayList glyphIndices = new ArrayList<>();
    public int xHistoryIndex;
    public int yHistoryIndex;
    public int knotIndex = -1;
    public int textDepth;
    public int startIndex;
    public int endIndex;
    public int glyphIndex;
    public final float xScale;
    public final float yScale;

    /**
     * Font size starts at 12, every history list gets the initial value as entry 0, and
     * snapshotIndices records the initial counters, so an index such as xHistoryIndex = 0 points
     * at a real entry.
     */
    public PathState(float baseScale, float xScale, float yScale) {
        this.fontSize = 12.0d;
        this.baseScale = baseScale;
        this.xScale = xScale;
        this.yScale = yScale;
        this.xPointsHistory.add(this.xPoints);
        this.yPointsHistory.add(this.yPoints);
        this.xKnotsHistory.add(this.xKnots);
        this.yKnotsHistory.add(this.yKnots);
        this.lengthsHistory.add(this.lengths);
        this.xIndexHistory.add(Integer.valueOf(this.xIndex));
        this.yIndexHistory.add(Integer.valueOf(this.yIndex));
        this.knotIndexHistory.add(Integer.valueOf(this.knotIndex));
        this.xKnotIndexHistory.add(Integer.valueOf(this.xKnotIndex));
        this.yKnotIndexHistory.add(Integer.valueOf(this.yKnotIndex));
        this.styles.add(this.currentStyle);
        snapshotIndices();
    }

    /**
     * Copies in list order; an element that is not an ep2 throws ClassCastException.
     */
    public static ep2[] toPointArray(ArrayList arrayList) {
        int size = arrayList.size();
        ep2[] points = new ep2[size];
        for (int i = 0; i < size; i++) {
            points[i] = (ep2) arrayList.get(i);
        }
        return points;
    }

    /**
     * Adds 1 to every entry from startIndex down to 0, e.g. [-1, 2, 5] with startIndex 1 becomes
     * [0, 3, 5]; a negative startIndex changes nothing, and one past the end throws
     * IndexOutOfBoundsException.
     */
    public static void incrementFrom(ArrayList arr, int startIndex) {
        while (startIndex >= 0) {
            arr.set(startIndex, Integer.valueOf(((Integer) arr.get(startIndex)).intValue() + 1));
            startIndex--;
        }
    }

    /**
     * While explicit x positions remain, the next one replaces lastX and resets velocityX. delta is
     * added afterwards in every case, so past the last position x keeps advancing by delta.
     */
    public final double advanceX(double delta) {
        // Bumps the saved x indexes of levels 0 through xHistoryIndex before the cursor itself
        // moves.
        incrementFrom(this.xIndexHistory, this.xHistoryIndex);
        int i = this.xIndex + 1;
        ep2[] points = this.xPoints;
        if (i < points.length) {
            this.velocityX = 0.0d;
            this.xIndex = i;
            // The new lastX comes from a40.g applied to the point with the x scale, base scale and
            // current font size.
            this.lastX = a40.g(points[i], this.xScale, this.baseScale, this.fontSize);
        }
        this.lastX += delta;
        return this.lastX;
    }

    /**
     * Same stepping as advanceX but for y, with nothing added afterwards: once the explicit
     * positions run out, lastY is returned unchanged.
     */
    public final double advanceY() {
        incrementFrom(this.yIndexHistory, this.yHistoryIndex);
        int i = this.yIndex + 1;
        ep2[] points = this.yPoints;
        if (i < points.length) {
            this.velocityY = 0.0d;
            this.yIndex = i;
            this.lastY = a40.g(points[i], this.yScale, this.baseScale, this.fontSize);
        }
        return this.lastY;
    }

    /**
     * Appends one entry to each of the five index lists, so all five grow in step with each call.
     */
    public final void snapshotIndices() {
        this.xHistoryIndices.add(Integer.valueOf(this.xHistoryIndex));
        this.yHistoryIndices.add(Integer.valueOf(this.yHistoryIndex));
        this.startIndices.add(Integer.valueOf(this.startIndex));
        this.endIndices.add(Integer.valueOf(this.endIndex));
        this.glyphIndices.add(Integer.valueOf(this.glyphIndex));
    }

    public final void pushTextProperties(com.horcrux.svg.TextView view, ReadableMap properties) {
        oq0 style;
        // Deeper pushes reuse this state's current style instead of searching the parent text
        // roots.
        if (this.textDepth <= 0) {
            // Inherit the nearest non-default style from the enclosing text roots
            com.horcrux.svg.TextView parentTextRoot = view.getParentTextRoot();
            while (true) {
                if (parentTextRoot == null) {
                    style = oq0.p;
                    break;
                }
                style = parentTextRoot.pathState.currentStyle;
                if (style != oq0.p) {
                    break;
                } else {
                    parentTextRoot = parentTextRoot.getParentTextRoot();
                }
            }
        } else {
            style = this.currentStyle;
        }
        this.textDepth++;
        // With no properties the inherited style is pushed but currentStyle and fontSize stay
        // unchanged, so styles still grows by one per call.
        if (properties == null) {
            this.styles.add(style);
            return;
        }
        // Otherwise the new style is built on top of the inherited one and becomes current, and
        // its a value becomes the font size.
        oq0 newStyle = new oq0(properties, style, this.baseScale);
        this.fontSize = newStyle.a;
        this.styles.add(newStyle);
        this.currentStyle = newStyle;
    }
}
