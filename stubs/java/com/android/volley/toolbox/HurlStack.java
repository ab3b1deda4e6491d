// Stand-in for Volley's HurlStack: one GET over HttpURLConnection with the request's current timeout (a status
// outside 2xx fails); the body stays fresh for the Cache-Control max-age or until Expires (never with no-cache/no-store).
package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

public class HurlStack {

    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    public NetworkResponse executeRequest(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(request.retryPolicy.currentTimeoutMs);
            connection.setReadTimeout(request.retryPolicy.currentTimeoutMs);
            connection.setUseCaches(false);
            int status = connection.getResponseCode();
            // A status outside 2xx throws here; the library's HurlStack returns it and
            // BasicNetwork turns it into an error.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + request.url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            long now = System.currentTimeMillis();
            long freshUntil = 0;
            String cacheControl = String.valueOf(connection.getHeaderField("Cache-Control"));
            Matcher maxAge = MAX_AGE.matcher(cacheControl);
            if (!cacheControl.contains("no-cache") && !cacheControl.contains("no-store")) {
                if (maxAge.find()) {
                    freshUntil = now + Long.parseLong(maxAge.group(1)) * 1000;
                } else if (connection.getExpiration() > 0 && connection.getDate() > 0) {
                    freshUntil = now + connection.getExpiration() - connection.getDate();
                }
            }
            return new NetworkResponse(status, body.toByteArray(), freshUntil);
        } finally {
            connection.disconnect();
        }
    }
}
