/*
 * Finds installed browsers by asking the package manager which activities handle a browsable VIEW
 * intent for an http link.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

public final class BrowserPackages {
    /** Packages with an activity that opens web links. */
    public static Set<String> find(Context context) {
        // The link only gives the intent an http scheme to match. MATCH_ALL turns off any
        // filtering of the results, and the set keeps each package once, in first-seen order.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com")).addCategory(Intent.CATEGORY_BROWSABLE);
        Set<String> packages = new LinkedHashSet<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }
}
