/*
 * A click handler with two actions, chosen by type. Type 0 asks the activity for permission with
 * request code 105. Any other type launches an app by package: an appName equal to "whatsapp",
 * ignoring case, picks "com.whatsapp", and any other value picks "com.whatsapp.w4b". When no
 * launch intent exists, an app-not-installed message is shown instead.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.soltevo.downloadsocialsaver.R;
import com.soltevo.downloadsocialsaver.WhatsappActivity;

import utils.MediaUtils;

public final class WhatsappClickListener implements View.OnClickListener {
  public final WhatsappActivity activity;
  public final int type;

  public WhatsappClickListener(WhatsappActivity whatsappActivity,
      int type) {
    this.type = type;
    this.activity = whatsappActivity;
  }

  @Override
  public final void onClick(View view) {
    WhatsappActivity activity = this.activity;
    switch (this.type) {
      case 0: {
        activity.requestPermission(105);
        return;
      }
      default: {
        boolean isWhatsapp = activity.appName.equalsIgnoreCase("whatsapp");
        WhatsappActivity host = activity.activity;
        if (isWhatsapp) {
          Intent intent = host.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
          // getLaunchIntentForPackage returns null when the package is missing or has no launcher
          // activity; that falls through to the message below.
          if (intent != null) {
            host.startActivity(intent);
            return;
          }
        } else {
          Intent intent = host.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
          if (intent != null) {
            host.startActivity(intent);
            return;
          }
        }
        MediaUtils.showMessage(host, host.getResources().getString(R.string.app_not_installed));
        return;
      }
    }
  }
}
