/*
 * Runs a screen for paying an overseas operator bill, either from a fetched list of prepaid plans
 * or from a postpaid amount looked up by account number. The country and operator arrive in the
 * launching intent, and the operator type decides which amount control is shown. Tapping the empty
 * amount bar calls getTopUpList; a picked plan or a fetched postpaid amount then feeds checkTips
 * and checkTopUpButton. The top-up button leads through voucher selection and a confirmation
 * dialog to doTopUp. A successful payment swaps the form for a result summary, from which the user
 * can start again or go home.
 */
package com.app.vivobee1.Oversea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.AccountEditView;
import com.app.vivo.CustomView.AmountEditView;
import com.app.vivo.CustomView.CountrySelectBar;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivo.CustomView.EditBar;
import com.app.vivo.CustomView.OperatorSelectBar;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivo.CustomView.ResultView;
import com.app.vivo.CustomView.SelectBar;
import com.app.vivo.CustomView.TopUpAmountSelectBar;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.OverseaOperator;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Data.PostpaidAmount;
import com.app.vivobee1.Data.PrepaidPlan;
import com.app.vivobee1.Data.PrepaidTransaction;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pp.library.Activity.EasyResultActivity;
import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class OverseaBillActivity extends OverseaBasicActivity {
    CountrySelectBar countrySelectBar;
    OperatorSelectBar operatorSelectBar;
    TopUpAmountSelectBar topUpAmountSelectBar;
    AccountEditView accountEditView;
    PhoneEditView phoneEditView;
    AmountEditView amountEditView;
    TextView tvTips;
    LinearLayout vTopUp;

    CreditBalanceBar creditBalanceBar;
    ResultView vResult;
    Button btnTopUp;
    private TextView tvFee;

    String prepaidString;
    String postString;

    String countryName;
    int countryId;
    OverseaOperator overseaOperator;
    /**
     * Holds the PrepaidPlan objects returned by the prepaid plan request. Later calls to
     * getTopUpList open the picker from this list instead of fetching again. It is cleared
     * whenever the account number changes.
     */
    List topUpList;
    /**
     * These hold the chosen prepaid plan and the fetched postpaid amount. checkTopUpButton
     * requires at least one of them. doTopUp pays the postpaid amount whenever it is set, and
     * otherwise pays the plan.
     */
    PrepaidPlan prepaidPlan;
    PostpaidAmount postpaidAmount;

    final String typePrepaid = "prepaid";
    final String typePostpaid = "postpaid";
    final String typeBoth = "both";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oversea_bill);
        prepaidString = getString(R.string.STR_PREPAID);
        postString = getString(R.string.STR_POSTPAID);
        // Must run before setOverseaOperator below, because that method changes the visibility and
        // contents of the views initView looks up.
        initView();

        Intent intent = getIntent();
        countryName = intent.getStringExtra("CountryName");
        countryId = intent.getIntExtra("CountryID", 0);
        String operatorString = intent.getStringExtra("Operator");
        // The operator arrives as a JSON string. Without it the screen closes, because every later
        // setup step and payment path reads overseaOperator.
        if (operatorString != null) {
            Gson gson = new Gson();
            setOverseaOperator(gson.fromJson(operatorString, OverseaOperator.class));
        }
        if (overseaOperator == null) {
            finish();
            return;
        }

        vResult.setTitle(R.string.STR_DETAILS);
        setTitle(R.string.STR_HOME_SERVICES);

        countrySelectBar.setEditString(countryName);
        countrySelectBar.setDetails(R.mipmap.ficon_null);

        operatorSelectBar.setEditString(overseaOperator.getOperatorName());
        operatorSelectBar.setDetails(R.mipmap.ficon_null);

        // The phone country is locked to the operator's country, so the user types only the local
        // number, or picks one from contacts.
        phoneEditView.setCountryByName(countryName);
        phoneEditView.enableCountryCodeSelect(false);
        phoneEditView.hideDetails(false);
        phoneEditView.enableSelectFromContact(true);
        phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {
                checkTopUpButton();
            }

            @Override
            public BasicActivity getActivity() {
                return OverseaBillActivity.this;
            }
        });

        accountEditView.setIcon(R.mipmap.ficon_bill);
        // Any edit to the account number discards cached plans and fetched amounts, because a
        // postpaid amount is looked up for one specific account. This also disables the button
        // until a new amount is chosen.
        accountEditView.setEditBarInterface(new EditBar.EditBarInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {
                super.onEditViewChanged(editText);
                resetTopUpList();
            }
        });

        // getItems returns null. onClickWhenNoItems hands the tap to getTopUpList, which either
        // starts a fetch or opens its own picker.
        topUpAmountSelectBar.setSelectBarInterface(new SelectBar.SelectBarInterface() {
            @Override
            public BasicActivity getActivity() {
                return OverseaBillActivity.this;
            }

            @Override
            public void onClickWhenNoItems() {
                getTopUpList();
            }

            @Override
            public void onSelectChanged(int index, String selectString) {

            }

            @Override
            public List<String> getItems() {
                return null;
            }
        });

        // The currency stays blank until a postpaid "Recharges" amount supplies its product
        // currency in setPostpaidAmount.
        amountEditView.setCurrency("");
        amountEditView.setEditBarInterface(new EditBar.EditBarInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {
                super.onEditViewChanged(editText);
                checkTopUpButton();
            }
        });

        // Starts in form mode: the result panel is hidden, the title is set and all inputs are
        // cleared.
        showResult(null);
        tvFee.setText(getFeeRes());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        // Refreshes the shown credit after the base class updates the user info.
        creditBalanceBar.updateCredit();
    }

    /**
     * Picks the fee notice by region. When the app is neither SG nor HK, the third string is used.
     */
    private int getFeeRes() {
        if (AppRepository.isSG()) {
            return R.string.STR_SG_TRANSACTION_FEE;
        } else if (AppRepository.isHK()) {
            return R.string.STR_HK_TRANSACTION_FEE;
        } else {
            return R.string.STR_MY_TRANSACTION_FEE;
        }
    }

    /**
     * Resets the form for a new operator. Postpaid operators start with no amount control visible
     * until an amount is fetched; for any other type the typed-amount field is hidden and the
     * picker bar is used.
     */
    public void setOverseaOperator(OverseaOperator overseaOperator) {
        this.overseaOperator = overseaOperator;
        accountEditView.setVisibility(View.VISIBLE);
        topUpAmountSelectBar.setVisibility(View.VISIBLE);
        phoneEditView.setMobileNumber("");
        accountEditView.setName("");
        topUpAmountSelectBar.reset();
        // Operator types are compared case-insensitively, so "Postpaid" and "POSTPAID" also take
        // this branch.
        if (overseaOperator.getOperatorType().equalsIgnoreCase("postpaid")) {
            topUpAmountSelectBar.setVisibility(View.GONE);
            tvFee.setVisibility(View.VISIBLE);
        } else {
            amountEditView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops every fetched amount so the next tap on the amount bar fetches again. Both setters
     * show the picker bar and hide the typed-amount field.
     */
    private void resetTopUpList() {
        topUpList = null;
        setPrepaidPlan(null);
        setPostpaidAmount(null);
        checkTopUpButton();
    }

    /**
     * The button is enabled only when all of these hold: a plan or postpaid amount is held, the
     * phone check returns 0, the account is non-empty, and the visible amount control is usable.
     * For example, a "Recharges" amount with 0 typed keeps it disabled. A fixed amount still
     * disables it if the bar shows the insufficient-credit error.
     */
    private void checkTopUpButton() {
        boolean enabled = true;
        if (prepaidPlan != null || postpaidAmount != null) {
        } else {
            enabled = false;
        }
        if (enabled && phoneEditView.checkNumberValid() != 0) {
            enabled = false;
        }
        if (enabled && accountEditView.getName().length() <= 0) {
            enabled = false;
        }
        // The typed-amount field is visible only for a "Recharges" postpaid amount. In every other
        // case the picker bar carries the amount.
        if (amountEditView.getVisibility() == View.VISIBLE) {
            if (amountEditView.getDoubleValue() > 0) {
            } else {
                enabled = false;
            }
        } else {
            if (topUpAmountSelectBar.getEditString().length() > 0) {
            } else {
                enabled = false;
            }
            if (topUpAmountSelectBar.isError()) {
                enabled = false;
            }
        }

        btnTopUp.setEnabled(enabled);
    }

    /**
     * Shows the plan's display amount, then re-runs the credit check, which also re-evaluates the
     * button. A null plan leaves the bar text unchanged but still switches back to the picker bar.
     */
    private void setPrepaidPlan(PrepaidPlan plan) {
        prepaidPlan = plan;
        if (prepaidPlan != null) {
            topUpAmountSelectBar.setEditString(prepaidPlan.getDisplayAmount());
        }
        checkTips();
        checkTopUpButton();
        topUpAmountSelectBar.setVisibility(View.VISIBLE);
        amountEditView.setVisibility(View.GONE);
    }

    /**
     * There are three cases. With "Recharges", the user types the amount in the product currency,
     * so the typed field is cleared and shown. Any other method is a fixed amount shown in the
     * picker bar and checked against credit. With null, the bar is cleared.
     */
    public void setPostpaidAmount(PostpaidAmount amount) {
        postpaidAmount = amount;
        boolean isChoice = false;
        if (postpaidAmount != null) {
            if (postpaidAmount.getPaymentMethod().equalsIgnoreCase("Recharges")) {
                isChoice = true;
                amountEditView.reset();
                amountEditView.setCurrency(postpaidAmount.getProductCurrency());
            } else {
                isChoice = false;
                topUpAmountSelectBar.setEditString(postpaidAmount.getDisplayAmount());
                checkTips();
                checkTopUpButton();
            }
        } else {
            isChoice = false;
            topUpAmountSelectBar.reset();
        }
        topUpAmountSelectBar.setVisibility(isChoice ? View.GONE : View.VISIBLE);
        amountEditView.setVisibility(isChoice ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows how much will be deducted, or flags insufficient credit on the amount bar when the
     * build enables that check. A "Recharges" amount gets no tip because its value is typed later.
     * Passing 0 to setError clears any earlier error.
     */
    private void checkTips() {
        User user = AppRepository.getUser();
        boolean error = false;
        tvTips.setVisibility(View.INVISIBLE);
        if (prepaidPlan != null && user != null) {
            // For example, with the flag on, a plan amount of 50 against 30 credits sets the error
            // and shows no tip.
            if (BuildConfig.isShowInsufficientError && prepaidPlan.getAmount() > user.getCredits()) {
                error = true;
            } else {
                String tips = String.format(getString(R.string.STR_OVERSEA_DEDUCTED_TIPS), AppRepository.getAmountString(prepaidPlan.getAmount()));
                tvTips.setText(tips);
                tvTips.setVisibility(View.VISIBLE);
            }
        } else if (postpaidAmount != null && !postpaidAmount.getPaymentMethod().equalsIgnoreCase("Recharges")) {
            if (BuildConfig.isShowInsufficientError && postpaidAmount.getAmount() > user.getCredits()) {
                error = true;
            } else {
                String tips = String.format(getString(R.string.STR_OVERSEA_DEDUCTED_TIPS), AppRepository.getAmountString(postpaidAmount.getAmount()));
                tvTips.setText(tips);
                tvTips.setVisibility(View.VISIBLE);
            }
        }

        topUpAmountSelectBar.setError(error ? R.string.STR_INSUFFICIENT_CREDIT : 0);
        checkTopUpButton();
    }

    /**
     * Clears every input field. It does not clear the cached list, plan or postpaid amount.
     */
    public void reset() {
        accountEditView.reset();
        amountEditView.reset();
        topUpAmountSelectBar.reset();
        phoneEditView.setMobileNumber("");
    }

    /**
     * Returns true when nothing has to be fetched: a postpaid amount is already held, or a plan
     * list is cached. Returns false when a request was started or the account number is empty. On
     * prepaid success the list is cached and, if it holds plans, performClick re-enters here, which
     * opens the picker from the cache.
     */
    private boolean getTopUpList() {
        if (postpaidAmount != null) {
            return true;
        } else if (topUpList != null && topUpList.size() != 0) {
            if (overseaOperator.getOperatorType().equalsIgnoreCase("postpaid")) {

            } else {
                // Display strings are added in list order, so the index the picker returns maps
                // straight back into topUpList.
                OverseaAmount overseaAmount = new OverseaAmount();
                ArrayList<String> items = new ArrayList<String>();
                for (PrepaidPlan plan : (List<PrepaidPlan>) topUpList) {
                    items.add(plan.getDisplayAmount());
                }
                overseaAmount.setAmounts(items);
                OverseaAmountSelectActivity.selectAmount(this, topUpAmountSelectBar.getPopupTitleString(), overseaAmount, new EasyResultActivity.OnActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            int currentIndex = data.getIntExtra("Index", 0);
                            // The index is bounds-checked against the current list, because an
                            // account edit sets topUpList to null while the picker may still be
                            // open.
                            if (topUpList != null && currentIndex >= 0 && currentIndex < topUpList.size()) {
                                setPrepaidPlan((PrepaidPlan) topUpList.get(currentIndex));
                            }
                            checkTopUpButton();
                        }
                    }
                });
            }
            return true;
        }

        // The fetch paths below need an operator ID.
        if (overseaOperator == null) {
            return false;
        }

        if (overseaOperator.getOperatorType().equalsIgnoreCase("postpaid")) {
            String account = accountEditView.getName();
            if (account.length() == 0) {
                showToast(R.string.STR_FILL_IN_ACCOUNT_NUMBER);
                return false;
            }
            // The network call returns true only when a request was actually started. Only then is
            // the loading view shown, and both callbacks hide it again.
            if (Network.getInstance().getPostpaidAmount(this, overseaOperator.getOperatorID(), account, new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    hideCustomDialog();
                    // A postpaid result goes straight into setPostpaidAmount, which chooses
                    // between the fixed-amount bar and the typed-amount field.
                    setPostpaidAmount((PostpaidAmount) response);
                }

                @Override
                public void onError(String code, String error) {
                    hideLoading();
                    hideCustomDialog();
                    showToast(error);
                }
            })) {
                showLoading();
            }
        } else {
            if (Network.getInstance().getPrepaidPlanList(this, overseaOperator.getOperatorID(), new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    hideCustomDialog();
                    // An empty or null list leaves nothing to pick and opens no picker. A
                    // non-empty list re-triggers the bar's tap, which reaches the cached branch
                    // above.
                    topUpList = (List) response;
                    if (topUpList != null && topUpList.size() != 0) {
                        topUpAmountSelectBar.performClick();
                    }
                }

                @Override
                public void onError(String code, String error) {
                    hideLoading();
                    hideCustomDialog();
                    showToast(error);
                }
            })) {
                showLoading();
            }
        }
        // Reached after starting a request, after failing to start one, or when the account number
        // is empty.
        return false;
    }

    /**
     * Confirming shows the transaction summary in place of the form. Cancelling leaves for the
     * home screen.
     */
    void showSuccess(final PrepaidTransaction prepaidTransaction) {
        PPDialog ppDialog = getConfirm(getString(R.string.STR_TOP_UP_SUCCESSFUL), null, new PPDialogManager.OnConfirmListener() {
            @Override
            public boolean onConfirm() {
                showResult(prepaidTransaction);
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

    public void showError(String code, String error) {
        showError(getString(R.string.STR_TOP_UP_FAILED), code, error);
    }

    /**
     * Switches between the form and the summary. A null transaction shows the form. Both paths
     * call reset, so the inputs are cleared either way.
     */
    public void showResult(PrepaidTransaction prepaidTransaction) {
        vResult.setVisibility(prepaidTransaction != null ? View.VISIBLE : View.GONE);
        vTopUp.setVisibility(prepaidTransaction == null ? View.VISIBLE : View.GONE);
        if (prepaidTransaction != null) {
            setTitle(R.string.STR_SERVICES_SUMMARY);
            reset();

            Date date = DateTime.parseDateFromServer(prepaidTransaction.getTransactionDate());
            vResult.clean()
                    .add(R.string.STR_TRANSACTION_ID_LABEL, prepaidTransaction.getTransactionID())
                    .add(R.string.STR_DATE_OR_TIME, DateTime.dateTimeString(date))
                    .add(R.string.STR_COUNTRY_LABEL, prepaidTransaction.getCountry())
                    .add(R.string.STR_SERVICE_LABEL, prepaidTransaction.getOperatorName())
                    .add(R.string.STR_RECEIVER_LABEL, prepaidTransaction.getReceiverMobileNo())
                    .add(R.string.STR_AMOUNT_LABEL, prepaidTransaction.getDisplayAmount());
            // The voucher value may come back negative, so it is made positive before display.
            // Values at or below 0.009 are treated as no voucher. For example, -1.5 is shown as
            // "-" followed by 1.5 in the transaction currency, while 0.005 adds no row.
            double voucherUsed = prepaidTransaction.getVoucherUsed();
            if (voucherUsed < 0) {
                voucherUsed *= -1;
            }
            if (voucherUsed > 0.009) {
                vResult.add(R.string.STR_VOUCHER_LABEL, "-" + AppRepository.getAmountString(prepaidTransaction.getCurrencySymbol(), voucherUsed));
            }
            vResult.add(R.string.STR_AMOUNT_PAID_LABEL, AppRepository.getAmountString(prepaidTransaction.getCurrencySymbol(), prepaidTransaction.getPaidAmount()))
                    .add(R.string.STR_STATUS_LABEL, prepaidTransaction.getStatus())
                    .showAgain(R.string.STR_TOP_UP_AGAIN)
                    .showHome()
                    .setResultViewInterface(new ResultView.ResultViewInterface() {
                        @Override
                        public void onClickAgain() {
                            showResult(null);
                        }

                        @Override
                        public void onClickHome() {
                            backToHome();
                        }
                    });
        } else {
            setTitle(R.string.STR_HOME_SERVICES);
            reset();
        }
    }

    /**
     * Pays the postpaid amount whenever one is held, and otherwise the chosen prepaid plan. The
     * receiver number includes the country code from phoneEditView.
     */
    public void doTopUp(OverseaVoucher voucher) {
        String receiver = phoneEditView.getWholeNumber();
        String account = accountEditView.getName();
        if (postpaidAmount != null) {
            double amount = postpaidAmount.getAmount();
            // For a "Recharges" amount, the user's typed value replaces the amount returned by the
            // lookup.
            if (amountEditView.getVisibility() == View.VISIBLE) {
                amount = amountEditView.getDoubleValue();
            }
            if (Network.getInstance().payPostpaidAmount(this, overseaOperator.getOperatorID(),
                    amount, receiver, account, postpaidAmount, voucher != null ? voucher.getRewardBankID() : -1, new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    hideCustomDialog();
                    showSuccess((PrepaidTransaction) response);
                }

                @Override
                public void onError(String code, String error) {
                    hideLoading();
                    hideCustomDialog();
                    showError(code, error);
                }
            })) {
                // The custom dialog is shown only when the request started, and both callbacks
                // dismiss it.
                showCustomDialog();
            }
        } else {
            if (Network.getInstance().payPrepaidPlan(this, overseaOperator.getOperatorID(), receiver, account, prepaidPlan, voucher != null ? voucher.getRewardBankID() : -1, new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    hideCustomDialog();
                    showSuccess((PrepaidTransaction) response);
                }

                @Override
                public void onError(String code, String error) {
                    hideLoading();
                    hideCustomDialog();
                    showError(code, error);
                }
            })) {
                showCustomDialog();
            }
        }
    }

    /**
     * Builds the amount text for the confirmation dialog, then lets the user pick a voucher for
     * the "OverseasServices" category before confirming.
     */
    public void onClickTopUp(View v) {
        String amountDisplay = topUpAmountSelectBar.getEditString();
        String currency = null;
        double amount = 0;
        // A "Recharges" amount is displayed from the typed value in the product currency. A fixed
        // postpaid amount keeps the bar text, with currency null and amount 0. A prepaid plan
        // takes the user's currency symbol and the plan amount.
        if (postpaidAmount != null) {
            if (postpaidAmount.getPaymentMethod().equalsIgnoreCase("Recharges")) {
                amountDisplay = AppRepository.getAmountString(postpaidAmount.getProductCurrency(), amountEditView.getDoubleValue());
            }
        } else {
            currency = AppRepository.getUser().getCurrencySymbol();
            amount = prepaidPlan.getAmount();
        }

        final String amountForConfirm = amountDisplay;
        final String currencyForConfirm = currency;
        final double amountValueForConfirm = amount;

        checkAndSelectVoucher("OverseasServices", new NormalCallback() {
            @Override
            public void onSuccess(Object response) {
                // Show the confirmation dialog with the selected voucher
                showConfirmation(amountForConfirm, currencyForConfirm, amountValueForConfirm, (OverseaVoucher) response);
            }

            @Override
            public void onError(String code, String error) {
                showError(code, error);
            }
        });
    }

    /**
     * Confirming runs doTopUp with the voucher chosen earlier. The rows are read from the form's
     * current contents at the moment the dialog is built.
     */
    void showConfirmation(String amountDisplay, String currency, double amount, OverseaVoucher overseaVoucher) {
        PPDialog ppDialog = getConfirm(getString(R.string.STR_CONFIRMATION), null, new PPDialogManager.OnConfirmListener() {
            @Override
            public boolean onConfirm() {
                doTopUp(overseaVoucher);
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
        // The summary view is looked up inside the dialog's custom layout, not the activity's own
        // vResult.
        ResultView v = (ResultView) ppDialog.getContentView().findViewById(R.id.vResult);

        v.setTitle(null)
                .add(R.string.STR_COUNTRY_LABEL, countrySelectBar.getEditString())
                .add(R.string.STR_SERVICE_LABEL, operatorSelectBar.getEditString())
                .add(R.string.STR_RECEIVER_LABEL, phoneEditView.getWholeNumber())
                .add(R.string.STR_CUSTOMER_LABEL, accountEditView.getName())
                .add(R.string.STR_AMOUNT_LABEL, amountDisplay);

        // The voucher row uses the user's currency symbol, and it is added only when a voucher was
        // chosen.
        if (overseaVoucher != null) {
            v.add(R.string.STR_VOUCHER_LABEL, "-" + AppRepository.getAmountString(AppRepository.getUser().getCurrencySymbol(), overseaVoucher.getVoucherValue()));
        }

        ppDialog.show();
    }


    /**
     * Binds every field to its view in activity_oversea_bill. Nothing else in the activity assigns
     * these fields.
     */
    private void initView() {
        tvFee = (TextView) findViewById(R.id.tvFee);
        btnTopUp = (Button) findViewById(R.id.btnTopUp);
        countrySelectBar = (CountrySelectBar) findViewById(R.id.llCountry);
        operatorSelectBar = (OperatorSelectBar) findViewById(R.id.llOperator);
        topUpAmountSelectBar = (TopUpAmountSelectBar) findViewById(R.id.llAmount);
        accountEditView = (AccountEditView) findViewById(R.id.llAccount);
        phoneEditView = (PhoneEditView) findViewById(R.id.llPhone);
        creditBalanceBar = (CreditBalanceBar) findViewById(R.id.vCreditBar);
        amountEditView = (AmountEditView) findViewById(R.id.llAmountEdit);
        vResult = (ResultView) findViewById(R.id.vResult);
        vTopUp = (LinearLayout) findViewById(R.id.vTopUp);
        tvTips = (TextView) findViewById(R.id.tvTips);
    }
}
