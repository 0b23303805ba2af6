package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * Kind 2: refreshes the access token for AuthorizedCall. Gives the new token, or null once signed
 * out; a refresh that fails otherwise throws ApiException(SERVER).
 */
public final class AccessTokenRefresh implements Function0 {
    public final Context context;
    public final LocalStore store;
    public final ApiClient client;

    public AccessTokenRefresh(Context context, LocalStore store, ApiClient client, int kind) {
        this.context = context;
        this.store = store;
        this.client = client;
    }

    @Override
    public Object invoke() {
        try {
            RefreshResult result = AppUtils.refreshAccessToken(context, store, client);
            if (result instanceof RefreshSucceeded) {
                return ((RefreshSucceeded) result).accessToken;
            }
            if (result instanceof RefreshFailed) {
                throw new ApiException(ApiErrorKind.SERVER);
            }
            return null;
        } catch (Exception e) {
            throw RequestWithToken.<RuntimeException>rethrow(e);
        }
    }
}
