/*
 * Shows the status screen, wires its buttons and loads statuses from a folder the user has granted
 * through the document tree picker. On start it searches the persisted Uri grants for a matching
 * statuses tree and reads it at once. Otherwise it shows a permission dialog. A tree returned to
 * onActivityResult is kept as a persisted read grant and loaded the same way. Loading clears
 * mediaUris, shows the progress dialog and hands the tree to MediaLoadTask.
 */
package com.soltevo.downloadsocialsaver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.ui.MediaLoadTask;
import app.ui.WhatsappClickListener;
import app.ui.WhatsappFolderClickListener;
import app.ui.binding.TabPagerTextBinding;
import app.ui.binding.TwoTextBinding;

import java.util.ArrayList;

/**
 * The statuses of the messaging app named by the "filter" extra ("whatsapp" or "business"). It
 * asks for the app's statuses folder, then shows its images and videos in two tabs.
 */
public class WhatsappActivity extends AppCompatActivity {
    public WhatsappActivity activity;
    public String appName;
    /**
     * The tab fragments fall back to this list when their own is null; it is final, so every load
     * clears it rather than replacing it.
     */
    public final ArrayList<Uri> mediaUris = new ArrayList<>();
    public ProgressDialog progressDialog;
    public TabPagerTextBinding binding;
    public AlertDialog permissionDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsapp);
        activity = this;
        appName = getIntent().getStringExtra("filter");
        // A missing extra selects the default app, so isStatusFolder then matches that app's
        // package folder.
        if (appName == null) {
            appName = "whatsapp";
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading statuses...");
        // Not cancelable, so the user cannot dismiss it while a load is running.
        progressDialog.setCancelable(false);
        binding.backButton.setOnClickListener(new WhatsappFolderClickListener(this, 0));
        binding.appButton.setOnClickListener(new WhatsappClickListener(this, 1));
        binding.savedButton.setOnClickListener(v -> startActivity(new Intent(this, GalleryStatusActivity.class)));
        binding.prompt.setOnClickListener(new WhatsappClickListener(this, 0));
        // A statuses folder granted on an earlier visit is read again without asking.
        for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
            if (isStatusFolder(permission.getUri())) {
                loadStatuses(permission.getUri());
                return;
            }
        }
        requestPermission(105);
    }

    /** The statuses folder is reached through the folder picker, which the dialog offers. */
    public void requestPermission(int requestCode) {
        TwoTextBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.dialog_whatsapp_permission, null, false);
        dialogBinding.getRoot().findViewById(R.id.permission_allow).setOnClickListener(new WhatsappFolderClickListener(this, 1));
        dialogBinding.getRoot().findViewById(R.id.permission_cancel).setOnClickListener(new WhatsappFolderClickListener(this, 0));
        // Back presses and outside taps do not close it; onActivityResult dismisses it once a
        // folder arrives.
        permissionDialog = new AlertDialog.Builder(this).setView(dialogBinding.getRoot()).setCancelable(false).create();
        permissionDialog.show();
    }

    /** Results 2001 (whatsapp) and 2002 (business) bring the picked folder: keep access and read it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick or a result without data is ignored, and the
        // dialog stays open.
        if ((requestCode == 2001 || requestCode == 2002) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri treeUri = data.getData();
            // Persisting the read grant lets the loop in onCreate find this tree on later launches
            // without asking again.
            getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            loadStatuses(treeUri);
        }
    }

    /** Whether the tree is the statuses folder of appName's app. */
    private boolean isStatusFolder(Uri uri) {
        if (!DocumentsContract.isTreeUri(uri)) {
            return false;
        }
        String folder = DocumentsContract.getTreeDocumentId(uri);
        // Any appName other than the default, compared ignoring case, selects the second package
        // folder.
        String app = appName.equalsIgnoreCase("whatsapp") ? "/com.whatsapp/" : "/com.whatsapp.w4b/";
        // A tree id that contains the package folder and ends in /.Statuses matches; one that ends
        // in /.Statuses/ or names a subfolder does not.
        return folder.contains(app) && folder.endsWith("/.Statuses");
    }

    private void loadStatuses(Uri treeUri) {
        mediaUris.clear();
        progressDialog.show();
        new MediaLoadTask(this, treeUri).execute();
    }
}
