package app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bridge: RecyclerView.Adapter under the invented name that the status adapters extend, with the
 * real getItemCount / onCreateViewHolder / onBindViewHolder over ViewHolderBase.
 */
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
}
