// Stand-in for FirebaseInstanceIdInternal (firebase-iid-interop): a token provider; none is installed.
package com.google.firebase.iid.internal;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstanceIdInternal {
    Task<String> getTokenTask();
}
