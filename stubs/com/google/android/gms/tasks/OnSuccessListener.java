/* Stand-in for Play services tasks (Play services can't run under Robolectric): told the result of a
   task that succeeded. */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
