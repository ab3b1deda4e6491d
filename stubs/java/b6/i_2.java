// Stand-in for Play services Tasks (com.google.android.gms:play-services-tasks): Task, completed once by its
// source; listeners and continuations run on the main looper.
package b6;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class i_2<T> {

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<d_2<T>> listeners = new ArrayList<>();

    public void b(d_2<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        post(listener);
    }

    public synchronized boolean m() {
        return complete && exception == null;
    }

    public synchronized Exception h() {
        return exception;
    }

    public synchronized T i() {
        return result;
    }

    // onSuccessTask: the returned task follows the continuation's task; a failure passes straight through.
    public <R> i_2<R> n(h_2<T, R> continuation) {
        j_2<R> next = new j_2<>();
        b(task -> {
            if (!task.m()) {
                next.c(task.h());
                return;
            }
            try {
                continuation.a(task.i()).b(t -> {
                    if (t.m()) next.b(t.i());
                    else next.c(t.h());
                });
            } catch (Exception e) {
                next.c(e);
            }
        });
        return next.a;
    }

    void complete(T value, Exception e) {
        List<d_2<T>> waiting;
        synchronized (this) {
            complete = true;
            result = value;
            exception = e;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2<T> listener : waiting) post(listener);
    }

    private void post(d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.g(this));
    }
}
