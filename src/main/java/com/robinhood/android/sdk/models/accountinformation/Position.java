/*
 * Holds one position and moves it through a Parcel after Gson maps it from JSON. It has
 * quantities, an average buy price, shares held for pending buys and sells, link strings, and
 * creation and update times. writeToParcel writes strings, BigDecimals and dates-as-longs in
 * declaration order. The protected constructor, reached through PositionCreator via CREATOR, reads
 * them back the same way.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class Position implements Parcelable {
    private String instrumentUrl;
    @SerializedName("intraday_quantity")
    private BigDecimal intradayQuantity;
    @SerializedName("shares_held_for_sells")
    private BigDecimal sharesHeldForSells;
    private String accountUrl;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("average_buy_price")
    private BigDecimal averageBuyPrice;
    private String positionUrl;
    @SerializedName("shares_held_for_buys")
    private BigDecimal sharesHeldForBuys;
    private BigDecimal quantity;

    protected Position(Parcel in) {
        instrumentUrl = in.readString();
        intradayQuantity = (BigDecimal) in.readSerializable();
        sharesHeldForSells = (BigDecimal) in.readSerializable();
        accountUrl = in.readString();
        long createdAt = in.readLong();
        // -1 reads back as a missing date; any other long, such as 0, becomes a Date that many
        // milliseconds after the epoch.
        this.createdAt = createdAt != -1 ? new Date(createdAt) : null;
        long updatedAt = in.readLong();
        this.updatedAt = updatedAt != -1 ? new Date(updatedAt) : null;
        averageBuyPrice = (BigDecimal) in.readSerializable();
        positionUrl = in.readString();
        sharesHeldForBuys = (BigDecimal) in.readSerializable();
        quantity = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instrumentUrl);
        dest.writeSerializable(intradayQuantity);
        dest.writeSerializable(sharesHeldForSells);
        dest.writeString(accountUrl);
        // Null dates are written as -1 because writeLong cannot carry null, and the constructor
        // turns -1 back into null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeSerializable(averageBuyPrice);
        dest.writeString(positionUrl);
        dest.writeSerializable(sharesHeldForBuys);
        dest.writeSerializable(quantity);
    }

    public static final Creator<Position> CREATOR = new PositionCreator();
}
