package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/**
 * The server routes the app's JavaScript may call: create and read back block lists (with their
 * items), sessions and schedules.
 */
public final class AllowedRoutes {
    public static final List routes = Arrays.asList(
            new Pair("GET", new PathPattern("/blocklists")),
            new Pair("POST", new PathPattern("/blocklists")),
            new Pair("GET", new PathPattern("/blocklists/*")),
            new Pair("GET", new PathPattern("/sessions")),
            new Pair("POST", new PathPattern("/sessions")),
            new Pair("GET", new PathPattern("/schedules")),
            new Pair("POST", new PathPattern("/schedules")));
}
