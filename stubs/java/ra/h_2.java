// Stand-in for Okio's BufferedSource, over a real okio source: J = readString(charset).
package ra;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class h_2 implements Closeable {

    public final BufferedSource s;

    public h_2(BufferedSource s) {
        this.s = s;
    }

    public String J(Charset charset) throws IOException {
        return s.readString(charset);
    }

    @Override
    public void close() throws IOException {
        s.close();
    }
}
