package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import d0.e_2;

/**
 * Adds a title, an icon and an avatar to the tab and pager views. Every field is final and
 * assigned once.
 */
public abstract class TabPagerTextBinding extends e_2 {
  public final ImageView image;

  public final ImageView icon;

  public final ImageView avatar;

  public final TabLayout tabs;

  public final TextView title;

  public final ViewPager pager;

  public TabPagerTextBinding(Object _bindingComponent, View _root,
      ImageView image, ImageView icon, ImageView avatar, TabLayout tabs, TextView title,
      ViewPager pager) {
    super(_root, _bindingComponent);
    this.image = image;
    this.icon = icon;
    this.avatar = avatar;
    this.tabs = tabs;
    this.title = title;
    this.pager = pager;
  }
}
