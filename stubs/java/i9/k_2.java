// Stand-in for Firebase Remote Config's component (firebase-config): one remote config per namespace.
package i9;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class k_2 {

    private final Context context;
    private final Map<String, b_2> configs = new HashMap<>();

    public k_2(Context context) {
        this.context = context;
    }

    public synchronized b_2 b(String namespace) {
        return configs.computeIfAbsent(namespace, ns -> new b_2(context, ns));
    }
}
