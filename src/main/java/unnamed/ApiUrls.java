/*
 * Checks and normalizes a server base URL so that request paths can be appended to it directly.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class ApiUrls {
    /**
     * scheme://host[:port][/path] without a trailing slash, query or fragment; https, or http to
     * localhost or 10.0.2.2 (the emulator's host). Anything else gives null.
     */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
            String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
            if (host.isEmpty() || uri.getUserInfo() != null || !(scheme.equals("https") || scheme.equals("http") && (host.equals("localhost") || host.equals("10.0.2.2")))) {
                return null;
            }
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            // Drops every trailing slash, so a raw path of /v1// becomes /v1 and a bare / becomes
            // empty; query and fragment are never copied.
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            // The port appears only when given explicitly, since getPort is -1 otherwise.
            return scheme + "://" + host + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + path;
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
