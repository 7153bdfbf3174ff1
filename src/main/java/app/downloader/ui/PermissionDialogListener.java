package app.downloader.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.drasavik.hd.videodownloader.all.video.downloader.R;

/**
 * Handles dialog button clicks that request storage permissions or store a preference flag.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final BrowserFragment fragment;
    public final int actionId; // 0=storage permission request, otherwise=store preference flag

    public PermissionDialogListener(@NonNull BrowserFragment fragment, int actionId) {
        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment f = fragment;
        switch (actionId) {
            case 0:
                // Request code 1000 identifies this request in the fragment's permission result.
                // With no activity nothing is asked, and any exception is swallowed.
                try {
                    if (f.getActivity() != null) {
                        f.requestPermissions(new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_IMAGES"
                        }, 1000);
                    }
                } catch (Exception e) {
                    // ignore
                }
                break;
            default:
                // Every actionId other than 0 sets this flag to true. apply() saves it
                // asynchronously without blocking the click.
                f.getActivity().getSharedPreferences(f.getResources().getString(R.string.boradcast_pref), Context.MODE_PRIVATE).edit()
                        .putBoolean(f.getResources().getString(R.string.grant_foss_browser), true)
                        .apply();
                break;
        }
    }
}
