/*
 * Click listener that passes the page web view's current URL to DraggableWebPage.showSearch.
 */
package app.browser.webview;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final DraggableWebPage draggableWebPage;

    SearchClickListener(DraggableWebPage draggableWebPage) {
        this.draggableWebPage = draggableWebPage;
    }

    @Override
    public void onClick(View v) {
        draggableWebPage.showSearch(draggableWebPage.webView.getUrl());
    }
}
