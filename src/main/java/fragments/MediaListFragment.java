/*
 * A tab that lists status Uris in a two-column grid and opens the one tapped. The index is stored
 * in the arguments so it survives a rebuild, and onCreateView reads it back before the first load.
 * load filters by extension: index 1 keeps Uris ending in .mp4 and index 0 keeps the rest. A null
 * source falls back to the host's mediaUris. Taps send videos to the status player and images to
 * any viewer.
 */
package fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery2.WhatsappStatusAdapter;
import app.ui.binding.RefreshListTextBinding;

import com.soltevo.downloadsocialsaver.R;
import com.soltevo.downloadsocialsaver.VideoPlayerActivityStatus;
import com.soltevo.downloadsocialsaver.WhatsappActivity;
import com.soltevo.downloadsocialsaver.all_interfaces.FileListWhatsappClickInterface;
import com.soltevo.downloadsocialsaver.wa_model.WhatsappStatusModel;

import java.util.ArrayList;

/**
 * A tab of the status screen: index 0 shows the images of the picked folder (uris), index 1 its
 * .mp4 videos (documents), as a grid with WhatsappStatusAdapter.
 */
public class MediaListFragment extends Fragment implements FileListWhatsappClickInterface {
    public int index;
    /**
     * Raw lists whose entries load casts to Uri, so any other element type throws
     * ClassCastException.
     */
    public ArrayList uris;
    public ArrayList documents;
    public final ArrayList<WhatsappStatusModel> items = new ArrayList<>();
    public RefreshListTextBinding binding;

    /** The form Android uses when it rebuilds the tab: the index comes back from the arguments. */
    public MediaListFragment() {
    }

    public MediaListFragment(int index) {
        this.index = index;
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments, not the field, because a rebuilt tab comes from the no-argument
        // constructor and its field starts at 0.
        index = requireArguments().getInt("index");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_whatsapp_image, container, false);
        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.list.setAdapter(new WhatsappStatusAdapter(getActivity(), items, this));
        binding.refresher.setOnRefreshListener(() -> {
            load();
            binding.refresher.setRefreshing(false);
        });
        load();
        return binding.getRoot();
    }

    /** Fills items with the statuses of this tab's kind and shows the empty text when there is none. */
    public void load() {
        items.clear();
        ArrayList list = index == 0 ? uris : documents;
        if (list == null) {
            // A rebuilt tab has lost its list: the host's is the same one.
            list = ((WhatsappActivity) requireActivity()).mediaUris;
        }
        if (list != null) {
            for (Object o : list) {
                Uri uri = (Uri) o;
                // Example: for index 0, a Uri ending in .jpg gives false == false and is kept,
                // while one ending in .mp4 is dropped; index 1 keeps only .mp4.
                if (uri.toString().endsWith(".mp4") == (index == 1)) {
                    items.add(new WhatsappStatusModel(uri, uri.getPath()));
                }
            }
        }
        binding.list.getAdapter().notifyDataSetChanged();
        binding.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A tapped status: a video plays in the status player, an image opens in a viewer. */
    @Override
    public void getPosition(int position) {
        Uri uri = items.get(position).getUri();
        if (uri.toString().endsWith(".mp4")) {
            // The Uri goes as a string under "PathVideo"; a video is recognised only by the .mp4
            // ending, as in load.
            startActivity(new Intent(getActivity(), VideoPlayerActivityStatus.class).putExtra("PathVideo", uri.toString()));
            return;
        }
        try {
            // The read-grant flag passes this app's access to the Uri on to the viewer; if no app
            // handles the intent, the exception is only printed.
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
