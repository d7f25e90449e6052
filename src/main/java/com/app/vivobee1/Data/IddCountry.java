/*
 * Holds one IDD destination (its code, name, promotion flag and a list of IDDRate entries) and
 * implements Parcelable, so the whole country, rates included, can be passed between Android
 * components.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IddCountry implements Parcelable {
    public static final Creator<IddCountry> CREATOR = new Creator<IddCountry>() {
        @Override
        public IddCountry createFromParcel(Parcel source) {
            return new IddCountry(source);
        }

        @Override
        public IddCountry[] newArray(int size) {
            return new IddCountry[size];
        }
    };
    private int CountryCode;
    private String CountryName;
    private boolean IsPromotion;

    @SerializedName("rate")
    private ArrayList<IDDRate> rate;

    /**
     * Reads an int, a string, a byte and a typed list in the exact order writeToParcel writes
     * them. The boolean travels as a byte, and any non-zero value reads back as true. The list is
     * rebuilt element by element through IDDRate.CREATOR.
     */
    protected IddCountry(Parcel in) {
        this.CountryCode = in.readInt();
        this.CountryName = in.readString();
        this.IsPromotion = in.readByte() != 0;
        this.rate = in.createTypedArrayList(IDDRate.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.CountryCode);
        dest.writeString(this.CountryName);
        dest.writeByte(IsPromotion ? (byte) 1 : (byte) 0);
        // A null list is written as a length of -1, which createTypedArrayList reads back as null,
        // so a missing list survives the round trip.
        dest.writeTypedList(rate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(int CountryCode) {
        this.CountryCode = CountryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public boolean isIsPromotion() {
        return IsPromotion;
    }

    public void setIsPromotion(boolean IsPromotion) {
        this.IsPromotion = IsPromotion;
    }

    public ArrayList<IDDRate> getRate() {
        return rate;
    }

}
