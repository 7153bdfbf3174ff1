/*
 * Holds direct references to the player layout's views, so the activity and its click listeners
 * reach them without lookups. The constructor passes no binding component and no observed fields
 * to ViewDataBinding, then stores each view. mapViews wraps ViewDataBinding's mapBindings, which
 * walks the inflated tree from root and returns an array of count slots. A caller then reads those
 * slots to build the binding.
 */
package playerbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

/** Binding of the player's layout activity_player_media: the player view, the title and the control bars. */
public abstract class ActivityPlayerMediaBinding extends ViewDataBinding {
    public final View root;
    public final ImageButton backButton;
    public final LinearLayout bottomBar;
    public final ImageButton forwardButton;
    public final ImageButton playPauseButton;
    public final ImageButton repeatButton;
    public final ImageButton resizeButton;
    public final PlayerView playerView;
    public final ImageButton rewindButton;
    public final ImageButton rotateButton;
    public final LinearLayout topBar;
    public final TextView titleView;

    protected ActivityPlayerMediaBinding(View root, ImageButton backButton, LinearLayout bottomBar,
            ImageButton forwardButton, ImageButton playPauseButton, ImageButton repeatButton,
            ImageButton resizeButton, PlayerView playerView, ImageButton rewindButton,
            ImageButton rotateButton, LinearLayout topBar, TextView titleView) {
        // The null component and zero observed local fields mean the layout binds no observable
        // data.
        super((DataBindingComponent) null, root, 0);
        this.root = root;
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.forwardButton = forwardButton;
        this.playPauseButton = playPauseButton;
        this.repeatButton = repeatButton;
        this.resizeButton = resizeButton;
        this.playerView = playerView;
        this.rewindButton = rewindButton;
        this.rotateButton = rotateButton;
        this.topBar = topBar;
        this.titleView = titleView;
    }

    /** The layout's views by slot: the tagged root at 0, the others by their ids in viewsWithIds. */
    public static Object[] mapViews(View root, int count, SparseIntArray viewsWithIds) {
        // The component and the included-layouts arguments are null because this layout has
        // neither.
        return mapBindings(null, root, count, null, viewsWithIds);
    }
}
