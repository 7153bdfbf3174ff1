/*
 * A ViewPager page-change listener whose three callbacks all have empty bodies, so registering it
 * has no effect on paging.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageListener implements ViewPager.OnPageChangeListener {
  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageSelected(int position) {
  }

  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
  }
}
