/*
 * Holds one account as mapped from JSON by Gson, together with nested cash and margin balance
 * objects, and passes the whole tree through a Parcel. writeToParcel writes the fields in a fixed
 * order. The protected Parcel constructor, reached through AccountCreator via CREATOR, must read
 * them back in exactly that order. The nested balances travel as their own Parcelables.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Account implements Parcelable {
    @SerializedName("account_number")
    private String accountNumber;
    private String ownerName;
    @SerializedName("only_position_closing_trades")
    private boolean onlyPositionClosingTrades;
    @SerializedName("cash_balances")
    private CashBalances cashBalances;
    @SerializedName("margin_balances")
    private MarginBalances marginBalances;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("withdrawal_halted")
    private boolean withdrawalHalted;
    private String accountType;
    private String accountUrl;
    private String brokerageUrl;
    private String statusText;
    private boolean deactivated;

    protected Account(Parcel in) {
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        onlyPositionClosingTrades = in.readByte() != 0;
        accountType = in.readString();
        accountUrl = in.readString();
        // Each nested balance is read with its own class's loader so the parcel can locate that
        // class.
        cashBalances = in.readParcelable(CashBalances.class.getClassLoader());
        marginBalances = in.readParcelable(MarginBalances.class.getClassLoader());
        long updatedAt = in.readLong();
        // -1 stands for a null date because a long cannot hold null; a date of 1000 ms round-trips
        // as 1000.
        this.updatedAt = updatedAt != -1 ? new Date(updatedAt) : null;
        withdrawalHalted = in.readByte() != 0;
        accountNumber = in.readString();
        deactivated = in.readByte() != 0;
        ownerName = in.readString();
        brokerageUrl = in.readString();
        statusText = in.readString();
    }

    /** The account's address at the brokerage. */
    public final String getUrl() {
        return accountUrl;
    }

    public final CashBalances getCashBalances() {
        return cashBalances;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (onlyPositionClosingTrades ? 1 : 0));
        dest.writeString(accountType);
        dest.writeString(accountUrl);
        dest.writeParcelable(cashBalances, 0);
        dest.writeParcelable(marginBalances, 0);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeByte((byte) (withdrawalHalted ? 1 : 0));
        dest.writeString(accountNumber);
        dest.writeByte((byte) (deactivated ? 1 : 0));
        dest.writeString(ownerName);
        dest.writeString(brokerageUrl);
        dest.writeString(statusText);
    }

    public static final Creator<Account> CREATOR = new AccountCreator();
}
