/*
 * Shows a top-up summary for the mobile number and amount passed in the Intent. It then hands the
 * payment to PayPalActivity and turns that result into a success dialog, an error, or a close
 * signal for the caller. onCreate reads the stored user, finds the views and then fills them, in
 * that order, because fillData writes into the views that initView looks up. ClickOnConfirm starts
 * the payment screen with TOP_UP_CODE, and onActivityResult reacts only to that code with
 * RESULT_OK. On success, a dialog leads either to showResult, which swaps the top-up panel for a
 * ResultView listing the transaction, or to the home screen.
 */
package com.app.vivobee1.TopUp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivo.CustomView.ResultView;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.PaypalTransaction;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.R;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;

public class BanckCeckOutActivity extends BasicActivity {


    private CreditBalanceBar vCreditBar;
    private TextView mAmountTv, mTotalAmountTv, mToMobileNumberTV;
    private User user;

    private String mobileNumber;
    private String ammount;

    /**
     * showResult makes exactly one of these two visible: vResult when there is a transaction,
     * vTopUp when there is none.
     */
    ResultView vResult;
    RelativeLayout vTopUp;

    /**
     * Request code for the payment screen; results that carry any other code are ignored.
     */
    private int TOP_UP_CODE = 10;


    private String TAG = "BanckCeckOutActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banck_ceck_out);
        setTitle(getString(R.string.STR_CHECK_OUT).toUpperCase());

        user = AppRepository.getUser();
        initView();
        fillData();

    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        vCreditBar.updateCredit();
    }

    private void fillData() {
        mobileNumber = getIntent().getStringExtra("MobileNumber");
        ammount = getIntent().getStringExtra("Amount");
        // The Amount extra is shown with ".00" appended, so "20" becomes "S$20.00" in both the
        // amount and total fields.
        mAmountTv.setText("S$"+ ammount + ".00");
        mTotalAmountTv.setText("S$"+ ammount + ".00");

        // This plain text is replaced by one of the branches below.
        mToMobileNumberTV.setText("To Mobile Number: " + mobileNumber);


        // Split the country code from the rest of the number
        if (user.getMobileNo().startsWith("+65")){
            // The split point depends on the signed-in user's own number, not on the target
            // number. For a "+852" user the first 4 characters are split off, otherwise the first
            // 3, so "+6591234567" shows as "+65 91234567". MobileNumber must be non-null and at
            // least that long, or substring throws.
            mToMobileNumberTV.setText("To Mobile Number: " + mobileNumber.substring(0, 3) + " " + mobileNumber.substring(3));
        }else if (user.getMobileNo().startsWith("+852")){
            mToMobileNumberTV.setText("To Mobile Number: " + mobileNumber.substring(0, 4) + " " + mobileNumber.substring(4));
        }else{
            mToMobileNumberTV.setText("To Mobile Number: " + mobileNumber.substring(0, 3) + " " + mobileNumber.substring(3));
        }

    }

    private void initView() {
        vCreditBar = (CreditBalanceBar) findViewById(R.id.vCreditBar);
        mAmountTv = (TextView) findViewById(R.id.topupAmountTv);
        mTotalAmountTv = (TextView) findViewById(R.id.totalAmountTv);
        mToMobileNumberTV = (TextView) findViewById(R.id.toMobileNumberTv);
        vResult = (ResultView) findViewById(R.id.vResult);
        vResult.setTitle(R.string.STR_TOP_UP_SUMMARY);

        vTopUp = (RelativeLayout) findViewById(R.id.vTopUp);

    }

    public void ClickOnConfirm(View view) {
        // Only the amount is passed on; the mobile number is used only for display on this screen.
        Intent intent =  new Intent(this, PayPalActivity.class);
        intent.putExtra("Amount", ammount);
        startActivityForResult(intent, TOP_UP_CODE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == TOP_UP_CODE) {


            boolean isTopUpSuccess =  false;
            if (data != null){
                // The key is read exactly as "isTopUpScuccess", so the payment screen must use
                // that spelling. A missing key counts as failure.
                isTopUpSuccess =  data.getBooleanExtra("isTopUpScuccess", false);
            }


            // transactionDetails may be null. showResult then keeps the top-up panel visible
            // instead of showing the summary.
            final PaypalTransaction paypalTransaction = (PaypalTransaction) data.getSerializableExtra("transactionDetails");
            Log.i(TAG, "onActivityResult: paypalTransaction " + paypalTransaction);
            if (isTopUpSuccess) {
                // Credits are synced and the credit bar redrawn before the success dialog opens.
                syncCredits();
                updateUserInfo();

                showSuccess(paypalTransaction);
            } else {
                // A failed result must carry an errorMessage extra. An empty message shows a
                // generic error with code 9999. A non-empty one finishes this screen and returns
                // CloseAll=true to the caller.
                if (data.getStringExtra("errorMessage").equalsIgnoreCase("")){
                    showError("TopUp Failed", "9999", "Something went wrong please contact US ");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("CloseAll", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        }
    }



    void showSuccess(final PaypalTransaction paypalTransaction){

        // The dialog's two buttons, summary and home, lead to showResult or to backToHome.
        PPDialog dialog = getConfirm(
                getString(R.string.STR_TOP_UP_SUCCESSFUL),
                null,
                new PPDialogManager.OnConfirmListener() {
                    @Override
                    public boolean onConfirm() {

                        showResult(paypalTransaction);
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        backToHome();
                        return true;
                    }

                });
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);

        dialog.button(R.string.STR_VIEW_SUMMARY, R.string.STR_HOME);
        dialog.content(-1);
        dialog.show();
    }

    public void showResult(PaypalTransaction paypalTransaction){
        vResult.setVisibility(paypalTransaction != null ? View.VISIBLE : View.GONE);
        vTopUp.setVisibility(paypalTransaction == null ? View.VISIBLE : View.GONE);

        String method = paypalTransaction != null ? paypalTransaction.getTopupMethod() : null;
        // "Credit Card" in any letter case is shown as "Debit/Credit Card"; other method names
        // pass through unchanged.
        if (method != null && method.equalsIgnoreCase("Credit Card")){
            method = "Debit/Credit Card";
        }

        if (paypalTransaction != null) {
            // clean() removes the earlier rows so that a repeat call does not stack them. The
            // server date is parsed and reformatted, and the amount uses the transaction's own
            // currency symbol.
            vResult.clean()
                    .add(R.string.STR_PAYPAL_TRANSACTION_ID, paypalTransaction.getTransasctionID())
                    .add(R.string.STR_PAYPAL_TRANSACTION_DATE, DateTime.dateTimeString(DateTime.parseDateFromServer(paypalTransaction.getTransactionDate())))
                    .add(R.string.STR_PAYPAL_TRANSACTION_AMOUNT, AppRepository.getAmountString(paypalTransaction.getCurrencySymbol(),  paypalTransaction.getTransactionAmount()))
                    .add(R.string.STR_PAYPAL_TRANSACTION_NUMBER, "" + user.getMobileNo())
                    .add(R.string.STR_PAYPAL_TRANSACTION_METHOD, method);
            // The status is shown through ResponseTranslate rather than as the raw value.
            vResult.add(R.string.STR_PAYPAL_TRANSACTION_STATUS, ResponseTranslate.transalate(paypalTransaction.getStatus()))
                    .showAgain(R.string.STR_TOP_UP_AGAIN)
                    .showHome()
                    .setResultViewInterface(new ResultView.ResultViewInterface() {
                        @Override
                        public void onClickAgain() {
                            // Top up again returns CloseAll=false to the caller, unlike the
                            // CloseAll=true sent after a failed payment with a message.
                            Intent intent = new Intent();
                            intent.putExtra("CloseAll", false);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onClickHome() {


                            backToHome();
                        }
                    });
        }
    }

}
