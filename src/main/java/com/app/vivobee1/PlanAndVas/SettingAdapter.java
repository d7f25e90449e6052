/*
 * Builds the rows of the membership settings list and turns taps on them into item-click
 * callbacks. The constructor fills a fixed four-row list from the given account, and
 * onBindViewHolder copies each row's title and subtitle into a recycled holder. The renew row is
 * the only one whose title is recomputed at bind time, from the current MemberAcountInfo instance.
 * A click reaches the registered OnItemClickInterface only if the listener was set before the row
 * was bound, because binding is where the click listener and holder tag are attached.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private ArrayList<SettingInfo> list = null;
    /**
     * Click receiver for rows. If it is null when a row is bound, that row gets no click listener
     * and no tag, so onClick never runs for it.
     */
    private OnItemClickInterface mOnItemClickListener;

    /**
     * The rows are built once, here. The inflater keeps the caller's context, while string lookups
     * in initItems go through the application context.
     */
    public SettingAdapter(Context context, MemberAcountInfo accountInfo) {
        inflater = LayoutInflater.from(context);
        initItems(context.getApplicationContext(), accountInfo);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = inflater.inflate(R.layout.list_membersship_setting_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    /**
     * The argument is used as a list position. Rows are added with ids 0 to 3 in that same order,
     * so getItem(p).getId() equals p for every row.
     */
    public SettingInfo getItem(int viewType) {
        return list.get(viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        SettingInfo info = list.get(i);

        // The renew title is rebuilt from the current MemberAcountInfo instance rather than the
        // one passed to the constructor, so a change to the renewal flag appears on the next bind.
        // When there is no instance, the title stored by initItems is kept.
        if (info.getId() == SettingInfo.SETTING_RENEW) {
            MemberAcountInfo memberAcountInfo = MemberAcountInfo.getInstance();
            if (memberAcountInfo == null) {
                viewHolder.tvName.setText(info.getTitle());
            } else {
                String on_off = "";
                if (memberAcountInfo.isRenewEnable()) {
                    on_off = viewHolder.tvName.getContext().getString(R.string.STR_ON_LABEL);
                } else {
                    on_off = viewHolder.tvName.getContext().getString(R.string.STR_OFF_LABEL);
                }
                viewHolder.tvName.setText(String.format(viewHolder.tvName.getContext().getString(R.string.STR_RENEW_TITLE), on_off));
            }
        } else {
            viewHolder.tvName.setText(info.getTitle());
        }

        viewHolder.tvTips.setText(info.getSubTitle());

        if (mOnItemClickListener != null) {
            // The holder is stored as the tag so onClick can recover the row's position from the
            // clicked view.
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.itemView.setTag(viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // This is the position in the current layout, which matches the index used by getItem and
        // list.
        int position = viewHolder.getLayoutPosition();
        mOnItemClickListener.onItemClick(viewHolder.itemView, position);
    }

    /**
     * 绑定监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickInterface listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTips;

        public ViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTips = (TextView) view.findViewById(R.id.tvTips);
        }
    }

    /**
     * Replaces the list with four rows in fixed order: renew, parental control, terminate and
     * number port-in. Callers that run it again after construction must notify the adapter of the
     * change themselves.
     */
    public void initItems(Context context, MemberAcountInfo memberAcountInfo) {
        list = new ArrayList<>();
        SettingInfo info1 = new SettingInfo();
        String text = "";
        if (memberAcountInfo.isRenewEnable()) {
            text = context.getString(R.string.STR_ON_LABEL);
        } else {
            text = context.getString(R.string.STR_OFF_LABEL);
        }
        info1.setTitle(String.format(context.getString(R.string.STR_RENEW_TITLE), text));
        Date date = DateTime.parseDateFromServer(memberAcountInfo.getRenewDate());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy,HH:mm:ss", Locale.US);
        String dateString = DateTime.dateTimeString(date, simpleDateFormat);
        AppRepository.getUser();
        Log.i("SettingAdapter", "initItems: isExpired "+memberAcountInfo.isExpired()+" isRenewEnable "+memberAcountInfo.isRenewEnable() );
        // Picks the subtitle. A membership that is not expired and has renewal on shows the SIM
        // plan expiry date with the normal text. For example, expired=false and renew=true takes
        // this branch. Any other combination, such as expired=true or renewal off, shows the renew
        // date with the expired text.
        if (!memberAcountInfo.isExpired() && memberAcountInfo.isRenewEnable()) {
            dateString = DateTime.dateTimeString(DateTime.parseDateFromServer(memberAcountInfo.getSIMPlanExpiryDate()), simpleDateFormat);
            dateString = String.format(context.getString(R.string.STR_RENEW_DATE_NORMAL_SUB), dateString);
        } else {
            dateString = DateTime.dateTimeString(DateTime.parseDateFromServer(memberAcountInfo.getRenewDate()), simpleDateFormat);
            dateString = String.format(context.getString(R.string.STR_RENEW_DATE_EXPIRED_SUB), dateString);
        }
        info1.setSubTitle(dateString);
        info1.setId(SettingInfo.SETTING_RENEW);
        list.add(info1);

        SettingInfo info2 = new SettingInfo();
        // The title is the parental-control label followed by ": " and the enabled or disabled
        // label.
        if (memberAcountInfo.isParentalControlEnable()) {
            text = context.getString(R.string.STR_ENABLE);
        } else {
            text = context.getString(R.string.STR_DISABLE);
        }
        info2.setTitle(context.getString(R.string.STR_PARENTAL_CTRL_TITLE) + ": " + text);
        info2.setSubTitle(context.getString(R.string.STR_PARENTAL_CTRL_SUB_TEXT));
        info2.setId(SettingInfo.SETTING_PARENTAL_CONTROL);
        list.add(info2);

        // The last two rows hold only static text from resources and do not depend on the account.
        SettingInfo info3 = new SettingInfo();
        info3.setTitle(context.getString(R.string.STR_TERMINATE_TITLE));
        info3.setSubTitle(context.getString(R.string.STR_TERMINATE_SUB_TEXT));
        info3.setId(SettingInfo.SETTING_TREMINATE_MEMBERSHIP);
        list.add(info3);

        SettingInfo info4 = new SettingInfo();
        info4.setTitle(context.getString(R.string.STR_NUMBER_PORTIN_TITLE));
        info4.setSubTitle(context.getString(R.string.STR_NUMBER_PORTIN_SUB_TEXT));
        info4.setId(SettingInfo.SETTING_NUMBER_PORTIN);
        list.add(info4);

    }

    public static class SettingInfo {
        public static final int SETTING_RENEW = 0;
        public static final int SETTING_PARENTAL_CONTROL = 1;
        public static final int SETTING_TREMINATE_MEMBERSHIP = 2;
        public static final int SETTING_NUMBER_PORTIN = 3;

        String title;
        String subTitle;
        int id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
