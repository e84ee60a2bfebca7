/*
 * Checks HttpUtil's asynchronous calls against a TestServer: GET with parameters, POST, HTTP and
 * connection failures, and file download with progress. Recorder logs each callback and whether it
 * ran on the main looper into a shared list. waitForEvents drains the main looper until the
 * expected count arrives, because responses are posted there from worker threads.
 */
package app.browser.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.browser.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Synchronized because callbacks append from worker threads while the test thread reads the
     * list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private class Recorder extends BaseHttpCallback<String> {
        @Override
        public String onParseResponse(HttpResponse response) {
            // Parsing is expected on a worker thread, so this records false.
            events.add("parsed on main thread: " + (Looper.myLooper() == Looper.getMainLooper()));
            return getRetString(response.data);
        }

        @Override
        public void onResponse(String result) {
            events.add("response " + result + " on main thread: " + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void onFailure(int statusCode, String response) {
            events.add("failure " + statusCode);
        }
    }

    private void waitForEvents(int count) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s. The count must match exactly, so an extra callback
        // also fails.
        for (int i = 0; i < 300 && events.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, events.size());
    }

    @Test
    public void getAndPostParseOffTheMainThreadAndAnswerOnIt() throws Exception {
        try (TestServer server = new TestServer().serve("/a", "hello")) {
            // The parameter value with a space must reach the server form-encoded as q=a+b.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("q", "a b");
            HttpUtil.get(server.url("/a"), null, params, new Recorder());
            waitForEvents(2);
            // Exactly two events: parsing off the main thread, then the response on it.
            assertEquals("[parsed on main thread: false, response hello on main thread: true]", events.toString());
            HttpUtil.post(server.url("/a"), new Recorder());
            waitForEvents(4);
            // The POST has no parameters, so its request line carries no query.
            assertEquals("[GET /a?q=a+b, POST /a]", server.requests.toString());
        }
    }

    @Test
    public void httpErrorAndRefusedConnectionReachOnFailure() throws Exception {
        try (TestServer server = new TestServer()) {
            HttpUtil.get(server.url("/missing"), new Recorder());
            waitForEvents(1);
            // Nothing listens on port 1, so the refused connection must reach onFailure with
            // status -1.
            HttpUtil.get("http://127.0.0.1:1/", new Recorder());
            waitForEvents(2);
            // The server's 404 comes first, then the -1 from the refused connection.
            assertEquals("[failure 404, failure -1]", events.toString());
        }
    }

    @Test
    public void downloadFileWritesTheBodyAndReportsProgress() throws Exception {
        byte[] body = new byte[20000];
        // A fixed seed gives the same non-trivial bytes on every run.
        new java.util.Random(1).nextBytes(body);
        File dir = Files.createTempDirectory("dl").toFile();
        try (TestServer server = new TestServer().serve("/f.bin", body)) {
            HttpUtil.downloadFile(server.url("/f.bin"), new FileDownloadCallback(dir.getPath(), "f.bin") {
                @Override
                public void onProgress(long current, long total) {
                    // Only the final call, where current equals total, is logged, so the log holds
                    // one progress entry however many chunks were read.
                    if (current == total) {
                        events.add("progress " + current);
                    }
                }

                @Override
                public void onResponse(File result) {
                    events.add("saved " + result.getName());
                }

                @Override
                public void onFailure(int statusCode, String response) {
                    events.add("failure " + statusCode);
                }
            });
            waitForEvents(2);
            // Progress must finish before the saved callback fires.
            assertEquals("[progress 20000, saved f.bin]", events.toString());
            assertArrayEquals(body, Files.readAllBytes(new File(dir, "f.bin").toPath()));
            // delete() returns true only if the file existed at that path, which also cleans up
            // the temp directory's content.
            assertTrue(new File(dir, "f.bin").delete());
        }
    }
}
