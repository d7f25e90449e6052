/*
 * Runs the overseas airtime top-up screen. The user picks a country, enters a phone number, loads
 * the amounts offered for that number, picks one, and then confirms through a voucher check and a
 * server call. A successful top-up swaps the form for a summary view. The fetched country and
 * amount lists are each paired with a display-string list that is built lazily and cleared
 * whenever its data list is reset. Countries load on resume. Amounts can only be fetched once a
 * mobile number is entered. The top-up button is enabled only while an amount is chosen, the
 * number is valid and the amount bar shows no error.
 */
package com.app.vivobee1.Oversea;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.CountrySelectBar;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivo.CustomView.ResultView;
import com.app.vivo.CustomView.SelectBar;
import com.app.vivo.CustomView.TopUpAmountSelectBar;
import com.app.vivo.Error.NGTError;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.OverseaCountry;
import com.app.vivobee1.Data.OverseaTopUp;
import com.app.vivobee1.Data.OverseaTopUpTransaction;
import com.app.vivobee1.Data.OverseaVoucher;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.ArrayList;
import java.util.List;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class OverseaTopUpActivity extends OverseaBasicActivity {
    Button btnTopUp;
    CountrySelectBar countrySelectBar;
    TopUpAmountSelectBar topUpAmountSelectBar;
    PhoneEditView phoneEditView;
    CreditBalanceBar creditBalanceBar;
    /**
     * Raw list holding the server result of getOverseasCountries, cast to OverseaCountry when
     * read. It is null until the first successful fetch; countryStrings caches its names.
     */
    List countries;
    List<String> countryStrings;

    /**
     * Amounts offered for the number currently entered. topUpStrings holds their display texts in
     * the same order, so a selector index maps straight into this list.
     */
    List<OverseaTopUp> topUpList;
    List<String> topUpStrings;
    /**
     * The chosen amount, or null when none is chosen; null keeps the top-up button disabled.
     */
    OverseaTopUp topUp;

    /**
     * vResult and vTopUp are never shown together; showResult toggles between them.
     */
    ResultView vResult;
    LinearLayout vTopUp;
    TextView tvTips;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);

        this.btnTopUp = (Button) this.findViewById(R.id.btnTopUp);
        this.countrySelectBar = (CountrySelectBar) this.findViewById(R.id.llCountry);
        this.topUpAmountSelectBar = (TopUpAmountSelectBar) this.findViewById(R.id.llAmount);
        this.phoneEditView = (PhoneEditView) this.findViewById(R.id.llPhone);
        this.creditBalanceBar = (CreditBalanceBar) this.findViewById(R.id.vCreditBar);
        this.vResult = (ResultView) this.findViewById(R.id.vResult);
        this.vResult.setTitle(R.string.STR_TOP_UP_SUMMARY);
        this.vTopUp = (LinearLayout) this.findViewById(R.id.vTopUp);
        this.tvTips = (TextView) this.findViewById(R.id.tvTips);

        this.setTitle(R.string.STR_OVERSEAS_TOP_UP);

        // Starts with no country and contact picking off; picking from contacts is enabled once a
        // country has been selected.
        this.phoneEditView.setCountry(null);
        this.phoneEditView.enableCountryCodeSelect(false);
        this.phoneEditView.hideDetails(false);
        this.phoneEditView.enableSelectFromContact(false);
        this.phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {
                // The offered amounts depend on the number, so any edit throws away the loaded
                // list and the current selection.
                OverseaTopUpActivity.this.resetTopUpList();
            }

            @Override
            public BasicActivity getActivity() {
                return OverseaTopUpActivity.this;
            }
        });

        this.countrySelectBar.setPopupTitleRes(R.string.STR_SELECT_COUNTRY);
        this.countrySelectBar.setCountrySelectBarInterface(new CountrySelectBar.CountrySelectBarInterface() {
            @Override
            public BasicActivity getActivity() {
                return OverseaTopUpActivity.this;
            }

            @Override
            public List<String> getItems() {
                // Builds the name list once, from the first non-empty countries list. It returns
                // null while countries is null or empty.
                if ( OverseaTopUpActivity.this.countryStrings == null && OverseaTopUpActivity.this.countries != null && OverseaTopUpActivity.this.countries.size() != 0 ) {
                    OverseaTopUpActivity.this.countryStrings = new ArrayList<String>();
                    for ( OverseaCountry country : (List<OverseaCountry>)OverseaTopUpActivity.this.countries ) {
                        OverseaTopUpActivity.this.countryStrings.add(country.getName());
                    }
                }
                return OverseaTopUpActivity.this.countryStrings;
            }

            @Override
            public void onClickWhenNoItems() {
                // Passing true makes the selector reopen by itself once the countries arrive.
                OverseaTopUpActivity.this.getCountryList(true);
            }

            @Override
            public void onSelectChanged(int currentIndex, String display) {
                OverseaTopUpActivity.this.phoneEditView.enableSelectFromContact(true);
            }

            @Override
            public void countryChanged(String name) {
                // The phone field is cleared before its country changes, and the old amounts are
                // dropped because they belonged to the previous country's number.
                OverseaTopUpActivity.this.phoneEditView.reset();
                OverseaTopUpActivity.this.phoneEditView.setCountryByName(name);
                OverseaTopUpActivity.this.resetTopUpList();
            }
        });

        this.topUpAmountSelectBar.setSelectBarInterface(new SelectBar.SelectBarInterface() {
            @Override
            public BasicActivity getActivity() {
                return OverseaTopUpActivity.this;
            }

            @Override
            public List<String> getItems() {
                // Same lazy caching as the country names, using getTopupValueDisplay. It yields
                // null until an amount list has been fetched.
                if ( OverseaTopUpActivity.this.topUpStrings == null && OverseaTopUpActivity.this.topUpList != null && OverseaTopUpActivity.this.topUpList.size() != 0 ) {
                    OverseaTopUpActivity.this.topUpStrings = new ArrayList<String>();
                    for ( OverseaTopUp o : OverseaTopUpActivity.this.topUpList ) {
                        OverseaTopUpActivity.this.topUpStrings.add(o.getTopupValueDisplay());
                    }
                }
                return OverseaTopUpActivity.this.topUpStrings;
            }

            @Override
            public void onClickWhenNoItems() {
                OverseaTopUpActivity.this.getTopUpList();
            }

            @Override
            public void onSelectChanged(int currentIndex, String display) {
                // Ignores indexes outside topUpList, such as -1, and calls made before any list is
                // loaded.
                if ( OverseaTopUpActivity.this.topUpList != null && currentIndex >= 0 && currentIndex < OverseaTopUpActivity.this.topUpList.size() ) {
                    OverseaTopUpActivity.this.setTopUp(OverseaTopUpActivity.this.topUpList.get(currentIndex));
                }
            }
        });
        // Initial state: the form is shown, the summary is hidden, no amount is chosen and the
        // button is disabled.
        this.showResult(null);
        this.setTopUp(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but only sends a request while countries is null or empty.
        this.getCountryList(false);
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        // Keeps the credit bar in step with refreshed user data, which can also change the
        // insufficient-credit check.
        this.creditBalanceBar.updateCredit();
    }

    private void resetTopUpList() {
        // Clears both lists together so getItems rebuilds the strings from the next fetch.
        // setTopUp(null) then re-runs the button and tips checks.
        this.topUpList = null;
        this.topUpStrings = null;
        this.setTopUp(null);
        this.topUpAmountSelectBar.reset();
    }

    private void checkTopUpButton() {
        // A checkNumberValid result of 0 counts as valid. Because checkTips sets the bar's error
        // before calling this again, insufficient credit also disables the button.
        boolean ok = (this.topUp != null && this.phoneEditView.checkNumberValid() == 0) && !this.topUpAmountSelectBar.isError();
        this.btnTopUp.setEnabled(ok);
    }

    private void setTopUp(OverseaTopUp topUp) {
        this.topUp = topUp;
        // checkTips calls checkTopUpButton once more after setting the amount error, and that
        // second call decides the final button state.
        this.checkTopUpButton();
        this.checkTips();
    }

    private void checkTips() {
        User user = AppRepository.getUser();
        // Tips stay hidden unless an amount and a user both exist and no insufficient-credit error
        // applies.
        this.tvTips.setVisibility(View.INVISIBLE);

        int error = 0;
        if ( this.topUp != null && user != null ) {
            // Example: with the flag on, a value of 20 against 15 credits sets
            // STR_INSUFFICIENT_CREDIT and hides the tips. With the flag off, the deducted-amount
            // tip shows even when the value exceeds the credits.
            if ( BuildConfig.isShowInsufficientError && this.topUp.getValue() > user.getCredits() ) {
                error = R.string.STR_INSUFFICIENT_CREDIT;
            } else {
                String tips = String.format(this.getString(R.string.STR_OVERSEA_DEDUCTED_TIPS), AppRepository.getAmountString(this.topUp.getValue()));
                this.tvTips.setText(tips);
                this.tvTips.setVisibility(View.VISIBLE);
            }
        }

        // error stays 0 when no amount is chosen, no user is stored or the credit is enough.
        this.topUpAmountSelectBar.setError(error);
        this.checkTopUpButton();
    }

    /**
     * Resets only the widgets; the fetched lists and topUp are left as they are.
     */
    public void reset() {
        this.topUpAmountSelectBar.reset();
        this.countrySelectBar.reset();
        this.phoneEditView.reset();
        this.phoneEditView.setCountry(null);
    }

    private boolean getCountryList(final boolean finishAndPopup) {
        // Returns true without a request when countries are already loaded. Otherwise it returns
        // false, and shows loading only if the request was accepted.
        if ( this.countries == null || this.countries.size() == 0 ) {
            if ( Network.getInstance().getOverseasCountries(this, 0, new NormalCallback() {
                @Override
                public void onSuccess(Object result) {
                    OverseaTopUpActivity.this.hideLoading();
                    OverseaTopUpActivity.this.hideCustomDialog();
                    OverseaTopUpActivity.this.countries = (List) result;
                    // Opens the country selector only when the caller asked for it and the result
                    // holds at least one country.
                    if ( finishAndPopup && OverseaTopUpActivity.this.countries != null && OverseaTopUpActivity.this.countries.size() != 0 ) {
                        OverseaTopUpActivity.this.countrySelectBar.performClick();
                    }
                }

                @Override
                public void onError(String errorCode, String message) {
                    OverseaTopUpActivity.this.hideLoading();
                    OverseaTopUpActivity.this.hideCustomDialog();
                    // countries is left unchanged on failure, so the next selector click or resume
                    // tries again.
                    OverseaTopUpActivity.this.showToast(message);
                }
            }) ) {
                this.showLoading();
            }
            return false;
        }
        return true;
    }

    private boolean getTopUpList() {
        if ( this.topUpList == null || this.topUpList.size() == 0 ) {
            // The full number is sent to the server, but the empty check looks only at the mobile
            // part. An empty mobile part shows a toast and sends nothing.
            final String phoneNumber = this.phoneEditView.getWholeNumber();
            if ( 0 == this.phoneEditView.getMobileNumber().length() ) {
                this.showToast(R.string.STR_INPUT_PHONE_NUMBER);
                return false;
            }
            if ( Network.getInstance().getOverseasTopUpList(this, phoneNumber, new NormalCallback() {
                @Override
                public void onSuccess(Object result) {
                    // Clears the old selection and the amount bar before storing the new list,
                    // then opens the amount selector when the list is not empty.
                    OverseaTopUpActivity.this.resetTopUpList();
                    OverseaTopUpActivity.this.hideLoading();
                    OverseaTopUpActivity.this.hideCustomDialog();
                    OverseaTopUpActivity.this.topUpList = (List) result;
                    OverseaTopUpActivity.this.topUpStrings = null;
                    if ( OverseaTopUpActivity.this.topUpList != null && OverseaTopUpActivity.this.topUpList.size() != 0 ) {
                        OverseaTopUpActivity.this.topUpAmountSelectBar.performClick();
                    }
                }

                @Override
                public void onError(String errorCode, String message) {
                    OverseaTopUpActivity.this.hideLoading();
                    OverseaTopUpActivity.this.hideCustomDialog();
                    OverseaTopUpActivity.this.showToast(message);
                }
            }) ) {
                this.showLoading();
            }
            return false;
        }
        return true;
    }

    void showSuccess(final OverseaTopUpTransaction topUpTransaction) {
        // Confirm opens the summary for this transaction; cancel goes back home.
        PPDialog dialog = this.getConfirm(getString(R.string.STR_TOP_UP_SUCCESSFUL), null, new PPDialogManager.OnConfirmListener() {
            @Override
            public boolean onConfirm() {
                OverseaTopUpActivity.this.showResult(topUpTransaction);
                return true;
            }

            @Override
            public boolean onCancel() {
                OverseaTopUpActivity.this.backToHome();
                return true;
            }

        });
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);
        dialog.button(R.string.STR_VIEW_SUMMARY, R.string.STR_HOME);
        dialog.content(-1);
        dialog.show();
    }

    void showError(String error, String message) {
        // Records this failure under the overseas top-up type before counting, so the count below
        // includes it as NGTError tracks it.
        NGTError.newError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_OVERSEA_TOP_UP, error, message);
        String strTranslated = ResponseTranslate.transalate(error, message);
        String strError = strTranslated;
        // Falls back to the raw error code when ResponseTranslate has no text for it.
        if ( null == strError ) {
            strError = error;
        }
        PPDialog alertDialog;
        // The threshold is reached when getErrorCount plus one is at least 3. For example, a count
        // of 2 gives 3, which appends the having-problems tip and offers Contact Us. Choosing
        // Contact Us clears the counter.
        if ( NGTError.getErrorCount(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_OVERSEA_TOP_UP) + 1 >= 3 ) {
            String msg = strError + this.getString(R.string.STR_HAVING_PROBLEMS_TIPS);
            alertDialog = this.getConfirm(this.getString(R.string.STR_TOP_UP_FAILED), msg, new PPDialogManager.OnConfirmListener() {
                @Override
                public boolean onConfirm() {
                    return true;
                }

                @Override
                public boolean onCancel() {
                    OverseaTopUpActivity.this.onClickContactUs();
                    NGTError.clearError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_OVERSEA_TOP_UP);
                    return true;
                }
            });
            alertDialog.button(R.string.STR_TRY_AGAIN, R.string.STR_CONTACT_US_CAPS);
            alertDialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);
        } else {
            alertDialog = this.getWarring(this.getString(R.string.STR_TOP_UP_FAILED), strError, new PPDialogManager.OnWarringListener() {

                @Override
                public boolean onOK() {
                    return true;
                }

            });
            alertDialog.button(R.string.STR_TRY_AGAIN, -1);
        }
        alertDialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
        // The error code is added only when a translation was used, since otherwise the message
        // already shows the raw code.
        if ( null != strTranslated ) {
            this.addErrorCode(alertDialog, error);
        }
        alertDialog.show();
    }

    public void showResult(OverseaTopUpTransaction topUpTransaction) {
        // A null transaction brings back the form; a non-null one shows its summary in place of
        // the form.
        this.vResult.setVisibility(topUpTransaction != null ? View.VISIBLE : View.GONE);
        this.vTopUp.setVisibility(topUpTransaction != null ? View.GONE : View.VISIBLE);
        if ( topUpTransaction != null ) {
            // Clears the form first, so "top up again" returns to an empty form.
            this.reset();
            this.vResult.clean()
                    .add(R.string.STR_TRANSACTION_ID_LABEL, topUpTransaction.getTransactionID())
                    .add(R.string.STR_DATE_OR_TIME, DateTime.dateTimeString(DateTime.parseDateFromServer(topUpTransaction.getCreatedDate())))
                    .add(R.string.STR_FROM_PHONE, topUpTransaction.getTopupFrom())
                    .add(R.string.STR_TO_PHONE, topUpTransaction.getTopupTo())
                    .add(R.string.STR_TOP_UP_AMOUNT, topUpTransaction.getTopupAmount())
            ;
            // The voucher amount may arrive negative, so its absolute value is used. Values up to
            // 0.009 are hidden: -0.005 becomes 0.005 and no row is added, while -2.5 adds a row
            // showing "-" plus the formatted 2.5.
            double voucherUsed = topUpTransaction.getVoucherUsed();
            if ( voucherUsed < 0 ) {
                voucherUsed *= -1;
            }
            if ( voucherUsed > 0.009 ) {
                this.vResult.add(R.string.STR_VOUCHER_LABEL, "-" + AppRepository.getAmountString(topUpTransaction.getCurrencySymbol(), voucherUsed));
            }
            this.vResult.add(R.string.STR_AMOUNT_PAID_LABEL, AppRepository.getAmountString(topUpTransaction.getCurrencySymbol(), topUpTransaction.getPaidAmount()))
                    .add(R.string.STR_STATUS_LABEL, ResponseTranslate.transalate(topUpTransaction.getStatus()))
                    .showAgain(R.string.STR_TOP_UP_AGAIN).showHome().setResultViewInterface(new ResultView.ResultViewInterface() {
                @Override
                public void onClickAgain() {
                    OverseaTopUpActivity.this.showResult(null);
                }

                @Override
                public void onClickHome() {
                    OverseaTopUpActivity.this.backToHome();
                }
            });
        }
    }

    public void doTopUp(OverseaVoucher overseaVoucher) {
        String phoneNumber = this.phoneEditView.getWholeNumber();

        // Sends the voucher's reward bank id, or -1 when there is no voucher, together with the
        // amount held in topUp at call time. The custom dialog is shown only if the request was
        // accepted.
        if ( Network.getInstance().doOverseasTopUp(this, (overseaVoucher != null ? overseaVoucher.getRewardBankID(): -1), phoneNumber, this.topUp, new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                OverseaTopUpActivity.this.hideLoading();
                OverseaTopUpActivity.this.hideCustomDialog();
                OverseaTopUpActivity.this.showSuccess((OverseaTopUpTransaction) result);
            }

            @Override
            public void onError(String error, String message) {
                OverseaTopUpActivity.this.hideLoading();
                OverseaTopUpActivity.this.hideCustomDialog();
                OverseaTopUpActivity.this.showError(error, message);
            }
        }) ) {
            this.showCustomDialog();
        }
    }

    public void onClickTopUp(View view) {
        // Looks up a voucher for the "OverseasAirtime" category first; its result is cast to
        // OverseaVoucher and passed to doTopUp. A lookup error uses the same failure dialog and
        // counter as a failed top-up.
        this.checkAndSelectVoucher("OverseasAirtime", new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                OverseaTopUpActivity.this.doTopUp((OverseaVoucher)result);
            }

            @Override
            public void onError(String error, String message) {
                OverseaTopUpActivity.this.showError(error, message);
            }
        });
    }
}
