/*
 * Shows terms and conditions from the bundled tos.html asset in a WebView, with the menu turned
 * off through isNeedMenu.
 */
package com.app.vivobee1.About;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class TACActivity extends BasicActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tac);

        initView();

        setTitle(R.string.STR_TAC);

        // TermsOfServiceActivity loads a different asset, termsncond.html.
        webView.loadUrl("file:///android_asset/tos.html");
    }

    private void initView() {
        webView=(WebView) findViewById(R.id.webView);
    }

    @Override
    public boolean isNeedMenu() {
        return false;
    }
}
