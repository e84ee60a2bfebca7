/*
 * Holds the app's settings as public static fields that the rest of the app reads directly, and
 * fills them in init() by reflection. Each public field's exact name is looked up as a key in the
 * properties resource, and the text found is converted to the field's type. boolean and int fields
 * are parsed from trimmed text, and every other field, all Strings here, takes the text as is.
 */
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
    public static String searchUrlPrefix = "";
    public static String statusBarColor = "#FFFFFFFF";
    /**
     * Kept as text, not a number, so init copies the property value into it without parsing.
     */
    public static String fullAdDelayMinutes = "0";
    public static String pendingUrl = "";
    public static String hintText = "";
    public static String noticeChannel = "";
    public static String updateChannel = "";
    public static String copyText = "";
    public static String cookieValue = "";
    public static String referrer = "";
    public static String updateXmlUrl = "";
    public static String fileName = "";
    public static String accessKey = "";
    public static String pageScript = "";
    public static String inAppUrlKeywords = "";
    public static String umengAppKey = "";
    public static String adAppId = "";
    public static String splashAdCodeId = "";
    public static String nativeAdCodeId = "";
    public static String popupAdCodeId = "";
    public static String fullAdCodeId = "";
    public static String textZoomKey = "";
    public static String noPictureKey = "";
    public static int imageLoadMode;
    public static boolean isPortrait;
    public static boolean isWelcomeEnabled;
    public static boolean isConsentRequired;
    public static boolean isFullScreenWindow;
    public static boolean isScreenshotAllowed;
    public static boolean isPullToRefreshEnabled;
    public static boolean isTopBarShown;
    public static boolean isBottomBarShown;
    public static boolean isExitDialogEnabled;
    public static boolean isDownloadEnabled;
    public static boolean isCopyEnabled;
    public static boolean askPermissionsAtStart;
    public static boolean isRefreshing;
    public static boolean isVideoExitButtonShown;
    public static boolean isVideoPortrait;
    public static boolean isAdEnabled;
    public static boolean showAdCountdown;
    public static boolean isFullAdCountdownShown;
    public static boolean isLoggedIn;
    public static boolean isInitialized;
    public static boolean isUpdateCheckEnabled;
    public static boolean isUpdateSilent;
    public static boolean isDownloading;

    public static void init() {
        Properties settings = new Properties();
        // If the resource is absent the stream is null, load throws, and the catch leaves every
        // field at its current value.
        try (InputStream in = AppConfig.class.getResourceAsStream("/app_config.properties")) {
            settings.load(in);
            for (Field field : AppConfig.class.getFields()) {
                String value = settings.getProperty(field.getName());
                // A missing key leaves the field unchanged, and this applies to runtime flags such
                // as isRefreshing too.
                if (value == null) {
                    continue;
                }
                if (field.getType() == boolean.class) {
                    // parseBoolean gives true only for "true" in any letter case, so "yes" or "1"
                    // give false.
                    field.setBoolean(null, Boolean.parseBoolean(value.trim()));
                } else if (field.getType() == int.class) {
                    // A non-numeric value throws and ends the loop, so fields that getFields
                    // returns after this one are not set.
                    field.setInt(null, Integer.parseInt(value.trim()));
                } else {
                    // Strings keep their surrounding spaces, unlike the parsed types.
                    field.set(null, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
