/*
 * WebView client that decides where each navigation goes and runs scripts after each page load.
 * URLs the activity accepts stay in the WebView unless a non-empty keyword list is set and the URL
 * contains none of its entries, in which case they open in an external browser. URLs the activity
 * rejects go to a third-party app. After a load it schedules a welcome message, updates the
 * forward button and evaluates the configured and built-in scripts.
 */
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
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean matched = true;
        // urlCanLoad receives the lowercased URL; returning false from this method lets the
        // WebView load the URL itself.
        if (this.activity.urlCanLoad(url.toLowerCase())) {
            if (!AppConfig.inAppUrlKeywords.equals("")) {
                // URLs containing none of the configured fragments open in the external browser
                String[] keywords = AppConfig.inAppUrlKeywords.split(",");
                int length = keywords.length;
                int i = 0;
                // Case-insensitive linear scan: with keywords "shop,news" a URL containing "NEWS"
                // matches the second entry and stays in the WebView.
                while (true) {
                    if (i >= length) {
                        matched = false;
                        break;
                    }
                    if (url.toLowerCase().contains(keywords[i].toLowerCase())) {
                        break;
                    }
                    i++;
                }
                if (!matched) {
                    BrowserActivity.openBrowser(this.activity.currentActivity, url);
                    return true;
                }
            }
            return false;
        }
        this.activity.startThirdpartyApp(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        String scriptPart;
        super.onPageFinished(webView, url);
        // A new delayed message 0 is queued on every finished page, so several loads queue several
        // messages, each 5 seconds out.
        this.activity.welcomeHandler.sendEmptyMessageDelayed(0, 5000);
        // Build.VERSION.SDK is the API level as a string; it is parsed to compare with Jelly Bean,
        // level 16.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.changeGoForwardButton(webView);
        }
        if (!"".equals(AppConfig.pageScript)) {
            this.activity.webView.evaluateJavascript(AppConfig.pageScript, null);
        }
        if (!AppConfig.isCopyEnabled) {
            this.activity.webView.evaluateJavascript(StringDecoder.decodeBase64(""), null);
        }
        // One script is assembled from three decoded parts; the middle part is included only while
        // AppConfig.isRefreshing is set.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeBase64(""));
        if (AppConfig.isRefreshing) {
            scriptPart = StringDecoder.decodeBase64("");
        } else {
            scriptPart = "";
        }
        sb.append(scriptPart);
        sb.append(StringDecoder.decodeBase64(""));
        this.activity.webView.evaluateJavascript(sb.toString(), null);
    }
}
