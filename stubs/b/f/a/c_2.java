// Stand-in for PushDownAnim (the click-animation library is not served), under the names the app calls.
package b.f.a;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class c_2 {

    private final View view;
    /** How many dp the view shrinks by (the app's mode, MODE_STATIC_DP). */
    private float scale;

    private c_2(View view) {
        this.view = view;
    }

    /**
     * setPushDownAnimTo
     */
    public static c_2 z(View view) {
        return new c_2(view);
    }

    /**
     * setScale(mode, scale)
     */
    public c_2 a(int mode, float scale) {
        this.scale = scale;
        return this;
    }

    /**
     * setOnClickListener: the view shrinks while pressed and the listener runs on the click.
     */
    @SuppressLint("ClickableViewAccessibility")
    public c_2 h(View.OnClickListener listener) {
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
