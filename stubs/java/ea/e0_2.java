// Stand-in for OkHttp's Response: u = the body, null when the response has none.
package ea;

import okhttp3.Response;

public class e0_2 {

    public final g0_2 u;

    public e0_2(Response response) {
        u = response.body() == null ? null : new g0_2(response.body());
    }
}
