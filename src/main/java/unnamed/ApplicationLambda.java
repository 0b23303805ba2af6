package unnamed;

import android.content.Context;

import com.facebook.react.ReactHost;

import kotlin.jvm.functions.Function0;

/**
 * Deferred work of the application, selected by kind. Kind 15 builds the React host with the
 * app's module packages.
 */
public final class ApplicationLambda implements Function0<Object> {
    public final int kind;
    public final Context owner;

    public ApplicationLambda(int kind, Context owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        if (kind != 15) {
            Unreachable.fail();
        }
        return new ReactHost(owner, Helpers.modulePackages());
    }
}
