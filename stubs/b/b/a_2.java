// Stand-in for Fast Android Networking's AndroidNetworking (not served), under the name the app calls.
package b.b;

import android.content.Context;

public class a_2 {

    /**
     * initialize(Context): the app's requests go through its own ApiService over HttpURLConnection,
     * which needs no client set up here.
     */
    public static void o(Context context) {
    }
}
