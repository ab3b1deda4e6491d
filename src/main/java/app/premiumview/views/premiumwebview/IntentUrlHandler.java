/*
 * Turns an intent: URL coming from page content into an Android Intent and starts it only if some
 * activity can resolve it. Any explicit component or selector is stripped first, so the URL can
 * only reach activities that accept the browsable category.
 */
package app.premiumview.views.premiumwebview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.net.URISyntaxException;

public class IntentUrlHandler implements PremiumWebView.UrlHandler {

    public IntentUrlHandler(PremiumWebView webView) {
    }

    @Override
    public boolean handleUrl(PremiumWebView pWebView, String urlString) {
        Intent intent = null;
        try {
            Context context = pWebView.getContext();
            // URI_INTENT_SCHEME parses the intent:#Intent;...;end form into action, data, extras
            // and target.
            intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);

            if(intent != null)
            {
                pWebView.stopLoading();

                // Web content may only start browsable activities, not arbitrary components.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);

                PackageManager packageManager = context.getPackageManager();
                ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if(info != null) {
                    context.startActivity(intent);
                }
                // Returns true even when nothing resolved, so the WebView never tries to load the
                // intent: URL as a page.
                return true;
            }
        }
        catch (URISyntaxException e) {
            Log.e("TAG", e.getMessage());
        }

        // Reached after a parse error; false lets the WebView handle the URL itself.
        return false;
    }
}
