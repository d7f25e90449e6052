/*
 * Shows the user's transaction history in a pull-to-refresh list, under a balance header that
 * moves with the scroll. The first `onResume` creates the shared `normalParam` and loads the first
 * page. Pull-down and a return from the transfer screen reset its cursor to -1 and reload. Pull-up
 * fetches the next page from the stored cursor. `requestTransactions` sends only the cursor to
 * `Network` and hands the reply to `handleTransactions`, which filters it, moves the cursor on the
 * same param object, and then replaces or extends the adapter's items.
 */
package com.app.vivobee1.Transaction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.Transaction;
import com.app.vivobee1.Data.TransactionSearchParam;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Main.TransferActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import pp.library.Networks.NormalCallback;

public class TransactionsActivity extends BasicActivity {

    private PullToRefreshListView listView;
    private TextView tvCurrency;
    private TextView tvAmount;
    private Button btnTopUp;
    private ScrollableLayout scrollableLayout;
    private View header;

    TransactionListAdapter transactionListAdapter;
    /**
     * Paging cursor shared by every request path; it stays null until the first `onResume`, and
     * `handleTransactions` advances its `lastIndexID` after each page.
     */
    private TransactionSearchParam normalParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transactions);
        setTitle(R.string.STR_TRANSACTION_HISTORY);

        initView();

        transactionListAdapter = new TransactionListAdapter(this, null);
        listView.setAdapter(transactionListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TransactionsActivity.this, TransactionDetailsActivity.class);
                // The row's item is serialized with Gson under the key "Transaction", so the
                // details screen must read that key and parse the same JSON shape.
                intent.putExtra("Transaction", new Gson().toJson(parent.getItemAtPosition(position)));
                startActivity(intent);
            }
        });
        // BOTH enables pull-down (reload from the first page) and pull-up (load the next page),
        // which map to the two listener methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.i("TransactionsActivity", "onPullDownToRefresh: ");
                delayGetTransactions(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.i("TransactionsActivity", "onPullUpToRefresh: ");
                delayGetTransactions(false);
            }
        });

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentScroll, int maxScroll) {
                // The header is offset by the current scroll amount, which ranges from 0 to
                // `maxScroll`, so its position follows how far the layout has scrolled.
                ViewHelper.setTranslationY(header, currentScroll);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the first resume creates the param and loads; later resumes keep the list already
        // shown.
        if (normalParam == null) {
            normalParam = new TransactionSearchParam();
            requestTransactions(normalParam);
        }
    }

    @Override
    public void updateUserInfo() {
        super.updateUserInfo();

        User user = AppRepository.getUser();
        if (user == null) {
            // With no user the screen closes instead of showing a balance.
            finish();
        } else {
            tvCurrency.setText(user.getCurrencySymbol());
            // The amount is formatted with an empty prefix because the currency symbol is shown
            // separately in `tvCurrency`.
            tvAmount.setText(AppRepository.getAmountString("", user.getCredits()));
        }
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        tvCurrency = (TextView) findViewById(R.id.tvCurrency);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        btnTopUp = (Button) findViewById(R.id.btnTopUp);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        header = findViewById(R.id.header);
    }

    /**
     * A lastIndexID of -1 on the param means this is a first page, which replaces the list. Any
     * other value appends the page to the adapter's items. A null or empty response only ends
     * the refresh.
     */
    private void handleTransactions(ArrayList trans, TransactionSearchParam searchParam) {
        ArrayList<Transaction> ts = trans;
        // The refresh indicator is stopped first, so it ends even when the reply is null or empty.
        listView.onRefreshComplete();
        if (trans != null && trans.size() >= 1) {
            // The last entry is captured before filtering because filtering may remove it, and the
            // cursor must come from the page the server sent.
            Transaction lastTransaction = (Transaction) trans.get(trans.size() - 1);
            // drop zero-value entries
            for (int i = trans.size() - 1; i >= 0; i--) {
                if (((Transaction)trans.get(i)).getValue().endsWith(" 0.0000") ) {
                    trans.remove(i);
                }
            }

            ts.size();

            boolean isNew = false;
            if (searchParam.getLastIndexID() == -1) {
                isNew = true;
            }

            // The cursor follows the last entry returned, even if every entry was filtered out.
            searchParam.setLastIndexID(lastTransaction.getIndexID());

            if (isNew) {
                updateTransactions(trans);
            } else {
                // A follow-up page is added into the adapter's own list from `getItems`, and that
                // same list is passed back to `updateItems`.
                ArrayList<Transaction> original = transactionListAdapter.getItems();

                if (original != null && trans.size() > 0) {
                    original.addAll(trans);
                }
                ts = original;
                updateTransactions(ts);
            }
        }
    }

    private void updateTransactions(ArrayList<Transaction> trans) {
        if (transactionListAdapter != null) {
            transactionListAdapter.updateItems(trans);
        }
    }

    private void delayGetTransactions(boolean isNew) {
        TransactionSearchParam searchParam = this.normalParam;

        // Pull-down sets the cursor to -1 so the reply replaces the list. Pull-up keeps the cursor
        // left by the last page, so the next page is requested.
        if (isNew && searchParam != null) {
            searchParam.setLastIndexID(-1);
        }
        requestTransactions(searchParam);
    }

    private void requestTransactions(TransactionSearchParam param) {
        final TransactionSearchParam finalTransactionSearchParam;

        // A param created here is local only, so its cursor updates never reach `normalParam`.
        if (param == null) {
            param = new TransactionSearchParam();
        }
        finalTransactionSearchParam = param;

        NormalCallback callback = new NormalCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                handleTransactions((ArrayList) data, finalTransactionSearchParam);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                hideLoading();
                // On error the refresh indicator is stopped and the current list is left as it
                // was.
                listView.onRefreshComplete();
                showToast(errorMsg);
            }
        };

        Network network = Network.getInstance();
        // Only `lastIndexID` is sent. The loading view is shown only when the call reports it was
        // issued, and both callbacks hide it.
        boolean success = network.requestTransactionList(this, finalTransactionSearchParam.getLastIndexID(), callback);
        if (success) {
            showLoading();
        }
    }

    public void onClickTopUp(View view) {
        backToHome(2);
    }

    public void onClickTrans(View view) {
        Intent intent = new Intent(this, TransferActivity.class);
        // Request code 100 is the value that `onActivityResult` checks to reload after a transfer.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TransactionsActivity", "onActivityResult: " + requestCode);
        // Any result code, including a cancel, reloads the list from the first page.
        if (requestCode == 100) {
            delayGetTransactions(true);
        }
    }
}
