/*
 * Click handler whose job depends on mode. Mode 0 passes index and the File payload to the
 * listener held by the target FileViewHolder. Mode 1 marks index as the QualityAdapter's
 * selection, redraws it and stores the chosen media URL as the BrowserFragment's lastUrl. Mode 2,
 * set only by the ViewGroup constructor, opens a stop-download confirmation whose confirm listener
 * receives this object and so can reach the task id kept in target.
 */
package app.gallery2;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DialogCancelListener;
import app.dialogs.DialogConfirmListener;
import app.downloader.ui.BrowserFragment;
import app.ui.adapters.QualityAdapter;

import com.soltevo.downloadsocialsaver.all_interfaces.FileListClickInterface;
import com.drasavik.hd.videodownloader.all.video.downloader.models.RapidApiMediaClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class OptionClickListener implements View.OnClickListener {
    public final Object payload;
    public final int index;
    public final Object target;
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                ((FileListClickInterface) ((app.gallery.holders.FileViewHolder) target).listener)
                        .getPosition(index, (File) payload);
                break;
            }
            case 1: {
                ((QualityAdapter) target).selectedIndex = index;
                ((QualityAdapter) target).notifyDataSetChanged();
                BrowserFragment fragment = QualityAdapter.browserFragment;
                // Throws NullPointerException if QualityAdapter's static browserFragment is not
                // set before the click.
                Objects.requireNonNull(fragment);
                RapidApiMediaClass rapidApiMediaClass = (RapidApiMediaClass) payload;
                fragment.lastUrl = rapidApiMediaClass.getUrl();
                ArrayList<String> urls = new ArrayList<>();
                urls.add(fragment.lastUrl);
                rapidApiMediaClass.getExtension();
                rapidApiMediaClass.getExtension();
                break;
            }
            default: {
                // The dialog takes its context from the ViewGroup payload.
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(((ViewGroup) payload).getContext(), android.R.style.Theme_Material_Dialog_Alert).
                                setTitle("Stop Downloading");
                builder.setMessage("Are you sure ?");
                builder.setPositiveButton("STOP", new DialogConfirmListener(this, 5));
                builder.setNegativeButton("Cancel", new DialogCancelListener(3));
                builder.create().show();
            }
        }
    }

    /**
     * The Integer (the task id) is stored as target, for the stop dialog's confirm. Mode 2 reaches
     * only the default branch.
     */
    public OptionClickListener(final ViewGroup viewGroup, final Integer value, final int index) {
        this.mode = 2;
        this.payload = viewGroup;
        this.target = value;
        this.index = index;
    }

    public OptionClickListener(final RecyclerView.Adapter adapter, final int index, final Object payload, final int mode) {
        // Used for modes 0 and 1; payload is a File for mode 0 and the chosen media item for mode
        // 1.
        this.mode = mode;
        this.target = adapter;
        this.index = index;
        this.payload = payload;
    }
}
