// Stand-in for the data binding library's base of generated bindings, with the members that the
// app calls. The library's own base needs classes that the data binding compiler generates into
// each app (DataBinderMapper, DataBindingComponent), and this app has no generated bindings.
// Each layout's generated binding extends it: it holds the layout's root view and takes the
// layout's variables.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    /**
     * The root view of the bound layout.
     */
    public View getRoot() {
        return root;
    }

    /**
     * Sets the layout's variable with the given id; returns false when the layout has no such
     * variable.
     */
    public abstract boolean setVariable(int variableId, Object value);

}
