/*
 * Binds NotificationLite entries to inbox rows, showing day, month, time, title, HTML body, an
 * unread marker and a type icon. Child views are looked up once when a row is inflated and cached
 * in a ViewHolder stored as the view's tag. Recycled rows reuse that holder. getImageResource is
 * static so that InboxDetailsActivity can pick the same type icon as the list.
 */
package com.app.vivobee1.Main;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.NotificationLite;
import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.NormalAdapter;

public class InboxAdapter extends NormalAdapter {

    public InboxAdapter(Context c, ArrayList data) {
        super(c, data);
    }


    /**
     * Holds the row's child views so that rebinding a recycled row skips findViewById. Its fields
     * are filled only by initView.
     */
    class ViewHolder {
        private TextView tvDay, tvMonth, tvTime;
        private ImageView ivType, ivNew;
        private TextView tvTitle;
        private TextView tvDescryption;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_notification_item, parent, false);
            holder = new ViewHolder();

            initView(holder, view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }

        NotificationLite details = (NotificationLite)getItem(position);


        // The server timestamp is parsed once and then formatted three ways. Locale.ENGLISH keeps
        // the month name and AM/PM marker in English whatever the device language, so 2:30 pm
        // shows as 02.30PM.
        Date date = DateTime.parseDateFromServer(details.getTransactionDate());

        holder.tvDay.setText(DateTime.dateTimeString(date, new SimpleDateFormat("dd",Locale.ENGLISH )));
        holder.tvMonth.setText(DateTime.dateTimeString(date, new SimpleDateFormat("MMM",Locale.ENGLISH )).toUpperCase());
        holder.tvTime.setText(DateTime.dateTimeString(date, new SimpleDateFormat("hh.mma",Locale.ENGLISH )));

        holder.tvTitle.setText(details.getMessageTitle());
        // The message body is HTML markup, so Html.fromHtml turns its tags into styled text
        // instead of showing them literally.
        holder.tvDescryption.setText(Html.fromHtml(details.getMessageBody()));

        // Only a status of "new", in any letter case, counts as unread. A null status throws here.
        boolean isNew = details.getStatus().equalsIgnoreCase("new");

        // INVISIBLE keeps the marker's space, so titles line up whether a row is read or unread.
        holder.ivNew.setVisibility(isNew?View.VISIBLE:View.INVISIBLE);
        holder.ivType.setImageResource(getImageResource(details.getType()));

        return view;
    }

    /**
     * The match is exact and case-sensitive. "E-Load" and "Topup" share the top-up icon, and any
     * other tag gets the transfer icon. A null tag throws NullPointerException, because that is
     * how a switch on a String behaves.
     */
    public static int getImageResource(String tag){
        switch (tag){
            case "E-Load":
            case "Topup":
                return  R.mipmap.bicon_h_credittopup;
            case "UpdateProfile":
                return R.mipmap.bicon_h_profile;
        }

        return R.mipmap.bicon_h_credittransfer;
    }

    /**
     * Fills every ViewHolder field from the inflated row. The IDs must exist in
     * list_notification_item.
     */
    private void initView(ViewHolder holder, View view) {
        holder.tvDay    = (TextView)view.findViewById(R.id.tvDay);
        holder.tvMonth  = (TextView)view.findViewById(R.id.tvMonth);
        holder.tvTime   = (TextView)view.findViewById(R.id.tvTime);
        holder.ivType   = (ImageView)view.findViewById(R.id.ivType);


        holder.tvDay    = (TextView)view.findViewById(R.id.tvDay);
        holder.tvMonth  = (TextView)view.findViewById(R.id.tvMonth);
        holder.tvTime   = (TextView)view.findViewById(R.id.tvTime);
        holder.ivType   = (ImageView)view.findViewById(R.id.ivType);
        holder.ivNew    = (ImageView)view.findViewById(R.id.ivNew);
        holder.tvTitle  = (TextView)view.findViewById(R.id.tvNotificationTitle);
        holder.tvDescryption  = (TextView)view.findViewById(R.id.tvDescryption);
    }
}
