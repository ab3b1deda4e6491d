// Stand-in for Firebase core (com.google.firebase:firebase-common): the default app made from the application
// context, with its options and its components; starting it starts the performance transport.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {

    private static FirebaseApp instance;

    public final Context applicationContext;
    public final FirebaseOptions options;
    public final Components components;
    private volatile boolean deleted;

    private FirebaseApp(Context context) {
        applicationContext = context;
        options = new FirebaseOptions(context);
        components = new Components(new RemoteConfigComponent(context));
    }

    public static void initializeApp(Context context) {
        Context application = context.getApplicationContext();
        FirebaseApp app;
        synchronized (FirebaseApp.class) {
            if (instance != null && instance.applicationContext == application) return;
            // A new application (the next process, or the next Robolectric test) replaces the old default app.
            if (instance != null) instance.deleted = true;
            app = instance = new FirebaseApp(application);
        }
        TransportManager.INSTANCE.start(app);
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public void checkNotDeleted() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public static class Components {
        private final Map<Class<?>, Object> instances = new HashMap<>();

        Components(Object... components) {
            for (Object component : components) instances.put(component.getClass(), component);
        }

        public <T> T get(Class<T> type) {
            return type.cast(instances.get(type));
        }
    }
}
