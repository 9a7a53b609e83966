/*
 * Carries the GetNewStockBuy reply: an error number and message, and a wrapper array of
 * PurchaseStockData, one per stock entry. PurchaseStockData implements Parcelable by hand.
 * writeToParcel emits seventeen fields, the Parcel constructor reads them back in the identical
 * order, and CREATOR lets Android rebuild single items or arrays from a Parcel.
 */
package com.baidu.fb.tradesdk.trade.purchase.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class GetNewStockBuyResult {
    public GetNewStockBuyData data;
    public String errorMsg;
    /**
     * Boxed Integer, so it may be null, and unboxing a null Integer throws NullPointerException.
     */
    public Integer errorNo;

    public static final class GetNewStockBuyData {
        public PurchaseStockData[] data;
    }

    /**
     * Prices and limits are doubles, while buyUnit, priceStep and storeUnit are ints. The class's
     * only constructor takes a Parcel, so it has no no-argument way to be built.
     */
    public static final class PurchaseStockData implements Parcelable {
        public static final Creator<PurchaseStockData> CREATOR =
                new Creator<PurchaseStockData>() {
                    public PurchaseStockData createFromParcel(Parcel in) {
                        return new PurchaseStockData(in);
                    }

                    public PurchaseStockData[] newArray(int size) {
                        return new PurchaseStockData[size];
                    }
                };

        public String exchangeType;
        public String stockCode;
        public String stockName;
        public double lastPrice;
        public String issueDate;
        public String moneyType;
        public String stockType;
        public int buyUnit;
        public int priceStep;
        public int storeUnit;
        public double parValue;
        public String stkcodeStatus;
        public double upPrice;
        public double highAmount;
        public double downPrice;
        public double lowAmount;
        public String subStockType;

        public int describeContents() {
            return 0;
        }

        /**
         * Order matters here. Reading upPrice and highAmount in swapped order would silently
         * exchange their values, because both are doubles and Parcel keeps no names.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.exchangeType);
            dest.writeString(this.stockCode);
            dest.writeString(this.stockName);
            dest.writeDouble(this.lastPrice);
            dest.writeString(this.issueDate);
            dest.writeString(this.moneyType);
            dest.writeString(this.stockType);
            dest.writeInt(this.buyUnit);
            dest.writeInt(this.priceStep);
            dest.writeInt(this.storeUnit);
            dest.writeDouble(this.parValue);
            dest.writeString(this.stkcodeStatus);
            dest.writeDouble(this.upPrice);
            dest.writeDouble(this.highAmount);
            dest.writeDouble(this.downPrice);
            dest.writeDouble(this.lowAmount);
            dest.writeString(this.subStockType);
        }

        /**
         * Must read exactly the sequence writeToParcel wrote, so any field added to the class
         * needs a matching read here at the same position.
         */
        public PurchaseStockData(Parcel in) {
            this.exchangeType = in.readString();
            this.stockCode = in.readString();
            this.stockName = in.readString();
            this.lastPrice = in.readDouble();
            this.issueDate = in.readString();
            this.moneyType = in.readString();
            this.stockType = in.readString();
            this.buyUnit = in.readInt();
            this.priceStep = in.readInt();
            this.storeUnit = in.readInt();
            this.parValue = in.readDouble();
            this.stkcodeStatus = in.readString();
            this.upPrice = in.readDouble();
            this.highAmount = in.readDouble();
            this.downPrice = in.readDouble();
            this.lowAmount = in.readDouble();
            this.subStockType = in.readString();
        }
    }
}
