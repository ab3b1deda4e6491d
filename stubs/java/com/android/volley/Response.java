// Stand-in for Volley's Response: the parsed result or the error, and the listener interfaces.
package com.android.volley;

public class Response<T> {

    public final T result;
    public final VolleyError error;

    public Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
