// Stand-in for FirebaseInstanceIdInternal (firebase-iid-interop): a token provider; none is installed.
package l8;

import com.google.android.gms.tasks.Task;

public interface a_2 {
    Task<String> a();
}
