/*
 * Runs one of six actions on a target whose type fixes kind at construction, and run casts target
 * back to that type: pausing and hiding the ad view, hiding the exit button, clearing a scroll
 * flag, resubmitting a queued task, bringing up the performance-event transport, or refreshing
 * installations. Kind 5 is the heavy path: it fills the TransportManager's context, config, rate
 * limiter, log transport and application info, marks it initialized, then hands each queued event
 * to its executor. JsBridge.hideAd posts kind 0 onto the WebView.
 */
package app.webbridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.view.View;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.WebViewActivity;

import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.internal.ads.AdController;
import com.google.android.gms.internal.ads.AdViewCore;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.perf.application.AppStateMonitor;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.LogSourceName;
import com.google.firebase.perf.transport.FlgTransport;
import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.transport.RateLimiter;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Optional;
import com.google.firebase.perf.util.Rate;
import com.google.firebase.perf.v1.AndroidApplicationInfo;
import com.google.firebase.perf.v1.ApplicationInfo;
import com.google.protobuf.GeneratedMessageLite;

import tasks.DispatchEventTask;
import tasks.QueuedStep;
import tasks.QueuedTask;
import util.AppLog;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Runnable that performs one of several actions on its target, chosen by {@code kind}.
 */
public final class CallbackTask implements Runnable {

    public final Object target;
    public final int kind;

    /**
     * Kinds do not follow declaration order: WebViewActivity is 2, JsBridge 0, QueuedTask 3,
     * FirebaseInstallations 4, TransportManager 5, MainActivity 1.
     */
    public CallbackTask(final WebViewActivity target) {
        kind = 2;
        this.target = target;
    }

    public CallbackTask(final JsBridge target) {
        kind = 0;
        this.target = target;
    }

    public CallbackTask(final QueuedTask target) {
        kind = 3;
        this.target = target;
    }

    public CallbackTask(final FirebaseInstallations target) {
        kind = 4;
        this.target = target;
    }

    public CallbackTask(final TransportManager target) {
        kind = 5;
        this.target = target;
    }

    public CallbackTask(final MainActivity target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        View child;
        switch (kind) {
            case 0:
                final JsBridge container = (JsBridge) target;
                // A context that is not a MainActivity throws here, before anything is changed.
                MainActivity context = (MainActivity) container.context;
                Objects.requireNonNull(context);
                AppLog.log("PWV", "pauseAd");
                // The view is hidden before pausing, so it stays hidden even when the controller
                // is null or the remote call fails.
                context.adView.setVisibility(View.GONE);
                final AdViewCore adCore = context.adView.core;
                Objects.requireNonNull(adCore);
                try {
                    final AdController controller = adCore.controller;
                    if (controller != null) {
                        controller.pause();
                    }
                } catch (RemoteException e) {
                    // The RemoteException is logged, not rethrown, so run still returns normally.
                    AdsLog.error("#007 Could not call remote method.", e);
                }
                break;
            case 1:
                child = ((MainActivity) target).exitFab;
                child.setVisibility(View.GONE);
                break;
            case 2:
                WebViewActivity wva = ((WebViewActivity) target);
                wva.scrollUnlockPending = false;
                break;
            case 3:
                QueuedTask queuedTask = (QueuedTask) target;
                // Wraps the task in a QueuedStep and submits it to the task's own queue.
                queuedTask.queue.submit(new QueuedStep(queuedTask));
                break;
            case 5:
                // Sets up the performance transport, then flushes the queued events.
                TransportManager pc = (TransportManager) target;
                FirebaseApp firebaseApp = pc.firebaseApp;
                // checkNotDeleted runs before the app context is read, so a deleted FirebaseApp
                // stops setup before any field is set.
                firebaseApp.checkNotDeleted();
                // context is assigned inside the expression, so this one line sets both pc.context
                // and pc.packageName.
                pc.packageName = (pc.context = firebaseApp.applicationContext).getPackageName();
                pc.perfConfig = ConfigResolver.getInstance();
                Context appContext = pc.context;
                TimeUnit unit = TimeUnit.MINUTES;
                // The limiter gets a rate of 100 per 1 minute and 500L as its third argument.
                Rate rate = new Rate(100L, 1L, unit);
                pc.throttle = new RateLimiter(appContext, rate, 500L);
                pc.appStateTracker = AppStateMonitor.getInstance();
                Provider<TransportFactory> provider = pc.transportFactoryProvider;
                ConfigResolver config = pc.perfConfig;
                Objects.requireNonNull(config);
                LogSourceName flag;
                // The shared LogSourceName is created once on first use; the class lock keeps two
                // threads from each creating one.
                synchronized (LogSourceName.class) {
                    if (LogSourceName.instance == null) {
                        LogSourceName.instance = new LogSourceName();
                    }
                    flag = LogSourceName.instance;
                }
                Objects.requireNonNull(flag);
                // The remote value falls back to -1 when unset. If that number is a key in
                // logSourceNames with a non-null name, that name is used and stored in the device
                // cache; otherwise the cached config value is used, or "FIREPERF" when none is
                // cached.
                long remoteLogSource = config.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
                Map<Long, String> logSourceNames = LogSourceName.logSourceNames;
                String logSourceName;
                if (logSourceNames.containsKey(remoteLogSource) && (logSourceName = logSourceNames.get(remoteLogSource)) != null) {
                    config.deviceCache.put("com.google.firebase.perf.LogSourceName", logSourceName);
                } else {
                    Optional<String> cached = config.getCachedValue(flag);
                    if (cached.isPresent()) {
                        logSourceName = cached.get();
                    } else {
                        logSourceName = "FIREPERF";
                    }
                }
                pc.logTransport = new FlgTransport(provider, logSourceName);
                AppStateMonitor tracker = pc.appStateTracker;
                TransportManager instance = TransportManager.INSTANCE;
                // The monitor gets a weak reference to the shared TransportManager.INSTANCE, not
                // to pc, so registering does not keep it alive; the listener list is locked while
                // adding.
                WeakReference reference = new WeakReference<>(instance);
                synchronized (tracker.listeners) {
                    tracker.listeners.add(reference);
                }
                ApplicationInfo.Builder appDetails = ApplicationInfo.newBuilder();
                pc.appDetailsBuilder = appDetails;
                FirebaseApp app = pc.firebaseApp;
                app.checkNotDeleted();
                String appId = app.options.applicationId;
                // Each setter on a protobuf-lite builder is preceded by copyOnWrite, which gives
                // the builder its own copy of the message before it is changed.
                appDetails.copyOnWrite();
                ApplicationInfo.setGoogleAppId(appDetails.instance, appId);
                GeneratedMessageLite.Builder androidDetails = AndroidApplicationInfo.newBuilder();
                String packageName = pc.packageName;
                androidDetails.copyOnWrite();
                AndroidApplicationInfo.setPackageName((AndroidApplicationInfo) androidDetails.instance, packageName);
                androidDetails.copyOnWrite();
                AndroidApplicationInfo.setSdkVersion((AndroidApplicationInfo) androidDetails.instance, "20.0.2");
                Context packageContext = pc.context;
                // versionName stays empty when the package lookup throws or reports a null name.
                String versionName = "";
                try {
                    String name = packageContext.getPackageManager().getPackageInfo(packageContext.getPackageName(), 0).versionName;
                    if (name != null) {
                        versionName = name;
                    }
                } catch (PackageManager.NameNotFoundException e) {}
                androidDetails.copyOnWrite();
                AndroidApplicationInfo.setVersionName((AndroidApplicationInfo) androidDetails.instance, versionName);
                appDetails.copyOnWrite();
                ApplicationInfo.setAndroidAppInfo(appDetails.instance, (AndroidApplicationInfo) androidDetails.build());
                // The queue is drained only after initialized is set; the loop polls until it is
                // empty, skips null polls and dispatches each event on pc.executor through a
                // DispatchEventTask.
                pc.initialized.set(true);
                while (!pc.pendingEvents.isEmpty()) {
                    PendingPerfEvent event = pc.pendingEvents.poll();
                    if (event != null) {
                        pc.executor.execute(new DispatchEventTask(pc, event));
                    }
                }
                break;
            default:
                // Kind 4 ends up here. Any kind not handled above is treated as a
                // FirebaseInstallations.
                FirebaseInstallations pc2 = (FirebaseInstallations) target;
                pc2.refresh(false);
                break;
        }
    }
}
