/*
 * Describes one value-added service type that Gson fills from ID, VASType, Description and
 * GroupName, and carries it between Android components as a Parcelable. The Parcel constructor
 * reads the id first and then the three strings, matching the order writeToParcel writes them.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VasTypes implements Parcelable {
    @SerializedName("ID")
    int id;
    @SerializedName("VASType")
    String vasType;
    @SerializedName("Description")
    String descrip;
    @SerializedName("GroupName")
    String groupName;

    /**
     * Read order must match writeToParcel, so any new field has to go in at the same position on
     * both sides.
     */
    protected VasTypes(Parcel in) {
        id = in.readInt();
        vasType = in.readString();
        descrip = in.readString();
        groupName = in.readString();
    }

    public static final Creator<VasTypes> CREATOR = new Creator<VasTypes>() {
        @Override
        public VasTypes createFromParcel(Parcel in) {
            return new VasTypes(in);
        }

        @Override
        public VasTypes[] newArray(int size) {
            return new VasTypes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first, ahead of the strings, in the same order the constructor reads it.
        dest.writeInt(id);
        dest.writeString(vasType);
        dest.writeString(descrip);
        dest.writeString(groupName);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVasType() {
        return vasType;
    }

    public void setVasType(String vasType) {
        this.vasType = vasType;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
