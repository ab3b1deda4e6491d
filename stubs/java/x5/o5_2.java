// Stand-in for Firebase Cloud Messaging's get-token runnable: completes the source with the kept token.
package x5;

import b6.j_2;

import com.google.firebase.messaging.FirebaseMessaging;

public class o5_2 implements Runnable {

    private final FirebaseMessaging messaging;
    private final j_2<String> source;

    public o5_2(FirebaseMessaging messaging, j_2<String> source) {
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        source.b(messaging.token());
    }
}
