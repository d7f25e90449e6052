/*
 * Holds one category of a subscriber's usage, parsed by Gson from UsageType and UsageInfos, and
 * turns it into display data. The category text is mapped lazily to an integer type code, and that
 * code picks the icon, name, colours and text format. initUsageInfo must run before any total or
 * balance is read, because it is the only code that fills the basic, reward and add-on sums from
 * the nested details. The object is Parcelable, and the field order is fixed between the Parcel
 * constructor and writeToParcel. The static helpers take a type code and return resource ids, and
 * the colour helpers switch to an expired colour whenever the shared member account reports
 * expiry.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.vivo.MyApplication;
import com.app.vivobee1.R;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Usages implements Parcelable {

    /**
     * Category strings compared by exact, case-sensitive equals against usageType in initType; any
     * other text falls to the General code.
     */
    private static final String TYPE_LOCAL_DATA = "Local Data";
    private static final String TYPE_LOCAL_CALLS = "Local Calls";
    private static final String TYPE_LOCAL_SMS = "Local SMS";
    private static final String TYPE_SIM_IDD = "SIM IDD 1539 Calls";
    private static final String TYPE_INDIA_IDD = "India & Malaysia IDD Pack";
    private static final String TYPE_CHINA_IDD = "China IDD Pack";
    private static final String TYPE_BANGLADESH = "Bangladesh IDD Pack";
    private static final String TYPE_FACEBOOK = "Social Bundles";
    private static final String TYPE_WHATSAPP = "Whatsapp";
    private static final String TYPE_IMO = "imo";
    private static final String TYPE_BEE_COMBO = "Bee Combo";
    private static final String TYPE_OTHERS = "General";

    /**
     * Integer codes returned by getType. The case labels in getStringData, getIcon and getName use
     * the literal numbers, so changing a value here needs the matching change there. initType
     * never produces 10.
     */
    public static final int USAGE_TYPE_LOCAL_DATA = 0;
    public static final int USAGE_TYPE_LOCAL_CALLS = 1;
    public static final int USAGE_TYPE_LOCAL_SMS = 2;
    public static final int USAGE_TYPE_SIM_IDD = 3;
    public static final int USAGE_TYPE_INDIA_IDD = 4;
    public static final int USAGE_TYPE_CHINA_IDD = 5;
    public static final int USAGE_TYPE_BANGLADESH = 6;
    public static final int USAGE_TYPE_FACEBOOK = 7;
    public static final int USAGE_TYPE_WHATSAPP = 8;
    public static final int USAGE_TYPE_IMO = 9;
    public static final int USAGE_TYPE_DEFAULT = 9999;
    public static final int USAGE_TYPE_PARENT_CONTROL = 10;
    public static final int USAGE_TYPE_BEE_COMBO = 11;

    /**
     * Raw category text from JSON; it must be non-null before getType first resolves the type,
     * since initType calls equals on it.
     */
    @SerializedName("UsageType")
    String usageType;
    @SerializedName("UsageInfos")
    ArrayList<UsageInfo> infos;

    /**
     * Initial and remaining sums of the details under the Reward category; only initUsageInfo adds
     * to them.
     */
    private double initRewards;
    private double balanceRewards;

    /**
     * Same pair for the BasicPlan category.
     */
    private double initBasic;
    private double balanceBasic;

    /**
     * Same pair for every other category, which is treated as add-ons.
     */
    private double initOns;
    private double balanceOns;

    /**
     * Cached type code, where -1 means not yet resolved, so getType derives it from usageType on
     * first use.
     */
    private int type;

    public Usages() {
        type = -1;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field.
     */
    protected Usages(Parcel in) {
        usageType = in.readString();
        infos = in.createTypedArrayList(UsageInfo.CREATOR);
        initRewards = in.readDouble();
        balanceRewards = in.readDouble();
        initBasic = in.readDouble();
        balanceBasic = in.readDouble();
        initOns = in.readDouble();
        balanceOns = in.readDouble();
        type = in.readInt();
    }

    public static final Creator<Usages> CREATOR = new Creator<Usages>() {
        @Override
        public Usages createFromParcel(Parcel in) {
            return new Usages(in);
        }

        @Override
        public Usages[] newArray(int size) {
            return new Usages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(usageType);
        dest.writeTypedList(infos);
        dest.writeDouble(initRewards);
        dest.writeDouble(balanceRewards);
        dest.writeDouble(initBasic);
        dest.writeDouble(balanceBasic);
        dest.writeDouble(initOns);
        dest.writeDouble(balanceOns);
        dest.writeInt(type);
    }

    public String getUsageType() {
        return usageType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public ArrayList<UsageInfo> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<UsageInfo> infos) {
        this.infos = infos;
    }

    public double getInitRewards() {
        return initRewards;
    }

    public double getBalanceRewards() {
        return balanceRewards;
    }

    public double getInitBasic() {
        return initBasic;
    }

    public double getBalanceBasic() {
        return balanceBasic;
    }

    public double getInitOns() {
        return initOns;
    }

    public double getBalanceOns() {
        return balanceOns;
    }

    /**
     * Same sum as getTotal; both stay zero until initUsageInfo has run.
     */
    public double getInitTotal() {
        return initBasic + initRewards + initOns;
    }

    public double getBalanceTotal() {
        return balanceBasic + balanceRewards + balanceOns;
    }

    /**
     * Maps usageType to a code by exact match, e.g. "Whatsapp" gives 8 while "WhatsApp" gives 9999
     * because the case differs.
     */
    private void initType() {
        if (usageType.equals(TYPE_LOCAL_DATA)) {
            type = USAGE_TYPE_LOCAL_DATA;
        } else if (usageType.equals(TYPE_LOCAL_CALLS)) {
            type = USAGE_TYPE_LOCAL_CALLS;
        } else if (usageType.equals(TYPE_LOCAL_SMS)) {
            type = USAGE_TYPE_LOCAL_SMS;
        } else if (usageType.equals(TYPE_SIM_IDD)) {
            type = USAGE_TYPE_SIM_IDD;
        } else if (usageType.equals(TYPE_INDIA_IDD)) {
            type = USAGE_TYPE_INDIA_IDD;
        } else if (usageType.equals(TYPE_CHINA_IDD)) {
            type = USAGE_TYPE_CHINA_IDD;
        } else if (usageType.equals(TYPE_BANGLADESH)) {
            type = USAGE_TYPE_BANGLADESH;
        } else if (usageType.equals(TYPE_FACEBOOK)) {
            type = USAGE_TYPE_FACEBOOK;
        } else if (usageType.equals(TYPE_WHATSAPP)) {
            type = USAGE_TYPE_WHATSAPP;
        } else if (usageType.equals(TYPE_IMO)) {
            type = USAGE_TYPE_IMO;
        } else if (usageType.equals(TYPE_BEE_COMBO)) {
            type = USAGE_TYPE_BEE_COMBO;
        } else {
            type = USAGE_TYPE_DEFAULT;
        }
    }

    /**
     * Resolves only while the value is -1, so a type set through setType or restored from a Parcel
     * is returned without looking at usageType.
     */
    public int getType() {
        if (type == -1) {
            initType();
        }
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Adds each detail's initialUsage and balanceUsage to the basic, reward or add-on pair chosen
     * by the info's usageCategory. Sums are added to the current field values, so a second call
     * doubles them. Infos with null or empty details are skipped. Example: two BasicPlan details
     * with initial 5 and 3 give initBasic 8.
     */
    public void initUsageInfo() {
        if (infos == null) return;

        for (UsageInfo info : infos) {
            if (info.details == null || info.details.size() < 1) continue;

            // The match is exact, so any other category text counts as add-on. usageCategory must
            // be non-null for every info that has details.
            if (info.usageCategory.equals("BasicPlan")) {
                for (UsageDetail detail : info.details) {
                    this.initBasic += detail.initialUsage;
                    this.balanceBasic += detail.balanceUsage;
                }
            } else if (info.usageCategory.equals("Reward")) {
                for (UsageDetail detail : info.details) {
                    this.initRewards += detail.initialUsage;
                    this.balanceRewards += detail.balanceUsage;
                }
            } else {
                for (UsageDetail detail : info.details) {
                    this.initOns += detail.initialUsage;
                    this.balanceOns += detail.balanceUsage;
                }
            }
        }
    }

    /**
     * Colour resource for the reward part of a usage display; an expired account overrides every
     * type. Types outside 0–6 keep the rewards local-data colour, and the three IDD packs reuse
     * the basic colours.
     */
    public static int getRewardsColor(int type) {
        if (MemberAcountInfo.getInstance() != null && MemberAcountInfo.getInstance().isExpired()){
            return R.color.colorRewardsExpired;
        }
        int rst = R.color.colorRewardsLocalData;
        if (type == USAGE_TYPE_LOCAL_DATA) {
            rst = R.color.colorRewardsLocalData;
        } else if (type == USAGE_TYPE_LOCAL_CALLS) {
            rst = R.color.colorRewardsLocalCall;
        } else if (type == USAGE_TYPE_LOCAL_SMS) {
            rst = R.color.colorRewardsLocalSMS;
        } else if (type == USAGE_TYPE_SIM_IDD) {
            rst = R.color.colorRewardsSIMIDD;
        } else if (type == USAGE_TYPE_INDIA_IDD) {
            rst = R.color.colorBasicIndial;
        } else if (type == USAGE_TYPE_CHINA_IDD) {
            rst = R.color.colorBasicChina;
        } else if (type == USAGE_TYPE_BANGLADESH) {
            rst = R.color.colorBasicBangladesh;
        }
        return rst;
    }

    /**
     * Same pattern for add-ons; types outside 0–6 return colorRewardsLocalData.
     */
    public static int getAddOnsColor(int type) {
        if (MemberAcountInfo.getInstance() != null && MemberAcountInfo.getInstance().isExpired()){
            return R.color.colorOnsExpired;
        }
        int rst = R.color.colorRewardsLocalData;
        if (type == USAGE_TYPE_LOCAL_DATA) {
            rst = R.color.colorOnsLocalData;
        } else if (type == USAGE_TYPE_LOCAL_CALLS) {
            rst = R.color.colorOnsLocalCall;
        } else if (type == USAGE_TYPE_LOCAL_SMS) {
            rst = R.color.colorOnsLocalSMS;
        } else if (type == USAGE_TYPE_SIM_IDD) {
            rst = R.color.colorOnsSIMIDD;
        } else if (type == USAGE_TYPE_INDIA_IDD) {
            rst = R.color.colorBasicIndial;
        } else if (type == USAGE_TYPE_CHINA_IDD) {
            rst = R.color.colorBasicChina;
        } else if (type == USAGE_TYPE_BANGLADESH) {
            rst = R.color.colorBasicBangladesh;
        }
        return rst;
    }

    /**
     * Basic-plan colour; types outside 0–6 get the basic local-data colour.
     */
    public static int getBasicColor(int type) {
        if (MemberAcountInfo.getInstance() != null && MemberAcountInfo.getInstance().isExpired()) {
            return R.color.colorBasicExpired;
        }
        int rst = R.color.colorBasicLocalData;
        if (type == USAGE_TYPE_LOCAL_DATA) {
            rst = R.color.colorBasicLocalData;
        } else if (type == USAGE_TYPE_LOCAL_CALLS) {
            rst = R.color.colorBasicLocalCall;
        } else if (type == USAGE_TYPE_LOCAL_SMS) {
            rst = R.color.colorBasicLocalSMS;
        } else if (type == USAGE_TYPE_SIM_IDD) {
            rst = R.color.colorBasicSIMIDD;
        } else if (type == USAGE_TYPE_INDIA_IDD) {
            rst = R.color.colorBasicIndial;
        } else if (type == USAGE_TYPE_CHINA_IDD) {
            rst = R.color.colorBasicChina;
        } else if (type == USAGE_TYPE_BANGLADESH) {
            rst = R.color.colorBasicBangladesh;
        }
        return rst;
    }

    /**
     * Initial amount across all three groups, shown as the denominator by getStringData.
     */
    public double getTotal() {
        return initRewards + initOns + initBasic;
    }

    /**
     * Remaining amount across all three groups, shown as the numerator by getStringData.
     */
    public double getLeave() {
        return balanceBasic + balanceOns + balanceRewards;
    }

    /**
     * Clears and reuses the caller's builder to build "remaining/total" text in units chosen by
     * getType, and returns null when the builder is null. Calls, types 4–6 and the default case
     * truncate to int and append the minutes string, e.g. leave 30.7 and total 100 give
     * "30"+mins+"/100"+mins. Types 0, 3 and 7 go through format, so format must be non-null for
     * them.
     */
    public String getStringData(StringBuilder builder, DecimalFormat format) {
        double total = getTotal();
        double leave = getLeave();
        if (builder == null) {
            return null;
        }
        builder.setLength(0);
        switch (getType()) {
            case 1:
                String strMins = MyApplication.app().getString(R.string.STR_MINS);
                builder.append((int) leave);
                builder.append(strMins);
                builder.append("/");
                builder.append((int) total);
                builder.append(strMins);
                break;
            case 2:
                String strSMS = MyApplication.app().getString(R.string.STR_SMS);
                builder.append((int) leave);
                builder.append(" ");
                builder.append(strSMS);
                builder.append("/");
                builder.append((int) total);
                builder.append(" ");
                builder.append(strSMS);
                break;
            // Currency amounts, e.g. with a "0.00" pattern, leave 4.5 and total 10 give
            // "$4.50/$10.00".
            case 3:
                builder.append("$");
                builder.append(format.format(leave));
                builder.append("/$");
                builder.append(format.format(total));

                break;
            // Data and social bundles get a GB suffix with no unit conversion, so the stored
            // values are shown as they are.
            case 0:
            case 7:
                builder.append(format.format(leave));
                builder.append("GB/");
                builder.append(format.format(total));
                builder.append("GB");
                break;
            case 4:
            case 5:
            case 6:
            default:
                String strDefault = MyApplication.app().getString(R.string.STR_MINS);
                builder.append((int) leave);
                builder.append(strDefault);
                builder.append("/");
                builder.append((int) total);
                builder.append(strDefault);
                break;
        }
        return builder.toString();
    }

    /**
     * Returns the expiry text of the first detail of the first UsageInfo whose getType is 1 and
     * that has details. Returns an empty string when infos is null or no info matches.
     */
    public String getExpiresDate() {
        if (infos == null) return "";
        for (UsageInfo info : infos) {
            if (info.getType() == 1) {
                ArrayList<UsageDetail> details = info.getDetails();
                if (details != null && details.size() > 0) {
                    return info.getDetails().get(0).expiryDate;
                }
            }
        }
        return "";
    }

    /**
     * Maps a type code to an icon; 9, 11 and any other code share the imo icon.
     */
    public static int getIcon(int type) {
        int rstId = 0;
        switch (type) {
            case 0:
                rstId = R.mipmap.sicon_simlocaldata;
                break;
            case 1:
                rstId = R.mipmap.sicon_simlocalcalls;
                break;
            case 2:
                rstId = R.mipmap.sicon_simsms;
                break;
            case 3:
                rstId = R.mipmap.sicon_simiddcalls;
                break;
            case 4:
                rstId = R.mipmap.sicon_1539idd_india;
                break;
            case 5:
                rstId = R.mipmap.sicon_1539idd_china;
                break;
            case 6:
                rstId = R.mipmap.sicon_1539idd_bangladesh;
                break;
            case 7:
                rstId = R.mipmap.sicon_facebook;
                break;
            case 8:
                rstId = R.mipmap.sicon_whatsapp;
                break;
            case 11:
            case 9:
            default:
                rstId = R.mipmap.sicon_imo;
                break;
        }
        return rstId;
    }

    /**
     * Maps a type code to a name string id; 10, 9999 and any other unlisted code give the general
     * name.
     */
    public static int getName(int type) {
        int rstId = 0;
        switch (type) {
            case 0:
                rstId = R.string.STR_LOCAL_DATA;
                break;
            case 1:
                rstId = R.string.STR_LOCAL_CALLS;
                break;
            case 2:
                rstId = R.string.STR_LOCAL_SMS;
                break;
            case 3:
                rstId = R.string.STR_SIM_IDD_CALLS;
                break;
            case 4:
                rstId = R.string.STR_INDIA_MALAYSIA;
                break;
            case 5:
                rstId = R.string.STR_CHINA;
                break;
            case 6:
                rstId = R.string.STR_BANGLADESH;
                break;
            case 7:
                rstId = R.string.STR_FACEBOOK;
                break;
            case 8:
                rstId = R.string.STR_WHATSAPP;
                break;
            case 9:
                rstId = R.string.STR_IMO;
                break;
            case 11:
                rstId = R.string.STR_BEE_COMBO;
                break;
            default:
                rstId = R.string.STR_GENRAL;
                break;
        }
        return rstId;

    }
}
