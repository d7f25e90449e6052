/*
 * Shows one reward item passed in the launching Intent, lets the user redeem it for Bee coins, and
 * guides them after the redemption. onCreate fills the labels and the not-enough-coins banner, and
 * the icon is added only once its frame has been measured. Whenever the activity resumes or user
 * info changes, the balance and banner are recomputed. Redeeming runs through a confirmation
 * dialog and then a network request whose result code picks a toast or a success dialog. That same
 * reused dialog then leads to the reward bank or an activation route, depending on the item type.
 */
package com.app.vivobee1.rewards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;
import pp.library.Utils.Font;

public class RewardItemDetailActivity extends BasicActivity {

    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvRewards)
    TextView tvRewards;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.frfIcon)
    FixedRewardsFrameLayout frfIcon;
    @BindView(R.id.tvlimit)
    TextView tvlimit;
    @BindView(R.id.tvDateTime)
    TextView tvDateTime;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.flNoEnough)
    FrameLayout flNoEnough;

    @BindView(R.id.tvNoEnough)
    TextView tvNoEnough;
    /**
     * Read from the "rewards" extra in onCreate; the later methods read its price, name, type or
     * route from it.
     */
    private RewardsAdInfo rewardsAdInfo;
    /**
     * Single dialog shared by the confirmation and the success popup; each use sets its title,
     * buttons and listener again.
     */
    private PPDialog dialog;
    /**
     * Category id from the "cataid" extra, 0 when absent, sent with the redeem request.
     */
    private int cataId;
    @BindView(R.id.btnRedeem)
    Button btnRedeem;
    /**
     * Server result codes that requestRedeem maps to specific toasts; any other non-zero code gets
     * the generic failure toast.
     */
    private static final int REEM_RET_INSUFFICITENT_CREDIT   = 1002;
    private static final int REEM_RET_NO_STOCK               = 1033;
    private static final int REEM_RET_EXCEED_LIMIT           = 1032;

    /**
     * Cache for the badge drawn by the Html image getter; it is built on the first request and
     * reused afterwards.
     */
    private Drawable  drawableBee = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_item_detail);
        ButterKnife.bind(this);
        setTitle(R.string.STR_REWARDS_ITEM);
        Intent intent = getIntent();
        // Without an Intent there is no item to show, so the screen closes before any view is
        // filled.
        if (intent == null)
        {
            finish();
            return;
        }
        rewardsAdInfo = intent.getParcelableExtra("rewards");
        Log.i("RewardsActivateActivity", "onCreate: data " + new Gson().toJson(rewardsAdInfo));
        cataId = intent.getIntExtra("cataid",0);
        tvName.setText(rewardsAdInfo.getName());


        String cons = getText(R.string.STR_NUMBER_BEE_CONIS).toString();
        tvPrice.setText(String.format(cons,String.valueOf(rewardsAdInfo.getPrice())));

        // A non-zero redeemed state counts as available; 0 shows fully redeemed and, further down,
        // disables the redeem button.
        if (rewardsAdInfo.getRedeemedState() != 0)
        {
            tvState.setText(R.string.STR_AVAILABLE);
            tvState.setTextColor(getResources().getColor(R.color.colorBalance));
        }
        else
        {
            tvState.setText(R.string.STR_FULLY_REDEEMED);
            tvState.setTextColor(getResources().getColor(R.color.colorExpireNear));
        }

        String num = String.valueOf(rewardsAdInfo.getLimit());

        String limCon = getText(R.string.STR_LIMIT_NUM).toString();
        tvlimit.setText(String.format(limCon, num));
        String dateTimeFormat = String.format(getText(R.string.STR_AVAILABE_UNTILL).toString(), DateTime.dateString(rewardsAdInfo.getDateTime()));
        tvDateTime.setText(dateTimeFormat);
        tvDetail.setText(rewardsAdInfo.getDetail());
        // The icon frame's size is known only after it has been measured, so the images are added
        // from this callback.
        frfIcon.setOnMeasureListen(new FixedRewardsFrameLayout.OnMeasureListen()
        {
            @Override
            public void onMeasureListen(int height, int width)
            {
                int Margin = getResources().getDimensionPixelSize(R.dimen.rewards_item_icon_margin);
                ImageView imageView = new ImageView(RewardItemDetailActivity.this);
                // The icon is inset by the margin on every side, so each dimension shrinks by
                // twice the margin: a 300 by 200 frame with a margin of 12 gives a 276 by 176
                // icon.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - Margin *2 ,height - Margin *2);
                layoutParams.setMargins(Margin, Margin, Margin, Margin);
                imageView.setLayoutParams(layoutParams);
                frfIcon.addView(imageView);
                String thumbnailUrl = rewardsAdInfo.getIconUrl();
                if (TextUtils.isEmpty(thumbnailUrl))
                {
                    imageView.setImageResource(R.mipmap.dicon_thumbnail980);
                }
                else
                {
                    GlideApp.with(RewardItemDetailActivity.this)
                            .load(thumbnailUrl)
                            .placeholder(R.mipmap.dicon_thumbnail980)
                            .into(imageView);
                }
                // Exclusive items get a wrap-content badge added after the icon, so the frame
                // draws it on top.
                if (rewardsAdInfo.isExclusive())
                {
                    ImageView ivExclusive = new ImageView(RewardItemDetailActivity.this);
                    FrameLayout.LayoutParams exLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                    ivExclusive.setLayoutParams(exLp);
                    ivExclusive.setImageResource(R.mipmap.ricon_exclusive);
                    frfIcon.addView(ivExclusive);
                }
                // Clearing the listener keeps later measure passes from adding another set of
                // image views.
                frfIcon.setOnMeasureListen(null);
            }
        });

        updateNoEnoughTextView();

        setBeeCoins();

        if(rewardsAdInfo.getRedeemedState() == 0)
            btnRedeem.setEnabled(false);
        else
            btnRedeem.setEnabled(true);
        
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        setBeeCoins();
    }

    @Override
    public void updateUserInfo()
    {
        super.updateUserInfo();
        setBeeCoins();
    }

    /**
     * Shows the balance and toggles the not-enough banner; the banner is hidden only when a user
     * exists and the price does not exceed their rewards.
     */
    private void setBeeCoins()
    {
        // Leaves the balance and banner untouched when the views are unbound or no item is loaded.
        if (flNoEnough == null || tvRewards == null || rewardsAdInfo == null)
        {
            return;
        }
        int rewardInt = 0;
        User user = AppRepository.getUser();
        if (user != null) {
            rewardInt = user.getRewards();

            // The comparison is strict: a price of 500 with 300 coins shows the banner, while a
            // price of 500 with 500 coins hides it.
            if (rewardsAdInfo.getPrice() > rewardInt)
            {
                flNoEnough.setVisibility(View.VISIBLE);
            } else
            {
                flNoEnough.setVisibility(View.GONE);
            }
        }
        else{
            // With no user the banner shows and the balance text is built from 0.
            flNoEnough.setVisibility(View.VISIBLE);
        }
        tvRewards.setText(AppRepository.getRewardsString(rewardInt));
    }

    private void updateNoEnoughTextView()
    {
        // Turns each img tag's source text into a bitmap badge: the text, with %20 turned into
        // spaces, is drawn in white on a rounded rectangle.
        Html.ImageGetter imageGetter = new Html.ImageGetter()
        {
            @Override
            public Drawable getDrawable(String source)
            {
                // Only the first source is rendered; every later img tag reuses that cached
                // drawable, whatever its source.
                if (drawableBee == null)
                {
                    String sourcePlayString = source.replaceAll("%20", " ");
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(getResources().getDimension(R.dimen.normalText));
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setTypeface(Font.defaultFont(RewardItemDetailActivity.this));
                    paint.setColor(Color.RED);
                    paint.getFontMetrics();
                    Rect rect = new Rect();
                    paint.getTextBounds(sourcePlayString, 0, sourcePlayString.length(), rect);
                    int strW = rect.height();
                    int Margin = getResources().getDimensionPixelSize(R.dimen.rewards_bar_height);
                    // width uses the bar height before it may grow to fit the text
                    int bitmapWidth = rect.width() + Margin;
                    // The height stays the bar height unless the text is taller, in which case it
                    // becomes the icon margin plus the text height; for example, a bar of 40 and
                    // text bounds of 100 by 20 give a 140 by 40 bitmap.
                    Margin = strW > Margin ? getResources().getDimensionPixelSize(R.dimen.rewards_item_icon_margin) + strW : Margin;
                    Bitmap mBitmap = Bitmap.createBitmap(bitmapWidth, Margin, Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(mBitmap);
                    final RectF oval = new RectF(0, 0, bitmapWidth, Margin);
                    paint.setColor(getResources().getColor(R.color.colorGetMore));
                    float xy = getResources().getDimension(R.dimen.rewards_bee_radius);
                    mCanvas.drawRoundRect(oval, xy,xy, paint);
                    paint.setColor(getResources().getColor(R.color.white));
                    paint.setTextAlign(Paint.Align.LEFT);
                    // The text starts half the height from the left edge, and its baseline sits at
                    // the top gap plus the text height, which centers it vertically; with a height
                    // of 40 and a text height of 20 it is drawn at x 20, baseline 30.
                    mCanvas.drawText(sourcePlayString, Margin / 2, (Margin - strW) / 2 + strW, paint);
                    drawableBee = new BitmapDrawable(getResources(), mBitmap);
                    // The bounds must be set because the image span takes its size from the
                    // drawable's bounds.
                    drawableBee.setBounds(0,
                            0,
                            bitmapWidth,
                            Margin);
                }

                return drawableBee;
            }
        };
        String string = getString(R.string.STR_NO_ENOUGHT_BEE);
        // The cast requires fromHtml to return a SpannableStringBuilder, so that setSpan can be
        // applied to the parsed text.
        SpannableStringBuilder htmlSpan = (SpannableStringBuilder) Html.fromHtml(string, imageGetter, null);
        tvNoEnough.setClickable(true);
        // A transparent highlight keeps the tapped span from showing a selection color.
        tvNoEnough.setHighlightColor(Color.TRANSPARENT);
        // The link is added only for text starting with this English wording, because its fixed
        // offsets match that text; the span covers just the character at index 53 and opens
        // RewardsGetMoreCoins.
        if (string.startsWith("You need more Bee"))
        {
            htmlSpan.setSpan(new Clickable(new View.OnClickListener() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(RewardItemDetailActivity.this, RewardsGetMoreCoins.class);
                            startActivity(intent);
                        }
                    }
                    ),
                    53, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvNoEnough.setText(htmlSpan);
        // LinkMovementMethod routes taps on the text to its ClickableSpan; without it the span
        // never fires.
        tvNoEnough.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置超链接文字可以点击
     *
     */
    class Clickable extends ClickableSpan
    {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener)
        {
            this.mListener = mListener;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v)
        {
            mListener.onClick(v);
        }

    }

    @OnClick(R.id.btnMore)
    protected void onMoreClick(View view)
    {
        startActivity(new Intent(this, RewardsGetMoreCoins.class));
    }

    @OnClick(R.id.btnRedeem)
    protected void onRedeemClick(View view)
    {
        if (dialog == null)
        {
            dialog = PPDialogManager.dialog(this);
        }
        // Confirm sends the redeem request; cancel does nothing further.
        dialog.title(R.string.STR_CONFIRMATION)
                .button(R.string.STR_YES, R.string.STR_NO)
                .withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
                    @Override
                    protected boolean onConfirm()
                    {
                        requestRedeem();
                        return true;
                    }

                    @Override
                    protected boolean onCancel()
                    {
                        return true;
                    }
                });

        int colorValue = getResources().getColor(R.color.colorNormalButtonBackground);
        // Keeps only the red, green and blue bytes as a hex color for the HTML text and drops
        // alpha, so 0xFF3366CC becomes #3366cc.
        String hexValue = String.format("#%1$02x%2$02x%3$02x",
                (colorValue & 0x00ff0000) >> 16,
                (colorValue & 0x0000ff00) >> 8,
                (colorValue & 0x000000ff));
        TextView tvText = dialog.getTvPopopText();
        // The confirm string takes the color, price and item name as its three format arguments
        // and is then parsed as HTML.
        tvText.setText(Html.fromHtml(String.format(getString(R.string.STR_REWARDS_CONFIRM).toString(),
                hexValue,
                String.valueOf(rewardsAdInfo.getPrice()),
                rewardsAdInfo.getName())));
        tvText.setVisibility(View.VISIBLE);
        dialog.show();
    }

    public void requestRedeem()
    {
        Network.getInstance()
                .requestRedeem(cataId,
                        rewardsAdInfo.getItemId(),
                        new NormalCallback()
                        {
                            @Override
                            public void onSuccess(Object ret)
                            {
                                // A null result is ignored, with no toast or dialog.
                                if (ret == null)
                                {
                                    return;
                                }
                                RedeemRet redeemRet = (RedeemRet) ret;
                                switch (redeemRet.code)
                                {
                                    // Success shows the type-specific dialog and asks Network to
                                    // refresh the rewards balance.
                                    case 0:
                                        showRedeemCallback(redeemRet);
                                        Network.getInstance().getRewards(null, null);
                                        break;
                                    case REEM_RET_INSUFFICITENT_CREDIT :
                                        showToast(getString(R.string.STR_INSUFFICIENT_CREDIT));
                                        // Besides the toast, the banner is forced visible whatever
                                        // the cached balance says.
                                        flNoEnough.setVisibility(View.VISIBLE);
                                        break;
                                    case REEM_RET_NO_STOCK :
                                        showToast(getString(R.string.STR_NO_STOCK));
                                        break;
                                    case REEM_RET_EXCEED_LIMIT :
                                        showToast(getString(R.string.STR_EXCEED_LIMIT));
                                        break;
                                    default:
                                        showToast(getString(R.string.STR_REDEEM_FAIL));
                                        break;
                                }
                            }

                            @Override
                            public void onError(String code, String msg)
                            {
                                // Request errors show only the message text; the code is not used.
                                showToast(msg);
                            }
                        }, this);
    }

    private void showRedeemCallback(RedeemRet redeemRet)
    {
        if (dialog == null)
        {
            dialog = PPDialogManager.dialog(this);
        }
        // The reused dialog gets the success icon, color and title before its text and buttons are
        // set by item type.
        dialog.log(R.mipmap.aicon_successful)
                .titleColor(R.color.colorSuccessful)
                .title(R.string.STR_SUCCESSFUL);
        String text = "";
        Log.i("RewardItemDetails", "showRedeemCallback: type " + rewardsAdInfo.getItemType());
        // Types 1 and 2 offer a bank button, with -1 in place of a second label, and type 3 offers
        // activate now or later; any other type keeps an empty text and sets no buttons here.
        switch (rewardsAdInfo.getItemType())
        {
            case 1:
                text = String.format(getString(R.string.STR_ITEM_PHYSICAL).toString(), rewardsAdInfo.getName());
                dialog.button(R.string.STR_VIEW_BANK, -1);
                break;
            case 2:
                text = String.format(getString(R.string.STR_ITEM_MVNO).toString(), rewardsAdInfo.getName());
                dialog.button(R.string.STR_VIEW_BANK, -1);
                break;
            case 3:
            text = String.format(getString(R.string.STR_ITEM_NO_MVNO).toString(), rewardsAdInfo.getName());
            dialog.button(R.string.STR_ACTIVATE_NOW, R.string.STR_ACTIVATE_LATER);
                break;
            default:
                break;
        }
        TextView tvText = dialog.getTvPopopText();
        tvText.setText(Html.fromHtml(text));
        tvText.setVisibility(View.VISIBLE);
        dialog.getBtnCancel().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));
        dialog.getBtnOk().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));
        // This replaces the confirmation's listener, so this popup's buttons follow the item type.
        dialog.withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm()
            {
                // The redeem result comes back through the dialog tag, which is set just before
                // show.
                RedeemRet redeemRet = (RedeemRet) dialog.getTag();
                switch (rewardsAdInfo.getItemType())
                {
                    case 1:
                        gotoRewardBank(false);
                        finish();
                        break;
                    case 2:
                        gotoRewardBank(false);
                        finish();
                        break;
                    // Type 3 starts activation with the bank id and, unlike types 1 and 2, does
                    // not finish this screen here.
                    case 3:
                        requestActivate(redeemRet.bankId);
                        break;
                }
                return true;
            }

            @Override
            protected boolean onCancel()
            {
                // Cancel sends type 3 items to the reward bank, and then every type closes this
                // screen.
                switch (rewardsAdInfo.getItemType())
                {
                    case 3:
                        gotoRewardBank(false);
                        break;
                }
                finish();
                return true;
            }
        });
        dialog.setTag(redeemRet);
        dialog.show();
    }

    /**
     * Returns without action when the item or its route is missing; otherwise it passes the route,
     * the bank id and true to the inherited gotoActivityByRouto.
     */
    private void requestActivate(int bankId)
    {
        if (rewardsAdInfo == null)
        {
            return;
        }
        String routeTo = rewardsAdInfo.getRouteTo();
        if (routeTo == null)
        {
            return;
        }
        gotoActivityByRouto(routeTo, bankId,true);
    }

    /**
     * Opens RewardsBankActivity with the isHistory extra; every call in this activity passes
     * false.
     */
    @Override
    public void gotoRewardBank(boolean isHistory)
    {
        Intent intent = new Intent(this, RewardsBankActivity.class);
        intent.putExtra("isHistory",isHistory);
        startActivity(intent);
    }

    /**
     * Redeem response as handed to onSuccess: code selects the outcome, and bankId is passed on
     * when a type 3 item is activated.
     */
    public static class RedeemRet
    {
        int code;
        int bankId;
        public int getCode()
        {
            return code;
        }

        public void setCode(int code)
        {
            this.code = code;
        }

        public int getBankId()
        {
            return bankId;
        }

        public void setBankId(int bankId)
        {
            this.bankId = bankId;
        }
    }
}
