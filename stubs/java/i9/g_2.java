// Stand-in for FirebaseRemoteConfigSettings (firebase-config) and its Builder.
package i9;

public class g_2 {

    // Minimum fetch interval in seconds.
    public final long a;

    public g_2(b_2 builder, Object unused) {
        a = builder.a;
    }

    public static class b_2 {
        private long a = 43200L;

        public b_2 a(long seconds) {
            a = seconds;
            return this;
        }
    }
}
