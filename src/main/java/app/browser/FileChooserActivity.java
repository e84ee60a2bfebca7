/*
 * Activity hosting a WebView whose chrome client is built with this activity, and relaying a
 * picked file back to the page. openFileChooseProcess opens the system chooser for any file type
 * with request code 0. onActivityResult hands the chosen Uri, or null on cancel, to whichever of
 * the two callback fields is set and clears it so each is answered once.
 */
package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.smtt.sdk.ValueCallback;

import app.browser.util.AdWebView;

import decoder.StringDecoder;

public class FileChooserActivity extends Activity {
    private AdWebView webView;
    /**
     * Single-Uri callback; null when no request is waiting.
     */
    ValueCallback<Uri> filePathCallback;
    /**
     * Array form of the callback; answered with a one-element array on success.
     */
    ValueCallback<Uri[]> filePathCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbidcdacege);
        this.webView = findViewById(R.id.web_filechooser);
        this.webView.setWebChromeClient(new FileChooserChromeClient(this));
        this.webView.loadUrl(StringDecoder.decodeBase64(""));
    }

    final void openFileChooseProcess() {
        Intent intent = new Intent(StringDecoder.decodeBase64(""));
        intent.addCategory(StringDecoder.decodeBase64(""));
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, StringDecoder.decodeBase64("")), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 0 is handled; other successful results leave both callbacks
            // waiting.
            if (requestCode == 0) {
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue((data == null || resultCode != RESULT_OK) ? null : data.getData());
                    this.filePathCallback = null;
                }
                if (this.filePathCallbacks != null) {
                    // With null data this delivers an array holding one null element, not a null
                    // array.
                    this.filePathCallbacks.onReceiveValue(new Uri[]{data != null && resultCode == RESULT_OK ? data.getData() : null});
                    this.filePathCallbacks = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel both waiting callbacks receive null and are cleared; result codes other
            // than OK and CANCELED leave them untouched.
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
            if (this.filePathCallbacks != null) {
                this.filePathCallbacks.onReceiveValue(null);
                this.filePathCallbacks = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed with the activity so its resources are released.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
