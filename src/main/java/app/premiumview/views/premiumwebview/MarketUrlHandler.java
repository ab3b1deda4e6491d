package app.premiumview.views.premiumwebview;

/**
 * market: links go to the store app the way GeoUrlHandler hands on geo: links.
 */
public class MarketUrlHandler extends GeoUrlHandler {

    public MarketUrlHandler(PremiumWebView webView) {
        super(webView);
    }
}
