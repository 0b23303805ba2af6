package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The block lists of a window turned into rules. A block list adds its apps and domains to the
 * blocked sets; an allow list adds one set of apps and one set of domains, and what is outside
 * any of those sets is blocked.
 */
public final class BlockPolicy {
    public final Set<String> blockedPackages = new LinkedHashSet<>();
    public final List<Set<String>> allowLists = new ArrayList<>();
    public final Set<String> blockedDomains = new LinkedHashSet<>();
    public final List<Set<String>> allowedDomains = new ArrayList<>();

    /** The policy of the lists named by blocklistIds; unknown ids are skipped. */
    public BlockPolicy(List<String> blocklistIds, List<Blocklist> lists) {
        for (String id : blocklistIds) {
            for (Blocklist list : lists) {
                if (!list.id.equals(id)) {
                    continue;
                }
                Set<String> apps = new LinkedHashSet<>();
                Set<String> domains = new LinkedHashSet<>();
                for (BlocklistItem item : (List<BlocklistItem>) list.items) {
                    (item.kind.equals("app") ? apps : domains).add(item.value);
                }
                if (list.mode.equals("allow")) {
                    allowLists.add(apps);
                    allowedDomains.add(domains);
                } else {
                    blockedPackages.addAll(apps);
                    blockedDomains.addAll(domains);
                }
            }
        }
    }

    public boolean isEmpty() {
        return blockedPackages.isEmpty() && allowLists.isEmpty() && blockedDomains.isEmpty();
    }

    /** Domains are answered by the VPN only. */
    public boolean requiresVpn() {
        return !blockedDomains.isEmpty() || !allowedDomains.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BlockPolicy)) {
            return false;
        }
        BlockPolicy policy = (BlockPolicy) other;
        return blockedPackages.equals(policy.blockedPackages) && allowLists.equals(policy.allowLists)
                && blockedDomains.equals(policy.blockedDomains) && allowedDomains.equals(policy.allowedDomains);
    }

    @Override
    public int hashCode() {
        return Objects.hash(blockedPackages, allowLists, blockedDomains, allowedDomains);
    }
}
