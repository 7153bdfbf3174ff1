/*
 * A view model that stores loaders in a SparseObjectArray and shares one factory built as
 * InstallerCallback(16). Its b() override ends in an exception when any loader is still stored;
 * otherwise it sets the array's size to zero.
 */
package app.loader;

import androidx.lifecycle.n0_2;

import com.google.android.gms.internal.ads.Fl;

import app.profile.InstallerCallback;

import arrays.SparseObjectArray;

public final class LoaderViewModel extends n0_2 {
  public static final InstallerCallback FACTORY =
      new InstallerCallback(16);
  public final SparseObjectArray loaders =
      new SparseObjectArray();

  @Override
  public final void b() {
    SparseObjectArray loaders = this.loaders;
    int size = loaders.size;
    // Any loader still registered at this point is not expected.
    if (size > 0) {
      Fl.s(loaders.values[0]);
      throw null;
    }
    Object[] objects = loaders.values;
    for (int i = 0; i < size; i++) {
      objects[i] = null;
    }
    loaders.size = 0;
  }
}
