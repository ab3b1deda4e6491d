// Stand-in for FirebaseRemoteConfig (firebase-config): the defaults and the activated values of one namespace;
// there is no server, so a fetch brings nothing new to activate.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Firebase-RemoteConfig");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    public final Executor executor = EXECUTOR;
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    /**
     * The activated cache starts empty and nothing in this stub fills it; the real config moves
     * fetched values into its activated cache on activation.
     */
    public final ConfigGetParameterHandler getHandler =
            new ConfigGetParameterHandler(new ConfigCacheClient(), defaultConfigsCache);
    public volatile FirebaseRemoteConfigSettings settings =
            new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder(), null);
    private final String namespace;

    FirebaseRemoteConfig(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
    }

    // Completes with false, nothing having been fetched.
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            Log.d("FirebaseRemoteConfig", "No server to fetch " + namespace + " from (minimum fetch interval "
                    + settings.minimumFetchIntervalInSeconds + " s); nothing activated");
            return false;
        });
    }
}
