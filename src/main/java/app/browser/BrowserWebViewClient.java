package app.browser;

import android.os.Build;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import decoder.StringDecoder;

class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        boolean z = true;
        if (this.activity.urlCanLoad(str.toLowerCase())) {
            if (!AppConfig.inAppUrlKeywords.equals("")) {
                // URLs containing none of the configured fragments open in the external browser
                String[] split = AppConfig.inAppUrlKeywords.split(",");
                int length = split.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        z = false;
                        break;
                    }
                    if (str.toLowerCase().contains(split[i].toLowerCase())) {
                        break;
                    }
                    i++;
                }
                if (!z) {
                    BrowserActivity.openBrowser(this.activity.currentActivity, str);
                    return true;
                }
            }
            return false;
        }
        this.activity.startThirdpartyApp(str);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        String str2;
        super.onPageFinished(webView, str);
        this.activity.welcomeHandler.sendEmptyMessageDelayed(0, 5000);
        if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
            this.activity.changGoForwardButton(webView);
        }
        if (!"".equals(AppConfig.pageScript)) {
            this.activity.webView.evaluateJavascript(AppConfig.pageScript, null);
        }
        if (!AppConfig.isCopyEnabled) {
            this.activity.webView.evaluateJavascript(StringDecoder.decodeBase64(""), null);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeBase64(""));
        if (AppConfig.isRefreshing) {
            str2 = StringDecoder.decodeBase64("");
        } else {
            str2 = "";
        }
        sb.append(str2);
        sb.append(StringDecoder.decodeBase64(""));
        this.activity.webView.evaluateJavascript(sb.toString(), null);
    }
}
