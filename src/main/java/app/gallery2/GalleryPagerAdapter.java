/*
 * Feeds a ViewPager one page per File in files, drawing each through Glide with play, share and
 * delete buttons. Every button listener captures the page position and reads files when clicked,
 * so the list must still hold that file at that index. Deleting goes through
 * activity.removeImageAt.
 */
package app.gallery2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import com.soltevo.downloadsocialsaver.FullViewActivity;
import com.soltevo.downloadsocialsaver.R;

import java.io.File;
import java.util.ArrayList;

public final class GalleryPagerAdapter extends PagerAdapter {
    public ArrayList files;
    public FullViewActivity activity;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int position, final Object o) {
        viewGroup.removeView((View) o);
    }

    @Override
    public final int getCount() {
        // The page count follows files directly, so list changes need notifyDataSetChanged.
        return this.files.size();
    }

    @Override
    public final int getItemPosition(final Object o) {
        // Every page is recreated on a data change. Listeners
        // built with a position then match the current list after a delete.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
        final View page = this.inflater.inflate(R.layout.status_pager_item, viewGroup, false);
        final ImageView imageView = page.findViewById(R.id.page_image);
        final ImageView playButton = page.findViewById(R.id.page_play);
        final ImageView shareButton = page.findViewById(R.id.page_share);
        final ImageView deleteButton = page.findViewById(R.id.page_delete);
        Glide.with(this.context).as(Drawable.class).load(((File) this.files.get(position)).getPath())
                .into(imageView);
        // Pages are inserted at child index 0; the pager finds them through isViewFromObject, not
        // by child order.
        viewGroup.addView(page, 0);
        // The name from its last dot on, or the whole name when there is none: "clip.mp4" gives
        // ".mp4" and shows the play button, while "CLIP.MP4" or "mp4" do not.
        if (((File) this.files.get(position)).getName().
                substring(Math.max(0, ((File) this.files.get(position)).getName().
                        lastIndexOf(".")))
                .equals(".mp4")) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
        playButton.setOnClickListener(new app.gallery.holders.FileClickListener(this, position, 1));
        deleteButton.setOnClickListener(new ItemClickListener(this, position, 0));
        shareButton.setOnClickListener(new ItemClickListener(this, position, 1));

        return page;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        // instantiateItem returns the page view itself as the key, so a page matches only its own
        // view.
        return view.equals(o);
    }
}
