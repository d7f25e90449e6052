/*
 * Shows a reward that is being redeemed (its name and icon come from the "redeem" intent extra)
 * and lets the user enter an admin code that a rewards service checks to confirm the redemption.
 * onCreate fills in the title and waits for the icon frame to report its measured size before
 * building the icon views. performValidation checks the code locally, sends it with the user's
 * token, and shows a loading dialog. The network callback dismisses that dialog and, on a
 * response, calls showSuccess. showSuccess reuses one result dialog; its OK button either opens
 * the reward's route or clears the code field so it can be tried again.
 */
package com.app.vivobee1.rewards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.FixedRewardsFrameLayout;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import org.json.JSONObject;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;

public class ValidatePhysicalActivity extends BasicActivity {
    @BindView(R.id.frfIcon)
    FixedRewardsFrameLayout frfIcon;
    @BindView(R.id.rewardTitle)
    TextView rewardTitle;
    @BindView(R.id.rewardPinEdt)
    EditText rewardPinEdt;
    /**
     * Loading dialog, non-null only while it is showing. hideCustomDialog nulls it, so the next
     * showCustomDialog builds a new one.
     */
    private Dialog mCustomDialog;


    /**
     * Reward passed by the caller under the "redeem" key. The title, icon, result dialog text and
     * success navigation all read from it.
     */
    private AdpRewardsBank.RedeemRewadsInfo redeemRewadsInfo;
    /**
     * Result dialog, created on the first showSuccess call and reused for later attempts.
     */
    private PPDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_validate_physical);
        ButterKnife.bind(this);
        setTitle(R.string.STR_REDEMPTION);

        Intent intent = getIntent();
        // Leave before any extras are read if the screen was started without an intent.
        if (intent == null) {
            finish();
            return;
        }
        redeemRewadsInfo = intent.getParcelableExtra("redeem");
        Log.i("ValidatePhysical", "onCreate: rewardtype " + redeemRewadsInfo.getItemType());
        rewardTitle.setText(redeemRewadsInfo.getName());

        // The icon is built here because its size depends on the frame's measured width and
        // height, which are only known once measuring has happened.
        frfIcon.setOnMeasureListen(new FixedRewardsFrameLayout.OnMeasureListen() {
            @Override
            public void onMeasureListen(int w, int h) {
                int margin = getResources().getDimensionPixelSize(R.dimen.rewards_item_icon_margin);

                ImageView iconIv = new ImageView(ValidatePhysicalActivity.this);
                // Each side is reduced by twice the margin. For example, with w = h = 200 and a
                // margin of 10, the icon is 180 by 180 and inset by 10 on every side.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(h - margin * 2, w - margin * 2);
                layoutParams.setMargins(margin, margin, margin, margin);
                iconIv.setLayoutParams(layoutParams);

                frfIcon.addView(iconIv);
                // A null or empty icon URL uses the bundled thumbnail. Otherwise Glide loads the
                // URL and shows the same thumbnail until the image arrives.
                if (TextUtils.isEmpty(redeemRewadsInfo.getIcon())) {
                    iconIv.setImageResource(R.mipmap.dicon_thumbnail980);
                } else {

                    GlideApp
                            .with(ValidatePhysicalActivity.this)
                            .load(redeemRewadsInfo.getIcon())
                            .placeholder(R.mipmap.dicon_thumbnail980).into(iconIv);
                }
                // The badge is added after the icon, so the FrameLayout draws it on top of the
                // icon.
                if (redeemRewadsInfo.isExclusive()) {
                    ImageView exclusiveIv = new ImageView(ValidatePhysicalActivity.this);
                    FrameLayout.LayoutParams exclusiveLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exclusiveIv.setLayoutParams(exclusiveLp);
                    exclusiveIv.setImageResource(R.mipmap.ricon_exclusive);
                    frfIcon.addView(exclusiveIv);
                }

                // Only build the icon once, on the first measure pass
                frfIcon.setOnMeasureListen(null);
            }
        });
    }

    /**
     * The code is trimmed first. Empty input and codes shorter than 4 characters set an error on
     * the field and return without any request. For example, "12" gets the "valid" error, while
     * "1234" is sent.
     */
    public void performValidation(View view) {
        String pin = rewardPinEdt.getText().toString().trim();
        if (pin.length() == 0) {
            rewardPinEdt.setError("Please enter Admin code");
            return;
        } else if (pin.length() < 4) {
            rewardPinEdt.setError("Please enter valid Admin code");
            return;
        }
        // Uri.encode keeps characters such as '&' or spaces in the code from splitting the query
        // string. The token comes from the currently stored user.
        String url = com.app.vivobee.BuildConfig.REWARDS_SERVICE_URL + "api/Rewards/ConfirmRedeem?tokenID="
                + AppRepository.getUser().getToken().getTokenID() + "&code=" + Uri.encode(pin);
        Network.getInstance().ValidatePin(url, new NormalCallback() {
            @Override
            public void onSuccess(Object response) {
                hideCustomDialog();
                try {
                    // If the response is not a JSONObject, the cast throws; the catch below then
                    // shows the failure dialog.
                    JSONObject jsonObject = (JSONObject) response;
                    // These reads throw if a field is missing, and then the failure dialog is shown.
                    jsonObject.getInt("ControlCode");
                    String status = jsonObject.getString("ControlStatus");
                    jsonObject.getString("ControlMessage");
                    // Only a ControlStatus of "Success" (in any letter case) counts as redeemed.
                    // ControlCode and ControlMessage must be present, but their values are not
                    // used.
                    if (status.equalsIgnoreCase("Success")) {
                       showSuccess(true);
                    } else {
                        showSuccess(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showSuccess(false);
                }
            }

            // On a network error only the loading dialog is dismissed. No result dialog is shown,
            // and the entered code stays in the field.
            @Override
            public void onError(String errorCode, String errorMessage) {
                hideCustomDialog();
            }

        });
        // The loading dialog is shown once the request has been started; both callbacks dismiss
        // it.
        showCustomDialog();


    }


    /**
     * Sets the dialog's icon, title colour and title according to the outcome, then its HTML body.
     * Success shows the success message followed by the reward name in bold; failure shows the
     * failure message in red.
     */
    void showSuccess(boolean successful) {
        if (dialog == null) {
            dialog = PPDialogManager.dialog(this);
        }

        final String textToShow;
        if (successful) {
            dialog.log(R.mipmap.aicon_successful).titleColor(R.color.colorSuccessful).title(R.string.REDEM_SUCCESSFULL);
            textToShow = "<font color=#000000>" + getString(R.string.REDEM_SUCCESS_MESSAGE) + "<br></font color=#000000>" + "<b>" + redeemRewadsInfo.getName() + "</font></b>";
        } else {
            dialog.log(R.mipmap.aicon_failed).titleColor(R.color.colorErrorLine).title(R.string.REDEM_FAILED);
            textToShow = "<br><font color=#FF0000>" + getString(R.string.REDEM_FAIL_MESSAGE);
        }

        dialog.button(R.string.STR_OK, -1);

        TextView tv = dialog.getTvPopopText();
        tv.setText(Html.fromHtml(textToShow));
        tv.setVisibility(View.VISIBLE);

        // The sizes are given in pixels (COMPLEX_UNIT_PX), so the pixel value read from the
        // dimension resource is not scaled a second time.
        dialog.getBtnCancel().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));
        dialog.getBtnOk().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));

        dialog.withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onCancel() {
                return true;
            }

            @Override
            protected boolean onConfirm() {
                // On success, OK opens the reward's route with its item id. On failure, OK empties
                // the code field so a new code can be entered.
                if (successful) {
                    gotoActivityByRouto(redeemRewadsInfo.getRouteTo(), redeemRewadsInfo.getItemId());
                    return true;
                }
                rewardPinEdt.setText("");
                return true;
            }
        });


        dialog.setTag("");
        dialog.show();


    }


    @Override
    public void showCustomDialog() {
        // This check stops a second loading dialog from stacking on one that is already showing.
        // The dialog cannot be cancelled, so it stays until hideCustomDialog runs.
        if (mCustomDialog == null) {
            mCustomDialog = new Dialog(this);
            mCustomDialog.setContentView(R.layout.loading_dialog);
            mCustomDialog.setCancelable(false);
            mCustomDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            TextView text = (TextView) mCustomDialog.findViewById(R.id.dialog_text_tv);
            text.setText("Verifying admin code please wait..");
            mCustomDialog.show();
        }

    }

    @Override
    public void hideCustomDialog() {
        // Does nothing when no loading dialog is showing.
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
    }
}
