/*
 * Pull-to-refresh handler that reloads the activity's web view when the user pulls down, and
 * schedules RefreshCompleteTask a second later.
 */
package app.browser;

import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PtrRefreshHandler implements PtrHandler {
    final BrowserActivity activity;
    final PtrClassicFrameLayout ptrLayout;

    PtrRefreshHandler(BrowserActivity activity, PtrClassicFrameLayout ptrLayout) {
        this.activity = activity;
        this.ptrLayout = ptrLayout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull only starts when the web view exists and is scrolled to the very top; otherwise
        // the gesture scrolls the page.
        return this.activity.webView != null && this.activity.webView.getWebScrollY() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.webView.reload();
        // RefreshCompleteTask runs 1000 ms later without waiting for the page to finish loading.
        frame.postDelayed(new RefreshCompleteTask(this), 1000);
    }
}
