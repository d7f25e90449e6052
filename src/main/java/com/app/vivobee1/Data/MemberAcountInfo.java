/*
 * Holds the member's SIM plan account details (plan id, name, price, billing and renewal dates,
 * auto-renew and parental-control flags, validity, expiry date and expired flag), read from JSON
 * by Gson and passed between Android components as a Parcelable. It also keeps a static reference
 * to the most recently constructed object. The no-argument constructor and the Parcel constructor
 * both store the new object into it, getInstance returns it and clearInstance drops it. Code that
 * reads getInstance therefore sees whichever object was built last, whether it was parsed,
 * unparceled or created directly.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberAcountInfo implements Parcelable {
    public static final String CUSTOMER_SERVICE_PHONE_NUMBER = "+65 5550 0100";
    /**
     * Null until the first construction and again after clearInstance; as a strong static
     * reference, it keeps the last object reachable until it is cleared or replaced.
     */
    private static MemberAcountInfo instance;
    public static final Creator<MemberAcountInfo> CREATOR = new Creator<MemberAcountInfo>() {
        @Override
        public MemberAcountInfo createFromParcel(Parcel source) {
            return new MemberAcountInfo(source);
        }

        @Override
        public MemberAcountInfo[] newArray(int size) {
            return new MemberAcountInfo[size];
        }
    };
    @SerializedName("SIMPlanID")
    int simPlanID;

    /**
     * SIMPlanPrice has a getter but no setter, so it changes only through parsing, unparceling or
     * direct field access within the package.
     */
    public float getSIMPlanPrice() {
        return SIMPlanPrice;
    }

    @SerializedName("SIMPlanName")
    String name;

    public boolean isExpired() {
        return IsExpired;
    }

    public void setExpired(boolean expired) {
        IsExpired = expired;
    }

    @SerializedName("BillingStartDate")
    String billStartDate;

    public String getSIMPlanExpiryDate() {
        return SIMPlanExpiryDate;
    }

    public void setSIMPlanExpiryDate(String SIMPlanExpiryDate) {
        this.SIMPlanExpiryDate = SIMPlanExpiryDate;
    }

    @SerializedName("BillingEndDate")
    String billEndDate;
    @SerializedName("AutoRenewDate")
    String renewDate;
    @SerializedName("IsAutoRenew")
    boolean renewEnable;
    @SerializedName("IsParentalControl")
    boolean parentalControlEnable;
    @SerializedName("SIMPlanValidity")
    int sIMPlanValidity;

    @SerializedName("SIMPlanExpiryDate")
    String SIMPlanExpiryDate;
    @SerializedName("IsExpired")
    boolean IsExpired;

    @SerializedName("SIMPlanPrice")
    float SIMPlanPrice;


    /**
     * Reads the eleven fields in the exact order writeToParcel writes them, with each boolean as a
     * byte where non-zero means true; adding a field needs the same slot on both sides. Because
     * the constructor registers itself as the instance, unparceling replaces whatever getInstance
     * returned before.
     */
    protected MemberAcountInfo(Parcel in) {
        this.simPlanID = in.readInt();
        this.name = in.readString();
        this.billStartDate = in.readString();
        this.billEndDate = in.readString();
        this.renewDate = in.readString();
        this.renewEnable = in.readByte() != 0;
        this.parentalControlEnable = in.readByte() != 0;
        this.sIMPlanValidity = in.readInt();
        this.SIMPlanExpiryDate = in.readString();
        this.IsExpired = in.readByte() != 0;
        this.SIMPlanPrice = in.readFloat();
        instance = this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.simPlanID);
        dest.writeString(this.name);
        dest.writeString(this.billStartDate);
        dest.writeString(this.billEndDate);
        dest.writeString(this.renewDate);
        dest.writeByte(renewEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(parentalControlEnable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sIMPlanValidity);
        dest.writeString(this.SIMPlanExpiryDate);
        dest.writeByte(IsExpired ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.SIMPlanPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null before any object is built or after clearInstance, so callers must check for
     * null.
     */
    public static MemberAcountInfo getInstance() {
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Gson calls this constructor when parsing, so every parsed account, even a temporary one,
     * becomes the shared instance.
     */
    public MemberAcountInfo() {
        instance = this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBillStartDate() {
        return billStartDate;
    }

    public void setBillStartDate(String billStartDate) {
        this.billStartDate = billStartDate;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public String getRenewDate() {
        return renewDate;
    }

    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

    public boolean isRenewEnable() {
        return renewEnable;
    }

    public void setRenewEnable(boolean renewEnable) {
        this.renewEnable = renewEnable;
    }

    public boolean isParentalControlEnable() {
        return parentalControlEnable;
    }

    public void setParentalControlEnable(boolean parentalControlEnable) {
        this.parentalControlEnable = parentalControlEnable;
    }

    public int getsIMPlanValidity() {
        return sIMPlanValidity;
    }

    public void setsIMPlanValidity(int sIMPlanValidity) {
        this.sIMPlanValidity = sIMPlanValidity;
    }

    public int getSimPlanID() {
        return simPlanID;
    }

    public void setSimPlanID(int simplanID) {
        simPlanID = simplanID;
    }

}
