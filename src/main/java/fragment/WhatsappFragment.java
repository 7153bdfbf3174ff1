/*
 * Shows the plain files of Utils.directory in a two-column grid, newest first, and reloads them on
 * every resume and on pull-to-refresh. load rebuilds the files list in place and notifies the
 * adapter that was given that list. A tap sends a copy of the list and the tapped position to
 * FullViewActivity.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.holders.FileViewHolder;
import app.ui.binding.RefreshListBinding;

import com.soltevo.downloadsocialsaver.FullViewActivity;
import com.soltevo.downloadsocialsaver.R;
import com.soltevo.downloadsocialsaver.all_interfaces.FileListClickInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import util.Utils;

/**
 * The saved statuses (the files of Utils.directory, newest first) as a grid; a tap opens them in
 * FullViewActivity at that file.
 */
public class WhatsappFragment extends Fragment implements FileListClickInterface {
    /**
     * Final and handed to the adapter, so load clears and refills it instead of replacing it.
     */
    public final ArrayList<File> files = new ArrayList<>();
    public RefreshListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        binding.list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.list.setAdapter(new FileViewHolder(getActivity(), files, this));
        binding.refresher.setOnRefreshListener(() -> {
            // The spinner is turned off right after the synchronous reload returns.
            load();
            binding.refresher.setRefreshing(false);
        });
        return binding.getRoot();
    }

    /** Reloads on every return, so files saved or deleted meanwhile show. */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    public void load() {
        files.clear();
        File[] saved = Utils.directory.listFiles();
        // listFiles returns null when the directory is missing or unreadable; the list then stays
        // empty.
        if (saved != null) {
            for (File file : saved) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        // Example: files modified at 100, 300 and 200 ms end up ordered 300, 200, 100.
        Collections.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        binding.list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getPosition(int position, File file) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // A copy, so a later reload does not alter the list sent with the Intent; both ArrayList
        // and File are Serializable.
        intent.putExtra("ImageDataFile", new ArrayList<>(files));
        intent.putExtra("Position", position);
        startActivity(intent);
    }
}
