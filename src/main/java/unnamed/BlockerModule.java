/*
 * Defines the module that JavaScript calls. The definition registers the onStateChanged event and
 * binds each exported name to a BlockerFunction whose kind, 0 through 9, selects what it does. The
 * constructor records the newest instance in current for code outside the module. The two static
 * helpers hand callers the React context and the current activity, and they throw coded errors
 * when either is gone.
 */
package unnamed;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.modules.Module;
import expo.modules.kotlin.modules.ModuleDefinition;

/**
 * The Blocker module that JavaScript calls: each function is a kind of BlockerFunction. The
 * module sends "onStateChanged" when the blocking state changes.
 */
public final class BlockerModule extends Module {
    // The module of the running host, for BlockerEvents.
    public static volatile BlockerModule current;

    public BlockerModule() {
        // Each new instance replaces current, so events go to the module built last. The field is
        // volatile so that other threads see the new value.
        current = this;
    }

    @Override
    public ModuleDefinition definition() {
        // Changing the kind number next to a name changes which work that JavaScript function
        // runs.
        return new ModuleDefinition().name("Blocker").events("onStateChanged")
                .function("signIn", 3, 3, new BlockerFunction(this, 0))
                .function("request", 2, 3, new BlockerFunction(this, 1))
                .function("listApps", 0, 0, new BlockerFunction(this, 2))
                .function("requestDeviceAdmin", 0, 0, new BlockerFunction(this, 3))
                .function("getStatus", 0, 0, new BlockerFunction(this, 4))
                .function("syncNow", 0, 0, new BlockerFunction(this, 5))
                .function("openAccessibilitySettings", 0, 0, new BlockerFunction(this, 6))
                .function("openAppSettings", 0, 0, new BlockerFunction(this, 7))
                .function("openNotificationSettings", 0, 0, new BlockerFunction(this, 8))
                .function("startVpn", 0, 0, new BlockerFunction(this, 9));
    }

    public static ReactApplicationContext getReactContext(BlockerModule module) throws CodedException {
        ReactApplicationContext context = module.appContext.getReactContext();
        // A lost context throws ERR_REACT_CONTEXT_LOST instead of returning null, so callers need
        // no null check.
        if (context == null) {
            throw new CodedException("ERR_REACT_CONTEXT_LOST", "The React context has been lost.", null);
        }
        return context;
    }

    public static Activity getCurrentActivity(BlockerModule module) throws CodedException {
        Activity activity = module.appContext.getCurrentActivity();
        // Likewise, no current activity throws ERR_MISSING_ACTIVITY rather than returning null.
        if (activity == null) {
            throw new CodedException("ERR_MISSING_ACTIVITY", "There is no current activity.", null);
        }
        return activity;
    }
}
