/*
 * Carries an auto-renewal flag and a date string. Gson fills them through the SerializedName keys,
 * and the class can be passed between Android components as a Parcelable.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RenewInfo implements Parcelable {
    public static final Creator<RenewInfo> CREATOR = new Creator<RenewInfo>() {
        @Override
        public RenewInfo createFromParcel(Parcel in) {
            return new RenewInfo(in);
        }

        @Override
        public RenewInfo[] newArray(int size) {
            return new RenewInfo[size];
        }
    };
    /**
     * The JSON key isAutoRenewal maps to this field. Its getter keeps the name isAutoRenewal,
     * while the setter drops the prefix as setAutoRenewal.
     */
    @SerializedName("isAutoRenewal")
    private boolean isAutoRenewal;
    @SerializedName("Date")
    private String date;

    /**
     * Reads the fields in the same order writeToParcel writes them. The boolean travels as one
     * byte, and any non-zero value means true.
     */
    protected RenewInfo(Parcel in) {
        isAutoRenewal = in.readByte() != 0;
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isAutoRenewal ? 1 : 0));
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAutoRenewal() {
        return isAutoRenewal;
    }

    public void setAutoRenewal(boolean autoRenewal) {
        isAutoRenewal = autoRenewal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
