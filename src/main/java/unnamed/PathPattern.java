package unnamed;

/**
 * A path of "/"-separated segments where "*" stands for one id segment (letters, digits, "-", "_").
 */
public final class PathPattern {
    public final String pattern;

    public PathPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean matches(String path) {
        String[] want = pattern.split("/", -1);
        String[] have = path.split("/", -1);
        if (want.length != have.length) {
            return false;
        }
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*") ? !have[i].matches("[A-Za-z0-9_-]+") : !want[i].equals(have[i])) {
                return false;
            }
        }
        return true;
    }
}
