/*
 * Holds portfolio value figures, mapped from JSON by Gson and moved through a Parcel: nine
 * BigDecimal amounts plus account and portfolio link strings. There are no dates, so no sentinel
 * values are needed. writeToParcel and the protected constructor, reached through PortfolioCreator
 * via CREATOR, walk the eleven fields in declaration order.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Portfolio implements Parcelable {
    @SerializedName("extended_hours_equity")
    private BigDecimal extendedHoursEquity;
    private String accountUrl;
    @SerializedName("adjusted_equity_previous_close")
    private BigDecimal adjustedEquityPreviousClose;
    private String portfolioUrl;
    @SerializedName("last_core_market_value")
    private BigDecimal lastCoreMarketValue;
    @SerializedName("last_core_equity")
    private BigDecimal lastCoreEquity;
    @SerializedName("excess_margin")
    private BigDecimal excessMargin;
    private BigDecimal withdrawableAmount;
    @SerializedName("market_value")
    private BigDecimal marketValue;
    @SerializedName("equity_previous_close")
    private BigDecimal equityPreviousClose;
    @SerializedName("extended_hours_market_value")
    private BigDecimal extendedHoursMarketValue;

    protected Portfolio(Parcel in) {
        // Reads mix readSerializable and readString in exactly the pattern they were written;
        // reading accountUrl as a serializable, for instance, would misparse everything after it.
        extendedHoursEquity = (BigDecimal) in.readSerializable();
        accountUrl = in.readString();
        adjustedEquityPreviousClose = (BigDecimal) in.readSerializable();
        portfolioUrl = in.readString();
        lastCoreMarketValue = (BigDecimal) in.readSerializable();
        lastCoreEquity = (BigDecimal) in.readSerializable();
        excessMargin = (BigDecimal) in.readSerializable();
        withdrawableAmount = (BigDecimal) in.readSerializable();
        marketValue = (BigDecimal) in.readSerializable();
        equityPreviousClose = (BigDecimal) in.readSerializable();
        extendedHoursMarketValue = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each BigDecimal is serialized whole and keeps its scale, so a market value of 100.00
        // comes back as 100.00, not 100.
        dest.writeSerializable(extendedHoursEquity);
        dest.writeString(accountUrl);
        dest.writeSerializable(adjustedEquityPreviousClose);
        dest.writeString(portfolioUrl);
        dest.writeSerializable(lastCoreMarketValue);
        dest.writeSerializable(lastCoreEquity);
        dest.writeSerializable(excessMargin);
        dest.writeSerializable(withdrawableAmount);
        dest.writeSerializable(marketValue);
        dest.writeSerializable(equityPreviousClose);
        dest.writeSerializable(extendedHoursMarketValue);
    }

    public static final Creator<Portfolio> CREATOR = new PortfolioCreator();
}
