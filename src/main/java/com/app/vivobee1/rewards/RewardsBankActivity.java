/*
 * Shows the user's rewards bank in two tabs: all redeemable rewards and the redemption history,
 * each as a pull-to-refresh list. On every resume it requests the first page (-1) of both lists.
 * Pulling up from the end of a list requests the next page, using the itemId of the last loaded
 * item. Each response is appended to the list its adapter holds, and the adapter is created on the
 * first response. A cookie of Integer -1 clears that list first. Tapping a reward opens the
 * activate, validate, transfer or routed screen, passing the item as the "redeem" extra.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import pp.library.Networks.NormalCallbackEx;

public class RewardsBankActivity extends BasicActivity {
    /**
     * ButterKnife fills these three fields in onCreate. The layout must contain each id, or
     * binding throws.
     */
    @BindView(R.id.lvAll)
    PullToRefreshListView lvAll;
    @BindView(R.id.lvHistory)
    PullToRefreshListView lvHistory;
    @BindView(R.id.tabHost)
    TabHost mTabHost;


    /**
     * Intent extra key. When it is true, request() switches to the history tab and gives the
     * history request the activity as its context.
     */
    public static final String EXTRA_PARAM_HISTORY = "isHistory";

    /**
     * Both adapters are null until the first successful response for their list, so getBankList
     * and getHistoryList return null until then.
     */
    private AdpRewardsBank adpRewardsBank;
    private AdpRewardsBankHistory adpRewardsBankHistory;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_bank);
        ButterKnife.bind(this);

        setTitle(R.string.STR_REWARDS_BANK);

        /**
         * Note that this method must be called before adding any tabs to the TabHost.
         */
        mTabHost.setup();

        // Must run after mTabHost.setup(), because setupTab adds the tabs.
        setupTab();

        // Only a pull past the bottom triggers a refresh, so pulling loads more pages. The first
        // page always comes from request() in onResume.
        lvHistory.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // With no list yet, or an empty one, there is no last item to page from, so the
                // pull sends no request.
                ArrayList<AdpRewardsBankHistory.RedeemHistoryInfo> list = getHistoryList();
                if (null == list){
                    return;
                }
                int pageSize = list.size();
                if (pageSize < 1){
                    return;
                }

                // The last loaded item's itemId is the page argument. For example, if the list
                // ends with itemId 57, requestRewardsBankHistory(57, null) is sent.
                AdpRewardsBankHistory.RedeemHistoryInfo redeemRewadsInfo = list.get(pageSize - 1);
                int pageId = redeemRewadsInfo.getItemId();

                requestRewardsBankHistory(pageId, null);
            }
        });

        lvAll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Same paging rule as the history list: nothing is sent until at least one item is
                // loaded, and then the last item's itemId is the page.
                ArrayList<AdpRewardsBank.RedeemRewadsInfo> list = getBankList();
                if (null == list){
                    return;
                }
                int pageSize = list.size();
                if (pageSize < 1){
                    return;
                }

                AdpRewardsBank.RedeemRewadsInfo redeemRewadsInfo = list.get(pageSize - 1);
                int pageId = redeemRewadsInfo.getItemId();

                requestRewardsBank(pageId, null);

            }
        });

        // Registers a callback with BasicActivity. On success it reloads the screen as if it were
        // opened with the history extra set to true, which switches to the history tab and fetches
        // the first page of both lists again. Errors are ignored.
        setRequestCallback(new NormalCallbackEx() {
            @Override
            public void onSuccess(Object _return, Object _cookie) {
                request(new Intent().putExtra(EXTRA_PARAM_HISTORY, true));
            }

            @Override
            public void onError(String _code, String _errmsg, Object _cookie) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the activate, validate or transfer
        // screens, so both lists are fetched again from page -1.
        request(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, the onResume that follows would read the old intent's extras and miss
        // a new history request.
        setIntent(intent);
    }

    public ArrayList<AdpRewardsBank.RedeemRewadsInfo> getBankList() {
        if (null != adpRewardsBank){
            return adpRewardsBank.getList();
        }
        return null;
    }

    public ArrayList<AdpRewardsBankHistory.RedeemHistoryInfo> getHistoryList() {
        if (null != adpRewardsBankHistory) {
            return adpRewardsBankHistory.getList();
        }
        return null;
    }

    /**
     * Both lists are always reloaded from page -1. Only the request for the tab in focus gets the
     * activity as its context; the other gets null.
     */
    private void request(Intent intent) {
        // A null intent, a missing extra or a false value all mean the rewards tab. This method
        // only ever switches to tab 1 and never sets tab 0 itself.
        boolean history = false;
        if (null != intent){
            if (intent.hasExtra(EXTRA_PARAM_HISTORY)){
                history = intent.getBooleanExtra(EXTRA_PARAM_HISTORY, false);
                if (history){
                    mTabHost.setCurrentTab(1);
                }
            }
        }

        if (history) {
            requestRewardsBankHistory(-1, this);
            requestRewardsBank(-1, null);
        } else {
            requestRewardsBankHistory(-1, null);
            requestRewardsBank(-1, this);
        }
    }

    private View createTabView(final Context context, String title) {
        // Inflated with a null parent, so the inflater does not apply layout parameters from the
        // tab layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.reward_bank_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(title);
        return view;
    }
    private void setupTab() {

        View tab1Ind = createTabView(mTabHost.getContext(), getString(R.string.STR_ALL_REWARDS));
        TabHost.TabSpec tab1 = mTabHost.newTabSpec("rewards").setIndicator(tab1Ind)
                .setContent(R.id.tab1);

        mTabHost.addTab(tab1);

        View tab2Ind = createTabView(mTabHost.getContext(), getString(R.string.STR_HISTORY));
        // Only the second tab gets the right-hand background selector; the first keeps the
        // background from its layout.
        tab2Ind.findViewById(R.id.tabsLayout).setBackgroundResource(R.drawable.rewards_tab_bg_selector_right);

        TabHost.TabSpec tab2 = mTabHost.newTabSpec("history")
                .setIndicator(tab2Ind).setContent(R.id.tab2);
        mTabHost.addTab(tab2);

        // Refreshes the adapter of the newly shown tab so its list redraws. Any tab id other than
        // "rewards" is treated as history.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("rewards")){
                    if (null != adpRewardsBank){
                        adpRewardsBank.notifyDataSetChanged();
                    }
                }else {
                    if (null != adpRewardsBankHistory){
                        adpRewardsBankHistory.notifyDataSetChanged();
                    }
                }

            }
        });

    }

    /**
     * The page is -1 for the first page, or the last item's itemId when loading more. The context
     * is passed straight to Network; request() passes the activity only for the tab in focus.
     */
    public void requestRewardsBank(int page, final Context context) {
        Network.getInstance().requestRewardsbank(page, new NormalCallbackEx() {
            @Override
            public void onSuccess(Object _return, Object _cookie) {
                // Stops the pull indicator on both success and error, so the list can be pulled
                // again.
                lvAll.onRefreshComplete();
                // Only a cookie equal to Integer -1 clears the loaded items, so a first-page
                // result replaces the list while a paged result extends it.
                if (null != _cookie && _cookie instanceof Integer) {
                    int page = (int) _cookie;
                    if (-1 == page){
                        if (null != getBankList()) {
                            getBankList().clear();
                        }
                    }
                }
                // A null result goes to showBankList(null), which does nothing. After a page -1
                // reload the list therefore stays empty.
                if (null == _return) {
                    showBankList(null);
                } else {
                    showBankList((ArrayList<AdpRewardsBank.RedeemRewadsInfo>) _return);
                }
            }

            @Override
            public void onError(String _code, String _errmsg, Object _cookie) {
                lvAll.onRefreshComplete();
                showToast(_errmsg);
            }
        }, context);
    }

    /**
     * Appends the new items to the list already loaded and hands the merged list on. For example,
     * 10 loaded items plus 5 new ones gives a list of 15 passed to refresh. The first call creates
     * the adapter and attaches the click listeners once.
     */
    private void showBankList(ArrayList<AdpRewardsBank.RedeemRewadsInfo> list) {
        if (null != list && list.size() >= 0) {
            ArrayList<AdpRewardsBank.RedeemRewadsInfo> tmpList = getBankList();
            if (null != tmpList){
                tmpList.addAll(list);
                list = tmpList;
            }
            if (null == adpRewardsBank) {
                adpRewardsBank = new AdpRewardsBank(this, list);
                lvAll.setAdapter(adpRewardsBank);
                adpRewardsBank.setActivedListen(new AdpRewardsBank.ActivedListen() {
                    @Override
                    public void onActived(AdpRewardsBank.RedeemRewadsInfo info) {
                        // An itemType of 0 goes to physical validation. Any other type is opened
                        // through its routeTo value and itemId.
                        if (info.getItemType() == 0){
                            Intent intent = new Intent(RewardsBankActivity.this, ValidatePhysicalActivity.class);
                            intent.putExtra("redeem",info);
                            RewardsBankActivity.this.startActivity(intent);
                        }else {
                            gotoActivityByRouto(info.getRouteTo(),info.getItemId());
                        }
                    }

                    @Override
                    public void onTransferClicked(AdpRewardsBank.RedeemRewadsInfo info) {
                        Intent rewardsActivateIntent = new Intent(RewardsBankActivity.this, RewardTransferActivity.class);
                        rewardsActivateIntent.putExtra("redeem",info);
                        RewardsBankActivity.this.startActivity(rewardsActivateIntent);
                    }
                });

                lvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Looks the item up by the row id passed to the click, not by position.
                        AdpRewardsBank.RedeemRewadsInfo info = adpRewardsBank.getItem((int) id);
                        Intent rewardsActivateIntent = new Intent(RewardsBankActivity.this, RewardsActivateActivity.class);
                        rewardsActivateIntent.putExtra("redeem",info);
                        RewardsBankActivity.this.startActivity(rewardsActivateIntent);
                    }
                });
            }else {
                adpRewardsBank.refresh(list);
            }
        }
    }

    //for redeem history
    public void requestRewardsBankHistory(int page, final Context context) {
        // Follows the same flow as requestRewardsBank, but stops lvHistory's indicator and fills
        // the history adapter.
        Network.getInstance().requestBankHistory(page, new NormalCallbackEx() {
            @Override
            public void onSuccess(Object _return, Object _cookie) {
                lvHistory.onRefreshComplete();

                if (null != _cookie && _cookie instanceof Integer) {
                    int page = (int) _cookie;
                    if (-1 == page){
                        if (null != getHistoryList()) {
                            getHistoryList().clear();
                        }
                    }
                }
                if (null == _return) {
                    showHistory(null);
                } else {
                    showHistory((ArrayList<AdpRewardsBankHistory.RedeemHistoryInfo>) _return);
                }
            }

            @Override
            public void onError(String _code, String _errmsg, Object _cookie) {
                lvHistory.onRefreshComplete();
                showToast(_errmsg);
            }
        }, context);
    }


    /**
     * Merges the same way as showBankList but attaches no click handling, so history rows do
     * nothing when tapped.
     */
    private void showHistory(ArrayList<AdpRewardsBankHistory.RedeemHistoryInfo> list) {
        if (null != list && list.size() >= 0) {
            ArrayList<AdpRewardsBankHistory.RedeemHistoryInfo> tmpList = getHistoryList();
            if (null != tmpList){
                tmpList.addAll(list);
                list = tmpList;
            }
            if (null == adpRewardsBankHistory) {
                adpRewardsBankHistory = new AdpRewardsBankHistory(this, list);
                lvHistory.setAdapter(adpRewardsBankHistory);
            } else {
                adpRewardsBankHistory.refresh(list);
            }
        }
    }

}
