package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.MarqueeView.MarqueeView;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.jackpot.EarnSpins;
import com.app.vivobee1.jackpot.JackpotGetSpinsDialog;
import com.app.vivobee1.jackpot.JackpotPrizesDialog;
import com.app.vivobee1.jackpot.JackpotProduct;
import com.app.vivobee1.jackpot.JackpotScrollAdapter;
import com.app.vivobee1.jackpot.JackpotTopupActivity;
import com.app.vivobee1.jackpot.WinRetInfo;
import com.app.vivobee1.jackpot.Winners;

import java.util.ArrayList;
import java.util.List;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

/**
 * Spin & Win. Shows the spin balance and the latest winners. Play asks the server for a prize and
 * turns the three reels until each stops on the prize's card, then shows the prize. Prizes lists
 * what can be won. Get spins shows how spins are earned; its bee-coin part leads to
 * JackpotTopupActivity, which returns the new balance.
 */
public class JackPotActivity extends BasicActivity {
    private static final int REQUEST_TOPUP_SPINS = 1;
    /**
     * How long the reels turn. Then they are set on the prize's card, whether or not the animation
     * got there.
     */
    private static final long SPIN_TIME = 3000;

    @BindView(R.id.recyler1)
    RecyclerView recycler1;
    @BindView(R.id.recyler2)
    RecyclerView recycler2;
    @BindView(R.id.recyler3)
    RecyclerView recycler3;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.tvScroll)
    MarqueeView tvScroll;
    @BindView(R.id.tvSpinNum)
    TextView tvSpinNum;

    private RecyclerView[] reels;
    // adapter position of the card each reel shows
    private int[] reelPositions;
    private boolean isSpinning;
    private EarnSpins earnSpins;
    private JackpotGetSpinsDialog getSpinsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layout's own Back row (llback) leaves the screen, so no toolbar
        hideTitle(true);
        setContentView(R.layout.jackpot_main);
        ButterKnife.bind(this);

        reels = new RecyclerView[]{recycler1, recycler2, recycler3};
        reelPositions = new int[reels.length];
        int count = JackpotScrollAdapter.getProductCount();
        // The reels start half-way through their endless list, reel i on card i.
        int start = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % count;
        // one card high: the size JackPocketItem gives its cards
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int cardSize = Math.min(dm.heightPixels * 630 / 5760, dm.widthPixels * 254 / 1080);
        for (int i = 0; i < reels.length; i++) {
            reels[i].getLayoutParams().height = cardSize;
            LinearLayoutManager manager = new LinearLayoutManager(this);
            reels[i].setLayoutManager(manager);
            reels[i].setAdapter(new JackpotScrollAdapter(this));
            reelPositions[i] = start + i;
            manager.scrollToPositionWithOffset(reelPositions[i], 0);
        }

        requestSpinBalance();
        requestWinners();
    }

    private void setSpinNum(int spins) {
        tvSpinNum.setText(String.valueOf(spins));
    }

    private void requestSpinBalance() {
        Network.getInstance().requestSpinBalance(new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                setSpinNum((Integer) data);
            }

            @Override
            public void onError(String code, String msg) {
                showToast(msg);
            }
        }, this);
    }

    /**
     * The winners run one after another through the marquee.
     */
    private void requestWinners() {
        Network.getInstance().requestapiWinners(new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                StringBuilder builder = new StringBuilder();
                for (Winners winner : (List<Winners>) data) {
                    if (builder.length() > 0) {
                        builder.append("          ");
                    }
                    builder.append(String.format(getString(R.string.STR_JACKPOT_WINNER), winner.winner, winner.prize));
                }
                tvScroll.setText(builder);
            }

            @Override
            public void onError(String code, String msg) {
            }
        }, this);
    }

    /**
     * Taps while the reels turn are ignored, so one spin is used at a time.
     */
    @OnClick(R.id.btnPlay)
    public void btn_play(View view) {
        if (isSpinning) {
            return;
        }
        isSpinning = true;
        showLoading();
        Network.getInstance().requestJackpot(new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                WinRetInfo ret = (WinRetInfo) data;
                setSpinNum(ret.spinBalance);
                spin(ret);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                isSpinning = false;
                showToast(msg);
            }
        });
    }

    /**
     * The card whose RouteTo is the prize's. Routes without a card of their own (the MVNO add-ons)
     * show the first, the MVNO card.
     */
    private int getCard(String routeTo) {
        List<JackpotProduct> products = JackpotScrollAdapter.getData();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getRouteTo().equals(routeTo)) {
                return i;
            }
        }
        return 0;
    }

    private void spin(final WinRetInfo ret) {
        int count = JackpotScrollAdapter.getProductCount();
        int card = getCard(ret.routeTo);
        for (int i = 0; i < reels.length; i++) {
            // each reel turns one round more than the one before it and stops on the card
            int position = reelPositions[i];
            position += (i + 2) * count + ((card - position % count) + count) % count;
            reelPositions[i] = position;

            LinearSmoothScroller scroller = new ReelScroller(this);
            scroller.setTargetPosition(position);
            reels[i].getLayoutManager().startSmoothScroll(scroller);
        }

        btnPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                for (int i = 0; i < reels.length; i++) {
                    ((LinearLayoutManager) reels[i].getLayoutManager()).scrollToPositionWithOffset(reelPositions[i], 0);
                }
                isSpinning = false;
                showWin(ret);
            }
        }, SPIN_TIME);
    }

    /**
     * The prize is in the rewards bank; the dialog offers to open it.
     */
    private void showWin(WinRetInfo ret) {
        PPDialog dialog = PPDialogManager.dialog(this);
        dialog.title(R.string.STR_SPIN_AND_WIN).button(R.string.STR_VIEW_BANK, R.string.STR_OK)
                .withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        gotoRewardBank(false);
                        return true;
                    }
                });
        TextView tv = dialog.getTvPopopText();
        tv.setText(String.format(getString(R.string.STR_JACKPOT_WON), ret.productName));
        tv.setVisibility(View.VISIBLE);
        dialog.show();
    }

    @OnClick(R.id.btnPrizes)
    public void btn_prizes(View view) {
        if (Network.getInstance().requestPrizesList(new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                JackpotPrizesDialog dialog = new JackpotPrizesDialog(JackPotActivity.this);
                dialog.additem((ArrayList<JackpotPrizesDialog.PrizesInfo>) data);
                dialog.show();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        }, this)) {
            showLoading();
        }
    }

    /**
     * The tables are loaded once and kept in earnSpins; each tap shows them in a new dialog.
     */
    @OnClick(R.id.btnGetSpin)
    public void btn_get_spin(View view) {
        if (earnSpins == null) {
            earnSpins = new EarnSpins(this, new NormalCallback() {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    showGetSpins();
                }

                @Override
                public void onError(String code, String msg) {
                    hideLoading();
                    showToast(msg);
                }
            });
        }
        showLoading();
        earnSpins.request();
    }

    private void showGetSpins() {
        getSpinsDialog = new JackpotGetSpinsDialog(this);
        getSpinsDialog.showItem(earnSpins.getList());

        // The second section, bee coins to spins, opens the conversion screen from its title.
        LinearLayout llOhter = getSpinsDialog.findViewById(R.id.llOhter);
        int heads = 0;
        for (int i = 0; i < llOhter.getChildCount(); i++) {
            View child = llOhter.getChildAt(i);
            if (child.findViewById(R.id.tvGetSpinsTitle) != null && ++heads == 2) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestConversionSpins();
                    }
                });
            }
        }
        getSpinsDialog.show();
    }

    /**
     * The conversion offers go to JackpotTopupActivity as ConvertBeeSpin under "beespin".
     */
    private void requestConversionSpins() {
        if (Network.getInstance().requestConversionSpinList(new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                ArrayList<JackpotTopupActivity.ConvertBeeSpin> offers = new ArrayList<>();
                for (JackpotGetSpinsDialog.ConversionSpin spin : (List<JackpotGetSpinsDialog.ConversionSpin>) data) {
                    JackpotTopupActivity.ConvertBeeSpin offer = new JackpotTopupActivity.ConvertBeeSpin();
                    offer.setId(spin.id);
                    offer.setBeeSpin(spin.beecoins, spin.spin);
                    offers.add(offer);
                }
                getSpinsDialog.dismiss();
                Intent intent = new Intent(JackPotActivity.this, JackpotTopupActivity.class);
                intent.putParcelableArrayListExtra("beespin", offers);
                startActivityForResult(intent, REQUEST_TOPUP_SPINS);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        }, this)) {
            showLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the conversion screen returns the new balance under "spin"
        if (requestCode == REQUEST_TOPUP_SPINS && resultCode == RESULT_OK && data != null) {
            setSpinNum(data.getIntExtra("spin", 0));
        }
    }

    @OnTouch(R.id.llback)
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return true;
    }

    /**
     * Slower than a fling so the cards can be seen going by, and the target card ends at the top
     * of the reel.
     */
    private static class ReelScroller extends LinearSmoothScroller {
        ReelScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 100f / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
