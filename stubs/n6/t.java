// Stand-in for Flutter's MethodCallHandler (not served), under the shortened name the app calls.
package n6;

public interface t {
    void onMethodCall(r_2 call, u_2 result);
}
