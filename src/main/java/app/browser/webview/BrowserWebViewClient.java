/*
 * Handles link navigation and page events for a WebView and reports them to the WebViewController
 * it is built with. Each URL is tested against prefixes: one group stays in the WebView, a second
 * group is handed to another activity through an Intent, and any other URL with a scheme is
 * reported as handled without loading. Page start and finish push the URL or the real title to the
 * controller's pageHost when it is set, and finishing also hides the progress bar and shows the
 * WebView. SSL errors are cancelled in both callback forms.
 */
package app.browser.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import decoder.StringDecoder;

class BrowserWebViewClient extends WebViewClient {

	final WebViewController webViewController;

	BrowserWebViewClient(WebViewController webViewController) {
		this.webViewController = webViewController;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// The request form turns the URL into a string and delegates, so both callback forms share
		// one decision.
		return shouldOverrideUrlLoading(view, request.getUrl().toString());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// Returning false lets the WebView load the URL itself; refreshProgress runs first so
			// the controller's progress display follows the new load.
			if (url.startsWith(StringDecoder.decodeBase64(""))
					|| url.startsWith(StringDecoder.decodeBase64("")) || url.startsWith("ftp")) {
				webViewController.refreshProgress();
				return false;
			} else {
				Intent intent = null;
				Uri uri = Uri.parse(url);

				// A URL without a scheme cannot be routed to an Intent, so it is left to the
				// WebView.
				if (TextUtils.isEmpty(uri.getScheme())) {
					webViewController.refreshProgress();
					return false;
				}
				String prefix = StringDecoder.decodeBase64("");
				if (url.startsWith(StringDecoder.decodeBase64(""))
						|| url.startsWith(StringDecoder.decodeBase64(""))
						|| url.startsWith("")
						|| url.startsWith(StringDecoder.decodeBase64(""))
						|| url.startsWith(StringDecoder.decodeBase64(""))
						|| url.startsWith(StringDecoder.decodeBase64(""))
						|| url.startsWith(StringDecoder.decodeBase64(""))
						|| url.startsWith(StringDecoder.decodeBase64(""))
						|| url.startsWith(prefix)
						|| url.startsWith(StringDecoder.decodeBase64(""))) {
					if (url.startsWith(prefix)) {

					}
					// Matching URLs open in an external activity, using the decoded action and the
					// parsed Uri.
					intent = new Intent(StringDecoder.decodeBase64(""), uri);
					webViewController.context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			webViewController.refreshProgress();
			return false;
		}

		// Reached after an Intent was started or when no prefix matched; true tells the WebView
		// not to load the URL.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The URL stands in as the title until onPageFinished supplies the page's own title.
		if (webViewController.pageHost != null) {
			webViewController.pageHost.onReceivedTitle(url);
		}

	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	/**
	 * Cancelling stops the load, so a page with a certificate error is not shown.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, com.tencent.smtt.export.external.interfaces.SslError error) {
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Swaps the loading indicator for the finished content.
		webViewController.progressBar.setVisibility(View.GONE);
		webViewController.webView.setVisibility(View.VISIBLE);
		if (webViewController.pageHost != null) {
			webViewController.pageHost.onReceivedTitle(view.getTitle());
		}



		super.onPageFinished(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

		// Null lets the WebView fetch every resource normally.
		return null;
	}
}
