/*
 * Tests the QR scanner activity from end to end. Each test first creates a BrowserActivity, then
 * feeds the scanner a QR code. The code comes either from a picked image file served through a
 * fake media content provider, or from a camera preview frame built by hand. The test then checks
 * that the scanner finishes and that the browser's WebView last loaded the encoded URL. It also
 * checks the flash toggle, the close button and the failure path for images without a readable
 * code.
 */
package app.qrscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.browser.BrowserActivity;
import app.browser.R;
import com.app.browser.qrscan.camera.CameraManager;

@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {
    private static final String URL = "http://127.0.0.1:1/scanned.html";

    /**
     * Encodes URL as a size×size QR matrix, with the character set given as UTF-8.
     */
    private static BitMatrix qr(int size) throws Exception {
        return new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /**
     * Idling after setup lets the browser's startup tasks run, so its later loads come only from
     * the scan.
     */
    private static BrowserActivity browser() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    /**
     * Reads the last URL that the shadow of the inner Android WebView recorded for the browser's
     * Tencent WebView.
     */
    private static String loaded(BrowserActivity browser) {
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) browser.findViewById(R.id.webview1)).getView()).getLastLoadedUrl();
    }

    /** A media store that answers the picked image's id with its path, as the device's does. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by pick before the provider is registered. Each query then answers with one row
         * holding this path, whatever URI or selection it gets.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // A query must ask for exactly one column, because MatrixCursor rejects a row whose
            // length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Registers the fake provider under the "media" authority and creates and starts a scanner. It
     * then delivers the picked-image result by hand with request code 100. The loop gives the
     * decode up to about 2 seconds (100 × 20 ms) to finish the scanner. It returns even if the
     * scanner never finished, so the caller's assert reports the failure.
     */
    private static QrScanActivity pick(File image) throws Exception {
        MediaStoreProvider.path = image.getPath();
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class).create().start().get();
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        scanner.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return scanner;
    }

    @Test
    public void qrIconOpensScanner() {
        // Tapping the QR icon must start QrScanActivity.
        BrowserActivity browser = browser();
        browser.findViewById(R.id.QR_code_icon).performClick();
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(QrScanActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pickedImageWithQrOpensItsAddressInTheBrowser() throws Exception {
        BrowserActivity browser = browser();
        BitMatrix matrix = qr(300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Dark QR modules become black pixels (0) and light ones white (0xffffff).
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        assertTrue(pick(file).isFinishing());
        assertEquals(URL, loaded(browser));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageWithoutQrShowsFailureAndCloses() throws Exception {
        BrowserActivity browser = browser();
        File file = File.createTempFile("blank", ".png");
        // A new TYPE_INT_RGB image is all black, so it holds no code. The scanner must still
        // finish, show a toast and leave the browser off URL.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        assertTrue(pick(file).isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(!URL.equals(loaded(browser)));
        // A path that does not exist must also end the scanner.
        assertTrue("an unreadable image fails the same way", pick(new File(file.getPath() + ".missing")).isFinishing());
    }

    @Test
    public void liveScanDecodesPreviewFrameAndFlashTogglesTorch() throws Exception {
        BrowserActivity browser = browser();
        // Any media source reports a 150 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class).setup().get();
        // Calling surfaceCreated by hand opens the camera that CameraManager then hands back.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.scanner_view)).getHolder());
        Camera camera = CameraManager.getCamera();
        // The first tap turns the flash on, and the second sets the camera's flash mode back to
        // "off".
        scanner.findViewById(R.id.rl_middle).performClick();
        assertTrue(scanner.flashOn);
        scanner.findViewById(R.id.rl_middle).performClick();
        assertEquals("off", camera.getParameters().getFlashMode());

        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = qr(Math.min(size.width, size.height));
        // The frame uses the NV21 layout: a width×height luma plane followed by half as many
        // chroma bytes. For example, a 4×2 frame has 8 luma bytes and 4 chroma bytes, 12 in all.
        // Only the luma plane is filled: 0 for dark modules and 255 for light ones and everything
        // outside the matrix. The QR side is the smaller frame dimension, so the code fits.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y) ? 0 : 255);
            }
        }
        // Sends the frame to the scanner's preview callback. Idling then runs the work it posts to
        // the main thread.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals(URL, loaded(browser));

        // A second scanner is only created. Tapping its left button must close it.
        QrScanActivity other = Robolectric.buildActivity(QrScanActivity.class).create().get();
        other.findViewById(R.id.rl_left).performClick();
        assertTrue(other.isFinishing());
    }
}
