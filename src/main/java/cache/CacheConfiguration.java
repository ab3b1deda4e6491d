package cache;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import helpers.WebViewHelper;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers requests from an OkHttp disk cache, fetching through OkHttp when the cached copy is too old.
 */
public class CacheConfiguration extends CacheInterceptor {

    /**
     * cacheMaxAge and cacheMaxStaleAge are in seconds, like HTTP's max-age and max-stale.
     */
    public static class Builder {
        public File cachePath;
        public long cacheCapacity;
        public long cacheMaxAge;
        public long cacheMaxStaleAge;
        public int cachePolicy;

        public Builder(Context context) {
            cachePath = WebViewHelper.getCacheFolder(context, "customcache");
        }
    }

    public final Builder config;
    public final OkHttpClient client;

    public CacheConfiguration(Builder config) {
        this.config = config;
        String cacheControl = "public, max-age=" + config.cacheMaxAge;
        client = new OkHttpClient.Builder()
                .cache(new Cache(config.cachePath, config.cacheCapacity))
                // Redirects are left to the WebView, so a page is never shown under another URL.
                .followRedirects(false)
                // Every response is stored for cacheMaxAge, whatever the server's caching headers say.
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request()).newBuilder()
                                .removeHeader("Pragma").header("Cache-Control", cacheControl).build();
                    }
                })
                .build();
    }

    @Override
    public int getLevel() {
        return config.cachePolicy;
    }

    @Override
    public WebResourceResponse fetch(WebResourceRequest request) {
        Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
        for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // A cached copy stays good for cacheMaxStaleAge after it expires.
        builder.cacheControl(new CacheControl.Builder().maxStale((int) config.cacheMaxStaleAge, TimeUnit.SECONDS).build());
        try {
            Response response = client.newCall(builder.build()).execute();
            // WebResourceResponse takes no 3xx status: the WebView follows redirects and revalidates itself.
            if (response.code() >= 300 && response.code() < 400) {
                response.close();
                return null;
            }
            ResponseBody body = response.body();
            MediaType type = body.contentType();
            Charset charset = type == null ? null : type.charset();
            Map<String, String> headers = new HashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            // HTTP/2 responses have no reason phrase, and WebResourceResponse needs one.
            String reason = response.message().isEmpty() ? "OK" : response.message();
            return new WebResourceResponse(type == null ? null : type.type() + "/" + type.subtype(),
                    charset == null ? null : charset.name(), response.code(), reason, headers, body.byteStream());
        } catch (IOException e) {
            return null;
        }
    }
}
