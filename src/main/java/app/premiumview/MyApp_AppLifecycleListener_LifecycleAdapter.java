/*
 * Forwards process lifecycle events to AppLifecycleListener: ON_START calls onMoveToForeground and
 * ON_STOP calls onMoveToBackground, so the shared WebView's timers resume and pause. It keeps the
 * listener it was built with and does nothing for every other event.
 */
package app.premiumview;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApp_AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
    public final MyApp.AppLifecycleListener listener;

    public MyApp_AppLifecycleListener_LifecycleAdapter(MyApp.AppLifecycleListener receiver) {
        this.listener = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for the any-event pass return at once, because the listener has no handler
        // for it.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, each handler runs only when the logger approves its name; other
            // events are ignored.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                listener.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                listener.onMoveToBackground();
            }
            return;
        }
    }
}
