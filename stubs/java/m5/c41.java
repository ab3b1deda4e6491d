// Stand-in for the Mobile Ads SDK's throwable-to-AdError mapping: a yo0 keeps its code and cause, an em0 its
// code, anything else is an internal error (0).
package m5;

public class c41 {
    public static fh a(Throwable t) {
        if (t instanceof yo0) {
            yo0 error = (yo0) t;
            return new fh(error.a, error.getMessage(), fh.DOMAIN, error.b);
        }
        return new fh(t instanceof em0 ? ((em0) t).a : 0, String.valueOf(t.getMessage()), fh.DOMAIN, null);
    }
}
