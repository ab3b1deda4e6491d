// Stand-in for Play services Tasks: OnCompleteListener.
package b6;

public interface d_2<T> {
    void g(i_2<T> task);
}
