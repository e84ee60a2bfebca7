/*
 * Checks start-up in two ways: the welcome view counts down before the home page loads, and app
 * initialisation copes with a context whose external cache directory is null. The first test
 * advances virtual time with idleMainLooper so the countdown can be sampled both partway through
 * and after it ends.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.browser.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsShowsCountdownThenLoadsHomePage() {
        AppConfig.baseUrl = "http://127.0.0.1:1/home.html";
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.welcomeView.getVisibility());
        // After 1.1 s of virtual time the counter must read 2; non-digits are stripped because the
        // label carries other text around the number.
        assertEquals("2", ((TextView) activity.findViewById(R.id.counterDown)).getText().toString().replaceAll("\\D", ""));
        // Three more seconds take the countdown past its end, which hides the welcome view and
        // loads AppConfig.baseUrl.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.welcomeView.getVisibility());
        assertEquals(AppConfig.baseUrl, shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void startsWithoutExternalStorage() {
        // Passes as long as initApp returns without throwing when no external cache directory
        // exists.
        AppUtils.initApp(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        });
    }
}
