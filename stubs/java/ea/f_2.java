// Stand-in for OkHttp's Call interface.
package ea;

public interface f_2 {
    void cancel();

    void enqueue(g_2 callback);

    c0_2 request();
}
