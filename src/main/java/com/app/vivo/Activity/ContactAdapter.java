/*
 * Binds Contact items to rows of a sticky-header list. getHeaderString gives each row's section
 * letter from the contact's sort letters. getView fills a recycled row with the name, number and
 * avatar, then shades the row by its position. The item list and mContext live in the base
 * adapter, which calls both methods as the list scrolls.
 */
package com.app.vivo.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee.R;

import java.util.ArrayList;

import pp.library.Contact.Contact;
import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;
import pp.library.GlideApp;

public class ContactAdapter extends BaseStichyListHeadersAdapter {

    private LayoutInflater inflater;

    public ContactAdapter(Context context, ArrayList list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public String getHeaderString(int position) {
        // Only the first character is used, so sort letters "AB" put the row under header "A";
        // null or empty sort letters give no header string.
        String value = ((Contact) getItem(position)).getSortLetters();

        if (value == null) return null;

        if (value.length() == 0) return null;

        return value.substring(0, 1);

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated and its child views are looked up once, then kept in the tag;
        // recycled rows reuse that holder instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = this.inflater.inflate(R.layout.layout_contact_item, parent, false);

            holder.background = (LinearLayout) convertView.findViewById(R.id.background);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Contact item = (Contact) getItem(position);

        holder.tvName.setText(item.getName());
        holder.tvNumber.setText(item.getNumber());
        // The placeholder avatar shows until the icon loads; loading on every bind keeps a
        // recycled row from showing the previous contact's image.
        GlideApp.with(mContext).load(item.getIconUri()).placeholder(R.mipmap.picon_avatar).into(holder.ivAvatar);

        // Even positions get colour 1 and odd positions colour 2, so rows 0, 1, 2 alternate 1, 2,
        // 1.
        if (position %2 == 0 ) {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground1));
        } else {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground2));
        }


        return convertView;
    }

    class ViewHolder {
        View background;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvNumber;
    }

}
