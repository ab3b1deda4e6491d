// Stand-in for FirebaseRemoteConfig (firebase-config): the defaults and the activated values of one namespace;
// there is no server, so a fetch brings nothing new to activate.
package i9;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import j9.ConfigCache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class b_2 {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Firebase-RemoteConfig");
        thread.setDaemon(true);
        return thread;
    });

    public final Context a;
    public final Executor c = EXECUTOR;
    public final ConfigCache f = new ConfigCache();
    public final j9.g_2 h = new j9.g_2(new ConfigCache(), f);
    public volatile g_2 settings = new g_2(new g_2.b_2(), null);
    private final String namespace;

    b_2(Context context, String namespace) {
        a = context;
        this.namespace = namespace;
    }

    // fetchAndActivate: completes with false, nothing having been fetched.
    public Task<Boolean> a() {
        return Tasks.call(c, () -> {
            Log.d("FirebaseRemoteConfig", "No server to fetch " + namespace + " from (minimum fetch interval "
                    + settings.a + " s); nothing activated");
            return false;
        });
    }
}
