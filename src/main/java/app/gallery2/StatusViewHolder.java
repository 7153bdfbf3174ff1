package app.gallery2;

import android.view.View;

import app.ui.base.ViewHolderBase;
import app.ui.binding.ImageTextBinding;

public final class StatusViewHolder extends ViewHolderBase {
    public ImageTextBinding binding;

    /**
     * Passes only the view up. binding stays null until it is assigned.
     */
    public StatusViewHolder(final View view) {
        super(view);
    }
}
