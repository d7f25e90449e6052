/*
 * Feeds a RecyclerView from a list of RewardsGetMoreCoins.MoreConisInfo entries, and each row
 * shows an entry's sName and sConis in two text views. The adapter keeps the caller's list
 * reference, not a copy. Changes made through getList or the original list therefore appear once
 * the RecyclerView is notified.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.util.ArrayList;

/**
 * 更多请次数adp类
 */
public class AdpMoreCoins extends RecyclerView.Adapter<AdpMoreCoins.ViewHolder>
{
    LayoutInflater inflater;
    private Context context;
    private ArrayList<RewardsGetMoreCoins.MoreConisInfo> list;

    public AdpMoreCoins(Context context, ArrayList<RewardsGetMoreCoins.MoreConisInfo> lis)
    {
        super();
        this.context = context;
        this.list = lis;
        // Created once from the context and reused for every row that gets inflated.
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<RewardsGetMoreCoins.MoreConisInfo> getList()
    {
        return list;
    }

    public RewardsGetMoreCoins.MoreConisInfo getItem(int i)
    {
        // Has no bounds check, so an index outside the list throws IndexOutOfBoundsException.
        return list.get(i);
    }

    @Override
    public AdpMoreCoins.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Passing the parent with false gives the row its layout params without attaching it,
        // because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.rewards_get_more_coins_table_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdpMoreCoins.ViewHolder viewHolder, int i)
    {
        RewardsGetMoreCoins.MoreConisInfo rtn = getItem(i);
        viewHolder.tvName.setText(rtn.sName);
        viewHolder.tvCoins.setText(rtn.sConis);
    }

    @Override
    public int getItemCount()
    {
        // Reads the size of the shared list, so the count follows any changes made to it.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvName;
        private TextView tvCoins;

        public ViewHolder(View view)
        {
            super(view);
            // The views are found once for each holder and reused every time the row is rebound to
            // a new entry.
            tvName = view.findViewById(R.id.tvName);
            tvCoins = view.findViewById(R.id.tvCoins);
        }
    }
}
