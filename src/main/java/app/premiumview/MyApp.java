/*
 * Sets up process-wide state when the app starts: Firebase, Remote Config, push token
 * registration, lifecycle hooks for one shared WebView, and the language table in AppConfig.
 * onCreate stores the instance first, because getAppContext, registerPushToken and
 * logEventWithBundle all reach the application through MyApp.instance. The static
 * firebaseInitialized flag is set true only when a push token arrives, and logEventWithBundle
 * drops every event until then. Remote Config settings and defaults are built by hand against SDK
 * internals and queued on its executors before fetchAndActivate is started.
 */
package app.premiumview;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.GetTokenRunnable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;
import com.google.firebase.remoteconfig.SetDefaultsContinuation;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import app.webbridge.AppConfig;
import app.webbridge.MapUtil;

import subscriptions.TopicSubscribeTask;

import util.AppLog;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import natural.disasters.survival.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MyApp extends Application {
    /**
     * Set true only after registerPushToken gets a non-null token; an exception in onCreate or a
     * failed token task sets it back to false.
     */
    public static boolean firebaseInitialized = false;
    /**
     * Null until onCreate runs, so getAppContext or the token listener used before then throws
     * NullPointerException.
     */
    public static MyApp instance;
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Built with the application context; AppLifecycleListener pauses and resumes its timers as
     * the app as a whole goes to the background and returns.
     */
    public WebView webView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the Firebase calls, whose listeners and helpers read MyApp.instance.
        MyApp.instance = this;
        webView = new WebView(this);
        // initRemoteConfig runs first, so an exception there also skips token registration and
        // leaves analytics disabled.
        try {
            FirebaseApp.initializeApp(this);
            initRemoteConfig();
            registerPushToken();
        } catch (Exception e) {
            firebaseInitialized = false;
            AppLog.info("PWV", "firebaseInitialized "+firebaseInitialized);
        }
        // The process-level owner reports start and stop for the app as a whole, not for each
        // activity.
        ProcessLifecycleOwner.instance.registry.addObserver(new MyApp.AppLifecycleListener());

        AppConfig.selectedIndex = 2;
        // Cleared so the table below is the only content, with no entries left from earlier state.
        AppConfig.languages.clear();

        // Each call stores the previous language map under its code and starts the next one
        HashMap<String, String> listApps = new HashMap<>();
        // The Marathi map is the first one, stored under mr by the next call; each map holds a
        // display name and a push channel name.
        listApps.put("name", "मराठी (Marathi)");
        listApps.put("channel","ANDROID_AAPATKAL_MARATHI");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "mr", listApps, "name", "English");
        listApps.put("channel","ANDROID_AAPATKAL_ENGLISH");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "en", listApps, "name", "हिन्दी (Hindi)");
        listApps.put("channel","ANDROID_AAPATKAL_HINDI");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "hn", listApps, "name", "ગુજરાતી (Gujarati)");
        listApps.put("channel","ANDROID_AAPATKAL_GUJARATI");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "gu", listApps, "name", "ಕನ್ನಡ (Kannada)");
        listApps.put("channel","ANDROID_AAPATKAL_KANNADA");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "kn", listApps, "name", "தமிழ் (Tamil)");
        listApps.put("channel","ANDROID_AAPATKAL_TAMIL");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "tm", listApps, "name", "മലയാളം (Malayalam)");
        listApps.put("channel","ANDROID_AAPATKAL_MALAYALAM");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "ml", listApps, "name", "తెలుగు (Telugu)");
        listApps.put("channel","ANDROID_AAPATKAL_TELUGU");

        listApps = MapUtil.putNestedEntry(AppConfig.languages, "tl", listApps, "name", "नेपाली (Nepali)");
        listApps.put("channel","ANDROID_AAPATKAL_NEPALI");
        // No later call stores the last map built, so the Nepali map is put under np directly.
        AppConfig.languages.put("np", listApps);
    }

    public static Context getAppContext() {
        return MyApp.instance.getApplicationContext();
    }

    /**
     * Gets the token from the instance-ID registrar when one is set, otherwise runs
     * GetTokenRunnable on the messaging token executor and uses its completion source; either task
     * ends in the same listener.
     */
    public static void registerPushToken() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        final Task<String> task;
        FirebaseInstanceIdInternal registrar = firebaseMessaging.instanceIdInternal;
        if (registrar != null) {
            task = registrar.getTokenTask();
        } else {
            final TaskCompletionSource<String> completionSource = new TaskCompletionSource<>();
            firebaseMessaging.tokenExecutor.execute(new GetTokenRunnable(firebaseMessaging, completionSource));
            task = completionSource.getTask();
        }
        task.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure the flag is cleared, and the log, Crashlytics and toast outputs each
                // run only when their AppLog switch is on.
                if (!task.isSuccessful()) {
                    firebaseInitialized = false;
                    Exception exception = task.getException();
                    String tag = AppLog.debugTagEnabled ? "DLOG" : "PWV";
                    if (AppLog.warnEnabled) Log.w(tag, "getInstanceId failed", exception);
                    if (AppLog.remoteLogEnabled) FirebaseCrashlytics.getInstance().log("getInstanceId failed");
                    Context context = MyApp.instance;
                    if (AppLog.toastEnabled) Toast.makeText(context, R.string.config_error_fcm_registration, Toast.LENGTH_LONG) .show();
                    if (AppLog.remoteLogEnabled) FirebaseCrashlytics.getInstance().log("Toast:" + context.getString(R.string.config_error_fcm_registration));
                    return;
                }
                // A successful task with a null result does nothing: no token is saved and the
                // flag is left as it was.
                if(task.getResult() != null) {
                    // Get new Instance ID token
                    String token = task.getResult();
                    AppLog.info("PWV", "Got registered token");
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
                    SharedPreferences.Editor editor = sp.edit();
                    // Stored under "token" in the default shared preferences.
                    editor.putString("token", token);
                    editor.apply();
                    firebaseInitialized = true;
                    // Chained with onSuccessTask, so the topic subscription runs only if the
                    // messaging topics task succeeds.
                    FirebaseMessaging.getInstance().topicsSubscriberTask.onSuccessTask(new TopicSubscribeTask("ANDROID_AAPATKAL_APP"));
                }

            }
        });
    }

    /**
     * Normalizes the title, e.g. "Menu Open-Item" becomes "menu_open_item"; logEventWithBundle
     * applies the same step again, which leaves it unchanged.
     */
    public static void logEvent(String title) {
        MyApp.logEventWithBundle(title.replace(" ", "_").replace("-", "_").toLowerCase(), null);
    }

    public static void logEventWithBundle(String title, Bundle data) {
        // Every event is dropped until a token has been registered, since only that sets the flag.
        if(!firebaseInitialized){
            AppLog.info("PWV", "Analytics check firebaseInitialized - "+firebaseInitialized);
            return;
        }
        Context context = MyApp.getAppContext();
        title = title.replace(" ", "_").replace("-", "_").toLowerCase();
        // A null bundle becomes an empty one, so the logger always gets parameters.
        if(data == null) data = new Bundle();
        // Any exception from analytics is caught and logged, so a failed event never reaches the
        // caller.
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.eventLog.logEvent(null, title, data, false, true, null);
            AppLog.info("PWV", "Logged - "+title);
        } catch (Exception e) {
            AppLog.error("PWV", "Firebase Analytics Error " + e.getLocalizedMessage());
        }
    }

    /**
     * Non-static inner class so its handlers can reach the enclosing app's webView.
     */
    public class AppLifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground(){
            AppLog.info("PWV-APP","app moved to background");
            webView.pauseTimers();
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground(){
            AppLog.info("PWV-APP","app moved to foreground");
            webView.resumeTimers();
        }
    }

    /**
     * Gets the Remote Config instance from the Firebase component registry, applies fetch
     * settings, loads defaults from an XML resource, then starts a fetch and activate.
     */
    public static void initRemoteConfig() {
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        MyApp.remoteConfig = firebaseApp.components.get(RemoteConfigComponent.class).get("firebase");

        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Fetched values are reused for at least an hour (3600 seconds) before a new fetch goes to
        // the server.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings mFirebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings(configSettings, null);

        FirebaseRemoteConfig firebaseRemoteConfig = remoteConfig;
        // Queued on the Remote Config executor and not waited for, so the settings may apply after
        // the steps below start.
        Tasks.call(firebaseRemoteConfig.executor, new SetConfigSettingsCallable(firebaseRemoteConfig, mFirebaseRemoteConfigSettings));

        // Read default values from res/xml/remote_config_defaults
        firebaseRemoteConfig = remoteConfig;
        Context context = firebaseRemoteConfig.context;
        Map<String,String> defaultConfigs = new HashMap();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xmlResourceParser = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xmlResourceParser.getEventType();
                String currentKey = null;
                String currentValue = null;
                String currentEntryTag = null;
                // Walks the XML events, remembering the tag whose text is being read and
                // collecting one key and one value for each entry element.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentEntryTag = xmlResourceParser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xmlResourceParser.getName().equals("entry")) {
                            if (currentKey == null || currentValue == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                defaultConfigs.put(currentKey, currentValue);
                            }
                            // Reset after every entry so a key from one entry can never pair with
                            // a value from the next.
                            currentKey = null;
                            currentValue = null;
                        }
                        // Cleared on every end tag, so text between elements is not taken as a key
                        // or value.
                        currentEntryTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentEntryTag != null) {
                        // c stays 65535 unless the tag is exactly key (0) or value (1); the hash
                        // test only narrows the check and the equals call decides.
                        char c = 65535;
                        int hashCode = currentEntryTag.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && currentEntryTag.equals("value")) {
                                c = 1;
                            }
                        } else if (currentEntryTag.equals("key")) {
                            c = 0;
                        }
                        if (c == 0) {
                            currentKey = xmlResourceParser.getText();
                        } else if (c != 1) {
                            // Text under any tag other than key or value is logged and skipped.
                            Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                        } else {
                            currentValue = xmlResourceParser.getText();
                        }
                    }
                    eventType = xmlResourceParser.next();
                }
            }
        } catch (XmlPullParserException e) {
            // A parse error ends the loop but keeps the entries already collected, which still
            // become the defaults below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        } catch (IOException e2) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e2);
        }
        try {
            Date defaultsDate = ConfigContainer.DEFAULTS_FETCH_TIME;
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyMetadata = new JSONObject();
            JSONObject defaultsJson = new JSONObject(defaultConfigs);
            // Wraps the defaults with the defaults fetch time and an empty array and metadata
            // object, as the defaults cache expects.
            ConfigContainer defaultsContainer = new ConfigContainer(defaultsJson, defaultsDate, emptyArray, emptyMetadata);
            // Stores the container in the defaults cache, then runs SetDefaultsContinuation once
            // the put succeeds; neither step is waited for.
            firebaseRemoteConfig.defaultConfigsCache.put(defaultsContainer).onSuccessTask(SetDefaultsContinuation.INSTANCE);
        } catch (JSONException e3) {
            // When the map cannot become JSON, no defaults are stored and only the log remains.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e3);
            Tasks.forResult(null);
        }

        // Started without waiting; the one-hour minimum interval set above limits how often it
        // goes to the server.
        remoteConfig.fetchAndActivate();
    }

}
