package app.executor;

import android.os.Looper;

import com.google.android.gms.internal.ads.av;

import java.util.concurrent.Executor;

/**
 * Runs each task on the target av Handler: the no-argument form is the download callbacks'
 * main-thread executor.
 */
public final class ExecutorAdapter implements Executor {
  public final Object target;
  public final int type;

  @Override
  public final void execute(Runnable runnable) {
    switch (type){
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
