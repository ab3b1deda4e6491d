// Stand-in for the measurement SDK's queued event: its time (ms) and its size in bytes.
package com.google.android.gms.measurement.internal;

public class QueuedEvent {

    private final long time;
    private final byte[] data;

    public QueuedEvent(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }

    public long timeMillis() {
        return time;
    }

    public int sizeBytes() {
        return data.length;
    }
}
