// Stands in for React Native's ReactHost with the JavaScript engine left out: it makes the React context
// and the modules of the given packages, and whoever plays JavaScript calls module functions through it
// and receives the modules' events.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.core.interfaces.Package;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.modules.Module;
import expo.modules.kotlin.modules.ModuleDefinition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactHost {
    public interface JsEventListener {
        void onEvent(String module, String event, Map<String, ?> body);
    }

    public final ReactApplicationContext reactContext;
    public final Map<String, ModuleDefinition> modules = new LinkedHashMap<>();
    public volatile JsEventListener jsEvents;

    public ReactHost(Context context, List<? extends Package> packages) {
        reactContext = new ReactApplicationContext(context);
        AppContext appContext = new AppContext(this);
        for (Package modulePackage : packages) {
            for (Module module : modulePackage.createModules()) {
                module.appContext = appContext;
                ModuleDefinition definition = module.getDefinition();
                modules.put(definition.name, definition);
            }
        }
    }

    /** Calls a module function as JavaScript would; an error other than a CodedException comes as ERR_UNEXPECTED. */
    public Object callFunction(String module, String function, Object... args) throws CodedException {
        ModuleDefinition definition = modules.get(module);
        if (definition == null) {
            throw new CodedException("ERR_MODULE_NOT_FOUND", "Cannot find native module '" + module + "'", null);
        }
        try {
            return definition.call(function, args);
        } catch (CodedException e) {
            throw e;
        } catch (Throwable e) {
            throw new CodedException("ERR_UNEXPECTED", String.valueOf(e), e);
        }
    }

    public void emit(String module, String event, Map<String, ?> body) {
        JsEventListener listener = jsEvents;
        if (listener != null) {
            listener.onEvent(module, event, body);
        }
    }
}
