// Stand-in for the data binding library's base of generated bindings, under the names that the app
// calls. Each layout's generated binding extends it: it holds the layout's root view and takes
// the layout's variables.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    /**
     * The root view of the bound layout.
     */
    public final View d;

    protected ViewDataBinding(View root) {
        this.d = root;
    }

    /**
     * Sets the layout's variable with the given id; returns false when the layout has no such
     * variable.
     */
    public abstract boolean a(int variableId, Object value);

}
