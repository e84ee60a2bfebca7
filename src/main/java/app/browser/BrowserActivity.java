/*
 * Runs the app's single browser screen: a welcome or consent splash first, then a SwipeWebView
 * page with toolbar, file upload, downloads and ads, all switched on or off by AppConfig flags.
 * onCreate sets up the window, binds views and listeners, shows startup notices, and posts
 * STATE_ENABLED to welcomeHandler. init() later configures the web view and loads either the
 * launching http/https URI or homeUrl. EventBus messages, toolbar listeners and WebViewController
 * route back into loadUrl, popVideoAd, the upload callbacks and exit. Pending file-chooser
 * callbacks live in shared fields that onActivityResult and releaseUpload answer and then set to
 * null.
 */
package app.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qw.download.manager.DownloadManager;
import com.qw.download.manager.DownloadWatcher;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;
import com.umeng.commonsdk.UMConfigure;

import app.browser.main.notice.UpdateChecker;
import app.browser.main.notice.PopupLauncher;
import app.browser.main.notice.AppInfoFetcher;
import app.browser.popup.NoticeLauncher;
import app.browser.main.notice.NoticeChecker;
import app.qrscan.activity.CameraUtils;
import app.qrscan.activity.QrScanActivity;
import app.browser.webview.WebViewController;
import app.browser.webview.SwipeWebView;
import app.browser.util.ApiResult;
import app.browser.util.EventBus;
import app.browser.util.MediaUtils;
import app.browser.util.PrefsUtil;
import app.browser.util.AppUtils;
import app.browser.util.RegisterHelper;
import app.browser.util.ThreadHelper;
import app.browser.util.ToastUtils;
import app.browser.util.DialogUtils;
import app.browser.util.NativeAdManager;
import app.browser.util.PermissionUtils;
import app.browser.util.SplashAdBase;
import app.browser.util.ConfigManager;
import app.browser.util.SplashAdView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import decoder.Base64Util;

public class BrowserActivity extends Activity {
    /**
     * Set to this in onCreate; setStatusBarVisibility and the exit dialogs read the window and
     * strings through it.
     */
    public Activity currentActivity;
    /**
     * Filled only by checkFullScreen from a stored boolean and returned by isFullScreenMode.
     */
    private boolean isFullScreen = false;
    private ImageButton backButton, forwardButton, exitButton, homeButton, moreButton;

    ViewGroup welcomeView, websiteContainer;

    WebView agreementWebView;

    TextView adInfoText, countDownText, downloadInfoLabel;

    EditText searchText;

    TextView disagreeText, agreeText;

    Button
            downloadAddButton,
            downloadPauseButton;
    private Button downloadCancelButton;
    FrameLayout lawLayout, websiteFrame;
    private LinearLayout videoContainer;
    View downloadDivView;

    RelativeLayout addLayout;

    /**
     * Stays null unless the launching intent's data has an http or https scheme; init() loads it
     * in place of homeUrl when set.
     */
    private URL startUrl;
    /**
     * FileProvider URI of the capture file made in openCameraCapture, handed back to the page when
     * request code 11 returns RESULT_OK.
     */
    Uri cameraImageUri, tempUri;

    private ProgressBar progressBar = null;
    private ImageView qrCodeIcon;

    /**
     * Upper bound given to the progress bar in initProgressBar.
     */
    private static final int PROGRESS_MAX = 100;
    private static final int TEXT_SIZE_SP = 14;
    /**
     * Also the request code that onActivityResult answers through filePathCallback.
     */
    public static final int REQUEST_NONE = 0;
    /**
     * The message code posted to welcomeHandler 10 ms into onCreate.
     */
    public static final int STATE_ENABLED = 1;

    /**
     * Shown only when pull-to-refresh is off; init() then takes webview1 as the active view.
     */
    private SwipeWebView webView1;

    /**
     * The active page view, null until init() runs, which is why loadUrl, onBackPressed,
     * onNewIntent and onDestroy check it first.
     */
    SwipeWebView webView;
    public WebViewController chromeClient;
    /**
     * Single-URI upload callback; answered on request code REQUEST_NONE or by releaseUpload.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Multi-URI upload callback; camera results and FILE_CHOOSER_REQUEST_CODE results go here
     * before uploadMessage is tried.
     */
    public ValueCallback<Uri[]> filePathCallbackAboveL;
    public ValueCallback<Uri> uploadMessage;
    /**
     * Request code used by openFileChooseProcess and matched in onActivityResult.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    ImageView welcomeImage;
    String homeUrl = "";
    boolean isRefreshing = false;
    int counter = 0;
    String id = Base64Util.decodeBase64("");
    SplashAdBase splashAd;

    /**
     * Time of the last back press that showed the exit toast; exit() measures the 2000 ms window
     * from it.
     */
    private long lastBackPressTime = 0;
    /**
     * Observes DownloadManager only between onResume and onPause, so download UI updates stop
     * while the screen is hidden.
     */
    private DownloadWatcher downloadObserver = new DownloadProgressWatcher(this);


    Handler mainHandler = ThreadHelper.getHandler();

    /**
     * Binds the progress bar, caps it at PROGRESS_MAX and sets its drawable; init() calls it
     * before and after building WebViewController.
     */
    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar1);
        progressBar.setMax(PROGRESS_MAX);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.jfigaceiecg));
    }

    /**
     * Drops any pending welcomeHandler messages so a delayed STATE_ENABLED is not handled after
     * the activity is gone, then destroys the web view and leaves EventBus.
     */
    @Override
    protected void onDestroy() {
        if (welcomeHandler != null) {
            welcomeHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        EventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for every ApiResult posted to EventBus; each code is tested on its
     * own, so only a result whose code equals one of the three BrowserApp codes triggers anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(ApiResult<String> info) {
        if (info.getCode() == BrowserApp.loadUrlCode) {
            loadUrl(info.getData());
        }

        if (info.getCode() == BrowserApp.fullAdCode) {
            popVideoAd();
        }
        if (info.getCode() == BrowserApp.videoFullScreenCode) {
            checkVertical();
        }
    }

    /**
     * Called after a video enters full screen; the orientation check itself runs in
     * OrientationTimer, started with 1500 and 500.
     */
    private void checkVertical() {
        new OrientationTimer(this, 1500, 500).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        currentActivity = BrowserActivity.this;
        setRequestedOrientation(AppConfig.isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // When the launch intent only brought an existing task forward, this new instance finishes
        // at once instead of stacking a second browser on top.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Compares a stored config value with a fixed string; a match, or a disabled welcome
        // screen, counts as consent already given, so analytics and start-up permissions are set
        // up immediately.
        String currentUser = ConfigManager.GetConfig(this, Base64Util.decodeBase64(""), Base64Util.decodeBase64(""));
        boolean isLoggedIn = currentUser.equals(Base64Util.decodeBase64(""));
        if (!AppConfig.isWelcomeEnabled) isLoggedIn = true;
        if (isLoggedIn) givePermissionEx();
        // Window features must be requested before setContentView, which is why this block comes
        // before the layout is set.
        if (AppConfig.isFullScreenWindow) {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ThreadHelper.setStatusBarColor(this, Color.parseColor(AppConfig.statusBarColor));
        setContentView(R.layout.jedffdfbeet);
        homeUrl = AppConfig.baseUrl;
        EventBus.register(this);
        Intent intent = getIntent();

        // Only http or https data become startUrl; bad or other URIs are swallowed and the home
        // page is used.
        if (intent != null) {
            try {
                Uri infoUri = intent.getData();
                if (isWebUri(infoUri)) {
                    startUrl = new URL(infoUri.toString());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
        try {
            // Build.VERSION.SDK is a string, so it is parsed before the comparison; any failure is
            // ignored and acceleration stays at its default.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            // do nothing
        }

        adInfoText = findViewById(R.id.txtAdInfo);
        welcomeView = findViewById(R.id.divWelcome);
        websiteContainer = findViewById(R.id.divWebsite);
        webView1 = findViewById(R.id.webview1);

        // FLAG_SECURE keeps the window out of screenshots and recordings when screenshots are
        // disallowed.
        if (!AppConfig.isScreenshotAllowed) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }


        initButtonListeners();

        // Exactly one of webView1 and the pull-to-refresh frame is visible; init() picks webview2
        // or webview1 to match this same flag.
        PtrClassicFrameLayout ptrFrameLayout = findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        webView1.setVisibility(AppConfig.isPullToRefreshEnabled ? View.GONE : View.VISIBLE);
        ptrFrameLayout.setVisibility(AppConfig.isPullToRefreshEnabled ? View.VISIBLE : View.GONE);

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrRefreshHandler(this, ptrFrameLayout));

        // Hands control to UrlLoadHandler 10 ms after the layout is set, once onCreate has
        // returned.
        welcomeHandler.sendEmptyMessageDelayed(STATE_ENABLED, 10);
        // Requests the native ad early so exit() can offer it in the ad dialog later.
        if (AppConfig.isAdEnabled) NativeAdManager.getInstance().getAd(this, AppConfig.nativeAdCodeId);



        // Each start-up notice below fires only when its AppConfig string is non-empty or its flag
        // is set; several can open on the same launch.
        if (!"".equals(AppConfig.pendingUrl)) {
            PopupLauncher.show(this, AppConfig.pendingUrl);
        }
        if (AppConfig.isLoggedIn) {
            if (!"".equals(AppConfig.hintText)) {
                AppInfoFetcher.show(this, AppConfig.hintText);
            } else {
                DialogUtils.show(this, AppConfig.cookieValue, AppConfig.referrer, AppConfig.isInitialized);
            }
        }
        if (!"".equals(AppConfig.noticeChannel)) {
            NoticeChecker.show(this, AppConfig.noticeChannel);
        }
        if (AppConfig.isUpdateCheckEnabled) {
            if (!"".equals(AppConfig.updateChannel)) {
                UpdateChecker.show(this, AppConfig.updateChannel);
            } else {
                AppUtils.show(this, AppConfig.updateXmlUrl, AppConfig.isUpdateSilent);
            }
        }
        if (AppConfig.isDownloading) {
            if (!"".equals(AppConfig.copyText)) {
                NoticeLauncher.show(this, AppConfig.copyText);
            } else {
                RegisterHelper.show(this);
            }
        }


        // Parsed as an integer, so a non-numeric config value throws here; any positive value
        // schedules the full-screen ad countdown.
        if (Integer.parseInt(AppConfig.fullAdDelayMinutes) > 0) popVideoAd();

        welcomeView.setVisibility(AppConfig.isWelcomeEnabled ? View.VISIBLE : View.GONE);


        EditText input = new EditText(this);
        input.setOnTouchListener(new NoOpTouchListener(this));

        downloadInfoLabel = findViewById(R.id.mSingleDownloadInfoLabel);
        downloadAddButton = findViewById(R.id.mSingleDownloadAddBtn);
        downloadPauseButton = findViewById(R.id.mSingleDownloadPauseBtn);
        downloadCancelButton = findViewById(R.id.mSingleDownloadCancelBtn);
        downloadDivView = findViewById(R.id.divDownload);
        if (!AppConfig.isScreenshotAllowed) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        addLayout = findViewById(R.id.rl_add);
        welcomeImage = findViewById(R.id.iv_welcome);
        agreementWebView = findViewById(R.id.ecfhbfdjeep);
        lawLayout = findViewById(R.id.iv_Law);
        disagreeText = findViewById(R.id.tv_disagree);
        agreeText = findViewById(R.id.tv_agree);
        websiteFrame = findViewById(R.id.frmWebsite);
        countDownText = findViewById(R.id.counterDown);


        // Consent still pending and required: the countdown is hidden and the consent panel shown,
        // and the welcome stays until one of its buttons is pressed; otherwise the panel is hidden
        // and the splash ad path starts.
        if (!isLoggedIn && AppConfig.isConsentRequired) {
            if (countDownText != null) countDownText.setVisibility(View.GONE);
            if (lawLayout != null) lawLayout.setVisibility(View.VISIBLE);
        } else {
            if (lawLayout != null) lawLayout.setVisibility(View.GONE);
            initWelcome();

        }
        findViewById(R.id.tv_disagree).setOnClickListener(new DisagreeClickListener(this));
        findViewById(R.id.tv_agree).setOnClickListener(new ConsentClickListener(this));
        // Both skip listeners receive isLoggedIn so they can tell a consented launch from one that
        // still needs consent.
        findViewById(R.id.iv_welcome).setOnClickListener(new SplashSkipClickListener(this, isLoggedIn));
        findViewById(R.id.counterDown).setOnClickListener(new JumpClickListener(this, isLoggedIn));
        findViewById(R.id.linkLaws).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.linkPrivate).setOnClickListener(new PrivateLinkListener(this));
        findViewById(R.id.btnCloseWeb).setOnClickListener(new HideBannerClickListener(this));
        // The condition reduces to isLoggedIn or consent not required, the mirror of the branch
        // above, so the countdown only runs when no consent panel is showing.
        if (AppConfig.isConsentRequired && isLoggedIn || !AppConfig.isConsentRequired) {
            countDownText.setVisibility(View.VISIBLE);
            new WelcomeCountDownTimer(this, 3000, 1000).start();
        }

    }

    public void hideWelcome() {
        welcomeView.setVisibility(View.GONE);
    }

    /**
     * Shows the download panel, binds the add button to this URL and clicks it programmatically so
     * the download starts without a tap; pause and cancel are bound afterwards.
     */
    public void down(String url) {
        downloadDivView.setVisibility(View.VISIBLE);
        downloadAddButton.setOnClickListener(new DownloadAddListener(this, url));
        downloadAddButton.performClick();
        downloadCancelButton.setOnClickListener(new DownloadCancelListener(this));
        downloadPauseButton.setOnClickListener(new DownloadPauseListener(this));
    }


    /**
     * Initializes analytics only when an app key is configured, and asks for permissions only when
     * configured to ask at start.
     */
    final void givePermissionEx() {
        if (!AppConfig.umengAppKey.equals("")) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        if (AppConfig.askPermissionsAtStart) {
            MediaUtils.givePermission(this, false);
        }
    }

    /**
     * With consent and welcome both enabled, a stored value that differs from the expected one
     * relaunches this activity and finishes this instance, skipping the splash ad.
     */
    private void initWelcome() {
        if (AppConfig.isConsentRequired && AppConfig.isWelcomeEnabled) {
            String currentUser = ConfigManager.GetConfig(this, Base64Util.decodeBase64(""), Base64Util.decodeBase64(""));
            if (!currentUser.equals(Base64Util.decodeBase64(""))) {
                startActivity(new Intent(this, BrowserActivity.class));
                finish();
                return;
            }
        }

        // The splash ad loads into addLayout; splashAd stays null when ads are disabled.
        if (AppConfig.isAdEnabled) {
            splashAd = new SplashAdView(this);
            splashAd.load(addLayout);
        }
    }

    final void jumpWithPermission() {
        jump();
    }

    private void jump() {
        welcomeView.setVisibility(View.GONE);
    }


    /**
     * The countdown text is shown only if configured, but the timer runs regardless; for example a
     * delay of 5 minutes gives 5 * 1000 * 60 = 300000 ms. The product is computed in int before
     * being widened to long.
     */
    private void popVideoAd() {
        if (AppConfig.isFullAdCountdownShown)
            adInfoText.setVisibility(View.VISIBLE);
        long delayMillis = Integer.parseInt(AppConfig.fullAdDelayMinutes) * 1000 * 60;
        new AdCountdownTimer(this, delayMillis, 1000).start();
    }

    /**
     * Splits the seconds into hours, minutes and seconds, then folds hours back into minutes when
     * printing. For 3725: minute = 62, second = 5; then hour = 1, minute = 2; output is 62 plus a
     * unit string, then 5 plus another. For 45 only the seconds part appears.
     */
    public String formatLongToTimeStr(Long seconds) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = seconds.intValue();

        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (hour > 0 || minute > 0 ? hour * 60 + minute + Base64Util.decodeBase64("") : "") + second + Base64Util.decodeBase64("");
    }

    /**
     * True when the lower-cased text starts with either of two fixed prefixes, or when it splits
     * into more than two dot-separated parts: "a.b.c" gives 3 parts and passes, "a.b" gives 2 and
     * fails unless it has a prefix. Null or empty input returns false.
     */
    public static boolean looksLikeWebAddress(String url) {
        boolean looksLikeWebAddress = false;
        if (url == null || url.equals("")) {
            return false;
        }
        if (url.toLowerCase().startsWith(Base64Util.decodeBase64("")) || url.toLowerCase().startsWith(Base64Util.decodeBase64(""))) {
            looksLikeWebAddress = true;
        }
        String[] domainItemList = url.split("\\.");
        if (domainItemList.length > 2) {
            looksLikeWebAddress = true;
        }
        return looksLikeWebAddress;
    }

    /**
     * Lists activities that match a fixed action and category, then launches the first whose
     * lower-cased label contains any of three fixed substrings, by explicit class name. With no
     * match it shows a system chooser, but only if some activity can take the intent; otherwise
     * nothing happens.
     */
    public static void openBrowser(Context context, String url) {

        final PackageManager packageManager = context.getPackageManager();
        final Intent browserIntent = new Intent(Base64Util.decodeBase64(""), null);
        browserIntent.addCategory(Base64Util.decodeBase64(""));
        final List<ResolveInfo> list = packageManager.queryIntentActivities(browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        String action = Base64Util.decodeBase64("");
        if (list != null && list.size() > 0) {
            for (ResolveInfo info : list) {
                String installedBrowser = packageManager.getApplicationLabel(info.activityInfo.applicationInfo).toString().toLowerCase(Locale.ROOT);
                if (installedBrowser.contains(Base64Util.decodeBase64("")) || installedBrowser.contains(Base64Util.decodeBase64("")) || installedBrowser.contains(Base64Util.decodeBase64(""))) {
                    Intent intent = new Intent();
                    intent.setAction(action);
                    intent.setData(Uri.parse(url));
                    // 设置了 ComponentName 参数，那么 Intent 对象会在这个指定加载
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    context.startActivity(intent);
                    return;
                }
            }
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            // 这里使用系统默认的方式打开Url
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.efbebedfeic)));
        }

    }

    /**
     * Requests media permissions, then shows the camera or file choice dialog without waiting for
     * the permission result.
     */
    public void openImageChooserActivity() {
        MediaUtils.givePermission(this);
        selectImage();
    }

    /**
     * Names the capture file by the current millisecond inside the app's files dir, making the
     * parent dirs or deleting a leftover file of the same name. getUriForFile needs a FileProvider
     * registered under the package name plus the fixed suffix, or it throws; the catch shows the
     * message and releases the pending upload callbacks so the page is not left waiting.
     */
    final void openCameraCapture() {
        String action = Base64Util.decodeBase64("");
        Intent captureIntent = new Intent(action);
        File file = new File(getFilesDir(), System.currentTimeMillis() + Base64Util.decodeBase64(""));
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        try {
            captureIntent = new Intent(action);
            cameraImageUri = FileProvider.getUriForFile(BrowserActivity.this, getPackageName() + Base64Util.decodeBase64(""), file);
            captureIntent.putExtra(Base64Util.decodeBase64(""), cameraImageUri);
            startActivityForResult(captureIntent, 11);
        } catch (Exception e) {
            ToastUtils.showLongToast(BrowserActivity.this, e.getMessage());
            releaseUpload();
        }
    }

    private void afterOpenCamera() {
        addImageGallery(new File(getFilesDir(), System.currentTimeMillis() + Base64Util.decodeBase64("")));
    }

    /**
     * Inserts a MediaStore image row holding the file's absolute path plus one more fixed column
     * value.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(Base64Util.decodeBase64(""), file.getAbsolutePath());
        values.put(Base64Util.decodeBase64(""), Base64Util.decodeBase64(""));
        BrowserActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Opens a system chooser for a fixed action, category and MIME type; its result comes back
     * under FILE_CHOOSER_REQUEST_CODE.
     */
    final void openFileChooseProcess() {
        Intent intent = new Intent(Base64Util.decodeBase64(""));
        intent.addCategory(Base64Util.decodeBase64(""));
        intent.setType(Base64Util.decodeBase64(""));
        startActivityForResult(Intent.createChooser(intent, Base64Util.decodeBase64("")),
                FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Two options from string resources; ChooseOptionListener handles the pick and
     * ImageChooserCancelListener handles dismissal.
     */
    protected void selectImage() {
        final String[] items = new String[]{getString(R.string.ceeicdddeet), getString(R.string.fbadddaeehl)};
        AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this);
        builder.setItems(items, new ChooseOptionListener(this)).setOnCancelListener(new ImageChooserCancelListener(this)).show();
    }

    /**
     * Answers every pending upload callback and nulls it, so the web page always gets a reply; the
     * single-URI callback gets an empty parsed Uri, the other two get null.
     */
    final void releaseUpload() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(Uri.parse(""));
            filePathCallback = null;
        }
        if (filePathCallbackAboveL != null) {
            filePathCallbackAboveL.onReceiveValue(null);
            filePathCallbackAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * On RESULT_OK, code REQUEST_NONE returns the picked URI to filePathCallback and code 11
     * returns cameraImageUri to whichever camera callback is pending; RESULT_CANCELED clears all
     * callbacks. FILE_CHOOSER_REQUEST_CODE is then handled separately, and after a cancel it
     * returns early because releaseUpload already nulled both callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, Base64Util.decodeBase64("") + requestCode + Base64Util.decodeBase64("") + resultCode + Base64Util.decodeBase64("") + data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NONE:
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue((data == null || resultCode != Activity.RESULT_OK) ? null
                                : data.getData());
                        filePathCallback = null;
                    }
                    break;
                case 11:
                    if (filePathCallbackAboveL != null) {
                        filePathCallbackAboveL.onReceiveValue(new Uri[]{cameraImageUri});
                        filePathCallbackAboveL = null;
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(cameraImageUri);
                        uploadMessage = null;
                    }

                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            releaseUpload();
        }
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {

            if (null == uploadMessage && null == filePathCallbackAboveL)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if (filePathCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Builds the URI array for the multi-file callback: clip data gives one URI per item, and a
     * non-null data string then replaces that with a single URI. Three picks with clip data and no
     * data string give 3 URIs; a non-OK result or null intent sends null. The callback is always
     * cleared afterwards.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE
                || filePathCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                android.content.ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        android.content.ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallbackAboveL.onReceiveValue(results);
        filePathCallbackAboveL = null;
    }

    /**
     * Reads a stored boolean (default false) into isFullScreen and passes it to fullScreen.
     */
    public void checkFullScreen() {
        isFullScreen = PrefsUtil.getBoolean(this, "", false);
        fullScreen(isFullScreen);
    }

    public void fullScreen(boolean isFullscreen) {
    }

    /**
     * Bars are toggled only if configured as shown, so a bar hidden by config stays hidden when
     * leaving full screen; the progress bar and status bar are always toggled.
     */
    public void showFullScreen(boolean isShow) {
        if (AppConfig.isTopBarShown)
            findViewById(R.id.topSearchBar).setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (AppConfig.isBottomBarShown)
            findViewById(R.id.bottomNavigateBar).setVisibility(isShow ? View.GONE : View.VISIBLE);
        findViewById(R.id.progressBar1).setVisibility(isShow ? View.GONE : View.VISIBLE);
        setStatusBarVisibility(!isShow);
    }

    /**
     * setFlags with FLAG_FULLSCREEN as the mask: value 0 clears it and shows the status bar, the
     * flag itself hides it.
     */
    private void setStatusBarVisibility(boolean isVisible) {
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        currentActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean isFullScreenMode() {
        return isFullScreen;
    }

    /**
     * Adds a full-size LinearLayout to the decor view once; later calls reuse it.
     */
    private void initVideoView() {
        if (videoContainer == null) {
            videoContainer = new LinearLayout(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
            rootView.addView(videoContainer, layoutParams);
        }
    }

    /**
     * 255 marks a button as usable and 120 dims it, following the view's back and forward history.
     */
    final void changeGoForwardButton(com.tencent.smtt.sdk.WebView view) {
        if (view.canGoBack())
            backButton.setAlpha(MAX_ALPHA);
        else
            backButton.setAlpha(MIN_ALPHA);
        if (view.canGoForward())
            forwardButton.setAlpha(MAX_ALPHA);
        else
            forwardButton.setAlpha(MIN_ALPHA);
    }

    /**
     * Walks back through web history first; only when there is none does the exit flow start.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    private final int MIN_ALPHA = 120;

    private final int MAX_ALPHA = 255;
    private final int TRANSPARENT_ALPHA = 0;

    /**
     * Runs only when the activity handles orientation changes itself; landscape forces a
     * full-screen window and portrait forces one that is not full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Without the exit dialog, two back presses within 2000 ms finish and end the process: press
     * at 0 ms shows the toast, press at 1500 ms exits, press at 2500 ms shows the toast again and
     * restarts the window. With the dialog, a loaded native ad selects the ad dialog; otherwise
     * the plain confirm dialog is shown.
     */
    public void exit() {
        if (!AppConfig.isExitDialogEnabled) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.dfcbichaefd), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return;
        }
        if (AppConfig.isAdEnabled) {
            TTNativeExpressAd expressAd = NativeAdManager.getInstance().getAd(this, AppConfig.nativeAdCodeId);
            if (null != expressAd) {
                AdDialog adExitDialog = new AdDialog(this);
                adExitDialog.setPositiveButton(getString(R.string.jadcggdaegk), new CloseActivityListener(this));
                adExitDialog.setAd(expressAd);
                adExitDialog.show();
            } else {
                new CommonDialog(this).setTitleEx(currentActivity.getString(R.string.cadhadbbeif)).setMessageEx(getString(R.string.afeedfgfebg)).setNegativeButton(currentActivity.getString(R.string.hfbcdbfgedd), new FinishOnClickListener(this)).setPositiveButton(getString(R.string.didbegfcect), new AdConfirmDialogListener(this)).show();
            }


        } else {
            new CommonDialog(this).setTitleEx(currentActivity.getString(R.string.cadhadbbeif)).setMessageEx(getString(R.string.afeedfgfebg)).setNegativeButton(currentActivity.getString(R.string.hfbcdbfgedd), new FinishOnClickListener(this)).setPositiveButton(getString(R.string.didbegfcect), new AdConfirmDialogListener(this)).show();
        }

    }

    /**
     * Shows the page title in the search box and loads a fixed URL when the title contains any of
     * three fixed strings.
     */
    public void onReceivedTitle(String title) {
        searchText.setText(title);
        if (title.contains(Base64Util.decodeBase64("")) || title.contains(Base64Util.decodeBase64("")) || title.contains(Base64Util.decodeBase64(""))) {
            webView.loadUrl(Base64Util.decodeBase64(""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DownloadManager.addObserver(downloadObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadManager.removeObserver(downloadObserver);
    }

    /**
     * Writes the current clip back and then sets the text to null; any failure, including a
     * missing clipboard service, is ignored.
     */
    public void clearClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) this
                .getSystemService(Base64Util.decodeBase64(""));
        if (clipboardManager != null) {
            try {
                ClipData clipData = clipboardManager.getPrimaryClip();
                clipboardManager.setPrimaryClip(clipData);
                clipboardManager.setText(null);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    private static final String TAG = "==";


    /**
     * Picks webview2 when pull-to-refresh is on, matching the visibility set in onCreate. With
     * copying disabled, long presses are consumed and ClipboardClearTask is posted after 2000 ms
     * with its handler.
     */
    final void init() {
        webView = findViewById(AppConfig.isPullToRefreshEnabled ? R.id.webview2 : R.id.webview1);

        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        if (!AppConfig.isCopyEnabled) {
            webView.setOnLongClickListener(new ConsumeLongClickListener(this));
            final Handler handler = new Handler();
            handler.postDelayed(new ClipboardClearTask(this, handler), 2000);
        }

        initProgressBar();

        // WebViewController receives the progress bar bound just above, so initProgressBar must
        // come first.
        webView.setWebViewPage(this);
        webView.setDownloadListener(new DownloadStartListener(this));
        chromeClient = new WebViewController(this, webView, progressBar, currentActivity);
        MediaUtils.saveBitmap(this, webView);
        initProgressBar();

        webView.setWebViewClient(new BrowserWebViewClient(this));
        // JavaScript, DOM storage, geolocation and an app cache are on, zoom is off; the cache,
        // database and geolocation paths sit in app-private dirs.
        WebSettings setting = webView.getSettings();
        setting.setAllowFileAccess(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setDisplayZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(false);
        setting.setAppCacheEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setDisplayZoomControls(false);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        setting.setAppCachePath(getDir(Base64Util.decodeBase64(""), Context.MODE_PRIVATE).getPath());
        setting.setDatabasePath(getDir(Base64Util.decodeBase64(""), Context.MODE_PRIVATE).getPath());
        setting.setGeolocationDatabasePath(getDir(Base64Util.decodeBase64(""), Context.MODE_PRIVATE).getPath());
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The logged time covers only the loadUrl call, which returns before the page finishes
        // loading.
        long loadStart = System.currentTimeMillis();
        if (null == startUrl) {
            webView.loadUrl(homeUrl);
        } else {
            webView.loadUrl(startUrl.toString());
        }

        long loadEnd = System.currentTimeMillis();
        String info = Base64Util.decodeBase64("") + (loadEnd - loadStart);
        TbsLog.d(Base64Util.decodeBase64(""), info);
        // createInstance runs before getInstance().sync(), with the X5 full-screen setup between
        // them.
        CookieSyncManager.createInstance(this);
        enableX5FullscreenFunc();
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Does nothing when no X5 extension is available; otherwise passes two booleans and the value
     * 2 to a fixed misc method.
     */
    private void enableX5FullscreenFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            data.putBoolean(Base64Util.decodeBase64(""), true);
            data.putBoolean(Base64Util.decodeBase64(""), false);
            data.putInt(Base64Util.decodeBase64(""), 2);
            webView.getX5WebViewExtension().invokeMiscMethod(Base64Util.decodeBase64(""), data);
        }

    }

    /**
     * Parses an intent URI, adds BROWSABLE and clears any component and selector, so the target is
     * resolved from action, data and category only. It starts only if something resolves; failures
     * are logged and dropped.
     */
    final void startThirdpartyApp(String url) {
        try {
            Intent intent;
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (getPackageManager().resolveActivity(intent, 0) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * True only when the URL starts with one of four fixed prefixes.
     */
    final boolean urlCanLoad(String url) {

        if (url.startsWith(Base64Util.decodeBase64("")) || url.startsWith(Base64Util.decodeBase64("")) || url.startsWith(Base64Util.decodeBase64("")) || url.startsWith(Base64Util.decodeBase64(""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each toolbar view gets its own listener object holding this activity; the top and bottom
     * bars are shown or hidden once here from config.
     */
    private void initButtonListeners() {
        backButton = findViewById(R.id.btnBack1);
        forwardButton = findViewById(R.id.btnForward1);
        exitButton = findViewById(R.id.btnExit1);
        homeButton = findViewById(R.id.btnHome1);
        searchText = findViewById(R.id.search_text);

        moreButton = findViewById(R.id.btnMore);
        qrCodeIcon = findViewById(R.id.QR_code_icon);
        findViewById(R.id.topSearchBar).setVisibility(AppConfig.isTopBarShown ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottomNavigateBar).setVisibility(AppConfig.isBottomBarShown ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        searchText.setOnKeyListener(new SearchKeyListener(this));
        moreButton.setOnClickListener(new ReloadAdClickListener(this));
        searchText.setOnFocusChangeListener(new UrlFocusChangeListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        homeButton.setOnClickListener(new RefreshClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
        qrCodeIcon.setOnClickListener(new CameraClickListener(this));

    }

    /**
     * Opens the QR scanner only if the camera can be used, otherwise shows a toast.
     */
    final void openCamera() {
        if (CameraUtils.isCameraCanUse()) {
            startActivity(new Intent(BrowserActivity.this, QrScanActivity.class));
        } else {
            Toast.makeText(this, getString(R.string.ecifgijaeaa), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back during full-screen video leaves full screen, restores the configured orientation and
     * bars, and, when configured, also steps back in history and consumes the key. Every other
     * case falls through to the default handling, which ends in onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BrowserApp.isVideoFullScreen) {
                BrowserApp.isVideoFullScreen = false;
                setRequestedOrientation(AppConfig.isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                showFullScreen(false);
                if (AppConfig.isRefreshing) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                            changeGoForwardButton(webView);
                        }
                        return true;
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests a fixed permission; PermissionResultCallback handles the answer.
     */
    final void requestPermissions() {
        PermissionUtils.requestPermissions(this, new PermissionResultCallback(this), Base64Util.decodeBase64(""));
    }

    /**
     * Ignored until init() has set webView; otherwise loads the formatted URL and moves focus to
     * the page.
     */
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(formatUrl(url));
        webView.requestFocus();
    }

    /**
     * Text that does not look like an address becomes searchUrlPrefix plus the text, and null
     * becomes an empty string. For addresses, each of four fixed prefix strings is removed with
     * replaceAll, treated as a regex, and a single prefix is put in front. The last two cases
     * always use usefulHttpUrl, and a URL with neither kept prefix gets usefulHttpUrl added.
     */
    public String formatUrl(String url) {
        if (looksLikeWebAddress(url)) {
            String usefulHttpUrl = Base64Util.decodeBase64("");
            if (url != null && url.contains(usefulHttpUrl)) {
                String filterHttpResult = url.replaceAll(usefulHttpUrl, "");
                if (!filterHttpResult.equals("")) {
                    url = usefulHttpUrl + filterHttpResult;
                }
            }
            String uselessHttpUrl = Base64Util.decodeBase64("");
            if (url != null && url.contains(uselessHttpUrl)) {
                String filterHttpsResult = url.replaceAll(uselessHttpUrl, "");
                if (!filterHttpsResult.equals("")) {
                    url = uselessHttpUrl + filterHttpsResult;
                }
            }
            String httpUrl = Base64Util.decodeBase64("");
            if (url != null && url.contains(httpUrl)) {
                String filterHttpResult = url.replaceAll(httpUrl, "");
                if (!filterHttpResult.equals("")) {
                    url = usefulHttpUrl + filterHttpResult;
                }
            }
            String httpsUrl = Base64Util.decodeBase64("");
            if (url != null && url.contains(httpsUrl)) {
                String filterHttpsResult = url.replaceAll(httpsUrl, "");
                if (!filterHttpsResult.equals("")) {
                    url = usefulHttpUrl + filterHttpsResult;
                }
            }
            if (!url.contains(usefulHttpUrl) && !url.contains(uselessHttpUrl)) {
                url = usefulHttpUrl + url;
            }
        } else {
            if (url != null)
                url = AppConfig.searchUrlPrefix + url;
            else
                url = "";
        }
        return url;
    }

    /**
     * Loads a new http or https URI in the existing page view; setIntent is not called, so
     * getIntent() still returns the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null && webView != null && isWebUri(intent.getData())) {
            webView.loadUrl(intent.getData().toString());
        }
    }

    /**
     * Scheme match ignores case, so "HTTP" passes; a null URI or null scheme returns false.
     */
    private static boolean isWebUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    /**
     * For URLs with the fixed prefix, splices the URL twice into a fixed script and posts
     * DownloadStartRunnable to the web view's thread; any other URL is ignored.
     */
    private void downBlobUrl(String url) {
        if (url.startsWith(Base64Util.decodeBase64(""))) {
            String javaScript = Base64Util.decodeBase64("") + url + Base64Util.decodeBase64("") + url + Base64Util.decodeBase64("");
            final String javascript = Base64Util.decodeBase64("") +
                    javaScript;
            webView
                    .post(new DownloadStartRunnable(this, javascript));
        }
    }

    /**
     * Disabled downloads show a toast and return false; prefixed URLs take the script path and
     * return true. Otherwise the header fetch does network I/O on the calling thread, so on the
     * main thread the platform throws and the catch returns false. A missing first header, or one
     * holding the marker, returns false; the second header is stored per URL before
     * DownloadCheckRunnable is posted to the main thread.
     */
    public boolean isDownloadUrl(final Context context, final String url) {
        if (!AppConfig.isDownloadEnabled) {
            AppUtils.showToast(context, context.getString(R.string.gdjabaebedr));
            return false;

        }
        if (url.startsWith(Base64Util.decodeBase64(""))) {
            AppUtils.showToast(this, context.getString(R.string.cjdegfbaebl));
            downBlobUrl(url);
            return true;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");

            Map<String, List<String>> headerFields = conn.getHeaderFields();
            List<String> disposition = headerFields.get(Base64Util.decodeBase64(""));
            if (disposition == null || disposition.toString().contains(Base64Util.decodeBase64(""))) {
                conn.disconnect();
                return false;
            }

            List<String> sizeList = headerFields.get(Base64Util.decodeBase64(""));
            if (sizeList != null) {
                AppUtils.putEndLocalName(url, sizeList.toString());
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        ThreadHelper.runInMainThread(new DownloadCheckRunnable(this, context, url));
        return true;
    }


    /**
     * Assigned by the field initializer when the activity is constructed, before onCreate, so
     * onCreate can post to it and onDestroy can clear it.
     */
    Handler welcomeHandler = new UrlLoadHandler(this);

}
