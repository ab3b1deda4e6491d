// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): logs the messages it is given;
// nothing is uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics();
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }
}
