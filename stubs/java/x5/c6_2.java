// Stand-in for the measurement SDK's service owner: D() = check that the caller runs on its worker thread (the
// thread that made it).
package x5;

public class c6_2 {

    public final Thread worker = Thread.currentThread();

    public void D() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Not on the worker thread");
        }
    }
}
