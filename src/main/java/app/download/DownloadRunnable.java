/*
 * Runs one callback for a DownloadTask, with the path chosen by type. Type 0 ends a download that
 * stopped or failed, and type 1 ends one that completed. Both paths remove the task's row from the
 * parallel static lists on Downloader_service, refresh DownloadProgressFragment's adapter, lower
 * activeDownloadCount, rewrite notification 1, and stop the service once the count reaches zero.
 * They then detach the task's listeners and remove it from DownloadRegistry. Types 2 and 3 do
 * nothing, and any other type, such as the 4 queued by DownloadTask.cancel, only updates the
 * counter, the notification and the service through cancelListener.
 */
package app.download;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import model.DownloadEntry;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.drasavik.hd.videodownloader.all.video.downloader.service.Downloader_service;

import java.io.File;

import core.DownloadRegistry;

import app.downloader.ui.DownloadProgressFragment;

import callback.DownloadCallback;

public final class DownloadRunnable implements Runnable {
   public final int type;
   public final DownloadTask task;

   /**
    * The type selects the branch in run: 0 and 1 end a download, 2 and 3 do nothing, and any other
    * value takes the cancel branch.
    */
   public DownloadRunnable(DownloadTask task, int type) {
      this.type=type;
      this.task = task;
   }

   /**
    * The entry argument is ignored and the type is fixed at 0; DownloadTask.dispatch uses this
    * form after setting state 6.
    */
   public DownloadRunnable(DownloadTask downloadTask, DownloadEntry downloadEntry) {
      this.type=0;
      this.task=downloadTask;
   }

   @Override
   public final void run() {
      switch (type){
         case 0:
         {
            DownloadTask downloadTask = task;
            // When no download listener is set, all service bookkeeping is skipped, but the
            // listeners are still cleared and the registry entry is still removed below.
            DownloadResultListener listener = downloadTask.downloadListener;
            if (listener != null) {
               Downloader_service downloaderService = (Downloader_service) listener.service;
               // With a connection, the task's entries and its partial ".temp" file are removed.
               // Without one, the entries stay and only a toast, the counter update and, when
               // nothing is active, the service stop happen.
               NetworkInfo activeNetworkInfo = ((ConnectivityManager) downloaderService.getApplicationContext().
                       getSystemService("connectivity")).getActiveNetworkInfo();
               // Rows are matched against the listener's task id, not against the id of
               // downloadTask itself.
               DownloadTask listenerTask = (DownloadTask) listener.task;
               if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                  // Drops the task's entries together with its partial file.
                  for(int i = 0; i < Downloader_service.taskIds.size(); ++i) {
                     if ((Integer)Downloader_service.taskIds.get(i) == listenerTask.id) {
                        // The partial file path is built from the public Downloads directory, for
                        // example <Downloads>/DOWNLOADER/clip.mp4.temp for the name clip.mp4. The
                        // boolean that delete returns is ignored, so a missing file does not stop
                        // the cleanup.
                        File file = new File(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).
                                        toString()).append("/DOWNLOADER/").append((String) Downloader_service.fileNames.get(i)).
                                        append(".temp").toString());
                        file.delete();
                        // urls, taskIds, fileNames, statuses, tags, progressList and pausedByUser
                        // are parallel lists that are read at the same index. All seven must lose
                        // index i together, or every later row would pair with another download's
                        // data.
                        Downloader_service.urls.remove(i);
                        Downloader_service.taskIds.remove(i);
                        Downloader_service.fileNames.remove(i);
                        Downloader_service.statuses.remove(i);
                        Downloader_service.tags.remove(i);
                        Downloader_service.progressList.remove(i);
                        Downloader_service.pausedByUser.remove(i);
                        // The adapter is static and may be null when the fragment is not showing,
                        // so the refresh is skipped in that case.
                        BaseAdapter adapter = DownloadProgressFragment.adapter;
                        if (adapter != null) {
                           adapter.notifyDataSetChanged();
                        }

                        // In this branch the counter drops once for each matching row, inside the
                        // loop.
                        --Downloader_service.activeDownloadCount;
                        // Without notification permission only the notification is skipped.
                        if (ContextCompat.checkSelfPermission(downloaderService.getApplicationContext(),
                                "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                           NotificationManagerCompat notificationSender = downloaderService.notificationManager;
                           NotificationCompat.Builder builder = downloaderService.createNotificationBuilder();
                           // Reusing notification id 1 replaces the earlier text in place. For
                           // example, a count of 2 shows "2 file(s) downloading...".
                           builder.setContentText(new StringBuilder().append(Downloader_service.activeDownloadCount).append(" file(s) downloading...").toString());
                           notificationSender.notify(1, builder.build());
                        }
                        if (Downloader_service.activeDownloadCount == 0) {
                           // The CODE 2 broadcast on "adapter_downloader_service" is sent before
                           // stopSelf, so receivers hear about it before the service goes away.
                           downloaderService.sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", 2));
                           downloaderService.stopSelf();
                        }
                     }
                  }
               } else {
                  for(int i = 0; i < Downloader_service.taskIds.size(); ++i) {
                     if ((Integer)Downloader_service.taskIds.get(i) == listenerTask.id) {
                        Toast.makeText(downloaderService.getApplicationContext(), "check network", Toast.LENGTH_SHORT).show();
                        // The counter is lowered even though the row is kept, so the row no longer
                        // counts as an active download.
                        --Downloader_service.activeDownloadCount;
                        NotificationManagerCompat notificationSender = downloaderService.notificationManager;
                        NotificationCompat.Builder builder = downloaderService.createNotificationBuilder();
                        builder.setContentText(new StringBuilder().append(Downloader_service.activeDownloadCount).append(" file(s) downloading...").toString());
                        notificationSender.notify(1, builder.build());
                        BaseAdapter adapter = DownloadProgressFragment.adapter;
                        if (adapter != null) {
                           adapter.notifyDataSetChanged();
                        }
                        // The row stays for a restart, so nothing is broadcast.
                        if (Downloader_service.activeDownloadCount == 0) {
                           downloaderService.stopSelf();
                        }
                     }
                  }
               }
            }

            // Clearing the listeners detaches the task from the service and the UI, so later
            // events on it find nothing to call. Removing its id from the registry's requests ends
            // its tracking there.
            downloadTask.progressListener = null;
            downloadTask.downloadListener = null;
            downloadTask.cancelListener = null;
            DownloadRegistry.getInstance().requests.remove(Integer.valueOf(downloadTask.id));
            break;
         }
         // DownloadTask.deliverSuccess queues this type after setting state 4.
         case 1:
         {
            DownloadTask downloadTask = task;
            DownloadResultListener listener = downloadTask.downloadListener;
            if (listener != null) {
               Downloader_service downloaderService = (Downloader_service) listener.service;
               for(int i = 0; i < Downloader_service.taskIds.size(); ++i) {
                  if ((Integer)Downloader_service.taskIds.get(i) == ((DownloadTask)listener.task).id) {
                     // The toast is shown for each matching row before that row's entries are
                     // removed.
                     Toast.makeText(downloaderService.getApplicationContext(), " Download Complete.", Toast.LENGTH_SHORT).show();
                     Downloader_service.urls.remove(i);
                     Downloader_service.taskIds.remove(i);
                     Downloader_service.fileNames.remove(i);
                     Downloader_service.statuses.remove(i);
                     Downloader_service.tags.remove(i);
                     Downloader_service.progressList.remove(i);
                     Downloader_service.pausedByUser.remove(i);
                     BaseAdapter adapter = DownloadProgressFragment.adapter;
                     if (adapter != null) {
                        adapter.notifyDataSetChanged();
                     }
                  }
               }

               // Unlike branch 0, the counter drops exactly once here, after the loop, even when
               // no row matched.
               --Downloader_service.activeDownloadCount;
               // Only the notification needs notification permission.
               if (ContextCompat.checkSelfPermission(downloaderService.getBaseContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                  NotificationManagerCompat notificationSender = downloaderService.notificationManager;
                  NotificationCompat.Builder builder = downloaderService.createNotificationBuilder();
                  builder.setContentText(new StringBuilder()
                          .append(Downloader_service.activeDownloadCount).append(" file(s) downloading...").toString());
                  notificationSender.notify(1, builder.build());
               }
               if (Downloader_service.activeDownloadCount == 0) {
                  downloaderService.sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", 2));
                  downloaderService.stopSelf();
               }
            }

            downloadTask.progressListener = null;
            downloadTask.downloadListener = null;
            downloadTask.cancelListener = null;
            DownloadRegistry.getInstance().requests.remove(Integer.valueOf(downloadTask.id));
            break;
         }
         // DownloadTask.deliverPauseEvent queues type 2; neither type 2 nor type 3 changes any
         // state.
         case 2: {
            break;
         }
         case 3: {
            break;
         }
         default: {
            // The cancel path uses cancelListener instead of downloadListener. It removes no rows
            // and clears no listeners, because cancel has already taken the task out of the
            // registry and deleted its temp file.
            DownloadCallback downloadCallback = task.cancelListener;
            if (downloadCallback != null) {
               // The decrement happens only when a cancel listener is set; without one, this
               // branch does nothing.
               --Downloader_service.activeDownloadCount;
               Downloader_service downloaderService = (Downloader_service) downloadCallback.service;
               if (ContextCompat.checkSelfPermission(downloaderService.getBaseContext(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                  NotificationManagerCompat notificationSender = downloaderService.notificationManager;
                  NotificationCompat.Builder builder = downloaderService.createNotificationBuilder();
                  builder.setContentText(new StringBuilder().append(Downloader_service.activeDownloadCount).append(" file(s) downloading...").toString());
                  notificationSender.notify(1, builder.build());
               }
               if (Downloader_service.activeDownloadCount == 0) {
                  downloaderService.sendBroadcast(new Intent("adapter_downloader_service").putExtra("CODE", 2));
                  downloaderService.stopSelf();
               }
            }
            break;
         }
      }
   }
}
