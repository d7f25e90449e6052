/*
 * Builds a three-row list for one SIM package kind: the basic plan, the add-ons and the rewards,
 * each with its own name, expiry date, remaining amount and total. All three rows take the same id
 * from the MemberPackageInfo, and that id drives two things. It picks the row's colour resource in
 * init, and it picks the amount format in getStringData. getView fills a recycled or newly
 * inflated row from these values, using formatter and builder objects shared across all calls.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.MyApplication;
import com.app.vivobee1.Data.MemberPackageInfo;
import com.app.vivobee1.Data.SimPackageInfo;
import com.app.vivobee1.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pp.library.DateTime.DateTime;

public class SimPackageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SimPackageInfo> list = null;
    /**
     * Created once in the constructor and reused by every getView call. DecimalFormat built from a
     * pattern alone uses the default locale's separators.
     */
    private DecimalFormat decimalFormat;
    /**
     * Shared buffer for getStringData, which clears it with setLength(0) before each row.
     */
    private StringBuilder builder;
    private SimpleDateFormat dateFormat;

    public SimPackageAdapter(Context context, MemberPackageInfo memberPackageInfo) {
        inflater = LayoutInflater.from(context);

        decimalFormat = new DecimalFormat("0.00");

        builder = new StringBuilder();

        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);

        init(context, memberPackageInfo);
    }

    /**
     * Each block copies one part of the package into a new row. The id is the same for all three
     * rows, so the rows differ in name, date, amounts and colour family.
     */
    private void init(Context context, MemberPackageInfo memberPackageInfo) {
        list = new ArrayList<>();

        SimPackageInfo info = new SimPackageInfo();
        info.setName(String.format(context.getString(R.string.STR_BASIC_PLAN_NAME), memberPackageInfo.getPlanName()));
        info.setDate(memberPackageInfo.getPlanExpireDate());
        info.setLeave(memberPackageInfo.getBasicLeave());
        info.setTotal(memberPackageInfo.getBasicTotal());
        info.setId(memberPackageInfo.getId());
        int color = R.color.colorBasicLocalData;
        // Ids 1, 2 and 3 select the call, IDD and SMS colours. Any other id keeps the local-data
        // colour set just above. The add-on and rewards blocks below repeat this mapping with
        // their own colour families.
        switch (memberPackageInfo.getId()) {
            case 1:
                color = R.color.colorBasicLocalCall;
                break;

            case 2:
                color = R.color.colorBasicSIMIDD;
                break;

            case 3:
                color = R.color.colorBasicLocalSMS;
                break;
        }
        info.setColor(color);
        list.add(info);

        info = new SimPackageInfo();
        info.setName(String.format(context.getString(R.string.STR_ADD_ONS_NANEM), memberPackageInfo.getOnsName()));
        info.setDate(memberPackageInfo.getOnsExpireDate());
        info.setLeave(memberPackageInfo.getOnsLeave());
        info.setTotal(memberPackageInfo.getOnsTotal());
        info.setId(memberPackageInfo.getId());
        int colors = R.color.colorOnsLocalData;
        switch (memberPackageInfo.getId()) {
            case 1:
                colors = R.color.colorOnsLocalCall;
                break;

            case 2:
                colors = R.color.colorOnsSIMIDD;
                break;

            case 3:
                colors = R.color.colorOnsLocalSMS;
                break;
        }
        info.setColor(colors);
        list.add(info);

        info = new SimPackageInfo();
        info.setName(String.format(context.getString(R.string.STR_REWARDS_NAME), memberPackageInfo.getRewardsName()));
        info.setDate(memberPackageInfo.getRewardsExpireDate());
        info.setLeave(memberPackageInfo.getRewardsLeave());
        info.setTotal(memberPackageInfo.getRewardsTotal());
        info.setId(memberPackageInfo.getId());
        color = R.color.colorRewardsLocalData;
        switch (memberPackageInfo.getId()) {
            case 1:
                color = R.color.colorRewardsLocalCall;
                break;

            case 2:
                color = R.color.colorRewardsSIMIDD;
                break;

            case 3:
                color = R.color.colorRewardsLocalSMS;
                break;
        }
        info.setColor(color);
        list.add(info);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is. Its children are looked up again on every call, because
        // no holder is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.list_package_item, viewGroup, false);
        }

        SimPackageInfo info = list.get(i);
        TextView textView = (TextView) view.findViewById(R.id.tvName);
        textView.setText(info.getName());

        textView = (TextView) view.findViewById(R.id.tvAmount);
        textView.setText(getStringData(info, builder, decimalFormat));
        textView = (TextView) view.findViewById(R.id.tvDate);
        // The server date is shown as day, short month and year, in the US locale, inside the
        // expires-on text.
        Date date = DateTime.parseDateFromServer(info.getDate());
        String dateString = DateTime.dateTimeString(date, dateFormat);
        textView.setText(String.format(view.getResources().getString(R.string.STR_EXPIRES_ON), dateString));

        ImageView imageView = (ImageView) view.findViewById(R.id.imgvTips);
        imageView.setBackgroundResource(info.getColor());

        return view;
    }

    /**
     * Builds "remaining/total" text for a row, in a format chosen by the row's id.
     */
    private String getStringData(SimPackageInfo info, StringBuilder builder, DecimalFormat decimalFormat) {
        float egt = info.getLeave();
        float total = info.getTotal();

        if (builder == null) {
            return null;
        }
        builder.setLength(0);

        switch (info.getId()) {
            // Minutes are truncated to whole numbers. For example, 12.7 left of 100 gives "12" +
            // mins label + "/100" + mins label.
            case 1:
                String min = MyApplication.app().getString(R.string.STR_MINS);
                builder.append((int) egt);
                builder.append(min);
                builder.append("/");
                builder.append((int) total);
                builder.append(min);

                break;

            // Money uses two decimals. For example, 5 left of 20 gives "$5.00/$20.00".
            case 2:
                builder.append("$");
                builder.append(decimalFormat.format(egt));
                builder.append("/$");
                builder.append(decimalFormat.format(total));
                break;

            // SMS counts are truncated and followed by a space and the SMS label, so 5 of 20 gives
            // "5 <sms>/20 <sms>".
            case 3:
                String sms = MyApplication.app().getString(R.string.STR_SMS);
                builder.append((int) egt);
                builder.append(" ");
                builder.append(sms);
                builder.append("/");
                builder.append((int) total);
                builder.append(" ");
                builder.append(sms);
                break;

            default:
                // For data, the unit is chosen by the total alone. Total 500 and left 300 print
                // the raw floats as "300.0MB/500.0MB". Total 2048 and left 512 divide both by
                // 1024, giving "0.50GB/2.00GB", even when the remaining amount is under 1024.
                if (total < 1024) {
                    builder.append(egt);
                    builder.append("MB");
                    builder.append("/");
                    builder.append(total);
                    builder.append("MB");
                } else {
                    builder.append(decimalFormat.format(egt / 1024));
                    builder.append("GB");
                    builder.append("/");
                    builder.append(decimalFormat.format(total / 1024));
                    builder.append("GB");

                }
                break;
        }

        return builder.toString();
    }
}
