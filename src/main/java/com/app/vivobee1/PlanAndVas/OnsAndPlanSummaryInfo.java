/*
 * Holds one transaction summary that Gson fills from the JSON keys named in the annotations and
 * that Android passes between components as a Parcelable. A Parcel carries no field names, only
 * values in sequence. The Parcel constructor and writeToParcel must therefore handle the same
 * fields in the same order with the same types, and CREATOR rebuilds an object from that stream.
 */
package com.app.vivobee1.PlanAndVas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnsAndPlanSummaryInfo implements Parcelable {
    @SerializedName("TransactionID")
    private String transID;
    @SerializedName("TransactionDate")
    private String date;
    @SerializedName("SIMPlanName")
    private String plan;
    @SerializedName("MobileNumber")
    private String number;
    @SerializedName("VAS")
    private String vas;
    @SerializedName("VASType")
    private String VASType;
    /**
     * All money and coin amounts are floats; a key absent from the JSON leaves 0.0.
     */
    @SerializedName("TotalAmount")
    private float price;
    @SerializedName("status")
    private String status;
    /**
     * With no SerializedName, Gson matches this field to a JSON key spelled exactly "id"; it is
     * still parceled, in first place.
     */
    private String id;
    @SerializedName("CreditBalance")
    private float CreditBalance;
    @SerializedName("VoucherUsed")
    private float VoucherUsed;
    @SerializedName("BeeCoinsReward")
    private float BeeCoinsReward;
    @SerializedName("ExpiredDate")
    private String ExpiredDate;
    @SerializedName("BeeComboName")
    private String BeeComboName;


    /**
     * Gson can build instances through this no-argument constructor, so any field missing from the
     * JSON stays null or 0.
     */
    public OnsAndPlanSummaryInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, id first and BeeComboName last. A field
     * added to one method but not at the same position in the other shifts every later read, for
     * example reading a float where a string was written.
     */
    protected OnsAndPlanSummaryInfo(Parcel in) {
        id = in.readString();
        transID = in.readString();
        date = in.readString();
        plan = in.readString();
        number = in.readString();
        vas = in.readString();
        VASType = in.readString();
        price = in.readFloat();
        status = in.readString();
        CreditBalance = in.readFloat();
        VoucherUsed = in.readFloat();
        BeeCoinsReward = in.readFloat();
        ExpiredDate = in.readString();
        BeeComboName = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the contract with the Parcel constructor; flags are not used.
        dest.writeString(id);
        dest.writeString(transID);
        dest.writeString(date);
        dest.writeString(plan);
        dest.writeString(number);
        dest.writeString(vas);
        dest.writeString(VASType);
        dest.writeFloat(price);
        dest.writeString(status);
        dest.writeFloat(CreditBalance);
        dest.writeFloat(VoucherUsed);
        dest.writeFloat(BeeCoinsReward);
        dest.writeString(ExpiredDate);
        dest.writeString(BeeComboName);
    }

    /**
     * Android looks up this static field by name to recreate objects from a Parcel.
     */
    public static final Parcelable.Creator<OnsAndPlanSummaryInfo> CREATOR = new Parcelable.Creator<OnsAndPlanSummaryInfo>() {
        @Override
        public OnsAndPlanSummaryInfo createFromParcel(Parcel in) {
            return new OnsAndPlanSummaryInfo(in);
        }

        @Override
        public OnsAndPlanSummaryInfo[] newArray(int size) {
            // Slots start as null and are filled by the caller.
            return new OnsAndPlanSummaryInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransID() {
        return transID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVas() {
        return vas;
    }

    public void setVas(String vas) {
        this.vas = vas;
    }

    public String getVASType() {
        return VASType;
    }

    public void setVASType(String VASType) {
        this.VASType = VASType;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getCreditBalance() {
        return CreditBalance;
    }

    public void setCreditBalance(float creditBalance) {
        CreditBalance = creditBalance;
    }

    public float getVoucherUsed() {
        return VoucherUsed;
    }

    public void setVoucherUsed(float voucherUsed) {
        VoucherUsed = voucherUsed;
    }

    public float getBeeCoinsReward() {
        return BeeCoinsReward;
    }

    public void setBeeCoinsReward(float beeCoinsReward) {
        BeeCoinsReward = beeCoinsReward;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public String getBeeComboName() {
        return BeeComboName;
    }

    public void setBeeComboName(String beeComboName) {
        BeeComboName = beeComboName;
    }
}
