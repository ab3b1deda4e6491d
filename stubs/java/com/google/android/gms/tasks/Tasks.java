// Stand-in for Play services Tasks: Tasks.call and Tasks.forResult.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Tasks {

    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        // Executor and callable go unchecked for null here, unlike Play services, which throws.
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
