// Stand-in for Material SnackbarManager (com.google.android.material): one snackbar at a time; the current one
// is dismissed when its duration has passed (timeouts on the main looper, the record as the message object).
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SnackbarManager {
    private static final SnackbarManager INSTANCE = new SnackbarManager();

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((Record) message.obj);
        return true;
    });
    public Record current, next;

    public static SnackbarManager getInstance() {
        return INSTANCE;
    }

    /** Whether the callback is the current snackbar's. */
    public boolean isCurrent(Callback callback) {
        return current != null && current.callback == callback;
    }

    /** Whether the callback is the next snackbar's. */
    public boolean isNext(Callback callback) {
        return next != null && next.callback == callback;
    }

    /** Schedules the record's timeout (long 2750 ms, short 1500 ms, indefinite never). */
    public void scheduleTimeout(Record record) {
        if (record.duration == Snackbar.LENGTH_INDEFINITE) {
            return;
        }
        int ms = record.duration > 0 ? record.duration : record.duration == Snackbar.LENGTH_SHORT ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), ms);
    }

    /** Cancels the record: its snackbar is dismissed with the event. */
    public boolean cancel(Record record, int event) {
        handler.removeCallbacksAndMessages(record);
        record.callback.dismiss(event);
        return true;
    }

    /** Shows the next snackbar, if any. */
    public void showNext() {
        if (next != null) {
            current = next;
            next = null;
            current.callback.show();
            scheduleTimeout(current);
        }
    }

    /** A snackbar was taken away: the next one shows. */
    void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                showNext();
            }
        }
    }

    private void timeout(Record record) {
        synchronized (lock) {
            if (current == record || next == record) {
                cancel(record, Snackbar.Callback.DISMISS_EVENT_TIMEOUT);
            }
        }
    }

    public interface Callback {
        void show();

        void dismiss(int event);
    }

    public static class Record {
        public final Callback callback;
        public int duration;

        public Record(int duration, Callback callback) {
            this.duration = duration;
            this.callback = callback;
        }
    }
}
