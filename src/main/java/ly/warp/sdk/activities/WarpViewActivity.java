package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows in a WebView the page whose URL it was created with, and reports RESULT_OK to its caller
 * once it has opened it.
 */
public class WarpViewActivity extends Activity {

    private static final String EXTRA_URL = "url";

    public static Intent createIntentFromURL(Context context, String url) {
        return new Intent(context, WarpViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        // With a WebViewClient set, links the page follows load inside this WebView and do not go
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        // The result is set as soon as loading starts. It reaches the caller whenever this screen
        // finishes.
        setResult(RESULT_OK);
    }
}
