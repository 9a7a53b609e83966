/*
 * Holds a wire-transfer beneficiary's account number, additional info and name as nullable
 * strings, filled in either by Gson from JSON or through the Builder. It can also be passed
 * through an Android Parcel. writeToParcel and the Parcel constructor move the three strings in
 * one fixed order and must stay in step. CREATOR is the entry point Android uses to rebuild an
 * instance from a Parcel.
 */
package com.robinhood.android.sdk.models.wiretransfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WireBeneficiaryInstructions implements Parcelable {

    /**
     * Gson reads and writes this field under the snake_case JSON key; the name field has no
     * annotation, so its key is the field name itself.
     */
    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("additional_info")
    private String additionalInfo;

    private String name;

    /**
     * Copies the builder's values through the setters, so any builder field never set stays null
     * on the new instance.
     */
    private WireBeneficiaryInstructions(final Builder builder) {
        setAccountNumber(builder.accountNumber);
        setAdditionalInfo(builder.additionalInfo);
        setName(builder.name);
    }

    /**
     * Parcelable protocol
     */
    protected WireBeneficiaryInstructions(final Parcel in) {
        // Reads must follow the exact order of writeToParcel (account number, additional info,
        // name), because Parcel strings carry no keys; swapping two lines on either side would
        // silently swap values.
        accountNumber = in.readString();
        additionalInfo = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(accountNumber);
        dest.writeString(additionalInfo);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which holds since only strings are
        // written.
        return 0;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each setter returns the same builder for chaining, and build can be called more than once,
     * giving separate instances that share the same string values.
     */
    public static final class Builder {
        private String accountNumber;
        private String additionalInfo;
        private String name;

        public Builder() {
        }

        public Builder accountNumber(final String val) {
            accountNumber = val;
            return this;
        }

        public Builder additionalInfo(final String val) {
            additionalInfo = val;
            return this;
        }

        public Builder name(final String val) {
            name = val;
            return this;
        }

        public WireBeneficiaryInstructions build() {
            return new WireBeneficiaryInstructions(this);
        }
    }

    /**
     * Android looks up this static field by name to unparcel the class; createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<WireBeneficiaryInstructions> CREATOR =
        new Creator<WireBeneficiaryInstructions>() {
            @Override
            public WireBeneficiaryInstructions createFromParcel(final Parcel in) {
                return new WireBeneficiaryInstructions(in);
            }

            @Override
            public WireBeneficiaryInstructions[] newArray(final int size) {
                return new WireBeneficiaryInstructions[size];
            }
        };
}
