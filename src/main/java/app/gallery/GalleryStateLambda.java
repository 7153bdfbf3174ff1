/*
 * Runs one of two observer actions for the gallery fragment, picked by the variant given at
 * construction. Variant 0 takes a list of items and shows it through the fragment's adapter or
 * reveals the empty view; any other variant takes a filter string, stores it on the fragment and
 * reloads the data.
 */
package app.gallery;

import android.view.View;

import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

import databinding.GalleryModuleBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GalleryStateLambda extends Lambda implements Function1 {
    public final int variant;
    public final GalleryModuleFragment fragment;

    public GalleryStateLambda(GalleryModuleFragment fragment, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                List list = (List) value;
                // A null value fails here with an exception before the binding is touched.
                Intrinsics.checkNotNullParameter(list, "it");
                GalleryModuleFragment galleryModuleFragment = this.fragment;
                GalleryModuleBinding binding = galleryModuleFragment.getBinding();
                // An empty list empties the adapter and shows the empty view.
                if (!list.isEmpty()) {
                    GalleryAdapter adapter = galleryModuleFragment.getAdapter();
                    GalleryModuleViewModel galleryModuleViewModel = galleryModuleFragment.galleryModuleViewModel;
                    // The fragment must have set its view model before the first non-empty list
                    // arrives; otherwise this throws UninitializedPropertyAccessException and the
                    // adapter keeps its old view model.
                    if (galleryModuleViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("galleryModuleViewModel");
                        throw null;
                    }
                    // Assigned before submitList so the adapter already holds the view model when
                    // the new list is applied.
                    adapter.viewModel = galleryModuleViewModel;
                    // Submit the new list: a first list is applied directly, later ones are diffed on the background executor
                    // Passing the same list instance again ends here, with no diff and no change
                    // notification.
                    galleryModuleFragment.getAdapter().differ.submitList(list);
                    binding.recyclerView.setAdapter(galleryModuleFragment.getAdapter());
                    binding.emptyView.setVisibility(View.GONE);
                } else {
                    galleryModuleFragment.getAdapter().differ.submitList(list);
                    binding.emptyView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            default:
                String sortKey = (String) value;
                // A null string throws NullPointerException here, so neither the filter nor a
                // reload is touched.
                Intrinsics.checkNotNull(sortKey);
                this.fragment.setFilterMenuString(sortKey);
                // Runs after the key is stored, so the reload starts with the new filter already
                // set on the fragment.
                this.fragment.permissionLoadData();
                return Unit.INSTANCE;
        }
    }
}
