/*
 * Gets a PayPal approval URL from the server for the "Amount" extra, shows it in a WebView and
 * reports the outcome through the activity result. initiatePayment parses the amount, calls
 * Network.getPaymentUrl, and on success loads the ApprovalUrl with MyWebViewClient attached. A
 * finished page whose URL contains CreditCardRedirect is passed with an added query flag to
 * getPayPayTransaction, and the returned PaypalTransaction goes back with isTopUpScuccess true; a
 * CancelTransactionRedirect page or Yes on the back prompt returns isTopUpScuccess false. Loading
 * dialogs are fields built on demand and nulled on dismissal.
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

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.PaypalTransaction;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import org.json.JSONObject;

import pp.library.Dialog.LoadingDialog;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class PayPalActivity extends AppCompatActivity {
    private User user;
    private String amount;
    private String urlpath = "";
    private WebView mWebView;
    private String TAG = "PayPalActivity";
    private View emptyView;
    private Dialog dialog;
    private LoadingDialog loadingDialog;
    /**
     * While false, back shows the cancel prompt; while true, back does nothing.
     */
    private boolean isTransactionCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pal);
        setTitle(getString(R.string.STR_DEBIT_OR_CREDIT_CARD_TOP_UP).toUpperCase());

        user = AppRepository.getUser();

        // Must hold a whole number as text, since initiatePayment passes it to Integer.parseInt,
        // which throws on a missing or non-numeric value.
        amount = getIntent().getStringExtra("Amount");
        mWebView = findViewById(R.id.paypal_webview);
        emptyView = findViewById(R.id.emptyView);

        initiatePayment();
    }

    private void initiatePayment() {
        // The returned flag says whether the request was started, and the loader is only shown
        // then; it is later hidden by onError or by the first page start.
        boolean isSuccess = Network.getInstance().getPaymentUrl(Integer.parseInt(amount), new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = (JSONObject) result;
                    // A reply without ApprovalUrl only prints the exception, and no page is
                    // loaded.
                    urlpath = jsonObject.getString("ApprovalUrl");
                    mWebView.getSettings().setJavaScriptEnabled(true);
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
        });

        if (isSuccess) {
            showLoading(null);
        }
    }

    public void clickOnBackButton(View view) {
        onBackPressed();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: url " + url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "onPageStarted: url " + url);
            // The loader goes away as soon as the first page starts loading, not when it finishes.
            hideLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.i(TAG, "onPageFinished: url " + url);

            // CreditCardRedirect is tested first, so a URL containing both markers counts as
            // payment; each branch ends this screen.
            if (url.contains("CreditCardRedirect")) {
                mWebView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                sendbackResult(url);
            } else if (url.contains("CancelTransactionRedirect")) {
                Intent intent = new Intent();
                // An empty errorMessage marks a cancel from the PayPal page, while the back prompt
                // sends "TopUp Cancelled by user".
                intent.putExtra("isTopUpScuccess", false);
                intent.putExtra("errorMessage", "");

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private void sendbackResult(String url) {
        // The flag is appended with "&", so it expects the URL to already carry a query, e.g.
        // "...CreditCardRedirect?token=abc" becomes
        // "...CreditCardRedirect?token=abc&isFromApplication=true".
        Network.getInstance().getPayPayTransaction(url + "&isFromApplication=true", new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.i(TAG, "onSuccess: called");
                hideCustomDialog();
                // The network layer hands back a PaypalTransaction here, not JSON, and it is
                // returned whole under transactionDetails.
                PaypalTransaction transaction = (PaypalTransaction) result;

                Intent intent = new Intent();
                intent.putExtra("isTopUpScuccess", true);
                intent.putExtra("transactionDetails", transaction);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String code, String error) {
                hideCustomDialog();
                hideLoading();
                // Finishes without setting a result, so the caller receives RESULT_CANCELED.
                Toast.makeText(PayPalActivity.this, error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        showCustomDialog();
    }

    @Override
    public void onBackPressed() {
        if (!isTransactionCompleted) {
            hideLoading();
            showAlert();
        }
    }

    /**
     * No and a tap outside only close the prompt; Yes returns RESULT_OK with isTopUpScuccess
     * false.
     */
    private void showAlert() {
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
                intent.putExtra("isTopUpScuccess", false);
                intent.putExtra("errorMessage", "TopUp Cancelled by user");

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds a red-titled confirm dialog from the low-balance strings with Continue and Top Up Now
     * buttons; both listener methods only return true.
     */
    private void showDialog() {
        PPDialog ppDialog = getConfirm(getString(R.string.STR_IDD_CALL_LOW_BALANCE_TITLE), getString(R.string.STR_IDD_CALL_LOW_BALANCE_CONTENT),
                new PPDialogManager.OnConfirmListener() {
                    @Override
                    public boolean onCancel() {
                        return true;
                    }

                    @Override
                    public boolean onConfirm() {
                        return true;
                    }
                });

        ppDialog.button(R.string.STR_CONTINUE, R.string.STR_TOP_UP_NOW);
        ppDialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);

        ppDialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_RED);
        ppDialog.show();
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

    public void showLoading(String mesg) {

        // An existing dialog is reused, so the message only counts when it is first built; null
        // gives no background and no cancel.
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
     * Nulling the field makes the next showLoading build a fresh dialog.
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

    /**
     * Wraps PPDialogManager.confirm for this activity and attaches the given listener.
     */
    public PPDialog getConfirm(String title, String message, PPDialogManager.OnConfirmListener listener) {
        return PPDialogManager.confirm(this, title, message).withOnKeyClickListen(listener);
    }
}
