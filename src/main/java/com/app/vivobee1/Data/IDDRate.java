/*
 * Holds one rate entry as a type string and a rate string, and implements Parcelable so it can
 * cross Android component boundaries, alone or inside IddCountry's rate list.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class IDDRate implements Parcelable {
    public static final Creator<IDDRate> CREATOR = new Creator<IDDRate>() {
        @Override
        public IDDRate createFromParcel(Parcel source) {
            return new IDDRate(source);
        }

        @Override
        public IDDRate[] newArray(int size) {
            return new IDDRate[size];
        }
    };
    private String Type;
    private String Rate;

    /**
     * Reads Type then Rate, the same order in which writeToParcel writes them; changing the order
     * on only one side would swap the two strings.
     */
    protected IDDRate(Parcel in) {
        this.Type = in.readString();
        this.Rate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Type);
        dest.writeString(this.Rate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }
}
