// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks): Task, completed once by its
// source; listeners and continuations run on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    public void addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        post(listener);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * getResult here returns the stored value, which is null on a failed or pending task, whereas
     * Play services throws in both cases.
     */
    public synchronized T getResult() {
        return result;
    }

    // The returned task follows the continuation's task; a failure passes straight through.
    public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                next.setException(task.getException());
                return;
            }
            try {
                continuation.then(task.getResult()).addOnCompleteListener(t -> {
                    if (t.isSuccessful()) next.setResult(t.getResult());
                    else next.setException(t.getException());
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    /**
     * A second completion overwrites the outcome without reposting listeners, unlike Play
     * services, where completing a task twice throws.
     */
    void complete(T value, Exception e) {
        List<OnCompleteListener<T>> waiting;
        synchronized (this) {
            complete = true;
            result = value;
            exception = e;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : waiting) post(listener);
    }

    private void post(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
