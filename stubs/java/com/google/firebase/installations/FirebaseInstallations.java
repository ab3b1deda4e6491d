// Stand-in for Firebase Installations (firebase-installations): the installation id, made once and kept on the
// device.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstallations {

    public static final Object lock = new Object();

    public volatile String id;
    private final SharedPreferences prefs;

    public FirebaseInstallations(Context context) {
        prefs = context.getSharedPreferences("firebase_installations", Context.MODE_PRIVATE);
    }

    // Reads the kept id, or makes and keeps a new one when there is none or a new one is forced.
    public void refresh(boolean force) {
        synchronized (lock) {
            String fid = force ? null : prefs.getString("fid", null);
            if (fid == null) {
                fid = UUID.randomUUID().toString();
                prefs.edit().putString("fid", fid).apply();
            }
            id = fid;
        }
    }
}
