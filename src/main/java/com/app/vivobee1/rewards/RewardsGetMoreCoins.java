/*
 * Shows a rewards screen that lists ways to earn coins and opens an ad offer wall when the user
 * asks for it. onCreate looks up the container and title views, then initData builds three
 * sections in a fixed order: an icon grid, an offer-wall block and an earnings table. It hands
 * them to showItem, which appends views for them to llOhter. When AdType is 0, onCreate also calls
 * initHandler to set up the offer-wall handler. Its listener completes what btnOfferWall_click
 * starts: it hides the loading indicator, shows the wall on success, and asks for a rewards
 * refresh when credits are earned.
 */
package com.app.vivobee1.rewards;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee.BuildConfig;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.jackpot.FullyLinearLayoutManager;
import com.app.vivobee1.jackpot.RecycleViewDivider;
import com.mobvista.msdk.out.MVOfferWallHandler;
import com.mobvista.msdk.out.OfferWallListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every section view is created at runtime and appended to llOhter, so the order of addView calls
 * in showItem is the order shown on screen.
 */
public class RewardsGetMoreCoins extends BasicActivity {
    /**
     * One table inside a section. head1 and head2 become a header row only for table-style
     * sections, and bAddHead records that this row was already inserted so a second showItem pass
     * does not add it again.
     */
    public static class MoreConisTableInfo{
        public String head1;
        public String head2;
        public ArrayList<MoreConisInfo> lsConisInfo;
        public boolean bAddHead;
    }

    /**
     * One numbered section of the screen. iShowType chooses how showItem renders it, and
     * SHOW_TYPE_MAX bounds the loop in initData, which gives exactly three sections, indexed 0 to
     * 2.
     */
    public static class MoreConisHeadInfo {
        public String sId;
        public String sTitle;
        public int iShowType;
        public ArrayList<MoreConisTableInfo> lsConisTable;

        public static int SHOW_TYPE_ICON = 0;
        public static int SHOW_TYPE_BUTTON = 1;
        public static int SHOW_TYPE_TABLE = 2;
        public static int SHOW_TYPE_MAX = 3;
    }

    /**
     * One cell or row: a name, a coin text and an icon. sIcon is an Object, and initData stores a
     * drawable resource int in it when iIconType is ICON_TYPE_RES.
     */
    public static class MoreConisInfo {
        public String sName;
        public String sConis;
        public Object sIcon;
        public int iIconType;

        public static int ICON_TYPE_NONE = 0;
        public static int ICON_TYPE_RES = 1;
        public static int ICON_TYPE_URL = 2;

        /**
         * Leaves name and coins null; initData fills them in for icon cells.
         */
        public MoreConisInfo(){
            this(null, null);
        }
        public MoreConisInfo(String sName, String sConis) {
            this.sName = sName;
            this.sConis = sConis;
            // Autoboxed to Integer 0, paired with ICON_TYPE_NONE, so rows built with the
            // two-argument constructor carry no icon.
            this.sIcon = 0;
            this.iIconType = ICON_TYPE_NONE;
        }
    }


    /**
     * llOhter, layoutInflater and tvEarnWay are assigned in onCreate before initData runs;
     * showItem dereferences all three.
     */
    private LinearLayout llOhter;
    private LayoutInflater layoutInflater;
    private TextView tvEarnWay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.rewards_get_more_coins);
        setTitle(R.string.STR_BEE_COINS_CAP);

        llOhter = findViewById(R.id.llOhter);
        layoutInflater = LayoutInflater.from(this);
        tvEarnWay = findViewById(R.id.tvEarnWay);

        initData();
        // AdType starts at 0 and nothing in this class reassigns it, so the handler is set up on
        // each onCreate unless initHandler finds no user.
        if(AdType == 0)
            initHandler();
    }

    /**
     * Loops over the show-type indices 0, 1 and 2 and builds one section per index. The list order
     * becomes the 1-based numbering that showItem prints.
     */
    private void initData() {
        ArrayList<MoreConisHeadInfo> lsMoreConis = new ArrayList<>();
        for (int i = 0; i < MoreConisHeadInfo.SHOW_TYPE_MAX; i++) {
            if (i == MoreConisHeadInfo.SHOW_TYPE_ICON) {

                //iddcall
                MoreConisHeadInfo conisHeadInfo = new MoreConisHeadInfo();
                conisHeadInfo.sTitle = getString(R.string.STR_EARN_WAY_ONE);
                conisHeadInfo.iShowType = MoreConisHeadInfo.SHOW_TYPE_ICON;
                conisHeadInfo.lsConisTable = new ArrayList<>();

                MoreConisTableInfo conisTableInfo = new MoreConisTableInfo();
                conisTableInfo.lsConisInfo = new ArrayList<>();
                if (true) {
                    MoreConisInfo conisInfo = new MoreConisInfo();
                    conisInfo.iIconType = MoreConisInfo.ICON_TYPE_RES;
                    conisInfo.sIcon = R.mipmap.sicon_iddcall;
                    conisInfo.sName = getString(R.string.STR_IDD_CALL);
                    conisTableInfo.lsConisInfo.add(conisInfo);
                }
                // The plan icon is added only when this build flag is false, so the grid holds
                // four or five icons.
                if (!BuildConfig.isHideIDDPLan) {
                    MoreConisInfo conisInfo = new MoreConisInfo();
                    conisInfo.iIconType = MoreConisInfo.ICON_TYPE_RES;
                    conisInfo.sIcon = R.mipmap.sicon_iddplan;
                    conisInfo.sName = getString(R.string.STR_IDD_CALL_PLANS);
                    conisTableInfo.lsConisInfo.add(conisInfo);
                }
                if (true) {
                    MoreConisInfo conisInfo = new MoreConisInfo();
                    conisInfo.iIconType = MoreConisInfo.ICON_TYPE_RES;
                    conisInfo.sIcon = R.mipmap.sicon_oversea_top_up;
                    conisInfo.sName = getString(R.string.STR_OVERSEAS_AIRTIME_TOP_UP);
                    conisTableInfo.lsConisInfo.add(conisInfo);
                }
                if (true) {
                    MoreConisInfo conisInfo = new MoreConisInfo();
                    conisInfo.iIconType = MoreConisInfo.ICON_TYPE_RES;
                    conisInfo.sIcon = R.mipmap.sicon_overseadata;
                    conisInfo.sName = getString(R.string.STR_OVERSEAS_DATA);
                    conisTableInfo.lsConisInfo.add(conisInfo);
                }
                if (true) {
                    MoreConisInfo conisInfo = new MoreConisInfo();
                    conisInfo.iIconType = MoreConisInfo.ICON_TYPE_RES;
                    conisInfo.sIcon = R.mipmap.sicon_payhomebills;
                    conisInfo.sName = getString(R.string.STR_HOME_SERVICES);
                    conisTableInfo.lsConisInfo.add(conisInfo);
                }

                // The whole icon grid is a single table holding every icon.
                conisHeadInfo.lsConisTable.add(conisTableInfo);
                lsMoreConis.add(conisHeadInfo);
            } else if (i == MoreConisHeadInfo.SHOW_TYPE_BUTTON) {
                //offer wall
                MoreConisHeadInfo conisHeadInfo = new MoreConisHeadInfo();
                conisHeadInfo.sTitle = getString(R.string.STR_EARN_WAY_TWO);
                // iShowType is the loop index here, which equals SHOW_TYPE_BUTTON.
                conisHeadInfo.iShowType = i;
                // This section gets no tables; showItem renders it from its own layout and skips
                // table handling.
                conisHeadInfo.lsConisTable = new ArrayList<>();
                lsMoreConis.add(conisHeadInfo);
            } else {
                MoreConisHeadInfo conisHeadInfo = new MoreConisHeadInfo();
                conisHeadInfo.iShowType = MoreConisHeadInfo.SHOW_TYPE_TABLE;
                conisHeadInfo.sTitle = getString(R.string.STR_EARN_WAY_THREE);

                conisHeadInfo.lsConisTable = new ArrayList<>();

                MoreConisTableInfo conisTableInfo = new MoreConisTableInfo();
                conisTableInfo.head1 = getString(R.string.STR_ACTIVITY);
                conisTableInfo.head2 = getString(R.string.STR_BEE_COINS_EARNED);
                conisTableInfo.lsConisInfo = new ArrayList<>();

                // Each row pairs an activity name with its coin text. The column header row is
                // inserted later by showItem.
                MoreConisInfo conisInfo = new MoreConisInfo(getString(R.string.STR_FIRST_LOGIN), getString(R.string.STR_EARNED_1000));
                conisTableInfo.lsConisInfo.add(conisInfo);
                conisInfo = new MoreConisInfo(getString(R.string.STR_COMPLETE_PROFILE), getString(R.string.STR_EARNED_150));
                conisTableInfo.lsConisInfo.add(conisInfo);
                conisInfo = new MoreConisInfo(getString(R.string.STR_BIRTHDAY), getString(R.string.STR_EARNED_X2));
                conisTableInfo.lsConisInfo.add(conisInfo);
                conisInfo = new MoreConisInfo(getString(R.string.STR_DAILY_LOGIN), getString(R.string.STR_EARNED_10));
                conisTableInfo.lsConisInfo.add(conisInfo);

                conisHeadInfo.lsConisTable.add(conisTableInfo);
                lsMoreConis.add(conisHeadInfo);
            }
        }

        showItem(lsMoreConis);
    }

    /**
     * For each section it appends a head view numbered i + 1. It then adds either the offer-wall
     * block or one list per non-empty table, each followed by a separator line. A null list
     * returns with nothing changed. Views are appended without clearing llOhter, so a second call
     * adds a second copy.
     */
    public void showItem(ArrayList<MoreConisHeadInfo> lsMoreConis) {
        if (lsMoreConis == null)
            return;

        // The placeholder receives the section count, which is 3 for the list initData builds.
        String sTitle = String.format(getString(R.string.STR_MORE_WAYS_GET_CONIS), lsMoreConis.size());
        tvEarnWay.setText(sTitle);

        int iHeight = getResources().getDimensionPixelSize(R.dimen.more_conis_line_height);
        int iColor = getResources().getColor(R.color.colorRewardsLine);
        // Clamps the line height to at least one pixel, so a zero dimension still gives a visible
        // line. For example, 0 becomes 1.
        iHeight = iHeight < 1 ? 1 : iHeight;
        int iSpace = getResources().getDimensionPixelSize(R.dimen.more_conis_table_space);

        // layoutParams1 is used for section heads and layoutParams2 for content with iSpace above
        // and below. layoutParams3 gives a separator iHeight tall with the same margins.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, iSpace, 0, iSpace);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iHeight);
        layoutParams3.setMargins(0, iSpace, 0, iSpace);

        for (int i = 0; i < lsMoreConis.size(); i++) {
            MoreConisHeadInfo conisHeadInfo = lsMoreConis.get(i);

            // Inflated with attachToRoot false so the chosen params can be set before the view is
            // added explicitly.
            View viewHead = layoutInflater.inflate(R.layout.jackpot_pop_get_spins_head, llOhter, false);
            viewHead.setLayoutParams(layoutParams1);
            llOhter.addView(viewHead);

            TextView tvNumber = viewHead.findViewById(R.id.tvNumber);
            tvNumber.setText(String.valueOf(i + 1));
            TextView tvGetSpinsTitle = viewHead.findViewById(R.id.tvGetSpinsTitle);
            tvGetSpinsTitle.setText(conisHeadInfo.sTitle);

            if (conisHeadInfo.iShowType == MoreConisHeadInfo.SHOW_TYPE_BUTTON) {
                final View viewOfferWall = layoutInflater.inflate(R.layout.rewards_get_more_conis_offer_wall, llOhter, false);
                viewOfferWall.setLayoutParams(layoutParams2);
                llOhter.addView(viewOfferWall);

                TextView tvOfferWall = viewOfferWall.findViewById(R.id.tvOfferWall);
                // Html.fromHtml turns the markup in the string resource into styled text.
                tvOfferWall.setText(Html.fromHtml(getString(R.string.STR_OFFER_WALL_TIPS)));

                View viewLine = new View(this);
                viewLine.setLayoutParams(layoutParams3);
                viewLine.setBackgroundResource(R.color.colorRewardsLine);
                llOhter.addView(viewLine);

                // The offer-wall section gets no table views.
                continue;
            }

            if (conisHeadInfo.lsConisTable != null) {
                for (int j = 0; j < conisHeadInfo.lsConisTable.size(); j++) {
                    MoreConisTableInfo conisTableInfo = conisHeadInfo.lsConisTable.get(j);
                    ArrayList<MoreConisInfo> lsConisInfo = conisTableInfo.lsConisInfo;
                    // Tables with no rows produce no list and no separator line.
                    if (lsConisInfo == null || lsConisInfo.size() < 1)
                        continue;

                    if (conisHeadInfo.iShowType == MoreConisHeadInfo.SHOW_TYPE_ICON) {
                        RecyclerView recyclerView = (RecyclerView) layoutInflater.inflate(R.layout.jackpot_pop_get_spins_table, llOhter, false);
                        recyclerView.setLayoutParams(layoutParams2);
                        // Nested scrolling is turned off so this list does not take part in nested
                        // scroll dispatch.
                        recyclerView.setNestedScrollingEnabled(false);
                        llOhter.addView(recyclerView);

                        // Three columns. For example, five icons fill two rows, with 3 icons in
                        // the first and 2 in the second.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                        recyclerView.setLayoutManager(gridLayoutManager);

                        AdpMoreCoinsIcon adpConis = new AdpMoreCoinsIcon(this, lsConisInfo);
                        recyclerView.setAdapter(adpConis);
                    } else {
                        // Puts the header row at index 0 of the shared list, turning four rows
                        // into five. The flag stops the header from being inserted twice if this
                        // table object is shown again.
                        if(!conisTableInfo.bAddHead) {
                            lsConisInfo.add(0, new MoreConisInfo(conisTableInfo.head1, conisTableInfo.head2));
                            conisTableInfo.bAddHead = true;
                        }

                        RecyclerView recyclerView = (RecyclerView) layoutInflater.inflate(R.layout.jackpot_pop_get_spins_table, llOhter, false);
                        recyclerView.setLayoutParams(layoutParams2);
                        recyclerView.setBackgroundResource(R.drawable.jackpot_get_pin_frame);
                        recyclerView.setNestedScrollingEnabled(false);
                        llOhter.addView(recyclerView);

                        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
                        recyclerView.setLayoutManager(linearLayoutManager);

                        // Rows are separated using the clamped line height and the rewards line
                        // color.
                        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, iHeight, iColor);
                        recyclerView.addItemDecoration(divider);

                        AdpMoreCoins adpConis = new AdpMoreCoins(this, lsConisInfo);
                        recyclerView.setAdapter(adpConis);
                    }

                    // Ends each rendered table with the shared separator params.
                    View viewLine = new View(this);
                    viewLine.setLayoutParams(layoutParams3);
                    viewLine.setBackgroundResource(R.color.colorRewardsLine);
                    llOhter.addView(viewLine);
                }
            }
        }
    }

    //offerwall ad
    private static final String OFFERWALL_API_KEY = "YOUR_OFFERWALL_API_KEY";
    // Declaring Offer Wall Handler
    private MVOfferWallHandler mOfferWallHandler = null;

    /**
     * mUnitId is sent as the unit id in the handler properties, and AdTAG is the log tag used by
     * every listener callback.
     */
    private String mUnitId = "33989";
    private String AdTAG = "AD";
    private int AdType = 0;
    /**
     * Click handler for the offer wall. On the AdType 0 path it starts a load and shows the
     * loading indicator. The listener hides the indicator whether the load succeeds or fails. Each
     * click starts a new load.
     */
    public void btnOfferWall_click(View view){
        if(AdType == 0)
        {
            // the handler stays null when no user was available in initHandler
            if (mOfferWallHandler == null)
                return;
            mOfferWallHandler.load();
            showLoading();
        }
        else
        {
            if (AppRepository.getUser() == null)
                return;
        }
    }

    /**
     * Needs a signed-in user; without one it returns and mOfferWallHandler stays null.
     */
    private void initHandler() {
        final User user = AppRepository.getUser();
        if(user==null)
            return;

        // Colors are passed as resource ids, not resolved color values, and the font size is
        // passed as the pixel float from getDimension.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("unit_id", mUnitId);
        // The customer ID is sent as a string so the offer-wall user matches the app user.
        properties.put("offerwall_user_id", String.valueOf(user.getCustomerID()));
        properties.put("offerwall_backgroud_color", R.color.colorPrimary);
        properties.put("offerwall_text", getString(R.string.STR_OFFER_WALL));
        properties.put("offerwall_title_font_color", R.color.colorNormalText);
        properties.put("offerwall_font_size", getResources().getDimension(R.dimen.titleSize));
        properties.put("offerwall_foint_typeface", Typeface.BOLD);//or NORMAL
        properties.put("open_warn", true);//open the alertdialog, if non reward,default true
        properties.put("offerwall_reward_video_stop_text", "Stop");
        properties.put("offerwall_reward_video_resume_text", "Resume");
        properties.put("offerwall_reward_video_wanr_text", "No rewards earned yet! Complete video to earn rewards ?");

        // Declaring Offer Wall Handler
        mOfferWallHandler = new MVOfferWallHandler(this, properties);

        // The callbacks drive the screen: load results end the loading state, and earned credits
        // trigger a rewards request.
        mOfferWallHandler.setOfferWallListener(new OfferWallListener() {
            @Override
            public void onOfferWallShowFail(String paramString) {
                Log.e(AdTAG, "onOfferWallShowFail:" + paramString);
            }
            @Override
            public void onOfferWallOpen() {
                Log.e(AdTAG, "onOfferWallOpen");
            }
            @Override
            public void onOfferWallLoadSuccess() {
                Log.e(AdTAG, "onOfferWallLoadSuccess");
                // Pairs with showLoading in btnOfferWall_click; the wall is shown only after a
                // successful load.
                hideLoading();
                mOfferWallHandler.show();
            }
            @Override
            public void onOfferWallLoadFail(String paramString) {
                Log.e(AdTAG, "onOfferWallLoadFail:" + paramString);
                // Failure also hides the loading indicator before the toast, so the screen is not
                // left waiting.
                hideLoading();
                showToast(R.string.STR_LOAD_OFFER_WALL_FAIL);
            }

            @Override
            public void onOfferWallCreditsEarned(String paramString, int paramInt) {
                Log.e(AdTAG, "onOfferWallCreditsEarned rewardName:" + paramString + " rewardAmount:" + paramInt);
                // Starts a rewards request through the Network singleton, with null passed for
                // both arguments.
                Network.getInstance().getRewards(null, null);
            }

            @Override
            public void onOfferWallClose() {
                Log.e(AdTAG, "onOfferWallClose");
            }

            @Override
            public void onOfferWallAdClick() {
                // The widget of credit system in ad wall is clicked
                Log.e(AdTAG, "onOfferWallAdClick");
            }
        });
    }
}
