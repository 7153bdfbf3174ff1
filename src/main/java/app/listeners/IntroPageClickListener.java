/*
 * Handles clicks for IntroActivity, one listener class serving two buttons chosen by the mode
 * passed in. Mode 0 moves the activity's ViewPager to the page after currentPage. Any other mode
 * acts only while currentPage is 2: it starts SaverBrowserActivity and finishes the intro, so
 * pressing back does not return to it.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.drasavik.hd.videodownloader.all.video.downloader.activities.IntroActivity;
import com.drasavik.hd.videodownloader.all.video.downloader.browser.SaverBrowserActivity;

public final class IntroPageClickListener implements View.OnClickListener {

    // 0 = go to the next page, otherwise = leave the intro for the browser on the last page
    public final int mode;
    public final IntroActivity activity;

    public IntroPageClickListener(IntroActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final IntroActivity activity = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ViewPager viewPager = activity.viewPager;
                // Nothing happens if the activity has no ViewPager yet.
                if (viewPager != null) {
                    viewPager.setCurrentItem(activity.currentPage + 1);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int page = activity.currentPage;
                // On any page other than 2 the click is ignored, e.g. currentPage 1 does nothing.
                if (page == 2) {
                    activity.startActivity(new Intent(activity, SaverBrowserActivity.class));
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
