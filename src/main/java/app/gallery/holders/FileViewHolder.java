/*
 * RecyclerView adapter that shows each File in files as a center-cropped thumbnail loaded by Glide
 * into an items_file_view row. onCreateViewHolder inflates the row through data binding and stores
 * the binding on a DownloadViewHolder, and onBindViewHolder reads it back to set the image, the
 * video mark and the click handler. The list is kept by reference, so later changes to it show
 * only after the caller notifies the adapter.
 */
package app.gallery.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery2.DownloadViewHolder;
import app.gallery2.OptionClickListener;
import app.ui.binding.ImageRelativeBinding;

import com.bumptech.glide.Glide;
import com.soltevo.downloadsocialsaver.R;
import com.soltevo.downloadsocialsaver.all_interfaces.FileListClickInterface;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved statuses as a grid of items_file_view rows. A tap hands the row's position and file to
 * listener.
 */
public final class FileViewHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<File> files;
    public final FileListClickInterface listener;

    public FileViewHolder(Context context, ArrayList<File> files, FileListClickInterface listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageRelativeBinding binding = (ImageRelativeBinding) DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout.items_file_view, viewGroup, false);
        DownloadViewHolder holder = new DownloadViewHolder(binding.getRoot());
        // onBindViewHolder casts every holder to DownloadViewHolder and reads binding, so the
        // binding must be set here before the holder is returned.
        holder.binding = binding;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        File file = files.get(position);
        // Glide gets context rather than the row's view, so the load follows that context's
        // lifecycle.
        Glide.with(context).load(file).centerCrop().into(holder.binding.image);
        // The play mark shows on videos only.
        holder.binding.icon.setVisibility(file.getName().endsWith(".mp4") ? View.VISIBLE : View.GONE);
        // Each bind makes a new OptionClickListener that captures this adapter, the bound position
        // and file, and kind 0. It replaces the listener a recycled row had before.
        holder.binding.container.setOnClickListener(new OptionClickListener(this, position, file, 0));
    }
}
