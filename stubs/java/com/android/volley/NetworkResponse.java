// Stand-in for Volley's NetworkResponse, which is also what the disk cache keeps: the status code, the body and,
// as in a cache entry's ttl, the time (epoch ms) until which it is fresh.
package com.android.volley;

public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final long ttl;

    public NetworkResponse(int statusCode, byte[] data, long ttl) {
        this.statusCode = statusCode;
        this.data = data;
        this.ttl = ttl;
    }
}
