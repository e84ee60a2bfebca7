/*
 * Turns the browser engine's page events into UI on the host activity. Permission, alert, confirm
 * and geolocation prompts become dialogs whose buttons answer the engine's callbacks. Video
 * fullscreen swaps the web view for the page's own view on the window's decor view. File chooser
 * requests are handed to BrowserActivity. All state it reads and writes lives on the shared
 * WebViewController (context, webView, customView, customViewCallback, progress bar, loading view,
 * title). onShowCustomView stores the custom view and its callback, and onHideCustomView later
 * removes and clears them.
 */
package app.browser.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.browser.R;
import app.browser.BrowserActivity;
import app.browser.BrowserApp;
import app.browser.CommonDialog;
import app.browser.AppConfig;
import app.browser.http.AppUtils;
import app.browser.util.ApiResult;
import app.browser.util.EventBus;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import strings.StringDecoder;

class WebViewChromeClient extends WebChromeClient {

    final WebViewController webViewController;
    List<Pair<Integer, Integer>> positionPairs = new ArrayList<>();

    WebViewChromeClient(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    /**
     * Acts only on Lollipop and newer; on older versions the request gets neither a grant nor a
     * denial here. The dialog cannot be cancelled, so the request is answered only through its two
     * buttons. If building or showing the dialog throws, the request is denied so it still gets an
     * answer.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                new AlertDialog.Builder(webViewController.context)
                        .setTitle(webViewController.context.getString(R.string.dialog_title))
                        .setMessage(request.getOrigin() + " requests access to: " + Arrays.toString(request.getResources()))
                        .setCancelable(false)
                        .setPositiveButton(webViewController.context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Grants exactly the set of resources the page asked for, no more
                                // and no less.
                                request.grant(request.getResources());
                            }
                        })
                        .setNegativeButton(webViewController.context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        })
                        .show();
            } catch (Exception e) {
                request.deny();
            }
        }
    }

    /**
     * Returning true tells the engine this client handles the alert. The JsResult is then settled
     * by the two listener objects, or cancelled at once if the dialog cannot be shown.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            new CommonDialog(webViewController.context).setTitleEx(webViewController.context.getString(R.string.dialog_title)).setMessageEx(message).setPositiveButton(webViewController.context.getString(R.string.ok), new JsConfirmClickListener(this, result)).setNegativeButton(webViewController.context.getString(R.string.cancel), new JsCancelClickListener(this, result)).show();
        } catch (Exception e) {
            result.cancel();
        }
        return true;
    }

    /**
     * The prompt names the host of the web view's current URL rather than the origin passed in.
     * new URL throws for a null or malformed URL, which lands in the catch and denies the origin
     * without remembering the choice (retain is false).
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        try {
            new CommonDialog(webViewController.context).setTitleEx(webViewController.context.getString(R.string.dialog_title)).setMessageEx(StringDecoder.decode("") + new URL(webViewController.webView.getUrl()).getHost() + StringDecoder.decode("")).setPositiveButton(StringDecoder.decode(""), new GeoPermissionClickListener(this, callback, origin)).setNegativeButton(StringDecoder.decode(""), new NoOpClickListener(this)).show();
        } catch (Exception e) {
            callback.invoke(origin, false, false);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Returning true means the page waits until one of the two dialog listeners settles the
     * JsResult.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        new CommonDialog(webViewController.context).setTitleEx(webViewController.context.getString(R.string.confirm_title)).setMessageEx(message).setTitleIcon(R.drawable.ic_dialog_title).setPositiveButton(webViewController.context.getString(R.string.ok), new JsConfirmDialogListener(this, result)).setNegativeButton(webViewController.context.getString(R.string.cancel), new JsCancelDialogListener(this, result)).show();

        return true;
    }

    /**
     * Posts the fullscreen event on the event bus before the custom view is attached.
     */
    @Override
    public void onShowCustomView(View view, final IX5WebChromeClient.CustomViewCallback callback) {
        EventBus.sendEvent(new ApiResult<>(BrowserApp.videoFullScreenCode));
        showVideoFullScreen(view, callback);

        super.onShowCustomView(view, callback);
    }

    Button exitFullScreenButton;

    /**
     * Sets the global fullscreen flag and orientation and asks BrowserActivity to enter fullscreen
     * before deciding whether to accept the view. While AppConfig.isRefreshing is set, the engine
     * is told at once that the view is hidden, but the exit button below may still be added.
     */
    private void showVideoFullScreen(View view, final IX5WebChromeClient.CustomViewCallback callback) {
        BrowserApp.isVideoFullScreen = true;
        ((Activity) webViewController.context).setRequestedOrientation(BrowserApp.portraitOrientation ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (webViewController.context instanceof BrowserActivity) {
            ((BrowserActivity) webViewController.context).showFullScreen(true);
        }
        if (AppConfig.isRefreshing) {
            callback.onCustomViewHidden();
        } else {
            /** Hide the web page and show the video view
             * */
            webViewController.webView.setVisibility(View.GONE);
            // Only one custom view is held at a time; a second request while one is showing is
            // refused through its own callback.
            if (webViewController.customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // A View can have only one parent, and addView throws if the view is still attached
            // elsewhere, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webViewController.customView = view;
            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).addView(webViewController.customView, layoutParam);
            // Kept so onHideCustomView can tell the engine when the view is removed.
            webViewController.customViewCallback = callback;
        }
        // Display button
        if (AppConfig.isVideoExitButtonShown) {
            // Builds a 105 by 35 dp button with a 35 dp top margin, asking to align to the
            // parent's right edge. It is stored in a field so onHideCustomView can remove it.
            exitFullScreenButton = new Button(webViewController.context);
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(AppUtils.dp2px(webViewController.context, 105), AppUtils.dp2px(webViewController.context, 35));
            marginLayoutParams.setMargins(0, AppUtils.dp2px(webViewController.context, 35), 0, 0);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            exitFullScreenButton.setText(StringDecoder.decode(""));
            exitFullScreenButton.setLayoutParams(layoutParams);
            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).addView(exitFullScreenButton);
            exitFullScreenButton.setOnClickListener(new ExitFullscreenClickListener(this));
            // Replaces the label set above with one chosen by the activity's current orientation,
            // landscape or otherwise.
            exitFullScreenButton.setText(((Activity) webViewController.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? StringDecoder.decode("") : StringDecoder.decode(""));
            exitFullScreenButton.setVisibility(View.VISIBLE);
            exitFullScreenButton.bringToFront();

            // Counts down 60000 ms in 1000 ms ticks, that is 60 ticks; what happens on each tick
            // and at the end is in ExitFullscreenTimer.
            new ExitFullscreenTimer(this, 60000L, 1000L).start();
        }
    }

    /**
     * Reverses showVideoFullScreen when no refresh is running. It resets orientation, hides and
     * detaches the custom view, clears it, notifies the stored callback, shows the web view again
     * and leaves fullscreen. The null check makes repeated calls harmless.
     */
    @Override
    public void onHideCustomView() {
        if (!AppConfig.isRefreshing) {
            if (webViewController.customView == null) {
                return;
            }
            ((Activity) webViewController.context).setRequestedOrientation(AppConfig.isVideoPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webViewController.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).removeView(webViewController.customView);
            // Cleared here so a later onShowCustomView is not refused by its "already showing"
            // check.
            webViewController.customView = null;
            webViewController.customViewCallback.onCustomViewHidden();
            webViewController.webView.setVisibility(View.VISIBLE);
            if (webViewController.context instanceof BrowserActivity) {
                ((BrowserActivity) webViewController.context).showFullScreen(false);
            }
        }
        // The exit button is removed whether or not a refresh is running or a custom view existed,
        // so it never outlives fullscreen.
        if (exitFullScreenButton != null) {
            ((ViewGroup) ((Activity) webViewController.context).getWindow().getDecorView()).removeView(exitFullScreenButton);
            exitFullScreenButton = null;
        }
    }


    /**
     * Three thresholds act on each update. Example: with controller progress at 97 and newProgress
     * 50, the bar animates from 97 to 100, is hidden, and the web view is left alone because 50 is
     * below 60. With newProgress 65, the web view is also made visible if it was hidden.
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (webViewController.progress >= 95 && newProgress >= 40) {
            webViewController.anim(webViewController.progress, 100, 100);
        }
        if (newProgress >= 40 && webViewController.progressBar.getVisibility() == View.VISIBLE) {
            webViewController.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && webViewController.webView.getVisibility() != View.VISIBLE) {
            webViewController.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, newProgress);
    }


    /**
     * All three legacy overloads ignore acceptType and capture. Each stores the single-Uri
     * callback on BrowserActivity and opens its chooser. The cast throws ClassCastException if the
     * context is any other activity.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        ((BrowserActivity) webViewController.context).uploadMessage = valueCallback;
        ((BrowserActivity) webViewController.context).openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        ((BrowserActivity) webViewController.context).uploadMessage = valueCallback;
        ((BrowserActivity) webViewController.context).openImageChooserActivity();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        ((BrowserActivity) webViewController.context).uploadMessage = valueCallback;
        ((BrowserActivity) webViewController.context).openImageChooserActivity();
    }

    /**
     * Stores the array callback in a separate field from the legacy one. Returning true tells the
     * engine the chooser is handled, and BrowserActivity is left to deliver the result.
     */
    @Override
    public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ((BrowserActivity) webViewController.context).filePathCallbackAboveL = filePathCallback;
        ((BrowserActivity) webViewController.context).openImageChooserActivity();
        return true;
    }

    /**
     * Inflated once on first request and then reused for every later video; the null root means no
     * parent layout params are applied.
     */
    @Override
    public View getVideoLoadingProgressView() {
        if (webViewController.loadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(webViewController.context);
            webViewController.loadingView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return webViewController.loadingView;
    }

    /**
     * History is recorded with the new title before the title is stored. The title is passed on to
     * pageHost only when one is attached.
     */
    @Override
    public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        webViewController.addHistory(webView, title);
        webViewController.pageTitle = title;
        if (null != webViewController.pageHost) {
            webViewController.pageHost.onReceivedTitle(webViewController.pageTitle);
        }
    }

    /**
     * onCreateWindow, onReceivedIcon and onReceivedTouchIconUrl only delegate to the base class
     * and add no behaviour.
     */
    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }


    @Override
    public void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(webView, url, precomposed);
    }

}
