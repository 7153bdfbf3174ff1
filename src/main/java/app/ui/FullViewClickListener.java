/*
 * Handles the full-screen viewer's buttons, with the action chosen by the type given at
 * construction. Type 0 shows a dialog with delete and cancel buttons, type 1 opens the current
 * file, and any other type shares it. The current file is read from imageFiles at the activity's
 * position at click time, so the listener acts on the page shown then, not on the page shown when
 * it was created.
 */
package app.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.soltevo.downloadsocialsaver.FullViewActivity;
import com.soltevo.downloadsocialsaver.R;

import app.dialogs.DialogCancelListener;

import dialogs.DialogClickListener;

import java.io.File;

import utils.MediaUtils;

public final class FullViewClickListener implements View.OnClickListener {
  public final FullViewActivity activity;
  public final int type;

  public FullViewClickListener(FullViewActivity fullViewActivity,
      int type) {
    this.type = type;
    this.activity = fullViewActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0: {
        FullViewActivity activity = this.activity;
        // The builder's context is the activity's activity field, and its strings come from the
        // FullViewActivity's resources.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity.activity);
        String deleteText = activity.getResources().getString(R.string.status_delete);
        DialogClickListener deleteListener = new DialogClickListener(this, 3);
        alertBuilder.setPositiveButton(deleteText, deleteListener);
        String cancelText = activity.getResources().getString(R.string.status_cancel);
        DialogCancelListener cancelListener = new DialogCancelListener(1);
        alertBuilder.setNegativeButton(cancelText, cancelListener);
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setTitle(activity.getResources().getString(R.string.status_delete_title));
        alertDialog.show();
        return;
      }
      case 1: {
        FullViewActivity activity = this.activity;
        // A name counts as video when it contains ".mp4" anywhere, so "clip.mp4.jpg" also goes to
        // openVideo; every other name goes to openImage.
        if (((File) activity.imageFiles.get(activity.position)).getName().contains(".mp4")) {
          Log.d("SSSSS", "onClick: " + activity.imageFiles.get(activity.position));
          MediaUtils.openVideo(activity.activity, ((File) activity.imageFiles.get(activity.position)).getPath());
        } else {
          MediaUtils.openImage(activity.activity, ((File) activity.imageFiles.get(activity.position)).getPath());
        }
        return;
      }
      default: {
        FullViewActivity fullViewActivity = this.activity;
        // isVideo becomes true only when the name contains ".mp4"; the two share calls pass the
        // same path and differ only in this flag.
        boolean isVideo = false;
        if (((File) fullViewActivity.imageFiles.get(fullViewActivity.position)).getName().contains(".mp4")) {
          isVideo = true;
          MediaUtils.share(fullViewActivity.activity,
              ((File) fullViewActivity.imageFiles.get(fullViewActivity.position)).getPath(), isVideo);
          return;
        }
        MediaUtils.share(fullViewActivity.activity,
            ((File) fullViewActivity.imageFiles.get(fullViewActivity.position)).getPath(), isVideo);
        return;
      }
    }
  }
}
