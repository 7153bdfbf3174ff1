package app.executor;

import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the target CallbackHandler: the no-argument form is the download callbacks'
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
        ((CallbackHandler) target).post(runnable);
        break;
      }
    }
  }

  public ExecutorAdapter() {
    this.type=3;
    // The no-argument form uses type 3 with a CallbackHandler on the main looper.
    CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), 5, false);
    Looper.getMainLooper();
    this.target = handler;
  }

  public ExecutorAdapter(Object target, int index) {
    this.type = index;
    this.target = target;
  }
}
