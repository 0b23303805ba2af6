// Stands in for react-native-svg's PropHelper.fromRelative.
package unnamed;

public final class a40 {
    /** The length in device units: numbers and ems are scaled, a percentage is of relative. */
    public static double g(ep2 length, double relative, double scale, double fontSize) {
        switch (length.unit) {
            case ep2.PERCENTAGE:
                return length.value / 100 * relative;
            case ep2.EMS:
                return length.value * fontSize * scale;
            default:
                return length.value * scale;
        }
    }
}
