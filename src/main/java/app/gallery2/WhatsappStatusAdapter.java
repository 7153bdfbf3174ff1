/*
 * Binds a grid of status models to rows inflated from items_whatsapp_view. Each row shows a Glide
 * thumbnail, a play icon for videos and a save control whose listener receives this adapter and
 * the row's model. The adapter also carries shared save state: BackgroundTask mode 0 reads
 * fileName to name its copy under FileStorage.ROOT_PATH, and a spinner dialog is prepared at
 * construction.
 */
package app.gallery2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.FileStorage;
import app.ui.binding.ImageTextBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.soltevo.downloadsocialsaver.R;
import com.soltevo.downloadsocialsaver.all_interfaces.FileListWhatsappClickInterface;
import com.soltevo.downloadsocialsaver.wa_model.WhatsappStatusModel;

import java.io.File;
import java.util.ArrayList;

public final class WhatsappStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ProgressDialog progressDialog;
    public String fileName;
    public LayoutInflater inflater;
    public String savePath;
    public FileListWhatsappClickInterface clickListener;
    public Context context;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        // A null list counts as empty, as after the no-argument constructor.
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
        final WhatsappStatusModel whatsappStatusModel = (WhatsappStatusModel) this.items.get(position);
        // Videos are spotted by a case-sensitive ".mp4" ending on the URI string.
        if (whatsappStatusModel.getUri().toString().endsWith(".mp4")) {
            statusViewHolder.binding.icon.setVisibility(View.VISIBLE);
        } else {
            statusViewHolder.binding.icon.setVisibility(View.GONE);
        }
        final RequestBuilder<Drawable> request;
        // Above Android 10 (Q), meaning API 30 and up, the image loads from the content Uri; on
        // API 29 and lower it loads from the file path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            request = Glide.with(this.context).as(Drawable.class).load(whatsappStatusModel.getUri())
                    .transform(new CenterCrop());
        } else {
            request = Glide.with(this.context).as(Drawable.class).load(whatsappStatusModel.getPath())
                    .transform(new CenterCrop());
        }
        request.into(statusViewHolder.binding.image);
        statusViewHolder.binding.saveText.setOnClickListener(new app.gallery.ItemClickListener(2, this, whatsappStatusModel));
        statusViewHolder.binding.image.setOnClickListener(new ImageClickListener());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Created once from the first parent's context and reused for later rows.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }
        final ImageTextBinding binding = DataBindingUtil.inflate(this.inflater, R.layout.items_whatsapp_view, viewGroup, false);
        final StatusViewHolder statusViewHolder = new StatusViewHolder(binding.getRoot());
        // onBindViewHolder reads this binding, so it is set before the holder is returned.
        statusViewHolder.binding = binding;
        return statusViewHolder;
    }

    public final void initProgressDialog() {
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle("Saving");
        this.progressDialog.setMessage("Saving. Please wait...");
        this.progressDialog.setIndeterminate(true);
        // Touches outside the dialog do not close it; back still can.
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public WhatsappStatusAdapter(final FragmentActivity context, final ArrayList items, final FileListWhatsappClickInterface clickListener) {
        this.fileName = "";
        // fileName starts empty; savePath is ROOT_PATH plus a separator.
        this.savePath = FileStorage.ROOT_PATH + File.separator;
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        // Runs after context is assigned, since the ProgressDialog is built from it.
        this.initProgressDialog();
    }

    /**
     * Leaves every field null, so the list reads as empty and no progress dialog exists.
     */
    public WhatsappStatusAdapter() {
    }
}
