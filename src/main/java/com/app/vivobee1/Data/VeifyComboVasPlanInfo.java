/*
 * Holds the result of checking a combo plan against the subscriber's SIM plan: a flag, the SIM
 * plan's leftover days and three date strings. Gson fills it from the server keys, and it passes
 * between components as a Parcelable. The start and end dates come from BeeComboPlan keys but are
 * stored in fields named VASPlan, so the getters match those of the VAS verification class while
 * the JSON keys differ. Dates stay as raw strings, and nothing here parses or compares them. The
 * boolean travels through the Parcel as one byte.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VeifyComboVasPlanInfo implements Parcelable {
    /**
     * Verification flag from the server, keyed isSIMPlanValidityLower; the getter keeps the is
     * prefix while the setter drops it.
     */
    @SerializedName("isSIMPlanValidityLower")
    private boolean isSIMPlanValidityLower;
    @SerializedName("SIMPlanLeftOverDays")
    private int SIMPlanLeftOverDays;
    /**
     * Filled from the combo key, although the field is named like the plain VAS fields; the
     * annotation alone ties the two.
     */
    @SerializedName("BeeComboPlanStartDate")
    private String VASPlanStartDate;
    @SerializedName("BeeComboPlanEndDate")
    private String VASPlanEndDate;
    @SerializedName("SIMPlanLastActiveDate")
    private String SIMPlanLastActiveDate;


    /**
     * Reads in writeToParcel's order; any nonzero byte becomes true.
     */
    protected VeifyComboVasPlanInfo(Parcel in) {
        isSIMPlanValidityLower = in.readByte() != 0;
        SIMPlanLeftOverDays = in.readInt();
        VASPlanStartDate = in.readString();
        VASPlanEndDate = in.readString();
        SIMPlanLastActiveDate = in.readString();
    }

    public static final Creator<VeifyComboVasPlanInfo> CREATOR = new Creator<VeifyComboVasPlanInfo>() {
        @Override
        public VeifyComboVasPlanInfo createFromParcel(Parcel in) {
            return new VeifyComboVasPlanInfo(in);
        }

        @Override
        public VeifyComboVasPlanInfo[] newArray(int size) {
            return new VeifyComboVasPlanInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 or 0, matching readByte in the constructor.
        dest.writeByte((byte) (isSIMPlanValidityLower ? 1 : 0));
        dest.writeInt(SIMPlanLeftOverDays);
        dest.writeString(VASPlanStartDate);
        dest.writeString(VASPlanEndDate);
        dest.writeString(SIMPlanLastActiveDate);
    }

    public boolean isSIMPlanValidityLower() {
        return isSIMPlanValidityLower;
    }

    public void setSIMPlanValidityLower(boolean SIMPlanValidityLower) {
        isSIMPlanValidityLower = SIMPlanValidityLower;
    }

    public int getSIMPlanLeftOverDays() {
        return SIMPlanLeftOverDays;
    }

    public void setSIMPlanLeftOverDays(int SIMPlanLeftOverDays) {
        this.SIMPlanLeftOverDays = SIMPlanLeftOverDays;
    }

    public String getVASPlanStartDate() {
        return VASPlanStartDate;
    }

    public void setVASPlanStartDate(String VASPlanStartDate) {
        this.VASPlanStartDate = VASPlanStartDate;
    }

    public String getVASPlanEndDate() {
        return VASPlanEndDate;
    }

    public void setVASPlanEndDate(String VASPlanEndDate) {
        this.VASPlanEndDate = VASPlanEndDate;
    }

    public String getSIMPlanLastActiveDate() {
        return SIMPlanLastActiveDate;
    }

    public void setSIMPlanLastActiveDate(String SIMPlanLastActiveDate) {
        this.SIMPlanLastActiveDate = SIMPlanLastActiveDate;
    }
}
