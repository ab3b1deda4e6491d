// Stand-in for Firebase Cloud Messaging's get-token runnable: completes the source with the kept token.
package x5;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.messaging.FirebaseMessaging;

public class o5_2 implements Runnable {

    private final FirebaseMessaging messaging;
    private final TaskCompletionSource<String> source;

    public o5_2(FirebaseMessaging messaging, TaskCompletionSource<String> source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        source.setResult(messaging.token());
    }
}
