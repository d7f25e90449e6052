/*
 * Shows the terms and conditions from app assets and, when opened during sign-up, lets the user go
 * on to register. onCreate keeps the mobile number, country code and optional name from the
 * intent. onClickProceed sends the sign-up request through Network, and on success
 * goVerificationScreen passes those values to VerifyActivity with IsLogin false. Without both the
 * Number and Country extras the Proceed button is hidden, so the user cannot trigger
 * onClickProceed with these fields unset.
 */
package com.app.vivobee1.About;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Account.VerifyActivity;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import pp.library.Networks.NormalCallback;

public class TermsOfServiceActivity extends BasicActivity {

    private WebView webView;

    /**
     * Set only when the intent carries both Number and Country. When NAME is absent, name becomes
     * an empty string.
     */
    private String mobileNumber, countryCode, name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);

        initView();

        setTitle(R.string.STR_TERMS_OF_SERVICE);

        webView.loadUrl("file:///android_asset/termsncond.html");

        Intent intent = getIntent();
        // Both "Number" and "Country" are required to sign up; without either, the terms are only
        // shown, with no Proceed button.
        if(intent.hasExtra("Number") && intent.hasExtra("Country")) {
            if(intent.hasExtra("NAME"))
                name = intent.getStringExtra("NAME");
            else
                name = "";

            mobileNumber = intent.getStringExtra("Number");
            countryCode = intent.getStringExtra("Country");
        }
        else
            findViewById(R.id.btnProceed).setVisibility(View.GONE);
    }

    private void initView() {
        webView=(WebView) findViewById(R.id.webView);
    }

    public void onClickProceed(View view) {
        Network.getInstance().resetResendCounter();
        // The loading indicator shows only when signUp returns true, and each callback hides it
        // again.
        if(Network.getInstance().signUp(this, mobileNumber, countryCode, new NormalCallback(){

            @Override
            public void onSuccess(Object object) {
                hideLoading();

                goVerificationScreen(mobileNumber, countryCode);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();

                // ResponseTranslate.transalate turns the error code and message into the text
                // shown to the user.
                showToast(ResponseTranslate.transalate(code, message));
            }
        }))
            showLoading();
    }

    /**
     * The name sent on comes from the field set in onCreate, not from a parameter.
     */
    public void goVerificationScreen(String mobileNumber, String countryCode) {
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("IsLogin", false);
        intent.putExtra("Country", countryCode);
        intent.putExtra("Number", mobileNumber);
        intent.putExtra("NAME", name);
        startActivity(intent);
    }

    @Override
    public boolean isNeedMenu() {
        return false;
    }
}
