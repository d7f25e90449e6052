/*
 * Shows one reward the user holds, taken from the "redeem" parcelable extra, and lets the user
 * activate, redeem or transfer it. onCreate fills the views at once from the extra through
 * InitBank, then asks the server for the full record by item id. When that reply arrives, selected
 * fields are copied into the same redeemRewadsInfo object and InitBank runs again to refresh the
 * screen. The icon is built once the icon frame reports its measured size. The redeem button, left
 * button and back key each pick their action from whether the redemption panel is visible.
 */
package com.app.vivobee1.rewards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.FixedRewardsFrameLayout;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.Qrcode;

public class RewardsActivateActivity extends BasicActivity {

    @BindView(R.id.frfIcon)
    FixedRewardsFrameLayout frfIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvExpireDay)
    TextView tvExpireDay;
    @BindView(R.id.tvTranIdValue)
    TextView tvTranIdValue;
    @BindView(R.id.tvSerialValue)
    TextView tvSerialValue;
    @BindView(R.id.tvRedeemValue)
    TextView tvRedeemValue;
    @BindView(R.id.tvIssueValue)
    TextView tvIssueValue;
    @BindView(R.id.tvExpiryValue)
    TextView tvExpiryDate;

    @BindView(R.id.tvCollectionValue)
    TextView tvCollectionValue;
    @BindView(R.id.tvCollection)
    TextView tvCollection;
    @BindView(R.id.tvTermsValue)
    TextView tvTermsValue;

    @BindView(R.id.btnRedeem)
    Button btnRedeem;
    @BindView(R.id.llItemDetail)
    LinearLayout llItemDetail;
    @BindView(R.id.llRedemption)
    LinearLayout llRedemption;
    @BindView(R.id.tvRedeeming)
    TextView tvRedeeming;
    @BindView(R.id.etPromoCode)
    EditText etPromoCode;
    @BindView(R.id.btnTrnsferNow)
    Button btnTransferNow;


    /**
     * The one record every method here reads. It is assigned only in onCreate, then changed in
     * place by the detail reply and passed on in intents to the transfer and validation screens.
     */
    private AdpRewardsBank.RedeemRewadsInfo redeemRewadsInfo;
    private PPDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the bind call, because binding looks up the views by id
        // in the window.
        setContentView(R.layout.rewards_activate);
        ButterKnife.bind(this);
        setTitle(R.string.STR_ITEMS_DETAIL);
        Intent intent = getIntent();
        // Without an intent there is no reward to show, so the screen closes before any field is
        // read.
        if (null == intent) {
            finish();
            return;
        }
        // The extra is read once here, and every later method assumes the record is non-null.
        redeemRewadsInfo = intent.getParcelableExtra("redeem");
        Log.i("RewardsActivateActivity", "onCreate: data " + new Gson().toJson(redeemRewadsInfo));
        Log.i("RewardsActivateActivity", "onCreate: " + redeemRewadsInfo.getRouteTo() + " id " + redeemRewadsInfo.getItemId());
        // The icon views need the frame's measured size, so they are built in its measure callback
        // rather than directly in onCreate.
        frfIcon.setOnMeasureListen(new FixedRewardsFrameLayout.OnMeasureListen() {
            @Override
            public void onMeasureListen(int height, int width) {
                int margin = RewardsActivateActivity.this.getResources().getDimensionPixelSize(R.dimen.rewards_item_icon_margin);
                ImageView imageView = new ImageView(RewardsActivateActivity.this);
                // The image is inset by margin on every side, so each side shrinks by twice the
                // margin. For example, a 200 by 200 frame with a 10 px margin gives a 180 by 180
                // image.
                int wmargin = 2 * margin;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width - wmargin, height - wmargin);
                lp.setMargins(margin, margin, margin, margin);
                imageView.setLayoutParams(lp);
                frfIcon.addView(imageView);
                // With no icon URL the bundled thumbnail is shown. Otherwise the same thumbnail
                // serves as a placeholder while Glide loads the URL.
                if (TextUtils.isEmpty(redeemRewadsInfo.getIcon())) {
                    imageView.setImageResource(com.app.vivobee1.R.mipmap.dicon_thumbnail980);
                } else {
                    GlideApp.with(RewardsActivateActivity.this)
                            .load(redeemRewadsInfo.getIcon())
                            .placeholder(com.app.vivobee1.R.mipmap.dicon_thumbnail980)
                            .into(imageView);
                }
                // The exclusive badge is added after the image so it draws on top of it. It uses
                // wrap_content (-2) size and the frame's default position.
                if (redeemRewadsInfo.isExclusive()) {
                    ImageView imgvExclusive = new ImageView(RewardsActivateActivity.this);
                    FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-2, -2);
                    imgvExclusive.setLayoutParams(lp2);
                    imgvExclusive.setImageResource(com.app.vivobee1.R.mipmap.ricon_exclusive);
                    frfIcon.addView(imgvExclusive);
                }
                // Icons are added only once, on the first measure pass
                frfIcon.setOnMeasureListen(null);

            }
        });

        // Filling the views from the extra shows content at once, and the detail request below
        // refreshes them later.
        InitBank();
        requestRewardBankDetail(redeemRewadsInfo.getItemId());

    }

    /**
     * Copies the record's fields into the views. It runs in onCreate and again after the detail
     * reply, so each call overwrites every text and replaces the transfer click listener.
     */
    private void InitBank() {
        tvName.setText(redeemRewadsInfo.getName());

        // The expire-day string is a format pattern that receives the number of days left.
        String expiry = this.getString(R.string.STR_EXPIRE_DAY).toString();
        expiry = String.format(expiry, redeemRewadsInfo.getLeftDay());
        tvExpireDay.setText(expiry);
        tvTranIdValue.setText(redeemRewadsInfo.getId());
        tvSerialValue.setText(redeemRewadsInfo.getSerialNo());

        // Maps the numeric redeem way to a label. A value of 3 and any unknown value both show the
        // bee label.
        switch (redeemRewadsInfo.getRedeemWay()) {
            case 3:
                tvRedeemValue.setText(R.string.STR_REDEEM_WITH_BEE);
                break;
            case 1:
                tvRedeemValue.setText(R.string.STR_SPIN_AND_WIN_REWARD);
                break;
            case 4:
                tvRedeemValue.setText(R.string.STR_REDEM_WITH_TOPUP);
                break;
            case 2:
                tvRedeemValue.setText(R.string.STR_DAILY_FREE);
                break;
            default:
                tvRedeemValue.setText(R.string.STR_REDEEM_WITH_BEE);
                break;
        }

        String issueDay = DateTime.dateString(redeemRewadsInfo.getIssueDate());
        tvIssueValue.setText(issueDay);
        tvExpiryDate.setText(DateTime.dateString(redeemRewadsInfo.getExpiryDate()));
        // A null item detail or null terms is replaced by an empty string in the shared record
        // itself. This passes a string to the views, and later readers of the record see ""
        // instead of null.
        if (null == redeemRewadsInfo.getItemDetail()) {
            redeemRewadsInfo.setItemDetail("");
        }
        tvCollectionValue.setText(Html.fromHtml(redeemRewadsInfo.getItemDetail()));

        if (null == redeemRewadsInfo.getTerms()) {
            redeemRewadsInfo.setTerms("");
        }
        tvTermsValue.setText(redeemRewadsInfo.getTerms());
        // Voucher items get the redeem label and the collection heading. All other items get the
        // activate label and the how-to-use heading, matching the branches in redeemClick.
        if (redeemRewadsInfo.isVouvher()) {
            btnRedeem.setText(R.string.STR_REDEEM);
            tvCollection.setText(getString(R.string.STR_COLLECTION_DETAILS));
        } else {
            btnRedeem.setText(R.string.STR_ACTIVATE);
            tvCollection.setText(getString(R.string.STR_HOW_TO_USE));
        }

        // The transfer button shows only for transferrable items. Its intent carries the current
        // record, including any fields updated by the detail reply.
        btnTransferNow.setVisibility(redeemRewadsInfo.isTransferrable()? View.VISIBLE : View.GONE);
        btnTransferNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RewardsActivateActivity.this, RewardTransferActivity.class);
                intent.putExtra("redeem", redeemRewadsInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * With the redemption panel hidden, the click activates the item. A voucher of item type 0
     * opens the physical validation screen with the record. Other vouchers and non-vouchers go
     * straight to the record's route target. With the panel shown, the click submits the promo
     * redemption instead.
     */
    @OnClick(R.id.btnRedeem)
    public void redeemClick(View view) {

        if (llRedemption.getVisibility() != View.VISIBLE) {
            if (redeemRewadsInfo.isVouvher()) {
                if (redeemRewadsInfo.getItemType() == 0) {
                    Intent intent = new Intent(this, ValidatePhysicalActivity.class);
                    intent.putExtra("redeem", redeemRewadsInfo);
                    startActivity(intent);
                } else {
                    requestActivatePhysical();
                }
            } else {
                requestActivateVirtual();
            }
        } else {
            requestPromoRedeem();
        }


    }

    /**
     * If the redemption panel is open, the left button first returns to the item detail and
     * restores its title. Only when the detail is already shown does it leave through
     * onClickBackKey.
     */
    @OnClick(R.id.btnLeft)
    public void leftButtonClick(View view) {
        if (llRedemption.getVisibility() == View.VISIBLE) {
            llRedemption.setVisibility(View.GONE);
            llItemDetail.setVisibility(View.VISIBLE);
            setTitle(R.string.STR_ITEMS_DETAIL);
        } else {
            onClickBackKey();
        }
    }

    /**
     * While the redemption panel is shown, the back key reuses the left-button logic and consumes
     * the event. In every other case the default key handling runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llRedemption.getVisibility() == View.VISIBLE) {
                leftButtonClick(null);
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void popConfirmation() {
        if (null == dialog) {
            dialog = PPDialogManager.dialog(this);
        }
        String strFormat = this.getText(R.string.STR_REDEEMING_CONFIRM).toString();
        strFormat = String.format(strFormat, BasicActivity.getStringColor(this.getResources().getColor(R.color.colorItemDetail)), redeemRewadsInfo.getName(), redeemRewadsInfo.getPrice());

        dialog.title(R.string.STR_CONFIRMATION)
                .contentColor(R.color.colorNormalText)
                .contentHtml(strFormat)
                .button(R.string.STR_YES, R.string.STR_NO);
        dialog.withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                requestKeeperCheck();
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });
        dialog.show();
    }

    private void showRedemption() {

        setTitle(R.string.STR_REDEMPTION);
        llItemDetail.setVisibility(View.GONE);
        llRedemption.setVisibility(View.VISIBLE);
        String strFormat = this.getString(R.string.STR_REDEEMING_CONFIRM_1);
        strFormat = String.format(strFormat,
                BasicActivity.getStringColor(getResources().getColor(R.color.colorItemDetail)),
                redeemRewadsInfo.getName(), redeemRewadsInfo.getPrice());
        tvRedeeming.setText(Html.fromHtml(strFormat));

    }

    private void showQrcode() {

        Bitmap bitmap = Qrcode.createQrcode(getQrString(), 640);
        if (null == dialog) {
            dialog = PPDialogManager.dialog(this, false);
            dialog.customView(R.layout.rewards_scan_qrcode);
            View view = dialog.getContentView();
            ImageView imgvClose = (ImageView) view.findViewById(R.id.imgvClose);
            ImageView imgvQrCode = (ImageView) view.findViewById(R.id.imgvQrCode);
            TextView tvQrTitle = (TextView) view.findViewById(R.id.tvQrTitle);
            TextView tvRedeeming = (TextView) view.findViewById(R.id.tvRedeeming);
            imgvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.onOKClick();
                }
            });
            imgvQrCode.setImageBitmap(bitmap);
            tvQrTitle.setText(R.string.STR_REDEMPTION);
            String strFormat = this.getString(R.string.STR_REDEEMING_CONFIRM_1);

            strFormat = String.format(strFormat,
                    BasicActivity.getStringColor(getResources().getColor(R.color.colorItemDetail)),
                    redeemRewadsInfo.getName(), redeemRewadsInfo.getPrice());
            tvRedeeming.setText(Html.fromHtml(strFormat));
        }
        dialog.show();
    }

    private String getQrString() {
        User user = AppRepository.getUser();
        Map<String, Object> data = new HashMap<>();
        if (null != user) {
            data.put("MobileNo", user.getMobileNo());
            data.put("ProfilePicture", user.getProfilePicture());
            data.put("Name", user.getName());
        }
        JSONObject jsonObject = new JSONObject(data);
        String strJson = jsonObject.toString();
        return strJson;
    }

    /**
     * Virtual and physical activation both navigate with gotoActivityByRouto, using the record's
     * route and item id.
     */
    public void requestActivateVirtual() {
        gotoActivityByRouto(redeemRewadsInfo.getRouteTo(), redeemRewadsInfo.getItemId());
    }

    public void requestActivatePhysical() {
        gotoActivityByRouto(redeemRewadsInfo.getRouteTo(), redeemRewadsInfo.getItemId());
    }

    /**
     * Both the success and the error callback call gotoHistory, so the user lands on the history
     * list either way.
     */
    public void requestPromoRedeem() {
        Network.getInstance().requestPromoRedeem(null, new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                gotoHistory();
            }

            @Override
            public void onError(String code, String message) {
                gotoHistory();
            }
        }, this);
    }

    public void requestKeeperCheck() {
        Network.getInstance().requestKeeperCheck(null, new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                gotoHistory();
            }

            @Override
            public void onError(String code, String message) {
                gotoHistory();
            }
        }, this);
    }

    /**
     * Opens the rewards bank in history mode and shows the activation-success toast. It then
     * closes this screen, so going back does not return here.
     */
    public void gotoHistory() {
        Intent intent = new Intent(this, RewardsBankActivity.class);
        intent.putExtra("isHistory", true);
        startActivity(intent);
        showToast(R.string.STR_SUCC_ACTIVATE);
        this.finish();
    }

    /**
     * Fetches the full record for item_id. A null reply leaves the screen as filled from the
     * extra, and an error shows the server's message as a toast.
     */
    public void requestRewardBankDetail(int item_id) {
        Network.getInstance().requestRewardBankDetail(item_id, new NormalCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (null == obj) {
                    return;
                }
                AdpRewardsBank.RedeemRewadsInfo redeemRewadsInfo1 = (AdpRewardsBank.RedeemRewadsInfo) obj;
                Log.i("RewardsActivateActivity", "onCreate: data " + new Gson().toJson(redeemRewadsInfo1));
                // Only these fields are copied, so route, item type, voucher, exclusive and
                // transferrable values keep what the extra held. The icon URL is copied too, but
                // the icon views are built only in the first measure callback, so an icon already
                // drawn is not reloaded.
                redeemRewadsInfo.setName(redeemRewadsInfo1.getName());
                redeemRewadsInfo.setIcon(redeemRewadsInfo1.getIcon());
                redeemRewadsInfo.setLeftDay(redeemRewadsInfo1.getLeftDay());
                redeemRewadsInfo.setId(redeemRewadsInfo1.getId());
                redeemRewadsInfo.setExpiryDate(redeemRewadsInfo1.getExpiryDate());
                redeemRewadsInfo.setSerialNo(redeemRewadsInfo1.getSerialNo());
                redeemRewadsInfo.setIssueDate(redeemRewadsInfo1.getIssueDate());
                redeemRewadsInfo.setItemDetail(redeemRewadsInfo1.getItemDetail());
                redeemRewadsInfo.setPrice(redeemRewadsInfo1.getPrice());
                // Redraws the views from the merged record.
                InitBank();
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }
        }, this);
    }

}
