/*
 * Shows the FAQ page in a WebView, loaded from App_FAQ.html under the vendor base URL in the build
 * config, with the menu turned off through isNeedMenu.
 */
package com.app.vivobee1.About;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class FAQActivity extends BasicActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        initView();

        setTitle(R.string.STR_FAQ);

        // This page loads over the network, unlike the asset-backed pages in this package.
        webView.loadUrl(com.app.vivobee.BuildConfig.VENDOR_URL + "/App_FAQ.html");
    }

    private void initView() {
        webView=(WebView) findViewById(R.id.webView);
    }

    @Override
    public boolean isNeedMenu() {
        return false;
    }
}
