package app.premiumview.views.premiumwebview;

import android.content.Intent;
import android.net.Uri;

public class GeoUrlHandler implements PremiumWebView.UrlHandler {

    public final PremiumWebView webView;

    public GeoUrlHandler(PremiumWebView webView) {
        this.webView = webView;
    }

    // Shows the geo: location in a maps app. It always returns true, so the
    // WebView never loads geo: URLs.
    @Override
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        webView.getContext().startActivity(intent);
        return true;
    }
}
