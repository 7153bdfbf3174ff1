package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d0.e_2;

/**
 * Holds an image, three floating action buttons and a pager. Every field is final and set once.
 */
public abstract class FabPagerBinding extends e_2 {
  public final ImageView image;

  public final FloatingActionButton addButton;

  public final FloatingActionButton shareButton;

  public final FloatingActionButton menuButton;

  public final ViewPager pager;

  public FabPagerBinding(Object _bindingComponent, View _root,
      ImageView image, FloatingActionButton addButton, FloatingActionButton shareButton,
      FloatingActionButton menuButton, ViewPager pager) {
    // The base constructor takes the root before the component, the reverse of this constructor's
    // order.
    super(_root, _bindingComponent);
    this.image = image;
    this.addButton = addButton;
    this.shareButton = shareButton;
    this.menuButton = menuButton;
    this.pager = pager;
  }
}
