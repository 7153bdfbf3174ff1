/*
 * A two-argument suspend lambda whose run writes sortKey under
 * DataStoreGalleryManager.Filter_Menu_Gallery in the mutable preferences it receives. create makes
 * a fresh instance bound to the given preferences and continuation, and invoke creates one and
 * runs it at once. invokeSuspend finishes without suspending.
 */
package gallery.datastore;

import androidx.datastore.preferences.core.MutablePreferences;

import com.lanlevio.video.downloader.privatevideogallery.datastore.DataStoreGalleryManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** The edit of DataStoreGalleryManager.storeFilterMenuOpen: stores the sort key under filtermenu. */
public final class FilterMenuOpenEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String sortKey;
    public Object preferences;

    public FilterMenuOpenEdit(String sortKey, Continuation continuation) {
        super(2, continuation);
        this.sortKey = sortKey;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        // A new instance per call keeps one edit's preferences apart from any other run of this
        // lambda.
        FilterMenuOpenEdit edit = new FilterMenuOpenEdit(this.sortKey, continuation);
        edit.preferences = preferences;
        return edit;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((FilterMenuOpenEdit) create(preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure; on a normal start the result is Unit.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(DataStoreGalleryManager.Filter_Menu_Gallery, this.sortKey);
        return Unit.INSTANCE;
    }
}
