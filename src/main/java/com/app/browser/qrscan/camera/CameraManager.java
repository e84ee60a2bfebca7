/*
 * A process-wide camera holder that needs init(Context) before get() returns anything. openDriver
 * opens the default camera, binds its preview to a surface, rotates it in portrait and asks for
 * continuous focus. The previewing flag makes start and stop safe to repeat. requestPreviewFrame
 * asks for one frame per call. closeDriver stops the preview and releases the camera.
 */
package com.app.browser.qrscan.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraManager {

  /**
   * Null until init, so get() returns null before then.
   */
  private static CameraManager cameraManager;

  private final Context context;
  private Camera camera;
  private boolean previewing;

  private CameraManager(Context context) {
    this.context = context;
  }

  public static void init(Context context) {
    // Later init calls keep the first context.
    if (cameraManager == null) {
      cameraManager = new CameraManager(context);
    }
  }

  public static CameraManager get() {
    return cameraManager;
  }

  public static Camera getCamera() {
    if (cameraManager == null) {
      return null;
    }
    return cameraManager.camera;
  }

  public void openDriver(SurfaceHolder holder) throws IOException {
    // Does nothing if a camera is already open.
    if (camera == null) {
      camera = Camera.open();
      // Camera.open returns null when there is no back-facing camera; that is turned into an
      // IOException for the caller.
      if (camera == null) {
        throw new IOException();
      }
      try {
        camera.setPreviewDisplay(holder);
      } catch (IOException e) {
        // Releases the camera before rethrowing so a failed bind does not keep it held.
        closeDriver();
        throw e;
      }
      if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        // Rotates the preview 90 degrees only in portrait so it shows upright.
        camera.setDisplayOrientation(90);
      }
      setAutoFocus();
    }
  }

  public void closeDriver() {
    if (camera != null) {
      stopPreview();
      camera.release();
      camera = null;
    }
  }

  public void startPreview() {
    // previewing is set only after a successful start, so a second call is a no-op.
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public void stopPreview() {
    if (camera != null && previewing) {
      // Clears any preview callback before stopping so no frame arrives afterwards.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      previewing = false;
    }
  }

  /**
   * 请求下一帧预览数据
   */
  public void requestPreviewFrame(Camera.PreviewCallback callback) {
    if (camera != null && previewing) {
      // A one-shot callback fires at most once; the caller must ask again for the next frame.
      // Nothing is requested while not previewing.
      camera.setOneShotPreviewCallback(callback);
    }
  }

  private void setAutoFocus() {
    try {
      Camera.Parameters parameters = camera.getParameters();
      List<String> focusModes = parameters.getSupportedFocusModes();
      // Continuous focus is set only when the device lists it; a failure while setting parameters
      // is only logged.
      if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(parameters);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }
}
