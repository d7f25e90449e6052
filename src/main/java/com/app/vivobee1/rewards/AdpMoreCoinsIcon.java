/*
 * Works like AdpMoreCoins, but each row shows an entry's name and an icon. For each entry,
 * iIconType decides where the icon comes from. It is a local image resource when iIconType equals
 * ICON_TYPE_RES; otherwise sIcon's string form is loaded through Glide, with a placeholder shown
 * until the load ends.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.GlideApp;

/**
 * 更多请次数adp类
 */
public class AdpMoreCoinsIcon extends RecyclerView.Adapter<AdpMoreCoinsIcon.ViewHolder>
{
    LayoutInflater inflater;
    private Context context;
    private ArrayList<RewardsGetMoreCoins.MoreConisInfo> list;

    public AdpMoreCoinsIcon(Context context, ArrayList<RewardsGetMoreCoins.MoreConisInfo> lis)
    {
        super();
        this.context = context;
        this.list = lis;
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<RewardsGetMoreCoins.MoreConisInfo> getList()
    {
        return list;
    }

    public RewardsGetMoreCoins.MoreConisInfo getItem(int i)
    {
        return list.get(i);
    }

    @Override
    public AdpMoreCoinsIcon.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = inflater.inflate(R.layout.rewards_get_more_coins_icon_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdpMoreCoinsIcon.ViewHolder viewHolder, int i)
    {
        RewardsGetMoreCoins.MoreConisInfo rtn = getItem(i);
        viewHolder.tvLogName.setText(rtn.sName);
        // For ICON_TYPE_RES entries, sIcon must hold an Integer, or the cast below throws
        // ClassCastException.
        if(rtn.iIconType == RewardsGetMoreCoins.MoreConisInfo.ICON_TYPE_RES)
        {
            viewHolder.imgvLog.setImageResource((Integer)rtn.sIcon);
        }
        else
        {
            // Glide loads the image asynchronously, and calling into on a reused view replaces
            // that view's earlier request, so a recycled row does not end up showing its previous
            // entry's image.
            GlideApp.with(viewHolder.imgvLog.getContext())
                    .load(rtn.sIcon.toString())
                    .placeholder(R.mipmap.dicon_thumbnail330)
                    .into(viewHolder.imgvLog);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView imgvLog;
        private TextView tvLogName;

        public ViewHolder(View view)
        {
            super(view);
            // The lookups run once for each holder, which keeps findViewById out of
            // onBindViewHolder.
            imgvLog = view.findViewById(R.id.imgvLog);
            tvLogName = view.findViewById(R.id.tvLogName);
        }
    }
}
