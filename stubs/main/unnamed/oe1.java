// Stands in for kotlinx-metadata's KmAnnotation: class name and arguments by name.
package unnamed;

import java.util.Map;

public final class oe1 {
    public final String className;
    public final Map<String, if1> arguments;

    public oe1(String className, Map<String, if1> arguments) {
        this.className = className;
        this.arguments = arguments;
    }
}
