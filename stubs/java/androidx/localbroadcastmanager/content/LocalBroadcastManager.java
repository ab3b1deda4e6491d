// Stand-in for LocalBroadcastManager (androidx.localbroadcastmanager): the same object as c1.a_2.
package androidx.localbroadcastmanager.content;

import android.content.Context;

public class LocalBroadcastManager {
    public static c1.a_2 getInstance(Context context) {
        return c1.a_2.a(context);
    }
}
