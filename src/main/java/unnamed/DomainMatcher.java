package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DomainMatcher {
    /**
     * Whether a lookup of domain is blocked: the API server's host never is; a blocked domain or a
     * subdomain of one always is (cache keeps that per name); otherwise, when the allow lists apply
     * to the asker, a name outside any of them is.
     */
    public static boolean isBlocked(String domain, BlockPolicy policy, Map<String, Boolean> cache, DispatchCallback asker) {
        String name = StringUtil.trimEnd(domain, '.').toLowerCase(Locale.ROOT);
        if (name.equalsIgnoreCase(asker.service.getApiHost())) {
            return false;
        }
        Boolean listed = cache.get(name);
        if (listed == null) {
            listed = matches(name, policy.blockedDomains);
            cache.put(name, listed);
        }
        if (listed) {
            return true;
        }
        if (policy.allowedDomains.isEmpty() || !asker.invoke()) {
            return false;
        }
        for (Set<String> allowed : policy.allowedDomains) {
            if (!matches(name, allowed)) {
                return true;
            }
        }
        return false;
    }

    /** Whether name is one of domains or a subdomain of one. */
    private static boolean matches(String name, Set<String> domains) {
        for (String domain : domains) {
            String entry = StringUtil.trimEnd(domain, '.').toLowerCase(Locale.ROOT);
            if (name.equals(entry) || name.endsWith("." + entry)) {
                return true;
            }
        }
        return false;
    }
}
