/*
 * A vertical container that inflates one row per Announcement into an inner content layout,
 * showing the title and description, and tags each row with its item. clear, addAnnouncement and
 * addAll return the view itself so calls can be chained; for example, clear().addAll(list)
 * replaces the contents. Rows are always appended after the existing ones.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee.R;
import com.app.vivobee1.Data.Announcement;

import java.util.List;

public class AnnouncementsView extends LinearLayout implements View.OnClickListener {
    private LinearLayout contentView;

    private OnItemClickListener onItemClickListener;

    public AnnouncementsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_announcements, this);

        contentView = findViewById(R.id.llContentView);
    }

    public AnnouncementsView clear() {
        contentView.removeAllViews();
        return this;
    }

    public AnnouncementsView addAnnouncement(Announcement item) {
        // Inflating with attachToRoot false gives the row layout params from contentView, and the
        // next line adds it explicitly.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_announcement_item, contentView, false);
        contentView.addView(itemView);
        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
        TextView tvName = itemView.findViewById(R.id.tvName);
        TextView tvCount = itemView.findViewById(R.id.tvCount);

        tvName.setText (item.title);
        tvCount.setText(item.description);

        // The tag holds the Announcement, so a click handler can recover the item from the clicked
        // row.
        itemView.setTag(item);
        itemView.setOnClickListener(this);
        return this;
    }

    /**
     * items must be non-null; an empty list adds nothing, and existing rows are kept.
     */
    public AnnouncementsView addAll(List<Announcement> items) {
        for(Announcement item : items) {
            addAnnouncement(item);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public  interface OnItemClickListener {
        public void onItemClick(View v, Announcement data);
    }
}
