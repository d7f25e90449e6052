/*
 * Renders BeeTransaction rows for a ListView on top of NormalAdapter, reusing row views through a
 * holder stored in each view's tag. getView splits the server date into separate day, month and
 * time fields and shows the type, transaction id, amount, reward type and name. It colours the
 * amount, reward type and transaction type with one shared colour.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.Data.BeeTransaction;
import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.NormalAdapter;

public class BeeTransactionListAdapter extends NormalAdapter {

    public BeeTransactionListAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {

        ViewHolder holder;

        // Inflation and findViewById run only for a new row; recycled rows get their holder back
        // from the tag.
        if (view==null) {

            view = LayoutInflater.from(mContext).inflate(R.layout.list_bee_transation_item,parent,false);

            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);





        }else{
            holder = (ViewHolder) view.getTag();
        }

       // Each item must be a BeeTransaction, or this cast throws.
       BeeTransaction transaction = (BeeTransaction) getItem(position);


        Date date = DateTime.parseDateFromServer(transaction.getTransactionDate());
        // Locale.ENGLISH keeps month names and AM/PM markers in English whatever the device
        // locale; "hh.mma" gives text such as "03.45PM".
        holder.tvDay.setText(DateTime.dateTimeString(date,new SimpleDateFormat("dd",Locale.ENGLISH)));
        holder.tvMonth.setText(DateTime.dateTimeString(date,new SimpleDateFormat("MMM",Locale.ENGLISH)));
        holder.tvTime.setText(DateTime.dateTimeString(date,new SimpleDateFormat("hh.mma",Locale.ENGLISH)));

        holder.tvType.setText(transaction.getTransactionType());
       String number = "TranID: "+transaction.getTransactionID();
       holder.tvNumber.setText(number);

        // Appending "" turns the reward value into a String, so setText shows it as text.
        holder.tvAmount.setText(transaction.getRewardValue()+"");
        holder.tvBee.setText(transaction.getRewardType());
        holder.tvTransactionType.setText(transaction.getTransactionName());
        // One colour is applied to all three views so the row reads as one earned or spent entry.
        int color = getColor(transaction.getRewardValue());
        holder.tvAmount.setTextColor(color);
        holder.tvBee.setTextColor(color);
        holder.tvType.setTextColor(color);

        return view;

    }

    String getString(int res)
    {
        return mContext.getResources().getString(res);
    }

   public boolean isPositive(String type)
   {
       // This overload counts a type as positive when its lower-cased text contains "earned", so
       // "Coins Earned" is positive. A null type throws.
       String test = type.toLowerCase();
       return test.contains("earned");
   }

   public int getColor( String type)
   {
       int colorRes = isPositive(type)?R.color.colorHistoryPositive:R.color.colorHistoryNegative;
       return mContext.getResources().getColor( colorRes);

   }

    public int getColor( int amount )

    {
        // Zero counts as positive: 0 and 12 get the positive colour, and -5 gets the negative one.
        int colorRes = amount>=0?R.color.colorHistoryPositive:R.color.colorHistoryNegative;
        return mContext.getResources().getColor( colorRes);

    }



     public static int getTypeRes(String type)
    {
        int typeRes = 0;
        return typeRes;

    }

    public static int getStringRes(String type)
    {
       int typeRes = 0;

        return typeRes;

    }

    class ViewHolder
    {
        private TextView tvDay;
        private TextView tvMonth;

        private TextView tvTime;
        private TextView tvType;
        private TextView tvNumber;
        private TextView tvAmount;
        private TextView tvBee;
        private TextView tvTransactionType;

       private void initView(View view)
        {

            tvDay = view.findViewById(R.id.tvDay);
            tvMonth = view.findViewById(R.id.tvMonth);
            tvTime = view.findViewById(R.id.tvTime);
            tvType = view.findViewById(R.id.tvType);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvBee = view.findViewById(R.id.tvBee);
            tvTransactionType = view.findViewById(R.id.tvTransactionType);
        }
    }

}
