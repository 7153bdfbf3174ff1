/*
 * Forwards a LiveData change to a static handler on the gallery fragment, chosen by index. Index 0
 * casts the value to Integer, and any other index casts it to Boolean, so a value of the wrong
 * type throws ClassCastException.
 */
package observers;

import androidx.lifecycle.Observer;

import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

/** The gallery view model's observers: 0 the section number, 1 the reload flag. */
public final class GalleryObserver implements Observer {
    public final GalleryModuleFragment fragment;
    public final int index;

    public GalleryObserver(GalleryModuleFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onChanged(Object value) {
        if (this.index == 0) {
            GalleryModuleFragment.onSectionChanged(this.fragment, (Integer) value);
        } else {
            GalleryModuleFragment.onLoadTriggered(this.fragment, (Boolean) value);
        }
    }
}
