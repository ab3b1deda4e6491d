// Stand-in for FirebaseMessagingService (firebase-messaging): a delivered messaging intent's extras become a
// RemoteMessage (s8.u_2) handed to c(...); the service then stops itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import s8.u_2;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            c(new u_2(intent.getExtras() == null ? new Bundle() : intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // onMessageReceived: subclasses handle the message.
    public void c(u_2 message) {
    }
}
