// Stand-in for ContextCompat (androidx.core): permission check and colour lookup.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
