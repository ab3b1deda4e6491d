// Stand-in for the Mobile Ads SDK's AdError: n = code, o = message, p = domain, q = cause.
package m5;

public class fh {

    public static final String DOMAIN = "com.google.android.gms.ads";
    public final int n;
    public final String o;
    public final String p;
    public final fh q;

    public fh(int code, String message, String domain, fh cause) {
        n = code;
        o = message;
        p = domain;
        q = cause;
    }
}
