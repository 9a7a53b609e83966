/*
 * Groups the instructions for a wire deposit: a beneficiary and the beneficiary's bank, each a
 * nested object. Gson fills it from JSON, or the Builder sets both parts. For Parcel transport
 * each part is written and read as a nested Parcelable. writeToParcel and the Parcel constructor
 * must keep the same order.
 */
package com.robinhood.android.sdk.models.wiretransfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WireDepositInstructions implements Parcelable {

    /**
     * No annotation, so Gson uses the field name as the JSON key, while the bank part maps to a
     * snake_case key.
     */
    private WireBeneficiaryInstructions beneficiary;
    @SerializedName("beneficiary_bank")
    private WireBeneficiaryBankInstructions beneficiaryBank;

    /**
     * Both parts come straight from the builder; neither is checked, so either may be null.
     */
    private WireDepositInstructions(final Builder builder) {
        setBeneficiary(builder.beneficiary);
        setBeneficiaryBank(builder.beneficiaryBank);
    }

    /**
     * Parcelable protocol
     */
    protected WireDepositInstructions(final Parcel in) {
        // The nested type's class loader is passed so the Parcel can find its CREATOR; the read
        // order must match the write order in writeToParcel.
        beneficiary =
            in.readParcelable(WireBeneficiaryInstructions.class.getClassLoader());
        beneficiaryBank =
            in.readParcelable(WireBeneficiaryBankInstructions.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable records the class name before the data, so a null part is written as a
        // null marker and read back as null.
        dest.writeParcelable(beneficiary, flags);
        dest.writeParcelable(beneficiaryBank, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WireBeneficiaryInstructions getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(WireBeneficiaryInstructions beneficiary) {
        this.beneficiary = beneficiary;
    }

    public WireBeneficiaryBankInstructions getBeneficiaryBank() {
        return beneficiaryBank;
    }

    public void setBeneficiaryBank(WireBeneficiaryBankInstructions beneficiaryBank) {
        this.beneficiaryBank = beneficiaryBank;
    }

    /**
     * Both setters return this builder for chaining; build passes it to the private constructor,
     * which copies the references, so the nested objects are shared rather than copied.
     */
    public static final class Builder {
        private WireBeneficiaryInstructions beneficiary;
        private WireBeneficiaryBankInstructions beneficiaryBank;

        public Builder() {
        }

        public Builder beneficiary(final WireBeneficiaryInstructions val) {
            beneficiary = val;
            return this;
        }

        public Builder beneficiaryBank(final WireBeneficiaryBankInstructions val) {
            beneficiaryBank = val;
            return this;
        }

        public WireDepositInstructions build() {
            return new WireDepositInstructions(this);
        }
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel hands off to the
     * protected Parcel constructor.
     */
    public static final Creator<WireDepositInstructions> CREATOR =
        new Creator<WireDepositInstructions>() {
            @Override
            public WireDepositInstructions createFromParcel(final Parcel in) {
                return new WireDepositInstructions(in);
            }

            @Override
            public WireDepositInstructions[] newArray(final int size) {
                return new WireDepositInstructions[size];
            }
        };
}
