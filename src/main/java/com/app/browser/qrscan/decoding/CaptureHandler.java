/*
 * A main-looper Handler that also receives camera preview frames. The constructor sets up the
 * zxing reader, starts the preview and asks for the first frame. Each frame is posted with its
 * size and decoded in handleMessage. On a hit, running turns off and the result goes to the
 * activity; on a miss, the next single frame is requested. CameraManager must be initialised and
 * opened first.
 */
package com.app.browser.qrscan.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import app.qrscan.activity.QrScanActivity;
import com.app.browser.qrscan.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 接收相机预览帧, 用 zxing 解码, 结果交给 QrScanActivity.handleDecode
 */
public final class CaptureHandler extends Handler implements Camera.PreviewCallback {

  private static final int MSG_DECODE = 1;

  private final QrScanActivity activity;
  private final MultiFormatReader multiFormatReader;
  /**
   * Gate checked by both the frame callback and the handler; it is false after a decode or
   * quitSynchronously, so late frames are ignored.
   */
  private boolean running;

  public CaptureHandler(QrScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
    // Bound to the main looper, so handleMessage, and with it every decode, runs on the UI thread.
    super(Looper.getMainLooper());
    this.activity = activity;
    Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    // A null or empty format list falls back to QR codes only.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      decodeFormats = new Vector<BarcodeFormat>();
      decodeFormats.add(BarcodeFormat.QR_CODE);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    // The character-set hint is added only when one is given.
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    multiFormatReader = new MultiFormatReader();
    multiFormatReader.setHints(hints);

    running = true;
    // CameraManager.get() must be non-null here, so init has to have run before this constructor.
    CameraManager.get().startPreview();
    CameraManager.get().requestPreviewFrame(this);
    activity.drawViewfinder();
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    if (!running || data == null || camera == null) {
      return;
    }
    Camera.Size size = camera.getParameters().getPreviewSize();
    // Width goes in arg1, height in arg2 and the frame bytes in obj, which is how handleMessage
    // unpacks them.
    obtainMessage(MSG_DECODE, size.width, size.height, data).sendToTarget();
  }

  @Override
  public void handleMessage(Message message) {
    // Messages queued before running turned off are skipped.
    if (message.what != MSG_DECODE || !running) {
      return;
    }
    Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
    if (result != null) {
      // running is cleared before the activity is called, so frames still arriving are dropped.
      running = false;
      activity.handleDecode(result, null);
    } else {
      // Only one frame is requested at a time, so decoding never backs up.
      CameraManager.get().requestPreviewFrame(this);
    }
  }

  private Result decode(byte[] data, int width, int height) {
    // The luminance plane needs width*height bytes, for example 307200 for 640x480; shorter data
    // is treated as no result.
    if (width <= 0 || height <= 0 || data.length < width * height) {
      return null;
    }
    // Uses the whole frame as the crop and does not mirror it.
    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
    try {
      return multiFormatReader.decodeWithState(bitmap);
    } catch (ReaderException e) {
      // Not-found, checksum and format errors all mean "try the next frame".
      return null;
    } finally {
      // Reset in finally so no state from this attempt carries into the next.
      multiFormatReader.reset();
    }
  }

  public void quitSynchronously() {
    // Turning running off first stops new frames from queueing, and removeMessages drops those
    // already queued.
    running = false;
    CameraManager.get().stopPreview();
    removeMessages(MSG_DECODE);
  }
}
