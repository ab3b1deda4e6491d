// Stand-in for Volley's Request: subclasses parse the network response and deliver the result on the main thread.
package com.android.volley;

import android.util.Log;

public abstract class Request<T> {

    public final String url;
    private final Response.ErrorListener errorListener;
    public DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    public RequestQueue requestQueue;
    public int sequence;
    public boolean shouldCache = true;

    protected Request(String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public void addMarker(String tag) {
        Log.v("Volley", sequence + " " + tag + " " + url);
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    // On the main thread: the listener gets the result or the error, then the request is finished.
    void deliver(Response<T> response) {
        if (response.error == null) {
            deliverResponse(response.result);
        } else {
            errorListener.onErrorResponse(response.error);
        }
        requestQueue.sendRequestEvent(this, RequestQueue.RequestEvent.REQUEST_FINISHED);
    }
}
