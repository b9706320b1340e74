// Stand-in for Fast Android Networking's AndroidNetworking (not served).
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {

    /**
     * The app's requests go through its own ApiService over HttpURLConnection, which needs no
     * client set up here.
     */
    public static void initialize(Context context) {
    }
}
