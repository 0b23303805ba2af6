package unnamed;

/** The method and path are not on the allow list. */
public final class ForbiddenRoute {
    public static final ForbiddenRoute INSTANCE = new ForbiddenRoute();
}
