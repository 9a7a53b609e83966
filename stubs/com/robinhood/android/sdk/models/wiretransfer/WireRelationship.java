// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): a bank account the user wires to or from.
package com.robinhood.android.sdk.models.wiretransfer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.Date;

public class WireRelationship implements Parcelable {
    public static final Creator<WireRelationship> CREATOR = new Creator<WireRelationship>() {
        @Override
        public WireRelationship createFromParcel(Parcel in) {
            return new WireRelationship(in);
        }

        @Override
        public WireRelationship[] newArray(int size) {
            return new WireRelationship[size];
        }
    };
    private String url;
    private String id;
    private String nickname;
    @SerializedName("account")
    private String accountUrl;
    @SerializedName("beneficiary_account_number")
    private String beneficiaryAccountNumber;
    @SerializedName("beneficiary_bank")
    private BeneficiaryBank beneficiaryBank;
    @SerializedName("created_at")
    private Date createdAt;

    private WireRelationship(Builder b) {
        url = b.url;
        id = b.id;
        nickname = b.nickname;
        accountUrl = b.accountUrl;
        beneficiaryAccountNumber = b.beneficiaryAccountNumber;
        beneficiaryBank = b.beneficiaryBank;
        createdAt = b.createdAt;
    }

    protected WireRelationship(Parcel in) {
        url = in.readString();
        id = in.readString();
        nickname = in.readString();
        accountUrl = in.readString();
        beneficiaryAccountNumber = in.readString();
        beneficiaryBank = in.readParcelable(BeneficiaryBank.class.getClassLoader());
        long createdAtTime = in.readLong();
        createdAt = createdAtTime == -1 ? null : new Date(createdAtTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(accountUrl);
        dest.writeString(beneficiaryAccountNumber);
        dest.writeParcelable(beneficiaryBank, flags);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public String getBeneficiaryAccountNumber() {
        return beneficiaryAccountNumber;
    }

    public BeneficiaryBank getBeneficiaryBank() {
        return beneficiaryBank;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public static final class Builder {
        private String url;
        private String id;
        private String nickname;
        private String accountUrl;
        private String beneficiaryAccountNumber;
        private BeneficiaryBank beneficiaryBank;
        private Date createdAt;

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public Builder accountUrl(String val) {
            accountUrl = val;
            return this;
        }

        public Builder beneficiaryAccountNumber(String val) {
            beneficiaryAccountNumber = val;
            return this;
        }

        public Builder beneficiaryBank(BeneficiaryBank val) {
            beneficiaryBank = val;
            return this;
        }

        public Builder createdAt(Date val) {
            createdAt = val;
            return this;
        }

        public WireRelationship build() {
            return new WireRelationship(this);
        }
    }
}
