// Stand-in for OkHttp's OkHttpClient and its Builder (com.squareup.okhttp3:okhttp): wraps a real okhttp3 client
// built with the builder's connect and read timeouts, plus the dispatcher whose lists hold the calls in flight.
package ea;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class a0_2 {

    public final p_2 n = new p_2();
    public final OkHttpClient client;

    public a0_2(a_2 builder) {
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.v, TimeUnit.MILLISECONDS)
                .readTimeout(builder.w, TimeUnit.MILLISECONDS)
                .build();
    }

    public static class a_2 {
        // connect and read timeouts in ms
        public int v, w;
    }
}
