// Stand-in for Play services Tasks (not served here): the result of an operation, made complete by
// its TaskCompletionSource. The stand-in services complete their tasks before returning them, so
// listeners added afterwards run at once on the caller's thread. A listener may be typed for a
// supertype of the result (or be a raw OnCompleteListener, as the app's Java handlers are).
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final List<OnCompleteListener<? super TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<? super TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        call(listener);
        return this;
    }

    void complete(TResult result, Exception exception) {
        List<OnCompleteListener<? super TResult>> pending;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<? super TResult> listener : pending) {
            call(listener);
        }
    }

    @SuppressWarnings("unchecked")
    private void call(OnCompleteListener<? super TResult> listener) {
        ((OnCompleteListener<TResult>) listener).onComplete(this);
    }
}
