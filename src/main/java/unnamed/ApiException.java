package unnamed;

/** A request from the app that could not be made; reason tells why. */
public final class ApiException extends Exception {
    public final ApiErrorKind reason;

    public ApiException(ApiErrorKind reason) {
        super(reason.name());
        this.reason = reason;
    }
}
