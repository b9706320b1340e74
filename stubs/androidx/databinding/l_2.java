// Stand-in for androidx.databinding's DataBindingUtil (not served), under the name the app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class l_2 {

    private static final DataBinderMapperImpl MAPPER = new DataBinderMapperImpl();

    /**
     * setContentView: sets the layout as the activity's content and binds its root view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T l(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) MAPPER.getDataBinder(null, content.getChildAt(0), layoutId);
    }
}
