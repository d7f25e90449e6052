/*
 * Holds one named group of usage entries from JSON and sorts the group by its name into one of
 * four integer types. The type is computed lazily on the first getGroupType call and cached in
 * groupType, where -1 means not yet computed. Parceling carries the cached value along with the
 * name and the Usages list.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscribedUsages implements Parcelable {
    /**
     * These are exact, case-sensitive group names. Any other name falls into the Other type.
     */
    private static final String GROUP_BASIC = "Basic";
    private static final String GROUP_SIMIDD = "SIMIDD";
    private static final String GROUP_SOCIAL = "Social";
    private static final String GROUP_OTHER = "Other";
    public static final int GROUP_TYPE_BASIC = 0;
    public static final int GROUP_TYPE_SIMIDD = 1;
    public static final int GROUP_TYPE_SOCIAL = 2;
    public static final int GROUP_TYPE_OTHER = 3;


    @SerializedName("GroupName")
    String groupName;
    @SerializedName("Usages")
    ArrayList<Usages> usages;
    /**
     * This field has no SerializedName key. The value -1 is the sentinel that getGroupType checks
     * before computing the type.
     */
    int groupType=-1;
    public static final Creator<SubscribedUsages> CREATOR = new Creator<SubscribedUsages>() {
        @Override
        public SubscribedUsages createFromParcel(Parcel in) {
            return new SubscribedUsages(in);
        }

        @Override
        public SubscribedUsages[] newArray(int size) {
            return new SubscribedUsages[size];
        }
    };

    public SubscribedUsages() {
    }

    protected SubscribedUsages(Parcel in) {
        groupName = in.readString();
        // createTypedArrayList pairs with writeTypedList below and uses Usages.CREATOR to rebuild
        // each element.
        usages = in.createTypedArrayList(Usages.CREATOR);
        // The cached type is restored as well, so a parceled copy does not recompute it.
        groupType=in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeTypedList(usages);
        dest.writeInt(groupType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    private void initGroupType(){
        // groupName must be non-null here, because equals is called on it. Matching is
        // case-sensitive: "Social" gives 2, but "social" gives 3.
        if(groupName.equals(GROUP_BASIC)){
            groupType=GROUP_TYPE_BASIC;
        }else if(groupName.equals(GROUP_SIMIDD)){
            groupType=GROUP_TYPE_SIMIDD;
        }else if(groupName.equals(GROUP_SOCIAL)){
            groupType=GROUP_TYPE_SOCIAL;
        }else {
            groupType=GROUP_TYPE_OTHER;
        }
    }

    public ArrayList<Usages> getUsages() {
        return usages;
    }

    public void setUsages(ArrayList<Usages> usages) {
        this.usages = usages;
    }

    public int getGroupType() {
        // Any value other than -1 stored through setGroupType bypasses the name-based result from
        // then on.
        if(groupType==-1) {
            initGroupType();
        }
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
