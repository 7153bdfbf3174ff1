package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import d0.e_2;

/**
 * Holds an image, a tab strip and a pager. All are final and set once.
 */
public abstract class TabPagerBinding extends e_2 {
  public final ImageView image;

  public final TabLayout tabs;

  public final ViewPager pager;

  public TabPagerBinding(Object _bindingComponent, View _root,
      ImageView image, TabLayout tabs, ViewPager pager) {
    super(_root, _bindingComponent);
    this.image = image;
    this.tabs = tabs;
    this.pager = pager;
  }
}
