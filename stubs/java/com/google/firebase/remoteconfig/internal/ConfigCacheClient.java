// Stand-in for Firebase Remote Config's ConfigCacheClient: holds the current container of one kind of values.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {

    private ConfigContainer container;

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    public synchronized ConfigContainer get() {
        return container;
    }
}
