// Stands in for React Native's ReactFontManager: the typefaces registered under a family name.
package unnamed;

import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FontRegistry {
    public static final FontRegistry instance = new FontRegistry();
    public final Map<String, Typeface> typefaces = new ConcurrentHashMap<>();
}
