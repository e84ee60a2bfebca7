/*
 * Wraps the X5 WebView so an ad page is shown with one fixed set of settings. The layout
 * constructor makes the view clickable and routes touches to a TouchBlocker. Callers then call
 * setSetting once before loading content. setSetting turns on script, storage and caching options
 * and picks the cache mode from current connectivity. It finishes by passing fullscreen and
 * scrollbar options to the X5 extension when one is available.
 */
package app.browser.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import decoder.StringDecoder;

public class AdWebView extends com.tencent.smtt.sdk.WebView {

    /**
     * Used when inflated from layout; only this constructor installs the touch listener, so a view
     * built in code with the one-argument constructor keeps default touch handling.
     */
    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getView().setClickable(true);
        getView().setOnTouchListener(new TouchBlocker(this));
    }

    public AdWebView(Context context) {
        super(context);
    }
    public void setSetting() {
        WebSettings webSetting = getSettings();

        // 支持javascript
        webSetting.setJavaScriptEnabled(true);

        // 允许js自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // 允许访问文件
        webSetting.setAllowFileAccess(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSetting.setSupportZoom(false); // 不支持缩放

        // 隐藏原生的缩放控件
        webSetting.setBuiltInZoomControls(false);

        webSetting.setDisplayZoomControls(false);

        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);// 不支持多窗口
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setUserAgentString(StringDecoder.decodeBase64(""));

        // Connectivity is read once, so the cache mode does not follow later network changes:
        // online loads normally, offline prefers cached copies even when they are stale.
        if (NetworkState.isNetworkAvailable(getContext())) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSetting.setDatabaseEnabled(true);

        webSetting.setDomStorageEnabled(true);

        webSetting.setGeolocationEnabled(true);

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setAppCacheEnabled(true);

        // 设置缓存的最大容量
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置缓存路径
        webSetting.setAppCachePath(getContext().getApplicationContext().getDir(StringDecoder.decodeBase64(""), Context.MODE_MULTI_PROCESS).getPath());
        //设置数据库路径
        webSetting.setDatabasePath(getContext().getDir(StringDecoder.decodeBase64(""), Context.MODE_MULTI_PROCESS).getPath());

        // 5.0以上只允许被动的混合内容（如图片），不允许脚本和框架
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The X5 settings accept the framework's mixed-content constant; the SDK check limits
            // the call to Android 5.0 and later, where that setting exists.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置自动加载资源
        webSetting.setLoadsImagesAutomatically(true);
        //设置优先级很高
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Both this call and the scrollbar call below do nothing when getX5WebViewExtension
        // returns null, so setSetting still completes.
        enableX5FullscreenFunc();
        IX5WebViewExtension webViewExtension = getX5WebViewExtension();

        if(webViewExtension!=null){
            webViewExtension.setScrollBarFadingEnabled(false);
        }

    }
    /**
     * Packs two boolean flags and one integer into a Bundle and passes it by name to the
     * extension's invokeMiscMethod.
     */
    private void enableX5FullscreenFunc() {
        if (getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean(StringDecoder.decodeBase64(""), true);
            data.putBoolean(StringDecoder.decodeBase64(""), false);
            data.putInt(StringDecoder.decodeBase64(""), 1);
            getX5WebViewExtension().invokeMiscMethod(StringDecoder.decodeBase64(""), data);
        }
    }
}
