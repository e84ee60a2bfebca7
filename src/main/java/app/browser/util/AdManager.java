/*
 * Wraps the ad SDK: init must run once before any ad load, because get throws until the static
 * initialized flag is set. showFullAd requests a reward-video ad and addPopupAd an interaction
 * express ad, and each does nothing when AppConfig.isAdEnabled is false. The two addRandomAd
 * overloads choose between those two ads, one by a call counter and one by a random coin flip.
 * showRepeatAd posts an event carrying BrowserApp.fullAdCode on the EventBus when the configured
 * delay is positive.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.browser.AppConfig;
import app.browser.BrowserApp;
import app.browser.R;

import java.util.Hashtable;

import decoder.StringDecoder;

/**
 * 广告管理封装
 */
public class AdManager {

    static TTNativeExpressAd nativeExpressAd;
    private static boolean initialized;
    /**
     * Makes the very first addRandomAd(Activity) call do nothing but set this flag, so counting
     * starts on the second call.
     */
    private static boolean firstCall = false; // addRandomAd是否已第一次调用
    /**
     * Counts addRandomAd(Activity) calls after the first; its remainders mod 7 and mod 4 pick
     * which ad to show.
     */
    private static int adCounter = 0;
    private static Hashtable<String, String> stringCache = new Hashtable<>();

    /**
     * 获取SDK实例。
     */
    public static TTAdManager get() {
        // Guards every SDK access: calling before init throws a RuntimeException rather than using
        // an unconfigured SDK.
        if (!initialized) {
            throw new RuntimeException(StringDecoder.decodeBase64(""));
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * SDK初始化
     */
    public static void init(Context context) {
        doInit(context);
    }

    /**
     * 初始化全局参数配置
     */
    private static void doInit(Context context) {
        // Later init calls skip this block, so TTAdSdk.init and the permission request run only
        // once while the flag stays set.
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context), null);
            TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
            initialized = true;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AppConfig.adAppId)
                .useTextureView(true)
                .appName(context.getString(R.string.bacdefhbedk))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(new int[]{4}) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build();
    }

    /**
     * 显示全屏视频广告
     */
    public static void showFullAd(Activity activity) {
        // 广告开关未开启则不显示
        if (!AppConfig.isAdEnabled) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.fullAdCodeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

        get().createAdNative(activity).loadRewardVideoAd(adSlot, new RewardVideoListener(activity));
    }

    /**
     * 重复次数大于0时发送事件
     */
    static void showRepeatAd() {
        // parseInt throws NumberFormatException if the configured value is not an integer string.
        if (Integer.parseInt(AppConfig.fullAdDelayMinutes) > 0) {
            EventBus.sendEvent(new ApiResult<>(BrowserApp.fullAdCode));
        }
    }

    public static void addRandomAd(Activity activity) {
        if (!AppConfig.isAdEnabled) {
            return;
        }
        if (!firstCall) {
            firstCall = true;
        } else {
            adCounter++;
            // Mod 7 is tested first, so a count divisible by both shows the popup: counts 4, 8 and
            // 12 show the full ad, counts 7, 14 and 21 the popup, and count 28 the popup.
            if (adCounter % 7 == 0) {
                // 弹窗
                addPopupAd(activity);
            } else if (adCounter % 4 == 0) {
                // 全屏视频
                showFullAd(activity);
            }
        }
    }

    /**
     * 随机显示全屏视频或弹窗广告
     */
    public static void addRandomAd(boolean isLoading, Activity activity) {
        if (!AppConfig.isAdEnabled) {
            return;
        }
        // Math.random() lies in [0,1), so the cast gives 1..10000 and % 2 is always 0 or 1, which
        // means exactly one branch runs.
        int seed = (int) ((Math.random() * 10000 + 1)) % 2;
        if (seed == 0) { // 弹窗
            addPopupAd(activity);
        } else if (seed == 1) { // 全屏视频
            showFullAd(activity);
        }
    }

    public static void addPopupAd(Activity activity) {
        if (!AppConfig.isAdEnabled) {
            return;
        }
        // The express view is two thirds of screenWidth wide and screenWidth tall; multiplying
        // before dividing keeps integer precision, so a width of 1080 gives 720 by 1080.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.popupAdCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AppUtils.screenWidth * 2 / 3, AppUtils.screenWidth)
                .setImageAcceptedSize(2, 3)
                .build();
        get().createAdNative(activity).loadInteractionExpressAd(adSlot, new AdLoadListener(activity));
    }

    static void bindAdListener(TTNativeExpressAd ad) {
        ad.getInteractionType();
    }

}
