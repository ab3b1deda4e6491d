// Stand-in for OkHttp's Callback interface: a = onFailure, b = onResponse.
package ea;

import java.io.IOException;

public interface g_2 {
    void a(f_2 call, IOException e);

    void b(f_2 call, e0_2 response) throws IOException;
}
