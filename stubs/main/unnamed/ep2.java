// Stands in for react-native-svg's SVGLength: a value and its unit (0 a plain number).
package unnamed;

public final class ep2 {
    public static final int PERCENTAGE = 1;
    public static final int EMS = 2;
    public final double value;
    public final int unit;

    public ep2(double value, int unit) {
        this.value = value;
        this.unit = unit;
    }
}
