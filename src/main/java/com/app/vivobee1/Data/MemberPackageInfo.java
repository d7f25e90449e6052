/*
 * Holds one member package's usage in three parts, basic, ons and rewards, each with an amount
 * left, a total, a name and an expiry date kept as a string. The class is Parcelable, so it can be
 * passed between Android components. getTotal and getLeave add up the three parts. getStringData
 * turns those two sums into a display line, and the unit and layout of that line depend on id.
 * Parceling writes the fields in one fixed order and reads them back in the same order, so the
 * Parcel constructor and writeToParcel must always change together.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.vivo.MyApplication;
import com.app.vivobee1.R;

import java.text.DecimalFormat;

public class MemberPackageInfo implements Parcelable {
    /**
     * Selects the display format in getStringData by matching the PACKAGE_* constants below. Any
     * other value gets the data format.
     */
    int id;
    String name;
    String logo;
    String discript;

    /**
     * Basic allowance left and total. getStringData never shows these alone; it only uses them
     * summed with the ons and rewards pairs.
     */
    float basicLeave;
    float basicTotal;
    String planName;
    String planExpireDate;

    float onsLeave;
    float onsTotal;
    String OnsName;
    String OnsExpireDate;

    float rewardsLeave;
    float rewardsTotal;
    String rewardsName;
    String rewardsExpireDate;

    /**
     * Values matched against id in getStringData. PACKAGE_LOCAL_DATA has no case of its own and is
     * formatted by the default branch.
     */
    public static final int PACKAGE_LOCAL_DATA = 0;
    public static final int PACKAGE_LOCAL_CALLS = 1;
    public static final int PACKAGE_SIM_IDD = 2;
    public static final int PACKAGE_LOCAL_SMS = 3;

    /**
     * Empty instance meant to be filled through the setters. Until then every float is 0 and every
     * string is null.
     */
    public MemberPackageInfo(){}

    /**
     * Rebuilds instances from a Parcel through the protected constructor. newArray only allocates
     * the array and leaves every slot null.
     */
    public static final Parcelable.Creator<MemberPackageInfo> CREATOR = new Parcelable.Creator<MemberPackageInfo>() {
        @Override
        public MemberPackageInfo createFromParcel(Parcel in) {
            return new MemberPackageInfo(in);
        }

        @Override
        public MemberPackageInfo[] newArray(int size) {
            return new MemberPackageInfo[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: the int id, three strings, then
     * three blocks of two floats followed by two strings. If a field is added, removed or moved on
     * one side only, every later read is shifted and returns wrong values.
     */
    protected MemberPackageInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        logo = in.readString();
        discript = in.readString();

        basicLeave = in.readFloat();
        basicTotal = in.readFloat();
        planName = in.readString();
        planExpireDate = in.readString();

        onsLeave = in.readFloat();
        onsTotal = in.readFloat();
        OnsName = in.readString();
        OnsExpireDate = in.readString();

        rewardsLeave = in.readFloat();
        rewardsTotal = in.readFloat();
        rewardsName = in.readString();
        rewardsExpireDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(discript);

        dest.writeFloat(basicLeave);
        dest.writeFloat(basicTotal);
        dest.writeString(planName);
        dest.writeString(planExpireDate);

        dest.writeFloat(onsLeave);
        dest.writeFloat(onsTotal);
        dest.writeString(OnsName);
        dest.writeString(OnsExpireDate);

        dest.writeFloat(rewardsLeave);
        dest.writeFloat(rewardsTotal);
        dest.writeString(rewardsName);
        dest.writeString(rewardsExpireDate);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried, which matches fields that are all primitives or
        // Strings.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDiscript() {
        return discript;
    }

    public void setDiscript(String discript) {
        this.discript = discript;
    }

    public float getBasicLeave() {
        return basicLeave;
    }

    public void setBasicLeave(float basicLeave) {
        this.basicLeave = basicLeave;
    }

    public float getBasicTotal() {
        return basicTotal;
    }

    public void setBasicTotal(float basicTotal) {
        this.basicTotal = basicTotal;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanExpireDate() {
        return planExpireDate;
    }

    public void setPlanExpireDate(String planExpireDate) {
        this.planExpireDate = planExpireDate;
    }

    public float getOnsLeave() {
        return onsLeave;
    }

    public void setOnsLeave(float onsLeave) {
        this.onsLeave = onsLeave;
    }

    public float getOnsTotal() {
        return onsTotal;
    }

    public void setOnsTotal(float onsTotal) {
        this.onsTotal = onsTotal;
    }

    public String getOnsName() {
        return OnsName;
    }

    public void setOnsName(String onsName) {
        OnsName = onsName;
    }

    public String getOnsExpireDate() {
        return OnsExpireDate;
    }

    public void setOnsExpireDate(String onsExpireDate) {
        OnsExpireDate = onsExpireDate;
    }

    public float getRewardsLeave() {
        return rewardsLeave;
    }

    public void setRewardsLeave(float rewardsLeave) {
        this.rewardsLeave = rewardsLeave;
    }

    public float getRewardsTotal() {
        return rewardsTotal;
    }

    public void setRewardsTotal(float rewardsTotal) {
        this.rewardsTotal = rewardsTotal;
    }

    public String getRewardsName() {
        return rewardsName;
    }

    public void setRewardsName(String rewardsName) {
        this.rewardsName = rewardsName;
    }

    public String getRewardsExpireDate() {
        return rewardsExpireDate;
    }

    public void setRewardsExpireDate(String rewardsExpireDate) {
        this.rewardsExpireDate = rewardsExpireDate;
    }

    public float getTotal()
    {
        // Sum of the three totals. For example, basic 1024, ons 512 and rewards 0 give 1536.
        return this.basicTotal + this.onsTotal + this.rewardsTotal;
    }

    public float getLeave()
    {
        // Sum of the three amounts left, paired with getTotal when getStringData builds its
        // left/total text.
        return this.basicLeave + this.onsLeave + this.rewardsLeave;
    }

    /**
     * Formats leave/total into the caller's reusable builder and returns the result as a new
     * String. A null builder returns null. Every case returns, so no branch falls through to the
     * next. df is read only by the default branch at 1024 or more and by the SIM IDD branch, and
     * it must be non-null there.
     */
    public String getStringData(StringBuilder builder , DecimalFormat df)
    {
        float total = this.getTotal();
        float leave = this.getLeave();
        if(builder == null)
            return null;
        // Clears earlier text so a builder shared across calls does not accumulate output.
        builder.setLength(0);
        switch (id)
        {
            // Casting to int drops the fraction. For example, leave 120.7 and total 300 give 120,
            // the STR_MINS text, /, 300, then STR_MINS again.
            case MemberPackageInfo.PACKAGE_LOCAL_CALLS:
                {
                    String mins = MyApplication.app().getString(R.string.STR_MINS);
                    builder.append((int)leave);
                    builder.append(mins);
                    builder.append("/");
                    builder.append((int)total);
                    builder.append(mins);
                    return builder.toString();
                }

            // data package, also used for any unknown id
            default:
            {
                // The unit is chosen from total alone, so leave always shares that unit. Below
                // 1024 the raw floats print with MB, so leave 250.5 and total 500 give
                // 250.5MB/500.0MB. At 1024 or more both are divided by 1024 and passed through df,
                // so leave 1536 and total 2048 format 1.5 and 2.0 before GB.
                if(total < 1024)
                {
                    builder.append(leave);
                    builder.append("MB/");
                    builder.append(total);
                    builder.append("MB");
                }
                else
                {
                    builder.append(df.format(leave / 1024));
                    builder.append("GB/");
                    builder.append(df.format(total / 1024));
                    builder.append("GB");
                }
                return builder.toString();
            }

            // Same layout as the calls case but with the STR_SMS text and a space before each
            // label. For example, leave 40 and total 100 give 40, a space, the label, /100, a
            // space, the label.
            case MemberPackageInfo.PACKAGE_LOCAL_SMS:
            {
                String mins = MyApplication.app().getString(R.string.STR_SMS);
                builder.append((int)leave);
                builder.append(" ");
                builder.append(mins);
                builder.append("/");
                builder.append((int)total);
                builder.append(" ");
                builder.append(mins);
                return builder.toString();
            }

            // Amounts print through df after a dollar sign, with no unit label: leave 5 and total
            // 10 give $ plus df.format(5), then /$ plus df.format(10).
            case MemberPackageInfo.PACKAGE_SIM_IDD:
            {
                String mins = MyApplication.app().getString(R.string.STR_MINS);
                builder.append("$");
                builder.append(df.format(leave));
                builder.append("/");
                builder.append("$");
                builder.append(df.format(total));
                return builder.toString();
            }
        }
    }
}
