/*
 * Credit transfer screen that moves credits from the current user to another registered mobile
 * number. The phone and amount fields are checked as the user types, and updateTransferButton
 * enables the button only when both pass. When the phone field loses focus, the server is also
 * asked whether the number is registered. Pressing the button runs local checks and then
 * verifyTransfer. The returned TransferVerify drives a confirmation popup, and on confirm
 * doTransfer runs and the success dialog leads to a summary in the ResultView. showResult switches
 * between the form and that summary, and showError counts transfer failures through NGTError to
 * decide which dialog to show.
 */
package com.app.vivobee1.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.AmountEditView;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivo.CustomView.ResultView;
import com.app.vivo.Error.NGTError;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.Transfer;
import com.app.vivobee1.Data.TransferVerify;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Dialog.PopupDialog;
import pp.library.Networks.NormalCallback;

public class TransferActivity extends BasicActivity {

    private CreditBalanceBar creditBalanceBar;

    private PhoneEditView phoneEditView;

    private AmountEditView amountEditView;

    private View vTransfer;
    private Button btnTransfer;
    private ResultView vResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer);

        initView();
    }

    /**
     * Binds all views before wiring listeners; resetTransfer relies on phoneEditView being
     * non-null to know the views are ready.
     */
    public void initView() {

        creditBalanceBar = (CreditBalanceBar) findViewById(R.id.vCreditBar);
        vTransfer = findViewById(R.id.vTransfer);
        btnTransfer = (Button) findViewById(R.id.btnTransfer);
        vResult = (ResultView) findViewById(R.id.vResult);

        vResult.setTitle(R.string.STR_CREDITS_TRANSFER_SUMMARY);

        phoneEditView = (PhoneEditView) findViewById(R.id.llNumber);

        // The country code is fixed to the repository's value and can't be changed, so
        // getWholeNumber always uses this prefix.
        phoneEditView.setCountryCode(AppRepository.getCountryCode());
        phoneEditView.hideDetails(false);
        phoneEditView.enableSelectFromContact(true);
        phoneEditView.enableCountryCodeSelect(false);
        phoneEditView.enableCountryCodeChanged(false);

        phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {

            @Override
            public void onEditViewChanged(EditText editView) {

                // An empty field counts as "no error" instead of invalid, so clearing the number
                // removes any old message.
                if (phoneEditView.getMobileNumber().length()==0) {
                    phoneEditView.setError(null);
                } else {
                    // While typing, errors are only cleared, never raised; new errors appear on
                    // focus loss, so the user isn't warned mid-entry.
                    int errCode = phoneEditView.checkNumberValid();

                    if (errCode == 0) {
                        phoneEditView.setError(null);
                    }
                }

                updateTransferButton();
            }

            @Override
            public BasicActivity getActivity() {
                return TransferActivity.this;
            }
        });


        phoneEditView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (phoneEditView.getMobileNumber().length()==0) {

                        phoneEditView.setError(null);

                    } else {

                        int errCode = phoneEditView.checkNumberValid();

                        if (errCode == 0) {
                            phoneEditView.setError(null);

                            // A number that passes local checks is still checked with the server;
                            // the result arrives in checkRegisteredBackground.
                            final String number = phoneEditView.getWholeNumber();
                            checkRegisteredBackground(number);

                        } else {
                            phoneEditView.setError(errCode);
                        }
                    }

                    updateTransferButton();
                }
            }
        });


        amountEditView = (AmountEditView) findViewById(R.id.llAmount);
        amountEditView.setHint(R.string.STR_ENTER_AMOUNT_TO_TRANSFER);
        // Guarded because the currency symbol can only be set when a user is loaded.
        if (AppRepository.getUser() != null) {
            amountEditView.setCurrency(AppRepository.getUser().getCurrencySymbol());
        }

        amountEditView.setAmountEditViewInterface(new AmountEditView.AmountEditViewInterface() {

            @Override
            public void onEditViewChanged(EditText editView) {
                // The balance check only applies when the build flag is on. For example, with 10
                // credits, typing 12.5 shows the insufficient credit error, while 10 clears it.
                if (BuildConfig.isShowInsufficientError && amountEditView.getDoubleValue() > AppRepository.getUser().getCredits()) {
                    amountEditView.setError(R.string.STR_INSUFFICIENT_CREDIT);
                } else {
                    amountEditView.setError(null);
                }

                updateTransferButton();
            }
        });

        showResult(null);
        resetTransfer();

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An amount of 0, or one over the balance when the flag is on, is reported as
                // insufficient credit, but only if the number itself is valid.
                int error = phoneEditView.checkNumberValid();
                double amount = amountEditView.getDoubleValue();

                if (error == 0 && (amount == 0 || (BuildConfig.isShowInsufficientError && amount > AppRepository.getUser().getCredits()))) {
                    error = R.string.STR_INSUFFICIENT_CREDIT;
                }

                // The minimum-amount check runs before the toast, so an amount below
                // BuildConfig.minimalTransferAmount shows the 990000 dialog even if the number is
                // also invalid.
                if (amount < BuildConfig.minimalTransferAmount) {
                    showError("990000", null);
                    return;
                }

                if (error != 0) {
                    showToast(error);
                    return;
                }

                final String number = phoneEditView.getWholeNumber();

                if (error != 0) {
                    showToast(error);
                    return;
                }

                // verifyTransfer returns whether a request was started; the loading indicator is
                // shown only then, and each callback hides it.
                boolean valid = Network.getInstance().verifyTransfer(number, amount, TransferActivity.this, new NormalCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        final TransferVerify transfer = (TransferVerify) data;
                        popupResult(transfer);
                    }

                    @Override
                    public void onError(String code, String description) {
                        hideLoading();
                        showError(code, description);
                    }
                });

                // Without this check a rejected request would leave a spinner that no callback
                // ever hides.
                if (valid) {
                    showLoading();
                }
            }
        });

        // Refreshes the balance bar once all views are bound.
        updateUser(AppRepository.getUser());

        resetTransfer();
    }

    @Override
    public void updateUserInfo() {

        super.updateUserInfo();

        updateUser(AppRepository.getUser());
    }

    void updateTransferButton() {

        // Enabled only when neither field shows an error, the number passes local checks and some
        // amount text exists. A zero amount can still enable the button; it is caught on click.
        boolean valid = !phoneEditView.isError() && !amountEditView.isError() && phoneEditView.checkNumberValid() == 0 && amountEditView.getEditString().length() != 0;
        btnTransfer.setEnabled(valid);
    }

    void resetTransfer() {

        // Returns early when the views are not bound yet.
        if (phoneEditView == null) return;

        phoneEditView.setMobileNumber("");
        amountEditView.reset();
        btnTransfer.setEnabled(false);
    }

    /**
     * Asks the server whether the number is registered; the answer is only applied if the field
     * still holds the same number, because the user may have edited it while the request was
     * pending.
     */
    void checkRegisteredBackground(final String number) {


        Network.getInstance().validateCustomer(number, this, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {

                final String currentNumber = phoneEditView.getWholeNumber();
                if (currentNumber != null && currentNumber.contentEquals(number)) {
                    phoneEditView.setError(null);
                }

                updateTransferButton();
            }

            @Override
            public void onError(String code, String description) {

                // Only code 1011 marks the number as not registered; other failures leave the
                // field's error state unchanged.
                if (code != null && code.contentEquals("1011")) {
                    final String currentNumber = phoneEditView.getWholeNumber();
                    if (currentNumber != null && currentNumber.contentEquals(number)) {
                        phoneEditView.setError(R.string.STR_PHONE_IS_NOT_REGISTERED);
                    }

                    updateTransferButton();
                }
            }
        });
    }

    /**
     * The success dialog's single button opens the summary for the completed transfer.
     */
    void showSuccess(final Transfer transfer) {

        final PPDialog warring = getWarring(getString(R.string.STR_TRANSFER_SUCCESSFUL), null, new PPDialogManager.OnWarringListener() {

            @Override
            public boolean onOK() {

                showResult(transfer);

                return true;
            }
        });

        warring.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);
        warring.button(R.string.STR_VIEW_SUMMARY, -1);
        warring.content(-1);
        warring.show();

    }

    /**
     * Every failure is recorded with NGTError before display, and the running count decides which
     * dialog is used below.
     */
    void showError(final String code, final String description) {

        NGTError.newError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_TRANSFER, code, description);

        String errorText = ResponseTranslate.transalate(code, description);
        boolean changedCase = true;

        // For 990000 the translated text is a format template, filled with the currency symbol and
        // the minimum amount; its case is kept so the formatted values stay as written.
        if (code.endsWith("990000")) {
            changedCase = false;
            errorText = String.format(errorText, AppRepository.getUser().getCurrencySymbol(), BuildConfig.minimalTransferAmount);
        }

        // Other texts are lower-cased so they read naturally after the error header prefix.
        if (errorText != null) {
            if (changedCase) {
                errorText = errorText.toLowerCase();
            }
            errorText = getString(R.string.STR_ERROR_HEADER) + " " + errorText;
        }

        PPDialog dialog;

        // From the third recorded transfer failure on, the dialog offers Try Again and Contact Us.
        // Choosing Contact Us opens contact and resets the count, so later failures start again
        // from the plain warning.
        if (NGTError.getErrorCount(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_TRANSFER) >= 3) {

            String contentText = getString(R.string.STR_CONTACT_US_TIPS);

            dialog = getConfirm(getString(R.string.STR_TRANSFER_UNSUCCESSFUL), contentText, new PPDialogManager.OnConfirmListener() {
                @Override
                public boolean onConfirm() {

                    return true;
                }

                @Override
                public boolean onCancel() {

                    onClickContactUs();

                    NGTError.clearError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_TRANSFER);

                    return true;
                }
            });

            dialog.button(R.string.STR_TRY_AGAIN, R.string.STR_CONTACT_US_CAPS);
            dialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);

        } else {

            dialog = getWarring(getString(R.string.STR_TRANSFER_UNSUCCESSFUL), errorText, new PPDialogManager.OnWarringListener() {
                @Override
                public boolean onOK() {

                    return true;
                }
            });

            dialog.button(R.string.STR_TRY_AGAIN, -1);
        }

        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);

        // The error code is shown only when a message was resolved.
        if (errorText!=null) {
            addErrorCode(dialog, code);
        }

        dialog.show();
    }

    /**
     * A non-null transfer shows its summary and hides the form; null shows a cleared form again,
     * which is how the screen starts and how "transfer again" returns.
     */
    void showResult(final Transfer transfer) {

        if (transfer != null) {

            setTitle(getString(R.string.STR_CREDITS_TRANSFER_SUMMARY).toUpperCase());
            vTransfer.setVisibility(View.INVISIBLE);
            vResult.setVisibility(View.VISIBLE);

            vResult.clean()
                    .add(R.string.STR_TRANSACTION_ID_LABEL, transfer.getTransactionID())
                    .add(R.string.STR_TRANSFER_AMOUNT_LABEL, AppRepository.getAmountString(transfer.getCurrencySymbol(), transfer.getTransferAmount()))
                    .add(R.string.STR_FROM_ACCOUNT, transfer.getTransferFrom())
                    .add(R.string.STR_TO_ACCOUNT, transfer.getTransferTo())
                    .add(R.string.STR_STATUS_LABEL, ResponseTranslate.transalate(transfer.getStatus()))
            .showAgain(R.string.STR_TRANSFER_AGAIN)
            .setResultViewInterface(new ResultView.ResultViewInterface() {
                @Override
                public void onClickAgain() {

                    // Goes back to an empty form for another transfer.
                    showResult(null);
                }

                @Override
                public void onClickHome() {

                }
            });



        } else {

            setTitle(getString(R.string.STR_CREDITS_TRANSFER).toUpperCase());
            resetTransfer();

            vTransfer.setVisibility(View.VISIBLE);
            vResult.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The argument is not read; the balance bar reloads its own figure, and the null check covers
     * calls before initView.
     */
    void updateUser(final User user) {

        if (creditBalanceBar != null) {
            creditBalanceBar.updateCredit();
        }
    }


    /**
     * Runs doTransfer on a Transfer's transaction id directly, with no confirmation popup, and
     * reports the result like the confirmed path.
     */
    private void nopopupTransfer(final Transfer transfer) {

        Network.getInstance().doTransfer(transfer.getTransactionID(), TransferActivity.this, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                final Transfer transfer = (Transfer) data;
                showSuccess(transfer);
            }

            @Override
            public void onError(String code, String description) {
                hideLoading();
                showToast(description);
            }
        });

    }

    /**
     * Shows the confirmation popup for a verified transfer; only Confirm calls doTransfer, using
     * the verify step's transfer id, while No just closes the popup. Tapping outside can't dismiss
     * it.
     */
    private void popupResult(final TransferVerify transfer) {
        hideLoading();
        PopupDialog popup = new PopupDialog(this);

        popup.setTitle(R.string.STR_TRANSFER_CONFIRMATION);
        popup.setPopuButton(R.string.STR_CONFIRM, R.string.STR_NO);
        popup.setCanceledOnTouchOutside(false);
        popup.getImgvPopuIcon().setVisibility(View.GONE);
        popup.setOnPopuClickListen(new PopupDialog.OnPopuClick() {
            @Override
            public boolean onClick(boolean bConfirm) {
                if (bConfirm) {
                    final boolean valid = Network.getInstance().doTransfer(transfer.getTransferID(), TransferActivity.this, new NormalCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            final Transfer transfer = (Transfer) data;
                            showSuccess(transfer);
                        }

                        @Override
                        public void onError(String code, String description) {
                            hideLoading();
                            showToast(description);
                        }
                    });
                    if (valid) {
                        showLoading();
                    }
                }
                return true;
            }
        });
        // For example, symbol "$", 12.5 credits and recipient +6591234567 produce "Are you sure
        // you want to transfer $12.50 to +6591234567".
        popup.setPopuText(String.format("Are you sure you want to transfer %s%.2f to %s",AppRepository.getUser().getCurrencySymbol(),transfer.getTransferCredits(),transfer.getTransferTo()));
        popup.show();
    }
}
