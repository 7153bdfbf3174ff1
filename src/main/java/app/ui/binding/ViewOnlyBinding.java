/*
 * Base binding with no view fields; it swaps root and component for StatusBinding.
 */
package app.ui.binding;

import android.view.View;

public abstract class ViewOnlyBinding extends StatusBinding {
  public ViewOnlyBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root);
  }
}
