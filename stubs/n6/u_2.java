// Stand-in for Flutter's MethodChannel.Result (not served), under the shortened name the app calls.
package n6;

public interface u_2 {
    void success(Object result);

    void notImplemented();
}
