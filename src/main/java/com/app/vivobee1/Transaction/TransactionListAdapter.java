package com.app.vivobee1.Transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.Data.Transaction;
import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.NormalAdapter;

/**
 * Adapter for the transaction history list. Row views are recycled, with their child views cached
 * in a ViewHolder stored as the view's tag.
 */
public class TransactionListAdapter extends NormalAdapter {

    public TransactionListAdapter(Context context, ArrayList objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view still shows the previous row's data, so every field below must be set on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_transation_item, parent, false);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Transaction transaction = (Transaction)getItem(position);
        Date date = DateTime.parseDateFromServer(transaction.getTransactionDate());
        holder.tvDay.setText(DateTime.dateTimeString(date, new SimpleDateFormat("dd", Locale.ENGLISH)));
        holder.tvMonth.setText(DateTime.dateTimeString(date, new SimpleDateFormat("MMM", Locale.ENGLISH)));
        // The date formatting matches the details screen, so both show the same day, month and
        // 12-hour time.
        holder.tvTime.setText(DateTime.dateTimeString(date, new SimpleDateFormat("hh.mma", Locale.ENGLISH)));

        holder.tvType.setText(transaction.getTransactionType());
        holder.tvType.setTextColor(getColor(transaction.getTransactionType()));

        String number = transaction.getMobileNO();


        // E-Load rows show a fixed label in place of the mobile number.
        if (transaction.getTransactionType().equalsIgnoreCase("E-Load"))
        {
            number = getString(R.string.STR_VIVOPAY);

        }
        holder.tvNumber.setText(number);
        // Negative types get a "-" prefix and the negative colour. For example, a "Credit
        // Transfer" with value "5.00" shows as "-5.00".
        holder.tvAmount.setText((isPositive(transaction.getTransactionType())?"":"-") + transaction.getValue());
        holder.tvAmount.setTextColor(getColor(transaction.getTransactionType()));

        return convertView;
    }

    String getString(int res) {
        return mContext.getResources().getString(res);
    }

    /**
     * Matching is by substring on the lower-cased type, and any type that matches none of these
     * phrases counts as positive. For example, "IDD Call" lower-cases to "idd call", which
     * contains "idd", so it is negative.
     */
    public boolean isPositive(String type) {
        type = type.toLowerCase();
        if (type.contains("oversea") || type.contains("idd")) {
            return false;
        }
        if (type.contains("transfer")) {
            return false;
        }
        if (type.contains("purchase vas")) {
            return false;
        }
        if (type.contains("renew sim plan")) {
            return false;
        }
        // This phrase includes "(scheduled)", so it matches only types that carry that exact
        // bracketed text.
        if (type.contains("renew plan bundles (scheduled)")) {
            return false;
        }
        if (type.contains("auto renewal plan")) {
            return false;
        }

        return true;
    }

    public int getColor(String type) {
        int res = R.color.colorHistoryPositive;
        if (!isPositive(type)) {
            res = R.color.colorHistoryNegative;
        }
        return mContext.getResources().getColor(res);
    }

    public static int getStringRes(String type) {
        return 0;
    }

    public static int getTypeRes(String type) {
        return 0;
    }

    class ViewHolder{
        private TextView tvDay;
        private TextView tvMonth;
        private TextView tvTime;
        private TextView tvType;
        private TextView tvNumber;
        private TextView tvAmount;

        private void initView(View view) {
            tvDay = (TextView)view.findViewById(R.id.tvDay);
            tvMonth = (TextView)view.findViewById(R.id.tvMonth);
            tvTime = (TextView)view.findViewById(R.id.tvTime);
            tvType = (TextView)view.findViewById(R.id.tvType);
            tvNumber = (TextView)view.findViewById(R.id.tvNumber);
            tvAmount = (TextView)view.findViewById(R.id.tvAmount);
        }
    }
}
