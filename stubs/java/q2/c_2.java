// Stand-in for Volley's BasicNetwork: performs the request on the stack, retrying timeouts under the request's
// retry policy.
package q2;

import java.io.IOException;
import java.net.SocketTimeoutException;

import p2.k_2;
import p2.o_2;

public class c_2 {

    private final h_2 stack;

    public c_2(h_2 stack) {
        this.stack = stack;
    }

    public k_2 a(o_2<?> request) throws IOException {
        while (true) {
            try {
                return stack.a(request);
            } catch (SocketTimeoutException e) {
                request.x.retry(e);
                request.e("socket-timeout-retry");
            }
        }
    }
}
