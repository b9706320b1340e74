// Stand-in for PushDownAnim (the click-animation library is not served), under the names the app calls.
package b.f.a;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class c_2 {

    /** MODE_SCALE: the scale is a factor. */
    public static final int MODE_SCALE = 0;
    /** MODE_STATIC_DP: the view shrinks by this many dp. */
    public static final int MODE_STATIC_DP = 1;

    private final View view;
    private int mode = MODE_SCALE;
    private float scale = 0.97f;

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
        this.mode = mode;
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
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float factor = mode == MODE_STATIC_DP && v.getWidth() > 0
                        ? 1 - 2 * scale * v.getResources().getDisplayMetrics().density / v.getWidth() : scale;
                v.animate().scaleX(factor).scaleY(factor).setDuration(50).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1).scaleY(1).setDuration(125).start();
            }
            return false;
        });
        return this;
    }
}
