package app.premiumview.views.premiumwebview;

import android.content.Intent;
import android.net.Uri;

public class ShareUrlHandler implements PremiumWebView.UrlHandler {

    public final PremiumWebView webView;

    public ShareUrlHandler(PremiumWebView webView) {
        this.webView = webView;
    }

    // Offers the text after "share:" to the apps that can send text. It always returns true, so
    // the WebView never loads share: URLs.
    @Override
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(urlString).getSchemeSpecificPart());
        webView.getContext().startActivity(Intent.createChooser(intent, "Share via"));
        return true;
    }
}
