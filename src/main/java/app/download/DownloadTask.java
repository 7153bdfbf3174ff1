package app.download;

import handler.HandlerHolder;

import model.DownloadEntry;

import executor.DownloadManager;
import executor.ExecutorSupplier;

import java.io.File;
import java.util.concurrent.Future;

import callback.DownloadCallback;

import core.DownloadRegistry;

/**
 * State and listeners of one download. DownloadRunnable clears the listeners when it finishes with
 * the task.
 */
public final class DownloadTask {
   public int id;
   public String fileName;
   public String userAgent;
   public String dirPath;
   public String url;
   public int sequenceNumber;
   public int connectTimeout;
   public int state;
   public int readTimeout;
   public long downloadedBytes;
   public long totalBytes;

   public DownloadCallback cancelListener;
   public HandlerHolder progressListener;
   public Future future;
   public DownloadResultListener downloadListener;

   /**
    * Does nothing in state 5. Otherwise it sets state 6 and queues a type 0 DownloadRunnable on
    * the callback executor.
    */
   public final void dispatch(DownloadEntry downloadEntry) {
      if (state != 5) {
         state = 6;
         ExecutorSupplier executorHolder = DownloadManager.getInstance().executorSupplier;
         executorHolder.callbackExecutor.execute(new DownloadRunnable(this, downloadEntry));
      }
   }

   /**
    * The pause event.
    * Queues a type 2 DownloadRunnable, which does nothing when run, and leaves state unchanged.
    */
   public final void deliverPauseEvent() {
      if (state != 5) {
         ExecutorSupplier executorHolder = DownloadManager.getInstance().executorSupplier;
         executorHolder.callbackExecutor.execute(new DownloadRunnable(this, 2));
      }
   }

   /** Sets state 4 and queues a type 1 DownloadRunnable (the download listener's completion). */
   public final void deliverSuccess() {
      if (state != 5) {
         state = 4;
         DownloadManager.getInstance().executorSupplier.callbackExecutor.execute(new DownloadRunnable(this, 1));
      }
   }

   /**
    * Sets state 5, stops the worker, leaves the queue, queues the cancel event (a type 4
    * DownloadRunnable) and removes the partial "<name>.temp" file.
    */
   public final void cancel() {
      if (state != 4 && state != 5) {
         state = 5;
         if (future != null) {
            future.cancel(true);
         }
         DownloadRegistry.getInstance().requests.remove(id);
         DownloadManager.getInstance().executorSupplier.callbackExecutor.execute(new DownloadRunnable(this, 4));
         new File(dirPath, fileName + ".temp").delete();
      }
   }
}
