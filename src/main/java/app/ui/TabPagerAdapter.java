/*
 * A pager adapter that serves fragments and their titles from two parallel lists filled by
 * addFragment. Each method returns the same result for either type.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
  public final int type;
  /**
   * titles and fragments stay index-aligned because addFragment appends to both, so
   * getPageTitle(i) and getItem(i) describe the same page.
   */
  public final ArrayList<String> titles =
      new ArrayList<>();
  public final ArrayList<Fragment> fragments =
      new ArrayList<>();

  public TabPagerAdapter(FragmentManager fragmentManager,
      int type) {
    super(fragmentManager);
    this.type = type;
  }

  @Override
  public final int getCount() {
    switch (this.type) {
      case 0:
        return this.fragments.size();
      default:
        return this.fragments.size();
    }
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    switch (this.type) {
      case 0:
        return this.titles.get(position);
      default:
        return this.titles.get(position);
    }
  }

  @Override
  public final Fragment getItem(int position) {
    switch (this.type) {
      case 0:
        return this.fragments.get(position);
      default:
        return this.fragments.get(position);
    }
  }

  /**
   * MediaLoadTask adds both tabs before calling setAdapter. getCount reads the list size directly,
   * so a fragment added later needs notifyDataSetChanged before ViewPager sees it.
   */
  public void addFragment(Fragment fragment, String title) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }
}
