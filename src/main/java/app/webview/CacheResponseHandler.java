package app.webview;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.premiumview.views.premiumwebview.PremiumWebView;

import hashutil.UrlHash;

import ea.e0_2;
import ea.f_2;
import ea.g0_2;
import ea.g_2;

import java.io.IOException;

import ra.h_2;

import util.AppLog;
import util.Prefs;

public class CacheResponseHandler implements g_2 {


    public final String url;
    public final PremiumWebView webView;

    public CacheResponseHandler(PremiumWebView w, String u) {
        webView = w;
        url = u;
    }


    @Override
    public void a(f_2 call, IOException e) {
        call.cancel();
    }

    @Override
    public void b(f_2 call, e0_2 response) throws IOException {
        int cachelen;
        int newlen;

        g0_2 respbody = response.u;
        if(respbody == null)
            return;
        // Read the whole body, closing the source afterwards
        h_2 source = respbody.q();
        String resp;
        try {
            resp = source.J(fa.c_2.r(source, respbody.a()));
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                c0.b_2.b(source, throwable);
            }
        }

        c0.b_2.b(source, null);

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
            if(cachelen != newlen) {
                webView.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
