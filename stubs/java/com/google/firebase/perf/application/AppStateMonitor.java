// Stand-in for Firebase Performance's AppStateMonitor: foreground while any activity of the application is
// started; tells the registered transports when that changes.
package com.google.firebase.perf.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.transport.TransportManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppStateMonitor instance;

    public final List<WeakReference<TransportManager>> listeners = new ArrayList<>();
    private final Application application;
    private int started;

    private AppStateMonitor(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    // One monitor per application: a new default app gets a fresh monitor.
    public static synchronized AppStateMonitor getInstance() {
        Application application = (Application) FirebaseApp.getInstance().applicationContext;
        // Unlike this stub, which replaces the monitor when the default app's application changes,
        // the real AppStateMonitor keeps one instance for the whole process.
        if (instance == null || instance.application != application) instance = new AppStateMonitor(application);
        return instance;
    }

    private void tell(boolean foreground) {
        synchronized (listeners) {
            for (WeakReference<TransportManager> reference : listeners) {
                TransportManager transport = reference.get();
                if (transport != null) transport.setForeground(foreground);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) tell(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) tell(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
