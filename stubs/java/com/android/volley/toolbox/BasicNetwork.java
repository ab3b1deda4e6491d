// Stand-in for Volley's BasicNetwork: performs the request on the stack, retrying timeouts under the request's
// retry policy.
package com.android.volley.toolbox;

import java.io.IOException;
import java.net.SocketTimeoutException;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

public class BasicNetwork {

    private final HurlStack stack;

    public BasicNetwork(HurlStack stack) {
        this.stack = stack;
    }

    public NetworkResponse performRequest(Request<?> request) throws IOException {
        while (true) {
            try {
                return stack.executeRequest(request);
            } catch (SocketTimeoutException e) {
                request.retryPolicy.retry(e);
                request.addMarker("socket-timeout-retry");
            }
        }
    }
}
