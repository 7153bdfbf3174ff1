/*
 * Completes the player binding for a layout with no variables and no observables. Every variable
 * set is refused, field changes are ignored, and a binding pass only clears dirtyFlags. dirtyFlags
 * is the single marker of pending work; it is guarded by this object's lock, set by invalidateAll
 * and cleared by executeBindings. A fresh binding therefore reports pending bindings until its
 * first pass has run.
 */
package playerbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.lanlevio.video.downloader.privatevideogallery.R;

/** The player binding that the module's DataBinderMapperImpl builds; the layout has no variables. */
public class ActivityPlayerMediaBindingImpl extends ActivityPlayerMediaBinding {
    /** View id to slot, as DataBinderMapperImpl reads the slots. */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray ids = new SparseIntArray();
        ids.put(R.id.playerView, 1);
        ids.put(R.id.topBar, 2);
        ids.put(R.id.backButton, 3);
        ids.put(R.id.titleView, 4);
        ids.put(R.id.playPauseButton, 6);
        ids.put(R.id.resizeButton, 7);
        ids.put(R.id.bottomBar, 8);
        ids.put(R.id.rotateButton, 9);
        ids.put(R.id.rewindButton, 10);
        ids.put(R.id.repeatButton, 11);
        ids.put(R.id.forwardButton, 12);
        viewsWithIds = ids;
    }

    /**
     * Starts at -1, which is nonzero, so hasPendingBindings is true before the first
     * executeBindings. invalidateAll sets it to 1 instead, and either value counts as dirty.
     */
    public long dirtyFlags = -1L;

    public ActivityPlayerMediaBindingImpl(View root, ImageButton backButton, LinearLayout bottomBar,
            ImageButton forwardButton, ImageButton playPauseButton, ImageButton repeatButton,
            ImageButton resizeButton, PlayerView playerView, ImageButton rewindButton,
            ImageButton rotateButton, LinearLayout topBar, TextView titleView) {
        super(root, backButton, bottomBar, forwardButton, playPauseButton, repeatButton, resizeButton,
                playerView, rewindButton, rotateButton, topBar, titleView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called outside the lock, after the flag is set, so the pass it schedules finds the
        // binding dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable with that id exists here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /** Public for the module's DataBinderMapperImpl, which asks for the first binding pass. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }
}
