// Stand-in for Volley's Request: url s, retry policy x, queue u, sequence t, shouldCache v; subclasses parse the
// network response (a) and deliver the result (b) on the main thread.
package p2;

import android.util.Log;

public abstract class o_2<T> {

    public final String s;
    private final q_2.a_2 errorListener;
    public f_2 x = new f_2(2500, 1, 1f);
    public p_2 u;
    public int t;
    public boolean v = true;

    protected o_2(String url, q_2.a_2 errorListener) {
        s = url;
        this.errorListener = errorListener;
    }

    public void e(String marker) {
        Log.v("Volley", t + " " + marker + " " + s);
    }

    public abstract q_2<T> a(k_2 response);

    protected abstract void b(T result);

    // On the main thread: the listener gets the result or the error, then the request is finished.
    void c(q_2<T> response) {
        if (response.b == null) {
            b(response.a);
        } else {
            errorListener.onErrorResponse(response.b);
        }
        u.a(this, 5);
    }
}
