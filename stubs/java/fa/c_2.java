// Stand-in for OkHttp's internal Util: b = checked duration in ms, r = charset from a byte order mark.
package fa;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;
import okio.ByteString;
import ra.h_2;

public class c_2 {

    // UTF-32 marks before UTF-16 ones, since "fffe" starts "fffe0000"
    private static final String[] BOMS = {"efbbbf", "0000feff", "fffe0000", "feff", "fffe"};
    private static final String[] CHARSETS = {"UTF-8", "UTF-32BE", "UTF-32LE", "UTF-16BE", "UTF-16LE"};

    public static int b(String name, long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalArgumentException(name + " < 0");
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
        if (millis == 0 && duration > 0) throw new IllegalArgumentException(name + " too small.");
        return (int) millis;
    }

    public static Charset r(h_2 source, Charset fallback) throws IOException {
        BufferedSource s = source.s;
        for (int i = 0; i < BOMS.length; i++) {
            ByteString bom = ByteString.decodeHex(BOMS[i]);
            if (s.rangeEquals(0, bom)) {
                s.skip(bom.size());
                return Charset.forName(CHARSETS[i]);
            }
        }
        return fallback;
    }
}
