/*
 * Shows one membership plan passed in by the plan list: its name, prices, discount and colors,
 * plus marketing content and the shared other-info links. onCreate reads the plan from the intent
 * and renders it with showMemberShip. It requests two marketing content types chosen by plan id,
 * tints the add-on bars in initMarketingContent and starts a member account request. Marketing
 * results are routed by type either to the bonus image or to the add-ons text. The buy button is
 * shown only to MVNO users; tapping it uses the stored account info and getDateDifference to
 * choose between opening checkout and showing when buying becomes allowed.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.About.ContactUsActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.SimPlanInfo;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.app.vivobee1.rewards.AdpRewardsAd;
import com.app.vivobee1.rewards.RewardMain;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.GlideApp;
import pp.library.Networks.NormalCallback;

public class MembershipPlanDetailActivity extends BasicActivity {

    /**
     * These keys must match what MembershipPlanActivity puts: "plan" for the parcelable plan and
     * "postion" for its list index.
     */
    public static final String EXTRA_SIMPLAN = "plan";
    public static final String EXTRA_POSTION = "postion";
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvFinalPrice)
    TextView tvFinalPrice;
    @BindView(R.id.tvForOnly)
    TextView tvForOnly;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPromo)
    TextView tvPromo;
    @BindView(R.id.imgvBouns)
    ImageView imgvBouns;
    @BindView(R.id.tvAddOnsTipsHead)
    TextView tvAddOnsTipsHead;
    @BindView(R.id.tvAddOnsTips)
    TextView tvAddOnsTips;
    @BindView(R.id.btnBuy)
    Button btnBuy;
    @BindView(R.id.rvOther)
    RecyclerView rvOther;
    @BindView(R.id.clShip)
    View clShip;

    private int position;
    private SimPlanInfo simPlanInfo;
    private MembersShipPlanOtherInfoAdapter otherInfoAdapter;
    /**
     * Set by requestMemberInfo's success callback and null until then; btnBuyClick depends on it.
     */
    private MemberAcountInfo memberAcountInfo;
    private String TAG = "MembershipPlan";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plan_detail);
        ButterKnife.bind(this);
        setTitle(R.string.STR_MEMBERSHIP);
        Intent intent = getIntent();
        // Without the plan extra there is nothing to show, so the screen closes at once; the
        // return keeps the rest of onCreate from using a null plan.
        if (intent == null || !intent.hasExtra(EXTRA_SIMPLAN)) {
            finish();
            return;
        }
        simPlanInfo = intent.getParcelableExtra(EXTRA_SIMPLAN);
        position = intent.getIntExtra(EXTRA_POSTION, 0);
        showMemberShip(simPlanInfo, simPlanInfo.getId() - 1);

        otherInfoAdapter = new MembersShipPlanOtherInfoAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvOther.setLayoutManager(manager);

        rvOther.setAdapter(otherInfoAdapter);


        otherInfoAdapter.setOnItemClickListener(new AdpRewardsAd.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Same dispatch as the plan list screen: the first element of the tapped item is a
                // string resource id that picks the action.
                switch (otherInfoAdapter.getItem(position)[0]) {
                    case R.string.STR_WHERE_TO_BUY:
                        intent = new Intent(MembershipPlanDetailActivity.this, ShopNearbyActivity.class);
                        intent.putExtra(ShopNearbyActivity.EXTRA_SHOW_FLAG, ShopInfo.SERVICE_SIMCARD);
                        intent.putExtra(ShopInfo.SERVICE_TYPE, ShopInfo.SERVICE_MEMBERSHIP);
                        startActivity(intent);
                        break;
                    case R.string.STR_IDD_RATES:
                        intent = new Intent(MembershipPlanDetailActivity.this, IDD1539CallActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.STR_OTHER_RATES:

                        startActivity(new Intent(MembershipPlanDetailActivity.this, OtherRateActivity.class));
                        break;
                    case R.string.STR_SHARE:
                        //分享
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        String shareBody = getString(R.string.STR_SHARE_CONTENT);
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(intent, getString(R.string.STR_SHARE)));

                        break;
                    case R.string.STR_ASK_FACKBOOK:
                        //facebook
                        MembersShipPlanOtherInfoAdapter.OpenFacebook(MembershipPlanDetailActivity.this);

                        break;
                    case R.string.STR_CUSTOMER_SERVICE:
                        startActivity(new Intent(MembershipPlanDetailActivity.this, ContactUsActivity.class));
                        break;
                }
            }
        });

        // banner and add-on marketing content ids of each plan
        switch (simPlanInfo.getId()) {
            case 1:
                requestGetMVNOMarketingContent(11);
                requestGetMVNOMarketingContent(14);
                break;
            case 2:
                requestGetMVNOMarketingContent(10);
                requestGetMVNOMarketingContent(13);
                break;
            case 3:
                requestGetMVNOMarketingContent(9);
                requestGetMVNOMarketingContent(12);
                break;
            default:
                // Plans with any other id, including ids above 3, share types 15 and 16.
                requestGetMVNOMarketingContent(15);
                requestGetMVNOMarketingContent(16);
                break;

        }
        // Runs after showMemberShip, so the HTML-rendered for-only text it sets replaces the plain
        // text set there.
        initMarketingContent(simPlanInfo);
        User user = AppRepository.getUser();
        // Buying is offered only when a stored user exists and is MVNO; everyone else sees the
        // plan without the buy button.
        if (user != null && user.isMVNO()) {
            btnBuy.setVisibility(View.VISIBLE);
        } else {
            btnBuy.setVisibility(View.GONE);
        }

        // Fetched up front so that btnBuyClick usually has the account info by the time the button
        // is tapped.
        requestMemberInfo();
    }


    /**
     * Fills the name, month, price, usual price and discount views from info, then colors the card
     * by plan id. Prices are formatted with two decimals, so 12.5 becomes "12.50", and are placed
     * into the string resources together with the currency symbol.
     */
    public void showMemberShip(SimPlanInfo info, int position) {
        String string = getString(R.string.STR_PLAN_NAME);
        String payMethodName = String.format(string, info.getName(), info.getMonth());


        tvName.setText(payMethodName);
        String string1 = " " + getString(R.string.STR_MONTH_BUNDLE);
        tvMonth.setText(String.valueOf(info.getMonth()) + string1);

        String priceStr = String.format("%.2f", info.getPrice());
        priceStr = String.format(getString(R.string.STR_NOW_PRICE), AppRepository.getCurrencySymbol(), priceStr);
        tvFinalPrice.setText(priceStr);

        String price = String.format("%.2f", info.getPrice());
        String forOnlyPrice = String.format(getString(R.string.STR_FOR_ONLY), AppRepository.getCurrencySymbol(), price);
        tvForOnly.setText(forOnlyPrice);

        // The usual price is hidden when it is at most 0.001 or within 0.001 of the current price,
        // so a plan with no real discount shows no struck-out price.
        if (info.getPriceBeforeDiscount() <= 0.001 || Math.abs(info.getPriceBeforeDiscount() - info.getPrice()) <= 0.001) {
            tvPrice.setVisibility(View.GONE);
        } else {

            tvPrice.setVisibility(View.VISIBLE);
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            String str = getString(R.string.STR_USUAL_PRICE);
            price = String.format("%.2f", info.getPriceBeforeDiscount());
            price = "(" + str + " " + AppRepository.getCurrencySymbol() + price + ")";
            SpannableString priceString = new SpannableString(price);
            // The strike starts after "(" and the label, at the space before the currency, and
            // runs to the end. For a label "Usual price" (11 chars), symbol "$" and 20.00, the
            // text "(Usual price $20.00)" is struck from index 12, so only " $20.00)" is crossed
            // out.
            priceString.setSpan(STRIKE_THROUGH_SPAN,
                    str.length() + 1,
                    price.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tvPrice.setText(priceString);

        }
        float val = info.getDiscountRate();

        // A rate below 0.001 hides the promo; otherwise the rate is truncated to an int, so 15.9
        // shows as 15 in the STR_OFF text.
        if (val < 0.001) {
            tvPromo.setVisibility(View.GONE);
        } else {

            String str = getString(R.string.STR_OFF);
            String strVal = String.valueOf(((int) val));
            price = String.format(str, strVal);
            tvPromo.setText(price);
            tvPromo.setVisibility(View.VISIBLE);

        }

        // The colorItems row cycles every four ids, so id 1 and id 5 both use row 0; the row's
        // first entry is the background resource and its second is the text color.
        clShip.setBackgroundResource(MembersShipPlanAdapter.colorItems[(info.getId() - 1) % 4][0]);
        int color = getResources().getColor(MembersShipPlanAdapter.colorItems[(info.getId() - 1) % 4][1]);
        tvName.setTextColor(color);
        tvMonth.setTextColor(color);
        tvPrice.setTextColor(color);


    }

    /**
     * Picks the bar color by plan id: bronze for 1, silver for 2 and gold for any other id. It
     * applies the color to the for-only text and the add-ons header through RewardMain.setBgColor.
     */
    private void initMarketingContent(SimPlanInfo simPlanInfo) {
        int color = R.color.colorAddOnsBarGold;

        switch (simPlanInfo.getId()) {
            case 1:
                color = R.color.colorAddOnsBarBronze;
                break;
            case 2:
                color = R.color.colorAddOnsBarSilver;
                break;
            default:

                break;
        }


        String price = String.format("%.2f", simPlanInfo.getPrice());
        String forOnlyPrice = String.format(getString(R.string.STR_FOR_ONLY), AppRepository.getCurrencySymbol(), price);
        tvForOnly.setText(Html.fromHtml(forOnlyPrice));

        RewardMain.setBgColor(tvForOnly, color);
        RewardMain.setBgColor(tvAddOnsTipsHead, color);

    }

    /**
     * Null or empty content is ignored. Types 9, 10, 11 and 15 are loaded as image URLs into
     * imgvBouns with Glide, types 12, 13, 14 and 16 are set as HTML in tvAddOnsTips, and any other
     * type does nothing.
     */
    private void showMarketingContent(int type, String value) {
        if (TextUtils.isEmpty(value)) return;
        switch (type) {
            case 9:
            case 10:
            case 11:
            case 15:
                GlideApp.with(this).load(value).into(imgvBouns);
                break;
            case 12:
            case 13:
            case 14:
            case 16:
                tvAddOnsTips.setText(Html.fromHtml(value));
                break;
        }
    }

    private void requestGetMVNOMarketingContent(int type) {
        // The captured type is handed back to showMarketingContent, so each of the two requests
        // from onCreate fills its own view whichever returns first. An error only shows the second
        // string as a toast.
        Network.getInstance().requestGetMVNOMarketingContent(type, new NormalCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                hideLoading();
                if (value == null) return;
                String v = value.toString();

                showMarketingContent(type, v);
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                showToast(s1);
            }
        }, this);
    }

    /**
     * If the account info has not arrived, this tap only requests it again and the user must tap
     * once more. An expired account, or getDateDifference returning true, opens checkout with the
     * plan. Otherwise a dialog gives the date 30 days before the renew date in the d MMM
     * yyyy,HH:mm:ss English format.
     */
    @OnClick(R.id.btnBuy)
    public void btnBuyClick(View view) {
        if (memberAcountInfo == null) {
            requestMemberInfo();
            return;
        }
        if (memberAcountInfo.isExpired() || getDateDifference()) {
            // 直接购买
            Intent i = new Intent(MembershipPlanDetailActivity.this, CheckOutPlanActivity.class);
            i.putExtra(MembershipPlanDetailActivity.EXTRA_SIMPLAN, simPlanInfo);
            startActivity(i);
        } else {
            SimpleDateFormat sdfdate = new SimpleDateFormat("d MMM yyyy,HH:mm:ss", Locale.ENGLISH);
            java.util.Date renewDate = DateTime.parseDateFromServer(memberAcountInfo.getRenewDate());
            Calendar cal = Calendar.getInstance();
            cal.setTime(renewDate);
            // Subtracting 30 days matches the 30-day window in getDateDifference, so the shown
            // date is roughly when that check starts to pass.
            cal.add(Calendar.DATE, -30);
            java.util.Date dateBefore30Days = cal.getTime();
            Log.i(TAG, "getDateDifference: dateBefore30Days " + sdfdate.format(dateBefore30Days));
            ShowErrorDialog("You cannot buy/renew existing Plan until " + sdfdate.format(dateBefore30Days));
        }


    }

    private void ShowErrorDialog(String val) {

        PPDialog dlg = PPDialogManager.dialog(this);
        dlg.button(R.string.STR_OK, -1);
        TextView tvPopup = dlg.getTvPopopText();
        tvPopup.setText(val);
        tvPopup.setVisibility(View.VISIBLE);
        tvPopup.setTextColor(getResources().getColor(R.color.black));
        // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        dlg.getBtnOk().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));
        PPDialogManager.OnConfirmListener lsn = new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                return true;

            }

            @Override
            protected boolean onCancel() {
                return true;
            }


        };

        dlg.withOnKeyClickListen(lsn);

        dlg.setTag("");
        dlg.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Stores the result, which may be null, for btnBuyClick and logs it as JSON. On error it only
     * shows a toast and leaves memberAcountInfo as it was.
     */
    private void requestMemberInfo() {
        Network.getInstance().requestMemberInfo(new NormalCallback<MemberAcountInfo>() {
            @Override
            public void onSuccess(MemberAcountInfo info) {
                memberAcountInfo = info;
                Gson gson = new Gson();
                String json = gson.toJson(memberAcountInfo);
                Log.i("MySimAcountActivity", "onSuccess: " + json);


            }

            @Override
            public void onError(String s, String s1) {
                showToast(s1);
            }
        }, this);
    }

    /**
     * Returns true when the account name is "Bee 1", ignoring case, or when the renew date is at
     * most 30 whole days away. TimeUnit.convert truncates toward zero, so 30 days and 20 hours
     * counts as 30 and passes, and 31 days fails. A renew date already past gives a negative count
     * and passes. It is only called after btnBuyClick has checked memberAcountInfo for null.
     */
    private boolean getDateDifference() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfdate = new SimpleDateFormat("d MMM yyyy,HH:mm:ss", Locale.ENGLISH);
        Date date = DateTime.parseDateFromServer(memberAcountInfo.getRenewDate());
        Date DateNow = cal.getTime();
        long diff = date.getTime() - DateNow.getTime();
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        Log.i(TAG, "getDateDifference: days " + days);
        if (memberAcountInfo.getName().equalsIgnoreCase("Bee 1") ||
                days <= 30)
            return true;
        return false;

    }

}
