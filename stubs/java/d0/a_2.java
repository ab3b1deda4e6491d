// Stand-in for ActivityCompat (androidx.core) under its short name: runtime permission requests.
package d0;

import android.app.Activity;

public class a_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
