/*
 * Image and media helpers: a runtime permission request, loading images into Bitmaps from Base64
 * text or over HTTP, and saving a Bitmap to external storage. After saving, the file is registered
 * with the media store, a broadcast is sent, and a share intent may be launched. The mode argument
 * runs through saving: 0 only saves, 1 also calls shareToFriend, and 2 also calls shareToTimeLine,
 * each with its own toast. Errors and results are reported through showToast, which posts to the
 * UI thread, so the loading and saving methods can run on a worker thread. Because they cast the
 * Context to Activity, callers must pass an Activity.
 */
package app.browser.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import decoder.StringDecoder;

public class MediaUtils
{

    public static void givePermission(Activity activity)
    {
        givePermission(activity, true);
    }

    /**
     * Does nothing at or below API 21. Six permission slots are checked, and if any one is not
     * granted, all six are requested in a single call with request code 1. When enable is false,
     * only the base and required permissions are really involved.
     */
    public static void givePermission(Activity activity, boolean enable)
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            String basePermission = StringDecoder.decode("");
            int baseCheck = ActivityCompat.checkSelfPermission(activity, basePermission);
            String thirdOptionalPermission = StringDecoder.decode("");
            String fourthOptionalPermission = StringDecoder.decode("");
            String secondOptionalPermission = StringDecoder.decode("");
            String firstOptionalPermission = StringDecoder.decode("");
            String requiredPermission = StringDecoder.decode("");
            // without enable, the optional permissions fall back to the base one
            if (baseCheck != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, requiredPermission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, enable ? firstOptionalPermission : basePermission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, enable ? secondOptionalPermission : basePermission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, enable ? thirdOptionalPermission : basePermission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(activity, enable ? fourthOptionalPermission : basePermission) != PackageManager.PERMISSION_GRANTED)
            {
                // The request array always has six entries, in a different order from the checks.
                // When enable is false, the base permission appears five times. The result comes
                // back through the activity's onRequestPermissionsResult with requestCode 1.
                ActivityCompat.requestPermissions(activity, new String[]{
                                !enable ? basePermission : firstOptionalPermission,
                                !enable ? basePermission : secondOptionalPermission,
                                basePermission,
                                requiredPermission,
                                !enable ? basePermission : fourthOptionalPermission,
                                enable ? thirdOptionalPermission : basePermission,
                        },
                        1);
            }
        }
    }

    /**
     * Saves nothing right away. It sets the WebView's long-click listener, which replaces any
     * listener set earlier.
     */
    public static void saveBitmap(Activity activity, WebView webView)
    {
        webView.setOnLongClickListener(new ImageLongClickListener(activity, webView));
    }

    /**
     * Starts a new thread and returns at once, so the caller gets no result or completion signal;
     * mode is passed on to the task.
     */
    public static void saveBitmap(Activity activity, String url, int mode)
    {
        new Thread(new SaveImageTask(url, activity, mode)).start();
    }

    /**
     * Writes a quality-100 JPEG into a fixed directory under the external storage root. The file
     * name is the current time in milliseconds followed by a fixed suffix, so a save at time 1234
     * gives "1234" plus the suffix. A second save in the same millisecond reuses that file and
     * overwrites it.
     */
    public static void saveToSystemGallery(Context context, Bitmap bitmap, int mode)
    {
        final String error = StringDecoder.decode("");
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(""));
        if (!appDir.exists())
        {
            // mkdir creates only the last directory level and its result is not checked. If it
            // fails, opening the stream below throws and the error toast is shown.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + StringDecoder.decode("");

        File file = new File(appDir, fileName);
        try
        {
            if (!file.exists())
            {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The success toast depends on mode. Any other mode value shows no toast here, but the
            // image is still inserted and broadcast.
            if (mode == 0)
            {
                showToast((Activity) context, StringDecoder.decode(""));
            }
            if (mode == 1)
            {
                showToast((Activity) context, StringDecoder.decode(""));
            }
            if (mode == 2)
            {
                showToast((Activity) context, StringDecoder.decode(""));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            showToast((Activity) context, error);
            // Returning here means a failed write is never inserted, broadcast or shared.
            return;
        }
        //保存图片后发送广播通知更新数据库
        try
        {
            // Registers the saved file with the media store, using fileName as its title. A
            // FileNotFoundException shows the error toast, but execution carries on to the
            // broadcast and the sharing.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            showToast((Activity) context, error);
        }
        // The broadcast carries a plain file Uri, while the share helpers give the other app a
        // FileProvider content Uri instead.
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(StringDecoder.decode(""), uri));

        if (mode == 1)
        {
            shareToFriend(context, file);
        }
        if (mode == 2)
        {
            shareToTimeLine(context, file);
        }
    }


    /**
     * Starts an explicitly named component with the image Uri as an extra. The authority is the
     * package name plus a fixed suffix; if no FileProvider declared in the manifest covers the
     * file, getUriForFile throws.
     */
    private static void shareToTimeLine(Context context, File file)
    {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.setComponent(comp);
        intent.setAction(StringDecoder.decode(""));

        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
        intent.putExtra(StringDecoder.decode(""), imageUri);
        intent.setType(StringDecoder.decode(""));
        context.startActivity(intent);
    }

    /**
     * Uses the same explicit-component approach as shareToTimeLine and also adds a fixed string
     * extra. Setting the type before the extras makes no difference to the Intent.
     */
    private static void shareToFriend(Context context, File file)
    {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.setComponent(comp);
        intent.setAction(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
        intent.putExtra(StringDecoder.decode(""), imageUri);
        context.startActivity(intent);
    }

    /**
     * Decodes standard Base64. It returns null when the text is null or malformed (the exception
     * is caught) or when the bytes are not an image, because decodeByteArray returns null in that
     * case.
     */
    public static Bitmap Base64ToBitmap(String base64)
    {
        Bitmap bitmap = null;
        try
        {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Blocking HTTP GET, so it must run off the main thread. On the main thread the network
     * exception is caught like any other failure and the error toast is shown. Only a 200 response
     * is read; any other status returns null without a toast. The read timeout is 2000 ms.
     */
    public static Bitmap getBitmap(Context context, String imageUrl)
    {
        final String error = StringDecoder.decode("");
        InputStream in = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        try
        {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(2 * 1000);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                in = conn.getInputStream();

                baos = new ByteArrayOutputStream();
                // The whole body is buffered in memory before decoding, with at most 8192 bytes
                // per read. For example, a 20000-byte image needs at least three reads (8192,
                // 8192, 3616).
                byte[] buffer = new byte[8 * 1024];
                int bytesRead = 0;
                while ((bytesRead = in.read(buffer)) != -1)
                {
                    baos.write(buffer, 0, bytesRead);
                }
                byte[] data = baos.toByteArray();

                // A null result means a non-200 status, an exception, or bytes that are not an
                // image.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            showToast((Activity) context, error);
        } finally
        {
            // Errors while closing also show the error toast, so one call can show more than one
            // toast.
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                    showToast((Activity) context, error);
                    e.printStackTrace();
                }
            }
            if (baos != null)
            {
                try
                {
                    baos.close();
                } catch (IOException e)
                {
                    showToast((Activity) context, error);
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * runOnUiThread runs the toast at once if called on the UI thread and otherwise posts it
     * there, so worker threads can call this.
     */
    public static void showToast(Activity activity, String msg)
    {
        activity.runOnUiThread(new ToastRunnable(activity, msg));
    }

}
