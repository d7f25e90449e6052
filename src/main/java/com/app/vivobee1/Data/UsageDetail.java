/*
 * One usage allowance, filled from JSON by Gson through the SerializedName keys and passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel move the five
 * fields in the same order: two strings, two floats, then one string. getStringData turns the
 * balance and initial usage into a "balance/initial" label whose unit depends on a type code
 * chosen by the caller.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.vivo.MyApplication;
import com.app.vivobee1.R;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class UsageDetail implements Parcelable
{
    @SerializedName("Name")
    String name;

    @SerializedName("Description")
    String description;

    @SerializedName("InitialUsage")
    float  initialUsage;

    @SerializedName("BalanceUsage")
    float  balanceUsage;

    @SerializedName("ExpiryDate")
    String expiryDate;


    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field in one but not
     * the other shifts every later value.
     */
    protected UsageDetail(Parcel in) {
        name = in.readString();
        description = in.readString();
        initialUsage = in.readFloat();
        balanceUsage = in.readFloat();
        expiryDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeFloat(initialUsage);
        dest.writeFloat(balanceUsage);
        dest.writeString(expiryDate);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances, and UsageInfo passes it to createTypedArrayList to
     * read its detail list.
     */
    public static final Creator<UsageDetail> CREATOR = new Creator<UsageDetail>() {
        @Override
        public UsageDetail createFromParcel(Parcel in) {
            return new UsageDetail(in);
        }

        @Override
        public UsageDetail[] newArray(int size) {
            return new UsageDetail[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getInitialUsage() {
        return initialUsage;
    }

    public void setInitialUsage(float initialUsage) {
        this.initialUsage = initialUsage;
    }

    public float getBalanceUsage() {
        return balanceUsage;
    }

    public void setBalanceUsage(float balanceUsage) {
        this.balanceUsage = balanceUsage;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Returns null when builder is null; otherwise the caller's builder is reused. Types 0, 7 and
     * 3 format through df, while type 2, type 1 and every other code truncate to int and add a
     * localized label, so df may be null for those. For example, with df as new
     * DecimalFormat("0.##"), balance 1.5 and initial 5, type 0 gives "1.5GB/5GB", type 3 gives
     * "$1.5/$5", and type 1 shows 1 and 5, each followed by the minutes label.
     */
    public String getStringData(StringBuilder builder, DecimalFormat df, int type) {
        double init = (double)initialUsage;
        // This local shadows the field of the same name. Both values are widened from float to
        // double, so df rounds off float noise such as 0.1f becoming 0.10000000149011612.
        double balanceUsage = this.balanceUsage;

        if (null == builder) {
            return null;
        }
        // Emptying the builder first keeps text from an earlier call out of this result.
        builder.setLength(0);

        switch (type) {
            // types 0 and 7 are both shown as data in GB
            case 0:
            case 7:
                builder.append(df.format(balanceUsage)).append("GB/")
                        .append(df.format(init)).append("GB");
                break;
            case 2:
                String sms = MyApplication.app().getString(R.string.STR_SMS);
                // The int cast truncates toward zero, so 12.9 shows as 12.
                builder.append((int)balanceUsage).append(" ").append(sms)
                        .append("/").append((int)init).append(" ").append(sms);
                break;
            case 3:
                builder.append("$").append(df.format(balanceUsage))
                        .append("/$").append(df.format(init));
                break;
            case 1:
            default:
                String min = MyApplication.app().getString(R.string.STR_MINS);
                builder.append((int)balanceUsage).append(min)
                        .append("/").append((int)init).append(min);
                break;

        }

        return builder.toString();
    }
}
