// Stand-in for Volley's Response: the parsed result (a) or the failure (b), and the listener interfaces.
package p2;

public class q_2<T> {

    public final T a;
    public final Exception b;

    public q_2(T result, Exception error) {
        a = result;
        b = error;
    }

    public interface b_2<T> {
        void onResponse(T response);
    }

    public interface a_2 {
        void onErrorResponse(Exception error);
    }
}
