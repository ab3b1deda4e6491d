// Stand-in for Volley's VolleyError: a failed request, carrying the exception that failed it as its cause.
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
