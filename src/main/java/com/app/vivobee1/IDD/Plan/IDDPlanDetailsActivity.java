/*
 * Shows one IDD plan. The header is built from a JSON package summary passed in the launching
 * intent. The screen then fetches the full plan details and, after that, the subscribed plans, to
 * tell the user if they are already on this plan. Buying runs voucher selection, a confirmation
 * dialog, the subscribe request and a success dialog, which leads to a receipt that replaces the
 * details panel. The shared fields packageInfoBean and iddPlanDetails are set in that order: the
 * first in onCreate and the second once details arrive. Later steps read both.
 */
package com.app.vivobee1.IDD.Plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.vivo.CustomView.ResultView;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.IDDFindResult;
import com.app.vivobee1.Data.IDDSubscribedPlan;
import com.app.vivobee1.Data.IddPlanDetails;
import com.app.vivobee1.Data.IddPlanSubscribeResult;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBasicActivity;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class IDDPlanDetailsActivity extends OverseaBasicActivity {
    private TextView tvName;
    private TextView tvAmount;
    private ScrollView scrollview;
    private TextView tvCountry;
    private TextView tvTelco;
    private TextView tvValidation;
    private TextView tvMins;
    private TextView tvAverageRate;
    private TextView tvDetails;
    private LinearLayout vNameBackground;
    private Button btnBuy;
    private TextView tvOnThisPlan;
    private LinearLayout vResultParent;
    private ResultView vResult;
    private LinearLayout vDetails;
    private TextView tvPackageName;
    /**
     * Package summary parsed from the "packageInfo" extra. Its package number keys both the
     * details request and the subscribed-plan match.
     */
    IDDFindResult.IDDPlanBean.PackageInfoBean packageInfoBean;
    /**
     * Null until the details request succeeds. Both the subscribed-plan check and the subscribe
     * request read it.
     */
    private IddPlanDetails iddPlanDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iddplan_details);
        setTitle(R.string.STR_PLAN_DETAILS);

        final Intent intent = getIntent();
        // Without the JSON extra there is nothing to show or request, so the screen closes before
        // any view lookup.
        if (intent == null || !intent.hasExtra("packageInfo")) {
            finish();
            return;
        }

        initView();

        // A missing "index" gives 0, which selects the first of the three header colours.
        int index = intent.getIntExtra("index", 0);
        vNameBackground.setBackgroundColor(getResources().getColor(IDDPlanHelper.getColor(index)));

        // Kept hidden until the full details arrive, so empty fields are not shown meanwhile.
        scrollview.setVisibility(View.GONE);
        Gson gson = new Gson();
        packageInfoBean = gson.fromJson(intent.getStringExtra("packageInfo")
                , IDDFindResult.IDDPlanBean.PackageInfoBean.class);
        updateView(packageInfoBean);

        // Passing false makes the request show the loading indicator and close the screen if it
        // fails.
        requestDetails(false);

        // A null argument shows the details panel and hides the result panel.
        showResult(null);
    }

    private void updateView(IDDFindResult.IDDPlanBean.PackageInfoBean packageInfo) {
        tvPackageName.setText(packageInfo.getPackageName());
        // This is a provisional price from the summary. updateView(IddPlanDetails) overwrites it
        // with the detailed rate.
        tvAmount.setText(AppRepository.getAmountString(packageInfo.getRate()));
    }

    private void updateView(IddPlanDetails iddPlanDetails) {
        this.iddPlanDetails = iddPlanDetails;

        scrollview.setVisibility(View.VISIBLE);

        tvCountry.setText(iddPlanDetails.getCountry());
        tvTelco.setText(iddPlanDetails.getOperatorName());
        tvValidation.setText(String.format(getString(R.string.STR_VALIDATION_FORMAT), iddPlanDetails.getTotalDays()));
        tvMins.setText(String.format(getString(R.string.STR_MINS_FORMAT), iddPlanDetails.getTotalMinutes()));
        tvAverageRate.setText(AppRepository.getAmountString(iddPlanDetails.getAverageRate()));
        tvDetails.setText(iddPlanDetails.getPackageDescription());
        tvAmount.setText(AppRepository.getAmountString(iddPlanDetails.getRate()));
    }

    /**
     * A plan counts only if it has minutes left and the same package number. For example, a
     * matching plan with 0 balance minutes leaves the notice hidden. This method only ever shows
     * the notice and never hides it again.
     */
    private void updateView(ArrayList<IDDSubscribedPlan> plans) {
        boolean onthisplan = false;
        for (IDDSubscribedPlan plan : plans) {
            if (plan.getBalanceMinutes() > 0) {
                if (plan.getPackageNo() == packageInfoBean.getPackageNo()) {
                    onthisplan = true;
                    break;
                }
            }
        }

        // The expiry date comes from the plan details, not from the matched subscribed plan. A
        // null date keeps the notice hidden even when a plan matches.
        if (iddPlanDetails.getExpiryDate() != null && onthisplan) {
            Date expiryDate = DateTime.parseDateFromServer(iddPlanDetails.getExpiryDate());
            String msg = String.format(getString(R.string.STR_YOU_ALREADY_ON_THIS_PLAN_FORMAT), DateTime.dateTimeString(expiryDate));
            tvOnThisPlan.setText(msg);
            tvOnThisPlan.setVisibility(View.VISIBLE);
        }
    }

    private void requestSubscribedPlan() {
        if (Network.getInstance().requestSubscribedIDDPlan(this, true, new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                // Unchecked cast: the callback object is expected to be the list of subscribed
                // plans.
                final ArrayList<IDDSubscribedPlan> iddSubscribedPlans = (ArrayList<IDDSubscribedPlan>) obj;
                updateView(iddSubscribedPlans);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        })) {
            // The loading indicator is shown only when the request call returns true, which pairs
            // it with the hideLoading in each callback.
            showLoading();
        }
    }

    private void requestDetails(boolean isBackGround) {
        if (Network.getInstance().requestIDDPlanDetails(this, packageInfoBean.getPackageNo(), new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (!isBackGround) {
                    hideLoading();
                }

                final IddPlanDetails iddPlanDetails = (IddPlanDetails) obj;
                updateView(iddPlanDetails);

                // Chained after the details so that iddPlanDetails is already set when
                // updateView(ArrayList) reads its expiry date.
                requestSubscribedPlan();
            }

            @Override
            public void onError(String code, String msg) {
                // Only a foreground load treats failure as fatal and closes the screen. A
                // background load leaves the current view as it is and shows nothing.
                if (!isBackGround) {
                    hideLoading();
                    showToast(msg);
                    finish();
                }
            }
        })) {
            if (!isBackGround) {
                showLoading();
            }
        }
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        tvTelco = (TextView) findViewById(R.id.tvTelco);
        tvValidation = (TextView) findViewById(R.id.tvValidation);
        tvMins = (TextView) findViewById(R.id.tvMins);
        tvAverageRate = (TextView) findViewById(R.id.tvAverageRate);
        tvDetails = (TextView) findViewById(R.id.tvDetails);
        vNameBackground = (LinearLayout) findViewById(R.id.vNameBackground);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        tvOnThisPlan = (TextView) findViewById(R.id.tvOnThisPlan);
        vResultParent = (LinearLayout) findViewById(R.id.vResultParent);
        vResult = (ResultView) findViewById(R.id.vResult);
        vDetails = (LinearLayout) findViewById(R.id.vDetails);
        tvPackageName = (TextView) findViewById(R.id.tvPackageName);
    }

    /**
     * Swaps between two panels. A non-null transaction shows the receipt and hides the details;
     * null does the reverse.
     */
    public void showResult(IddPlanSubscribeResult transaction) {
        vResultParent.setVisibility(transaction!=null?View.VISIBLE:View.GONE);
        vDetails.setVisibility(transaction==null?View.VISIBLE:View.GONE);

        if (transaction!=null) {
            Date tranDate = DateTime.parseDateFromServer(transaction.getTransactionDate());
            vResult.clean()
                    .setTitle(R.string.STR_DETAILS)
                    .add(R.string.STR_TRANSACTION_ID_LABEL, transaction.getTransactionID())
                    .add(R.string.STR_DATE_OR_TIME, DateTime.dateTimeString(tranDate))
                    .add(R.string.STR_COUNTRY_LABEL, transaction.getCountry())
                    .add(R.string.STR_TELCO_LABEL, transaction.getOperator())
                    .add(R.string.STR_PACKAGE_LABEL, packageInfoBean.getPackageName())
                    .add(R.string.STR_AMOUNT_LABEL, AppRepository.getAmountString(transaction.getCurrencySymbol(), transaction.getPrice()))
            ;

            // The voucher value is made absolute, so -5.0 and 5.0 both print as "-" followed by
            // 5.0. Amounts of 0.009 or less are treated as zero and no voucher line is added.
            double voucherAmount = transaction.getVoucherUsed();
            if (voucherAmount < 0) {
                voucherAmount *= -1;
            }
            if (voucherAmount > 0.009) {
                vResult.add(R.string.STR_VOUCHER_LABEL, "-" + AppRepository.getAmountString(transaction.getCurrencySymbol(), voucherAmount));
            }

            vResult
                    .add(R.string.STR_AMOUNT_PAID_LABEL, AppRepository.getAmountString(transaction.getCurrencySymbol(), transaction.getPaidAmount()))
                    .add(R.string.STR_STATUS_LABEL, transaction.getStatus())
                    .showAgain(R.string.STR_TOP_UP_AGAIN)
                    .showHome()
                    .setResultViewInterface(new ResultView.ResultViewInterface() {
                        @Override
                        public void onClickAgain() {
                            // "Top up again" returns to the details panel on this same screen
                            // rather than reloading it.
                            showResult(null);
                        }

                        @Override
                        public void onClickHome() {
                            backToHome();
                        }
                    })
            ;
        }
    }

    void showSuccess(final IddPlanSubscribeResult topUpTransaction) {
        // The confirm button ("view summary") opens the receipt, and the cancel button ("home")
        // leaves through backToHome.
        PPDialog ppDialog = getConfirm(getString(R.string.STR_SUCCESSFUL), null, new PPDialogManager.OnConfirmListener() {
            @Override
            public boolean onConfirm() {
                showResult(topUpTransaction);
                return true;
            }

            @Override
            public boolean onCancel() {
                backToHome();
                return true;
            }
        });
        ppDialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);
        ppDialog.button(R.string.STR_VIEW_SUMMARY, R.string.STR_HOME);
        ppDialog.content(-1);
        ppDialog.show();
    }

    private void doBuyPlan(OverseaVoucher voucher) {
        // Without a voucher, the request is sent with voucher id 0.
        int voucherID = (voucher != null) ? voucher.getRewardBankID() : 0;
        if (Network.getInstance().requestSubscribeIDDPlan(this, voucherID, iddPlanDetails, new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();

                IddPlanSubscribeResult transaction = (IddPlanSubscribeResult) obj;
                showSuccess(transaction);

                // Refreshes the subscribed plans so the on-this-plan notice can appear after the
                // purchase.
                requestSubscribedPlan();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(code, msg);
            }
        })) {
            showLoading();
        }
    }

    /**
     * Values are copied from the text views as currently shown, so the dialog repeats exactly what
     * the screen displays, including the formatted validity and minutes.
     */
    void showConfirmation(final OverseaVoucher overseaVoucher) {
        PPDialog ppDialog = getConfirm(getString(R.string.STR_CONFIRMATION), null, new PPDialogManager.OnConfirmListener() {
            @Override
            public boolean onConfirm() {
                doBuyPlan(overseaVoucher);
                return true;
            }

            @Override
            public boolean onCancel() {
                return true;
            }
        });
        ppDialog.button(R.string.STR_YES, R.string.STR_NO);
        ppDialog.content(-1);
        ppDialog.customView(R.layout.layout_oversea_service_confirmation);
        ResultView vResult = (ResultView) ppDialog.getContentView().findViewById(R.id.vResult);
        vResult.setTitle(null)
                .add(R.string.STR_COUNTRY_LABEL, tvCountry.getText().toString())
                .add(R.string.STR_TELCO_LABEL, tvTelco.getText().toString())
                .add(R.string.STR_VALIDATION_LABEL, tvValidation.getText().toString())
                .add(R.string.STR_MINS_LABEL, tvMins.getText().toString())
                .add(R.string.STR_AMOUNT_LABEL, tvAmount.getText().toString())
        ;

        // Show the selected voucher's deduction in the dialog
        if (overseaVoucher != null) {
            vResult.add(R.string.STR_VOUCHER_LABEL, "-"+AppRepository.getAmountString(overseaVoucher.getVoucherValue()));
        }

        ppDialog.show();
    }

    /**
     * Voucher selection runs first. Its result goes to the confirmation dialog, where null means
     * no voucher line. Only confirming there sends the subscribe request.
     */
    public void onClickBuy(View vW) {
        checkAndSelectVoucher("IddPackage", new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                final OverseaVoucher overseaVoucher = (OverseaVoucher) obj;
                showConfirmation(overseaVoucher);
            }

            @Override
            public void onError(String code, String msg) {
                showError(code, msg);
            }
        });
    }

    public void showError(String code, String msg) {
        // Every error routed through this method is shown under the top-up-failed title.
        showError(getString(R.string.STR_TOP_UP_FAILED), code, msg);
    }
}
