/*
 * Builds the rows of the transaction history list and maps transaction type strings to labels,
 * icons and signs. getView reuses rows through a ViewHolder stored in each row's tag, then fills
 * in the date, type, number and amount. isPositive classifies a type by substrings of its
 * lower-cased text, and both getColor and the minus sign on the amount follow that result. The
 * static getStringRes and getTypeRes scan the TYPES table and are also used by the details screen.
 */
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

public class TransactionListAdapter extends NormalAdapter {

    public TransactionListAdapter(Context context, ArrayList objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_transation_item, parent, false);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Transaction transaction = (Transaction)getItem(position);
        // Times use English-locale patterns, so month names and AM/PM do not follow the device
        // language.
        Date date = DateTime.parseDateFromServer(transaction.getTransactionDate());
        holder.tvDay.setText(DateTime.dateTimeString(date, new SimpleDateFormat("dd", Locale.ENGLISH)));
        holder.tvMonth.setText(DateTime.dateTimeString(date, new SimpleDateFormat("MMM", Locale.ENGLISH)));
        holder.tvTime.setText(DateTime.dateTimeString(date, new SimpleDateFormat("hh.mma", Locale.ENGLISH)));

        holder.tvType.setText(transaction.getTransactionType());
        holder.tvType.setTextColor(getColor(transaction.getTransactionType()));

        String number = transaction.getMobileNO();


        // E-Load rows show the STR_VIVOPAY string in place of a mobile number, matched ignoring
        // case.
        if (transaction.getTransactionType().equalsIgnoreCase("E-Load"))
        {
            number = getString(R.string.STR_VIVOPAY);

        }
        holder.tvNumber.setText(number);
        // Negative types get a leading minus: "Credit Transfer" with value "5.00" shows "-5.00" in
        // the negative colour, while "Credit Received" shows "5.00" in the positive colour.
        holder.tvAmount.setText((isPositive(transaction.getTransactionType())?"":"-") + transaction.getValue());
        holder.tvAmount.setTextColor(getColor(transaction.getTransactionType()));

        return convertView;
    }

    String getString(int res) {
        return mContext.getResources().getString(res);
    }

    public boolean isPositive(String type) {
        // Matching works on the lower-cased type, so case does not matter, and a type that matches
        // none of the phrases below counts as positive; for example, "Oversea Top Up" is negative
        // through "oversea".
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

    /**
     * Per type: the phrase matched like isPositive (substring of the lower-cased type), its name
     * and its icon. "oversea" comes before "top up", which "Oversea Top Up" also contains; the
     * last, empty phrase takes any other type.
     */
    private static final Object[][] TYPES = {
            {"oversea", R.string.STR_OVERSEAS, R.mipmap.micon_overseatopup},
            {"top up", R.string.STR_TOP_UP, R.mipmap.micon_topup},
            {"credit transfer", R.string.STR_CREDITS_TRANSFER, R.mipmap.micon_sendcredit},
            {"credit received", R.string.STR_CREDIT_RECEIVED, R.mipmap.bicon_h_credittransfer},
            {"e-load", R.string.STR_E_LOAD, R.mipmap.ticon_topupcardsg},
            {"idd", R.string.STR_IDD_CALL, R.mipmap.micon_iddcalls},
            {"purchase vas", R.string.STR_ADD_ONS_LABEL, R.mipmap.sicon_addons},
            {"renew sim plan", R.string.STR_RENEW_MEMBERSHIP, R.mipmap.sicon_membership},
            {"auto renewal plan", R.string.STR_MEMBERSHIP_AUTO_RENEW, R.mipmap.micon_refresh},
            {"", R.string.STR_OTHERS, R.mipmap.micon_history}};

    private static Object[] getType(String type) {
        int i = 0;
        // Rows are tried in order and the first one whose phrase occurs in the lower-cased type
        // wins; "E-Load" passes the first four rows and stops at "e-load".
        while (!type.toLowerCase().contains((String) TYPES[i][0])) {
            i++;
        }
        return TYPES[i];
    }

    public static int getStringRes(String type) {
        // Index 1 of a row is the string resource and index 2 is the icon.
        return (Integer) getType(type)[1];
    }

    public static int getTypeRes(String type) {
        return (Integer) getType(type)[2];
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
