// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): a tradable instrument.
package com.robinhood.android.sdk.models.financialmarket;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Instrument implements Parcelable {
    public static final Creator<Instrument> CREATOR = new InstrumentCreator();
    private String id;
    private String url;
    private String symbol;
    private String name;
    private String quote;
    private String market;
    private String fundamentals;
    private String splits;
    private boolean tradeable;
    private String state;
    @SerializedName("bloomberg_unique")
    private String bloombergUnique;

    public Instrument() {
    }

    protected Instrument(Parcel in) {
        id = in.readString();
        url = in.readString();
        symbol = in.readString();
        name = in.readString();
        quote = in.readString();
        market = in.readString();
        fundamentals = in.readString();
        splits = in.readString();
        tradeable = in.readByte() != 0;
        state = in.readString();
        bloombergUnique = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeString(quote);
        dest.writeString(market);
        dest.writeString(fundamentals);
        dest.writeString(splits);
        dest.writeByte((byte) (tradeable ? 1 : 0));
        dest.writeString(state);
        dest.writeString(bloombergUnique);
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getQuote() {
        return quote;
    }

    public String getMarket() {
        return market;
    }

    public String getFundamentals() {
        return fundamentals;
    }

    public String getSplits() {
        return splits;
    }

    public boolean isTradeable() {
        return tradeable;
    }

    public String getState() {
        return state;
    }

    public String getBloombergUnique() {
        return bloombergUnique;
    }
}
