// Stand-in for Play services Tasks (not served here): the callback a Task calls once it is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
