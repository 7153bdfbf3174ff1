/*
 * Positive-button handler of the download dialog. At click time it reads the typed name and the
 * static BrowserFragment.activeDownloadUrl, so the url is whatever that shared field holds then,
 * not when the dialog opened.
 */
package dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import app.downloader.ui.BrowserFragment;
import app.downloader.ui.NavClickListener;

/** "Download" of the download dialog: downloads the page's video under the name typed in. */
public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final NavClickListener owner;
    public final EditText nameInput;

    public DownloadConfirmListener(NavClickListener owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.startDownload(BrowserFragment.activeDownloadUrl, nameInput.getText().toString());
    }
}
