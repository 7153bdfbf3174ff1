/*
 * Builds the intro ViewPager's three pages from one layout and fills each page's title and text
 * from two string arrays at the same position. The inflated view is both the page and its key, so
 * isViewFromObject compares identity and destroyItem removes that same view.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.drasavik.hd.videodownloader.all.video.downloader.R;
import com.drasavik.hd.videodownloader.all.video.downloader.activities.IntroActivity;

/** The intro's three pages, each a title and a text. */
public final class IntroPagerAdapter extends PagerAdapter {
    public final IntroActivity activity;

    public IntroPagerAdapter(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Both string arrays need at least three entries, or instantiateItem throws
        // ArrayIndexOutOfBoundsException.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated unattached and then added to the container once, below.
        View page = LayoutInflater.from(activity).inflate(R.layout.intro_slide, container, false);
        ((TextView) page.findViewById(R.id.introTitle)).setText(activity.getResources().getStringArray(R.array.intro_titles)[position]);
        ((TextView) page.findViewById(R.id.introText)).setText(activity.getResources().getStringArray(R.array.intro_texts)[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
