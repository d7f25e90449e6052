/*
 * Describes one SIM plan as received in JSON. Gson fills the private fields from the
 * SerializedName keys, and the class can be passed between Android components as a Parcelable.
 * Prices and the discount rate are floats, while the data, call, SMS, voucher and spin allowances
 * stay as server-provided strings. The Parcel constructor and writeToParcel must list the same
 * fields in the same order, because a Parcel carries no field names.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimPlanInfo implements Parcelable {
    /**
     * Tier codes numbered 1 to 4. They are public so other code can compare a plan value against
     * them.
     */
    public static final int PLAN_BRONZE = 1;
    public static final int PLAN_SILVER = 2;
    public static final int PLAN_GOLD = 3;
    public static final int PLAN_MAID = 4;
    /**
     * CREATOR is the factory Android looks up by name when rebuilding this type from a Parcel. It
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<SimPlanInfo> CREATOR = new Creator<SimPlanInfo>() {
        @Override
        public SimPlanInfo createFromParcel(Parcel in) {
            return new SimPlanInfo(in);
        }

        @Override
        public SimPlanInfo[] newArray(int size) {
            return new SimPlanInfo[size];
        }
    };
    @SerializedName("PlanID")
    private int id;
    @SerializedName("PlanName")
    private String name;
    @SerializedName("Description")
    private String describe;
    @SerializedName("PlanImage")
    private String logo;
    @SerializedName("Price")
    private float price;
    /**
     * The JSON key Flag fills the field called state, which is exposed as getState and setState.
     */
    @SerializedName("Flag")
    private String state;
    @SerializedName("MonthValidity")
    private int month;
    /**
     * Both pricing values arrive ready-made from the server. Nothing here derives price from
     * PriceBeforeDiscount and DiscountRate.
     */
    @SerializedName("PriceBeforeDiscount")
    private float PriceBeforeDiscount;
    @SerializedName("DiscountRate")
    private float DiscountRate;
    @SerializedName("LocalData")
    private String LocalData;
    @SerializedName("LocalCall")
    private String LocalCall;
    @SerializedName("IDDCall")
    private String IDDCall;
    @SerializedName("SMS")
    private String SMS;
    @SerializedName("Voucher")
    private String Voucher;
    @SerializedName("Spin")
    private String Spin;
    @SerializedName("CreatedDate")
    private String CreatedDate;
    @SerializedName("ExpiryDate")
    private String ExpiryDate;
    /**
     * The getter and setter for this flag drop the Is prefix: isBeeUnlimitedPlanExists and
     * setBeeUnlimitedPlanExists.
     */
    @SerializedName("IsBeeUnlimitedPlanExists")
    private boolean IsBeeUnlimitedPlanExists;
    @SerializedName("MobileNo")
    private String MobileNo;

    /**
     * Gson can build instances through this no-argument constructor. Until values are set, the
     * numbers are zero, the strings are null and the flag is false.
     */
    public SimPlanInfo() {
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    /**
     * Reads back in exactly writeToParcel's order: id, name, describe, logo, price, state, month,
     * the two discount floats, the eight strings from LocalData to ExpiryDate, the flag and
     * MobileNo. A field added to one method but not the other shifts every later read and
     * scrambles the result.
     */
    protected SimPlanInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        describe = in.readString();
        logo = in.readString();
        price = in.readFloat();
        state = in.readString();
        month = in.readInt();
        PriceBeforeDiscount = in.readFloat();
        DiscountRate = in.readFloat();
        LocalData = in.readString();
        LocalCall = in.readString();
        IDDCall = in.readString();
        SMS = in.readString();
        Voucher = in.readString();
        Spin = in.readString();
        CreatedDate = in.readString();
        ExpiryDate = in.readString();
        // The flag is read as an int, not a byte, to match writeInt on the write side. Only 1
        // counts as true.
        IsBeeUnlimitedPlanExists = in.readInt() == 1;
        MobileNo=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(describe);
        dest.writeString(logo);
        dest.writeFloat(price);
        dest.writeString(state);
        dest.writeInt(month);
        dest.writeFloat(PriceBeforeDiscount);
        dest.writeFloat(DiscountRate);
        dest.writeString(LocalData);
        dest.writeString(LocalCall);
        dest.writeString(IDDCall);
        dest.writeString(SMS);
        dest.writeString(Voucher);
        dest.writeString(Spin);
        dest.writeString(CreatedDate);
        dest.writeString(ExpiryDate);
        // The flag is written as 1 or 0 so that the reader's == 1 test restores it exactly.
        dest.writeInt(IsBeeUnlimitedPlanExists?1:0);
        dest.writeString(MobileNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isBeeUnlimitedPlanExists() {
        return IsBeeUnlimitedPlanExists;
    }

    public void setBeeUnlimitedPlanExists(boolean beeUnlimitedPlanExists) {
        IsBeeUnlimitedPlanExists = beeUnlimitedPlanExists;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public float getPriceBeforeDiscount() {
        return PriceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(float priceBeforeDiscount) {
        PriceBeforeDiscount = priceBeforeDiscount;
    }

    public float getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(float discountRate) {
        DiscountRate = discountRate;
    }

    public String getLocalData() {
        return LocalData;
    }

    public void setLocalData(String localData) {
        LocalData = localData;
    }

    public String getLocalCall() {
        return LocalCall;
    }

    public void setLocalCall(String localCall) {
        LocalCall = localCall;
    }

    public String getIDDCall() {
        return IDDCall;
    }

    public void setIDDCall(String IDDCall) {
        this.IDDCall = IDDCall;
    }

    public String getSMS() {
        return SMS;
    }

    public void setSMS(String SMS) {
        this.SMS = SMS;
    }

    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }

    /**
     * Spin, like the other allowance fields, is a string passed through unchanged with no parsing.
     */
    public String getSpin() {
        return Spin;
    }

    public void setSpin(String spin) {
        Spin = spin;
    }
}
