/*
 * Exposes methods that page JavaScript can call through the interface name registered in
 * WebViewController. Calls set the app-wide orientation flag, pass a base64 payload to
 * WebViewController.base64ToFile, or hand an image URL to the controller's one-shot imageCallback.
 */
package app.browser.webview;

import android.webkit.JavascriptInterface;

import app.browser.BrowserApp;

import decoder.StringDecoder;

public class JavascriptBridge {

    final WebViewController controller;

    public JavascriptBridge(WebViewController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void getSource(String portrait) {
        String portraitValue = StringDecoder.decodeBase64("");
        if (portraitValue.equals(portrait)
                || StringDecoder.decodeBase64("").equals(portrait)) {
            // Only two accepted strings change the flag: the first sets it true, the second sets
            // it false, and any other argument leaves it unchanged.
            BrowserApp.portraitOrientation = portraitValue.equals(portrait);
        }
    }

    @JavascriptInterface
    public void down(String base64Code, String fullFileName) {
        WebViewController.base64ToFile(controller.context, base64Code, fullFileName);
    }

    @JavascriptInterface
    public void openImage(String imgUrl) {
        if (controller.imageCallback != null) {
            controller.imageCallback.call(imgUrl);
            // Clearing the callback makes it one-shot, so later openImage calls are ignored until
            // the controller sets a new one.
            controller.imageCallback = null;
        }
    }
}
