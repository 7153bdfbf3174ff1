/*
 * Passes the permission result straight to the gallery fragment's static handler, along with the
 * fragment this callback was made for. The result is a map from each requested permission name to
 * whether it was granted.
 */
package permission;

import androidx.activity.result.ActivityResultCallback;

import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

import java.util.Map;

/** Index 16: the gallery's answer to its storage-permission request. */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final GalleryModuleFragment fragment;
    public final int index;

    public PermissionResultCallback(GalleryModuleFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        GalleryModuleFragment.handlePermissionResult(this.fragment, result);
    }
}
