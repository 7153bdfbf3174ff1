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
    public final String directory;
    public Object preferences;

    public FilterMenuOpenEdit(String directory, Continuation continuation) {
        super(2, continuation);
        this.directory = directory;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FilterMenuOpenEdit edit = new FilterMenuOpenEdit(this.directory, continuation);
        edit.preferences = obj;
        return edit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FilterMenuOpenEdit) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(DataStoreGalleryManager.Filter_Menu_Gallery, this.directory);
        return Unit.INSTANCE;
    }
}
