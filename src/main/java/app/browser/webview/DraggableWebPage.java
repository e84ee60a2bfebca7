/*
 * Builds a page view that holds a SwipeWebView under a search bar, and also serves as a touch
 * listener that drags a view around inside its FrameLayout parent. The constructor calls initView
 * at once, so rootView, webView and the bar views exist once construction returns. getView tags
 * rootView with this instance so callers can recover the page from the view. When the context is a
 * BrowserActivity, its full-screen mode decides whether the web view sits below the search bar or
 * fills the frame.
 */
package app.browser.webview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.browser.BrowserActivity;
import app.browser.R;

public class DraggableWebPage extends Activity implements View.OnTouchListener {
	/**
	 * downX and downY hold the raw touch-down point for the drag threshold; the offsets hold the
	 * gap between finger and margins so the view does not jump when dragging starts.
	 */
	private int downX;
	private int downY;
	private int touchOffsetX;
	private int touchOffsetY;
	public Activity activity;
	/**
	 * Null when the context is not a BrowserActivity; layout adjustment is then skipped.
	 */
	public BrowserActivity host;
	public String url;
	private ProgressBar progressBar;
	private View searchBackground;
	private ImageView voiceIcon;


	private RelativeLayout webViewRoot;
	public FrameLayout rootView;
	SwipeWebView webView;
	/**
	 * Set once a drag passes 10 px and reset on each touch-down; it decides what onTouch returns.
	 */
	boolean hasMoved;

	public DraggableWebPage(Context context) {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		this.activity = (Activity) context;
		if(context instanceof BrowserActivity) {
			this.host = (BrowserActivity) context;
		}
		initView();
	}

	final void showSearch(String url) {
	}



	public View getView() {
		rootView.setTag(DraggableWebPage.this);
		return rootView;
	}

	public View initView() {

		rootView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.fdhbeaebegb, null);

		voiceIcon = rootView.findViewById(R.id.mike_icon);
		searchBackground = rootView.findViewById(R.id.rl_searchbg);
		progressBar = rootView.findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		webViewRoot = rootView.findViewById(R.id.rl_webview_root);
		// Created in code and added at index 0 so it is drawn beneath the other children of
		// webViewRoot.
		webView = new SwipeWebView(activity);
		RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewLayoutParams);
		webViewRoot.addView(webView, 0);

		// Replaces the plain match-parent params just set with ones that allow for the search bar.
		setFullScreenWebViewLayoutParam();

		searchBackground.setOnClickListener(new SearchClickListener(this));
		voiceIcon.setOnClickListener(new ReloadClickListener(this));
		// A long press on webViewRoot opens the activity's context menu.
		activity.registerForContextMenu(webViewRoot);

		return rootView;
	}

	public void setFullScreenWebViewLayoutParam() {
		int searchBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.gibacceaeed);
		// Without a host the match-parent params with no top margin stay in place.
		if (host == null) {
			return;
		}
		if (host.isFullScreenMode()) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.topMargin = 0;
			webView.setLayoutParams(layoutParams);

		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Outside full-screen mode the web view starts just below the search bar, whose height
			// is the dimension read above.
			layoutParams.topMargin = searchBarHeight;
			webView.setLayoutParams(layoutParams);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw screen coordinates stay valid while the view itself moves. Example: down at x=300
		// with leftMargin 100 gives offset 200; moving to x=350 sets leftMargin to 250.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

				touchOffsetX = x - params.leftMargin;
				touchOffsetY = y - params.topMargin;
				downX = x;
				downY = y;
				hasMoved = false;
				break;
			}
			case MotionEvent.ACTION_MOVE:
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();

				layoutParams.leftMargin = x - touchOffsetX;
				layoutParams.topMargin = y - touchOffsetY;

				layoutParams.rightMargin = -250;
				layoutParams.bottomMargin = -250;
				v.setLayoutParams(layoutParams);
				// Moves of 10 px or less in both axes still count as a tap.
				if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
					hasMoved = true;
				}


				rootView.invalidate();
				break;
		}
		// The event is consumed only after a real drag, so a tap still reaches the view's click
		// handling.
		return hasMoved ? true : false;
	}

	public SwipeWebView getWebView() {
		return webView;
	}
}
