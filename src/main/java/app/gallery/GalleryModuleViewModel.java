package app.gallery;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GalleryModuleViewModel extends ViewModel {
    public final MutableLiveData menuState = new MutableLiveData();
    /**
     * sectionNumber is the same object as menuState, and menuStateLive and reloadEvents are the
     * same object as emptyState, so a raised flag reaches the observer that reloads the list.
     */
    public final MutableLiveData sectionNumber = menuState;
    public final MutableLiveData emptyState;
    public final MutableLiveData menuStateLive;
    public final MutableLiveData reloadEvents;

    public GalleryModuleViewModel() {
        this.emptyState = new MutableLiveData();
        this.menuStateLive = emptyState;
        this.reloadEvents = emptyState;
    }
}
