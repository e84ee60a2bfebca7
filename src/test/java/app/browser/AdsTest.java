/*
 * Robolectric tests of BrowserActivity's ads: the splash, the exit ad dialog, the reward-video
 * countdown, ads on home and more clicks, and the ads-off case. Before each test, AdManager's
 * static counters are reset by reflection, the cached native ad is dropped and the base URL points
 * at a local address. Timers are advanced with idleMainLooper, and ad views here show the text
 * "ad", which the helpers look for.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.browser.util.AdManager;
import app.browser.util.AppUtils;
import app.browser.util.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Static state outlives each test in the same runtime, so it is reset here; a renamed field
     * makes every test fail in setup with NoSuchFieldException.
     */
    @Before
    public void resetAdState() throws Exception {
        setAdManager("initialized", false);
        setAdManager("firstCall", false);
        setAdManager("adCounter", 0);
        NativeAdManager.getInstance().destroy();
        // The home page points at port 1 on loopback, so no real page loads.
        AppConfig.baseUrl = "http://127.0.0.1:1/home.html";
    }

    private static void setAdManager(String name, Object value) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works because these fields are static.
        field.set(null, value);
    }

    /** Starts the app as BrowserApp does, with the ads switch on, then the activity. */
    private static BrowserActivity startWithAds() {
        AppConfig.isAdEnabled = true;
        AppUtils.initApp(RuntimeEnvironment.getApplication());
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Runs 100 ms of main-looper work so posts from onCreate have happened before assertions.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * Follows first children only, depth first, down to a TextView; an empty group or any other
     * leaf gives null.
     */
    private static String adText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            return adText(((ViewGroup) view).getChildAt(0));
        }
        return null;
    }

    /** A popup ad is the stand-in's dialog that holds only its "ad" view. */
    private static boolean popupShown(Dialog before) {
        // Counts only a dialog newer than before that is showing and whose content's first text is
        // "ad".
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest != null && latest.isShowing()
                && "ad".equals(adText(latest.findViewById(android.R.id.content)));
    }

    private static int secondsLeft(BrowserActivity activity) {
        // A non-numeric countdown text throws NumberFormatException and fails the test.
        return Integer.parseInt(activity.adInfoText.getText().toString());
    }

    private static boolean countdownShown(BrowserActivity activity) {
        return activity.adInfoText.getVisibility() == View.VISIBLE;
    }

    /** Reward videos show through their close: it restarts the countdown, shown in txtAdInfo. */
    private static void watchRewardVideos() {
        // The delay is the string "1", so the countdown starts from about 60 seconds.
        AppConfig.fullAdDelayMinutes = "1";
        AppConfig.isFullAdCountdownShown = true;
        AppConfig.showAdCountdown = true;
    }

    /**
     * Timeline after the 100 ms in startWithAds: the welcome view is forced visible again at 3.6
     * s, is still visible at 4.6 s and is gone by 5.2 s. After that a native exit ad is cached.
     */
    @Test
    public void startWithAdsShowsSplashUntilItsTimeIsOverAndLoadsTheExitAd() {
        BrowserActivity activity = startWithAds();
        assertSame(TTAdSdk.getAdManager(), AdManager.get());
        assertEquals(1, activity.addLayout.getChildCount());
        assertEquals("ad", adText(activity.addLayout));
        assertEquals(View.VISIBLE, activity.welcomeView.getVisibility());
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        activity.welcomeView.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.welcomeView.getVisibility());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.welcomeView.getVisibility());
        assertNotNull(NativeAdManager.getInstance().getAd(activity, AppConfig.nativeAdCodeId));
    }

    /**
     * Cancel closes the ad dialog and keeps the activity; the second exit's confirm finishes it.
     */
    @Test
    public void exitWithAdsShowsTheAdDialogWhoseButtonsCloseOrFinish() {
        BrowserActivity activity = startWithAds();
        activity.exit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        assertEquals("ad", adText(dialog.findViewById(R.id.rl_content)));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Runs the dismissal work before exit is called again.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        activity.exit();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * With no native ad cached, exit shows CommonDialog. The positive button asks for an ad, and
     * the XOR needs exactly one of a popup or a countdown.
     */
    @Test
    public void exitWithNoAdLoadedAsksForAnAdFromTheConfirmDialog() {
        BrowserActivity activity = startWithAds();
        watchRewardVideos();
        NativeAdManager.getInstance().destroy();
        activity.exit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(popupShown(dialog) ^ countdownShown(activity));
        assertFalse(activity.isFinishing());
    }

    /**
     * The int arguments pick assertEquals(double, double, double), so the last 1 is a tolerance.
     * At about 2.1 s the countdown reads 57±1. At about 61 s it has finished, shown the video and
     * restarted, so it reads 58±1.
     */
    @Test
    public void rewardVideoCountdownShowsTheVideoAndStartsTheNextCountdown() {
        watchRewardVideos();
        BrowserActivity activity = startWithAds();
        assertTrue(countdownShown(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(57, secondsLeft(activity), 1);
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("the next countdown runs", 58, secondsLeft(activity), 1);
    }

    /**
     * After the splash, clicks 1 to 4 show nothing, the fifth starts the countdown, the sixth and
     * seventh show nothing and the eighth shows a popup. before excludes dialogs from earlier.
     */
    @Test
    public void homeButtonAsksForFullAdOnFifthAndPopupOnEighthClick() {
        BrowserActivity activity = startWithAds();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        watchRewardVideos();
        Dialog before = ShadowDialog.getLatestDialog();
        View home = activity.findViewById(R.id.btnHome1);
        for (int i = 0; i < 4; i++) {
            home.performClick();
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(popupShown(before) || countdownShown(activity));
        home.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(countdownShown(activity));
        assertFalse(popupShown(before));
        home.performClick();
        home.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(popupShown(before));
        home.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(popupShown(before));
    }

    /**
     * Each of five clicks reloads the page, and the count of five is also enough to start the
     * countdown.
     */
    @Test
    public void moreButtonReloadsThePageAndCountsTowardsTheNextAd() {
        BrowserActivity activity = startWithAds();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        watchRewardVideos();
        View more = activity.findViewById(R.id.btnMore);
        for (int i = 0; i < 5; i++) {
            more.performClick();
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The wrapper's view is the platform WebView, so its Robolectric shadow can count reloads.
        assertEquals(5, shadowOf((android.webkit.WebView) activity.webView.getView()).getReloadInvocations());
        assertTrue(countdownShown(activity));
    }

    /**
     * Built without startWithAds, so initApp is not called. Eight home clicks and an exit produce
     * no popup, and AdManager.get() must throw.
     */
    @Test
    public void withAdsOffNothingAsksTheSdk() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, activity.addLayout.getChildCount());
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 8; i++) {
            activity.findViewById(R.id.btnHome1).performClick();
        }
        activity.exit();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(popupShown(before));
        try {
            AdManager.get();
            fail("the ad SDK was set up with ads off");
        } catch (RuntimeException expected) {
        }
    }
}
