package app.premiumview.views.premiumwebview;

import android.content.Intent;
import android.net.Uri;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DialUrlHandler implements PremiumWebView.UrlHandler {
    
    public final PremiumWebView webView;
    
    public DialUrlHandler(PremiumWebView webView) {
        this.webView = webView;
    }
    
    // Opens the dialer with the context of the view given to the constructor, then reloads
    // pWebView. It always returns true, so the WebView never loads tel: URLs.
    @Override
    @SuppressWarnings({"RedundantIfStatement", "UnusedParameters"})
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        {
            // Start Android standard application for dealing with dial requests.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urlString));
            webView.getContext().startActivity(intent);
            
            pWebView.reload();
        }
        // Returning true means the PremiumWebView will not handle the URL.
        return true;
    }
}
