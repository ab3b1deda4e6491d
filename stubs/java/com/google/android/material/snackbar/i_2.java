// Stand-in for Material SnackbarManager (com.google.android.material): one snackbar at a time; the current one
// is dismissed when its duration has passed (timeouts on the main looper, the record as the message object).
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class i_2 {
    private static final i_2 INSTANCE = new i_2();

    /** Lock. */
    public final Object a = new Object();
    public final Handler b = new Handler(Looper.getMainLooper(), message -> {
        timeout((c_2) message.obj);
        return true;
    });
    /** Current and next records. */
    public c_2 c, d;

    public static i_2 b() {
        return INSTANCE;
    }

    /** Whether the callback is the current snackbar's. */
    public boolean c(b_2 callback) {
        return c != null && c.a == callback;
    }

    /** Whether the callback is the next snackbar's. */
    public boolean d(b_2 callback) {
        return d != null && d.a == callback;
    }

    /** Schedules the record's timeout (0 long 2750 ms, -1 short 1500 ms, -2 never). */
    public void g(c_2 record) {
        if (record.b == -2) {
            return;
        }
        int ms = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, 0, record), ms);
    }

    /** Cancels the record: its snackbar is dismissed with the event. */
    public boolean a(c_2 record, int event) {
        b.removeCallbacksAndMessages(record);
        record.a.dismiss(event);
        return true;
    }

    /** Shows the next snackbar, if any. */
    public void h() {
        if (d != null) {
            c = d;
            d = null;
            c.a.show();
            g(c);
        }
    }

    /** A snackbar was taken away: the next one shows. */
    void f(b_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                c = null;
                h();
            }
        }
    }

    private void timeout(c_2 record) {
        synchronized (a) {
            if (c == record || d == record) {
                a(record, 2);
            }
        }
    }

    public interface b_2 {
        void show();

        void dismiss(int event);
    }

    public static class c_2 {
        public final b_2 a;
        public int b;

        public c_2(int duration, b_2 callback) {
            b = duration;
            a = callback;
        }
    }
}
