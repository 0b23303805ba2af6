package unnamed;

import expo.modules.core.interfaces.Package;
import expo.modules.kotlin.modules.Module;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Helpers {
    /**
     * The app's module packages: one package, which adds the Blocker module and no lifecycle
     * listeners.
     */
    public static List<Package> modulePackages() {
        return Collections.singletonList(new Package() {
            @Override
            public List<Module> createModules() {
                return Collections.singletonList(new BlockerModule());
            }
        });
    }

    /** Seconds as "M:SS", or "H:MM:SS" from an hour on. */
    public static String formatDuration(long seconds) {
        long minutes = seconds / 60;
        return minutes >= 60 ? String.format(Locale.ROOT, "%d:%02d:%02d", minutes / 60, minutes % 60, seconds % 60)
                : String.format(Locale.ROOT, "%d:%02d", minutes, seconds % 60);
    }
}
