/*
 * Displays one web page. It loads the URL from the intent's "url" extra into a WebView, whose
 * client, ShowUrlWebViewClient, is given this activity so it can reach progressView.
 */
package musicplayer.colors.musicplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import musicplayer.baixar.pinkplayer.musicas.R;

/**
 * Shows the web page of a push ("url" extra); the progress shows until the page has loaded.
 */
public class ShowUrlActivity extends AppCompatActivity {

    View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_url);
        progressView = findViewById(R.id.progress_web);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The client is set before loadUrl so it sees the page load from the start.
        webView.setWebViewClient(new ShowUrlWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
