/*
 * Carries one stock's quote fields between screens as a Parcelable. The fields are filled from a
 * StockStruct or a StockInfo, written in a fixed order by writeToParcel, and read back in the same
 * order by IntentListStructCreator through CREATOR.
 */
package com.baidu.fb.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.common.db.StockStruct;

import dalberen.pb.StockInfo;

/**
 * 用于Intent传递数据的LIST结构
 *
 *
 */
public class IntentListStruct implements Parcelable {

    public String code;
    public String name;
    public String uniqueCode;
    public String exchange;
    public int asset;
    public float netChange;
    public float netChangeRatio;
    public float price;

    /**
     * Filled only by copyFromStockInfo; copyFromStockStruct leaves them unchanged.
     */
    public int buyFundBuy;
    public int buyFundSell;

    /**
     * Instantiate and unmarshal a parcelable collection that was written with
     * {@link #writeToParcel} from the parcel.
     */
    public final static Creator<IntentListStruct> CREATOR = new IntentListStructCreator();

    /**
     * 从自选数据复制
     * @param s 自选数据
     */
    public final void copyFromStockStruct(final StockStruct s) {
        // Copies eight fields with price taken from mClose, while buyFundBuy and buyFundSell keep
        // their earlier values, which are 0 on a new object.
        this.code = s.mStockCode;
        this.name = s.mStockName;
        this.uniqueCode = s.mStockUniqueCode;
        this.exchange = s.mExchange;
        this.asset = s.mAsset;
        this.netChange = s.mNetChange;
        this.netChangeRatio = s.mNetChangeRatio;
        this.price = s.mClose;
    }

    /**
     * 从StockInfo数据结构复制
     * @param si 网络数据
     */
    public final void copyFromStockInfo(StockInfo si) {
        this.code = si.stockCode;
        this.name = si.stockName;
        // uniqueCode is built as exchange followed by code, so exchange sh and code 600000 give
        // sh600000.
        this.uniqueCode = si.exchange + si.stockCode;
        this.exchange = si.exchange;
        this.asset = si.asset;
        this.netChange = si.netChange;
        this.netChangeRatio = si.netChangeRatio;
        this.price = si.price;
        this.buyFundBuy = si.howBuyFundBuy;
        this.buyFundSell = si.howBuyFundSell;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of four strings, one int, three floats and two ints must match the reads
        // in IntentListStructCreator, since a Parcel holds no field names.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.uniqueCode);
        dest.writeString(this.exchange);
        dest.writeInt(this.asset);
        dest.writeFloat(this.netChange);
        dest.writeFloat(this.netChangeRatio);
        dest.writeFloat(this.price);
        dest.writeInt(this.buyFundBuy);
        dest.writeInt(this.buyFundSell);
    }
}
