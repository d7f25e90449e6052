/*
 * Shows a payment page in a WebView from the "URL" extra and turns the page's return redirect into
 * an activity result. onCreate loads the URL behind a loading dialog, and MyWebViewClient hides
 * that dialog on each finished page. A finished URL ending exactly in the return path brings up
 * the cancel prompt, while a return URL with anything after the path goes to
 * Network.getRDPTransaction, and the reply's TransactionId and Status come back to the caller.
 * Back presses route through the same prompt, whose Yes button returns a Failed status; both
 * dialogs live in fields that are nulled on dismissal so the next show builds a new one.
 */
package com.app.vivobee1.TopUp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import org.json.JSONObject;

import pp.library.Dialog.LoadingDialog;
import pp.library.Networks.NormalCallback;

public class OnlineTopUpActivity extends AppCompatActivity {

    private String TAG = "AddCardActivity";
    private WebView mWebView;
    private String urlpath;
    private View emptyView;
    private Dialog dialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        setTitle(R.string.STR_BUY_TOPUP_CARD);

        mWebView = findViewById(R.id.cardWebView);
        emptyView = findViewById(R.id.emptyView);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("URL"));

        // A null message gives a loading dialog with no background that cannot be cancelled.
        showLoading(null);

        mWebView.setWebViewClient(new MyWebViewClient());

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: url " + url);
            // Returning false lets the WebView follow every navigation itself, so redirects still
            // reach onPageFinished below.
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
            // Hides the loading dialog on every finished page, including intermediate ones.
            hideLoading();
            Log.i(TAG, "onPageFinished: url " + url);

            // Example: ".../api/RDP/RDPReturnUrl" shows the prompt with hideNo true, while
            // ".../api/RDP/RDPReturnUrl?ref=1" hides the web view, shows the empty view and
            // queries the transaction.
            if (url != null && url.contains("api/RDP/RDPReturnUrl")) {
                if (url.endsWith("api/RDP/RDPReturnUrl")) {
                    showAlert(true);
                } else {
                    mWebView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    sendbackResult(url);
                }
            }
        }
    }

    public void clickOnBackButton(View view) {
        onBackPressed();
    }

    /**
     * An existing dialog is reused, so the message only counts when the dialog is first built.
     */
    public void showLoading(String mesg) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, mesg);
            if (mesg == null) {
                loadingDialog.showBackground(false);
                loadingDialog.setCancelable(false);
            }
        }
        loadingDialog.show();
    }

    /**
     * Nulling the field makes the next showLoading build a fresh dialog with its own message.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isLoading() {
        return (loadingDialog != null && loadingDialog.isShowing());
    }

    private void sendbackResult(String url) {
        // The request is started before showCustomDialog below, and both callbacks dismiss that
        // dialog. A reply lacking TransactionId or Status, or one that is not a JSONObject, lands
        // in the catch and finishes with no result set, so the caller sees RESULT_CANCELED;
        // onError shows the message and finishes the same way.
        Network.getInstance().getRDPTransaction(url, new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Log.i(TAG, "onSuccess: called");
                    hideCustomDialog();
                    JSONObject jsonObject = (JSONObject) result;

                    Intent intent = new Intent();
                    intent.putExtra("TransactionID", jsonObject.getString("TransactionId"));
                    intent.putExtra("Status", jsonObject.getString("Status"));

                    setResult(Activity.RESULT_OK, intent);

                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onError(String code, String error) {
                hideCustomDialog();
                hideLoading();
                Toast.makeText(OnlineTopUpActivity.this, error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        showCustomDialog();
    }

    /**
     * Builds and shows a non-cancellable, transparent loading dialog only when none is open.
     */
    public void showCustomDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.loading_dialog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    public void hideCustomDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Back never finishes directly; it hides the loader and asks the user first.
     */
    @Override
    public void onBackPressed() {
        hideLoading();
        showAlert(false);
    }

    /**
     * Yes returns RESULT_OK with Status "Failed" and the cancel text in TransactionID. No only
     * closes the prompt after a back press, but when hideNo is true (reached from the bare return
     * URL) it also reloads the starting URL behind a loader.
     */
    private void showAlert(final boolean hideNo) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.paypal_popup);

        Button yesBtn = dialog.findViewById(R.id.button_yes);
        Button noBtn = dialog.findViewById(R.id.button_no);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.putExtra("Status", "Failed");
                intent.putExtra("TransactionID", "TopUp Cancelled by user");

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (hideNo) {
                    showLoading(null);
                    mWebView.loadUrl(getIntent().getStringExtra("URL"));
                }
            }
        });

        dialog.show();
    }
}
