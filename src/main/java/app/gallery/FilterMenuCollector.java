package app.gallery;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.lanlevio.video.downloader.privatevideogallery.ui.main.GalleryModuleFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Coroutine body that feeds the filter menu flow to the fragment; create builds a fresh copy for
 * each launch.
 */
public final class FilterMenuCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryModuleFragment fragment;

    public FilterMenuCollector(GalleryModuleFragment galleryModuleFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = galleryModuleFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FilterMenuCollector(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FilterMenuCollector) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        GalleryModuleFragment galleryModuleFragment = this.fragment;
        Flow filterMenuFlow = galleryModuleFragment.getUserManager().getFilterMenuFlow();
        Intrinsics.checkNotNullParameter(filterMenuFlow, "<this>");
        // Turn the filter menu flow into live data, kept alive for 5 seconds after the last observer leaves
        // A flow that already holds a current value hands it over at once, so a new observer does
        // not wait for the block to start. The main thread sets it directly, other threads post
        // it.
        LiveData liveData = FlowLiveDataConversions.asLiveData(filterMenuFlow);
        // Bound to the view lifecycle, not the fragment's, so observation stops when the view is
        // destroyed and restarts with a new view.
        LifecycleOwner viewLifecycleOwner = galleryModuleFragment.getViewLifecycleOwner();
        GalleryStateLambda onFilterMenu = new GalleryStateLambda(galleryModuleFragment, 1);
        liveData.observe(viewLifecycleOwner, new FunctionObserver(onFilterMenu));
        return Unit.INSTANCE;
    }
}
