// Stand-in for Firebase Remote Config's ConfigCacheClient: holds the current container of one kind of values.
package j9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCache {

    private e_2 container;

    public synchronized Task<e_2> c(e_2 container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    public synchronized e_2 get() {
        return container;
    }
}
