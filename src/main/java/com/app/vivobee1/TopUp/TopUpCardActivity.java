/*
 * Lets the user type a top-up card PIN, sends it to the network layer and shows the outcome.
 * onCreate wires the numeric keyboard and the PIN box so every edit re-runs updateButton, which
 * enables Top Up only at 12 or 16 digits. onClickTopUp sends the digits. On success, showSuccess
 * offers a summary that showResult draws in place of the input form. On error, showError picks a
 * plain warning or a contact-us dialog from the stored failure count. showResult keeps exactly one
 * of the form and the result panel visible, in both directions.
 */
package com.app.vivobee1.TopUp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivo.CustomView.PinBoxEx;
import com.app.vivo.CustomView.ResultView;
import com.app.vivo.Error.NGTError;
import com.app.vivo.Utils.DataFormat;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ResponseTranslate;
import com.app.vivobee1.Data.TopUpTransaction;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import pp.library.CustomView.NumericKeyboardView;
import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class TopUpCardActivity extends BasicActivity {

    CreditBalanceBar    vCreditBar;
    PinBoxEx            pinBox;
    NumericKeyboardView vNumericKeyboard;
    Button              btnTopUp;
    LinearLayout        vTopUp;
    ResultView          vResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_card);
        vCreditBar = (CreditBalanceBar) findViewById(R.id.vCreditBar);
        pinBox = (PinBoxEx) findViewById(R.id.pinBox);
        vNumericKeyboard = (NumericKeyboardView) findViewById(R.id.vNumericKeyboard);
        btnTopUp = (Button) findViewById(R.id.btnTopUp);
        vTopUp = (LinearLayout) findViewById(R.id.vTopUp);
        vResult = (ResultView) findViewById(R.id.vResult);
        vResult.setTitle(R.string.STR_DETAILS);

        // Starts in input mode: the PIN form is shown, the result panel is hidden and the title is
        // set to Top Up Card.
        showResult(null);

        pinBox.clear();
        updateButton();
        openKeyboard(false);
        vNumericKeyboard.setOnNumberClickListener(new NumericKeyboardView.OnNumberClickListener() {
            @Override
            public void onNumberReturn(String number) {
                // When inputNumber returns true the keyboard is hidden; either way the button
                // state is recomputed after each digit.
                boolean b = pinBox.inputNumber(number);
                if (b) {
                    openKeyboard(false);
                }
                updateButton();
            }

            @Override
            public void onNumberDelete() {
                pinBox.deleteNumber();
                updateButton();
            }
        });
        pinBox.setPinBoxListener(new PinBoxEx.PinBoxExListener() {
            @Override
            public void onNumbersChanges(String text) {
                // Sixteen digits is the longer accepted length, so the keyboard hides once it is
                // reached, even when the text changed inside the PIN box rather than through the
                // keyboard.
                if (text != null && text.length() == 16) {
                    openKeyboard(false);
                }
                updateButton();
            }
        });

    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        // Refreshes the credit balance bar after the base class has updated the user info.
        vCreditBar.updateCredit();
    }

    private void openKeyboard(boolean open) {
        // INVISIBLE keeps the keyboard's space in the layout, so the form does not shift when the
        // keyboard hides.
        vNumericKeyboard.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateButton() {
        String numbers = pinBox.getNumbers();
        // Only the two accepted PIN lengths enable the button: 12 or 16 digits enable it, while 13
        // to 15 digits or an empty box leave it disabled.
        btnTopUp.setEnabled(numbers.length() == 12 || numbers.length() == 16);
    }

    void showSuccess(final TopUpTransaction transaction) {
        // Confirm shows the summary in this same screen through showResult, and cancel calls
        // backToHome; both return true.
        PPDialog dialog = getConfirm(getString(R.string.STR_TOP_UP_SUCCESSFUL), null, new PPDialogManager.OnConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        showResult(transaction);
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        backToHome();
                        return true;
                    }
                }
        );
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_SUCC);
        dialog.button(R.string.STR_VIEW_SUMMARY, R.string.STR_HOME);
        dialog.content(-1);
        dialog.show();
    }

    void showError(String errorCode, String errorMessage){
        // Records the failure before counting it, then prefers the translated message and falls
        // back to the raw error code when ResponseTranslate returns none.
        NGTError.newError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_CARD_TOP_UP, errorCode, errorMessage);
        String customMessage = ResponseTranslate.transalate(errorCode, errorMessage);
        String message = customMessage != null ? customMessage : errorCode;
        PPDialog dialog;
        // With a stored count of 0 or 1 the sum stays below 3, so a warning with a single Try
        // Again button is shown; from a count of 2 on, the dialog adds the help tips and a Contact
        // Us button.
        if (NGTError.getErrorCount(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_CARD_TOP_UP) + 1 < 3) {
            dialog = getWarring(getString(R.string.STR_TOP_UP_FAILED), message,  new PPDialogManager.OnWarringListener() {
                @Override
                public boolean onOK() {
                    return true;
                }
            });
            dialog.button(R.string.STR_TRY_AGAIN, -1);
        } else {
            message += getString(R.string.STR_HAVING_PROBLEMS_TIPS);
            dialog = getConfirm(getString(R.string.STR_TOP_UP_FAILED), message, new PPDialogManager.OnConfirmListener() {
                @Override
                public boolean onConfirm() {
                    return true;
                }

                @Override
                public boolean onCancel() {
                    onClickContactUs();
                    // Choosing Contact Us resets the failure count, so the next failure starts
                    // again with the plain warning.
                    NGTError.clearError(NGTError.NGT_ERROR_TYPE.NGT_ERROR_TYPE_CARD_TOP_UP);
                    return true;
                }
            });
            dialog.button(R.string.STR_TRY_AGAIN, R.string.STR_CONTACT_US_CAPS);
            dialog.getBtnCancel().setBackgroundResource(R.drawable.popup_contact_us_background);
        }
        dialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_TYPE_UNSUCC);
        // The code is appended only when a translated message replaced it; otherwise the message
        // already is the code.
        if (customMessage != null) {
            addErrorCode(dialog, errorCode);
        }
        dialog.show();
    }

    public void showResult(TopUpTransaction transaction) {
        vResult.setVisibility(transaction != null ? View.VISIBLE : View.GONE);
        vTopUp.setVisibility(transaction == null ? View.VISIBLE : View.GONE);
        // Clearing the PIN and re-running updateButton leaves the form empty, with the button
        // disabled, for a later Top Up Again.
        if (transaction != null) {
            setTitle(R.string.STR_TOP_UP_SUMMARY);
            pinBox.clear();
            updateButton();
            vResult.clean()
                    .add(R.string.STR_TRANSACTION_ID_LABEL, transaction.getTransasctionID())
                    .add(R.string.STR_DATE_OR_TIME, DateTime.dateTimeString(DateTime.parseDateFromServer(transaction.getTransactionDate())))
                    .add(R.string.STR_TOP_UP_AMOUNT, AppRepository.getAmountString(transaction.getCurrencySymbol(), transaction.getTransactionAmount()))
                    .add(R.string.STR_TOP_UP_METHOD, transaction.getTopupMethod())
                    .add(R.string.STR_TOP_UP_PIN_CODE, DataFormat.formatTopUpPin(transaction.getTopupPin(), "-"))
                    .add(R.string.STR_STATUS_LABEL, ResponseTranslate.transalate(transaction.getStatus()))
                    .showAgain(R.string.STR_TOP_UP_AGAIN)
                    .showHome()
                    .setResultViewInterface(new ResultView.ResultViewInterface() {
                        @Override
                        public void onClickAgain() {
                            // Top Up Again switches back to input mode in this same activity.
                            showResult(null);
                        }

                        @Override
                        public void onClickHome() {
                            backToHome(0);
                        }
                    });
        } else {
            setTitle(R.string.STR_TOP_UP_CARD);
        }
    }

    public void onClickTopUp(View view) {
        // Loading is shown only when topUpByCard returns true; both callbacks hide it again before
        // any dialog appears.
        if (Network.getInstance().topUpByCard(this, pinBox.getNumbers(), new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                showSuccess((TopUpTransaction)result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The rejected PIN is cleared and the button disabled before the error dialog, so
                // a retry needs a fresh entry.
                pinBox.clear();
                updateButton();
                hideLoading();
                showError(errorCode, errorMessage);

            }
        })) {
            showLoading();
        }
    }
}
