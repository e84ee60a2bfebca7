/*
 * Static helpers shared across the browser. initApp stores the application context, measures the
 * screen, loads config, starts the X5 web engine, starts the ad SDKs when AppConfig enables them,
 * and sets up the download manager. Storage paths are set in two steps, updateExternalPath then
 * setDecorPath, once storage permission is granted. getLocalName turns a download URL into a short
 * file name, and it returns a name recorded earlier by putEndLocalName when one exists. The other
 * methods wrap intents, toasts, manifest metadata, version lookup and a plain HTTP GET, which the
 * threaded update check started by show uses.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qw.download.manager.DownloadConfig;
import com.qw.download.manager.DownloadManager;
import com.tencent.smtt.sdk.QbSdk;

import app.browser.R;
import app.browser.BrowserActivity;
import app.browser.AppConfig;
import app.browser.http.BaseHttpCallback;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import decoder.StringDecoder;

public class AppUtils {

	/**
	 * Set by initApp and returned by getInstance; it is null until initApp runs.
	 */
	private static Context appContext;

	public static boolean enabledFlag = true;

	public static boolean isDebug = false;

	/**
	 * Stays "/" until updateExternalPath replaces it, and that check is what limits the
	 * replacement to one time.
	 */
	public static String externalPath = "/";

	/**
	 * A copy of externalPath with a trailing slash, filled by setDecorPath.
	 */
	public static String decorPath = "";

	/**
	 * Filled by initScreen from the default display; it is 0 before initApp runs.
	 */
	public static int screenWidth;

	public static int screenHeight;

	/**
	 * Left at 0 below KitKat, because initScreen does not measure it there.
	 */
	public static int statusBarHeight;

	/**
	 * getLocalName searches these in array order, after the default suffix and before
	 * longSuffixes; the first entry the URL contains decides the name.
	 */
	public static String[] shortSuffixes = new String[] { StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64("") };

	/**
	 * Searched in array order only when the URL contains neither the default suffix nor any short
	 * suffix.
	 */
	public static String[] longSuffixes = new String[] { StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64(""),
			StringDecoder.decodeBase64("") };

	/**
	 * Maps a URL to its final file name; putEndLocalName fills it, getLocalName reads it first,
	 * and it is created lazily.
	 */
	private static Map<String, String> localNameMap;

	/**
	 * Any exception while deriving the name returns the URL unchanged.
	 */
	public static String getLocalName(String url) {
		String defaultSuffix = StringDecoder.decodeBase64("");

		try {
			if (localNameMap != null && localNameMap.containsKey(url)) {
				return localNameMap.get(url);
			}
			// Fallback used when no suffix matches; it keeps the original case and includes the
			// leading "/", which is stripped at the end.
			String localName = url.substring(url.lastIndexOf("/"));

			// Hex digest of the URL bytes, used as the name when the cut piece looks like query
			// text.
			String digest = HashUtils.getMessageDigest(url.getBytes());

			boolean handled = false;

			if (!handled && url.toLowerCase().contains(defaultSuffix)) {

				String tmpStr = url.toLowerCase();
				localName = tmpStr.substring(0, tmpStr.indexOf(defaultSuffix));

				// Taking the part from the last "/" of the prefix gives "/name" + S. A prefix with
				// no "/" makes substring(-1) throw, and the catch then returns the URL.
				localName = (localName + defaultSuffix).substring(
						localName.lastIndexOf("/"));

				if (localName.contains("=") || localName.contains("&")) {
					localName = digest + defaultSuffix;
				}
				handled = true;
			}

			if (!handled) {
				// The array order decides which suffix wins, not where a suffix appears in the
				// URL.
				for (int i = 0; i < shortSuffixes.length; i++) {
					if (url.toLowerCase().contains(shortSuffixes[i])) {

						String tmpStr = url.toLowerCase();
						localName = tmpStr.substring(0, tmpStr
								.indexOf(shortSuffixes[i]));

						localName = (localName + shortSuffixes[i])
								.substring(localName.lastIndexOf("/"));
						if (localName.contains("=") || localName.contains("&")) {
							localName = digest + shortSuffixes[i];
						}
						handled = true;
						break;
					}
				}
			}

			if (!handled) {
				for (int i = 0; i < longSuffixes.length; i++) {
					if (url.toLowerCase().contains(longSuffixes[i])) {

						String tmpStr = url.toLowerCase();
						localName = tmpStr.substring(0, tmpStr
								.indexOf(longSuffixes[i]));

						localName = (localName + longSuffixes[i])
								.substring(localName.lastIndexOf("/"));
						if (localName.contains("=") || localName.contains("&")) {
							localName = digest + longSuffixes[i];
						}
						handled = true;
						break;
					}
				}
			}

			// Keeps the last 30 characters so the suffix survives; a 40-character name keeps
			// characters 10 to 39.
			if (localName.length() > 30) {
				localName = localName.substring(localName.length() - 30,
						localName.length());
			}

			// Removes every "/", including the leading one left by the substring steps, so the
			// result is a single path segment.
			localName = localName.replace("/", "");
			return localName;
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * Records a final file name only once per URL; later calls with the same originalUrl are
	 * ignored, so the first recorded name wins.
	 */
	public static void putEndLocalName(String originalUrl, String endUrl) {
		if (localNameMap == null) {
			localNameMap = new HashMap<>();
		}

		if (localNameMap.containsKey(originalUrl)) {
			return;
		}

		// An endUrl that contains "=" is treated as key=value text, and only the piece after the
		// first "=" is kept, so "a=b=c" stores "b".
		if (endUrl != null && endUrl.contains("=")) {

			String[] tmpLst = endUrl.split("=");

			// split drops trailing empty pieces, so "name=" yields one piece and nothing is
			// stored.
			if (tmpLst.length >= 2) {
				// For name="x.apk"] this stores x.apk, with the quotes and "]" removed.
				String finalName = tmpLst[1].replace("\"", "").replace("]", "");
				localNameMap.put(originalUrl, finalName);
			}
		}else{
			// Without "=", endUrl is stored as it is. A null endUrl is stored as null, and
			// getLocalName then returns null for that URL.
			localNameMap.put(originalUrl,endUrl);
		}
	}

	/**
	 * The context must be a BrowserActivity; any other context fails the cast.
	 */
	public static void startDownload(String url, Context context) {
		((BrowserActivity) context).down(url);
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The FileProvider authority is the package name, so a provider declared with that
		// authority is needed to build the content URI.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), new File(path)), "application/vnd.android.package-archive");
		// Read permission lets the installer open the content URI, and NEW_TASK allows the start
		// from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	public static void setLayoutParams(View view, int width, int height) {
		// Does nothing when the view or its layout params are null.
		if (view != null) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.height = height;
				layoutParams.width = width;
				view.setLayoutParams(layoutParams);
			}
		}
	}

	protected static void updateExternalPath(Context context) {
		// Runs only while the path is still "/", so the first successful call fixes the value;
		// with no external memory the path stays "/".
		if (externalPath.equals("/")) {
			if (StorageUtils.externalMemoryAvailable()) {
				String pkgName = context.getPackageName();
				// With an external root of "/sdcard" this gives "/sdcard/." followed by the
				// package name and a final "/".
				externalPath = GetFilePath(Environment.getExternalStorageDirectory())
						+ "." + pkgName + "/";
			}
		}
	}

	/**
	 * Appends "/" only when the path does not already end with one.
	 */
	private static String GetFilePath(File file) {
		String path = file.getPath();
		if(path.endsWith("/"))
			return path;
		else
			return path+"/";

	}


	public static void setDecorPath(Context context, boolean forceSet) {
		if (Environment.getExternalStorageDirectory() == null) {
			return;
		}
		if(context == null){
			return;
		}
		// Copies whatever externalPath holds now, so updateExternalPath must run first for the
		// package folder to be picked up.
		decorPath = externalPath;
		if (decorPath == null) {
			return;
		}

		if (!decorPath.endsWith("/")){
			decorPath += "/";
		}
	}

	/**
	 * Call this once storage permission is granted; the order matters because setDecorPath copies
	 * externalPath.
	 */
	public static void permissionSuccessByExternalStorage(Context context) {
		updateExternalPath(context);

		setDecorPath(context, true);
	}

	private static void initScreen(Context context) {
		// Width and height are read only when the service is present; otherwise they keep their
		// earlier values.
		if (context.getSystemService(StringDecoder.decodeBase64("")) != null) {
			screenWidth = ((WindowManager) context.getSystemService(StringDecoder.decodeBase64(""))).getDefaultDisplay().getWidth();
			screenHeight = ((WindowManager) context.getSystemService(StringDecoder.decodeBase64(""))).getDefaultDisplay().getHeight();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarHeight = ScreenUtils.getStatusHeight(context);
		}
	}

	/**
	 * Posts the URL as an event tagged with loadUrlCode, and the subscriber that handles that code
	 * does the loading.
	 */
	public static void openUrl(Context context, String url) {
		ApiResult apiResult = new ApiResult(app.browser.BrowserApp.loadUrlCode);
		apiResult.setData(url);
		EventBus.sendEvent(apiResult);
	}




	public static void showToast(Context context, String msg) {
		// From an activity the toast is posted to its UI thread, so worker threads may call this.
		// Any other context shows the toast on the calling thread, which needs a Looper.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new ToastRunnable(context, msg));
		} else {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static Context getInstance() {
		return appContext;
	}

	public static void initApp(Context context) {

		// Stored first so that code reached from the later steps can use getInstance.
		appContext = context;



		initScreen(context);
		ConfigManager.GetAllConfig(context);

		QbSdk.initX5Environment(context, new SdkInitCallback());
		// Both ad SDKs start only when AppConfig.isAdEnabled is true.
		if(AppConfig.isAdEnabled) {
			AdManager.init(context);
			TTAdSdk.init(context,
					new TTAdConfig.Builder().
							appId(AppConfig.adAppId)
							.useTextureView(false)
							.appName(context.getString(R.string.bacdefhbedk))
							.titleBarTheme(1)
							.allowShowNotify(true)
							.allowShowPageWhenScreenLock(true)
							.directDownloadNetworkType(new int[] {4})
							.supportMultiProcess(true)
							.build(),null);
		}


		File downloadDir = appContext.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, so downloads fall
		// back to the internal cache.
		if (downloadDir == null) {
			downloadDir = appContext.getCacheDir();
		}
		// Sets ten-second connect and read timeouts, at most three tasks and three threads,
		// automatic resume and three retries.
		DownloadConfig downloadConfig = new DownloadConfig.Builder().setConnectTimeout(10000).setReadTimeout(10000).setMaxTask(3).setMaxThread(3).setAutoResume(true).setRetryCount(3).setDownloadDir(downloadDir.getAbsolutePath()).builder();
		DownloadConfig.init(downloadConfig);
		DownloadManager.init(context);

	}

	/**
	 * Reads a string from the application's manifest meta-data. A missing key, a missing bundle or
	 * a failed lookup each give an empty string.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return applicationInfo.metaData.getString(key,"");
		} catch (Exception e) {
			return "";
		}
	}

	public static String md5(String string) {
		// Null or empty input returns an empty string without computing a digest.
		if (TextUtils.isEmpty(string)) {
			return "";
		}
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("");
			byte[] bytes = md5.digest(string.getBytes());
			String result = "";
			for (byte b : bytes) {
				// Masking with 0xff stops negative bytes from sign-extending. A byte 0x0A gives
				// "a", which is padded to "0a", and the whole string is upper-cased at the end.
				String temp = Integer.toHexString(b & 0xff);
				if (temp.length() == 1) {
					temp = "0" + temp;
				}
				result += temp;
			}
			return result.toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached when the algorithm lookup fails, so a failure and an empty input give the same
		// result.
		return "";
	}


    /**
     * 释放imageView 的background占用的内存
     */
    public static void releaseImageViewResource(View imageView) {
		if(imageView == null){
			return;
		}
        Drawable drawable = imageView.getBackground();
        // Only a BitmapDrawable background is recycled, and the view must not draw that bitmap
        // afterwards.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

	public static void goActivity(Activity fromActivity, Class<?> toActivity) {
		// Defaults to clearing the task.
		goActivity(fromActivity, toActivity, true);
	}

    public static void goActivity(Context fromContext, Class<?> toActivity, boolean isExcludeRecent) {
		if(fromContext == null){
			return;
		}
        try {
			Intent intent = new Intent(fromContext, toActivity);

			if (isExcludeRecent) {
				// NEW_TASK with CLEAR_TASK empties the existing task, so the started activity is
				// the only one left and Back does not return to the caller.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			fromContext.startActivity(intent);
        } catch (Exception e) {
            // Failures such as an undeclared activity are printed and swallowed.
            e.printStackTrace();
        }
    }

	/**
	 * The XML update check: {@link UpdateChecker} runs on its own thread against the given address.
	 */
	public static void show(Activity activity, String url, boolean silent) {
		// The worker thread holds the activity for as long as the check runs.
		new Thread(new UpdateChecker(silent, activity, url)).start();
	}

	public static String getStringContent(String url) {
		try {
			// A plain GET with ten-second connect and read timeouts.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Try-with-resources closes the stream, and the finally block then disconnects the
			// connection.
			try (InputStream in = conn.getInputStream()) {
				return BaseHttpCallback.getRetString(in);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a bad URL or an HTTP error status, yields an empty string
			// instead of an exception.
			return "";
		}
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Returns 0 when the package info cannot be read.
			return 0;
		}
	}
}
