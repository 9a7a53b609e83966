/*
 * Parcelable creator that rebuilds GetNewStockAmountResult.PurchaseAmountData from a Parcel and
 * makes typed arrays of it.
 */
package com.baidu.fb.trade.purchase.data;

import android.os.Parcel;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;
import android.os.Parcelable;

/**
 * Creator for PurchaseAmountData
 */
final class PurchaseAmountCreator implements Parcelable.Creator {

    @Override
    public GetNewStockAmountResult.PurchaseAmountData createFromParcel(final Parcel source) {
        // Reading is left to the data class's Parcel constructor, so its read order must match the
        // order the fields were written.
        return new GetNewStockAmountResult.PurchaseAmountData(source);
    }

    @Override
    public GetNewStockAmountResult.PurchaseAmountData[] newArray(final int size) {
        return new GetNewStockAmountResult.PurchaseAmountData[size];
    }

}
