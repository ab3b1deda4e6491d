/*
 * Writes to the Android log at a fixed priority for each method, each gated by a static switch,
 * and shows toasts from string resources. showError does both: it logs under the tag PWV and shows
 * a long toast.
 */
package util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging at levels the switches govern, and short messages shown to the user.
 */
public class AppLog {

    /**
     * The switches are plain statics read on every call; debugEnabled gates log, trace and debug
     * alike.
     */
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean debugTagEnabled = false;
    public static boolean remoteLogEnabled = false;
    public static boolean toastEnabled = false;

    public static void log(String tag, String msg) {
        // log and debug behave the same, both at DEBUG priority.
        print(debugEnabled, Log.DEBUG, tag, msg);
    }

    public static void trace(String tag, String msg) {
        // VERBOSE priority, but governed by debugEnabled.
        print(debugEnabled, Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        print(debugEnabled, Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        print(infoEnabled, Log.INFO, tag, msg);
    }

    public static void error(String tag, String msg) {
        print(errorEnabled, Log.ERROR, tag, msg);
    }

    // Callers pass exception messages, which may be null.
    private static void print(boolean enabled, int priority, String tag, String msg) {
        // String.valueOf turns a null message into the text "null", since Log.println does not
        // accept a null message.
        if (enabled) Log.println(priority, tag, String.valueOf(msg));
    }

    public static void showMessage(Context context, int resId, boolean longDuration) {
        Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        showMessage(context, resId, false);
    }

    public static void showInfo(Context context, int resId) {
        // The same as a short showMessage.
        showMessage(context, resId, false);
    }

    public static void showError(Context context, int resId) {
        error("PWV", context.getString(resId));
        showMessage(context, resId, true);
    }
}
