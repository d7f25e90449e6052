/*
 * Shows a checkout screen for one SIM plan taken from the launching intent, lets the user apply a
 * reward voucher, and submits the purchase. onCreate reads the plan, fills the price and validity
 * rows, then starts a voucher lookup. updateVoucher is the one place that stores the chosen
 * voucher and redraws the voucher row and total. Confirming sends the plan id and the voucher's
 * reward bank id to the network layer, which opens a summary screen on success or an error dialog
 * on failure. The bFirst flag is shared between onCreate and the voucher callback and keeps the
 * automatic first lookup quiet when no voucher exists.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.SimPlanInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBasicActivity;
import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class CheckOutPlanActivity extends OverseaBasicActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller must put a parcelable SimPlanInfo; without it
     * onCreate finishes the activity at once.
     */
    public static final String EXTRA_SIMPLAN = "plan";

    @BindView(R.id.vCreditBar)
    CreditBalanceBar vCreditBar;

    @BindView(R.id.tvPlanName)
    TextView tvPlanName;

    @BindView(R.id.tvPlanPrice)
    TextView tvPlanPrice;

    @BindView(R.id.tvValid)
    TextView tvValid;

    @BindView(R.id.tvTotal)
    TextView tvTotal;

    @BindView(R.id.tvVoucher)
    TextView tvVoucher;

    @BindView(R.id.tvVoucherPrice)
    TextView tvVoucherPrice;

    private SimPlanInfo simPlanInfo;
    /**
     * Stays true until the first "no voucher" result has been handled, so the lookup started from
     * onCreate shows nothing, while later taps on the voucher row show the empty-list dialog.
     */
    private boolean bFirst = true;
    /**
     * Voucher currently applied to the order, or null when none is; sumbitPlan reads its reward
     * bank id from here.
     */
    private OverseaVoucher overseaVoucher = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_check_out);
        ButterKnife.bind(this);

        setTitle(R.string.STR_CHECK_OUT);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_SIMPLAN)) {
            bFirst = true;
            overseaVoucher = null;
            simPlanInfo = intent.getParcelableExtra(EXTRA_SIMPLAN);

            fillData();

            //check the voucher list and select a voucher if one is available
            showVoucher();

            // Starts the voucher row in its empty state, with the total at the full plan price.
            updateVoucher(null);
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the credit balance every time the screen comes back to the foreground, not only
        // on first display.
        vCreditBar.updateCredit();
    }

    @OnClick(R.id.btnConfirm)
    public void btnConfirmClick(View v) {

                sumbitPlan();

    }

    @OnClick(R.id.tvVoucher)
    public void voucherClick(View v) {
        showVoucher();
    }

    private void fillData() {
        tvPlanName.setText(simPlanInfo.getName());
        // The price is the currency symbol followed by two decimals, so 12.5 becomes the symbol
        // plus "12.50"; the same string is also the starting total.
        String price = AppRepository.getCurrencySymbol() + String.format("%.2f", simPlanInfo.getPrice());
        tvPlanPrice.setText(price);
        final Typeface typeHeavy = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Heavy.otf");
        tvPlanPrice.setTypeface(typeHeavy, Typeface.BOLD);

        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy", Locale.US);
        DateTime.parseDateFromServer("2019-3-18T18:34:50");
        // Parses the server's creation and expiry timestamps and reformats them as day, short
        // month and year, with US month names. They become the two arguments of the validity
        // string.
        String strStart = DateTime.dateTimeString(DateTime.parseDateFromServer(simPlanInfo.getCreatedDate()), dateFormat);
        String strEnd = DateTime.dateTimeString(DateTime.parseDateFromServer(simPlanInfo.getExpiryDate()), dateFormat);
        String info = String.format(getString(R.string.STR_VALID_FROM), strStart, strEnd);
        tvValid.setText(info);
        tvTotal.setText(price);
    }

    public void sumbitPlan() {
        // -1 is sent when no voucher is applied.
        int rewardBankId = -1;
        if (overseaVoucher != null) {
            rewardBankId = overseaVoucher.getRewardBankID();
        }

        // The custom dialog is shown only when sumbitPlan returns true, and both callbacks hide it
        // before doing anything else.
        if (Network.getInstance().sumbitPlan(simPlanInfo.getId(), rewardBankId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                hideCustomDialog();

                // A null result, or a result of any other type, leaves the user on this screen
                // with no message.
                if (object == null || !(object instanceof OnsAndPlanSummaryInfo))
                    return;

                Intent intentSummary = new Intent(CheckOutPlanActivity.this, SummaryActivity.class);
                intentSummary.putExtra("summary", (OnsAndPlanSummaryInfo) object);
                startActivity(intentSummary);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                hideCustomDialog();
                showError(errorCode, errorMsg);
            }
        })) {
            showCustomDialog();
        }
    }


    private void showError(String errorCode, String errorMessage) {
        String title = "";
        String msg = "";

        // Codes 1012 and 1002 get the insufficient-balance title and tips. Any other code gets a
        // generic failure title and a message translated from the code and the server text.
        if (errorCode.equals("1012") || errorCode.equals("1002")) {
            title = getString(R.string.STR_INSUFFICENT_VB);
            msg = getString(R.string.STR_INSUFFICENT_VB_TIPS);
        } else {
            title = getString(R.string.STR_FAILED);
            msg = ResponseTranslate.transalate(errorCode, errorMessage);
        }

        // The confirm action calls backToHome(2), and cancel only closes the dialog; both return
        // true.
        PPDialog dialog = getConfirm(title, msg, new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                backToHome(2);
                return true;

            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });
        dialog.button(R.string.STR_TOP_UP_NOW, R.string.STR_OK);


        addErrorCode(dialog, errorCode);
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
        dialog.getBtnOk().setBackgroundResource(R.drawable.popup_contact_us_background);
        dialog.show();
    }


    private void updateVoucher(OverseaVoucher voucher) {
        // Every selection path goes through here, so the stored voucher and the displayed total
        // never disagree.
        overseaVoucher = voucher;

        if (voucher == null) {
            tvVoucher.setCompoundDrawables(null, null, null, null);
            tvVoucherPrice.setVisibility(View.GONE);
            tvVoucher.setText("ADD VOUCHER");
            // With no voucher, the total is the full plan price in the same
            // symbol-plus-two-decimals form.
            tvTotal.setText(AppRepository.getCurrencySymbol() + String.format("%.2f", simPlanInfo.getPrice()));
            com.app.vivobee1.rewards.RewardMain.setBgColor(tvVoucher, R.color.voucher_normal);
        } else {

            // For example, a plan price of 20.00 and a voucher value of 5.00 show "-" plus the
            // symbol and "5.00" beside the voucher, and a total of the symbol plus "15.00".
            Drawable drawable = getResources().getDrawable(R.mipmap.ficon_tickwhite);
            tvVoucher.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            String valueStr = String.format("%.2f", voucher.getVoucherValue());

            tvVoucherPrice.setText("-" + AppRepository.getCurrencySymbol() + valueStr);
            tvVoucher.setText("VOUCHER");
            tvVoucherPrice.setVisibility(View.VISIBLE);

            com.app.vivobee1.rewards.RewardMain.setBgColor(tvVoucher, R.color.colorVoucherColor);
            tvTotal.setText(AppRepository.getCurrencySymbol() + String.format("%.2f", simPlanInfo.getPrice() - voucher.getVoucherValue()));

        }
    }

    private void showVoucher() {
        // The listener is registered before the lookup starts, so it is already in place when
        // checkAndSelectVoucher reports that no voucher exists.
        setOnVoucherDataListen(new OnVoucherDataListen() {
            @Override
            public void hasNoVoucherData() {
                updateVoucher(null);

                // Only the first empty result is silent, because bFirst is cleared here; each
                // later empty result shows the single-button "no voucher" prompt.
                if(bFirst) {
                    bFirst = false;
                    return;
                }


                PPDialog dialog = getConfirm(R.string.STR_SELECT_VOUCHER, R.string.STR_NO_VOUVHER, new PPDialogManager.OnConfirmListener() {
                    @Override
                    protected boolean onCancel() {
                        return true;
                    }

                    @Override
                    protected boolean onConfirm() {
                        return true;
                    }
                });
                dialog.button(R.string.STR_OK, -1);
                dialog.show();
            }
        });

        // Looks up vouchers with the argument "MVNOMembership". A non-null result is cast to
        // OverseaVoucher and applied, null clears the selection, and errors go to the same dialog
        // as submission errors.
        checkAndSelectVoucher("MVNOMembership", new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object == null) {
                    updateVoucher(null);
                } else {
                    OverseaVoucher voucher = (OverseaVoucher) object;
                    updateVoucher(voucher);
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
