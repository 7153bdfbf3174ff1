package app.download;

import core.HandlerHolder;

import model.DownloadEntry;

import manager.DownloadManager;
import manager.ExecutorHolder;

import com.google.android.gms.internal.measurement.J1_2;

import java.util.concurrent.Future;

import callback.DownloadCallback;

/**
 * State and listeners of one download. DownloadRunnable clears the listeners when it finishes with
 * the task.
 */
public final class DownloadTask {
   public int id;
   public String mimeType;
   public String title;
   public String filePath;
   public String fileName;
   public int status;
   public int retryCount;
   public int state;
   public int progress;
   public long downloadedBytes;
   public long totalBytes;

   public DownloadCallback callback;
   public HandlerHolder notification;
   public Future future;
   public J1_2 service;

   /**
    * Does nothing in state 5. Otherwise it sets state 6 and queues a type 0 DownloadRunnable on
    * the callback executor.
    */
   public final void dispatch(DownloadEntry downloadEntry) {
      if (state != 5) {
         state = 6;
         ExecutorHolder executorHolder = (ExecutorHolder) DownloadManager.getInstance().executors;
         executorHolder.callbackExecutor.execute(new DownloadRunnable(this, downloadEntry));
      }
   }

   /**
    * Queues a type 2 DownloadRunnable, which does nothing when run, and leaves state unchanged.
    */
   public final void cancel() {
      if (state != 5) {
         ExecutorHolder executorHolder = (ExecutorHolder) DownloadManager.getInstance().executors;
         executorHolder.callbackExecutor.execute(new DownloadRunnable(this, 2));
      }
   }
}
