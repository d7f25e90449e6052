/*
 * Shows the checkout screen for one combo plan passed in through the intent, lets the user attach
 * a voucher, and submits the purchase. onCreate renders the plan from the ComboDetails extra,
 * starts a verification request, and sets up voucher selection. The verification result is kept in
 * verifyVasPlanInfo, and on confirm it decides whether a reminder dialog comes before submission.
 * The selected voucher is shared state in overseaVoucher: updateVoucher sets it, and sumbitVasPlan
 * reads it to pick the reward bank ID. A successful submission opens SummaryActivity with the
 * returned summary, while failures from submission and voucher lookup both go through showError.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ComboDetails;
import com.app.vivobee1.Data.ComboProductOfferings;
import com.app.vivobee1.Data.ComboStandardOfferings;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.VeifyComboVasPlanInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBasicActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.Transaction.Utils;
import com.app.vivobee1.rewards.RewardMain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

/**
 * Relies on helpers it calls without defining them here (checkAndSelectVoucher,
 * setOnVoucherDataListen, getConfirm, showLoading, hideLoading, addErrorCode, backToHome), taken
 * from OverseaBasicActivity.
 */
public class ComboCheckOutActivity extends OverseaBasicActivity {

    private final String TAG = ComboCheckOutActivity.class.getSimpleName();

    /**
     * Intent extra key under which callers must put a Serializable ComboDetails; without it the
     * activity finishes at once.
     */
    public static final String EXTRA_ADDONS = "addOns";

    @BindView(R.id.vCreditBar)
    CreditBalanceBar vCreditBar;

    @BindView(R.id.tvTopTips)
    TextView tvTopTips;

    @BindView(R.id.tvOnsName)
    TextView tvOnsName;

    @BindView(R.id.tvPackageName)
    TextView tvPackageName;

    @BindView(R.id.tvPackagePrice)
    TextView tvPackagePrice;

    @BindView(R.id.tvValid)
    TextView tvValid;

    @BindView(R.id.tvVoucher)
    TextView tvVoucher;

    @BindView(R.id.tvVoucherPrice)
    TextView tvVoucherPrice;

    @BindView(R.id.tvTotal)
    TextView tvTotal;

    @BindView(R.id.dataTv)
    TextView tvData;
    @BindView(R.id.callsTv)
    TextView tvCalls;
    @BindView(R.id.smsTv)
    TextView tvSMS;
    @BindView(R.id.iddTv)
    TextView tvIDDPack;
    @BindView(R.id.tvTotalHelp)
    TextView tvTotalHelp;
    @BindView(R.id.bangladeshTv)
    TextView bangladeshTv;
    @BindView(R.id.extraOfferingsLayout)
    LinearLayout extraOfferingsLayout;

    /**
     * Plan being bought, read from the intent in onCreate; every other method reads it without a
     * null check.
     */
    private ComboDetails comboModel;
    /**
     * Makes the first no-voucher report pass silently, so only later reports show the no-voucher
     * dialog.
     */
    private boolean bFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_check_out);
        ButterKnife.bind(this);
        setTitle(R.string.STR_CHECK_OUT);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ADDONS)) {
            // Clears any voucher before rendering. fillData must run before updateVoucher, because
            // updateVoucher reads comboModel's amount for the total.
            overseaVoucher = null;
            comboModel = (ComboDetails) intent.getSerializableExtra(EXTRA_ADDONS);
            fillData();
            // Verification fills the top tips and validity rows, and its result must exist before
            // confirm will submit.
            requestVerifyVASPlan();
            showVoucher();
            // Puts the voucher row and total in the no-voucher state until a voucher lookup
            // supplies one.
            updateVoucher(null);
        } else {
            // Without a plan there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        vCreditBar.updateCredit();
    }

    /**
     * Currently applied voucher, or null; its reward bank ID is sent on submit and its value
     * lowers the shown total.
     */
    private OverseaVoucher overseaVoucher = null;

    @OnClick(R.id.btnConfirm)
    public void btnConfirmClick(View v) {
        // Verification is not loaded yet, so it is requested again and this tap does not submit;
        // the user must tap again once it arrives.
        if (verifyVasPlanInfo == null) {
            requestVerifyVASPlan();
            return;
        }
        // When the verification reports the SIM plan validity as lower, a reminder dialog comes
        // first; otherwise the plan is submitted directly.
        if (verifyVasPlanInfo.isSIMPlanValidityLower()) {
            showReminder();
        } else {
            sumbitVasPlan();
        }
    }

    @OnClick(R.id.tvVoucher)
    public void voucherClick(View v) {
        showVoucher();
    }

    /**
     * activity starts to fill data
     */
    private void fillData() {

        // Heavy and medium weights are loaded from assets; each createFromAsset call builds a new
        // Typeface.
        Typeface nexisFont = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Heavy.otf");
        Typeface avenirFont = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        if (comboModel.getComboType() == 2) {
            tvIDDPack.setVisibility(View.GONE);
        } else {
            tvIDDPack.setVisibility(View.VISIBLE);
        }
        tvPackagePrice.setTypeface(nexisFont, Typeface.BOLD);
        tvTotalHelp.setTypeface(avenirFont, Typeface.BOLD);
        tvTotal.setTypeface(avenirFont, Typeface.BOLD);
        bangladeshTv.setTypeface(nexisFont, Typeface.BOLD);

        // The product label is formatted into a string resource and underlined through HTML.
        String text = String.format(getString(R.string.STR_ADD_ONS_CHECKOUT), " Bee Combo");
        text = "<u>" + text + "</u>";
        tvOnsName.setText(Html.fromHtml(text));
        tvPackageName.setText(comboModel.getTitle() + "\n(Valid for " + comboModel.getExpiryDays() + " Days)");
        tvPackagePrice.setText(AppRepository.getCurrencySymbol() + comboModel.getAmount());

        // The initial total equals the plan amount; updateVoucher rewrites it when a voucher
        // applies.
        tvTotal.setText(AppRepository.getCurrencySymbol() + comboModel.getAmount());

        // Each line starts with "- " plus the quantity, and the bold spans set below cover exactly
        // that prefix and quantity.
        String tempData = "- " + comboModel.getData() + " Local Data";
        String tempCalls = "- " + comboModel.getLocalCalls() + " Local Calls";
        String tempSMS = "- " + comboModel.getLocalSMS();
        String tempIddPack = "";
        // Type 0 takes its IDD line from IDDMinutes and the country; other types use IDDCalls. A
        // null, blank or "0" value hides the line.
        if (comboModel.getComboType() == 0) {
            if (comboModel.getIDDMinutes() != null && !comboModel.getIDDMinutes().trim().equalsIgnoreCase("") && !comboModel.getIDDMinutes().equalsIgnoreCase("0")) {
                tvIDDPack.setVisibility(View.VISIBLE);
                // For Bangladesh the IDD line has no "- " prefix, and the separate bangladeshTv
                // label is shown instead.
                if (comboModel.getCountry().equalsIgnoreCase("Bangladesh")) {
                    bangladeshTv.setVisibility(View.VISIBLE);
                    tempIddPack = comboModel.getIDDMinutes() + "  IDD 1539 Calls";
                } else {
                    bangladeshTv.setVisibility(View.GONE);
                    tempIddPack = "- " + comboModel.getIDDMinutes() + "  IDD 1539 Calls";
                }
            } else {
                tvIDDPack.setVisibility(View.GONE);
            }
        } else {
            if (comboModel.getIDDCalls() != null && !comboModel.getIDDCalls().trim().equalsIgnoreCase("") && !comboModel.getIDDCalls().equalsIgnoreCase("0")) {
                tvIDDPack.setVisibility(View.VISIBLE);
            } else {
                tvIDDPack.setVisibility(View.GONE);
            }
            tempIddPack = "- " + comboModel.getIDDCalls() + " IDD 1539 Calls";
        }

        // The same null, blank or "0" rule decides whether the data, SMS and calls rows are
        // visible; their text is set either way.
        if (comboModel.getData() != null && !comboModel.getData().trim().equalsIgnoreCase("") && !comboModel.getData().equalsIgnoreCase("0")) {
            tvData.setVisibility(View.VISIBLE);
        } else {
            tvData.setVisibility(View.GONE);
        }

        if (comboModel.getLocalSMS() != null && !comboModel.getLocalSMS().trim().equalsIgnoreCase("") && !comboModel.getLocalSMS().equalsIgnoreCase("0")) {
            tvSMS.setVisibility(View.VISIBLE);
        } else {
            tvSMS.setVisibility(View.GONE);
        }
        if (comboModel.getLocalCalls() != null && !comboModel.getLocalCalls().trim().equalsIgnoreCase("") && !comboModel.getLocalCalls().equalsIgnoreCase("0")) {
            tvCalls.setVisibility(View.VISIBLE);
        } else {
            tvCalls.setVisibility(View.GONE);
        }

        // Bold end is the quantity length plus 2 for the "- " prefix. For example, data "5GB"
        // gives "- 5GB Local Data", with the first 5 characters bold.
        tvData.setText(Utils.getBoldText(getApplicationContext(), tempData, 0, String.valueOf(comboModel.getData()).length() + 2, Color.BLACK));
        tvCalls.setText(Utils.getBoldText(getApplicationContext(), tempCalls, 0, String.valueOf(comboModel.getLocalCalls()).length() + 2, Color.BLACK));
        tvSMS.setText(Utils.getBoldText(getApplicationContext(), tempSMS, 0, String.valueOf(comboModel.getLocalSMS()).length() + 2, Color.BLACK));

        // A type 0 plan with no IDD text gets plain empty text, with no bold span.
        if (comboModel.getComboType() == 0 && tempIddPack.isEmpty()) {
            tvIDDPack.setText(tempIddPack);
        } else if (comboModel.getComboType() == 0) {
            if (comboModel.getCountry().equalsIgnoreCase("Bangladesh")) {
                // There is no prefix here, so the bold end is just the minutes length: "100  IDD
                // 1539 Calls" bolds "100".
                tvIDDPack.setText(Utils.getBoldText(getApplicationContext(), tempIddPack, 0, comboModel.getIDDMinutes().length(), Color.BLACK));
            } else {
                tvIDDPack.setText(Utils.getBoldText(getApplicationContext(), tempIddPack, 0, comboModel.getIDDMinutes().length() + 2, Color.BLACK));
            }
        } else {
            tvIDDPack.setText(Utils.getBoldText(getApplicationContext(), tempIddPack, 0, String.valueOf(comboModel.getIDDCalls()).length() + 2, Color.BLACK));
        }

        // Each standard offering becomes a new TextView added to extraOfferingsLayout, and its
        // type is matched without regard to case.
        for (int i = 0; i < comboModel.getStandardOffers().size(); i++) {
            TextView textView = new TextView(getApplicationContext());
            ComboStandardOfferings standardOfferings = comboModel.getStandardOffers().get(i);

            String offeringName = "";
            if (standardOfferings.getType().equalsIgnoreCase("Call")) {
                offeringName = "- " + standardOfferings.getQuantity() + " Local Calls";
            } else if (standardOfferings.getType().equalsIgnoreCase("Data")) {
                offeringName = "- " + standardOfferings.getQuantity() + " Local Data";
            } else if (standardOfferings.getType().equalsIgnoreCase("IDD")) {
                offeringName = "- " + standardOfferings.getQuantity() + " IDD Calls";
            } else if (standardOfferings.getType().equalsIgnoreCase("IDD1539")) {
                offeringName = "- " + standardOfferings.getQuantity() + " IDD 1539 Calls";
            } else if (standardOfferings.getType().equalsIgnoreCase("SMS")) {
                // SMS lines show only the quantity, the same as tempSMS above.
                offeringName = "- " + standardOfferings.getQuantity();
            }

            Typeface metronicFont = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Book.otf");
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTypeface(metronicFont);
            // Math.min keeps the bold end inside the text. An unmatched type leaves offeringName
            // empty, so the span ends at 0 instead of past the end.
            textView.setText(Utils.getBoldText(getApplicationContext(), offeringName, 0, Math.min(standardOfferings.getQuantity().length() + 2, offeringName.length()), Color.BLACK));
            textView.setTextColor(Color.parseColor("#666666"));
            extraOfferingsLayout.addView(textView);
        }

        // Product offerings are listed by name only, with no bold part.
        for (int i = 0; i < comboModel.getProductOffers().size(); i++) {
            TextView textView = new TextView(getApplicationContext());
            textView.setText("- " + comboModel.getProductOffers().get(i).getProductName());
            Typeface metronicFont = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Book.otf");
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setTypeface(metronicFont);
            extraOfferingsLayout.addView(textView);
        }
    }

    /**
     * show vouchers
     */
    private void showVoucher() {
        // The listener is registered before the lookup so that a no-voucher report resets the row
        // to its empty state.
        setOnVoucherDataListen(new OnVoucherDataListen() {
            @Override
            public void hasNoVoucherData() {
                updateVoucher(null);
                if (bFirst) {
                    bFirst = false;
                } else {
                    // Both buttons only close this dialog.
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
            }
        });

        // Voucher category passed to the lookup for combo purchases.
        final String voucherType = "MVNOBeeCombo";
        if (voucherType == null) return;

        // A null result clears the voucher and a non-null one is applied; lookup errors use the
        // same error dialog as submission.
        checkAndSelectVoucher(voucherType, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) updateVoucher(null);
                else {
                    OverseaVoucher voucher = (OverseaVoucher) data;
                    updateVoucher(voucher);
                }
            }

            @Override
            public void onError(String code, String msg) {
                showError(code, msg);
            }
        });
    }

    /**
     *
     * updated selected vouchers
     * @param vou
     */
    private void updateVoucher(final OverseaVoucher vou) {
        // The choice is stored first so that sumbitVasPlan sends the same voucher the screen
        // shows.
        overseaVoucher = vou;
        if (overseaVoucher == null) {
            // With no voucher, the tick is removed, the discount hidden and the full amount
            // restored as the total.
            tvVoucher.setCompoundDrawables(null, null, null, null);
            tvVoucherPrice.setVisibility(View.GONE);
            tvVoucher.setText("ADD VOUCHER");
            tvTotal.setText(AppRepository.getCurrencySymbol() + comboModel.getAmount());
            RewardMain.setBgColor(tvVoucher, R.color.voucher_normal);
        } else {
            tvVoucher.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ficon_tickwhite), null);
            // The voucher value is shown with two decimals as a negative amount, so 5 becomes "-",
            // then the currency symbol, then "5.00".
            String voucherPrice = String.format("%.2f", Double.valueOf(overseaVoucher.getVoucherValue()));
            tvVoucherPrice.setText("-" + AppRepository.getCurrencySymbol() + voucherPrice);
            RewardMain.setBgColor(tvVoucher, R.color.colorVoucherColor);
            tvVoucher.setText("VOUCHER");
            tvVoucherPrice.setVisibility(View.VISIBLE);
            // Total = plan amount minus voucher value, with two decimals like the amount.
            tvTotal.setText(AppRepository.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(comboModel.getAmount()) - overseaVoucher.getVoucherValue()));
        }

    }

    /**
     * show reminder before submit changes
     */
    private void showReminder() {
        // In this dialog onCancel submits the plan, while onConfirm only closes it.
        PPDialog dialog = getConfirm(R.string.STR_REMINDER, R.string.STR_REMINDER_TIPS, new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onCancel() {
                sumbitVasPlan();
                return true;
            }

            @Override
            protected boolean onConfirm() {
                return true;
            }
        });
        // Replaces the default content with the reminder layout, whose text view holds the main
        // plan expiry date.
        dialog.content(-1);
        dialog.customView(R.layout.layout_reminder);
        TextView tvReminder = (TextView) dialog.getContentView().findViewById(R.id.tvReminnder);

        // The expiry line is filled only when account info is loaded; otherwise it is hidden and
        // the dialog shows without it.
        if (MemberAcountInfo.getInstance() != null) {
            Date date = DateTime.parseDateFromServer(MemberAcountInfo.getInstance().getSIMPlanExpiryDate());
            // The US locale keeps month abbreviations in English whatever the device language is.
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy", Locale.US);

            tvReminder.setText(String.format(getString(R.string.STR_MAINPLAN_ACTIVE_TIPS), DateTime.dateTimeString(date, sdf)));
            tvReminder.setVisibility(View.VISIBLE);
        } else {
            tvReminder.setVisibility(View.GONE);
        }

        dialog.button(R.string.STR_NO, R.string.STR_YES);
        dialog.show();
    }

    /**
     * submit vas plan details
     */
    public void sumbitVasPlan() {
        // -1 is sent as the reward bank ID when no voucher is applied.
        int RewardBankID = -1;
        if (overseaVoucher != null) {
            RewardBankID = overseaVoucher.getRewardBankID();
        }
        // Returns whether the request was issued; the loading indicator is shown only in that
        // case, and both callbacks hide it.
        boolean success = Network.getInstance().sumbitComboPlan(comboModel.getID(), RewardBankID, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // Only a summary object opens SummaryActivity; a null or other result just hides
                // loading.
                if (data != null && data instanceof OnsAndPlanSummaryInfo) {
                    Intent intent = new Intent(ComboCheckOutActivity.this, SummaryActivity.class);
                    intent.putExtra("summary", (OnsAndPlanSummaryInfo) data);
                    // SummaryActivity gets the summary, the combo ID under "type", and a BeeCombo
                    // flag set to true.
                    intent.putExtra("type", comboModel.getID());
                    intent.putExtra("BeeCombo", true);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showError(code, msg);
            }
        });
        if (success) {
            showLoading();
        }
    }

    private void showError(String code, String msg) {

        String title;
        String tips;
        // Codes "1012" and "1002" get the STR_INSUFFICENT_VB title and tips. Any other code gets
        // the generic failure title, with text from ResponseTranslate.
        if (code.equals("1012") || code.equals("1002")) {
            title = getString(R.string.STR_INSUFFICENT_VB);
            tips = getString(R.string.STR_INSUFFICENT_VB_TIPS);
        } else {
            title = getString(R.string.STR_FAILED);
            tips = ResponseTranslate.transalate(code, msg);
        }
        // onConfirm returns home through backToHome(2); onCancel only closes the dialog.
        PPDialog dialog = getConfirm(title, tips, new PPDialogManager.OnConfirmListener() {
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
        addErrorCode(dialog, code);
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
        dialog.getBtnOk().setBackgroundResource(R.drawable.popup_contact_us_background);
        dialog.show();
    }

    /**
     * Last verification result. It stays null until requestVerifyVASPlan succeeds, and
     * btnConfirmClick checks it before submitting.
     */
    private VeifyComboVasPlanInfo verifyVasPlanInfo = null;

    /**
     * request verification of the combo plan
     */
    public void requestVerifyVASPlan() {

        // Loading shows only if the request was issued. An error shows a toast and leaves
        // verifyVasPlanInfo unchanged, so confirm requests verification again while it is still
        // null.
        boolean success = Network.getInstance().requestVerifyComboVASPlan(comboModel.getID(), new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // A null result leaves the screen and the stored verification untouched.
                if (data == null) return;
                VeifyComboVasPlanInfo veifyVasPlanInfo = (VeifyComboVasPlanInfo) data;
                updateUI(veifyVasPlanInfo);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
        if (success) {
            showLoading();
        }
    }

    /**
     * Keeps the verification for btnConfirmClick. It fills the top tips with the SIM plan last
     * active date, and the validity row with the VAS start and end dates, all in "d MMM, yyyy"
     * format.
     */
    private void updateUI(VeifyComboVasPlanInfo verifyVasPlanInfo) {
        this.verifyVasPlanInfo = verifyVasPlanInfo;

        SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy", Locale.US);
        String date = DateTime.dateTimeString(DateTime.parseDateFromServer(verifyVasPlanInfo.getSIMPlanLastActiveDate()), sdf);
        String tips = String.format(getString(R.string.STR_COMBO_MAIN_PLA_ACTIVE_DATE_TIPS), date);
        // The tips string resource is rendered as HTML.
        tvTopTips.setText(Html.fromHtml(tips));
        String startDate = DateTime.dateTimeString(DateTime.parseDateFromServer(verifyVasPlanInfo.getVASPlanStartDate()), sdf);
        String endDate = DateTime.dateTimeString(DateTime.parseDateFromServer(verifyVasPlanInfo.getVASPlanEndDate()), sdf);
        String validity = String.format(getString(R.string.STR_VALID_FROM), startDate, endDate);
        tvValid.setText(validity);
    }
}
