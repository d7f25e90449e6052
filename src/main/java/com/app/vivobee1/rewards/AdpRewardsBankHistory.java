/*
 * Binds a list of reward history records to dated list rows. getView splits each record's
 * transaction time into a zero-padded day, a month name from string resources and a short clock
 * time. It then uses the record's redeem way to choose the status text, the status colour and
 * whether the expiry date line shows. RedeemHistoryInfo is a plain holder whose values getView
 * reads through its getters.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import pp.library.DateTime.DateTime;

public class AdpRewardsBankHistory extends BaseAdapter {

    public static class RedeemHistoryInfo {
        private long expiryDate;
        private long tranDateTime;
        private String name;
        private String icon;
        private int redeemType;
        private int redeemWay;

        /**
         * Remaining amount, formatted into the balance text only when the redeem way is LEFT_DATA.
         * The SMS type picks the SMS wording, and every other type picks the data wording.
         */
        private int leftData;
        private String id;
        private int itemId;

        /**
         * Shown as the status for transferred and received records in place of a fixed resource
         * string.
         */
        private String statusMessage;

        public long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public long getTranDateTime() {
            return tranDateTime;
        }

        public void setTranDateTime(long tranDateTime) {
            this.tranDateTime = tranDateTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getRedeemType() {
            return redeemType;
        }

        public void setRedeemType(int redeemType) {
            this.redeemType = redeemType;
        }

        public int getRedeemWay() {
            return redeemWay;
        }

        public void setRedeemWay(int redeemWay) {
            this.redeemWay = redeemWay;
        }

        public int getLeftData() {
            return leftData;
        }

        public void setLeftData(int leftData) {
            this.leftData = leftData;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getStatusMessage() {
            return statusMessage;
        }

        public void setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
        }
    }

    /**
     * These are the values of redeemWay that select the branch in getView. USED and any
     * unrecognised value share the same branch.
     */
    public static final int REDEEM_WAY_EXPIRED  = 0;
    public static final int REDEEM_WAY_USED     = 1;
    public static final int REDEEM_WAY_LEFT_DATA= 2;
    public static final int REDEEM_WAY_REDEEMED = 3;
    public static final int REDEEM_WAY_TRANSFERED = 4;
    public static final int REDEEM_WAY_RECEIVED = 5;

    /**
     * Only REDEEM_TYPE_SMS changes the output of getView, by choosing the SMS balance wording for
     * left-data records.
     */
    public static final int REDEEM_TYPE_VOUCHER = 0;
    public static final int REDEEM_TYPE_SMS     = 1;
    public static final int REDEEM_TYPE_GPRS    = 2;
    public static final int REDEEM_TYPE_PHY     = 3;

    private ArrayList<RedeemHistoryInfo> lsProducts;
    private LayoutInflater la;

    private SimpleDateFormat timeFormat;

    public AdpRewardsBankHistory(Context context, ArrayList<RedeemHistoryInfo> lsProducts) {
        this.lsProducts = lsProducts;
        this.la = LayoutInflater.from(context);
        // The pattern h.mma with Locale.US gives a 12-hour hour without a leading zero, a dot,
        // two-digit minutes and an English AM/PM marker, for example 3.05PM. One instance is
        // created per adapter and reused for every row.
        this.timeFormat = new SimpleDateFormat("h.mma", Locale.US);
    }

    public ArrayList<RedeemHistoryInfo> getList() {
        return lsProducts;
    }

    public int getCount() {
        return lsProducts.size();
    }

    public RedeemHistoryInfo getItem(int position) {
        return lsProducts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void refresh(ArrayList<RedeemHistoryInfo> lsProducts) {
        this.lsProducts = lsProducts;
        notifyDataSetChanged();
    }

    /**
     * Rows are recycled, so the expiry line's visibility and the status colour are reset on every
     * bind before the switch changes them.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = la.inflate(R.layout.rewards_bank_history_item, parent, false);
        }

        RedeemHistoryInfo info = lsProducts.get(position);
        if (info == null) {
            return convertView;
        }

        Resources resources     = convertView.getResources();
        TextView tvDay          = (TextView)convertView.findViewById(R.id.tvDay);

        TextView tvMonth        = (TextView)convertView.findViewById(R.id.tvMonth);
        TextView tvTime         = (TextView)convertView.findViewById(R.id.tvTime);

        TextView tvId           = (TextView)convertView.findViewById(R.id.tvId);
        TextView tvName         = (TextView)convertView.findViewById(R.id.tvName);
        TextView tvRedeemWay    = (TextView)convertView.findViewById(R.id.tvRedeemWay);

        TextView tvExpiryDate   = (TextView)convertView.findViewById(R.id.tvExpiryDate);

        tvId.setText(info.getId());

        int day         = DateTime.GetDayOfMonth(info.getTranDateTime());
        // Pads the day to two digits, for example 7 becomes "07" and 21 stays "21".
        tvDay.setText(day < 10 ? "0" + day : String.valueOf(day));

        // December is the default, so it covers month 12 and any value outside 1 to 11.
        int resMonth    = R.string.STR_DEC;
        switch (DateTime.GetMonth(info.getTranDateTime())) {
            case 1: resMonth = R.string.STR_JAN; break;
            case 2: resMonth = R.string.STR_FEB; break;
            case 3: resMonth = R.string.STR_MAR; break;
            case 4: resMonth = R.string.STR_APR; break;
            case 5: resMonth = R.string.STR_MAY; break;
            case 6: resMonth = R.string.STR_JUN; break;
            case 7: resMonth = R.string.STR_JUL; break;
            case 8: resMonth = R.string.STR_AUG; break;
            case 9: resMonth = R.string.STR_SEP; break;
            case 10:resMonth = R.string.STR_OCT; break;
            case 11:resMonth = R.string.STR_NOV; break;
        }
        tvMonth.setText(resMonth);
        tvTime.setText(DateTime.dateTimeString(info.getTranDateTime(), timeFormat));

        tvName.setText(info.getName());

        String strDate = "";
        tvExpiryDate.setVisibility(View.VISIBLE);
        String redeemStatus = "";
        // The near-expiry colour applies to every status except the left-data balance, which
        // switches to colorBalance.
        int checkDataStatusColor = R.color.colorExpireNear;

        switch (info.getRedeemWay()) {
            // Left-data records show the remaining balance and the expiry date, formatted through
            // the expire-date string.
            case REDEEM_WAY_LEFT_DATA:
                if (info.getRedeemType() == REDEEM_TYPE_SMS)
                    redeemStatus = String.format(resources.getText(R.string.STR_REWARD_BALANCE_SMS).toString(), info.getLeftData());
                else
                    redeemStatus = String.format(resources.getText(R.string.STR_REWARD_BALANCE_DATA).toString(), info.getLeftData());

                checkDataStatusColor = R.color.colorBalance;

                strDate = DateTime.dateString(info.getExpiryDate());
                tvExpiryDate.setText(String.format(resources.getString(R.string.STR_EXPIRE_DATE), strDate));
                break;

            // Redeemed and expired records show a fixed status and hide the expiry line with GONE,
            // so it takes no space.
            case REDEEM_WAY_REDEEMED:
                redeemStatus = resources.getText(R.string.STR_REDEEMED).toString();

                tvExpiryDate.setVisibility(View.GONE);
                break;

            case REDEEM_WAY_EXPIRED:
                redeemStatus = resources.getText(R.string.STR_EXPIRED).toString();

                tvExpiryDate.setVisibility(View.GONE);
                break;

            // Transferred and received records share this branch and show the record's own message
            // with no expiry line.
            case REDEEM_WAY_TRANSFERED:
            case REDEEM_WAY_RECEIVED:
                redeemStatus    = info.getStatusMessage();

                tvExpiryDate.setVisibility(View.GONE);
                break;

            // Used records and any unrecognised redeem way show the used text and keep the expiry
            // date line visible.
            case REDEEM_WAY_USED:
            default:
                redeemStatus = resources.getText(R.string.STR_USED).toString();

                strDate = DateTime.dateString(info.getExpiryDate());
                tvExpiryDate.setText(String.format(resources.getString(R.string.STR_EXPIRE_DATE), strDate));
                break;
        }

        tvRedeemWay.setText(redeemStatus);
        tvRedeemWay.setTextColor(resources.getColor(checkDataStatusColor));

        return convertView;
    }
}
