// Stand-in for the Mobile Ads SDK's exception with an ad error code (a; 3 = no fill).
package m5;

public class em0 extends Exception {

    public final int a;

    public em0(int code, String message) {
        super(message);
        a = code;
    }
}
