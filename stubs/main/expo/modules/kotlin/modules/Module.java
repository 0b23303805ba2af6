// Stands in for Expo's Module: a native module described by its definition, given an AppContext by the host.
package expo.modules.kotlin.modules;

import expo.modules.kotlin.AppContext;

import java.util.Map;

public abstract class Module {
    public AppContext appContext;

    private ModuleDefinition definition;

    public abstract ModuleDefinition definition();

    public final synchronized ModuleDefinition getDefinition() {
        if (definition == null) {
            definition = definition();
        }
        return definition;
    }

    public final void sendEvent(String event, Map<String, ?> body) {
        appContext.emit(this, event, body);
    }
}
