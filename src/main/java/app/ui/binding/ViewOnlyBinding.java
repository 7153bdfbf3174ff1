package app.ui.binding;

import android.view.View;

import d0.e_2;

/**
 * Base for layouts that expose only the root and no view fields.
 */
public abstract class ViewOnlyBinding extends e_2 {
  public ViewOnlyBinding(View _root, Object _bindingComponent) {
    super(_root, _bindingComponent);
  }
}
