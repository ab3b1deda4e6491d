// Stand-in for the measurement SDK's queued event: x = its time (ms), a = its size in bytes.
package t5;

public class v2_2 {

    private final long time;
    private final byte[] data;

    public v2_2(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }

    public long x() {
        return time;
    }

    public int a() {
        return data.length;
    }
}
