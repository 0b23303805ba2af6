// Stands in for Expo's module definition DSL: the module's name, its events and its functions, each
// with how many arguments it takes (trailing optional ones may be left out and are passed as null).
package expo.modules.kotlin.modules;

import expo.modules.kotlin.exception.CodedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ModuleDefinition {
    public String name;
    public final List<String> events = new ArrayList<>();
    public final Map<String, Object[]> functions = new LinkedHashMap<>();

    public ModuleDefinition name(String name) {
        this.name = name;
        return this;
    }

    public ModuleDefinition events(String... names) {
        events.addAll(Arrays.asList(names));
        return this;
    }

    public ModuleDefinition function(String name, int required, int total, Function1<Object[], ?> body) {
        functions.put(name, new Object[]{required, total, body});
        return this;
    }

    @SuppressWarnings("unchecked")
    public Object call(String function, Object[] args) throws CodedException {
        Object[] entry = functions.get(function);
        if (entry == null) {
            throw new CodedException("ERR_UNDEFINED_FUNCTION", name + "." + function + " is not a function", null);
        }
        int required = (Integer) entry[0], total = (Integer) entry[1];
        if (args.length < required || args.length > total) {
            throw new CodedException("ERR_INVALID_ARGS_NUMBER", "Received " + args.length + " arguments, but " + total + " was expected", null);
        }
        return ((Function1<Object[], ?>) entry[2]).invoke(Arrays.copyOf(args, total));
    }
}
