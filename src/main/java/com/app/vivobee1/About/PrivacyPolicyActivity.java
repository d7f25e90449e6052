/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, with the menu turned off
 * through isNeedMenu.
 */
package com.app.vivobee1.About;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class PrivacyPolicyActivity extends BasicActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        initView();

        setTitle(R.string.STR_PRIVACY_POLICY);

        webView.loadUrl("file:///android_asset/pp.html");
    }

    private void initView() {
        webView=(WebView) findViewById(R.id.webView);
    }

    @Override
    public boolean isNeedMenu() {
        return false;
    }
}
