package app.gallery2;

import android.view.View;

import app.ui.base.ViewHolderBase;
import app.ui.binding.ImageRelativeBinding;

public final class DownloadViewHolder extends ViewHolderBase {
    public ImageRelativeBinding binding;

    /**
     * Passes only the view up. binding stays null until it is assigned.
     */
    public DownloadViewHolder(final View view) {
        super(view);
    }
}
