package unnamed;

/** The route is allowed but the body does not fit the method. */
public final class MalformedRequest {
    public static final MalformedRequest INSTANCE = new MalformedRequest();
}
