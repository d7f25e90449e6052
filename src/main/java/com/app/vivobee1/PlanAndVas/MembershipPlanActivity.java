/*
 * Shows the membership plan screen: fixed bundle rows, a list of plans fetched from the server, a
 * list of other-info links and a marketing tip text. onCreate inflates the bundle rows, starts the
 * plan and tip requests, and wires the other-info list so each tapped item opens a screen, a share
 * chooser or a contact page. When the plan request succeeds, showList builds the plan list once. A
 * tapped plan opens MembershipPlanDetailActivity with that plan and its row index.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.About.ContactUsActivity;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.SimPlanInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.app.vivobee1.jackpot.RecycleViewDivider;
import com.app.vivobee1.rewards.AdpRewardsAd;

import java.util.ArrayList;
import java.util.Collections;

import pp.library.Networks.NormalCallback;

public class MembershipPlanActivity extends BasicActivity {


    /**
     * Each row pairs a title string resource with a tips string resource; addBuddle inflates one
     * bundle row per entry in this order, so four rows appear.
     */
    int[][] buddleItems = {
            {R.string.STR_XGB, R.string.STR_LOCAL_DATA},
            {R.string.STR_XMINS, R.string.STR_LOCAL_CALL},
            {R.string.STR_Z, R.string.STR_IDD_CALL},
            {R.string.STR_Y, R.string.STR_LOCAL_SMS}};

    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.lvPlan)
    RecyclerView lvPlan;
    @BindView(R.id.lvOther)
    RecyclerView lvOther;
    @BindView(R.id.tvFree)
    TextView tvFree;
    @BindView(R.id.llBundle)
    LinearLayout llBundle;
    /**
     * Created on the first showList call and never replaced, so once it is set, later showList
     * calls do nothing.
     */
    private MembersShipPlanAdapter planAdapter;
    private MembersShipPlanOtherInfoAdapter otherInfoAdapter;

    @Override
    public boolean isNeedMenu() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plan);
        ButterKnife.bind(this);
        setTitle(R.string.STR_MEMBERSHIP);
        addBuddle();
        requestSimPlanList();

        otherInfoAdapter = new MembersShipPlanOtherInfoAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvOther.setLayoutManager(manager);

        lvOther.setAdapter(otherInfoAdapter);

        // Items are dispatched on the first element of the tapped entry, a string resource id, so
        // each case must match an id the adapter holds; an id with no case does nothing.
        otherInfoAdapter.setOnItemClickListener(new AdpRewardsAd.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                switch (otherInfoAdapter.getItem(position)[0]) {
                    case R.string.STR_WHERE_TO_BUY:
                        intent = new Intent(MembershipPlanActivity.this, ShopNearbyActivity.class);
                        intent.putExtra(ShopNearbyActivity.EXTRA_SHOW_FLAG, ShopInfo.SERVICE_SIMCARD);
                        intent.putExtra(ShopInfo.SERVICE_TYPE, ShopInfo.SERVICE_MEMBERSHIP);
                        startActivity(intent);
                        break;
                    case R.string.STR_IDD_RATES:
                        intent = new Intent(MembershipPlanActivity.this, IDD1539CallActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.STR_OTHER_RATES:
                        startActivity(new Intent(MembershipPlanActivity.this, OtherRateActivity.class));
                        break;
                    case R.string.STR_SHARE:
                        //分享
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        String shareBody = getString(R.string.STR_SHARE_CONTENT);
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // Wrapping the send intent in a chooser lets the user pick the app that
                        // receives the plain-text share body.
                        startActivity(Intent.createChooser(intent, getString(R.string.STR_SHARE)));

                        break;
                    case R.string.STR_ASK_FACKBOOK:
                        //facebook
                        MembersShipPlanOtherInfoAdapter.OpenFacebook(MembershipPlanActivity.this);

                        break;
                    case R.string.STR_CUSTOMER_SERVICE:
                        startActivity(new Intent(MembershipPlanActivity.this, ContactUsActivity.class));
                        break;
                }
            }
        });
        requestGetMVNOMarketingContent();

    }

    /**
     * Inflates one list_plan_bundle_item per buddleItems row into llBundle, passing false so the
     * row takes llBundle's layout params but is not attached twice, then adds it by hand. When the
     * loop ends, view holds the llLine of the last row, which is then hidden; buddleItems is a
     * non-empty literal, so view is set by then.
     */
    private void addBuddle() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = null;
        for (int i = 0; i < buddleItems.length; i++) {
            view = inflater.inflate(R.layout.list_plan_bundle_item, llBundle, false);
            llBundle.addView(view);
            TextView tvBundleTitle = (TextView) view.findViewById(R.id.tvBundleTitle);
            tvBundleTitle.setText(buddleItems[i][0]);
            TextView tvBundleTips = (TextView) view.findViewById(R.id.tvBundleTips);
            tvBundleTips.setText(buddleItems[i][1]);
            view = view.findViewById(R.id.llLine);
        }
        // hide the separator line of the last bundle item
        view.setVisibility(View.GONE);
        String string = getString(R.string.STR_FREE_CALLER);
        // The resource is parsed as HTML so markup in STR_FREE_CALLER is rendered as styled text.
        tvFree.setText(Html.fromHtml(string));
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
     * Runs its body only while planAdapter is null. The first call sorts list in place with
     * PlanComparator, sets up the layout manager and divider, and creates the adapter. Later calls
     * leave the shown list as it is, so a newer list does not replace it.
     */
    public void showList(ArrayList<SimPlanInfo> list) {

        if (planAdapter == null) {
            Collections.sort(list, new PlanComparator());

            LinearLayoutManager manager = new LinearLayoutManager(this);
            lvPlan.setLayoutManager(manager);

            int space = getResources().getDimensionPixelOffset(R.dimen.membership_plan_spcae);
            int color = getResources().getColor(R.color.colorActivityBackground);
            RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, space, color);
            lvPlan.addItemDecoration(divider);
            planAdapter = new MembersShipPlanAdapter(this, list);
            lvPlan.setAdapter(planAdapter);


            planAdapter.setOnItemClickListener(new AdpRewardsAd.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    Intent i = new Intent(MembershipPlanActivity.this, MembershipPlanDetailActivity.class);

                    // The keys "plan" and "postion" equal EXTRA_SIMPLAN and EXTRA_POSTION, which
                    // MembershipPlanDetailActivity reads; position is the index in the sorted
                    // list.
                    i.putExtra("plan", planAdapter.getItem(position));
                    i.putExtra("postion", position);

                    startActivity(i);
                }
            });
        }


    }

    private void requestSimPlanList() {
        Network.getInstance().requestSimPlanList(new NormalCallback<ArrayList<SimPlanInfo>>() {
            @Override
            public void onSuccess(ArrayList<SimPlanInfo> simPlanInfos) {
                hideLoading();
                // A null result leaves the plan list empty without a toast; the loading indicator
                // is hidden either way.
                if (simPlanInfos != null) {
                    showList(simPlanInfos);
                }

            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                showToast(s1);
            }
        }, this);
    }

    /**
     * Fetches marketing content of type 8. A non-null result's toString is rendered as HTML into
     * tvTips, and an error shows its second string as a toast.
     */
    private void requestGetMVNOMarketingContent() {
        Network.getInstance().requestGetMVNOMarketingContent(8, new NormalCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                hideLoading();
                if (value == null) return;
                String v = value.toString();

                tvTips.setText(Html.fromHtml(v));
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                showToast(s1);
            }
        }, this);
    }

}
