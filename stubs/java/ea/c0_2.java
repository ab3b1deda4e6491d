// Stand-in for OkHttp's Request and its Builder, over a real okhttp3.Request.
package ea;

import okhttp3.Request;

public class c0_2 {

    public final Request r;

    public c0_2(Request r) {
        this.r = r;
    }

    public String url() {
        return r.url().toString();
    }

    public static class a_2 {
        private final Request.Builder r = new Request.Builder();

        public a_2 g(String url) {
            r.url(url);
            return this;
        }

        public a_2 b(e_2 cacheControl) {
            r.cacheControl(cacheControl.c);
            return this;
        }

        public c0_2 a() {
            return new c0_2(r.build());
        }
    }
}
