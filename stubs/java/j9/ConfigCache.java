// Stand-in for Firebase Remote Config's ConfigCacheClient: holds the current container of one kind of values.
package j9;

import b6.i_2;
import b6.l_2;

public class ConfigCache {

    private e_2 container;

    public synchronized i_2<e_2> c(e_2 container) {
        this.container = container;
        return l_2.e(container);
    }

    public synchronized e_2 get() {
        return container;
    }
}
