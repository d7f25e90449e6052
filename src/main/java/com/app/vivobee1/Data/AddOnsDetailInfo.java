/*
 * Describes one purchasable add-on plan, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The SerializedName keys tie each field to a JSON field.
 * writeToParcel and the Parcel constructor must agree on field order, or a round trip will not
 * restore the same values.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AddOnsDetailInfo implements Parcelable {


    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<AddOnsDetailInfo> CREATOR = new Creator<AddOnsDetailInfo>() {
        @Override
        public AddOnsDetailInfo createFromParcel(Parcel in) {
            return new AddOnsDetailInfo(in);
        }

        @Override
        public AddOnsDetailInfo[] newArray(int size) {
            return new AddOnsDetailInfo[size];
        }
    };
    /**
     * Gson matches these exact JSON keys, so the Java field names can change freely but the
     * annotated strings cannot.
     */
    @SerializedName("ID")
    private int id;
    @SerializedName("VASPlan")
    private String name;
    @SerializedName("Price")
    private float price;
    @SerializedName("PriceBeforeDiscount")
    private float usualPrice;
    @SerializedName("DiscountRate")
    private float cutOff;
    @SerializedName("Flag")
    private String flag;
    @SerializedName("SequenceID")
    private int SequenceID;

    public AddOnsDetailInfo() {
    }

    /**
     * Reads an int, a string, three floats, a string and an int, in the same order writeToParcel
     * writes them. A field added to one method must go at the same position in the other, or later
     * values will be read from the wrong place.
     */
    protected AddOnsDetailInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readFloat();
        usualPrice = in.readFloat();
        cutOff = in.readFloat();
        flag = in.readString();
        SequenceID = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloat(price);
        dest.writeFloat(usualPrice);
        dest.writeFloat(cutOff);
        dest.writeString(flag);
        dest.writeInt(SequenceID);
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getUsualPrice() {
        return usualPrice;
    }

    public void setUsualPrice(float usualPrice) {
        this.usualPrice = usualPrice;
    }

    public float getCutOff() {
        return cutOff;
    }

    public void setCutOff(float cutOff) {
        this.cutOff = cutOff;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getSequenceID() {
        return SequenceID;
    }

    public void setSequenceID(int sequenceID) {
        SequenceID = sequenceID;
    }
}
