// Stand-in for the measurement SDK's service: checkOnWorkerThread() fails unless the caller runs on its worker
// thread (the thread that made it).
package com.google.android.gms.measurement.internal;

public class MeasurementService {

    public final Thread worker = Thread.currentThread();

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Not on the worker thread");
        }
    }
}
