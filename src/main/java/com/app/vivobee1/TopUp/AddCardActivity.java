/*
 * Loads a card-entry web page whose address comes from the server, then closes itself with a
 * success result once the page flow reaches an end address. initiatePayment asks Network for the
 * page. Its success callback points the WebView at the returned PageURI and attaches
 * MyWebViewClient, which checks every finished page. One LoadingDialog field is shared by
 * showLoading and hideLoading: it is created on demand, shown while the request and the page load
 * run, and dropped once dismissed.
 */
package com.app.vivobee1.TopUp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import org.json.JSONObject;

import pp.library.Dialog.LoadingDialog;
import pp.library.Networks.NormalCallback;

public class AddCardActivity extends AppCompatActivity {

    /**
     * Created lazily by showLoading and set back to null by hideLoading, so at most one dialog is
     * held at a time.
     */
    private LoadingDialog loadingDialog;
    private WebView mWebView;
    private String urlpath;
    private  String TAG = "AddCardActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        setTitle(R.string.STR_BUY_TOPUP_CARD);

        mWebView = (WebView) findViewById(R.id.cardWebView);
        initiatePayment();
    }

    private void initiatePayment() {
        // The dialog is shown only when getPaymentUrlForRDP returns true. The callback later hides
        // it on error, or once a page finishes loading.
        if (Network.getInstance().getPaymentUrlForRDP(new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    urlpath = jsonObject.getString("PageURI");


                    // Set before loadUrl so that the first page already runs with JavaScript
                    // enabled.
                    mWebView.getSettings().setJavaScriptEnabled(true);

                    // Load the html page

                    showLoading(null);

                    // The dialog opened for the request is still up here, because showLoading just
                    // shows the same instance again. MyWebViewClient.onPageFinished closes it.
                    mWebView.loadUrl(urlpath);

                    mWebView.setWebViewClient(new MyWebViewClient());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String error) {
                hideLoading();
                Log.i(TAG, "onError: code " + code + " error " + error);
            }
        })) {
            showLoading(null);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: url " + url);
            // Returning false lets the WebView load every link the card page follows by itself;
            // the URL is only logged.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted: url " + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, so the dialog closes after the first page and
            // hideLoading does nothing for later ones.
            hideLoading();
            Log.i(TAG, "onPageFinished: url " + url);
            // A URL containing "#/status/" ends the flow: after 1000 ms the activity returns
            // RESULT_OK with success="true". BankCardsActivity checks that extra with hasExtra
            // before it reloads the card. A page under TOPUP_APP_URL ends the flow the same way,
            // but at once.
            if (url != null && url.contains("#/status/")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("success", "true");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, 1000L);

            }else if (url != null && url.contains(com.app.vivobee.BuildConfig.TOPUP_APP_URL)){
                Intent intent = new Intent();
                intent.putExtra("success", "true");
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }
    public void clickOnBackButton(View view) {
        finish();
    }

    public void showLoading(String message){
        // With a null message the dialog has no background and cannot be cancelled. An existing
        // dialog is reused and keeps its first message.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this, message);
            if (message == null){
                loadingDialog.showBackground(false);
                loadingDialog.setCancelable(false);
            }
        }
        loadingDialog.show();
    }

    public void hideLoading(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            // Cleared so that the next showLoading builds a new dialog.
            loadingDialog = null;
        }
    }

    public boolean isLoading(){
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
