package app.premiumview;

import a1.e_2;
import a1.i_2;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

public class MyApp_AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {
    public final MyApp.AppLifecycleListener listener;

    public MyApp_AppLifecycleListener_LifecycleAdapter(MyApp.AppLifecycleListener receiver) {
        this.listener = receiver;
    }

    @Override
    public void callMethods(e_2 owner, Lifecycle.Event event, boolean onAny, i_2 logger) {
        boolean hasLogger = logger != null;
        // Calls with onAny set do nothing, because the listener has no ON_ANY handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, each handler runs only when logger.a accepts its name; other
            // events are ignored.
            if (!hasLogger || logger.a("onMoveToForeground", 1)) {
                listener.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.a("onMoveToBackground", 1)) {
                listener.onMoveToBackground();
            }
            return;
        }
    }
}
