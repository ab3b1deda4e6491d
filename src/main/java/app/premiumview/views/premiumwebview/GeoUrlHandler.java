package app.premiumview.views.premiumwebview;

import android.content.Intent;
import android.net.Uri;

public class GeoUrlHandler implements PremiumWebView.UrlHandler {

    public final PremiumWebView webView;

    public GeoUrlHandler(PremiumWebView webView) {
        this.webView = webView;
    }

    // Hands the link to the app that views it (maps for geo:, and the same for the market: and
    // whatsapp: handlers below it). It always returns true, so the WebView never loads such URLs.
    @Override
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        webView.getContext().startActivity(intent);
        return true;
    }
}
