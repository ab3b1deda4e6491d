// Stand-in for ProcessLifecycleOwner (androidx.lifecycle:lifecycle-process): ON_START when the first activity
// starts and ON_STOP when the last one stops (counted by AppCompatActivity), sent through lifecycle-common's Lifecycling.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    public final Registry registry = new Registry();
    private int started;
    private Application app;

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    // A new Application is a new process (a host may start one after another in the same VM): count afresh.
    public void activityStarted(Activity activity) {
        if (activity.getApplication() != app) {
            app = activity.getApplication();
            started = 0;
        }
        if (started++ == 0) registry.dispatch(Lifecycle.Event.ON_START);
    }

    public void activityStopped(Activity activity) {
        if (activity.getApplication() == app && --started == 0) registry.dispatch(Lifecycle.Event.ON_STOP);
    }

    public class Registry extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private State state = State.CREATED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, eventObserver);
            if (state == State.STARTED) eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void dispatch(Event event) {
            state = event.getTargetState();
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }
    }
}
