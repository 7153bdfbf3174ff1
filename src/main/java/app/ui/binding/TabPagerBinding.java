/*
 * Abstract holder for a tabbed screen: a back image, a tab layout and a view pager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends StatusBinding {
  public final ImageView backButton;

  public final TabLayout tabs;

  public final ViewPager pager;

  /**
   * Arguments come in the order back button, tabs, pager, and subclasses must pass them that way.
   */
  public TabPagerBinding(Object _bindingComponent, View _root,
      ImageView backButton, TabLayout tabs, ViewPager pager) {
    super(_bindingComponent, _root);
    this.backButton = backButton;
    this.tabs = tabs;
    this.pager = pager;
  }
}
