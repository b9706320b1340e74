package com.nordanor.android.en.util;

import android.app.Activity;

public class ScreenUtil {

    /**
     * @return the height of the status bar above the activity's content, in px
     */
    public static float getTopInset(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
