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
     * A binding with variables keeps the value it accepts; one without accepts none.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Applies the variables to the views at once.
     */
    public void executePendingBindings() {
        executeBindings();
    }

    protected void executeBindings() {
    }
}
