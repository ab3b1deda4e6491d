// Stand-in for Kotlin's kotlin.io closeFinally: closes, adding a close failure to the given throwable as suppressed.
package c0;

import java.io.Closeable;
import java.io.IOException;

public class b_2 {

    public static void b(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
