/*
 * Wires a SwipeWebView to a BrowserWebViewClient and a WebViewChromeClient. Both clients receive
 * this controller, so they can reach its context, progress bar, custom view and callback fields.
 * The constructor runs init, which configures settings, registers the JavaScript bridge, applies
 * image blocking and text zoom, and then attaches the clients. Page progress is drawn by a
 * ValueAnimator that feeds the progress bar through ProgressUpdateListener and
 * ProgressAnimatorListener. A static helper, base64ToFile, writes base64 payloads to files for the
 * JavaScript bridge.
 */
package app.browser.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.browser.R;
import app.browser.BrowserActivity;
import app.browser.AppConfig;
import app.browser.webview.FileDecoder;
import app.browser.util.AdWebView;
import app.browser.util.NetworkState;
import app.browser.util.PrefsUtil;
import app.browser.util.ThreadHelper;
import app.browser.util.ToastUtils;
import app.browser.webview.ForbidRule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import decoder.StringDecoder;

public class WebViewController {
    public BrowserActivity pageHost;
    /**
     * Exposed so the activity and the clients can act on the same web view this controller
     * configures.
     */
    public SwipeWebView webView;
    public WebViewClient webViewClient = new BrowserWebViewClient(this);
    public WebChromeClient webChromeClient = new WebViewChromeClient(this);
    /**
     * Current page progress in percent, reset to 0 by refreshProgress.
     */
    public int progress = 0;
    Context context;
    ProgressBar progressBar;
    /**
     * Non-null while a fullscreen custom view is shown, which is what inCustomView reports.
     */
    View customView;
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    ValueAnimator progressAnimator;
    View loadingView;
    View errorView;
    /**
     * One-shot receiver for an image URL from page script, cleared by JavascriptBridge.openImage
     * after one use.
     */
    ImageCallback imageCallback;
    String pageTitle;
    private WebSettings webSettings;
    private int progressBarHeight;

    private ValueCallback<Uri[]> uploadFilePathCallback;

    /**
     * Every URL passed to loadUrl while a web view exists, in call order and with duplicates.
     */
    private ArrayList<String> loadedUrls = new ArrayList<>();

    /**
     * Set only by initNopicture from preferences, false until then.
     */
    private boolean noPictureMode = false;

    private com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile;

    private List<String> forbidList;

    private List<ForbidRule> forbidRules;

    public WebViewController(BrowserActivity pageHost, SwipeWebView webView,
                            ProgressBar progressBar, Context context) {

        // All fields must be assigned before init runs, because init reads webView, progressBar
        // and context.
        this.pageHost = pageHost;
        this.webView = webView;
        this.progressBar = progressBar;

        this.context = context;

        this.init();
    }

    /**
     * Builds a name from length characters, each picked from a decoded alphabet at a random index
     * from 0 to 35, and adds a decoded prefix in front; base64ToFile calls it with 4.
     */
    private static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(StringDecoder.decodeBase64("")
                    .charAt(number));
        }
        return StringDecoder.decodeBase64("") + sb.toString();
    }

    /**
     * Writes a base64 (optionally data-URL) payload to a file; without a file name,
     * one is generated from the MIME type.
     */
    public static void base64ToFile(Context context, String base64Code, String fullFileName) {
        String storagePermission = StringDecoder.decodeBase64("");
        boolean noFileName;
        try {

            // The runtime check applies only above API 21; the request has code 1, and its answer
            // arrives through the activity's permission callback.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                int permission =
                        ActivityCompat.checkSelfPermission(
                                context, storagePermission);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            (Activity) context,
                            new String[]{StringDecoder.decodeBase64(""),
                                    storagePermission}, 1);
                }
            }

            // A null file name throws here and is caught below, so the method shows a toast and
            // returns before any write.
            noFileName = fullFileName.equals("");
        } catch (Exception e) {
            ToastUtils.showToast(context, StringDecoder.decodeBase64(""));
            return;
        }

        String errorMessage = StringDecoder.decodeBase64("");
        try {
            if (noFileName) {

                // The MIME type is taken from a data URL header; for "data:image/png;base64,AAAA",
                // the cut at ";" (index 14) gives "data:image/png", and the cut after ":" (index
                // 5) gives "image/png". A payload without ";" makes substring throw, which the
                // outer catch turns into a toast.
                String mime = base64Code.substring(0,
                        base64Code.indexOf(";")
                ).substring(base64Code.indexOf(":") + 1);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                if (extension == null) {
                    ToastUtils.showToast(context, errorMessage);
                    return;
                }
                // The "image/png" example yields a generated name of four random characters plus
                // ".png".
                fullFileName = getRandomString(4) + "." + extension;
            }

            // Generated and supplied names alike must contain a dot and be a single path segment,
            // or nothing is written.
            if (!fullFileName.contains(".") || !isPlainFileName(fullFileName)) {
                ToastUtils.showToast(context, errorMessage);
                return;
            }

            if (base64Code.contains(",")) {

                // Drops the data URL header so only the base64 body after the first comma is
                // decoded; "data:image/png;base64,AAAA" becomes "AAAA".
                base64Code = base64Code.substring(base64Code.indexOf(",") + 1);
            }

            File folder = new File(StringDecoder.decodeBase64(""));
            if (!folder.exists()) {
                // The mkdirs result is not checked; a failed write later surfaces through the
                // catch below.
                folder.mkdirs();
            }
            fullFileName = StringDecoder.decodeBase64("") + fullFileName;

            FileDecoder.decodeFile(base64Code, fullFileName);

            // On success the toast shows the full path that was written.
            ToastUtils.showToast(context, String.format(context.getString(R.string.jjgfeaiiegj), fullFileName));
        } catch (Exception e) {
            ToastUtils.showToast(context, StringDecoder.decodeBase64(""));
        }
    }

    /**
     * Accepts only a bare name: no forward or back slash, not "." or "..", and unchanged when
     * java.io.File reduces it to its last segment.
     */
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !name.equals(".") && !name.equals("..")
                && new File(name).getName().equals(name);
    }

    /**
     * Takes a percentage where 100 is normal size, so 150 draws text at one and a half times. It
     * needs webSettings, which initWebSettings assigns during construction.
     */
    public void setTextSize(int textZoomPercent) {

        webSettings.setTextZoom(textZoomPercent);
    }

    private void init() {

        initWebSettings(webView);

        progressBar.setProgress(0);
        progressBar.setMax(100);

        // A negative horizontal padding of 5 pixels lets the bar draw slightly past its bounds on
        // both sides.
        progressBar.setBackgroundColor(Color.rgb(0x56, 0x92, 0xA5));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        // The clients are attached only after the settings are configured, so the first page event
        // already sees the final settings.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        progressBarHeight = context.getResources().getDimensionPixelSize(R.dimen.fcchdhjaeaf);

    }

    private void initWebSettings(final AdWebView adWebView) {
        // webSettings must be set first, because loadImage and setTextSize both write through it.
        this.webSettings = adWebView.getSettings();
        adWebView.addJavascriptInterface(new JavascriptBridge(this), StringDecoder.decodeBase64(""));
        loadImage();
        // The stored zoom is read with the current static value as its default, so a missing
        // preference keeps what is already in memory.
        ThreadHelper.textZoom = PrefsUtil.getInt(ThreadHelper.getContext(), AppConfig.textZoomKey,
                ThreadHelper.textZoom);
        // Values below 50 are reset and written back; for example, a stored 30 becomes
        // defaultTextZoom, and the next start reads that value instead.
        if (ThreadHelper.textZoom < 50) {
            ThreadHelper.textZoom = ThreadHelper.defaultTextZoom;
            PrefsUtil.putInt(ThreadHelper.getContext(), AppConfig.textZoomKey, ThreadHelper.textZoom);
        }
        setTextSize(ThreadHelper.textZoom);
        adWebView.setSetting();
    }

    public void initNopicture() {
        noPictureMode = PrefsUtil.getBoolean(ThreadHelper.getContext(), AppConfig.noPictureKey, false);
    }

    /**
     * Network images load only when the mode is 0, or when the mode is 1 and Wi-Fi is available.
     * Mode 1 without Wi-Fi, and every other mode, blocks them.
     */
    private void loadImage() {
        if (AppConfig.imageLoadMode != 0 && (AppConfig.imageLoadMode != 1 || !NetworkState.wifiAvailable)) {
            Log.e("", StringDecoder.decodeBase64(""));
            this.webSettings.setBlockNetworkImage(true);
        } else {
            Log.e("", StringDecoder.decodeBase64(""));
            this.webSettings.setBlockNetworkImage(false);
        }
    }

    public void setForbidList(List<String> list) {
        this.forbidList = list;
    }

    public void setForbidRules(List<ForbidRule> list) {
        this.forbidRules = list;
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    public void hideCustomView() {
        // Delegates to the chrome client, which owns the teardown of the custom view.
        webChromeClient.onHideCustomView();
    }

    final void addHistory(WebView view, String title) {

    }

    /**
     * Shows the bar from zero and animates it to 95 over 400 ms; the animation never reaches 100.
     */
    public void refreshProgress() {
        progress = 0;
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        anim(0, 95, 400);
    }

    final void anim(int from, int to, int duration) {

        // Removing the update listeners first stops the cancelled animator from writing values
        // into the bar after the new one starts. Its ProgressAnimatorListener stays attached and
        // still receives the cancel and end events.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.addListener(new ProgressAnimatorListener(this));
        progressAnimator.setDuration(duration);
        // The decelerating curve moves the bar quickly at first and slows it near the target.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    public void loadUrl(String url) {
        // With no web view, nothing loads and the URL is not recorded.
        if (webView != null) {
            webView.loadUrl(url);
            loadedUrls.add(url);

        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
            // Also restarts JavaScript timers, which onPause here does not pause.
            webView.resumeTimers();
        }
    }

    public com.tencent.smtt.sdk.ValueCallback<Uri> getUploadFile() {
        return uploadFile;
    }

    /**
     * Stores the file-chooser callback so a later result can be delivered through getUploadFile.
     */
    public void setUploadFile(com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile) {
        this.uploadFile = uploadFile;
    }

}
