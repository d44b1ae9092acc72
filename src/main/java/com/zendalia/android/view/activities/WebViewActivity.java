/*
 * Full-screen web page viewer: onCreate takes an http or https URI from the launching intent's
 * data, sets an optional header title, wires up a page client, a progress chrome client and a
 * close listener, each given this activity, and starts the load. getProgressBar exposes the
 * progress bar to those helpers.
 */
package com.zendalia.android.view.activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

/*
Activity to show web links.
 */
@EvdezoInclude
public class WebViewActivity extends AppCompatActivity {

    /*
    Web client for page load and interaction.
     */
    private PageLoadClient webClient = null;
    /*
    Link to be loaded.
     */
    private Uri url = null;
    /*
    Close button to dismiss the activity.
     */
    private ImageView closeButton;
    /*
    WebView to show the web page.
     */
    private WebView webView;
    /*
    Progress bar while loading.
     */
    ContentLoadingProgressBar progressBar;

    /*
    --------------------------------------------------------------------------------------
    onCreate : inflating layout and parameters from intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        ((TextView)findViewById(R.id.tvHeader)).setText("Storefront");
        // Only below API 21 is the separate toolbar shadow view shown.
        if(Build.VERSION.SDK_INT < 21)
            findViewById(R.id.toolbarShadow).setVisibility(View.VISIBLE);

        // Any scheme containing http, such as https, is accepted; other data leaves url null.
        if(getIntent().getData() != null && getIntent().getData().getScheme().contains("http"))
            url = getIntent().getData();

        // A title extra overrides the Storefront default set above.
        if(getIntent().hasExtra("title"))
            ((TextView)findViewById(R.id.tvHeader)).setText(getIntent().getStringExtra("title"));

        closeButton = (ImageView) findViewById(R.id.btnClose);

        webView = (WebView) findViewById(R.id.webview_layout);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress);

        webClient = new PageLoadClient(this);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The launching intent must supply such a URI, since url is used here without a null check
        // and a null url throws.
        webView.loadUrl(url.toString());

        closeButton.setOnClickListener(new CloseClickListener(this));
        webClient.setPageListener(new PageListenerCallback(this));
    }

    /*
    The page load progress bar, for the chrome client.
     */
    static ContentLoadingProgressBar getProgressBar(WebViewActivity activity) {
        // Reads the package-private field directly; the bar is null if this is called before
        // onCreate looks it up.
        return activity.progressBar;
    }
}
