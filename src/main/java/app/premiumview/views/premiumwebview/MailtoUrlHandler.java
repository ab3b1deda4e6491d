package app.premiumview.views.premiumwebview;

import android.content.Intent;
import android.net.Uri;

public class MailtoUrlHandler implements PremiumWebView.UrlHandler {

    public final PremiumWebView webView;

    public MailtoUrlHandler(PremiumWebView webView) {
        this.webView = webView;
    }

    // Opens the mail app to write to the mailto: address. It always returns true, so the
    // WebView never loads mailto: URLs.
    @Override
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlString));
        webView.getContext().startActivity(intent);
        return true;
    }
}
