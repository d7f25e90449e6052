/*
 * Holds one store's id, name, address, post code, coordinates, three show flags and distance text.
 * It is flattened into a Parcel so it can travel between screens in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must use the same field order and types. CREATOR is the
 * field Android uses to rebuild the object on the other side.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store that sells the membership plans, passed from the list to the detail screen as a
 * Parcelable. distance is the formatted text, null until the list has worked it out.
 */
public class StoreInfo implements Parcelable {
    /**
     * Android looks this field up by name when unparcelling. Renaming or removing it makes reading
     * a StoreInfo from a Parcel fail.
     */
    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            // The new array holds only nulls; the caller fills it.
            return new StoreInfo[size];
        }
    };
    private int id;
    private String name;
    private String address;
    private String postCode;
    private double la;
    private double lon;
    private boolean showELoad;
    private boolean showSimCard;
    private boolean showTopup;
    private String distance;

    /**
     * Leaves numbers at 0, flags false and strings null, for building a store in code.
     */
    public StoreInfo() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected StoreInfo(Parcel in) {
        // A new field must be added at the same place here and in writeToParcel. Otherwise every
        // later field reads the wrong bytes.
        id = in.readInt();
        name = in.readString();
        address = in.readString();
        postCode = in.readString();
        la = in.readDouble();
        lon = in.readDouble();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        showELoad = in.readByte() != 0;
        showSimCard = in.readByte() != 0;
        showTopup = in.readByte() != 0;
        // A null distance survives the round trip, because Parcel writes and reads null strings.
        distance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(postCode);
        dest.writeDouble(la);
        dest.writeDouble(lon);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (showELoad ? 1 : 0));
        dest.writeByte((byte) (showSimCard ? 1 : 0));
        dest.writeByte((byte) (showTopup ? 1 : 0));
        dest.writeString(distance);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isShowELoad() {
        return showELoad;
    }

    public void setShowELoad(boolean showELoad) {
        this.showELoad = showELoad;
    }

    public boolean isShowSimCard() {
        return showSimCard;
    }

    public void setShowSimCard(boolean showSimCard) {
        this.showSimCard = showSimCard;
    }

    public boolean isShowTopup() {
        return showTopup;
    }

    public void setShowTopup(boolean showTopup) {
        this.showTopup = showTopup;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
