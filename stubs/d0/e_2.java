package d0;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Bridge: androidx.databinding.ViewDataBinding under its minified name, the common supertype of the
 * status module's bindings. Constructor (root, component); A = mapBindings, B = requestRebind,
 * C = setRootTag, x = executeBindings, y = hasPendingBindings, field root = getRoot(). It holds no
 * logic of the app.
 */
public abstract class e_2 extends ViewDataBinding {
    public final View root;

    public e_2(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.root = root;
    }

    public static Object[] A(View root, int numBindings, SparseIntArray viewsWithIds) {
        return mapBindings((DataBindingComponent) null, root, numBindings, null, viewsWithIds);
    }

    public final void B() {
        requestRebind();
    }

    public final void C(View view) {
        setRootTag(view);
    }

    public abstract void x();

    public abstract boolean y();

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    protected final void executeBindings() {
        x();
    }

    @Override
    public final boolean hasPendingBindings() {
        return y();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
