package app.premiumview.views.premiumwebview;

/**
 * whatsapp: links go to WhatsApp the way GeoUrlHandler hands on geo: links.
 */
public class WhatsappUrlHandler extends GeoUrlHandler {

    public WhatsappUrlHandler(PremiumWebView webView) {
        super(webView);
    }
}
