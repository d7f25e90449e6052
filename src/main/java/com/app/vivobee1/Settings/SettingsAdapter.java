/*
 * Turns SettingsItem rows into layout_settings_item views, inflating one only when no convertView
 * is passed in to reuse. Each row shows either its literal string or its string resource, and the
 * ivDetails image is shown or hidden by the item's flag.
 */
package com.app.vivobee1.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.NormalAdapter;

public class SettingsAdapter extends NormalAdapter {


    public SettingsAdapter(Context context, ArrayList items) {
        super(context, items);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.layout_settings_item, parent, false);
        }
        SettingsItem i = (SettingsItem) getItem(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        ImageView ivDetails = (ImageView) convertView.findViewById(R.id.ivDetails);
        // A non-null string takes priority over strId; items made with the int constructor leave
        // string null and are resolved through mContext.
        tvName.setText(i.string != null ? i.string : mContext.getString(i.strId));
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
        // whether the icon shows or not.
        ivDetails.setVisibility(i.isShowDetails ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Exactly one of strId or string is set, depending on which constructor is used.
     */
    public static class SettingsItem {
        public int strId;
        public String string;
        public boolean isShowDetails;

        public SettingsItem(int id, boolean isShowDetails) {
            this.strId = id;
            this.isShowDetails = isShowDetails;
        }


        public SettingsItem(String str, boolean isShowDetails) {
            this.string = str;
            this.isShowDetails = isShowDetails;
        }
    }
}
