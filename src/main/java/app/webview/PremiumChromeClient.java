/*
 * Handles the browser-side events of one web view: popup windows, file choosers, fullscreen video,
 * geolocation prompts and JavaScript dialogs. Progress, title and fullscreen changes are forwarded
 * to an optional listener. Only the web view is set by the constructor; activity, listener and
 * customViewContainer must be assigned before the callbacks that use them run. Popups are shown in
 * an alert dialog whose dismissal destroys the popup web view and, at cache service level 2, turns
 * request interception and caching back on. Permission requests and choosers use request codes
 * 1010 and 1012, with pending callbacks stored on the web view.
 */
package app.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.premiumview.views.premiumwebview.PremiumWebView;

import helpers.WebViewHelper;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import natural.disasters.survival.R;

import cache.CacheInterceptor;
import cache.CacheManager;

import util.AppLog;

public class PremiumChromeClient extends WebChromeClient {

    public PremiumWebView webView;
    /**
     * Holds the current popup's dialog; onCloseWindow also overwrites it with the closing window's
     * dialog.
     */
    public AlertDialog popupDialog;
    /**
     * Holds the current popup's web view; each dismiss listener compares against it to tell
     * whether its own dialog is still the current one.
     */
    public PremiumWebView popupWebView;
    public Activity activity;
    public PremiumWebViewListener listener;
    //WebChrome vars
    public ViewGroup customViewContainer;
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * Saved in onShowCustomView and restored in onHideCustomView; showing a second custom view
     * before hiding the first overwrites the saved values with the fullscreen state.
     */
    public int savedSystemUiVisibility;
    public int savedOrientation;

    public PremiumChromeClient(PremiumWebView w){
        webView = w;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (window instanceof PremiumWebView) {
            // The dialog is taken from the closing window itself, so a popup closes its own
            // dialog, and dismissing it runs the cleanup set up in onCreateWindow.
            popupDialog = ((PremiumWebView) window).getPopupDialog();
            if(popupDialog != null && popupDialog.isShowing())
                popupDialog.dismiss();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage msg) {
        AppLog.debug("PWV_ConsoleLog", msg.message() + " -- From line "
                + msg.lineNumber() + " of "
                + msg.sourceId());
        return super.onConsoleMessage(msg);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
        // Only one popup is kept at a time, so an open one is dismissed before the new one is
        // built.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }

        String url = null;

        WebView.HitTestResult result = view.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            // standard case
            url = result.getExtra();
        }
        else if(result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)  {
            // image link: ask the web view for the href of the focused node
            Handler handler    = new Handler();
            Message message    = handler.obtainMessage();
            webView.requestFocusNodeHref(message);
            // The href is read from the message's data bundle under the key url straight after the
            // request; if it is missing, url stays null and the external-link check is skipped.
            url           = message.getData().getString("url");
        }
        else {
            // Other hit types also use the extra, which can be null.
            url = result.getExtra();
        }

        // Links the helper marks as external open in another app; returning true without sending
        // resultMsg means no popup window is attached.
        if(url != null && WebViewHelper.shouldOpenExternally(webView, url)) {
            Intent ii = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(ii);

            return true;
        }

        // The popup shares the host's activity and listener, so its progress and title events
        // reach the same listener.
        popupWebView = new PremiumWebView(activity);
        popupWebView.setActivity(activity);
        popupWebView.setListener(listener);
        popupWebView.setFocusable(true);
        popupWebView.setFocusableInTouchMode(true);

        CacheInterceptor service = CacheManager.getInstance().interceptor;
        // A missing interceptor counts as level 0. At level 2, the popup loads without request
        // interception and, once the cache is initialized, caching is switched off on the shared
        // cache manager until the dialog is dismissed.
        int serviceLevel = service == null ? 0 : service.getLevel();
        if(serviceLevel == 2) {
            popupWebView.interceptRequests = false;
            if(PremiumWebView.cacheInitialized) {
                CacheManager.getInstance().setCacheEnabled(false);
            }
        }


        // Captured per dialog so its dismiss listener restores the level and destroys the web view
        // it was built with, even after a newer popup has replaced the fields.
        final int savedServiceLevel = serviceLevel;
        final PremiumWebView dialogWebView = popupWebView;

        AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setView(popupWebView);
        // The empty handler is enough, because clicking an alert dialog button dismisses the
        // dialog, which runs the dismiss listener below.
        dialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // A newer popup has replaced this one: only this dialog's own web view goes.
                if(popupWebView != dialogWebView) {
                    dialogWebView.destroy();
                    return;
                }

                // Restoring only in this branch means a replaced dialog leaves interception and
                // caching as the newer popup set them.
                if(savedServiceLevel == 2) {
                    popupWebView.interceptRequests = true;
                    if(PremiumWebView.cacheInitialized) {
                        CacheManager.getInstance().setCacheEnabled(true);
                    }
                }

                popupWebView.destroy();
                // Cleared so the field never points at a destroyed view.
                popupWebView = null;
            }
        });

        popupDialog = dialog.create();
        // Linking the dialog to the popup web view lets onCloseWindow find and dismiss it when the
        // popup page closes itself.
        popupWebView.setPopupDialog(popupDialog);

        // Clearing these window flags lets the dialog and the web view inside it take focus and
        // raise the soft keyboard for form fields.
        popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        ColorDrawable back = new ColorDrawable(Color.WHITE);
        // A 5-pixel white inset frames the popup inside the dialog window.
        InsetDrawable inset = new InsetDrawable(back, 5, 5, 5, 5);
        popupDialog.getWindow().setBackgroundDrawable(inset);

        popupDialog.show();

        // WebView expects the new window to be handed back through this transport and the message
        // to be sent; returning true reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popupWebView);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {

        boolean imageOnly = false;
        boolean multiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;

        // Throws a NullPointerException carrying this message when neither an activity nor a
        // fragment is set.
        if(webView.activity==null&&webView.fragment==null)
            Objects.requireNonNull(webView.fragment, "Must set an activity or a fragment!");

        final String[] acceptTypes = fileChooserParams.getAcceptTypes();


        if(acceptTypes.length==1&&(acceptTypes[0].contains("image")||acceptTypes[0].equals(""))) {
            imageOnly = true;
            // That chooser needs storage read and write plus camera. If any of them is missing,
            // all three are requested under code 1012 and false is returned, so filePath is not
            // kept.
            boolean granted = ContextCompat.checkSelfPermission(webView.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(webView.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(webView.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                ActivityCompat.requestPermissions(webView.activity, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                }, 1012);
                return false;
            }
        }

        // Without read access to storage, ask for it first
        if (!imageOnly && ContextCompat.checkSelfPermission(webView.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is requested through the activity when there is one, otherwise through
            // the fragment; either way false is returned without keeping filePath.
            if (webView.activity != null) {
                ActivityCompat.requestPermissions(webView.activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1012);
            } else {
                webView.fragment.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1012);
            }
            return false;
        }

        // Any chooser still waiting is answered first, with an empty array or null, before the new
        // callback takes its place.
        if (webView.filePathCallback != null) {
            webView.filePathCallback.onReceiveValue(new Uri[0]);
            webView.filePathCallback = null;
        }

        if (webView.uploadMessage != null) {
            webView.uploadMessage.onReceiveValue(null);
            webView.uploadMessage = null;
        }

        // Image mode offers a camera capture next to the content picker.
        if (imageOnly) {
            //Camera only
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ensure that there is a Camera Activity to handle the Intent
            if (takePictureIntent.resolveActivity(webView.activity.getPackageManager()) != null) {

                // Create the File where the photo should go
                File photoFile = null;
                try {
                    // The photo file is created before launch so the camera can write into it
                    // through EXTRA_OUTPUT.
                    photoFile = WebViewHelper.createImageFile(webView.getContext());
                    takePictureIntent.putExtra("PhotoPath", webView.cameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("TAG", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The path is kept on the web view with a file: prefix and is set only when
                    // the file was created.
                    webView.cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    // Without a file, the camera option is dropped rather than launched with no
                    // output target.
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent;
            contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*"); // "*/*" lets you choose any file
            Intent[] intentArray;
            if(takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            // The chooser shows the content picker, with the camera intent, if any, as an extra
            // initial choice; the page's accept types narrow the picker through EXTRA_MIME_TYPES.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            if (fileChooserParams.getAcceptTypes() != null) {
                chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.getAcceptTypes());
            }

            if (multiple) {
                chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            // Only a non-null callback replaces the stored one, and the older upload callback is
            // cleared because the newer callback answers this request.
            if (filePath != null) {
                webView.filePathCallback = filePath;
                webView.uploadMessage = null;
            }

            // Launch intent
            if (webView.activity != null) {
                // Code 1012 matches the permission requests; the result arrives in
                // onActivityResult of the activity or fragment that launched it.
                webView.activity.startActivityForResult(chooserIntent, 1012);
            } else if (webView.fragment != null) {
                webView.fragment.startActivityForResult(chooserIntent, 1012);
            }

        } else {
            //Normal File selection
            Intent i = new Intent();
            // Plain mode uses a get-content picker over all types, narrowed by the page's accept
            // types and its multi-select flag.
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.addCategory(Intent.CATEGORY_DEFAULT);

            i.setAction(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");

            if (fileChooserParams.getAcceptTypes() != null) {
                i.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.getAcceptTypes());
            }

            if (multiple) {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            if (filePath != null) {
                webView.filePathCallback = filePath;
                webView.uploadMessage = null;
            }

            // The string resource is the fallback title; a null title from the params throws
            // inside the try and keeps it.
            String title = webView.getResources().getString(R.string.file_picker);
            try {
                title = fileChooserParams.getTitle().toString();
            } catch (NullPointerException e) {
                AppLog.error("TAG", e.getMessage());
            }

            // Launch intent

            if (webView.activity != null) {
                webView.activity.startActivityForResult(Intent.createChooser(i, title), 1012);
            } else if (webView.fragment != null) {
                webView.fragment.startActivityForResult(Intent.createChooser(i, title), 1012);
            }

        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if(listener != null)
            listener.onProgressUpdated(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if(listener != null)
            listener.onTitleReceived(title);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored, because the two-argument form always switches to
        // landscape.
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Requires customViewContainer to be set; without it a NullPointerException is thrown
        // before any state changes.
        Objects.requireNonNull(customViewContainer);

        // 1. Stash the custom view callback
        customViewCallback = callback;

        // 2. Add the custom view to the view hierarchy
        customViewContainer.addView(view);
        customView = view;

        // 3. Show the custom view container
        customViewContainer.setVisibility(View.VISIBLE);
        customViewContainer.bringToFront();

        // 4. Stash the current state
        savedSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        savedOrientation = activity.getRequestedOrientation();

        // Hides the status and navigation bars with a stable fullscreen layout; immersive mode
        // keeps them hidden until the user swipes from an edge.
        int newSystemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

        // set the new System UI visibility flags
        activity.getWindow().getDecorView().setSystemUiVisibility(newSystemUiVisibility);

        // set the requested orientation to landscape
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // notify the PremiumWebView interface that we're in fullscreen
        if(listener != null)
            listener.setFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // 1. Remove the custom view
        Objects.requireNonNull(customViewContainer);
        // Returning early when nothing is shown makes a repeated hide do nothing, so the callback
        // and the saved state are used at most once per shown view.
        if (customView == null) return;
        customView.setVisibility(View.GONE);
        customViewContainer.removeView(customView);
        customView = null;

        // 2. Hide the custom view container
        customViewContainer.setVisibility(View.GONE);

        // 3. Call the custom view callback
        customViewCallback.onCustomViewHidden();

        // 4. Restore the old view visibility
        activity.getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);

        // 5. Restore the original orientation
        activity.setRequestedOrientation(savedOrientation);

        // 6. Notify the PremiumWebView interface that we're out of fullscreen
        if(listener != null)
            listener.setFullscreen(false);
    }


    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The callback and origin are kept on the web view while permission is pending, and they
        // are cleared when the request is answered here.
        webView.geolocationCallback = callback;
        webView.geolocationOrigin = origin;

        final boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // Allows this origin without retaining the decision, so the page is asked again next
            // time.
            callback.invoke(origin, true, false);
            webView.geolocationCallback = null;
            webView.geolocationOrigin = null;
        } else {
            // Both fine and coarse location are required; if either is missing, both are requested
            // under code 1010 and the page waits on the stored callback.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            }, 1010);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {

        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        // Each dialog is titled with the page title.
        b.setTitle(view.getTitle());
        b.setMessage(message);

        // Each path ends in confirm or cancel, which lets the page's script resume, since it waits
        // for this result.
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });

        b.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

        b.create().show();

        // Returning true tells WebView that this client shows the dialog itself, so no default
        // dialog appears.
        return true;

    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
                                    final JsResult result) {

        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setTitle(view.getTitle());
        b.setMessage(message);
        b.setCancelable(true);

        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });

        // Yes confirms and lets the page unload; No or cancelling keeps the page.
        b.setPositiveButton(android.R.string.yes,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

        b.setNegativeButton(android.R.string.no,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });

        b.create().show();

        return true;

    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {

        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setTitle(view.getTitle());
        b.setMessage(message);
        b.setCancelable(true);

        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });

        // Yes makes the script's confirm() call return true; No or cancelling makes it return
        // false.
        b.setPositiveButton(android.R.string.yes,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

        b.setNegativeButton(android.R.string.no,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });

        b.create().show();

        return true;

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {

        // The field starts with the page's default value, and OK passes its current text back to
        // the script.
        final EditText input = new EditText(activity);
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setView(input);
        b.setMessage(message);
        input.setText(defaultValue);

        b.setTitle(view.getTitle());
        b.setCancelable(true);

        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });

        b.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm(input.getText().toString());
                    }
                });

        b.setNegativeButton(android.R.string.cancel,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling makes the script's prompt() call return null.
                        result.cancel();
                    }
                });

        b.create().show();

        return true;

    }
}
