// Stand-in for Firebase Cloud Messaging's get-token runnable: completes the source with the kept token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class GetTokenRunnable implements Runnable {

    private final FirebaseMessaging messaging;
    private final TaskCompletionSource<String> source;

    public GetTokenRunnable(FirebaseMessaging messaging, TaskCompletionSource<String> source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        source.setResult(messaging.token());
    }
}
