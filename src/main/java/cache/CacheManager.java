package cache;

/**
 * Holds the interceptor the web views share; popups switch it off while they are open.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public CacheInterceptor interceptor;

    public static CacheManager getInstance() {
        return instance;
    }

    public void setCacheEnabled(boolean enabled) {
        interceptor.enabled = enabled;
    }
}
