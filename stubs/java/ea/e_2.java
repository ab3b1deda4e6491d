// Stand-in for OkHttp's CacheControl: n = FORCE_NETWORK.
package ea;

import okhttp3.CacheControl;

public class e_2 {

    public static final e_2 n = new e_2(CacheControl.FORCE_NETWORK);

    public final CacheControl c;

    public e_2(CacheControl c) {
        this.c = c;
    }
}
