// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): a wire between the account and a bank.
package com.robinhood.android.sdk.models.wiretransfer;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.Date;

public class WireTransfer implements Parcelable {
    public static final Creator<WireTransfer> CREATOR = new Creator<WireTransfer>() {
        @Override
        public WireTransfer createFromParcel(Parcel in) {
            return new WireTransfer(in);
        }

        @Override
        public WireTransfer[] newArray(int size) {
            return new WireTransfer[size];
        }
    };
    private String url;
    private String account;
    private String amount;
    private String direction;
    @SerializedName("wire_relationship")
    private String wireRelationshipUrl;
    private String state;
    @SerializedName("created_at")
    private Date createdAt;

    private WireTransfer(Builder b) {
        url = b.url;
        account = b.account;
        amount = b.amount;
        direction = b.direction;
        wireRelationshipUrl = b.wireRelationshipUrl;
        state = b.state;
        createdAt = b.createdAt;
    }

    protected WireTransfer(Parcel in) {
        url = in.readString();
        account = in.readString();
        amount = in.readString();
        direction = in.readString();
        wireRelationshipUrl = in.readString();
        state = in.readString();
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
        dest.writeString(account);
        dest.writeString(amount);
        dest.writeString(direction);
        dest.writeString(wireRelationshipUrl);
        dest.writeString(state);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
    }

    public String getUrl() {
        return url;
    }

    public String getAccount() {
        return account;
    }

    public String getAmount() {
        return amount;
    }

    public String getDirection() {
        return direction;
    }

    public String getWireRelationshipUrl() {
        return wireRelationshipUrl;
    }

    public String getState() {
        return state;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public static final class Builder {
        private String url;
        private String account;
        private String amount;
        private String direction;
        private String wireRelationshipUrl;
        private String state;
        private Date createdAt;

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder account(String val) {
            account = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder direction(String val) {
            direction = val;
            return this;
        }

        public Builder wireRelationshipUrl(String val) {
            wireRelationshipUrl = val;
            return this;
        }

        public Builder state(String val) {
            state = val;
            return this;
        }

        public Builder createdAt(Date val) {
            createdAt = val;
            return this;
        }

        public WireTransfer build() {
            return new WireTransfer(this);
        }
    }
}
