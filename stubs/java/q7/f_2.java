// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): keeps the log messages it is
// given and writes them to the log; nothing is uploaded.
package q7;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class f_2 {

    private static final f_2 instance = new f_2();

    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public static f_2 a() {
        return instance;
    }

    public void b(String message) {
        messages.add(message);
        Log.d("FirebaseCrashlytics", message);
    }
}
