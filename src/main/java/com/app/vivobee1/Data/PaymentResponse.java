/*
 * Carries a code and message string pair that can be passed between Android components as a
 * Parcelable. The only constructor reads from a Parcel. Code outside the package and outside
 * subclasses can obtain instances only through CREATOR and then change them with the setters. Code
 * must be written and read before Message, so writeToParcel and the constructor must keep the same
 * order.
 */
package com.app.vivobee1.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentResponse implements Parcelable {
    String Code;
    String Message;

    protected PaymentResponse(Parcel in) {
        Code = in.readString();
        Message = in.readString();
    }

    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried; both fields are Strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
        dest.writeString(Message);
    }
}
