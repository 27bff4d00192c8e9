/* Stand-in for Play services tasks (Play services can't run under Robolectric): the result of an
   operation. Here every task is made finished (Tasks.forResult), so a success listener is handed the
   result at once, posted on the main looper. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
