/*
 * Carries the GetNewStockAmount reply: an error number and message, and a wrapper whose array
 * holds one PurchaseAmountData per entry. Each PurchaseAmountData is Parcelable, so it can travel
 * in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order, and CREATOR rebuilds items through that constructor.
 */
package com.baidu.fb.tradesdk.trade.purchase.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class GetNewStockAmountResult {
    public PurchaseAmountDatas data;
    public String errorMsg;
    /**
     * Boxed Integer, so it may be null, and unboxing a null Integer throws NullPointerException.
     */
    public Integer errorNo;

    public static final class PurchaseAmountDatas {
        public PurchaseAmountData[] data;
    }

    public static final class PurchaseAmountData implements Parcelable {
        public static final Creator<PurchaseAmountData> CREATOR =
                new Creator<PurchaseAmountData>() {
                    public PurchaseAmountData createFromParcel(Parcel in) {
                        return new PurchaseAmountData(in);
                    }

                    public PurchaseAmountData[] newArray(int size) {
                        return new PurchaseAmountData[size];
                    }
                };

        public String initDate;
        public String stockAccount;
        public int branchNo;
        public String exchangeType;
        public String fundAccount;
        public String clientId;
        public int enableAmount;
        public String registerDate;

        public int describeContents() {
            return 0;
        }

        /**
         * Parcel stores no field names. Moving the branchNo write after exchangeType here without
         * doing the same in the constructor would misread every later field.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.initDate);
            dest.writeString(this.stockAccount);
            dest.writeInt(this.branchNo);
            dest.writeString(this.exchangeType);
            dest.writeString(this.fundAccount);
            dest.writeString(this.clientId);
            dest.writeInt(this.enableAmount);
            dest.writeString(this.registerDate);
        }

        public PurchaseAmountData(Parcel in) {
            this.initDate = in.readString();
            this.stockAccount = in.readString();
            this.branchNo = in.readInt();
            this.exchangeType = in.readString();
            this.fundAccount = in.readString();
            this.clientId = in.readString();
            this.enableAmount = in.readInt();
            this.registerDate = in.readString();
        }
    }
}
