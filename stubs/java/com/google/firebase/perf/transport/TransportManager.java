// Stand-in for Firebase Performance's TransportManager (firebase-perf): set up once per app by CallbackTask
// (kind 5) on its executor; metrics wait in pendingEvents until then, and are then rate-limited and sent to
// the event sink. Foreground/background changes reach the rate limiters through AdResumeTask (kind 2).
package com.google.firebase.perf.transport;

import android.content.Context;

import app.webbridge.AdResumeTask;
import app.webbridge.CallbackTask;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.v1.ApplicationInfo;

import tasks.DispatchEventTask;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransportManager {

    public static final TransportManager INSTANCE = new TransportManager();

    public FirebaseApp firebaseApp;
    public Context context;
    public String packageName;
    public ConfigResolver perfConfig;
    public RateLimiter throttle;
    public AppStateMonitor appStateTracker;
    private final TransportFactory transportFactory = new TransportFactory();
    public final Provider<TransportFactory> transportFactoryProvider = () -> transportFactory;
    public FlgTransport logTransport;
    public ApplicationInfo.Builder appDetailsBuilder;
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final ConcurrentLinkedQueue<PendingPerfEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Firebase-Perf-Transport");
        thread.setDaemon(true);
        return thread;
    });
    public volatile boolean foreground = true;

    // Called when the default app starts; the app state tracker is made here, on the main thread, so it sees
    // the first activity start.
    public void start(FirebaseApp app) {
        firebaseApp = app;
        initialized.set(false);
        AppStateMonitor.getInstance();
        executor.execute(new CallbackTask(this));
    }

    public void log(PendingPerfEvent event) {
        executor.execute(() -> {
            if (initialized.get()) new DispatchEventTask(this, event).run();
            else pendingEvents.add(event);
        });
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        executor.execute(new AdResumeTask(this));
    }
}
