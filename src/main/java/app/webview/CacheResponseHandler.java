/*
 * Detects page changes by comparing the character length of a freshly fetched body with the length
 * stored under a key built from the URL's MD5 hex digest. Each successful read overwrites the
 * stored length. When a differing earlier length exists, the page is reloaded on the UI thread
 * with the cache skipped once.
 */
package app.webview;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.premiumview.views.premiumwebview.PremiumWebView;

import hashutil.UrlHash;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.AppLog;
import util.Prefs;

public class CacheResponseHandler implements Callback {


    public final String url;
    public final PremiumWebView webView;

    public CacheResponseHandler(PremiumWebView w, String u) {
        webView = w;
        url = u;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // A failed fetch only cancels the call and leaves the stored length as it was.
        call.cancel();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int cachelen;
        int newlen;

        ResponseBody respbody = response.body();
        if(respbody == null)
            return;
        // Read the whole body, closing the source afterwards
        String resp = respbody.string();

        // The length counts the characters of the decoded body, not bytes.
        newlen = resp.length();
        cachelen = Prefs.getInt(webView.activity, "len_" + UrlHash.md5Hex(url));
        Activity activity = webView.activity;
        String key = "len_" + UrlHash.md5Hex(url);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt(key, newlen);
        editor.apply();

        AppLog.debug("CACHE", "handleCache OkHTTP : "+url+" : "+cachelen+" : "+newlen);
        // Reload the page when the stored length differs from the fresh response
        if(cachelen != -1) {
            // Reached only when the earlier stored value was not -1, so a read of -1 just records
            // the new length without reloading.
            if(cachelen != newlen) {
                webView.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because WebView methods must be called there; the
                        // reload is skipped if the view now shows another URL, compared without
                        // regard to case.
                        if(webView.self.getUrl().equalsIgnoreCase(url)) {
                            AppLog.debug("CACHE", "handleCache reloadingUrl : "+url);
                            webView.skipCacheOnce = true;
                            webView.loadUrl(url);
                        }
                    }
                });
            }
        }
    }
}
