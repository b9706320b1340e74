// Stand-in for Flutter's MethodCall (not served), under the shortened name the app calls.
package n6;

import java.util.Map;

public class r_2 {

    /**
     * The method name.
     */
    public final String a;
    /**
     * The arguments, a map of names to values.
     */
    public final Object b;

    public r_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }

    /**
     * argument(key): the named argument, null when absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return b == null ? null : (T) ((Map<?, ?>) b).get(key);
    }
}
