/*
 * Holds an account's margin figures, mapped from JSON by Gson and moved through a Parcel: ten
 * BigDecimal amounts, limits and ratios, followed by three dates. writeToParcel writes all ten
 * amounts with writeSerializable, then the dates as epoch milliseconds. The protected constructor,
 * reached through MarginBalancesCreator via CREATOR, reads them back in that same order. No
 * getters are declared.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class MarginBalances implements Parcelable {
    /**
     * The JSON key uncleared_deposits fills the field uncollectedDeposits.
     */
    @SerializedName("uncleared_deposits")
    private BigDecimal uncollectedDeposits;
    private BigDecimal marginLimit;
    @SerializedName("cash_held_for_orders")
    private BigDecimal cashHeldForOrders;
    @SerializedName("cash_available_for_withdrawal")
    private BigDecimal cashAvailableForWithdrawal;
    @SerializedName("day_trade_buying_power")
    private BigDecimal dayTradeBuyingPower;
    @SerializedName("overnight_buying_power")
    private BigDecimal overnightBuyingPower;
    @SerializedName("overnight_buying_power_held_for_orders")
    private BigDecimal overnightBuyingPowerHeldForOrders;
    @SerializedName("day_trade_buying_power_held_for_orders")
    private BigDecimal dayTradeBuyingPowerHeldForOrders;
    @SerializedName("overnight_ratio")
    private BigDecimal overnightRatio;
    @SerializedName("day_trade_ratio")
    private BigDecimal dayTradeRatio;
    @SerializedName("marked_pattern_day_trader_date")
    private Date markedPatternDayTraderDate;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;

    protected MarginBalances(Parcel in) {
        // The ten amounts are read in declaration order, which is also the write order, so a new
        // field needs its write and its read inserted at the same position.
        uncollectedDeposits = (BigDecimal) in.readSerializable();
        marginLimit = (BigDecimal) in.readSerializable();
        cashHeldForOrders = (BigDecimal) in.readSerializable();
        cashAvailableForWithdrawal = (BigDecimal) in.readSerializable();
        dayTradeBuyingPower = (BigDecimal) in.readSerializable();
        overnightBuyingPower = (BigDecimal) in.readSerializable();
        overnightBuyingPowerHeldForOrders = (BigDecimal) in.readSerializable();
        dayTradeBuyingPowerHeldForOrders = (BigDecimal) in.readSerializable();
        overnightRatio = (BigDecimal) in.readSerializable();
        dayTradeRatio = (BigDecimal) in.readSerializable();
        long markedPatternDate = in.readLong();
        // A stored -1 means the date was null; any other long is milliseconds since the epoch, so
        // 86400000 reads back as one day after it.
        markedPatternDayTraderDate = markedPatternDate != -1 ? new Date(markedPatternDate) : null;
        long createdAt = in.readLong();
        this.createdAt = createdAt != -1 ? new Date(createdAt) : null;
        long updatedAt = in.readLong();
        this.updatedAt = updatedAt != -1 ? new Date(updatedAt) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Amounts go through Java serialization, so each BigDecimal keeps its exact scale; for
        // example, 1.50 stays 1.50 rather than becoming 1.5.
        dest.writeSerializable(uncollectedDeposits);
        dest.writeSerializable(marginLimit);
        dest.writeSerializable(cashHeldForOrders);
        dest.writeSerializable(cashAvailableForWithdrawal);
        dest.writeSerializable(dayTradeBuyingPower);
        dest.writeSerializable(overnightBuyingPower);
        dest.writeSerializable(overnightBuyingPowerHeldForOrders);
        dest.writeSerializable(dayTradeBuyingPowerHeldForOrders);
        dest.writeSerializable(overnightRatio);
        dest.writeSerializable(dayTradeRatio);
        // The three dates go last, each as milliseconds or as -1 when absent.
        dest.writeLong(markedPatternDayTraderDate != null ? markedPatternDayTraderDate.getTime() : -1);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
    }

    public static final Creator<MarginBalances> CREATOR = new MarginBalancesCreator();
}
