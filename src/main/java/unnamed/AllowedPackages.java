package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Fixed package sets of the accessibility service. */
public final class AllowedPackages {
    /** Settings and package installers, covered while a strict window runs. */
    public static final Set<String> strict = new HashSet<>(Arrays.asList("com.android.settings", "com.android.packageinstaller",
            "com.google.android.packageinstaller"));

    /** Never covered: the system UI, calls, and the permission and VPN consent dialogs. */
    public static final Set<String> always = new HashSet<>(Arrays.asList("com.android.systemui", "com.android.phone",
            "com.android.server.telecom", "com.android.emergency", "com.android.vpndialogs",
            "com.android.permissioncontroller", "com.google.android.permissioncontroller"));
}
