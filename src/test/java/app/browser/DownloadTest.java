/*
 * Exercises the browser's download paths under Robolectric: a page-triggered download with
 * downloads off and on, the in-app download with its progress bar, install intent and second run,
 * pause and cancel against a slow local server, and the script bridge that writes data URLs to
 * disk. Each test builds the activity through start() and then polls with waitFor(). Polling is
 * needed because transfers run on other threads and their results reach the views only through the
 * main looper.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.browser.util.AppUtils;
import app.browser.webview.JavascriptBridge;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        // Shared with UploadTest; it matters here because the finished download is handed to the
        // installer as a content URI.
        UploadTest.forgetFileProviderRoots();
    }

    private WebView start() {
        // No test server listens on loopback port 1, so the home page never loads and only the
        // test's own calls drive the activity.
        AppConfig.baseUrl = "http://127.0.0.1:1/files.html";
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Advances the main looper by 100 ms of virtual time so work posted during start-up runs
        // before the test reaches into the web view.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (WebView) activity.webView.getView();
    }

    /**
     * Makes up to 1000 rounds of a 10 ms sleep, about 10 s of real time, and drains the main
     * looper each round so callbacks posted from worker threads get to run. The final assert fails
     * the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private String label() {
        return activity.downloadInfoLabel.getText().toString();
    }

    @Test
    public void pageDownloadWithDownloadsOffOnlyToasts() throws Exception {
        // TestServer logs every request, so an empty request list after the toast proves the file
        // was never fetched.
        try (TestServer server = new TestServer().serve("/a.zip", "zip")) {
            WebView page = start();
            AppConfig.isDownloadEnabled = false;
            shadowOf(page).getDownloadListener().onDownloadStart(server.url("/a.zip"), "", "", "application/zip", 3);
            waitFor(() -> activity.getString(R.string.gdjabaebedr).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, activity.downloadDivView.getVisibility());
            assertTrue(server.requests.isEmpty());
        }
    }

    @Test
    public void pageDownloadTakesTheScriptPathTheHiddenStringsSelect() throws Exception {
        try (TestServer server = new TestServer().serve("/a.zip", "zip")) {
            WebView page = start();
            String url = server.url("/a.zip");
            shadowOf(page).getDownloadListener().onDownloadStart(url, "", "", "application/zip", 3);
            waitFor(() -> (url + url).equals(shadowOf(page).getLastLoadedUrl()));
            assertEquals(activity.getString(R.string.cjdegfbaebl), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void downloadShowsProgressInstallsAndToastsThePath() throws Exception {
        byte[] body = new byte[100_000];
        // A nonzero last byte makes a file of the right length but with a missing tail fail the
        // array comparison.
        body[99_999] = 7;
        try (TestServer server = new TestServer().serve("/app.apk", body)) {
            start();
            AppUtils.startDownload(server.url("/app.apk"), activity);
            // The download bar shows synchronously inside startDownload, before any bytes arrive.
            assertEquals(View.VISIBLE, activity.downloadDivView.getVisibility());
            // Captured now because the second download below must replace this id.
            String first = activity.id;
            waitFor(() -> activity.downloadDivView.getVisibility() == View.GONE);
            // When the transfer ends, the bar hides and the label is rewritten as the id, a
            // newline and a fixed prefix.
            assertTrue(label().startsWith(first + "\n" + "fghhedeieca "));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The toast is a fixed 12-character prefix followed by the saved path; stripping the
            // prefix gives the file to compare with the served body.
            String path = ShadowToast.getTextOfLatestToast().substring("jjgfeaiiegj ".length());
            assertTrue(install.getData().toString().startsWith("content://app.browser/"));
            assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));

            // The same URL downloaded again must get a fresh id, and the label must later lead
            // with that new id.
            AppUtils.startDownload(server.url("/app.apk"), activity);
            assertNotEquals(first, activity.id);
            String second = activity.id;
            waitFor(() -> label().startsWith(second + "\n"));
        }
    }

    @Test
    public void pauseStopsTheDownloadAndCancelRemovesItsFile() throws Exception {
        // Port 0 lets the system pick a free port. The handler writes 200 KiB in 1 KiB chunks 20
        // ms apart, about 4 s in all, so the transfer is still running when pause is clicked.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/big.bin", exchange -> {
            exchange.sendResponseHeaders(200, 200 * 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 200; i++) {
                    out.write(new byte[1024]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (Exception stopped) {
                exchange.close();
            }
        });
        slow.start();
        try {
            start();
            AppUtils.startDownload("http://127.0.0.1:" + slow.getAddress().getPort() + "/big.bin", activity);
            // The partial file is expected in the external cache directory under the URL's last
            // path segment.
            File file = new File(activity.getExternalCacheDir(), "big.bin");
            // Waits until the label names the current download and at least one byte is on disk,
            // so pause is clicked mid-transfer.
            waitFor(() -> label().startsWith(activity.id + "\n") && file.length() > 0);
            activity.findViewById(R.id.mSingleDownloadPauseBtn).performClick();
            // Two length samples 300 ms apart must match. A running transfer would add roughly 15
            // KiB between them at 1 KiB per 20 ms.
            Thread.sleep(300);
            long paused = file.length();
            Thread.sleep(300);
            assertEquals(paused, file.length());
            // Being below the full 204800 bytes shows that pause came before completion.
            assertTrue(paused < 200 * 1024);
            activity.findViewById(R.id.mSingleDownloadCancelBtn).performClick();
            // Cancel removes the partial file before performClick returns.
            assertFalse(file.exists());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void pageScriptDownloadWritesTheDecodedFileAndRefusesPaths() {
        WebView page = start();
        // Fetches the bridge object the activity registered on its web view, so its methods can be
        // called as page script would call them.
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(page).getJavascriptInterface("");
        // A relative path, so the assertions read the file from the test run's working directory,
        // where the bridge is expected to write it.
        File file = new File("F-download-test.txt");
        try {
            // The payload of the data URL must decode to the text checked two lines below.
            bridge.down("data:text/plain;base64,aGVsbG8gZmlsZQ==", file.getName());
            assertEquals("jjgfeaiiegj " + file.getName(), ShadowToast.getTextOfLatestToast());
            assertEquals("hello file", new String(Files.readAllBytes(file.toPath())));
            // A name that climbs out with ../ must not produce a file one directory up.
            bridge.down("data:text/plain;base64,aGk=", "../F-escape.txt");
            assertEquals("", ShadowToast.getTextOfLatestToast());
            assertFalse(new File("../F-escape.txt").exists());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        } finally {
            // Deleted in finally so a failed assertion does not leave the file behind for the next
            // run.
            file.delete();
        }
    }
}
