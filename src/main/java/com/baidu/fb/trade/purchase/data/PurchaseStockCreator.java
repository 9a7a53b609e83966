/*
 * Parcelable creator that rebuilds GetNewStockBuyResult.PurchaseStockData from a Parcel and makes
 * typed arrays of it.
 */
package com.baidu.fb.trade.purchase.data;

import android.os.Parcel;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockBuyResult;
import android.os.Parcelable;

/**
 * Creator for PurchaseStockData
 */
final class PurchaseStockCreator implements Parcelable.Creator {

    @Override
    public GetNewStockBuyResult.PurchaseStockData createFromParcel(final Parcel source) {
        // Reading is left to the data class's Parcel constructor, so its read order must match the
        // order the fields were written.
        return new GetNewStockBuyResult.PurchaseStockData(source);
    }

    @Override
    public GetNewStockBuyResult.PurchaseStockData[] newArray(final int size) {
        return new GetNewStockBuyResult.PurchaseStockData[size];
    }

}
