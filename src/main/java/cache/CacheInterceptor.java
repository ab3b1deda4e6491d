/*
 * Base for a cache that answers WebView requests. interceptRequest passes a request on to the
 * subclass's fetch only when the cache is on, the method is GET, the scheme is http or https and
 * the host is not excluded; in every other case it returns null. Subclasses supply fetch and a
 * policy level through getLevel.
 */
package cache;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import exclusions.ExcludedDomains;

/**
 * Decides which WebView requests the cache answers; a null answer lets the WebView load the request itself.
 */
public abstract class CacheInterceptor {

    /**
     * Volatile, so a change made on one thread is seen by the thread that calls interceptRequest.
     */
    public volatile boolean enabled = true;
    public volatile ExcludedDomains excludedDomains = new ExcludedDomains();

    public void setExcludedDomains(ExcludedDomains excludedDomains) {
        this.excludedDomains = excludedDomains;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        Uri url = request.getUrl();
        String scheme = url.getScheme();
        if (!enabled || !"GET".equals(request.getMethod())
                || !("http".equals(scheme) || "https".equals(scheme)) || isExcluded(url.getHost())) {
            return null;
        }
        return fetch(request);
    }

    public boolean isExcluded(String host) {
        for (String domain : excludedDomains.domains) {
            // Matches the domain itself and its subdomains. With example.org excluded,
            // a.example.org matches but badexample.org does not, because the suffix test includes
            // the dot.
            if (host.equals(domain) || host.endsWith("." + domain)) return true;
        }
        return false;
    }

    public abstract WebResourceResponse fetch(WebResourceRequest request);

    public abstract int getLevel();
}
