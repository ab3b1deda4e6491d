// Stand-in for Play services Tasks: TaskCompletionSource.
package b6;

public class j_2<T> {

    public final i_2<T> a = new i_2<>();

    public void b(T result) {
        a.complete(result, null);
    }

    public void c(Exception exception) {
        a.complete(null, exception);
    }
}
