package unnamed;

import java.util.List;

/**
 * A named list of BlocklistItem; mode is "block" or "allow".
 */
public final class Blocklist {
    public final String id;
    public final String name;
    public final String mode;
    public final List items;

    public Blocklist(String id, String name, String mode, List items) {
        this.id = id;
        this.name = name;
        this.mode = mode;
        this.items = items;
    }
}
