package app.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app in its host, Robolectric, as Android does (BrowserApp, then BrowserActivity from its
 * launcher intent, or from a VIEW intent when -Durl= gives an address), lets the welcome countdown run out and
 * prints what the screen shows. Run with: mvn -B -q test -Dtest=StartApp [-Durl=https://...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        System.out.println("Loaded URL:        " + shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl());
        System.out.println("Address bar:       " + activity.searchText.getText());
        System.out.println("Welcome view:      " + shown(activity.welcomeView));
        System.out.println("Address bar shown: " + shown(activity.findViewById(R.id.topSearchBar)));
        System.out.println("Bottom bar shown:  " + shown(activity.findViewById(R.id.bottomNavigateBar)));
        System.out.println("Download bar:      " + shown(activity.findViewById(R.id.divDownload)));
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }
}
