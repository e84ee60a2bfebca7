/*
 * Keeps one process-wide holder for native express ad requests, keyed by slot code id. initAd and
 * getAd lazily create the ad loader from the stored context and mark the code id as refreshing.
 * They then start an asynchronous load whose result goes to a listener built with this manager.
 * While the flag is set, initAd sends no second request for that code id, and map serves as the
 * per-code-id ad cache. destroy drops the cache and the singleton, so the next getInstance builds
 * a fresh one.
 */
package app.browser.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.browser.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdManager {
    private static NativeAdManager instance;
    private TTAdNative adNative;
    Context context;

    /**
     * initAd treats a non-empty list here as already loaded and skips the request unless forced.
     */
    HashMap<String, List<TTNativeExpressAd>> map = new HashMap<>();

    TTNativeExpressAd ad;

    HashMap<String,Boolean> refreshingMap = new HashMap<>();

    private NativeAdManager() {}

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                instance = new NativeAdManager();
            }
        }
        return instance;
    }

    public void destroy(){
        map.clear();
        adNative = null;
        instance = null;
    }
    /**
     * A code id with no entry counts as not refreshing.
     */
    private boolean isRefreshing(String codeId){
        Boolean refreshing = refreshingMap.get(codeId);

        if (refreshing != null){
            return refreshing;
        }
        return false;
    }

    final void setRefreshing(String codeId,boolean refreshing){
        refreshingMap.put(codeId,refreshing);
    }


    /**
     * Example: with forceUpdate false and two cached ads, the flag is set, then cleared, and no
     * request is made. With forceUpdate true the cache is ignored. The AppConfig native code id
     * asks for 3 ads, and any other code id asks for 1.
     */
    public void initAd(boolean forceUpdate,String codeId) {
        if (adNative == null) {
            adNative = AdManager.get().createAdNative(context);
            AdManager.get().requestPermissionIfNecessary(context);
        }

        if (isRefreshing(codeId)){
            return;
        }

        setRefreshing(codeId,true);

        List<TTNativeExpressAd> adList = map.get(codeId);
        if (!forceUpdate && adList != null && adList.size() > 0){
            setRefreshing(codeId,false);
            return;
        }

        int adCount = 1;

        if (codeId.equals(AppConfig.nativeAdCodeId)){
            adCount = 3;
        }
        //创建TT广告请求类AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(400,320)
                .setImageAcceptedSize(400, 320)
                .setAdCount(adCount)
                .build();

        //调用load请求广告
        adNative.loadNativeExpressAd(adSlot, new ExpressAdLoadListener(this,codeId));
    }

    /**
     * Unlike initAd, ignores the refreshing flag and the cache and always loads 3 ads. It returns
     * whatever the ad field holds at call time, since the load finishes later.
     */
    public TTNativeExpressAd getAd(Context context, String codeId){
        if (!AppConfig.isAdEnabled){
            return null;
        }

        if (adNative == null) {
            adNative = AdManager.get().createAdNative(context);
            AdManager.get().requestPermissionIfNecessary(context);
        }

        setRefreshing(codeId,true);

        //创建TT广告请求类AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(400,320)
                .setImageAcceptedSize(400, 320)
                .setAdCount(3)
                .build();

        //调用load请求广告
        adNative.loadNativeExpressAd(adSlot, new ExpressAdToastListener(this,context));

        return ad;
    }

    public void bind(String codeId,Activity activity, TTNativeExpressAd ad, ViewGroup container, View clickView, View creative) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);

        List<View> creativeViews = new ArrayList<>();
        if (creative != null){
            creativeViews.add(creative);
        }else {
            creativeViews.add(clickView);
        }
        bind(codeId,activity,ad, container, clickViews, creativeViews, new NativeAdInteractionAdapter(this));
    }

    public void bind(String codeId, Activity activity, TTNativeExpressAd ad, ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener listener) {

    }
}
