// Stands in for Expo's module Package: what a package adds to the app (lifecycle listeners, modules).
package expo.modules.core.interfaces;

import expo.modules.kotlin.modules.Module;

import java.util.Collections;
import java.util.List;

public interface Package {
    default List<Object> createListeners() {
        return Collections.emptyList();
    }

    default List<Module> createModules() {
        return Collections.emptyList();
    }
}
