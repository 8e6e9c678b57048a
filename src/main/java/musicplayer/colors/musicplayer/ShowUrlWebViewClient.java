/*
 * WebViewClient that hides the activity's progress view once a page finishes loading.
 */
package musicplayer.colors.musicplayer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShowUrlWebViewClient extends WebViewClient {

    final ShowUrlActivity activity;

    ShowUrlWebViewClient(ShowUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String webUrl) {
        super.onPageFinished(webView, webUrl);
        // GONE also removes the view from the layout.
        activity.progressView.setVisibility(View.GONE);
    }
}
