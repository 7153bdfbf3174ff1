package app.executor;

import core.HandlerHolder;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.av;

import java.util.concurrent.Executor;

import wrapper.RunnableWrapper;

import app.profile.DownloadServiceHolder;

/**
 * type picks how target runs a task: 0 posts to a held Handler, 1 wraps it for an Executor, 2 uses
 * the holder's scheduler, and anything else posts through av.
 */
public final class ExecutorAdapter implements Executor {
  public final Object target;
  public final int type;

  @Override
  public final void execute(Runnable runnable) {
    switch (type){
      case 0:
      {
        ((Handler) ((HandlerHolder) target).handler).post(runnable);
        break;
      }
      case 1:
      {
        ((Executor)target).execute(new RunnableWrapper(runnable, 1));
        break;
      }
      case 2:
      {
        ((DownloadServiceHolder)target).getScheduler().schedule(runnable);
        break;
      }
      default:
      {
        ((av) target).post(runnable);
        break;
      }
    }
  }

  public ExecutorAdapter() {
    this.type=3;
    // The no-argument form uses type 3 with an av on the main looper.
    av avVar = new av(Looper.getMainLooper(), 5, false);
    Looper.getMainLooper();
    this.target = avVar;
  }

  public ExecutorAdapter(Object obj, int i) {
    this.type = i;
    this.target = obj;
  }
}
