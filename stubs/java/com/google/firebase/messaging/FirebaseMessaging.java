// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): the device token, made once
// from the installation id and kept on the device, and the topic subscriptions; no server.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.webbridge.CallbackTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.UUID;
import java.util.concurrent.Executor;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public FirebaseInstanceIdInternal instanceIdInternal;
    // No server round trip is made, so the token work runs on the calling thread; its listeners still
    // get the result on the main looper.
    public final Executor tokenExecutor = Runnable::run;
    public final Task<TopicsSubscriber> topicsSubscriberTask = Tasks.forResult(new TopicsSubscriber());
    private final FirebaseApp app;
    private final SharedPreferences prefs;
    private final FirebaseInstallations installations;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        prefs = app.applicationContext.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        installations = new FirebaseInstallations(app.applicationContext);
        // The installation is registered first on the executor the token work runs on.
        tokenExecutor.execute(new CallbackTask(installations));
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    // Runs on tokenExecutor, after the installation step.
    public synchronized String token() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = installations.id + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
