package app.gallery;

import androidx.lifecycle.LifecycleOwner;

import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

import f7.F_2;
import f7.l0_2;
import f7.x_2;

import i7.V_2;

/**
 * Coroutine body that feeds the filter menu flow to the fragment; create builds a fresh copy for
 * each launch.
 */
public final class FilterMenuCollector extends O6.h_2 implements V6.p_2 {
    public final GalleryModuleFragment fragment;

    public FilterMenuCollector(GalleryModuleFragment galleryModuleFragment, M6.d_2 continuation) {
        super(2, continuation);
        this.fragment = galleryModuleFragment;
    }

    @Override
    public final M6.d_2 create(Object obj, M6.d_2 continuation) {
        return new FilterMenuCollector(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterMenuCollector) create(obj, (M6.d_2) obj2)).invokeSuspend(I6.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b4.a_2.v(obj);
        GalleryModuleFragment galleryModuleFragment = this.fragment;
        i7.f_2 getFilterMenuFlow = galleryModuleFragment.getUserManager().getGetFilterMenuFlow();
        M6.j_2 emptyContext = M6.j_2.z;
        W6.h_2.e(getFilterMenuFlow, "<this>");
        // Turn the filter menu flow into live data, kept alive for 5 seconds after the last observer leaves
        androidx.lifecycle.n_2 block = new androidx.lifecycle.n_2(getFilterMenuFlow, null);
        androidx.lifecycle.j_2 liveData = new androidx.lifecycle.j_2();
        liveData.l = new s.f_2();
        l0_2 supervisorJob = new l0_2(null);
        m7.d_2 defaultDispatcher = F_2.a;
        g7.d_2 mainDispatcher = k7.o_2.a.E;
        k7.e_2 scope = x_2.a(h5.b_2.s(mainDispatcher, emptyContext).plus(supervisorJob));
        liveData.m = new androidx.lifecycle.d_2(liveData, block, 5000L, scope, new D1.h_2(liveData, 2));
        // A flow that already holds a current value hands it over at once, so a new observer does
        // not wait for the block to start. The main thread sets it directly, other threads post
        // it.
        if (getFilterMenuFlow instanceof V_2) {
            boolean isMainThread = r.b_2.N().O();
            Object value = ((V_2) getFilterMenuFlow).getValue();
            if (isMainThread) {
                liveData.g(value);
            } else {
                liveData.h(value);
            }
        }
        // Bound to the view lifecycle, not the fragment's, so observation stops when the view is
        // destroyed and restarts with a new view.
        LifecycleOwner viewLifecycleOwner = galleryModuleFragment.getViewLifecycleOwner();
        GalleryStateLambda onFilterMenu = new GalleryStateLambda(galleryModuleFragment, 1);
        liveData.d(viewLifecycleOwner, new FunctionObserver(onFilterMenu));
        return I6.i_2.a;
    }
}
