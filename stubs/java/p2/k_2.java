// Stand-in for Volley's NetworkResponse (also what the disk cache keeps): status a, body b, fresh until c (epoch ms).
package p2;

public class k_2 {

    public final int a;
    public final byte[] b;
    public final long c;

    public k_2(int status, byte[] data, long freshUntil) {
        a = status;
        b = data;
        c = freshUntil;
    }
}
