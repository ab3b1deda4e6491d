// Stand-in for Material ContentViewCallback (com.google.android.material): the type of a snackbar's content view.
package com.google.android.material.snackbar;

public interface ContentViewCallback {
}
