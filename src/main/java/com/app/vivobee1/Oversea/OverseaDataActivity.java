/*
 * Drives an overseas mobile data top-up: the user picks a country, enters a phone number, loads
 * and picks a data package, optionally applies a voucher, confirms, and sees a receipt. Countries
 * are fetched in onResume and cached in countries and countryStrings. Tapping the package bar
 * fetches overseaData and dataList for the entered number, then reopens the bar to show a picker
 * that sets dataBean. Every change to the country or number goes through resetDataList, and every
 * change to dataBean goes through setDataBean. Both end in checkTopUpButton, so the button state
 * always follows overseaData, the phone's validity and the package bar's error. A finished
 * transaction swaps the form for the result panel through showResult.
 */
package com.app.vivobee1.Oversea;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.CountrySelectBar;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivo.CustomView.ResultView;
import com.app.vivo.CustomView.SelectBar;
import com.app.vivo.CustomView.TelcoSelectBar;
import com.app.vivo.CustomView.TopUpAmountSelectBar;
import com.app.vivo.Error.NGTError;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.OverseaCountry;
import com.app.vivobee1.Data.OverseaData;
import com.app.vivobee1.Data.OverseaDataTransaction;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pp.library.Activity.EasyResultActivity;
import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class OverseaDataActivity extends OverseaBasicActivity {
    Button btnTopUp;
    PhoneEditView phoneEditView;
    CountrySelectBar countrySelectBar;
    CreditBalanceBar creditBalanceBar;
    TelcoSelectBar telcoSelectBar;
    TopUpAmountSelectBar topUpAmountSelectBar;
    ResultView vResult;
    ScrollView vResultParent;
    LinearLayout vTopUp;
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oversea_data);
        setTitle(R.string.STR_OVERSEAS_DATA);
        btnTopUp = (Button) findViewById(R.id.btnTopUp);
        countrySelectBar = (CountrySelectBar) findViewById(R.id.llCountry);
        topUpAmountSelectBar = (TopUpAmountSelectBar) findViewById(R.id.llAmount);
        phoneEditView = (PhoneEditView) findViewById(R.id.llPhone);
        creditBalanceBar = (CreditBalanceBar) findViewById(R.id.vCreditBar);
        telcoSelectBar = (TelcoSelectBar) findViewById(R.id.llTelco);
        vResult = (ResultView) findViewById(R.id.vResult);
        vResultParent = (ScrollView) findViewById(R.id.vResultParent);
        vResult.setTitle(R.string.STR_DETAILS);
        vTopUp = (LinearLayout) findViewById(R.id.vTopUp);
        tvTips = (TextView) findViewById(R.id.tvTips);

        // The operator name is filled in by getDataList from the server response, not typed by the
        // user, so its details stay hidden.
        telcoSelectBar.hideDetails(true);

        // The phone field starts with no country, a fixed country code and contact picking turned
        // off. Picking a country below sets the country and turns contact picking on.
        phoneEditView.setCountry(null);
        phoneEditView.enableCountryCodeSelect(false);
        phoneEditView.hideDetails(false);
        phoneEditView.enableSelectFromContact(false);
        phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface(){
            @Override
            public void onEditViewChanged(EditText editView) {
                // Any edit to the number invalidates the packages loaded for the previous number.
                resetDataList();
            }

            @Override
            public BasicActivity getActivity() {
                return OverseaDataActivity.this;
            }
        });

        countrySelectBar.setHint(R.string.STR_COUNTRY);
        countrySelectBar.setPopupTitleRes(R.string.STR_COUNTRY);
        countrySelectBar.setCountrySelectBarInterface(new CountrySelectBar.CountrySelectBarInterface() {
            @Override
            public BasicActivity getActivity() {
                return OverseaDataActivity.this;
            }

            @Override
            public List<String> getItems() {
                // The name list is built only once, from the first non-empty countries list, and
                // reused on later opens. Null is returned while countries are not loaded or come
                // back empty.
                if (countryStrings == null) {
                    if (countries != null) {
                        if (countries.size() == 0) return null;
                        countryStrings = new ArrayList<>();
                        for (OverseaCountry it : (List<OverseaCountry>) countries) {
                            Log.i("OverseaDataActivity", "getItems: " + it.getName() + " " + it.getId());
                            countryStrings.add(it.getName());
                        }
                    } else {
                        return null;
                    }
                }
                return countryStrings;
            }

            @Override
            public void onClickWhenNoItems() {
                // Passing true makes getCountryList reopen this bar by itself once the download
                // succeeds.
                getCountryList(true);
            }

            @Override
            public void onSelectChanged(int index, String value) {
                phoneEditView.enableSelectFromContact(true);
            }

            @Override
            public void countryChanged(String countryText) {
                // A new country means a new dial code, so the number and any packages loaded for
                // the old one are cleared.
                phoneEditView.reset();
                phoneEditView.setCountryByName(countryText);
                resetDataList();
            }
        });
        topUpAmountSelectBar.setHint(R.string.STR_SELECT_PACKAGE);
        topUpAmountSelectBar.setPopupTitleRes(R.string.STR_SELECT_PACKAGE);
        topUpAmountSelectBar.setSelectBarInterface(new SelectBar.SelectBarInterface() {
            @Override
            public BasicActivity getActivity() {
                return OverseaDataActivity.this;
            }

            @Override
            public void onSelectChanged(int selectIndex, String selectString) {
            }

            @Override
            public List<String> getItems() {
                // This bar never holds its own list. Packages are offered through
                // onClickWhenNoItems, which calls getDataList and opens a separate picker screen.
                return null;
            }

            @Override
            public void onClickWhenNoItems() {
                getDataList();
            }
        });
        // Starts with the form visible, the result panel hidden and no package chosen, which also
        // leaves the top-up button disabled.
        showResult(null);
        setDataBean(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns at once when countries are already cached, so coming back to the screen does not
        // refetch them. The false argument means a successful load does not pop up the list.
        getCountryList(false);
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        creditBalanceBar.updateCredit();
    }

    private void resetDataList() {
        // overseaData is left as it is here. It is replaced on the next successful getDataList,
        // and the operator name field is cleared below.
        dataList = null;
        setDataBean(null);
        topUpAmountSelectBar.reset();
        topUpAmountSelectBar.setError(null);
        telcoSelectBar.setEditString("");
        checkTopUpButton();
    }

    private void checkTopUpButton() {
        boolean enableTopUpButton;
        enableTopUpButton = overseaData != null;
        // checkNumberValid must return 0 for the number to count as valid. The top-up button also
        // stays off while the package bar shows an error, such as the insufficient-credit one set
        // in checkTips.
        enableTopUpButton = enableTopUpButton && phoneEditView.checkNumberValid() == 0;
        enableTopUpButton = enableTopUpButton & !topUpAmountSelectBar.isError();
        btnTopUp.setEnabled(enableTopUpButton);
    }

    private void setDataBean(OverseaData.DataBundleListBean checkout) {
        dataBean = checkout;
        if (checkout != null) {
            // Only a non-null package writes its label into the bar. Clearing the label on null is
            // left to resetDataList, which calls topUpAmountSelectBar.reset().
            topUpAmountSelectBar.setEditString(checkout.getDataBundleDisplay());
        }
        checkTopUpButton();
        checkTips();
    }

    /**
     * Shows either an insufficient-credit error on the package bar or a tip with the amount to be
     * deducted, never both. For example, a package value of 10 with 5 credits, when
     * BuildConfig.isShowInsufficientError is on, sets the error and leaves the tip hidden. With
     * the flag off, the tip is shown whatever the balance.
     */
    private void checkTips() {
        String error = null;
        User user = AppRepository.getUser();
        tvTips.setVisibility(View.INVISIBLE);
        if (dataBean != null && user != null) {
            if (BuildConfig.isShowInsufficientError) {
                if (dataBean.getValue() > user.getCredits()) {
                    error = getString(R.string.STR_INSUFFICIENT_CREDIT);
                }
            }

            if (error == null) {
                String logic = String.format(getString(R.string.STR_OVERSEA_DEDUCTED_TIPS), AppRepository.getAmountString(dataBean.getValue()));
                tvTips.setText(logic);
                tvTips.setVisibility(View.VISIBLE);
            }
        }
        // A null error clears any earlier one. The button is rechecked because checkTopUpButton
        // reads the bar's error state.
        topUpAmountSelectBar.setError(error);
        checkTopUpButton();
    }

    /**
     * Clears the inputs after a finished transaction. It does not touch dataList or dataBean.
     */
    public void reset() {
        topUpAmountSelectBar.reset();
        countrySelectBar.reset();
        phoneEditView.reset();
        phoneEditView.setCountry(null);
        telcoSelectBar.reset();
    }

    /**
     * Raw lists: countries holds OverseaCountry objects from the server, and countryStrings holds
     * their names in the same order, built lazily in getItems.
     */
    List countries;
    List countryStrings;

    /**
     * Returns true when countries are already cached. Otherwise it starts a request and returns
     * false, so a true result means the list can be used right away.
     */
    private boolean getCountryList(final boolean finishAndPopup) {
        if (countries != null && countries.size() != 0) {
            return true;
        }

        // The loading indicator is shown only when the network layer reports that the request was
        // started.
        if (Network.getInstance().getOverseasCountries(this, 1, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                hideCustomDialog();
                countries = (List) object;
                // Reopening the bar after an on-demand load lets the user pick straight away, and
                // it now finds items through getItems.
                if (finishAndPopup && countries != null && countries.size() != 0) {
                    countrySelectBar.performClick();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                hideCustomDialog();
                showToast(errorMessage);
            }
        })) {
            showLoading();
        }
        return false;
    }

    /**
     * overseaData is the last package response, dataList is its bundle list, and dataBean is the
     * bundle the user picked from that list.
     */
    OverseaData overseaData;
    List dataList;
    OverseaData.DataBundleListBean dataBean;

    /**
     * Has two modes. When packages are already loaded, it opens the picker and returns true.
     * Otherwise it requests them for the entered number and returns false, and a successful
     * response clicks the package bar again to reach the first mode.
     */
    private boolean getDataList() {
        if (dataList != null && dataList.size() != 0) {
            OverseaAmount overseaAmount = new OverseaAmount();
            ArrayList<String> strings = new ArrayList<>();
            for (Object it : dataList) {
                strings.add(((OverseaData.DataBundleListBean) it).getDataBundleDisplay());
            }
            overseaAmount.setAmounts(strings);
            OverseaAmountSelectActivity.selectAmount(this, topUpAmountSelectBar.getPopupTitleString(), overseaAmount, new EasyResultActivity.OnActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            // The picker returns the chosen position under "Index", defaulting to
                            // 0. Out-of-range values are ignored, and any other value picks the
                            // bundle at that position in dataList.
                            int index = data.getIntExtra("Index", 0);
                            if (dataList != null) {
                                if (index < 0 || index >= dataList.size()) {
                                    return;
                                }
                                setDataBean((OverseaData.DataBundleListBean) dataList.get(index));
                            }
                        }
                    }
                }
            });
            return true;
        }

        // The whole number, including the country code, is what the server uses to find the
        // operator and its packages, despite the variable's name.
        String telco = phoneEditView.getWholeNumber();

        // The check is on the local part of the number, so a country code alone does not pass.
        if (phoneEditView.getMobileNumber().length() == 0) {
            showToast(R.string.STR_INPUT_PHONE_NUMBER);
            return false;
        }

        if (Network.getInstance().getOverseasDataList(this, telco, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                // This must run before dataList is assigned, because resetDataList sets dataList
                // to null and clears the earlier package and operator name.
                resetDataList();
                hideLoading();
                hideCustomDialog();

                overseaData = (OverseaData) object;
                telcoSelectBar.setEditString(overseaData.getOperatorName());
                dataList = overseaData.getDataBundleList();
                if (dataList != null && dataList.size() > 0) {
                    // The click re-enters getDataList, now with a non-empty dataList, so the
                    // picker opens without a second tap. An empty list leaves the bar closed.
                    topUpAmountSelectBar.performClick();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                hideCustomDialog();
                showToast(errorMessage);
            }
        })) {
            showLoading();
        }
        return false;
    }

    void showSuccess(final OverseaDataTransaction topUpTransaction) {
        // The confirm button shows the receipt for this transaction, and the cancel button goes
        // home.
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

    void showError(String errorCode, String errorMessage) {
        // The failure is recorded first, so the count read below already includes it.
        NGTError.newError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_OVERSEA_DATA, errorCode, errorMessage);
        String translated = ResponseTranslate.transalate(errorCode, errorMessage);
        String errorString = translated;
        // When there is no translation, the raw error code is shown as the message.
        if (errorString == null) {
            errorString = errorCode;
        }

        PPDialog ppDialog;
        // Repeated failures change the dialog. For example, when getErrorCount returns 2, 2 + 1
        // reaches 3, and the user gets a "having problems" message with a contact button instead
        // of a home button.
        if (NGTError.getErrorCount(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_OVERSEA_DATA) + 1 >= 3) {
            String content = errorString + getString(R.string.STR_HAVING_PROBLEMS_TIPS);
            ppDialog = getConfirm(getString(R.string.STR_FAILED), content, new PPDialogManager.OnConfirmListener() {
                @Override
                public boolean onCancel() {
                    onClickContactUs();
                    // Contacting support resets the failure count, so the next failure starts
                    // again with the plain dialog.
                    NGTError.clearError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_OVERSEA_DATA);
                    return true;
                }

                @Override
                public boolean onConfirm() {
                    return true;
                }
            });
            ppDialog.button(R.string.STR_TRY_AGAIN, R.string.STR_CONTACT_US_CAPS);
            ppDialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);
        } else {
            ppDialog = getConfirm(getString(R.string.STR_TOP_UP_FAILED), errorString, new PPDialogManager.OnConfirmListener() {
                @Override
                public boolean onConfirm() {
                    return true;
                }

                @Override
                public boolean onCancel() {
                    backToHome();
                    return true;
                }
            });
            ppDialog.button(R.string.STR_TRY_AGAIN, R.string.STR_HOME);
        }
        ppDialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
        // The error code is attached only when a translation was found, because otherwise the code
        // itself is already the message.
        if (translated != null) {
            addErrorCode(ppDialog, errorCode);
        }
        ppDialog.show();
    }

    public void showResult(OverseaDataTransaction transaction) {
        // A non-null transaction shows the receipt panel and hides the form, and null does the
        // reverse.
        vResultParent.setVisibility(transaction != null ? View.VISIBLE : View.GONE);
        vTopUp.setVisibility(transaction == null ? View.VISIBLE : View.GONE);

        if (transaction != null) {
            // The form is cleared once the receipt is shown, so starting again from the receipt
            // begins with empty fields.
            reset();
            Date nowDate = DateTime.parseDateFromServer(transaction.getTransactionDate());
            vResult.clean()
                    .setTitle(R.string.STR_DETAILS)
                    .add(R.string.STR_TRANSACTION_ID_LABEL, transaction.getTransactionID())
                    .add(R.string.STR_DATE_OR_TIME, DateTime.dateTimeString(nowDate))
                    .add(R.string.STR_COUNTRY_LABEL, transaction.getCountry())
                    .add(R.string.STR_RECEIVER_LABEL, transaction.getReceiverMobileNo())
                    .add(R.string.STR_TELCO_LABEL, transaction.getTelco())
                    .add(R.string.STR_PACKAGE_LABEL, transaction.getPackage())
                    .add(R.string.STR_AMOUNT_LABEL, AppRepository.getAmountString(transaction.getCurrencySymbol(), transaction.getPrice()));
            double voucherCut = transaction.getVoucherUsed();
            // The voucher amount is shown as a positive value with a leading minus, whatever sign
            // it has in the data. For example, -5.0 becomes "-" followed by the amount string for
            // 5.0.
            if (voucherCut < 0.0) {
                voucherCut *= -1.0;
            }
            // Amounts below 0.009 after taking the absolute value, including 0, count as no
            // voucher and add no row.
            if (voucherCut > 0.009) {
                String voucher = "-" + AppRepository.getAmountString(transaction.getCurrencySymbol(), voucherCut);
                vResult.add(R.string.STR_VOUCHER_LABEL, voucher);
            }
            vResult.add(R.string.STR_AMOUNT_PAID_LABEL, AppRepository.getAmountString(transaction.getCurrencySymbol(), transaction.getPaidAmount()))
                    .add(R.string.STR_STATUS_LABEL, transaction.getStatus())
                    .showAgain(R.string.STR_TOP_UP_AGAIN)
                    .showHome()
                    .setResultViewInterface(new ResultView.ResultViewInterface() {
                        @Override
                        public void onClickAgain() {
                            // Going back to the form clears the result panel. The inputs were
                            // already reset when the receipt was shown.
                            showResult(null);
                        }

                        @Override
                        public void onClickHome() {
                            backToHome();
                        }
                    });
        }
    }

    private void doTopUp(final OverseaVoucher voucher) {
        String telco = phoneEditView.getWholeNumber();
        // -1 is sent as the voucher ID when no voucher is used. The number is read again at this
        // point, and the package is the current dataBean.
        if (Network.getInstance().doOverseasData(this, voucher == null ? -1 : voucher.getRewardBankID(), telco, dataBean, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                hideCustomDialog();
                showSuccess((OverseaDataTransaction) object);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                hideCustomDialog();
                showError(errorCode, errorMessage);
            }
        })) {
            // A request that did not start shows no dialog, and neither callback is expected to
            // run.
            showCustomDialog();
        }
    }

    /**
     * Loading indicators are cleared first because this can be reached from a voucher selection
     * that may have shown one. The operator name comes from the telco bar that getDataList filled
     * in.
     */
    private void popupConfirmation(OverseaData.DataBundleListBean mDataBean, final OverseaVoucher overseaVoucher) {
        hideLoading();
        hideCustomDialog();
        String title = getString(R.string.STR_CONFIRMATION);
        String voucherText = "";
        String amongString = telcoSelectBar.getEditString();
        if (overseaVoucher != null) {
            // With no voucher, the voucher part of the confirmation text is an empty string.
            voucherText = String.format(getString(R.string.STR_VOUCHER_FORMAT), AppRepository.getAmountString(overseaVoucher.getVoucherValue()));
        }
        String content = String.format(getString(R.string.STR_DATA_CONFIRM_CONTENT),
                amongString,
                mDataBean.getDataBundleDisplay(),
                AppRepository.getAmountString(mDataBean.getValue()),
                voucherText
        );
        PPDialog ppDialog = getConfirm(title, content, new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                doTopUp(overseaVoucher);
                return true;
            }
        });
        ppDialog.button(R.string.STR_YES, R.string.STR_NO);
        ppDialog.show();
    }

    public void onClickTopUp(View view) {
        if (dataBean == null) {
            return;
        }
        // "OverseasData" identifies this product to the voucher selection. A null voucher is
        // handled downstream: popupConfirmation shows no voucher text, and doTopUp sends -1.
        checkAndSelectVoucher("OverseasData", new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                OverseaVoucher overseaVoucher = (OverseaVoucher) object;
                popupConfirmation(dataBean, overseaVoucher);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showError(errorCode, errorMessage);
            }
        });
    }
}
