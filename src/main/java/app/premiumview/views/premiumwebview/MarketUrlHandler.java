package app.premiumview.views.premiumwebview;

import android.content.Intent;
import android.net.Uri;

public class MarketUrlHandler implements PremiumWebView.UrlHandler {

    public final PremiumWebView webView;

    public MarketUrlHandler(PremiumWebView webView) {
        this.webView = webView;
    }

    // Opens the market: link in the store app. It always returns true, so the
    // WebView never loads market: URLs.
    @Override
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        webView.getContext().startActivity(intent);
        return true;
    }
}
