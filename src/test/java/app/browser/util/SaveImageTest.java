/*
 * Tests the browser's long-press image menu. Each test points the browser at a page URL and builds
 * the real activity. It then plants a fake WebView hit-test result and fires the page's long-click
 * listener by hand, so the browser sees a press on an image or a link. Afterwards it picks an item
 * from the dialog that appears and waits for the saved file or the started share activity.
 */
package app.browser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.browser.AppConfig;
import app.browser.BrowserActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageTest {

    @Before
    public void setUp() throws Exception {
        app.browser.UploadTest.forgetFileProviderRoots();
    }

    /**
     * Fires a long press as if it landed on an element whose hit-test type is type and whose URL
     * is extra. The 100 ms idle lets the activity's startup tasks on the main looper run before
     * the press. The Tencent WebView wrapper is unwrapped to the Android WebView, because the
     * Robolectric shadow that holds the hit-test result and the long-click listener belongs to
     * that inner view.
     */
    private void pressImage(int type, String extra) {
        AppConfig.baseUrl = "http://127.0.0.1:1/gallery.html";
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        WebView page = (WebView) activity.chromeClient.webView.getView();
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        shadowOf((android.view.View) page).getOnLongClickListener().onLongClick(page);
    }

    /**
     * Builds a 4×3 PNG as a base64 data URL. The save test later decodes the saved file back to
     * these same 4×3 dimensions. NO_WRAP keeps line breaks out of the URL, and the class's NATIVE
     * graphics mode makes compress and decode work with real pixels.
     */
    private static String pngDataUrl() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about 5 seconds in total. Each round idles the
     * main looper, so callbacks posted from background work can run. The final assert fails the
     * test if the condition never became true.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void saveChoiceDecodesTheImageAndSavesIt() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        // Clicks the first item of the menu dialog. The test then expects a toast and exactly one
        // new file in the external storage root, which must decode back to 4×3.
        pressImage(WebView.HitTestResult.IMAGE_TYPE, pngDataUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // listFiles(File::isFile) counts only regular files, so a leftover directory cannot make
        // the count wrong.
        File[] saved = dir.listFiles(File::isFile);
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(4, image.getWidth());
        assertEquals(3, image.getHeight());
    }

    @Test
    public void shareChoiceStartsTheShareIntent() throws Exception {
        // An image inside a link (SRC_IMAGE_ANCHOR_TYPE) brings up the same menu. Its second item
        // must start an activity whose image extra is a content URI under the app's external
        // provider root.
        pressImage(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, pngDataUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri image = share.getParcelableExtra("");
        assertTrue(image.toString().startsWith("content://app.browser/external/"));
    }

    @Test
    public void longPressOnSomethingElseDoesNothing() {
        // A plain link hit type must open no dialog at all.
        pressImage(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://127.0.0.1:1/link.html");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
