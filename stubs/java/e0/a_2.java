// Stand-in for ContextCompat (androidx.core) under its short name: permission check and colour lookup.
package e0;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
