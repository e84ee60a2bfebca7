package app.browser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * The app's settings. {@link #init()} fills every field from the settings file that ships with the app,
 * app_config.properties; a field that the file does not name keeps its value.
 */
public class AppConfig {
    public static String baseUrl = "";
    public static String encodedKeyA = "";
    public static String sessionToken = "#FFFFFFFF";
    public static String retryCount = "0";
    public static String pendingUrl = "";
    public static String hintText = "";
    public static String noticeText = "";
    public static String tipText = "";
    public static String copyText = "";
    public static String cookieValue = "";
    public static String referrer = "";
    public static String deviceIdHash = "";
    public static String fileName = "";
    public static String accessKey = "";
    public static String channelId = "";
    public static String imageUrl = "";
    public static String lastError = "";
    public static String versionCode = "";
    public static String sdkVersion = "";
    public static String pageCountStr = "";
    public static String pageCountText = "";
    public static String fullAdCodeId = "";
    public static String textZoomKey = "";
    public static String noPictureKey = "";
    public static int imageLoadMode;
    public static boolean isPortrait;
    public static boolean isWelcomeEnabled;
    public static boolean isTabVisible;
    public static boolean isTimeout;
    public static boolean isSplashShown;
    public static boolean isDialogShown;
    public static boolean isAdShown;
    public static boolean isPermissionGranted;
    public static boolean isCaptureEnabled;
    public static boolean isCacheEnabled;
    public static boolean isFirstRun;
    public static boolean isAutoLoad;
    public static boolean isRefreshing;
    public static boolean isReady;
    public static boolean isNetworkReady;
    public static boolean isLocked;
    public static boolean showAdCountdown;
    public static boolean isRetryable;
    public static boolean isLoggedIn;
    public static boolean isInitialized;
    public static boolean isRedirectEnabled;
    public static boolean isPaused;
    public static boolean isDownloading;

    public static void init() {
        Properties settings = new Properties();
        try (InputStream in = AppConfig.class.getResourceAsStream("/app_config.properties")) {
            settings.load(in);
            for (Field field : AppConfig.class.getFields()) {
                String value = settings.getProperty(field.getName());
                if (value == null) {
                    continue;
                }
                if (field.getType() == boolean.class) {
                    field.setBoolean(null, Boolean.parseBoolean(value.trim()));
                } else if (field.getType() == int.class) {
                    field.setInt(null, Integer.parseInt(value.trim()));
                } else {
                    field.set(null, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
