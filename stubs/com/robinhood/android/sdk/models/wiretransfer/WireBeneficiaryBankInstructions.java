// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the bank part of wire instructions.
package com.robinhood.android.sdk.models.wiretransfer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class WireBeneficiaryBankInstructions implements Parcelable {
    public static final Creator<WireBeneficiaryBankInstructions> CREATOR = new Creator<WireBeneficiaryBankInstructions>() {
        @Override
        public WireBeneficiaryBankInstructions createFromParcel(Parcel in) {
            return new WireBeneficiaryBankInstructions(in);
        }

        @Override
        public WireBeneficiaryBankInstructions[] newArray(int size) {
            return new WireBeneficiaryBankInstructions[size];
        }
    };
    private String name;
    private String address;
    @SerializedName("routing_number")
    private String routingNumber;
    @SerializedName("swift_code")
    private String swiftCode;

    public WireBeneficiaryBankInstructions() {
    }

    protected WireBeneficiaryBankInstructions(Parcel in) {
        name = in.readString();
        address = in.readString();
        routingNumber = in.readString();
        swiftCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(routingNumber);
        dest.writeString(swiftCode);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getSwiftCode() {
        return swiftCode;
    }
}
