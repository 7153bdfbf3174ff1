package listener;

import android.app.Activity;
import android.view.View;

/** The back icon of the status screens (8: GalleryStatusActivity, 9: VideoPlayerActivityStatus). */
public final class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int index;

    public ClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
