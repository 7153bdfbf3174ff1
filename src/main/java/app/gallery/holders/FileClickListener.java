/*
 * Click listener that starts the status video player on the file at position in the adapter's
 * files list and passes that file's path as the "PathVideo" extra. The list is read at click time,
 * so a list that has shrunk below position throws IndexOutOfBoundsException.
 */
package app.gallery.holders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.gallery2.GalleryPagerAdapter;

import com.soltevo.downloadsocialsaver.VideoPlayerActivityStatus;

import java.io.File;

/** The play button of a full-view page (index 1): plays that file in the status video player. */
public final class FileClickListener implements View.OnClickListener {
    public final GalleryPagerAdapter adapter;
    public final int position;
    public final int index;

    public FileClickListener(GalleryPagerAdapter adapter, int position, int index) {
        this.adapter = adapter;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Context context = adapter.context;
        // The adapter's context starts the player, and no FLAG_ACTIVITY_NEW_TASK is added, so that
        // context needs to be one that can start an activity directly.
        Intent intent = new Intent(context, VideoPlayerActivityStatus.class);
        intent.putExtra("PathVideo", ((File) adapter.files.get(position)).getPath());
        context.startActivity(intent);
    }
}
