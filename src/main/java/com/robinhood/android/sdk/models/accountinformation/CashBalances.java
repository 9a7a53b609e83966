/*
 * Carries an account's cash figures as Gson-mapped BigDecimal amounts with creation and update
 * times, and moves them through a Parcel. Amounts go through writeSerializable, and dates go as
 * epoch milliseconds. The Parcel constructor reads every value back in the write order. Only
 * getBuyingPower exposes a value.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class CashBalances implements Parcelable {
    @SerializedName("cash_held_for_orders")
    private BigDecimal cashHeldForOrders;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("buying_power")
    private BigDecimal buyingPower;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("cash_available_for_withdrawal")
    private BigDecimal cashAvailableForWithdrawal;
    @SerializedName("uncleared_deposits")
    private BigDecimal unclearedDeposits;
    @SerializedName("unsettled_funds")
    private BigDecimal unsettledFunds;

    protected CashBalances(Parcel in) {
        cashHeldForOrders = (BigDecimal) in.readSerializable();
        long createdAt = in.readLong();
        // A stored -1 reads back as a null createdAt; any other value, such as 0 for the epoch,
        // becomes a Date.
        this.createdAt = createdAt != -1 ? new Date(createdAt) : null;
        buyingPower = (BigDecimal) in.readSerializable();
        long updatedAt = in.readLong();
        this.updatedAt = updatedAt != -1 ? new Date(updatedAt) : null;
        cashAvailableForWithdrawal = (BigDecimal) in.readSerializable();
        unclearedDeposits = (BigDecimal) in.readSerializable();
        unsettledFunds = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field; swapping two BigDecimal
        // writes would swap their values on read.
        dest.writeSerializable(cashHeldForOrders);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeSerializable(buyingPower);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeSerializable(cashAvailableForWithdrawal);
        dest.writeSerializable(unclearedDeposits);
        dest.writeSerializable(unsettledFunds);
    }

    public static final Creator<CashBalances> CREATOR = new CashBalancesCreator();

    public final BigDecimal getBuyingPower() {
        return buyingPower;
    }
}
