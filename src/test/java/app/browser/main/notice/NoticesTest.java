/*
 * Drives the start-up notices that BrowserActivity launches from static AppConfig settings: JSON
 * and XML update checks, a web notice, a password popup, a timed VIP offer, an overlay, a local
 * dialog and a registration prompt. Each test sets the AppConfig fields, serves JSON from this
 * instance's TestServer and starts the activity. settle() waits for the first request, gives the
 * reply 300 ms of real time and then drains the main looper, so any dialog the reply causes is the
 * latest one when the assertions run. tearDown stops the server after each test.
 */
package app.browser.main.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.browser.AppConfig;
import app.browser.BrowserActivity;
import app.browser.R;
import app.browser.TestServer;

/** The start-up notices that BrowserActivity launches from the settings, each against its own server. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server and
     * port.
     */
    private final TestServer server = new TestServer();

    /**
     * Declared only so the IOException from TestServer's constructor in the field initialiser can
     * propagate.
     */
    public NoticesTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
    }

    private BrowserActivity start() {
        AppConfig.baseUrl = "http://127.0.0.1:1/home.html";
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private void settle() throws InterruptedException {
        // Requires at least one request, so it fails when a notice never asks its server.
        waitFor(() -> !server.requests.isEmpty());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    private static void click(AlertDialog dialog, int which) {
        // Idling after the click runs the work the button's listener posts.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void jsonUpdateShowsItsDialogUnlessTheVersionIsTheSame() throws Exception {
        // Permission is granted before start, so the check runs at once instead of waiting as in
        // the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        AppConfig.isUpdateCheckEnabled = true;
        AppConfig.updateChannel = server.url("/update.json");
        // With this version value no dialog follows. With "2" further down, one appears and
        // carries the version as its title.
        server.serve("/update.json", "{\"AppName\":\"a\",\"\":\"1\",\"Url\":\"" + server.url("/new.apk") + "\"}");
        start();
        settle();
        // The update request carries a channel query parameter.
        assertTrue(server.requests.get(0).startsWith("GET /update.json?channel="));
        assertNull(ShadowDialog.getLatestDialog());

        server.serve("/update.json", "{\"AppName\":\"a\",\"\":\"2\",\"Url\":\"" + server.url("/new.apk") + "\"}");
        // Cleared so that settle waits for the second activity's request, not the first one's.
        server.requests.clear();
        BrowserActivity activity = start();
        settle();
        assertEquals("2", shadowOf(dialog()).getTitle().toString());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Accepting the update starts a download, which shows the download bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.divDownload).getVisibility());
    }

    @Test
    public void jsonUpdateWaitsForThePermissionAndAsksAgain() throws Exception {
        AppConfig.isUpdateCheckEnabled = true;
        AppConfig.updateChannel = server.url("/update.json");
        BrowserActivity activity = start();
        Thread.sleep(300);
        // Without the permission, nothing is requested within 300 ms. The activity asked for
        // permissions instead, and the second entry of that request is checked.
        assertTrue(server.requests.isEmpty());
        assertEquals("", shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        // Sleeps 5.2 s of real time before settling. Exactly one request afterwards shows that the
        // activity asked again once the permission was granted.
        Thread.sleep(5200);
        settle();
        assertEquals(1, server.requests.size());
    }

    @Test
    public void webNoticeAndXmlUpdateAskTheirServersAndTheHiddenKeysShowNothing() throws Exception {
        AppConfig.noticeChannel = server.url("/notice.json");
        AppConfig.isUpdateCheckEnabled = true;
        AppConfig.updateXmlUrl = server.url("/update.xml");
        server.serve("/notice.json", "{\"\":\"1\",\"Url\":\"" + server.url("/n.html") + "\"}");
        server.serve("/update.xml", "<update><version>2</version></update>");
        start();
        // Both the notice server and the XML update server must be asked.
        waitFor(() -> server.requests.size() == 2);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Neither reply may lead to a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordPopupStoresTheRightPasswordAndRefusesAWrongOne() throws Exception {
        AppConfig.pendingUrl = server.url("/popup.json");
        server.serve("/popup.json", "{\"Enabled\":true,\"Title\":\"Locked\",\"Password\":\"open\",\"Cancelable\":true,\"Url\":\""
                + server.url("/p.html") + "\"}");
        BrowserActivity activity = start();
        settle();
        AlertDialog popup = dialog();
        assertEquals("Locked", shadowOf(popup).getTitle().toString());
        LinearLayout layout = (LinearLayout) shadowOf(popup).getView();
        // The password field is the second child of the popup layout's second child.
        EditText password = (EditText) ((ViewGroup) layout.getChildAt(1)).getChildAt(1);
        password.setText("wrong");
        click(popup, DialogInterface.BUTTON_POSITIVE);
        // A wrong password replaces the popup with a new dialog that is showing.
        assertTrue(dialog() != popup && dialog().isShowing());

        // A new activity asks again because no password has been stored yet.
        start();
        settle();
        popup = dialog();
        ((EditText) ((ViewGroup) ((LinearLayout) shadowOf(popup).getView()).getChildAt(1)).getChildAt(1)).setText("open");
        click(popup, DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper();
        assertEquals("open", app.browser.http.AppUtils.getConfig(activity, "popup_password_" + AppConfig.pendingUrl, null));
        assertTrue(ShadowToast.shownToastCount() > 0);

        server.requests.clear();
        // Reset so that dialogs from the earlier starts don't count. Null then shows that a stored
        // password suppresses the popup.
        ShadowDialog.reset();
        start();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void vipOfferRunsTheCountdownThenOffersAgain() throws Exception {
        AppConfig.isLoggedIn = true;
        AppConfig.hintText = server.url("/vip.json");
        server.serve("/vip.json", "{\"Enabled\":true,\"Title\":\"VIP\",\"Message\":\"Try it\",\"Minutes\":1}");
        start();
        settle();
        AlertDialog offer = dialog();
        click(offer, DialogInterface.BUTTON_POSITIVE);
        // Accepting the offer opens a second dialog for the countdown.
        AlertDialog progress = dialog();
        assertTrue(progress != offer);
        click(progress, DialogInterface.BUTTON_POSITIVE);
        assertTrue(!progress.isShowing());
        // At 59 s of virtual time no new dialog has appeared. Two more seconds pass the 60 s set
        // by Minutes 1, and the offer returns with its message.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(dialog() == progress);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Try it", shadowOf(dialog()).getMessage().toString());

        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves a dialog showing.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void overlayNoticeStaysInFrontOfTheScreen() throws Exception {
        AppConfig.isDownloading = true;
        AppConfig.copyText = server.url("/overlay.json");
        server.serve("/overlay.json", "{\"Enabled\":true,\"Seconds\":3,\"Url\":\"" + server.url("/o.html") + "\"}");
        BrowserActivity activity = start();
        settle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // After settle, the notice is the decor view's last child, drawn above everything else.
        View notice = decor.getChildAt(decor.getChildCount() - 1);
        decor.addView(new View(activity));
        // A view is added on top, then 1 s passes; the notice must be moved back to the last
        // position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(notice, decor.getChildAt(decor.getChildCount() - 1));
    }

    @Test
    public void localDialogOpensItsUrlOrClosesWhenLocked() {
        AppConfig.isLoggedIn = true;
        AppConfig.isInitialized = true;
        AppConfig.cookieValue = "News";
        AppConfig.referrer = "http://127.0.0.1:1/news.html";
        start();
        // The first start shows a dialog, and the negative button closes it.
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        click(locked, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!locked.isShowing());
        BrowserActivity activity = start();
        // The second start's dialog shows cookieValue as its message. Its positive button starts
        // an activity whose data is the referrer URL.
        assertEquals("News", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(AppConfig.referrer, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void registrationRefusesAWrongCodeAndAnExpiredDateAsksAgain() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores a date 86400000 ms, one day, in the past, so start-up finds it expired.
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("", new Date(System.currentTimeMillis() - 86400000L).toString()).commit();
        AppConfig.isDownloading = true;
        AppConfig.accessKey = "secret";
        BrowserActivity activity = start();
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.bcifdcggeen), shadowOf(expired).getTitle().toString());
        // Declining the expiry notice opens the registration form; the code field is the form's
        // last child.
        click(expired, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog register = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(register).getView();
        ((EditText) form.getChildAt(form.getChildCount() - 1)).setText("guess");
        click(register, DialogInterface.BUTTON_POSITIVE);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        // A wrong code brings a new dialog titled like the expiry notice.
        assertTrue(refusal != register);
        assertEquals(activity.getString(R.string.bcifdcggeen), shadowOf(refusal).getTitle().toString());
        // The stored date survives the refused code.
        assertTrue(!app.getSharedPreferences("", Context.MODE_PRIVATE).getString("", "").isEmpty());
    }
}
