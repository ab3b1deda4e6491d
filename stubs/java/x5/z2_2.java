// Stand-in for the measurement SDK's config values: i = max batch size in bytes, j = max events per batch;
// a(override) = the override when given, else the value.
package x5;

public class z2_2 {

    public static final z2_2 i = new z2_2(65536);
    public static final z2_2 j = new z2_2(1000);
    public volatile int value;

    public z2_2(int value) {
        this.value = value;
    }

    public Integer a(Integer override) {
        return override != null ? override : value;
    }
}
