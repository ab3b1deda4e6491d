// Stand-in for OkHttp's RealCall and AsyncCall: a call on the real okhttp3 client whose async run passes through
// the dispatcher's lists (a_2.this$0 is the call it runs).
package ia;

import java.io.IOException;

import ea.a0_2;
import ea.c0_2;
import ea.e0_2;
import ea.f_2;
import ea.g_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class d_2 implements f_2 {

    public final a0_2 client;
    public final c0_2 originalRequest;
    public final Call call;

    public d_2(a0_2 client, c0_2 request, boolean forWebSocket) {
        this.client = client;
        originalRequest = request;
        call = client.client.newCall(request.r);
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public void enqueue(g_2 callback) {
        client.n.enqueue(new a_2(this, callback));
    }

    @Override
    public c0_2 request() {
        return originalRequest;
    }

    public static class a_2 implements Callback {
        public final d_2 this$0;
        public final g_2 callback;

        public a_2(d_2 call, g_2 callback) {
            this$0 = call;
            this.callback = callback;
        }

        // Called by the dispatcher when the call moves to the running list; a call cancelled while ready fails when it runs.
        public void start() {
            this$0.call.enqueue(this);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            try {
                callback.a(this$0, e);
            } finally {
                this$0.client.n.finished(this);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                callback.b(this$0, new e0_2(response));
            } finally {
                this$0.client.n.finished(this);
            }
        }
    }
}
