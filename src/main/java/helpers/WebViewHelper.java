package helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.premiumview.views.premiumwebview.PremiumWebView;
import app.webbridge.AppConfig;

public class WebViewHelper {

    // Links to the shop hosts open in another app instead of the WebView.
    public static boolean shouldOpenExternally(PremiumWebView webView, String url) {
        String host = Uri.parse(url).getHost();
        for (String shopHost : AppConfig.shopHosts) {
            if (shopHost.equalsIgnoreCase(host)) return true;
        }
        return false;
    }

    // A new file for the camera to write a photo into.
    public static File createImageFile(Context context) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    public static File getCacheFolder(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }
}
