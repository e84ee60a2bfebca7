/*
 * Robolectric tests of BrowserActivity against a local TestServer that serves pages /a and /b.
 * Each test points the base URL at /a and then builds the activity. Loaded URLs and reloads are
 * read from the shadow of the platform WebView inside the wrapper. Teardown closes the server and
 * removes the config entry the consent test seeds.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.browser.util.ConfigManager;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/** The browser screen as BrowserActivity wires it: start, address bar, navigation, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {
    /**
     * The TestServer constructor throws a checked exception, so every constructor of this class
     * has to declare it.
     */
    private final TestServer server = new TestServer().serve("/a", "<title>A</title>").serve("/b", "<title>B</title>");
    private ActivityController<BrowserActivity> controller;

    /**
     * Empty except for throws Exception, which the field initialiser above requires.
     */
    public BrowserScreenTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
        // configCache is static, so the seeded entry would leak into later tests.
        ConfigManager.configCache.remove("");
    }

    private BrowserActivity start(Intent intent) {
        // Set before building, so the activity's home page is /a on this server.
        AppConfig.baseUrl = server.url("/a");
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    private static ShadowWebView page(BrowserActivity activity) {
        return shadowOf((android.webkit.WebView) activity.webView.getView());
    }

    private static void finishPage(BrowserActivity activity) {
        android.webkit.WebView view = (android.webkit.WebView) activity.webView.getView();
        // Fires the installed client's onPageFinished by hand, since the shadow WebView does not
        // load pages itself.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
    }

    /**
     * Seeds an entry that is not the agreed value and requires consent. The VIEW intent's URL
     * loads instead of home, the status bar takes the configured colour and the consent layout
     * shows. The links open the website frame, agree hides both screens and rewrites the entry, a
     * new intent loads its URL and disagree finishes. A second start without the welcome screen
     * must not finish or launch anything.
     */
    @Test
    public void startLoadsViewUrlNewIntentAndConsentButtonsWork() {
        ConfigManager.configCache.put("", "not agreed");
        AppConfig.isConsentRequired = true;
        BrowserActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/b"))));
        assertEquals(Color.parseColor(AppConfig.statusBarColor), activity.getWindow().getStatusBarColor());
        assertEquals(server.url("/b"), page(activity).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.lawLayout.getVisibility());

        activity.findViewById(R.id.linkLaws).performClick();
        assertEquals(View.VISIBLE, activity.websiteFrame.getVisibility());
        activity.findViewById(R.id.btnCloseWeb).performClick();
        assertEquals(View.GONE, activity.websiteFrame.getVisibility());
        activity.findViewById(R.id.linkPrivate).performClick();
        assertEquals(View.VISIBLE, activity.websiteFrame.getVisibility());
        activity.findViewById(R.id.tv_agree).performClick();
        assertEquals(View.GONE, activity.lawLayout.getVisibility());
        assertEquals(View.GONE, activity.welcomeView.getVisibility());
        assertEquals("", ConfigManager.GetConfig(activity, "", "unset"));

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/a"))));
        assertEquals(server.url("/a"), page(activity).getLastLoadedUrl());
        activity.findViewById(R.id.tv_disagree).performClick();
        assertTrue(activity.isFinishing());

        ConfigManager.configCache.put("", "not agreed");
        AppConfig.isWelcomeEnabled = false;
        BrowserActivity noWelcome = start(new Intent(Intent.ACTION_MAIN));
        assertFalse("starts once, without relaunching itself", noWelcome.isFinishing());
        // No next started activity means the start did not relaunch itself.
        assertNull(shadowOf(noWelcome).getNextStartedActivity());
    }

    /**
     * The WebView runs in mixed-content compatibility mode, and an intent: link naming an app
     * component starts nothing.
     */
    @Test
    public void pagesGetNoInsecureScriptsAndIntentLinksReachNoAppComponent() {
        BrowserActivity activity = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                ((android.webkit.WebView) activity.webView.getView()).getSettings().getMixedContentMode());
        activity.startThirdpartyApp("intent:#Intent;component=app.browser/.FileChooserActivity;end");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void enterInAddressBarLoadsTextAndTitlesReachTheBar() {
        AppConfig.searchUrlPrefix = server.url("/search?q=");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        BrowserActivity activity = start(new Intent(Intent.ACTION_MAIN));
        activity.searchText.requestFocus();
        activity.searchText.setText(server.url("/b"));
        activity.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(server.url("/b"), page(activity).getLastLoadedUrl());
        assertFalse(activity.searchText.hasFocus());
        // After Enter the bar loses focus and shows the first 14 characters of the URL plus "...".
        assertEquals(server.url("/b").substring(0, 14) + "...", activity.searchText.getText().toString());

        // A received title replaces the bar text.
        activity.chromeClient.webChromeClient.onReceivedTitle(activity.webView, "Page B");
        assertEquals("Page B", activity.searchText.getText().toString());

        activity.searchText.requestFocus();
        activity.searchText.setText("");
        activity.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Empty text loads the search prefix as is.
        assertEquals(AppConfig.searchUrlPrefix, page(activity).getLastLoadedUrl());
    }

    /**
     * Two history entries are pushed, so the page is at /c with back enabled (alpha 255) and
     * forward dim (120). Back to /b flips both alphas. Home loads /a, back returns to /b, and a
     * second back opens the exit dialog, whose positive button keeps the activity. With the dialog
     * off, exit shows a toast. With it on, the negative button finishes.
     */
    @Test
    public void backForwardHomeAndExit() {
        BrowserActivity activity = start(new Intent(Intent.ACTION_MAIN));
        ImageButton back = activity.findViewById(R.id.btnBack1);
        ImageButton forward = activity.findViewById(R.id.btnForward1);
        page(activity).pushEntryToHistory(server.url("/b"));
        page(activity).pushEntryToHistory(server.url("/c"));
        finishPage(activity);
        assertEquals(255, back.getImageAlpha());
        assertEquals(120, forward.getImageAlpha());

        back.performClick();
        finishPage(activity);
        assertEquals(server.url("/b"), activity.webView.getUrl());
        assertEquals(120, back.getImageAlpha());
        assertEquals(255, forward.getImageAlpha());
        forward.performClick();
        assertEquals(server.url("/c"), activity.webView.getUrl());
        activity.findViewById(R.id.btnHome1).performClick();
        assertEquals(server.url("/a"), page(activity).getLastLoadedUrl());

        activity.onBackPressed();
        assertEquals(server.url("/b"), activity.webView.getUrl());
        activity.onBackPressed();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());

        AppConfig.isExitDialogEnabled = false;
        activity.findViewById(R.id.btnExit1).performClick();
        assertEquals(activity.getString(R.string.dfcbichaefd), ShadowToast.getTextOfLatestToast());

        AppConfig.isExitDialogEnabled = true;
        activity.exit();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A drag from y 10 to 600 in 30-pixel steps, then release, reloads once and starts refreshing.
     * Then 300 steps of 10 ms (3 s in all), each running one main-looper task, must end the
     * refresh.
     */
    @Test
    public void pullDownReloadsPageAndRefreshEnds() {
        AppConfig.isPullToRefreshEnabled = true;
        BrowserActivity activity = start(new Intent(Intent.ACTION_MAIN));
        PtrClassicFrameLayout ptr = activity.findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        // Confirms the pulled layout wraps the same WebView the activity uses.
        assertEquals(activity.findViewById(R.id.webview2), activity.webView);
        long t = SystemClock.uptimeMillis();
        // Each event keeps down time t and takes a later event time, so the gesture reads as one
        // continuous drag.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(1, page(activity).getReloadInvocations());
        assertTrue(ptr.isRefreshing());
        for (int i = 0; i < 300; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(ptr.isRefreshing());
    }
}
