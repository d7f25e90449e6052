/*
 * Runs a two-step credit transfer. The user enters a recipient phone number and an amount, and
 * both are checked locally as they change; the number is also checked remotely when its field
 * loses focus. Pressing the transfer button asks the server to verify the transfer, then shows a
 * confirmation popup, then performs the transfer by the returned transfer ID and offers a summary.
 * The input panel and the result panel share one screen: showResult switches between them, and
 * resetTransfer clears the inputs. updateTransferButton runs after each validation change so the
 * button follows the current error state.
 */
package com.app.vivobee1.Main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
import pp.library.Utils.Font;

public class TransferFragment extends MainFragment {

    private PhoneEditView phoneEditView;
    private AmountEditView amountEditView;

    private Button btnTransfer;
    private ResultView vResult;
    /**
     * Input panel, shown and hidden opposite to vResult by showResult.
     */
    private View vTransfer;

    @Override
    public int getLayoutId() {
        return R.layout.layout_transfer;
    }

    private TextView tvTitle;

    private CreditBalanceBar creditBalanceBar;

    /**
     * All views are assigned before showResult(null) and resetTransfer run at the end, so the
     * first reset sees bound views.
     */
    @Override
    public void initView(final View view) {
        ((ImageButton) view.findViewById(R.id.btnRight)).setImageResource(R.mipmap.hicon_menu);
        view.findViewById(R.id.btnLeft).setVisibility(View.INVISIBLE);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(Font.defaultFont(getActivity()));

        creditBalanceBar = view.findViewById(R.id.vCreditBar);

        vTransfer = view.findViewById(R.id.vTransfer);
        btnTransfer = (Button) view.findViewById(R.id.btnTransfer);
        vResult = (ResultView) view.findViewById(R.id.vResult);
        vResult.setTitle(R.string.STR_CREDITS_TRANSFER_SUMMARY);

        phoneEditView = (PhoneEditView) view.findViewById(R.id.llNumber);
        phoneEditView.setCountryCode(AppRepository.getCountryCode());
        phoneEditView.hideDetails(false);
        phoneEditView.enableSelectFromContact(true);
        phoneEditView.enableCountryCodeSelect(false);
        phoneEditView.enableCountryCodeChanged(false);
        phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {

                // While typing, an error is cleared only when the field is empty or the number
                // passes local validation (0 means valid). Otherwise an existing error, including
                // the remote not-registered one, stays in place.
                if (phoneEditView.getMobileNumber().length() == 0 || phoneEditView.checkNumberValid() == 0)
                    phoneEditView.setError(null);
                updateTransferButton();
            }

            @Override
            public BasicActivity getActivity() {
                return (BasicActivity) TransferFragment.this.getActivity();
            }
        });

        phoneEditView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Full validation happens on focus loss. An empty field clears the error, a
                // locally valid number starts the remote registration check, and any other result
                // is shown as the returned string resource.
                if (!hasFocus) {

                    if (phoneEditView.getMobileNumber().length() == 0) {
                        phoneEditView.setError(null);
                    } else {
                        int res = phoneEditView.checkNumberValid();
                        if (res == 0) {
                            phoneEditView.setError(null);
                            checkRegisteredBackground(phoneEditView.getWholeNumber());
                        } else
                            phoneEditView.setError(res);
                    }
                    updateTransferButton();
                }
            }
        });

        amountEditView = (AmountEditView) view.findViewById(R.id.llAmount);
        amountEditView.setHint(R.string.STR_ENTER_AMOUNT_TO_TRANSFER);
        if (AppRepository.getUser() != null)
            amountEditView.setCurrency(AppRepository.getUser().getCurrencySymbol());
        amountEditView.setAmountEditViewInterface(new AmountEditView.AmountEditViewInterface() {
            @Override
            public void onEditViewChanged(EditText editText) {

                // With the build flag set, an amount above the user's credits marks the field.
                // Otherwise no amount error is raised while typing.
                if (BuildConfig.isShowInsufficientError && amountEditView.getDoubleValue() > AppRepository.getUser().getCredits())
                    amountEditView.setError(R.string.STR_INSUFFICIENT_CREDIT);
                else
                    amountEditView.setError(null);

                updateTransferButton();
            }
        });
        showResult(null);
        resetTransfer();
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int resID = phoneEditView.checkNumberValid();
                double amount = amountEditView.getDoubleValue();
                // A locally valid number can still be refused. A zero amount, or with the flag set
                // an amount over the credits, swaps resID for the insufficient-credit message.
                // Because && binds tighter than ||, the flag guards only the over-credit test, so
                // amount 0 is refused even when the flag is off.
                if (resID == 0 && (amount == 0 || BuildConfig.isShowInsufficientError && amount > AppRepository.getUser().getCredits()))
                    resID = R.string.STR_INSUFFICIENT_CREDIT;

                // This check runs before resID is reported. An amount below
                // BuildConfig.minimalTransferAmount therefore opens the formatted "990000" error
                // dialog instead of a toast, even when the phone number is also invalid.
                if (amount < BuildConfig.minimalTransferAmount) {
                    showError("990000", null);
                    return;

                }
                if (resID != 0) {
                    showToast(resID);
                    return;
                }


                String number = phoneEditView.getWholeNumber();


                if (resID != 0) {
                    showToast(resID);
                    return;
                }
                // The boolean from verifyTransfer decides whether loading is shown. Both callbacks
                // hide it, then either open the confirmation popup with the TransferVerify or show
                // the error dialog.
                if (Network.getInstance().verifyTransfer(number, amount, this, new NormalCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        hideLoading();
                        popupResult((TransferVerify) object);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showError(code, message);
                    }
                })) {
                    showLoading();
                }
            }
        });

        updateUser(AppRepository.getUser());
        resetTransfer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the fragment clears the inputs and restores the input panel. The vResult check
        // covers calls that come before initView.
        if (!isVisibleToUser) {
            resetTransfer();
            if (vResult!=null)
            showResult(null);
        }

    }

    public void update() {
        super.update();

        updateUser(AppRepository.getUser());
    }

    void updateTransferButton() {
        // The button is enabled only when neither field has an error, the number passes local
        // validation and the amount text is not empty. The amount's value is checked again on
        // click.
        boolean enabled = !phoneEditView.isError() && !amountEditView.isError() && phoneEditView.checkNumberValid() == 0 && amountEditView.getEditString().length() != 0;
        btnTransfer.setEnabled(enabled);
    }

    void resetTransfer() {
        // phoneEditView is null until initView runs. The other views are assigned in that same
        // method before its first call here, so this one check covers them all.
        if (phoneEditView == null)
            return;
        phoneEditView.setMobileNumber("");
        amountEditView.reset();
        btnTransfer.setEnabled(false);
    }

    /**
     * The check is asynchronous, so each callback compares the current whole number with the
     * checked one. It changes the error only if they match, which means a late answer for a number
     * the user has since edited is ignored.
     */
    void checkRegisteredBackground(final String number) {
        Network.getInstance().validateCustomer(number, this, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {

                String n = phoneEditView.getWholeNumber();
                if (n != null && n.contentEquals(number)) {
                    phoneEditView.setError(null);
                }
                updateTransferButton();
            }

            @Override
            public void onError(String code, String message) {
                // Only error code "1011" marks the number as unregistered. Any other failure
                // returns early and leaves both the field and the button untouched.
                if (code == null || !code.contentEquals("1011"))
                    return;


                String n = phoneEditView.getWholeNumber();
                if (n != null && n.contentEquals(number)) {
                    phoneEditView.setError(R.string.STR_PHONE_IS_NOT_REGISTERED);
                }
                updateTransferButton();
            }
        });
    }

    void showSuccess(final Transfer transfer) {
        if (getBasicAppCompatActivity() != null) {
            // Pressing the dialog's summary button switches the screen to the result panel for the
            // Transfer returned by the server.
            PPDialog dialog = getBasicAppCompatActivity().getWarring(getString(R.string.STR_TRANSFER_SUCCESSFUL), null, new PPDialogManager.OnWarringListener() {
                @Override
                public boolean onOK() {
                    showResult(transfer);
                    return true;
                }
            });
            dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);
            dialog.button(R.string.STR_VIEW_SUMMARY, -1);
            dialog.content(-1);
            dialog.show();
        }
    }

    void showError(String code, String message) {
        // Each failure is recorded before anything is shown, and the running count chooses the
        // dialog below.
        NGTError.newError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_TRANSFER, code, message);

        if (getBasicAppCompatActivity() != null) {
            String me = ResponseTranslate.transalate(code, message);
            boolean ok = true;
            // The "990000" message is a format string, filled with the currency symbol and the
            // minimum amount, and it keeps its case. Other translated messages are lower-cased,
            // and every non-null message gets the error header prepended.
            if (code.endsWith("990000")){
                me = String.format(me, AppRepository.getUser().getCurrencySymbol(), BuildConfig.minimalTransferAmount);
                ok = false;
            }

            if (me != null) {
                if (ok) {
                    me = me.toLowerCase();
                }
                me = getString(R.string.STR_ERROR_HEADER) + " " + me;
            }

            PPDialog dialog;
            // From the third recorded transfer error on, a confirm dialog offers contact-us
            // instead of the message. The cancel button opens contact and clears the count. "Try
            // again" keeps the count, so the next failure shows this dialog again.
            if (NGTError.getErrorCount(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_TRANSFER) >= 3) {
                String contactTips = getString(R.string.STR_CONTACT_US_TIPS);
                dialog = getBasicAppCompatActivity().getConfirm(getString(R.string.STR_TRANSFER_UNSUCCESSFUL), contactTips, new PPDialogManager.OnConfirmListener() {

                    @Override
                    public boolean onCancel() {

                        ((BasicActivity) getActivity()).onClickContactUs();

                        NGTError.clearError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_TRANSFER);
                        return true;
                    }

                    @Override
                    public boolean onConfirm() {
                        return true;
                    }
                });
                dialog.button(R.string.STR_TRY_AGAIN, R.string.STR_CONTACT_US_CAPS);
                dialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);

            } else {
                dialog = getBasicAppCompatActivity().getWarring(getString(R.string.STR_TRANSFER_UNSUCCESSFUL), me, new PPDialogManager.OnWarringListener() {
                    @Override
                    public boolean onOK() {
                        return true;
                    }
                });
                dialog.button(R.string.STR_TRY_AGAIN, -1);
            }
            dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
            // The error code is attached to the dialog only when a message was produced.
            if (me != null)
                ((BasicActivity) getActivity()).addErrorCode(dialog, code);
            dialog.show();

        }
    }

    void showResult(Transfer transfer) {
        // A non-null transfer fills the summary rows and hides the inputs. Null restores the input
        // panel with cleared fields, and that is also what "transfer again" does.
        if (transfer != null) {

            tvTitle.setText(getString(R.string.STR_CREDITS_TRANSFER_SUMMARY).toUpperCase());
            vTransfer.setVisibility(View.INVISIBLE);
            vResult.setVisibility(View.VISIBLE);
            vResult.clean().add(R.string.STR_TRANSACTION_ID_LABEL, transfer.getTransactionID())
                    .add(R.string.STR_TRANSFER_AMOUNT_LABEL, AppRepository.getAmountString(transfer.getCurrencySymbol(), transfer.getTransferAmount()))
                    .add(R.string.STR_FROM_ACCOUNT, transfer.getTransferFrom())
                    .add(R.string.STR_TO_ACCOUNT, transfer.getTransferTo())
                    .add(R.string.STR_STATUS_LABEL, ResponseTranslate.transalate(transfer.getStatus()))
                    .showAgain(R.string.STR_TRANSFER_AGAIN)
                    .setResultViewInterface(new ResultView.ResultViewInterface() {
                        @Override
                        public void onClickAgain() {
                            showResult(null);
                        }

                        @Override
                        public void onClickHome() {

                        }
                    });

        } else {
            tvTitle.setText(getActivity().getString(R.string.STR_CREDITS_TRANSFER).toUpperCase());
            resetTransfer();
            vTransfer.setVisibility(View.VISIBLE);
            vResult.setVisibility(View.INVISIBLE);
        }
    }

    void updateUser(User user) {

        // The balance bar refreshes its own credit, and the User argument is not read.
        if (creditBalanceBar != null)
            creditBalanceBar.updateCredit();

    }

    /**
     * Runs doTransfer for the transaction ID without a confirmation popup. A failure here shows
     * the server message as a toast rather than the error dialog.
     */
    private void nopopupTransfer(Transfer transfer) {//即将转账
        Network.getInstance().doTransfer(transfer.getTransactionID(), this, new NormalCallback() {
            @Override
            public void onSuccess(Object object) {//转账成功
                hideLoading();
                showSuccess((Transfer) object);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    /**
     * The popup is built from the verify result. Only the confirm choice (b true) runs doTransfer
     * with the verified transfer ID, and the click handler returns true for both choices.
     */
    private void popupResult(TransferVerify transfer) {
        hideLoading();


        PopupDialog popupDialog = new PopupDialog(getActivity());
        popupDialog.setTitle(R.string.STR_TRANSFER_CONFIRMATION);
        popupDialog.setPopuButton(R.string.STR_CONFIRM, R.string.STR_NO);
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.getImgvPopuIcon().setVisibility(View.GONE);
        popupDialog.setOnPopuClickListen(new PopupDialog.OnPopuClick() {
            @Override
            public boolean onClick(boolean b) {
                if (b) {
                    if (Network.getInstance().doTransfer(transfer.getTransferID(), this, new NormalCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            hideLoading();
                            showSuccess((Transfer) object);
                        }

                        @Override
                        public void onError(String code, String message) {
                            hideLoading();
                            showToast(message);
                        }
                    })) {
                        showLoading();
                    }

                }

                return true;
            }
        });
        // The amount is printed with two decimals. For example, symbol "$" and 12.5 credits give
        // "transfer $12.50 to" followed by the recipient.
        popupDialog.setPopuText(String.format("Are you sure you want to transfer %s%.2f to %s",
                AppRepository.getUser().getCurrencySymbol(), transfer.getTransferCredits(), transfer.getTransferTo()));
        popupDialog.show();
    }
}
