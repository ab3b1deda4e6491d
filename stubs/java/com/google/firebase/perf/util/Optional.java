// Stand-in for Firebase Performance's Optional.
package com.google.firebase.perf.util;

public class Optional<T> {

    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Gives null when no value is present, where the real Optional.get throws.
     */
    public T get() {
        return value;
    }
}
