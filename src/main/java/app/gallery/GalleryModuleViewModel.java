package app.gallery;

import androidx.lifecycle.N_2;
import androidx.lifecycle.ViewModel;

public final class GalleryModuleViewModel extends ViewModel {
    public final N_2 menuState = new N_2();
    /**
     * menuStateLive is the same object as menuState, not a copy.
     */
    public final N_2 menuStateLive = menuState;
    public final N_2 emptyState;

    public GalleryModuleViewModel() {
        new N_2();
        this.emptyState = new N_2();
        new N_2();
    }
}
