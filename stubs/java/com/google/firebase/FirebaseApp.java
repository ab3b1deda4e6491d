// Stand-in for Firebase core (com.google.firebase:firebase-common): the default app made from the application
// context, with its options and its components; starting it starts the performance transport.
package com.google.firebase;

import android.content.Context;

import i9.k_2;
import transport.PerfTransport;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {

    private static FirebaseApp instance;

    public final Context a;
    public final Options c;
    public final Components d;
    private volatile boolean deleted;

    private FirebaseApp(Context context) {
        a = context;
        c = new Options(context);
        d = new Components(new k_2(context));
    }

    public static void e(Context context) {
        Context application = context.getApplicationContext();
        FirebaseApp app;
        synchronized (FirebaseApp.class) {
            if (instance != null && instance.a == application) return;
            // A new application (the next process, or the next Robolectric test) replaces the old default app.
            if (instance != null) instance.deleted = true;
            app = instance = new FirebaseApp(application);
        }
        PerfTransport.INSTANCE.start(app);
    }

    public static synchronized FirebaseApp b() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public void a() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public static class Options {
        // The application id: the app has no google_app_id, so its package name stands for it.
        public final String b;

        Options(Context context) {
            b = context.getPackageName();
        }
    }

    public static class Components {
        private final Map<Class<?>, Object> instances = new HashMap<>();

        Components(Object... components) {
            for (Object component : components) instances.put(component.getClass(), component);
        }

        public <T> T a(Class<T> type) {
            return type.cast(instances.get(type));
        }
    }
}
