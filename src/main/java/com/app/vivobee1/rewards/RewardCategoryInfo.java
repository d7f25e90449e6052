/*
 * Carries a reward category's id, name and list of RewardsAdInfo items, and can be passed between
 * components as a Parcelable. Only the id and name are parceled, so a copy rebuilt from a Parcel
 * has a null reward list until setListRewards is called.
 */
package com.app.vivobee1.rewards;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RewardCategoryInfo implements Parcelable
{
    private int Id;
    private String name;
    private ArrayList<RewardsAdInfo> listRewards;
    public RewardCategoryInfo()
    {

    }

    /**
     * Reads fields in the same order writeToParcel writes them, the int id first and then the
     * name; changing one order without the other corrupts both values.
     */
    protected RewardCategoryInfo(Parcel in)
    {
        Id = in.readInt();
        name = in.readString();
    }

    public static final Creator<RewardCategoryInfo> CREATOR = new Creator<RewardCategoryInfo>() {
        @Override
        public RewardCategoryInfo createFromParcel(Parcel in) {
            return new RewardCategoryInfo(in);
        }

        @Override
        public RewardCategoryInfo[] newArray(int size) {
            return new RewardCategoryInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(Id);
        dest.writeString(name);
    }

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ArrayList<RewardsAdInfo> getListRewards()
    {
        return listRewards;
    }

    public void setListRewards(ArrayList<RewardsAdInfo> listRewards)
    {
        this.listRewards = listRewards;
    }
}
