/*
 * Holds one entry for the rewards screens, which is either a reward item or an ad, and lets it
 * travel between Android components as a Parcelable. Callers fill it through the setters. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * connects the two when the entry is unpacked. The Campaign reference lives only in memory and is
 * not part of the Parcel, so a copy rebuilt from a Parcel has a null Campaign.
 */
package com.app.vivobee1.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobvista.msdk.out.Campaign;

public class RewardsAdInfo implements Parcelable {
    /**
     * Codes meant for iDataType, telling a reward entry from an ad entry; nothing in this class
     * reads them itself.
     */
    public static final int DATA_TYPE_REWARDS = 0;
    public static final int DATA_TYPE_AD = 1;

    /**
     * Codes for redeemedState: 0 is full and 1 is available.
     */
    public static final int REDEEM_STATE_FULL = 0;
    public static final int REDEEM_STATE_AVAILABLE = 1;

    /**
     * Codes for itemType. Zero is ITEM_TYPE_NONE, so an entry whose type was never set reads as
     * "none".
     */
    public static final int ITEM_TYPE_NONE = 0;
    public static final int ITEM_TYPE_PHYSICAL = 1;
    public static final int ITEM_TYPE_MVNO = 2;
    public static final int ITEM_TYPE_NONMVNO = 3;

    private String id;
    private int itemId;
    private int itemType;

    private int type;
    private String name;
    private String iconUrl;
    private int price;
    private int finalPrice;
    private String state;
    private int limit;

    private int redeemedState;
    private long dateTime;

    private String detail;
    private String label;
    /**
     * Not written to or read from the Parcel, so after a round trip through a Parcel this is null.
     */
    private Campaign mCampaign;
    private boolean isExclusive;

    private int iDataType;

    private String routeTo;
    private int cataId;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The reads must stay in the same order and use the same types as writeToParcel. Note that
     * limit comes after dateTime here, not where it is declared. If one side is changed without
     * the other, every later field gets the wrong bytes.
     */
    protected RewardsAdInfo(Parcel in) {
        id = in.readString();
        itemId = in.readInt();
        itemType = in.readInt();
        type = in.readInt();
        name = in.readString();
        iconUrl = in.readString();
        price = in.readInt();
        finalPrice = in.readInt();
        state = in.readString();
        redeemedState = in.readInt();
        dateTime = in.readLong();
        limit = in.readInt();
        detail = in.readString();
        label = in.readString();
        // Parcel has no boolean read here, so the flag is kept as a single byte, and any nonzero
        // value means true.
        isExclusive = in.readByte() != 0;
        iDataType = in.readInt();
        routeTo = in.readString();
        cataId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(itemId);
        dest.writeInt(itemType);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeInt(price);
        dest.writeInt(finalPrice);
        dest.writeString(state);
        dest.writeInt(redeemedState);
        dest.writeLong(dateTime);
        dest.writeInt(limit);
        dest.writeString(detail);
        dest.writeString(label);
        // Written as one byte, 1 or 0, to match the readByte() != 0 in the Parcel constructor.
        dest.writeByte((byte) (isExclusive ? 1 : 0));
        dest.writeInt(iDataType);
        dest.writeString(routeTo);
        dest.writeInt(cataId);
    }

    /**
     * Leaves every int at 0 and every String null. That means 0 for type, data type, redeem state
     * and item type, which equals DATA_TYPE_REWARDS, REDEEM_STATE_FULL and ITEM_TYPE_NONE.
     */
    public RewardsAdInfo() {
    }

    /**
     * The Parcelable contract requires this static CREATOR; Android uses it to rebuild instances
     * and arrays from a Parcel.
     */
    public static final Creator<RewardsAdInfo> CREATOR = new Creator<RewardsAdInfo>() {
        @Override
        public RewardsAdInfo createFromParcel(Parcel in) {
            return new RewardsAdInfo(in);
        }

        @Override
        public RewardsAdInfo[] newArray(int size) {
            // Returns an array of nulls with the size requested; the slots are filled by the
            // caller.
            return new RewardsAdInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getRedeemedState() {
        return redeemedState;
    }

    public void setRedeemedState(int redeemedState) {
        this.redeemedState = redeemedState;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getiDataType() {
        return iDataType;
    }

    public void setiDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    public Campaign getmCampaign() {
        return mCampaign;
    }

    public void setmCampaign(Campaign mCampaign) {
        this.mCampaign = mCampaign;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    public void setExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    public String getRouteTo() {
        return routeTo;
    }

    public void setRouteTo(String routeTo) {
        this.routeTo = routeTo;
    }

    public int getCataId() {
        return cataId;
    }

    public void setCataId(int cataId) {
        this.cataId = cataId;
    }
}
