// Stand-in for Play services Tasks: SuccessContinuation.
package b6;

public interface h_2<T, R> {
    i_2<R> a(T result) throws Exception;
}
