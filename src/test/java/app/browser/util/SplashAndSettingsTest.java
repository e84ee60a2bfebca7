/*
 * Checks two small browser behaviours. First, the config store removes a single key and leaves the
 * others in the same shared preferences. Second, the splash listener hides the welcome view both
 * when the load result carries no ad and when ads are turned off. In the second case the answer
 * comes through the ad SDK stub, which posts it on the main looper.
 */
package app.browser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.AppConfig;
import app.browser.BrowserActivity;
import app.browser.R;

@RunWith(RobolectricTestRunner.class)
public class SplashAndSettingsTest {

    @Test
    public void clearingOneSettingKeepsTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigManager.SetConfig(context, "cleared", "1");
        ConfigManager.SetConfig(context, "kept", "2");
        ConfigManager.ClearConfig(context, "cleared");
        assertEquals("unset", ConfigManager.GetConfig(context, "cleared", "unset"));
        assertEquals("2", ConfigManager.GetConfig(context, "kept", "unset"));
        // Reading the preferences file directly shows that the cleared key is really removed, not
        // just overwritten.
        assertFalse(context.getSharedPreferences("", Context.MODE_PRIVATE).contains("cleared"));
        assertEquals("2", context.getSharedPreferences("", Context.MODE_PRIVATE).getString("kept", null));
    }

    @Test
    public void splashAnswerWithNoAdOrOutsideAdModeHidesTheWelcome() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        View welcome = activity.findViewById(R.id.divWelcome);
        SplashLoadListener listener = new SplashLoadListener(new SplashAdView(activity));
        // A null ad on its own must hide the welcome view.
        listener.onSplashAdLoad(null);
        assertEquals(View.GONE, welcome.getVisibility());

        welcome.setVisibility(View.VISIBLE);
        AppConfig.isAdEnabled = false;
        // With ads disabled, the load goes through the SDK stub. The stub posts onSplashAdLoad on
        // the main looper, so the looper must be idled before the check.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(null, listener, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, welcome.getVisibility());
    }
}
