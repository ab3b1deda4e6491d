// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): logs the messages it is given;
// nothing is uploaded.
package q7;

import android.util.Log;

public class f_2 {

    public static f_2 a() {
        return new f_2();
    }

    public void b(String message) {
        Log.d("FirebaseCrashlytics", message);
    }
}
