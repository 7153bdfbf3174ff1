/*
 * A click handler for the status screen. Type 0 finishes the activity, and any other type opens
 * the system folder picker pointed at a status folder. The folder and the request code depend on
 * appName: "whatsapp", ignoring case, gives 2001, and any other value gives 2002. On API level 29
 * or lower, the click does nothing.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.view.View;

import com.soltevo.downloadsocialsaver.WhatsappActivity;

public final class WhatsappFolderClickListener implements View.OnClickListener {
  public final WhatsappActivity activity;
  public final int type;

  public WhatsappFolderClickListener(WhatsappActivity whatsappActivity,
      int type) {
    this.type = type;
    this.activity = whatsappActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        this.activity.finish();
        return;
      default: {
        WhatsappActivity activity = this.activity;
        Intent intent;
        int requestCode;
        // Opens the folder picker directly at the app's status folder.
        if (activity.appName.equalsIgnoreCase("whatsapp")) {
          // The check also returns on API 29 itself, so the picker is only opened on API 30 and
          // above.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return;
          }
          intent = ((StorageManager) activity.activity.getSystemService("storage")).getPrimaryStorageVolume()
              .createOpenDocumentTreeIntent();
          // The intent already holds the volume root as its initial Uri. Replacing "/root/" with
          // "/document/" turns it into a document Uri, and the encoded suffix adds a path under
          // that volume.
          intent.putExtra("android.provider.extra.INITIAL_URI",
              Uri.parse(((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI"))
                  .toString().replace("/root/", "/document/")
                  + "%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"));
          requestCode = 2001;
        } else {
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return;
          }
          intent = ((StorageManager) activity.activity.getSystemService("storage")).getPrimaryStorageVolume()
              .createOpenDocumentTreeIntent();
          intent.putExtra("android.provider.extra.INITIAL_URI",
              Uri.parse(((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI"))
                  .toString().replace("/root/", "/document/")
                  + "%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses"));
          requestCode = 2002;
        }
        // The picked folder comes back to the activity's onActivityResult with the request code
        // chosen above.
        activity.startActivityForResult(intent, requestCode);
        return;
      }
    }
  }
}
