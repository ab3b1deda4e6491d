package app.premiumview.views.premiumwebview;

import android.content.Intent;
import android.net.Uri;

public class WhatsappUrlHandler implements PremiumWebView.UrlHandler {

    public final PremiumWebView webView;

    public WhatsappUrlHandler(PremiumWebView webView) {
        this.webView = webView;
    }

    // Hands the whatsapp: link to WhatsApp. It always returns true, so the
    // WebView never loads whatsapp: URLs.
    @Override
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
        webView.getContext().startActivity(intent);
        return true;
    }
}
