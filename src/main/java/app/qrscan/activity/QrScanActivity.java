/*
 * Runs a QR scanner screen with two input paths: a live camera preview and an image the user picks
 * from a chooser. The camera opens only once the activity is resumed and the preview surface
 * exists. hasSurface records whether surfaceCreated already ran, so either onResume or the
 * callback calls initCamera. A picked image is decoded on a pool thread, which posts
 * MSG_DECODE_SUCCEEDED or MSG_DECODE_FAILED to messageHandler, and handleMsg either opens the text
 * or shows a toast before finishing. handleDecode covers the live-scan path: it beeps, vibrates,
 * posts the text through EventBus and finishes. onPause turns the torch off, stops the capture
 * handler and closes the camera driver.
 */
package app.qrscan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.browser.BrowserApp;
import app.browser.R;
import com.app.browser.qrscan.camera.CameraManager;
import com.app.browser.qrscan.decoding.CaptureHandler;
import com.app.browser.qrscan.decoding.RgbLuminanceSource;
import com.app.browser.qrscan.view.ViewfinderView;
import app.browser.util.ApiResult;
import app.browser.util.AppUtils;
import app.browser.util.AdViewContract;
import app.browser.util.EventBus;
import app.browser.util.FilePathResolver;
import app.browser.util.LogUtil;
import app.browser.util.ThreadProxyPoolProvider;
import app.browser.util.WeakHandler;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import strings.StringDecoder;

public class QrScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, AdViewContract {

  /**
   * Posted by the picked-image worker when decoding succeeds; obj carries the decoded text.
   */
  public static final int MSG_DECODE_SUCCEEDED = 101;

  /**
   * Posted when the picked image has no path, cannot be loaded, or the reader finds no readable QR
   * code.
   */
  public static final int MSG_DECODE_FAILED = 102;
  /**
   * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera at once
   * instead of waiting for the callback.
   */
  private boolean hasSurface;
  private Vector<BarcodeFormat> decodeFormats;
  private String characterSet;
  /**
   * Recomputed on every resume; cleared when the ringer mode is not normal.
   */
  private boolean playBeep;
  private boolean shouldVibrate;
  private static final float BEEP_VOLUME = 0.10f;
  private MediaPlayer beepPlayer;
  private RelativeLayout leftLayout;

  private RelativeLayout middleLayout;

  private static final long VIBRATE_DURATION_MS = 200L;
  private ProgressDialog progressDialog;
  private CaptureHandler captureHandler;
  private ViewfinderView viewfinderView;

  /**
   * Rewinds the beep so that the single prepared player can be started again on the next decode.
   */
  private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {

    @Override
    public void onCompletion(MediaPlayer mp) {
      mp.seekTo(0);
    }

  };

  /**
   * The worker thread posts its decode outcomes here rather than touching views itself; handleMsg
   * reacts to them.
   */
  Handler messageHandler = new WeakHandler(this);
  /**
   * Requested torch state, toggled by the middle button and forced back to false in onPause.
   */
  boolean flashOn = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dacjdfcgeba);
    // CameraManager must be initialised before initCamera calls CameraManager.get().openDriver.
    CameraManager.init(getApplication());

    viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
    leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
    middleLayout = (RelativeLayout) findViewById(R.id.rl_middle);
    pickImageView = (TextView) findViewById(R.id.tv_right);
    leftLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        QrScanActivity.this.finish();
      }
    });
    middleLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        flashOn = !flashOn;
        light();
      }
    });
    pickImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        intent = Intent.createChooser(intent, StringDecoder.decode(""));
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
      }
    });
    // Cleared so the first onResume registers the surface callback instead of opening the camera.
    hasSurface = false;
  }

  private static final int REQUEST_PICK_IMAGE = 100;
  private TextView pickImageView;
  String imagePath;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled picks and other request codes are skipped, because data is read only on success.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {

      // The resolved path is kept in a field so that the pool runnable can read it.
      imagePath = FilePathResolver.getRealPathFromUri(QrScanActivity.this, data.getData());

      if (progressDialog == null) {
        progressDialog = new ProgressDialog(this);
      }
      progressDialog.setMessage(StringDecoder.decode(""));
      // Not cancelable, so the dialog stays up until handleMsg dismisses it in either outcome.
      progressDialog.setCancelable(false);
      progressDialog.show();
      // Bitmap decoding and QR detection run off the UI thread, and only a Message crosses back.
      ThreadProxyPoolProvider.getThreadProxyPool().execute(new Runnable() {
        @Override
        public void run() {
          Result result = scanningImage(imagePath);
          if (result != null) {
            String text = StringDecoder.decode("") + result.getText();
            LogUtil.log(StringDecoder.decode(""), text);

            Message message = new Message();
            message.what = MSG_DECODE_SUCCEEDED;
            message.obj = result.getText();
            messageHandler.sendMessage(message);
          } else {
            Message message = new Message();
            message.what = MSG_DECODE_FAILED;
            messageHandler.sendMessage(message);
          }
        }
      });

    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Returns null for an empty path, for an image BitmapFactory cannot decode, or when QRCodeReader
   * throws NotFound, Checksum or Format exceptions.
   */
  public Result scanningImage(String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
    hints.put(DecodeHintType.CHARACTER_SET, StringDecoder.decode(""));

    BitmapFactory.Options options = new BitmapFactory.Options();
    // This first pass only fills outWidth and outHeight without allocating pixels. The second
    // decodeFile below overwrites scanBitmap.
    options.inJustDecodeBounds = true;
    scanBitmap = BitmapFactory.decodeFile(path, options);
    options.inJustDecodeBounds = false;
    // Aims at roughly 200 pixels of height. For example, a height of 1000 gives 1000/200 = 5,
    // while a height of 150 gives 0, which is clamped to 1 so the image decodes at full size.
    int sampleSize = (int) (options.outHeight / (float) 200);
    if (sampleSize <= 0)
      sampleSize = 1;
    options.inSampleSize = sampleSize;
    scanBitmap = BitmapFactory.decodeFile(path, options);
    if (scanBitmap == null) {
      return null;
    }
    // Luminance comes from the scaled bitmap, HybridBinarizer thresholds it, and QRCodeReader
    // looks only for QR symbols.
    RgbLuminanceSource source = new RgbLuminanceSource(scanBitmap);
    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
    QRCodeReader reader = new QRCodeReader();
    try {
      return reader.decode(binaryBitmap, hints);

    } catch (NotFoundException e) {
      e.printStackTrace();
    } catch (ChecksumException e) {
      e.printStackTrace();
    } catch (FormatException e) {
      e.printStackTrace();
    }
    return null;
  }

  private Bitmap scanBitmap;

  @Override
  protected void onResume() {
    super.onResume();
    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.scanner_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    // When the surface survived the pause the camera reopens now; otherwise the callback is
    // registered and surfaceCreated opens it later.
    if (hasSurface) {
      initCamera(surfaceHolder);
    } else {
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    // Null formats and character set are handed to the next CaptureHandler that initCamera
    // creates.
    decodeFormats = null;
    characterSet = null;
    playBeep = true;
    AudioManager audioService = (AudioManager) getSystemService(StringDecoder.decode(""));
    // Silent and vibrate ringer modes suppress the beep but not the vibration.
    if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
      playBeep = false;
    }
    initBeepSound();
    shouldVibrate = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Flips the flag to false and calls light() so the torch goes off before the driver closes.
    if (flashOn) {
      flashOn = !flashOn;
      light();
    }
    if (captureHandler != null) {
      // The handler stops before the camera closes. Nulling it lets initCamera build a fresh one
      // on the next resume.
      captureHandler.quitSynchronously();
      captureHandler = null;
    }
    CameraManager.get().closeDriver();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Released only here, so the same player is reused across pause and resume cycles.
    if (beepPlayer != null) {
      beepPlayer.release();
      beepPlayer = null;
    }
  }

  /**
   * The live-scan counterpart of handleMsg: empty text gives a toast, and other text is wrapped in
   * an ApiResult with BrowserApp.loadUrlCode and sent through EventBus. The activity finishes in
   * both cases.
   */
  public void handleDecode(Result rawResult, Bitmap barcode) {
    playBeepSoundAndVibrate();
    final String resultString = rawResult.getText();
    if (TextUtils.isEmpty(resultString)) {
      Toast.makeText(QrScanActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
    } else {
      ApiResult apiResult = new ApiResult(BrowserApp.loadUrlCode);
      apiResult.setData(resultString);
      EventBus.sendEvent(apiResult);
    }
    finish();
  }

  private void initCamera(SurfaceHolder surfaceHolder) {
    // If the driver fails to open, captureHandler stays null and nothing is scanned, with no
    // message to the user.
    try {
      CameraManager.get().openDriver(surfaceHolder);
    } catch (IOException ioe) {
      return;
    } catch (RuntimeException e) {
      return;
    }
    // The null check keeps a second call (from onResume and from surfaceCreated) from creating a
    // duplicate handler while one exists.
    if (captureHandler == null) {
      captureHandler = new CaptureHandler(QrScanActivity.this, decodeFormats, characterSet);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Guards against opening the camera twice when the callback fires again.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // The next onResume then waits for surfaceCreated instead of opening the camera.
    hasSurface = false;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  /**
   * Null until initCamera succeeds and again after onPause.
   */
  public Handler getHandler() {
    return captureHandler;
  }

  public void drawViewfinder() {
    viewfinderView.drawViewfinder();
  }

  private void initBeepSound() {
    // Built at most once. If the ringer was not normal at the first resume, a later resume in
    // normal mode can still create it.
    if (playBeep && beepPlayer == null) {
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      beepPlayer = new MediaPlayer();
      beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      beepPlayer.setOnCompletionListener(beepCompletionListener);
      AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.fegdcjdbeih);
      try {
        beepPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
            fileDescriptor.getLength());
        // The descriptor can be closed once setDataSource has been given its range.
        fileDescriptor.close();
        beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
        beepPlayer.prepare();
      } catch (IOException e) {
        // A failed setup leaves no player, so playBeepSoundAndVibrate skips the sound.
        beepPlayer = null;
      }
    }
  }

  private void playBeepSoundAndVibrate() {
    if (playBeep && beepPlayer != null) {
      beepPlayer.start();
    }
    // shouldVibrate is set true on each resume, so every decode vibrates for VIBRATE_DURATION_MS
    // (200 ms).
    if (shouldVibrate) {
      Vibrator vibrator = (Vibrator) getSystemService(StringDecoder.decode(""));
      if (vibrator != null) vibrator.vibrate(VIBRATE_DURATION_MS);
    }
  }

  final void light() {
    // Returns quietly when CameraManager has no open camera, for example when initCamera failed.
    Camera camera = CameraManager.getCamera();
    if (camera == null) {
      return;
    }
    if (flashOn) {
      middleLayout.setBackground(getResources().getDrawable(R.drawable.bfadgjhfeac));
      // Read-modify-write: the current parameters are fetched, only the flash mode changes, and
      // the whole set is written back.
      Camera.Parameters parameters = camera.getParameters();
      parameters.setFlashMode(StringDecoder.decode(""));
      camera.setParameters(parameters);

    } else {
      middleLayout.setBackground(getResources().getDrawable(R.drawable.iihfhddbeek));
      Camera.Parameters parameters = camera.getParameters();
      parameters.setFlashMode("off");
      camera.setParameters(parameters);

    }
  }

  @Override
  public void handleMsg(Message msg) {
    // Both branches call finish before dismissing the progress dialog, and other message codes are
    // ignored.
    switch (msg.what) {
      case MSG_DECODE_SUCCEEDED: {
        String text = (String) msg.obj;
        if (TextUtils.isEmpty(text)) {
          Toast.makeText(QrScanActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();

        } else {
          // Picked-image results open directly through AppUtils.openUrl, unlike handleDecode,
          // which posts an event instead.
          AppUtils.openUrl(QrScanActivity.this, text);
        }
        finish();
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        break;
      }
      case MSG_DECODE_FAILED: {//失败
        Toast.makeText(QrScanActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        finish();
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        break;
      }
      default:
        break;
    }
  }
}
