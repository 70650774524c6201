// Stand-in for Google Play services tasks (com.google.android.gms.tasks), which is not served as a
// plain jar here. A task completes once, with a result, and can be awaited off the main thread.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

public class Task<TResult> {

    final CountDownLatch mDone = new CountDownLatch(1);
    TResult mResult;

    Task() {
    }

    /**
     * Only completion can be read here: there is no getResult, failure state or listener as on the
     * real Task.
     */
    public boolean isComplete() {
        return mDone.getCount() == 0;
    }
}
