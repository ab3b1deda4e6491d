// Stand-in for Firebase's Provider<T> (firebase-components).
package inject;

public interface ValueProvider<T> {
    T get();
}
