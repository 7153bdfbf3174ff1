/*
 * A page-change listener for two screens, chosen by type. Type 0 records the selected page as the
 * full-screen viewer's position, and any other type updates the intro pager's dots, current page
 * and buttons. Only onPageSelected has a body; the scroll callbacks and the four private helpers
 * are empty. The stored activity is cast to FullViewActivity or IntroActivity on each selection,
 * so it must match the type given to the constructor.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.soltevo.downloadsocialsaver.FullViewActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.IntroActivity;

public final class PageListener implements ViewPager.OnPageChangeListener {
  public final int type;
  public final AppCompatActivity activity;

  public PageListener(AppCompatActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  private final void ignoreScrollState(int state) {
  }

  private final void ignorePageSelect(int position) {
  }

  private final void ignorePageScroll(int position, float offset) {
  }

  private final void ignorePageScrollOffset(int position, float offset) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageSelected(int position) {
    AppCompatActivity activity = this.activity;
    switch (this.type) {
      case 0: {
        FullViewActivity fullViewActivity = (FullViewActivity) activity;
        // FullViewClickListener reads this position at click time to pick the file to delete, open
        // or share, so it must follow every page change.
        fullViewActivity.position = position;
        System.out.println("Current position==" + fullViewActivity.position);
        return;
      }
      default: {
        IntroActivity introActivity = (IntroActivity) activity;
        // Dots and currentPage are updated for every position before any button visibility is
        // chosen.
        introActivity.setupDots(position);
        introActivity.currentPage = position;
        // The skip button is hidden on the first page and shown again on the last one.
        if (position != 0) {
          // Positions other than 0 and 2 change no visibility.
          if (position == 2) {
            View nextButton = introActivity.nextButton;
            nextButton.setVisibility(View.VISIBLE);
            // skipButton may be null and is checked, while nextButton is used without a check.
            View skipButton = introActivity.skipButton;
            if (skipButton != null) {
              skipButton.setVisibility(View.VISIBLE);
            }
          }
        } else {
          View nextButton = introActivity.nextButton;
          nextButton.setVisibility(View.VISIBLE);
          View skipButton = introActivity.skipButton;
          if (skipButton != null) {
            skipButton.setVisibility(View.GONE);
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
  }
}
