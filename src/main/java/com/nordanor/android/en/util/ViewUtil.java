package com.nordanor.android.en.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

public class ViewUtil {

    /**
     * Runs the action on a click of the view and widens the touch area of the parent's child with
     * the given id by extraDp on every side.
     */
    public static void setupButtonClick(View view, ViewGroup parent, @IdRes int viewId, int extraDp, Runnable action) {
        view.setOnClickListener(v -> action.run());
        parent.post(() -> {
            View target = parent.findViewById(viewId);
            Rect area = new Rect();
            target.getHitRect(area);
            int extra = Math.round(extraDp * parent.getResources().getDisplayMetrics().density);
            area.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(area, target));
        });
    }
}
