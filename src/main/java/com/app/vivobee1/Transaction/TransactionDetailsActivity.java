/*
 * Shows one history entry passed in as JSON. onCreate decodes the "Transaction" extra with Gson
 * and finishes at once when the extra is absent or decodes to null. Otherwise updateTopBar fills
 * in the date, type, number and amount. The type label and icon come from TransactionListAdapter's
 * static lookups, so the list and this screen name a type the same way. The ResultView stays
 * hidden until showResult fills it from a ReceiveTransaction.
 */
package com.app.vivobee1.Transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivo.CustomView.ResultView;
import com.app.vivobee1.Data.ReceiveTransaction;
import com.app.vivobee1.Data.Transaction;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;

public class TransactionDetailsActivity extends BasicActivity {
    private TextView tvDay;
    private TextView tvMonth;
    private TextView tvTime;
    private ImageView ivType;
    private TextView tvType;
    private TextView tvNumber;
    private TextView tvAmount;
    private TextView tvStatus;
    private ResultView vResult;

    private Transaction transaction;
    private ReceiveTransaction receiveTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        setTitle(R.string.STR_TRANSACTION_DETAILS);
        initView();
        Intent intent = getIntent();
        if (intent.hasExtra("Transaction")) {
            transaction = new Gson().fromJson(intent.getStringExtra("Transaction"), Transaction.class);
        }
        if (transaction == null) {
            finish();
            // The return matters: finish only schedules closing, and without it updateTopBar would
            // read the null transaction.
            return;
        }
        vResult.setVisibility(View.GONE);
        updateTopBar();
    }

    private void initView() {
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvMonth = (TextView) findViewById(R.id.tvMonth);
        tvTime = (TextView) findViewById(R.id.tvTime);
        ivType = (ImageView) findViewById(R.id.ivType);
        tvType = (TextView) findViewById(R.id.tvType);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        vResult = (ResultView) findViewById(R.id.vResult);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; requestDetails stops early when there is no transaction or when
        // receiveTransaction is already set.
        requestDetails();
    }

    private void requestDetails() {
        if (transaction == null) {
            return;
        }
        if (receiveTransaction != null) {
            return;
        }
    }

    private void updateTopBar() {
        Date date = DateTime.parseDateFromServer(transaction.getTransactionDate());
        // Each part uses an English-locale pattern, so 5 March at 15:45 shows "05", "Mar" and
        // "03.45PM".
        tvDay.setText(DateTime.dateTimeString(date, new SimpleDateFormat("dd", Locale.ENGLISH)));
        tvMonth.setText(DateTime.dateTimeString(date, new SimpleDateFormat("MMM", Locale.ENGLISH)));
        tvTime.setText(DateTime.dateTimeString(date, new SimpleDateFormat("hh.mma", Locale.ENGLISH)));

        // Uses the same matching as the list, so a type containing "credit received" gets the
        // Credit Received label and its icon.
        tvType.setText(TransactionListAdapter.getStringRes(transaction.getTransactionType()));

        String number = transaction.getMobileNO();

        tvNumber.setText(number);
        ivType.setImageResource(TransactionListAdapter.getTypeRes(transaction.getTransactionType()));
        tvAmount.setText(transaction.getValue());
        // tvStatus is never bound in initView
        if (tvStatus != null) {
            tvStatus.setVisibility(transaction.getTransactionType().equalsIgnoreCase("Credit Received") ? View.GONE : View.VISIBLE);
        }
    }

    private void showResult(ReceiveTransaction receiveTransaction){
        // The detail rows come from the ReceiveTransaction, while the branch below reads the type
        // from the transaction passed in the intent.
        String date = DateTime.dateTimeString(DateTime.parseDateFromServer(receiveTransaction.getTransactionDate()));
        vResult.clean()
                .setTitle(null)
                .add(R.string.STR_TRANSACTION_ID_LABEL, receiveTransaction.getTransactionID())
                .add(R.string.STR_DATE_OR_TIME, date)
                .add(R.string.STR_AMOUNT_LABEL, receiveTransaction.getValue());

        String number = receiveTransaction.getMobileNo();

        // The account row depends on the type: "Credit Received" adds the sender number and name,
        // "Credit Transfer" adds the recipient number, and any other type gets no account row.
        if (transaction.getTransactionType().equalsIgnoreCase("Credit Received")) {
            vResult.add(R.string.STR_FROM_ACCOUNT, number);
            vResult.add(R.string.STR_NAME_LABEL, receiveTransaction.getName());
        } else if (transaction.getTransactionType().equalsIgnoreCase("Credit Transfer")){
            vResult.add(R.string.STR_TO_ACCOUNT, number);
        }
        // The status row always shows the success string.
        vResult.add(R.string.STR_STATUS_LABEL, getString(R.string.STR_SUCCESS));

        vResult.setVisibility(View.VISIBLE);
    }
}
