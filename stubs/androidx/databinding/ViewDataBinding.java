// Stand-in for androidx.databinding's ViewDataBinding (not served), with the members the app calls.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * setVariable: a binding with variables keeps the value it accepts; one without accepts none.
     */
    public boolean W0(int variableId, Object value) {
        return false;
    }

    /**
     * executePendingBindings: applies the variables to the views at once.
     */
    public void u() {
        executeBindings();
    }

    protected void executeBindings() {
    }
}
