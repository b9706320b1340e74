package com.nordanor.android.en.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FileUtil {

    /**
     * Opens the link in the app that handles it, such as a browser.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
