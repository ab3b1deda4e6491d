/*
 * Extends the script bridge with a language picker. showLangPopup builds a single-choice dialog
 * from AppConfig.languages; choosing an entry saves its code under "default_lang", moves the
 * messaging topic subscription to that language's channel, logs an analytics event and, when the
 * context is a MainActivity, restarts it. The dialog and the channel list are kept in fields so
 * the click handler can reach them.
 */
package app.webbridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.premiumview.MyApp;
import app.premiumview.activities.MainActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import subscriptions.TopicSubscribeTask;
import topics.TopicUnsubscribeTask;
import util.AppLog;
import util.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

public class LanguageBridge extends JsBridge {

    public AlertDialog dialog;
    /**
     * Channel names by dialog position; a new list replaces it each time the popup is built.
     */
    public ArrayList<String> channels = new ArrayList<>();

    public LanguageBridge(final Context context, final WebView webView) {
        super(context, webView);
    }

    public LanguageBridge(final Context context) {
        super(context);
    }

    @JavascriptInterface
    public void showLangPopup() {
        // A page's script calls this on its bridge thread; the dialog is built on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters this method on the main thread, where the check then
            // passes.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLangPopup();
                }
            });
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Please select your language:");
        final int size = AppConfig.languages.size();
        // With no languages configured no dialog is shown, and the builder made above is dropped.
        if (size == 0) return;
        final ArrayList<String> langName = new ArrayList<>();
        final ArrayList<String> codes = new ArrayList<>();
        channels = new ArrayList<>();
        // All three lists are filled in the map's insertion order, so one dialog index picks
        // matching entries, e.g. index 0 gives the first language's code, name and channel.
        for (String code : AppConfig.languages.keySet()) {
            final HashMap<String, String> lang = AppConfig.languages.get(code);
            codes.add(code);
            langName.add(lang.get("name"));
            channels.add(lang.get("channel"));
        }
        final CharSequence[] languages = langName.toArray(new CharSequence[0]);
        // -1 leaves no item checked when the dialog opens.
        builder.setSingleChoiceItems(languages, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int index) {
                final SharedPreferences.Editor editor = Prefs.getPrefs(context).edit();
                editor.putString("default_lang", codes.get(index));
                editor.apply();
                // manage topic subscriptions:
                final String channel = channels.get(index);
                // Each other channel is unsubscribed, comparing names case-insensitively, so a
                // channel that matches the chosen one apart from case is kept; the chosen channel
                // is then subscribed.
                for (String ch : channels) {
                    if (!ch.equalsIgnoreCase(channel)) {
                        FirebaseMessaging.getInstance().topicsSubscriberTask.onSuccessTask(new TopicUnsubscribeTask(ch));
                        AppLog.log("PWV", "## UnSubscribed to: " + ch);
                    }
                }
                FirebaseMessaging.getInstance().topicsSubscriberTask.onSuccessTask(new TopicSubscribeTask(channels.get(index)));
                AppLog.log("PWV", "## Subscribed to: " + channels.get(index));
                Bundle bundle = new Bundle();
                bundle.putString("language", langName.get(index));
                MyApp.logEventWithBundle("app_language", bundle);
                // restart the main activity:
                if (context instanceof MainActivity) {
                    AppLog.log("PWV", "## Recreate - " + index);
                    // The dialog is dismissed before the activity finishes and a fresh
                    // MainActivity is started.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ((MainActivity) context).finish();
                    final Intent i = new Intent(context, MainActivity.class);
                    context.startActivity(i);
                }
            }
        });
        // This local shadows the context field: the saved language is read through the application
        // context, while the dialog was built with the field.
        final Context context = MyApp.getAppContext();
        String lang = Prefs.getString(context, "default_lang");
        // With no saved language the dialog can't be cancelled, so a first choice must be made;
        // once a language is saved, it can be dismissed.
        if (lang.isEmpty()) {
            builder.setCancelable(false);
        } else {
            builder.setCancelable(true);
        }
        dialog = builder.create();
        dialog.show();
    }
}
