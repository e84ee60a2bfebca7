/*
 * Button handler that reloads the page's current web view, doing nothing when the page holds no
 * web view.
 */
package app.browser.webview;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final DraggableWebPage page;

    ReloadClickListener(DraggableWebPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.webView != null) {
            page.webView.reload();
        }

    }
}
