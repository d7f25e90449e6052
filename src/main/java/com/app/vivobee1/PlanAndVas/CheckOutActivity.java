/*
 * Shows a checkout screen for one add-on package passed in by intent, lets the user apply a
 * voucher, and submits the purchase. onCreate reads the add-on and its usage type, fills the price
 * breakdown, starts a network verification of the plan and looks up a voucher. The verification
 * result fills the validity dates and is kept in verifyVasPlanInfo, which the confirm button needs
 * before it will submit. The selected voucher in overseaVoucher drives both the displayed total
 * and the reward bank id sent on submission. A successful submission opens SummaryActivity;
 * failures end in an error dialog offering a top-up.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivobee1.Data.AddOnsDetailInfo;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.Usages;
import com.app.vivobee1.Data.VerifyVasPlanInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBasicActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.rewards.RewardMain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class CheckOutActivity extends OverseaBasicActivity {

    private final String TAG = CheckOutActivity.class.getSimpleName();
    /**
     * Intent key for the parcelable add-on; onCreate also requires an int extra named "type" and
     * finishes the screen when either is absent.
     */
    public static final String EXTRA_ADDONS = "addOns";

    @BindView(R.id.vCreditBar) CreditBalanceBar vCreditBar;
    @BindView(R.id.tvTopTips) TextView tvTopTips;
    @BindView(R.id.tvOnsName) TextView tvOnsName;
    @BindView(R.id.tvPackageName) TextView tvPackageName;
    @BindView(R.id.tvPackagePrice) TextView tvPackagePrice;
    @BindView(R.id.tvValid) TextView tvValid;

    @BindView(R.id.tvCutOff) TextView tvCutOff;
    @BindView(R.id.tvCutOffPrice) TextView tvCutOffPrice;

    @BindView(R.id.tvVoucher) TextView tvVoucher;
    @BindView(R.id.tvVoucherPrice) TextView tvVoucherPrice;

    @BindView(R.id.tvTotal) TextView tvTotal;

    @BindView(R.id.llcutOff) View llcutOff;

    /**
     * Index 0 to 9 that showVoucher maps to a voucher usage string; it is also passed to
     * Usages.getName for the title and forwarded to SummaryActivity.
     */
    private int usageType;

    private AddOnsDetailInfo addOnsDetailInfo = null;
    /**
     * Stays null until a verification request succeeds with a non-null result; btnConfirmClick
     * treats null as not yet verified.
     */
    private VerifyVasPlanInfo verifyVasPlanInfo = null;

    /**
     * Lets the first hasNoVoucherData callback on this screen only reset the voucher row; every
     * later one also shows the "no voucher" dialog.
     */
    private boolean bFirst = true;
    /**
     * Current voucher or null; sumbitVasPlan reads its reward bank id and updateVoucher subtracts
     * its value from the total.
     */
    private OverseaVoucher overseaVoucher = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ons_plan_check_out);
        ButterKnife.bind(this);
        setTitle(R.string.STR_CHECK_OUT);

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra(EXTRA_ADDONS) && intent.hasExtra("type")){
            bFirst = true;
            overseaVoucher = null;

            addOnsDetailInfo = intent.getParcelableExtra(EXTRA_ADDONS);
            usageType = intent.getIntExtra("type", 0);
            Log.i(TAG, "onCreate: " + addOnsDetailInfo.getFlag() + "\n" + addOnsDetailInfo.getName() + "\n" + addOnsDetailInfo.getCutOff() + "\n"
                    + addOnsDetailInfo.getPrice() + "\n" + addOnsDetailInfo.getUsualPrice());
            fillData();
            // Asynchronous; the dates and verifyVasPlanInfo are filled only when the callback
            // arrives.
            requestVerifyVASPlan();
            // Voucher
            showVoucher();
            // Puts the voucher row into its "ADD VOUCHER" state with the undiscounted total until
            // a voucher is selected.
            updateVoucher(null);

        }else{
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the credit bar each time the screen returns to the foreground.
        vCreditBar.updateCredit();
    }

    @OnClick(R.id.btnConfirm)
    public void btnConfirmClick(View v){
        // A tap before verification has finished only retries the request, so the user has to tap
        // again to submit.
        if(verifyVasPlanInfo == null){
            requestVerifyVASPlan();
            return;
        }
        // When the SIM plan validity is lower, submission goes through the reminder dialog, whose
        // cancel handler calls sumbitVasPlan.
        if(verifyVasPlanInfo.isSIMPlanValidityLower()){
            showReminder();

        }else{
            sumbitVasPlan();
        }
    }

    @OnClick(R.id.tvVoucher)
    public void voucherClick(View v) {
        showVoucher();
    }

    /**
     * Stores the voucher and redraws the voucher row and total; for example, price 10.00 with a
     * voucher of 3.50 shows "-3.50" and a total of 6.50.
     */
    private void updateVoucher(OverseaVoucher ticket) {
        this.overseaVoucher = ticket;

        if (ticket == null) {
            tvVoucher.setCompoundDrawables(null, null, null, null);
            tvVoucherPrice.setVisibility(View.GONE);

            tvVoucher.setText("ADD VOUCHER");
            RewardMain.setBgColor(tvVoucher, R.color.voucher_normal);

            tvTotal.setText(AppRepository.getCurrencySymbol() + String.format("%.2f", addOnsDetailInfo.getPrice()));

        } else {
            tvVoucher.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ficon_tickwhite), null);
            String discountString = String.format("%.2f",ticket.getVoucherValue());

            tvVoucherPrice.setText(String.format("-%s%s", AppRepository.getCurrencySymbol(),
                    discountString));
            tvVoucherPrice.setVisibility(View.VISIBLE);

            tvVoucher.setText("VOUCHER");
            RewardMain.setBgColor(tvVoucher, R.color.colorVoucherColor);

            tvTotal.setText(AppRepository.getCurrencySymbol() + String.format("%.2f", addOnsDetailInfo.getPrice() - ticket.getVoucherValue()));
        }
    }

    /**
     * Renders the package name and the price breakdown; a usual price below 0.001 counts as no
     * usual price, so the package line shows the selling price and the cut-off row is hidden.
     * Otherwise the package line shows the usual price and the discount is usual minus selling,
     * for example 15.00 and 12.00 give "3.00".
     */
    private void fillData(){
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Heavy.otf");

        // The usage name is placed into the checkout string and the whole text is underlined
        // through HTML.
        String u = "<u>" + String.format(getString(R.string.STR_ADD_ONS_CHECKOUT), " " + getString(Usages.getName(usageType))) + "</u>";
        tvOnsName.setText(Html.fromHtml(u));
        tvPackageName.setText(addOnsDetailInfo.getName());
        String phoneName = "";
        // Falls back to an empty name when no member account instance exists.
        if(MemberAcountInfo.getInstance() != null) {
            phoneName = MemberAcountInfo.getInstance().getName();
        }

        tvPackagePrice.setTypeface(typeface, Typeface.BOLD);
        String cutoff = getString(R.string.STR_LESS_OFF);
        String cutoffTips = "";
        String amount = "";
        String disCountAmount = null;
        if(addOnsDetailInfo.getUsualPrice() < 0.001){
            cutoffTips = String.format(cutoff, phoneName, 0);
            amount = "" + String.format("%.2f", addOnsDetailInfo.getPrice());
            disCountAmount = "0.00";
            llcutOff.setVisibility(View.GONE);
        }else {
            // The int cast truncates the cut-off toward zero, so 12.9 is shown as 12.
            cutoffTips = String.format(cutoff, phoneName, (int) addOnsDetailInfo.getCutOff());
            amount = String.format("%.2f", addOnsDetailInfo.getUsualPrice());
            // Locale.US guarantees a dot decimal separator, which Float.parseFloat below needs;
            // the other amounts use the default locale.
            disCountAmount = String.format(Locale.US, "%.2f", addOnsDetailInfo.getUsualPrice() - addOnsDetailInfo.getPrice());
            llcutOff.setVisibility(View.VISIBLE);
        }

        tvCutOff.setText(cutoffTips);

        if (disCountAmount != null) {
            // Shows the cut-off row only for a positive discount, so equal prices ("0.00") or a
            // usual price below the selling price hide it.
            boolean visable = Float.parseFloat(disCountAmount) > 0;
            if (!visable) {
                llcutOff.setVisibility(View.GONE);
            } else {
                llcutOff.setVisibility(View.VISIBLE);
            }
        }

        tvPackagePrice.setText(AppRepository.getCurrencySymbol() + amount);
        tvCutOffPrice.setText("-" + AppRepository.getCurrencySymbol() + disCountAmount);
        tvTotal.setText(AppRepository.getCurrencySymbol() + String.format("%.2f", addOnsDetailInfo.getPrice()));
    }

    /**
     * Caches the verification result and formats its last-active, start and end dates as day,
     * short month and year in US English for the tips and validity texts.
     */
    private void updateUI(VerifyVasPlanInfo verifyVasPlanInfo){
        this.verifyVasPlanInfo = verifyVasPlanInfo;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy", Locale.US);
        String lastestDateStr = DateTime.dateTimeString(DateTime.parseDateFromServer(verifyVasPlanInfo.getSIMPlanLastActiveDate()), simpleDateFormat);
        String topTips = String.format(getString(R.string.STR_COMBO_MAIN_PLA_ACTIVE_DATE_TIPS), lastestDateStr);
        tvTopTips.setText(Html.fromHtml(topTips));

        String from = DateTime.dateTimeString(DateTime.parseDateFromServer(verifyVasPlanInfo.getVASPlanStartDate()), simpleDateFormat);
        String to = DateTime.dateTimeString(DateTime.parseDateFromServer(verifyVasPlanInfo.getVASPlanEndDate()), simpleDateFormat);
        String str = String.format(getString(R.string.STR_VALID_FROM), from, to);
        tvValid.setText(str);
    }

    /**
     * Shows the loading indicator only when Network accepts the request (returns true); both
     * callbacks hide it. A null success result leaves verifyVasPlanInfo unchanged.
     */
    public void requestVerifyVASPlan(){
        if(Network.getInstance().requestVerifyVASPlan(addOnsDetailInfo.getId(), new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                if(object == null){
                }else{
                    updateUI((VerifyVasPlanInfo) object);
                }

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        })){
            showLoading();
        }
    }

    public void sumbitVasPlan(){
        // -1 is sent when no voucher is selected.
        int rewardBankId = -1;
        if (overseaVoucher != null) {
            rewardBankId = overseaVoucher.getRewardBankID();
        }

        if(Network.getInstance().sumbitVasAndPlan(addOnsDetailInfo.getId(), rewardBankId, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                // Only an OnsAndPlanSummaryInfo result opens the summary; any other result just
                // hides the loading indicator.
                if(object != null && object instanceof OnsAndPlanSummaryInfo){
                    Intent intent = new Intent(CheckOutActivity.this, SummaryActivity.class);
                    intent.putExtra("summary", (OnsAndPlanSummaryInfo)object);
                    intent.putExtra("type", usageType);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showError(errorCode, errorMessage);
            }
        })){
            showLoading();
        }
    }

    /**
     * Shows a failure dialog whose confirm handler calls backToHome(2) and whose cancel handler
     * only closes it.
     */
    private void showError(String errorCode, String errorMessage){
        // For sequence ID 7, a "Bad Request" message is replaced with a Social Bundle message; it
        // reaches the dialog only through the ResponseTranslate branch.
        if (addOnsDetailInfo.getSequenceID() == 7 && errorMessage.equalsIgnoreCase("Bad Request")) {
            errorMessage = "Unable to purchase Add-On, existing Social Bundle Add-On still active.";
        }
        String title = null;
        String msg = null;

        // Codes 1012 and 1002 get the insufficient-balance title and tips instead of the
        // translated message.
        if (errorCode.equals("1012") || errorCode.equals("1002")) {
            title = getString(R.string.STR_INSUFFICENT_VB);
            msg = getString(R.string.STR_INSUFFICENT_VB_TIPS);
        }else{
            title = getString(R.string.STR_FAILED);
            msg = ResponseTranslate.transalate(errorCode, errorMessage);
        }

        PPDialog d = getConfirm(title, msg, new PPDialogManager.OnConfirmListener() {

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

        d.button(R.string.STR_TOP_UP_NOW, R.string.STR_OK);
        addErrorCode(d, errorCode);
        d.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
        d.getBtnOk().setBackgroundResource(R.drawable.popup_contact_us_background);
        d.show();
    }

    /**
     * Registers the no-voucher listener, maps usageType to a usage string and asks
     * checkAndSelectVoucher for a voucher; a null result clears the voucher.
     */
    private void showVoucher() {
        setOnVoucherDataListen(new OnVoucherDataListen() {
            @Override
            public void hasNoVoucherData() {
                updateVoucher(null);
                if (bFirst) {
                    bFirst = false;
                } else {
                    PPDialog me = getConfirm(R.string.STR_SELECT_VOUCHER, R.string.STR_NO_VOUVHER, new PPDialogManager.OnConfirmListener() {
                        @Override
                        protected boolean onCancel() {
                            return true;
                        }

                        @Override
                        protected boolean onConfirm() {
                            return true;
                        }
                    });
                    me.button(R.string.STR_OK, -1);
                    me.show();
                }
            }
        });

        String usageString = null;
        switch (usageType) {
            case 0:
                usageString = "MVNOData";
                break;
            case 1:
                usageString = "MVNOLocalTalktime";
                break;
            case 2:
                usageString = "MVNOSMS";
                break;
            case 3:
                usageString = "MVNOIDD";
                break;
            case 4:
                usageString = "MVNOINDMY";
                break;
            case 5:
                usageString = "MVNOChina";
                break;
            case 6:
                usageString = "MVNOBangladesh";
                break;
            case 7:
                usageString = "MVNOFB";
                break;
            case 8:
                usageString = "MVNOWhatsapp";
                break;
            case 9:
                usageString = "MVNOIMO";
                break;
        }

        // A usageType outside 0 to 9 skips the lookup, although the listener above is already
        // registered.
        if (usageString == null) {
            return;
        }

        checkAndSelectVoucher(usageString, new NormalCallback() {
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
            public void onError(String errorCode, String errorMessage) {
                // Lookup errors go through the same top-up failure dialog as submission errors.
                showError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Warns before submitting; the confirm handler only closes the dialog and the cancel handler
     * submits.
     */
    private void showReminder(){
        PPDialog d = getConfirm(R.string.STR_REMINDER, R.string.STR_REMINDER_TIPS, new PPDialogManager.OnConfirmListener() {

            @Override
            protected boolean onConfirm() {
                return true;
            }

            @Override
            protected boolean onCancel() {
                sumbitVasPlan();
                return true;
            }
        });
        // Replaces the text content with the reminder layout so its TextView can be filled below.
        d.content(-1);
        d.customView(R.layout.layout_reminder);
        TextView tvReminder = (TextView)d.getContentView().findViewById(R.id.tvReminnder);
        if(MemberAcountInfo.getInstance() != null) {
            // The expiry date comes from the member account, not from verifyVasPlanInfo; without a
            // member instance the reminder text is hidden.
            Date expiryDate = DateTime.parseDateFromServer(MemberAcountInfo.getInstance().getSIMPlanExpiryDate());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
            String futureDateStr =  DateTime.dateTimeString(expiryDate, simpleDateFormat);
            String topTips = String.format(getString(R.string.STR_MAINPLAN_ACTIVE_TIPS), futureDateStr);
            tvReminder.setText(topTips);
            tvReminder.setVisibility(View.VISIBLE);

        }else{
            tvReminder.setVisibility(View.GONE);
        }

        d.button(R.string.STR_NO, R.string.STR_YES);
        d.show();
    }
}
