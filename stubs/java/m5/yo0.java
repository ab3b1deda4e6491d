// Stand-in for the Mobile Ads SDK's exception carrying an ad error code (a) and its cause error (b).
package m5;

public class yo0 extends Exception {

    public final int a;
    public final fh b;

    public yo0(int code, fh cause) {
        super(cause.o);
        a = code;
        b = cause;
    }
}
