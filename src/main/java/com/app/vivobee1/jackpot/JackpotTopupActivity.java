/*
 * Screen that converts bee coins into jackpot spins. onCreate reads up to five conversion offers
 * from the launching intent's "beespin" extra, labels one button per offer and stores the offer in
 * that button's tag. Tapping an offer opens a reused confirmation dialog, and confirming sends the
 * offer id to the server through requestjackpotTopup. On success the stored user's reward balance
 * is updated, and the new spin balance goes back to the caller under "spin" with RESULT_OK before
 * the screen closes; on failure a toast is shown and the screen stays open.
 */
package com.app.vivobee1.jackpot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class JackpotTopupActivity extends BasicActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnYellow)
    Button btnYellow;
    @BindView(R.id.btnGreen2)
    Button btnGreen2;
    @BindView(R.id.btnGreen)
    Button btnGreen;
    @BindView(R.id.btnBlue)
    Button btnBlue;
    @BindView(R.id.btnPurple)
    Button btnPurple;
    @BindView(R.id.tvBee)
    TextView tvBee;
    private PPDialog dialog;
    /**
     * Offers received from the intent; index i is shown on the i-th button in lsBtn.
     */
    private ArrayList<ConvertBeeSpin> lsSpin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jackpot_topup);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without a launching intent there are no offers to show, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        // This order decides which offer lands on which button: the first offer goes to btnYellow
        // and the fifth to btnPurple.
        ArrayList<Button> lsBtn = new ArrayList<>();
        lsBtn.add(btnYellow);
        lsBtn.add(btnGreen2);
        lsBtn.add(btnGreen);
        lsBtn.add(btnBlue);
        lsBtn.add(btnPurple);
        lsSpin = intent.getParcelableArrayListExtra("beespin");
        int itmecount = lsBtn.size();
        // With fewer offers than buttons, the extra buttons are removed from the layout; for
        // example, three offers hide btnBlue and btnPurple. Offers past the fifth are never shown.
        if (lsSpin.size() < lsBtn.size()) {
            itmecount = lsSpin.size();
            for (int i = itmecount; i < lsBtn.size(); ++i) {
                lsBtn.get(i).setVisibility(View.GONE);
            }
        }
        String sSpin = getString(R.string.STR_SPIN_BEE);
        for (int i = 0; i < itmecount; ++i) {
            ConvertBeeSpin item = lsSpin.get(i);
            Button btn = lsBtn.get(i);
            // The label format gets the spin count first and the coin count second.
            btn.setText(String.format(sSpin, item.getSpins(), item.getBeeCoins()));
            // The tag carries the offer to btn_click, which casts it back.
            btn.setTag(item);
        }
        // Both colors are turned into strings and placed into the title text, which is then
        // rendered as HTML.
        String hexColorSytel = BasicActivity.getStringColor(getResources().getColor(R.color.colorNormalButtonBackground));
        String hexColorBee = BasicActivity.getStringColor(getResources().getColor(R.color.colorGetMore));
        String s = String.format(this.getString(R.string.STR_CONVERT), hexColorSytel, hexColorBee);
        this.tvTitle.setText(Html.fromHtml(s));
        // Shows the balance string held by AppRepository when the screen opens; nothing in this
        // class refreshes it later.
        s = String.format(getString(R.string.STR_HAVE_BEE_COINS), AppRepository.getRewardsString());
        tvBee.setText(s);
    }

    /**
     * Dispatches taps by view id: each of the five offer buttons opens the confirmation for its
     * tagged offer, while the thanks button and the close icon finish without setting a result.
     */
    public void btn_click(View view) {
        switch (view.getId()) {
            case R.id.btnBlue:
            case R.id.btnGreen:
            case R.id.btnGreen2:
            case R.id.btnPurple:
            case R.id.btnYellow:
                popuConvert((ConvertBeeSpin) view.getTag());
                break;
            case R.id.btnThank:
                finish();
                break;
            case R.id.imgvClose:
                finish();
                break;
        }
    }

    private void popuConvert(ConvertBeeSpin bs) {
        // The dialog is created on first use and then reused; its listener and text are set again
        // on every call.
        if (this.dialog == null) {
            this.dialog = PPDialogManager.dialog(this);
        }
        // Storing the offer on the dialog lets the confirm handler act on the offer from the most
        // recent tap.
        this.dialog.setTag(bs);
        this.dialog.title(R.string.STR_CONFIRMATION).button(R.string.STR_YES, R.string.STR_NO).
                withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
                    @Override
                    protected boolean onConfirm() {
                        // With no stored offer, confirming sends nothing.
                        if (dialog.getTag() == null)
                            return true;
                        ConvertBeeSpin beeSpin = (ConvertBeeSpin) dialog.getTag();
                        requestjackpotTopup(beeSpin.getId());
                        return true;
                    }

                    @Override
                    protected boolean onCancel() {
                        return true;
                    }
                });
        int colorBee = getResources().getColor(R.color.colorNormalButtonBackground);
        TextView tv=this.dialog.getTvPopopText();
        // The confirmation format gets the color first, then coins, then spins, which is a
        // different order from the button labels.
        String s = String.format(this.getString(R.string.STR_CONVERTING).toString(),
                BasicActivity.getStringColor(colorBee), bs.getBeeCoins(), bs.getSpins());
        tv.setText(Html.fromHtml(s));
        tv.setVisibility(View.VISIBLE);
        this.dialog.show();
    }

    /**
     * Parcelable offer record; the Parcel constructor must read beeCoins, spins and id in the
     * exact order writeToParcel writes them, or the values land in the wrong fields.
     */
    public static class ConvertBeeSpin implements Parcelable {
        public static final Creator<ConvertBeeSpin> CREATOR = new Creator<ConvertBeeSpin>() {
            @Override
            public ConvertBeeSpin createFromParcel(Parcel in) {
                return new ConvertBeeSpin(in);
            }

            @Override
            public ConvertBeeSpin[] newArray(int size) {
                return new ConvertBeeSpin[size];
            }
        };
        private int beeCoins;
        private int spins;
        private int id;

        public ConvertBeeSpin() {
        }

        protected ConvertBeeSpin(Parcel in) {
            beeCoins = in.readInt();
            spins = in.readInt();
            id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(beeCoins);
            dest.writeInt(spins);
            dest.writeInt(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBeeCoins() {
            return beeCoins;
        }

        public void setBeeCoins(int beeCoins) {
            this.beeCoins = beeCoins;
        }

        public int getSpins() {
            return spins;
        }

        public void setSpins(int spins) {
            this.spins = spins;
        }

        /**
         * Sets both amounts at once and leaves id unchanged.
         */
        public void setBeeSpin(int beeCoins, int spins) {
            this.beeCoins = beeCoins;
            this.spins = spins;
        }
    }

    /**
     * Gson-mapped server reply holding the new reward and spin balances.
     */
    public static class ConverRet {
        @SerializedName("RewardBalance")
        public int rewardBalance;
        @SerializedName("SpinBalance")
        public int spinBalance;
    }

    /**
     * Sends the chosen offer id for conversion and handles the reply in the two callbacks below.
     */
    public void requestjackpotTopup(int id) {
        Network.getInstance().requestSpinConversionWithBeeCoins(id, new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                // A success callback with no data is treated the same as a failure.
                if (data == null) {
                    Toast.makeText(JackpotTopupActivity.this, R.string.STR_FAIL_CONVERT, Toast.LENGTH_SHORT).show();
                } else {
                    ConverRet ret = (ConverRet) data;
                    // The reward balance is written back through AppRepository, so later reads of
                    // the stored user see the new coin count.
                    User user = AppRepository.getUser();
                    user.setRewards(ret.rewardBalance);
                    AppRepository.setUser(user);
                    Intent intent = new Intent();
                    // Only the spin balance goes back to the caller; the reward balance travels
                    // through the repository instead.
                    intent.putExtra("spin", ret.spinBalance);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    Toast.makeText(JackpotTopupActivity.this, R.string.STR_SUCC_CONVERT, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String code, String msg) {
                // The activity stays open after a failure, so the user can pick an offer again.
                Toast.makeText(JackpotTopupActivity.this, R.string.STR_FAIL_CONVERT, Toast.LENGTH_SHORT).show();
            }
        }, this);
    }
}
