// Stand-in for Firebase Performance's Optional.
package perfutil;

public class Maybe<T> {

    private final T value;

    public Maybe(T value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        return value;
    }
}
