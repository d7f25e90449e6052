/*
 * Lets the user send a redeemed reward voucher to another phone number. The voucher arrives as the
 * parcelable "redeem" extra, is shown with its icon and name, and is then refreshed from the
 * server by item id. The phone field is checked locally while typing and, on focus loss, against
 * the server, and both checks decide whether the transfer button is enabled. A click calls
 * verifyVoucherTransfer with false, success opens a confirmation popup that repeats the call with
 * true, and that success shows a dialog leading to the rewards bank history.
 */
package com.app.vivobee1.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Dialog.PopupDialog;
import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;

public class RewardTransferActivity extends BasicActivity {

    private TextView title;
    private Button btnTransfer;
    private PhoneEditView phoneEditView;
    private ImageView frfIcon;
    /**
     * Voucher being transferred: read from the intent, then updated in place by
     * requestRewardBankDetail, and its item id feeds both transfer calls.
     */
    private AdpRewardsBank.RedeemRewadsInfo redeemRewadsInfo;

    private static String POPUP_CONSTANT = "mPopup";
    private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_transfer);
        setTitle(getString(R.string.STR_TRANSFER_VOUCHER));
        // With no intent there is no voucher to show, so the screen closes before any view is set
        // up.
        if (getIntent() == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        btnTransfer = (Button) findViewById(R.id.btnTransfer);
        phoneEditView = (PhoneEditView) findViewById(R.id.llNumber);
        frfIcon = (ImageView) findViewById(R.id.frfIcon);

        phoneEditView.setCountryCode(AppRepository.getCountryCode());
        phoneEditView.hideDetails(false);
        phoneEditView.enableSelectFromContact(true);
        phoneEditView.enableCountryCodeSelect(true);
        // The field starts on the repository's country code and can pick a number from contacts.
        phoneEditView.enableCountryCodeChanged(false);

        // Stays disabled until updateTransferButton sees a valid number with no error shown.
        btnTransfer.setEnabled(false);

        redeemRewadsInfo = getIntent().getParcelableExtra("redeem");
        Log.i("ValidatePhysical","onCreate: rewardtype "+ redeemRewadsInfo.getItemType());

        phoneEditView.setPhoneEditInterface(new PhoneEditView.PhoneEditInterface() {

            @Override
            public void onEditViewChanged(EditText editText) {
                // While typing, errors are only cleared, never set: an empty or valid number
                // removes the old message, and an invalid one keeps it until focus is lost.
                if (phoneEditView.getMobileNumber().length() == 0) {
                    phoneEditView.setError(null);
                } else if (phoneEditView.checkNumberValid() == 0) {
                    phoneEditView.setError(null);
                }
                updateTransferButton();
            }

            @Override
            public BasicActivity getActivity() {
                return RewardTransferActivity.this;
            }
        });

        phoneEditView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // Errors are shown on leaving the field so they do not flash while the number is
                // half typed.
                if (!focused) {
                    if (phoneEditView.getMobileNumber().length() == 0) {
                        phoneEditView.setError(null);
                    } else {
                        int validateMsg = phoneEditView.checkNumberValid();
                        if (validateMsg == 0) {
                            phoneEditView.setError(null);
                            // Only numbers that pass the local check are sent for the server
                            // check, which may later set the not-registered error.
                            checkRegisteredBackground(phoneEditView.getWholeNumber());
                        } else {
                            phoneEditView.setError(validateMsg);
                        }
                    }
                    updateTransferButton();
                }
            }
        });

        GlideApp.with(this)
                .load(redeemRewadsInfo.getIcon())
                .placeholder(R.mipmap.dicon_thumbnail980)
                .into(frfIcon);

        title.setText(redeemRewadsInfo.getName());

        requestRewardBankDetail(redeemRewadsInfo.getItemId());


        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Held in a final local so the popup and its callbacks use the number as it was at
                // click time, even if the field changes later.
                final String finalMobileNumber = phoneEditView.getWholeNumber();
                // First call passes false; on success the user is asked to confirm before the same
                // call runs with true.
                boolean accepted= Network.getInstance().verifyVoucherTransfer(finalMobileNumber, redeemRewadsInfo.getItemId(), false, new NormalCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        popupResult(finalMobileNumber);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        phoneEditView.setError(errorMessage);
                    }
                });
                // Loading is shown only when the request was accepted, and both callbacks hide it
                // again.
                if(accepted)
                    showLoading();
            }
        });
    }

    /**
     * Refreshes the voucher's display fields from the server. It copies the returned values into
     * the existing object instead of replacing it, so the item id and type read from the intent
     * stay as they were.
     */
    public void requestRewardBankDetail(int itemId){
        Network.getInstance().requestRewardBankDetail(itemId, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
               // A null result leaves the intent's data and title unchanged.
               if(data==null) return;
                AdpRewardsBank.RedeemRewadsInfo itemRewardInfo = (AdpRewardsBank.RedeemRewadsInfo) data;
                Log.i("RewardsActivateActivity","onCreate: data "+ new Gson().toJson(itemRewardInfo));
                redeemRewadsInfo.setName(itemRewardInfo.getName());
                redeemRewadsInfo.setIcon(itemRewardInfo.getIcon());
                redeemRewadsInfo.setLeftDay(itemRewardInfo.getLeftDay());
                redeemRewadsInfo.setId(itemRewardInfo.getId());
                redeemRewadsInfo.setExpiryDate(itemRewardInfo.getExpiryDate());
                redeemRewadsInfo.setSerialNo(itemRewardInfo.getSerialNo());
                redeemRewadsInfo.setIssueDate(itemRewardInfo.getIssueDate());
                redeemRewadsInfo.setItemDetail(itemRewardInfo.getItemDetail());
                redeemRewadsInfo.setPrice(itemRewardInfo.getPrice());

                title.setText(redeemRewadsInfo.getName());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure only a toast appears; the intent's name and icon stay on screen.
                showToast(errorMessage);
            }
        },this);
    }


    void updateTransferButton() {
        // For example, a number that passes checkNumberValid but was marked not registered still
        // leaves the button disabled, because isError is checked first.
        boolean button = !phoneEditView.isError() && phoneEditView.checkNumberValid() == 0;
        btnTransfer.setEnabled(button);
    }

    /**
     * Asks the server whether the number belongs to a customer and updates the error and button
     * when the answer comes back.
     */
    void checkRegisteredBackground(final String number) {
        Network.getInstance().validateCustomer(number, this, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                String wholeNumber = phoneEditView.getWholeNumber();
                // The user may have edited the field while the request ran, so the error is
                // cleared only if the field still holds the number that was checked.
                if (wholeNumber != null && wholeNumber.contentEquals(number)) {
                    phoneEditView.setError(null);
                }
                updateTransferButton();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Only error code "1011" sets the not-registered message; any other error code
                // leaves the field and button as they were.
                if (errorCode != null && errorCode.contentEquals("1011")) {
                    String wholeNumber = phoneEditView.getWholeNumber();
                    if (wholeNumber != null && wholeNumber.contentEquals(number)) {
                        phoneEditView.setError(R.string.STR_PHONE_IS_NOT_REGISTERED);
                    }
                    updateTransferButton();
                }
            }
        });
    }

    /**
     * Shows a confirm/no popup for the chosen number; only the confirm button sends the final
     * transfer with true.
     */
    private void popupResult(final String finalNumber) {

        hideLoading();
        PopupDialog popuDialog = new PopupDialog(
                this);
        popuDialog.setTitle(R.string.STR_TRANSFER_CONFIRMATION);
        popuDialog.setPopuButton(R.string.STR_CONFIRM,
                R.string.STR_NO);
        popuDialog.setCanceledOnTouchOutside(false);
        // The popup shows no icon, just the title and text.
        popuDialog.getImgvPopuIcon().setVisibility(View.GONE);
        popuDialog.setOnPopuClickListen(new PopupDialog.OnPopuClick() {
            @Override
            public boolean onClick(boolean button) {
                if(button){

                    boolean accepted= Network.getInstance().verifyVoucherTransfer(finalNumber, redeemRewadsInfo.getItemId(), true, new NormalCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            showSuccess(finalNumber);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            hideLoading();
                            showToast(errorMessage);
                        }
                    });
                    if(accepted)
                        showLoading();
                }
                // Returns true for both buttons, whether or not a transfer was sent.
                return true;
            }
        });
        String buynowConfigmMessage = String.format("Do you want to transfer this voucher to "+ finalNumber);
        popuDialog.setPopuText(buynowConfigmMessage);
        popuDialog.show();
    }

    /**
     * Shows the success dialog with the recipient's number added to the message.
     */
    void showSuccess(String finalNumber) {
        PPDialog ppDialog = getWarring(getString(R.string.STR_TRANSFER_SUCCESSFUL), null, new PPDialogManager.OnWarringListener() {
            @Override
            public boolean onOK() {
                // Closing the dialog opens the rewards bank with "isHistory" set to true and
                // finishes this screen, so back does not return to a voucher already sent.
                Intent intent = new Intent(RewardTransferActivity.this, RewardsBankActivity.class);
                intent.putExtra("isHistory",true);
                startActivity(intent);
                finish();
                return true;
            }
        });
        ppDialog.titleType(PPDialog.PPDIALOG_TITLE_TYPE.PPDIALOG_TITLE_WITH_LOGO);
        ppDialog.button(R.string.STR_CLOSE,-1);
        // Gives the close button the success background and white text to match the success icon.
        ppDialog.getBtnOk().setBackground(getResources().getDrawable(R.drawable.success_background));
        ppDialog.getBtnOk().setTextColor(getResources().getColor(R.color.white));
        ppDialog.showSuccessicon();
        ppDialog.content(getString(R.string.STR_VOUCHER_SUCCESSFULL)+finalNumber);
        ppDialog.show();
    }

}
