// Stand-in for Firebase Performance's logger settings: the priority its log lines are written at.
package perflog;

import android.util.Log;

public class LogLevels {
    public static int level = Log.INFO;
}
