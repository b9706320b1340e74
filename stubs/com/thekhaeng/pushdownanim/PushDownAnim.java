// Stand-in for PushDownAnim (the click-animation library is not served).
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim {

    /** Scale given in dp, the one mode the app uses. */
    public static final int MODE_STATIC_DP = 1;

    private final View view;
    /** How many dp the view shrinks by (the app's mode, MODE_STATIC_DP). */
    private float scale;

    private PushDownAnim(View view) {
        this.view = view;
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * The view shrinks while pressed and the listener runs on the click.
     */
    @SuppressLint("ClickableViewAccessibility")
    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && v.getWidth() > 0) {
                float factor = 1 - 2 * scale * v.getResources().getDisplayMetrics().density / v.getWidth();
                v.animate().scaleX(factor).scaleY(factor).setDuration(50).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1).scaleY(1).setDuration(125).start();
            }
            return false;
        });
        return this;
    }
}
