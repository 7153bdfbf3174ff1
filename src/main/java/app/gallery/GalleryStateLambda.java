package app.gallery;

import androidx.fragment.app.t0_2;

import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

import databinding.GalleryModuleBinding;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One callback for two sources, chosen by variant: 0 handles the gallery list, any other value
 * handles the filter menu string.
 */
public final class GalleryStateLambda extends W6.i_2 implements V6.l {
    public final int variant;
    public final GalleryModuleFragment fragment;

    public GalleryStateLambda(GalleryModuleFragment galleryModuleFragment, int i) {
        super(1);
        this.variant = i;
        this.fragment = galleryModuleFragment;
    }

    @Override // V6.l
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                List list = (List) obj;
                W6.h_2.e(list, "it");
                GalleryModuleFragment galleryModuleFragment = this.fragment;
                GalleryModuleBinding binding = galleryModuleFragment.getBinding();
                // An empty list only shows the empty view; the adapter and the list it already
                // holds are left unchanged.
                if (!list.isEmpty()) {
                    GalleryAdapter adapter = galleryModuleFragment.getAdapter();
                    GalleryModuleViewModel galleryModuleViewModel = galleryModuleFragment.galleryModuleViewModel;
                    if (galleryModuleViewModel == null) {
                        W6.h_2.h("galleryModuleViewModel");
                        throw null;
                    }
                    adapter.viewModel = galleryModuleViewModel;
                    // Submit the new list: a first list is applied directly, later ones are diffed on the background executor
                    x1.c_2 differ = galleryModuleFragment.getAdapter().differ;
                    // The generation goes up on every call that reaches here, even when the same
                    // list comes back; the background task gets the value current when it was
                    // queued.
                    int generation = ++differ.g;
                    List previous = differ.e;
                    // Passing the same list instance again ends here, with no diff and no change
                    // notification.
                    if (list != previous) {
                        if (previous == null) {
                            differ.e = list;
                            differ.f = Collections.unmodifiableList(list);
                            differ.a.j(0, list.size());
                            differ.a(null);
                        } else {
                            ((Executor) differ.b.A).execute(new t0_2(differ, previous, list, generation));
                        }
                    }
                    binding.recyclerView.setAdapter(galleryModuleFragment.getAdapter());
                    binding.emptyView.setVisibility(8);
                } else {
                    binding.emptyView.setVisibility(0);
                }
                return I6.i_2.a;
            default:
                String str = (String) obj;
                W6.h_2.b(str);
                // The filter is stored before permissionLoadData runs, so the reload starts with
                // the new filter value already set.
                this.fragment.setFilterMenuString(str);
                this.fragment.permissionLoadData();
                return I6.i_2.a;
        }
    }
}
