// Stand-in for Firebase Remote Config's set-defaults continuation: ignores the stored container.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

public class SetDefaultsContinuation implements SuccessContinuation<ConfigContainer, Void> {

    public static final SetDefaultsContinuation INSTANCE = new SetDefaultsContinuation();

    @Override
    public Task<Void> then(ConfigContainer container) {
        return Tasks.forResult(null);
    }
}
