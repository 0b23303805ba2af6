// Stands in for Expo's AppContext: what a module reaches of the host (the React context, the activity in
// front, the JavaScript event emitter).
package expo.modules.kotlin;

import android.app.Activity;

import com.facebook.react.ReactHost;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.modules.Module;

import java.util.Map;

public final class AppContext {
    private final ReactHost host;

    public AppContext(ReactHost host) {
        this.host = host;
    }

    public ReactApplicationContext getReactContext() {
        return host.reactContext;
    }

    public Activity getCurrentActivity() {
        return host.reactContext.getCurrentActivity();
    }

    public void emit(Module module, String event, Map<String, ?> body) {
        host.emit(module.getDefinition().name, event, body);
    }
}
