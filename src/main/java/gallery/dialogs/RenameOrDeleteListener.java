package gallery.dialogs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.gallery.FragmentLifecycleJob;
import app.gallery.GalleryModuleViewModel;

/**
 * The constructor used fixes the mode. The EditText one renames (mode 0) and the BooleanRef one
 * deletes (mode 1). target holds that EditText or holder.
 */
public final class RenameOrDeleteListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final File file;
    public final Context context;
    public final GalleryModuleViewModel viewModel;

    public RenameOrDeleteListener(File file, Ref.BooleanRef condition, Context context, GalleryModuleViewModel galleryModuleViewModel) {
        this.mode = 1;
        this.file = file;
        this.target = condition;
        this.context = context;
        this.viewModel = galleryModuleViewModel;
    }

    public RenameOrDeleteListener(EditText editText, File file, Context context, GalleryModuleViewModel galleryModuleViewModel) {
        this.mode = 0;
        this.target = editText;
        this.file = file;
        this.context = context;
        this.viewModel = galleryModuleViewModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GalleryModuleViewModel galleryModuleViewModel = this.viewModel;
        Context context = this.context;
        Object target = this.target;
        File file = this.file;
        switch (this.mode) {
            case 0: {
                // Rename the file to the trimmed text of the input field.
                EditText input = (EditText) target;
                Intrinsics.checkNotNullParameter(input, "$input");
                Intrinsics.checkNotNullParameter(file, "$file");
                Intrinsics.checkNotNullParameter(context, "$this_Rename");
                Intrinsics.checkNotNullParameter(galleryModuleViewModel, "$galleryModuleViewModel");
                // Input that is only whitespace trims to empty and gets a message, not a rename.
                String newName = input.getText().toString().trim();
                String message;
                if (newName.length() > 0) {
                    if (file.exists()) {
                        // The new name stays in the same parent directory. Another file that has
                        // it is not replaced (a change of case alone may find the file itself on
                        // shared storage), and renameTo signals failure by returning false; both
                        // lead to the failure message.
                        File renamed = new File(file.getParent(), newName);
                        if ((!renamed.exists() || newName.equalsIgnoreCase(file.getName())) && file.renameTo(renamed)) {
                            FlagResetCoroutine flagResetCoroutine = new FlagResetCoroutine(galleryModuleViewModel, null, 1);
                            // The view model flag is set by a coroutine on the main dispatcher,
                            // and only after a successful rename.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentLifecycleJob(flagResetCoroutine, null, 1));
                            message = "File renamed successfully";
                        } else {
                            message = "Failed to rename the file";
                        }
                    } else {
                        message = "File does not exist";
                    }
                } else {
                    message = "Please enter a valid file name";
                }
                // Every click shows exactly one of the four messages.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // Delete the file and report the outcome through the condition holder.
                Intrinsics.checkNotNullParameter(file, "$file");
                Ref.BooleanRef condition = (Ref.BooleanRef) target;
                Intrinsics.checkNotNullParameter(condition, "$condition");
                Intrinsics.checkNotNullParameter(context, "$this_Delete");
                Intrinsics.checkNotNullParameter(galleryModuleViewModel, "$galleryModuleViewModel");
                try {
                    // condition.element tells the caller whether the file is gone. It is true only
                    // when delete() succeeded.
                    if (file.delete()) {
                        condition.element = true;
                        FlagResetCoroutine flagResetCoroutine = new FlagResetCoroutine(galleryModuleViewModel, null, 0);
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentLifecycleJob(flagResetCoroutine, null, 1));
                    } else {
                        condition.element = false;
                        Toast.makeText(context,
                                "You have to delete from Filemanager because this content maybe not downloaded by this app...",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exception) {
                    // Any exception is logged and counts as not deleted, and no toast is shown.
                    condition.element = false;
                    Log.i("remove", " " + exception);
                }
                return;
            }
        }
    }
}
