// Stands in for react-native-svg's FontData: a is the font size, inherited unless the props set "fontSize".
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public final class oq0 {
    public static final oq0 p = new oq0(12.0d);
    public final double a;

    private oq0(double fontSize) {
        this.a = fontSize;
    }

    public oq0(ReadableMap props, oq0 parent, float scale) {
        this.a = props.hasKey("fontSize") ? props.getDouble("fontSize") : parent.a;
    }
}
