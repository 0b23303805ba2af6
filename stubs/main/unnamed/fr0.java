// Stands in for androidx.core's FontResourcesParserCompat.ProviderResourceEntry: downloadable-font requests.
package unnamed;

import java.util.List;

public final class fr0 implements cr0 {
    public final List<vq0> requests;
    public final int fetchStrategy;
    public final int timeout;
    public final String systemFontFamily;

    public fr0(List<vq0> requests, int fetchStrategy, int timeout, String systemFontFamily) {
        this.requests = requests;
        this.fetchStrategy = fetchStrategy;
        this.timeout = timeout;
        this.systemFontFamily = systemFontFamily;
    }
}
