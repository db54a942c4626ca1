/*
 * Runs the holder's runnable when progress completes.
 */
package com.intellij.ide.dialog;

final class CallbackRunner implements ProgressCallback {
    final RunnableHolder holder;

    CallbackRunner(RunnableHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onCompleted(boolean cancelled, long elapsedMillis) {
      // The runnable is read at completion time, so one assigned later still runs, and cancelled
      // runs trigger it too.
      holder.runnable.run();
    }
  }
