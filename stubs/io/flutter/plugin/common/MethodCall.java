// Stand-in for Flutter's MethodCall (not served).
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {

    public final String method;
    /**
     * A map of names to values.
     */
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The named argument, null when absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }
}
