// Stand-in for FirebaseOptions (com.google.firebase:firebase-common): the default app's options.
package com.google.firebase;

import android.content.Context;

public class FirebaseOptions {

    // The app has no google_app_id, so its package name stands for it.
    public final String applicationId;

    FirebaseOptions(Context context) {
        applicationId = context.getPackageName();
    }
}
