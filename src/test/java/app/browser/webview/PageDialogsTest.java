/*
 * Drives the browser's WebChromeClient directly with hand-made JsResult, geolocation and
 * permission callbacks. Each callback appends a string to calls, so a test can assert exactly
 * which answers reached the page and in what order. Every test starts a BrowserActivity on the
 * local test server's /p page, then reaches the controller's client, WebView and JS bridge through
 * activity.chromeClient. The server and the static full-screen flag are reset after each test.
 */
package app.browser.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.browser.AppConfig;
import app.browser.BrowserActivity;
import app.browser.BrowserApp;
import app.browser.CommonDialog;
import app.browser.R;
import app.browser.TestServer;

/** What a page asks of the browser screen: JS dialogs, location and permission prompts, the JS bridge, video full screen. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, which
     * tearDown closes.
     */
    private final TestServer server = new TestServer().serve("/p", "<title>P</title>");
    /**
     * Every fake callback appends a readable record here, and the tests compare the whole list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The constructor must declare Exception because the TestServer field initializer can throw a
     * checked exception.
     */
    public PageDialogsTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
        // The flag is static, so a full-screen test would otherwise leave it set for the next
        // test.
        BrowserApp.isVideoFullScreen = false;
    }

    private BrowserActivity start() {
        AppConfig.baseUrl = server.url("/p");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * Records "<name> confirm" or "<name> cancel", so each dialog's answer can be told apart.
     */
    private JsResult result(String name) {
        return new JsResult() {
            public void cancel() {
                calls.add(name + " cancel");
            }

            public void confirm() {
                calls.add(name + " confirm");
            }
        };
    }

    /**
     * JS dialogs and the location prompt show up as the app's CommonDialog, unlike the permission
     * prompt further down.
     */
    private static CommonDialog latest() {
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(CommonDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pageDialogsAnswerThePageAndBridgeReachesTargets() {
        BrowserActivity activity = start();
        WebViewController controller = activity.chromeClient;
        WebChromeClient client = controller.webChromeClient;

        client.onJsAlert(controller.webView, server.url("/p"), "Hello", result("alert"));
        assertEquals("Hello", message(latest()));
        // Idling after the click lets the handler posted by the button run before the next dialog
        // opens.
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        client.onJsConfirm(controller.webView, server.url("/p"), "Sure?", result("confirm"));
        assertEquals("Sure?", message(latest()));
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(List.of("alert confirm", "confirm cancel"), calls);

        GeolocationPermissionsCallback geo = (origin, allow, retain) -> calls.add(origin + " " + allow + " " + retain);
        client.onGeolocationPermissionsShowPrompt("o", geo);
        assertTrue(message(latest()).contains("127.0.0.1"));
        // Earlier alert records are dropped so that only the geolocation answer is compared.
        calls.clear();
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("o true true"), calls);

        calls.clear();
        // The permission prompt is a platform AlertDialog. Positive grants the requested
        // resources, giving "grant camera"; negative denies.
        client.onPermissionRequest(request());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        client.onPermissionRequest(request());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("grant camera", "deny"), calls);

        // The bridge is the object the controller registered as a JavaScript interface on the
        // inner Android WebView.
        JavascriptBridge bridge = (JavascriptBridge) shadowOf((android.webkit.WebView) controller.webView.getView()).getJavascriptInterface("");
        // Set to false first so that the change made by getSource can be seen.
        BrowserApp.portraitOrientation = false;
        bridge.getSource("");
        assertTrue(BrowserApp.portraitOrientation);
        controller.imageCallback = image -> calls.add("image " + image);
        // openImage hands the URL to imageCallback once and then clears the callback, so a second
        // call would reach nothing.
        bridge.openImage(server.url("/i.png"));
        assertEquals("image " + server.url("/i.png"), calls.get(calls.size() - 1));
        assertNull(controller.imageCallback);
    }

    private PermissionRequest request() {
        return new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse(server.url("/"));
            }

            public String[] getResources() {
                return new String[]{"camera"};
            }

            public void grant(String[] resources) {
                calls.add("grant " + String.join(",", resources));
            }

            public void deny() {
                calls.add("deny");
            }
        };
    }

    @Test
    public void videoFullScreenShowsExitButtonThenRestoresPage() {
        // Not in refreshing mode, and with the exit button turned on, the custom view is attached
        // instead of refused.
        AppConfig.isRefreshing = false;
        AppConfig.isVideoExitButtonShown = true;
        BrowserActivity activity = start();
        WebViewController controller = activity.chromeClient;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View video = new View(activity);
        controller.webChromeClient.onShowCustomView(video, () -> calls.add("hidden"));
        // The video goes straight onto the window's decor view, while the page and both bars are
        // hidden.
        assertSame(decor, video.getParent());
        assertEquals(View.GONE, controller.webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.topSearchBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigateBar).getVisibility());

        // The exit button is added last, so it is the decor view's final child.
        Button exit = (Button) decor.getChildAt(decor.getChildCount() - 1);
        exit.performClick();
        // Pressing exit asks for landscape orientation and removes the button.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertNull(exit.getParent());

        controller.webChromeClient.onHideCustomView();
        controller.webChromeClient.onShowCustomView(video, () -> calls.add("hidden again"));
        exit = (Button) decor.getChildAt(decor.getChildCount() - 1);
        // After 61 s of looper time the button has removed itself without a click.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertNull(exit.getParent());

        // Each onHideCustomView runs the callback of the current show. That is why calls ends up
        // as "hidden", then "hidden again".
        controller.webChromeClient.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, controller.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topSearchBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigateBar).getVisibility());
        assertEquals(List.of("hidden", "hidden again"), calls);
    }

    @Test
    public void refreshingModeRefusesVideoViewAndBackKeyLeavesFullScreen() {
        // In refreshing mode the custom view is refused: the callback runs at once and the video
        // is never attached. Even so, the top bar is hidden.
        AppConfig.isRefreshing = true;
        BrowserActivity activity = start();
        WebViewController controller = activity.chromeClient;
        // Two history entries, /p then /q, give the back key a page to return to.
        shadowOf((android.webkit.WebView) controller.webView.getView()).pushEntryToHistory(server.url("/p"));
        shadowOf((android.webkit.WebView) controller.webView.getView()).pushEntryToHistory(server.url("/q"));
        View video = new View(activity);
        controller.webChromeClient.onShowCustomView(video, () -> calls.add("hidden"));
        assertEquals(List.of("hidden"), calls);
        assertNull(video.getParent());
        assertEquals(View.GONE, activity.findViewById(R.id.topSearchBar).getVisibility());

        // The back key is consumed. It goes back to /p and brings the top bar back.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(server.url("/p"), controller.webView.getUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topSearchBar).getVisibility());
    }
}
