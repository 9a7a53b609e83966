/*
 * Holds one dividend record and moves it through a Parcel. It has instrument and account link
 * strings, and amount, rate, position and withholding as BigDecimal. It also has record, payable
 * and paid dates. The protected constructor, reached through DividendCreator via CREATOR, reads
 * the fields in the exact order writeToParcel writes them.
 */
package com.robinhood.android.sdk.models.accountinformation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class Dividend implements Parcelable {
    private String instrumentUrl;
    private String accountUrl;
    private BigDecimal amount;
    private String currency;
    private BigDecimal rate;
    @SerializedName("record_date")
    private Date recordDate;
    private BigDecimal position;
    private BigDecimal withholding;
    @SerializedName("payable_date")
    private Date payableDate;
    @SerializedName("paid_at")
    private Date paidAt;

    protected Dividend(Parcel in) {
        instrumentUrl = in.readString();
        accountUrl = in.readString();
        amount = (BigDecimal) in.readSerializable();
        currency = in.readString();
        rate = (BigDecimal) in.readSerializable();
        // Each of the three dates travels as a long with -1 standing for null, so a date that was
        // never set comes back null rather than at the epoch.
        long recordDate = in.readLong();
        this.recordDate = recordDate != -1 ? new Date(recordDate) : null;
        position = (BigDecimal) in.readSerializable();
        withholding = (BigDecimal) in.readSerializable();
        long payableDate = in.readLong();
        this.payableDate = payableDate != -1 ? new Date(payableDate) : null;
        long paidAt = in.readLong();
        this.paidAt = paidAt != -1 ? new Date(paidAt) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings, serializable amounts and longs are interleaved here, and the reader must take
        // them in this same sequence or the parcel data misaligns.
        dest.writeString(instrumentUrl);
        dest.writeString(accountUrl);
        dest.writeSerializable(amount);
        dest.writeString(currency);
        dest.writeSerializable(rate);
        dest.writeLong(recordDate != null ? recordDate.getTime() : -1);
        dest.writeSerializable(position);
        dest.writeSerializable(withholding);
        dest.writeLong(payableDate != null ? payableDate.getTime() : -1);
        dest.writeLong(paidAt != null ? paidAt.getTime() : -1);
    }

    public static final Creator<Dividend> CREATOR = new DividendCreator();
}
