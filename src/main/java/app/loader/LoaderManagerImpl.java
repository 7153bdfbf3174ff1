/*
 * Keeps a lifecycle owner and, when constructed, obtains a LoaderViewModel from the given store
 * through HandlerHolder with the model's FACTORY. toString builds a debug label from this object's
 * identity hash plus the owner's class name and identity hash, or "null" when there is no owner.
 */
package app.loader;

import provider.HandlerHolder;

import androidx.lifecycle.C_2;
import androidx.lifecycle.s0_2;

public final class LoaderManagerImpl extends LoaderManager {
  public final C_2 owner;

  public LoaderManagerImpl(C_2 owner,
      s0_2 store) {
    this.owner = owner;
    LoaderViewModel viewModel = (LoaderViewModel) new HandlerHolder(store,
        LoaderViewModel.FACTORY).get(LoaderViewModel.class);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder(128);
    sb.append("LoaderManager{");
    sb.append(Integer.toHexString(System.identityHashCode(this)));
    sb.append(" in ");
    C_2 owner = this.owner;
    if (owner == null) {
      sb.append("null");
    } else {
      String simpleName = owner.getClass().getSimpleName();
      // Anonymous classes have an empty simple name, so the full name is cut after its last dot
      // instead: "a.b.Outer$1" becomes "Outer$1".
      if (simpleName.length() <= 0) {
        simpleName = owner.getClass().getName();
        int lastIndexOf = simpleName.lastIndexOf('.');
        if (lastIndexOf > 0) {
          simpleName = simpleName.substring(lastIndexOf + 1);
        }
      }
      sb.append(simpleName);
      sb.append('{');
      sb.append(Integer.toHexString(System.identityHashCode(owner)));
    }
    sb.append("}}");
    return sb.toString();
  }
}
