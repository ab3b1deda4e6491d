// Stand-in for Volley's ExecutorDelivery: hands results to their requests on the main thread.
package p2;

import android.os.Handler;
import android.os.Looper;

public class g_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T> void a(o_2<T> request, q_2<T> response) {
        request.e("post-response");
        handler.post(() -> request.c(response));
    }
}
