// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the bank a wire goes to.
package com.robinhood.android.sdk.models.wiretransfer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryBank implements Parcelable {
    public static final Creator<BeneficiaryBank> CREATOR = new Creator<BeneficiaryBank>() {
        @Override
        public BeneficiaryBank createFromParcel(Parcel in) {
            return new BeneficiaryBank(in);
        }

        @Override
        public BeneficiaryBank[] newArray(int size) {
            return new BeneficiaryBank[size];
        }
    };
    private String name;
    @SerializedName("bank_identifier_type")
    private String bankIdentifierType;
    @SerializedName("bank_identifier")
    private String bankIdentifier;
    private String city;
    private String country;
    @SerializedName("postal_code")
    private String postalCode;
    private String region;

    private BeneficiaryBank(Builder b) {
        name = b.name;
        bankIdentifierType = b.bankIdentifierType;
        bankIdentifier = b.bankIdentifier;
        city = b.city;
        country = b.country;
        postalCode = b.postalCode;
        region = b.region;
    }

    protected BeneficiaryBank(Parcel in) {
        name = in.readString();
        bankIdentifierType = in.readString();
        bankIdentifier = in.readString();
        city = in.readString();
        country = in.readString();
        postalCode = in.readString();
        region = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bankIdentifierType);
        dest.writeString(bankIdentifier);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(postalCode);
        dest.writeString(region);
    }

    public String getName() {
        return name;
    }

    public String getBankIdentifierType() {
        return bankIdentifierType;
    }

    public String getBankIdentifier() {
        return bankIdentifier;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegion() {
        return region;
    }

    public static final class Builder {
        private String name;
        private String bankIdentifierType;
        private String bankIdentifier;
        private String city;
        private String country;
        private String postalCode;
        private String region;

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder bankIdentifierType(String val) {
            bankIdentifierType = val;
            return this;
        }

        public Builder bankIdentifier(String val) {
            bankIdentifier = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        public Builder postalCode(String val) {
            postalCode = val;
            return this;
        }

        public Builder region(String val) {
            region = val;
            return this;
        }

        public BeneficiaryBank build() {
            return new BeneficiaryBank(this);
        }
    }
}
