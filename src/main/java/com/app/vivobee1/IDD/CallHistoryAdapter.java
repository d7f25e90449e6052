/*
 * Renders call history rows grouped under day headers (Today, Yesterday or a date), each row
 * showing name, number, time, avatar and a Missed, Incoming or Outgoing label. The activity feeds
 * records through updateItems and synced contacts through updateContacts. Contacts are kept in a
 * number-keyed map that getView consults, preferring a contact's name and photo over the name
 * saved with the call.
 */
package com.app.vivobee1.IDD;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee1.Data.CallHistory;
import com.app.vivobee1.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import pp.library.Contact.Contact;
import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;
import pp.library.DateTime.DateTime;
import pp.library.GlideApp;

public class CallHistoryAdapter extends BaseStichyListHeadersAdapter {
    private LayoutInflater inflater;
    /**
     * Keys are contact numbers exactly as getNumber returns them; a history row matches only an
     * identical string, and of two contacts with the same number the later one is kept.
     */
    private Map<String, Contact> contactMaps; // <phoneNumber, value>

    public CallHistoryAdapter(Context context, ArrayList items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        contactMaps = new HashMap<>();
    }

    /**
     * A null or empty list is ignored and the previous map kept; otherwise the map is rebuilt from
     * scratch and the list redrawn.
     */
    public void updateContacts(ArrayList<Contact> contacts) {
        if (contacts != null && contacts.size() > 0) {
            contactMaps.clear();
            for (Contact contact : contacts) {
                contactMaps.put(contact.getNumber(), contact);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Rows are grouped by the day gap between the call and now: a gap of 0 gives Today, 1 gives
     * Yesterday, and anything else gives the formatted date of the call.
     */
    @Override
    public String getHeaderString(int position) {
        CallHistory item = (CallHistory) getItem(position);
        Date today = new Date();
        int days = DateTime.getGapDaysCount(new Date(item.getTime()), today);
        if (days == 0) {
            return mContext.getResources().getString(R.string.STR_TODAY);
        } else if (days == 1) {
            return mContext.getResources().getString(R.string.STR_YESTERDAY);
        } else {
            return DateTime.dateString(item.getTime());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are inflated once and reused; the holder kept in the tag avoids repeating the
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_call_history_item, parent, false);

            holder.background = (LinearLayout) convertView.findViewById(R.id.background);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivMissedCall = (ImageView) convertView.findViewById(R.id.ivMissedCall);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvcallTyepe = (TextView) convertView.findViewById(R.id.tvcallTyepe);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CallHistory callHistory = (CallHistory) getItem(position);

        Log.i("CallHistoryAdapter", "getView: number " + callHistory.getNumber() + " type " + callHistory.isIcomingCall());

        String name = null;
        // Looks up the stored number; a match supplies name and avatar, otherwise the name saved
        // with the record is used.
        Contact contact = contactMaps.get(callHistory.getNumber());
        if (contact != null) {
            name = contact.getName();
            GlideApp.with(mContext)
                    .load(contact.getIconUri())
                    .placeholder(R.mipmap.picon_avatar)
                    .into(holder.ivAvatar);
        } else {
            name = callHistory.getName();
            // Clearing Glide on a recycled view cancels any pending load for an earlier row, so
            // that row's avatar cannot land on this one.
            GlideApp.with(mContext).clear(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.mipmap.picon_avatar);
        }

        holder.tvName.setText(name);
        // A null or empty name hides the name view so the number stands alone.
        holder.tvName.setVisibility(name == null || name.length() == 0 ? View.GONE : View.VISIBLE);

        holder.tvNumber.setText(callHistory.getNumber());
        holder.ivMissedCall.setVisibility(callHistory.isMissedCall() ? View.VISIBLE : View.GONE);
        holder.tvTime.setText(DateTime.timeString(callHistory.getTime()));

        // Even and odd positions alternate between two background colors.
        if (position % 2 == 0) {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground1));
        } else {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground2));
        }

        // A missed call counts as incoming here: the missed flag is checked only when
        // isIcomingCall is true.
        if (callHistory.isIcomingCall()) {
            if (callHistory.isMissedCall()) {
                holder.tvcallTyepe.setText("Missed");
                holder.tvcallTyepe.setTextColor(parent.getContext().getResources().getColor(R.color.colorUnSuccessful));
            } else {
                holder.tvcallTyepe.setText("Incoming");
                holder.tvcallTyepe.setTextColor(parent.getContext().getResources().getColor(R.color.colorSuccessful));
            }

        } else {
            holder.tvcallTyepe.setText("Outgoing");
            holder.tvcallTyepe.setTextColor(parent.getContext().getResources().getColor(R.color.colorPrimary));
        }


        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header view comes from the base class, and its tag is expected to be a
        // HeaderViewHolder; only the background and text color are changed.
        View v = super.getHeaderView(position, convertView, parent);

        v.setBackgroundResource(R.drawable.call_history_header);

        TextView header = ((HeaderViewHolder) v.getTag()).text;
        header.setTextColor(v.getResources().getColor(R.color.colorSpecial2));
        return v;
    }

    class ViewHolder {
        View background;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvcallTyepe;
        TextView tvNumber;
        TextView tvTime;
        ImageView ivMissedCall;
    }
}
