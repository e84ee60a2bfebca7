/*
 * Tests the upload flow. The activity's WebChromeClient opens a two-item dialog, camera or file,
 * and the chosen item starts an activity for result. The result, fed back through the shadow
 * activity, reaches the page's value callback. received starts as "none", so a callback that
 * delivers null on cancel can be told apart from one that never fires. forgetFileProviderRoots is
 * public so DownloadTest can reuse it.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private final AtomicReference<Object> received = new AtomicReference<>("none");
    private BrowserActivity activity;
    private WebView page;

    /** FileProvider keeps the roots of the first test's folders in a static cache: each test has its own. */
    public static void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws if the field name is missing, which fails setUp before any test
        // runs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
    }

    private WebChromeClient startPage() {
        // Same unreachable-host setup as DownloadTest, so no page load interferes with the chooser
        // calls.
        AppConfig.baseUrl = "http://127.0.0.1:1/upload.html";
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        page = (WebView) activity.webView.getView();
        return shadowOf(page).getWebChromeClient();
    }

    private void choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must offer exactly two items; the tests use index 0 for the camera and index
        // 1 for the file picker.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // Position and id are passed the same value; idling afterwards runs the work the click
        // posts.
        dialog.getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cameraChoiceHandsTheCaptureUriToThePage() {
        // Null parameters are passed, so the dialog does not depend on what the page asks for.
        startPage().onShowFileChooser(page, received::set, null);
        choose(0);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The camera capture is started with request code 11.
        assertEquals(11, capture.requestCode);
        Uri captureUri = capture.intent.getParcelableExtra("");
        assertEquals("content://app.browser/files/", captureUri.toString().replaceAll("\\d+$", ""));
        // The result intent carries no data, yet the page must receive the capture URI prepared
        // before the camera started.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{captureUri}, (Uri[]) received.get());
    }

    @Test
    public void fileChoiceHandsThePickedUrisToThePage() {
        startPage().onShowFileChooser(page, received::set, null);
        choose(1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BrowserActivity.FILE_CHOOSER_REQUEST_CODE, picker.requestCode);
        Uri picked = Uri.parse("content://docs/picked.txt");
        // The picked data URI is passed through as a one-element array.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received.get());
    }

    @Test
    public void cancellingTheDialogOrThePickerHandsNull() {
        WebChromeClient chrome = startPage();
        // The older openFileChooser entry point leads to the same dialog as onShowFileChooser.
        chrome.openFileChooser(received::set, "image/*", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the dialog without choosing must hand null to the page.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertNull(received.get());

        received.set("none");
        chrome.onShowFileChooser(page, received::set, null);
        choose(1);
        // A picker returning RESULT_CANCELED with null data must also hand null to the page.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(received.get());
    }

    @Test
    public void fileChooserActivityHandsThePickedFileToItsPage() {
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        // The SDK view's getView() yields the platform WebView that Robolectric shadows.
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) chooser.findViewById(R.id.web_filechooser)).getView();
        // Returning true means the activity keeps the callback. Here it starts the picker
        // directly, with no dialog in between.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, received::set, null));
        ShadowActivity.IntentForResult picker = shadowOf(chooser).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://docs/photo.jpg");
        shadowOf(chooser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received.get());
    }
}
