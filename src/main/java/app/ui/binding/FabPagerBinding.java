/*
 * Holds the views of a pager screen with floating buttons: a delete image, back, open and share
 * buttons, and a view pager, each kept in a final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabPagerBinding extends StatusBinding {
  public final ImageView deleteButton;

  public final FloatingActionButton backButton;

  public final FloatingActionButton openButton;

  public final FloatingActionButton shareButton;

  public final ViewPager pager;

  /**
   * Subclasses pass each view already cast; since the fields are final, the set of views stays
   * fixed for the life of the binding.
   */
  public FabPagerBinding(Object _bindingComponent, View _root,
      ImageView deleteButton, FloatingActionButton backButton, FloatingActionButton openButton,
      FloatingActionButton shareButton, ViewPager pager) {
    super(_bindingComponent, _root);
    this.deleteButton = deleteButton;
    this.backButton = backButton;
    this.openButton = openButton;
    this.shareButton = shareButton;
    this.pager = pager;
  }
}
