/*
 * Fills one WebView from one of two sources, picked by the intent's "type" extra: generated policy
 * HTML or a file from the app's assets.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils.htmls.PrivatePolicy;

/**
 * Shows the privacy policy for the extra type "private", otherwise the asset page that the extra
 * "html" names.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = (WebView) findViewById(R.id.webView);
        // Calling equals on the constant also covers a missing extra: null compares false and
        // falls through to the asset branch.
        if ("private".equals(getIntent().getStringExtra("type"))) {
            // The policy is passed as a data string with no base URL, so the page has no origin
            // for resolving relative links.
            webView.loadDataWithBaseURL(null, PrivatePolicy.getText(this), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html"));
        }
    }
}
