// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which is not served as a
// plain jar here. A task completes once, with a result, and can be awaited off the main thread.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

public final class Tasks {

    /** Blocks until the task completes and returns its result; not allowed on the main thread. */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        // Waits with no timeout and never throws ExecutionException, since these tasks have no way
        // to fail.
        task.mDone.await();
        return task.mResult;
    }
}
