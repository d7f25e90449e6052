/*
 * One usage category from JSON with its list of UsageDetail entries, also passed as a Parcelable.
 * The int type is derived lazily: it starts at -1, and the first getType call maps the category
 * string to a USAGE_CATE constant and caches it. The parcel carries type too, so a cached value
 * survives the trip and -1 stays lazy on the other side.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UsageInfo implements Parcelable
{
    public static final int  USAGE_CATE_REWARD = 0;
    public static final int  USAGE_CATE_BASICPLAN = 1;
    public static final int  USAGE_CATE_ADD_ON = 2;
    public static final String CATE_REWARD = "Reward";
    public static final String CATE_BASICPLAN = "BasicPlan";
    public static final String CATE_ADD_ON = "AddOn";


    @SerializedName("UsageCategory")
    String usageCategory;

    @SerializedName("UsageDetails")
    ArrayList<UsageDetail> details;

    protected UsageInfo(Parcel in) {
        usageCategory = in.readString();
        details = in.createTypedArrayList(UsageDetail.CREATOR);
        type = in.readInt();
    }

    /**
     * Gson uses a no-arg constructor when one exists, so deserialized objects also start at -1.
     * Without this, type would default to 0, which reads as USAGE_CATE_REWARD and is never
     * derived.
     */
    public UsageInfo() {
        type = -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(usageCategory);
        dest.writeTypedList(details);
        dest.writeInt(type);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UsageInfo> CREATOR = new Creator<UsageInfo>() {
        @Override
        public UsageInfo createFromParcel(Parcel in) {
            return new UsageInfo(in);
        }

        @Override
        public UsageInfo[] newArray(int size) {
            return new UsageInfo[size];
        }
    };

    public String getUsageCategory() {
        return usageCategory;
    }

    public void setUsageCategory(String usageCategory) {
        this.usageCategory = usageCategory;
    }


    public ArrayList<UsageDetail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<UsageDetail> details) {
        this.details = details;
    }

    private int type;

    /**
     * Uses an exact, case-sensitive match. Any category other than "Reward" or "BasicPlan",
     * including unknown names, becomes USAGE_CATE_ADD_ON. usageCategory must be non-null here, or
     * equals throws.
     */
    private void initType() {
        if (usageCategory.equals(CATE_REWARD)) {
            type = USAGE_CATE_REWARD;
        } else if (usageCategory.equals(CATE_BASICPLAN)) {
            type = USAGE_CATE_BASICPLAN;
        } else {
            type = USAGE_CATE_ADD_ON;
        }
    }

    /**
     * Changing the category alone does not reset a cached type; setType(-1) makes the next call
     * derive it again.
     */
    public int getType() {
        if (type == -1) {
            initType();
        }
        return type;
    }

    /**
     * Any value other than -1 is returned as is by getType, even one outside the three constants.
     */
    public void setType(int type) {
        this.type = type;
    }
}
