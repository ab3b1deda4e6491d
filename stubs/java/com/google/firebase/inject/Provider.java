// Stand-in for Firebase's Provider<T> (firebase-components).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
