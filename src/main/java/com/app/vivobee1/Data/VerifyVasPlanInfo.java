/*
 * Holds the result of checking a value-added service plan against the subscriber's SIM plan: a
 * flag, the SIM plan's leftover days, and the VAS start, VAS end and SIM last-active dates. Gson
 * fills it from keys that match the field names, and it travels between components as a
 * Parcelable. Its layout and Parcel order are the same as those of the combo verification class,
 * so code can read either through identical getters. Dates are kept as unparsed strings.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VerifyVasPlanInfo implements Parcelable {
    /**
     * Verification flag from the server; the getter keeps the is prefix while the setter drops it.
     */
    @SerializedName("isSIMPlanValidityLower")
    private boolean isSIMPlanValidityLower;
    @SerializedName("SIMPlanLeftOverDays")
    private int SIMPlanLeftOverDays;
    @SerializedName("VASPlanStartDate")
    private String VASPlanStartDate;
    @SerializedName("VASPlanEndDate")
    private String VASPlanEndDate;
    @SerializedName("SIMPlanLastActiveDate")
    private String SIMPlanLastActiveDate;


    /**
     * Reads in writeToParcel's order: the flag byte, the day count, then the three dates; any
     * nonzero byte becomes true.
     */
    protected VerifyVasPlanInfo(Parcel in) {
        isSIMPlanValidityLower = in.readByte() != 0;
        SIMPlanLeftOverDays = in.readInt();
        VASPlanStartDate = in.readString();
        VASPlanEndDate = in.readString();
        SIMPlanLastActiveDate = in.readString();
    }

    public static final Creator<VerifyVasPlanInfo> CREATOR = new Creator<VerifyVasPlanInfo>() {
        @Override
        public VerifyVasPlanInfo createFromParcel(Parcel in) {
            return new VerifyVasPlanInfo(in);
        }

        @Override
        public VerifyVasPlanInfo[] newArray(int size) {
            return new VerifyVasPlanInfo[size];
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
