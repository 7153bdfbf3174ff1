package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Adds a prompt and the back, app and saved buttons to the tabs and pager. Every field is final and
 * assigned once.
 */
public abstract class TabPagerTextBinding extends StatusBinding {
  public final ImageView appButton;

  public final ImageView backButton;

  public final ImageView savedButton;

  public final TabLayout tabs;

  public final TextView prompt;

  public final ViewPager pager;

  public TabPagerTextBinding(Object _bindingComponent, View _root,
      ImageView appButton, ImageView backButton, ImageView savedButton, TabLayout tabs, TextView prompt,
      ViewPager pager) {
    super(_bindingComponent, _root);
    this.appButton = appButton;
    this.backButton = backButton;
    this.savedButton = savedButton;
    this.tabs = tabs;
    this.prompt = prompt;
    this.pager = pager;
  }
}
