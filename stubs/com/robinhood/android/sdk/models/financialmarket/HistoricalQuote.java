// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): a stock's price history.
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class HistoricalQuote implements Parcelable {
    public static final Creator<HistoricalQuote> CREATOR = new HistoricalQuoteCreator();
    private String symbol;
    private String interval;
    private String span;
    private String bounds;
    private List<DataPoint> historicals;

    public HistoricalQuote() {
    }

    protected HistoricalQuote(Parcel in) {
        symbol = in.readString();
        interval = in.readString();
        span = in.readString();
        bounds = in.readString();
        historicals = in.createTypedArrayList(DataPoint.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(interval);
        dest.writeString(span);
        dest.writeString(bounds);
        dest.writeTypedList(historicals);
    }

    public String getSymbol() {
        return symbol;
    }

    public String getInterval() {
        return interval;
    }

    public String getSpan() {
        return span;
    }

    public String getBounds() {
        return bounds;
    }

    public List<DataPoint> getHistoricals() {
        return historicals;
    }
}
