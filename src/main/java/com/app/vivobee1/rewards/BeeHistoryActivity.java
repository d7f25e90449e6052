/*
 * Shows the bee coin transaction history in a pull-to-refresh list with paging. The first page is
 * requested in onResume, the first time only. Pulling down resets the cursor and reloads, and
 * pulling up asks for the items after the last loaded index. Each response goes through
 * handleTransactions, which moves the shared normalParam cursor to the page's last index and then
 * either replaces the adapter's items or appends to them.
 */
package com.app.vivobee1.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.BeeTransaction;
import com.app.vivobee1.Data.TransactionSearchParam;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import pp.library.Networks.NormalCallback;

public class BeeHistoryActivity extends BasicActivity {


    private TransactionSearchParam normalParam;

    private PullToRefreshListView listView;

    private BeeTransactionListAdapter transactionListAdapter;

    private TextView tvRewards;
    private Button btnMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bee_history);
        setTitle(R.string.STR_BEE_COINS);
        initView();
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(BeeHistoryActivity.this, RewardsGetMoreCoins.class));
            }
        });

        // The adapter starts with null items; updateTransactions fills it once the first response
        // arrives.
        transactionListAdapter = new BeeTransactionListAdapter(this,null);

        listView.setAdapter(transactionListAdapter);
        // BOTH turns on pull-down and pull-up, which map to refresh and load-more below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                delayGetTransactions(true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                delayGetTransactions(false);

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // normalParam is created only once, so later resumes keep the current list instead of
        // reloading.
        if (normalParam==null)
        {
            normalParam = new TransactionSearchParam();
            requestTransactions(normalParam);
        }
    }

    private void initView() {
        listView = findViewById(R.id.listView);
        tvRewards = findViewById(R.id.tvRewards);
        btnMore = findViewById(R.id.btnMore);
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        // The balance text is refreshed from AppRepository each time the base activity calls
        // updateUserInfo.
        tvRewards.setText(AppRepository.getRewardsString());
    }

    private void handleTransactions(ArrayList transactions, TransactionSearchParam searchParam) {

        transactions.size();

        // The refresh indicator is stopped whatever the page contains.
        listView.onRefreshComplete();

        // a last index of -1 means the first page was requested
        boolean loadMore = (searchParam.getLastIndexID()!=-1);

        // An empty page leaves the cursor unchanged, so the next pull-up sends the same last index
        // again.
        if (transactions.size()>0)
        searchParam.setLastIndexID(
                ((BeeTransaction)transactions.get(transactions.size()-1)).getIndexID());
        ArrayList list = null;
        // For example, with 20 rows shown, a pull-up returning 10 items appends them to give 30
        // rows. If the load-more page is empty, the adapter's current list is passed back, so the
        // rows stay as they are.
        if (loadMore)
        {
            list = transactionListAdapter.getItems();
            if (list!=null && transactions.size()>0)
            {
                list.addAll(transactions);
                updateTransactions(list);
                return;
            }
            transactions = list;
        }
        updateTransactions(transactions);

    }

    private void updateTransactions(ArrayList transactions) {
        if (transactionListAdapter!=null)
        transactionListAdapter.updateItems(transactions);
    }

    private void delayGetTransactions(boolean refresh) {

       TransactionSearchParam searchParam = normalParam;
        if (refresh&& searchParam!=null)
            searchParam.setLastIndexID(-1);
        requestTransactions(searchParam);

    }

    private void requestTransactions(TransactionSearchParam normalParam) {
        if(normalParam ==null)
            normalParam = new TransactionSearchParam();
        // The callback receives this same param object, so the cursor it moves is the one whose
        // index was sent.
        final TransactionSearchParam finalTransactionSearchParam = normalParam;
        // The loading indicator is shown only when requestBeeList returns true; both callbacks
        // hide it.
        if (Network.getInstance().requestBeeList(this, normalParam.getLastIndexID(), new NormalCallback() {
            @Override
            public void onSuccess(Object returnData) {
                hideLoading();
                handleTransactions((ArrayList) returnData, finalTransactionSearchParam);
            }

            @Override
            public void onError(String code, String message) {

                hideLoading();
                // Ending the refresh on error lets the user pull again.
                listView.onRefreshComplete();
                showToast(message);
            }
        }))
            showLoading();
    }
}
