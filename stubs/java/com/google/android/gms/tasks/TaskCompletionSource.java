// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which is not served as a
// plain jar here. A task completes once, with a result, and can be awaited off the main thread.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> mTask = new Task<>();

    public Task<TResult> getTask() {
        return mTask;
    }

    public void setResult(TResult result) {
        synchronized (mTask) {
            // A second result throws a plain IllegalStateException, while the real source throws
            // its subclass DuplicateTaskCompletionException.
            if (mTask.isComplete()) {
                throw new IllegalStateException("Task is already complete");
            }
            mTask.mResult = result;
            mTask.mDone.countDown();
        }
    }
}
