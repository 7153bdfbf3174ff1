/*
 * Base for data-binding classes whose layouts bind nothing: the variable and field-change hooks
 * always report false, and a full invalidation only schedules a rebind. Subclasses pass zero
 * observed fields to ViewDataBinding. mapViews passes null for the binding component and the
 * included layouts, so only the root and the views in viewsWithIds are placed into the slots.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The common base of the status module's bindings. Their layouts have no variables and observe no
 * fields, so invalidating only asks for a rebind. DataBinderMapperImpl maps the views, tags the root
 * and asks for the first binding pass through the public members here.
 */
public abstract class StatusBinding extends ViewDataBinding {
  public StatusBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }

  /** The layout's views by slot, the tagged root at 0. */
  public static Object[] mapViews(View root, int count, SparseIntArray viewsWithIds) {
    return mapBindings(null, root, count, null, viewsWithIds);
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Returns false for every variableId, telling the caller that this layout has no variable by
    // that id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setRootTag(View view) {
    super.setRootTag(view);
  }

  @Override
  public void requestRebind() {
    super.requestRebind();
  }
}
