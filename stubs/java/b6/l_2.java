// Stand-in for Play services Tasks: Tasks.call and Tasks.forResult.
package b6;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class l_2 {

    public static <T> i_2<T> c(Executor executor, Callable<T> callable) {
        j_2<T> source = new j_2<>();
        executor.execute(() -> {
            try {
                source.b(callable.call());
            } catch (Exception e) {
                source.c(e);
            }
        });
        return source.a;
    }

    public static <T> i_2<T> e(T result) {
        j_2<T> source = new j_2<>();
        source.b(result);
        return source.a;
    }
}
