/*
 * Holds one stock's identity, quote figures and local list state in memory, and carries it between
 * Android components as a Parcelable. Identity can be filled from a StockAbstract message through
 * setData or setIsAddnet, and quote fields can be refreshed from another instance through upData.
 * Serialization writes a fixed sequence of fields that the Parcel constructor reads back in
 * exactly the same order, so the two must be changed together. StockStructCreator turns parcels
 * back into instances through the package-private constructor.
 */
package com.baidu.fb.common.db;

import android.os.Parcel;
import android.os.Parcelable;

import dalberen.pb.StockAbstract;

public class StockStruct implements Parcelable {

    /**
     * 股票全域名
     */
    public String mStockUniqueCode;
    /**
     * 股票代码
     */
    public String mStockCode;
    /**
     * 股票名称
     */
    public String mStockName;
    /**
     * 股票交易状态
     */
    public int mStockStatus = -1;
    /**
     * 股票资产分类
     */
    public int mAsset;
    /**
     * 当前价格
     */
    public float mClose;
    /**
     * 交易所
     */
    public String mExchange;
    /**
     * 涨跌值
     */
    public float mNetChange;
    /**
     * 涨跌幅
     */
    public float mNetChangeRatio;
    /**
     * 市值
     */
    public long mCapitalization;
    /**
     * 延迟标志
     */
    public int mDelayFlag;
    /**
     * 是否已添加
     */
    public int mIsAdd;
    /**
     * Set to 1 by setIsAddnet; otherwise it changes only through upData or parceling.
     */
    public int mIsaddnet;
    public int mSmartStockPick;
    /**
     * 价格更新时间
     */
    public long mPriceTime;
    /**
     * 是否我要提醒
     */
    public int mIsAlert;
    /**
     * 是否添加备注
     */
    public int mIsRemark;

    /**
     * 所属股票组
     */
    public String mGroup = "";
    /**
     * ID
     */
    public int mId;
    /**
     * 添加时间
     */
    public long mInsertTime;
    /**
     * 本地顺序
     */
    public int mOrderPosition;
    /**
     * 是否删除标示
     */
    public int mIsDelete;
    /**
     * 多选
     */
    public boolean isCheck = false;

    /**
     * mStockName 默认为空字符串，而非 null
     */
    public StockStruct() {
        // mGroup also defaults to an empty string and mStockStatus to -1 through their
        // initializers.
        mStockName = "";
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: five strings, eleven ints,
     * three floats, two longs, then the flag; any mismatch shifts every later value.
     */
    StockStruct(Parcel in) {
        mStockCode = in.readString();
        mStockName = in.readString();
        mExchange = in.readString();
        mStockUniqueCode = in.readString();
        mGroup = in.readString();
        mId = in.readInt();
        mStockStatus = in.readInt();
        mAsset = in.readInt();
        mIsAdd = in.readInt();
        mIsDelete = in.readInt();
        mIsAlert = in.readInt();
        mIsRemark = in.readInt();
        mIsaddnet = in.readInt();
        mOrderPosition = in.readInt();
        mDelayFlag = in.readInt();
        mSmartStockPick = in.readInt();
        mClose = in.readFloat();
        mNetChange = in.readFloat();
        mNetChangeRatio = in.readFloat();
        mCapitalization = in.readLong();
        mInsertTime = in.readLong();
        // The boolean travels as an int, where 1 means true and any other value means false.
        isCheck = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 设置基本的stock属性
     * 
     * @param pbAbstract pb包共有属性
     */
    public void setData(StockAbstract pbAbstract) {
        mStockCode = pbAbstract.stockCode;
        // The unique code is the exchange followed directly by the stock code, with no separator;
        // exchange "X" and code "123" give "X123". mExchange itself is not set here.
        mStockUniqueCode = pbAbstract.exchange + pbAbstract.stockCode;
    }

    /**
     * 设置是不是主推对象标志位
     * 
     * @param pbAbstract pb包共有属性
     */
    public void setIsAddnet(StockAbstract pbAbstract) {
        // Sets only the unique code and the flag; mStockCode is left unchanged, unlike in setData.
        mStockUniqueCode = pbAbstract.exchange + pbAbstract.stockCode;
        mIsaddnet = 1;
    }

    /**
     * 根据从其它地方过来的对象更新内存对象的属性值
     * 
     * @param stock 属性源对象
     */
    public void upData(StockStruct stock) {
        // Copies quote and status fields from the source, but mGroup, mId, mInsertTime,
        // mOrderPosition, mIsDelete and isCheck keep their local values. String fields end up
        // sharing the source's references.
        this.mStockCode = stock.mStockCode;
        this.mStockName = stock.mStockName;
        this.mStockStatus = stock.mStockStatus;
        this.mAsset = stock.mAsset;
        this.mCapitalization = stock.mCapitalization;
        this.mClose = stock.mClose;
        this.mExchange = stock.mExchange;
        this.mNetChange = stock.mNetChange;
        this.mNetChangeRatio = stock.mNetChangeRatio;
        this.mDelayFlag = stock.mDelayFlag;
        this.mIsAdd = stock.mIsAdd;
        this.mIsaddnet = stock.mIsaddnet;
        this.mStockUniqueCode = stock.mStockUniqueCode;
        this.mSmartStockPick = stock.mSmartStockPick;
        this.mPriceTime = stock.mPriceTime;
        this.mIsAlert = stock.mIsAlert;
        this.mIsRemark = stock.mIsRemark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor depends on.
        dest.writeString(mStockCode);
        dest.writeString(mStockName);
        dest.writeString(mExchange);
        dest.writeString(mStockUniqueCode);
        dest.writeString(mGroup);
        dest.writeInt(mId);
        dest.writeInt(mStockStatus);
        dest.writeInt(mAsset);
        dest.writeInt(mIsAdd);
        dest.writeInt(mIsDelete);
        dest.writeInt(mIsAlert);
        dest.writeInt(mIsRemark);
        dest.writeInt(mIsaddnet);
        dest.writeInt(mOrderPosition);
        dest.writeInt(mDelayFlag);
        dest.writeInt(mSmartStockPick);
        dest.writeFloat(mClose);
        dest.writeFloat(mNetChange);
        dest.writeFloat(mNetChangeRatio);
        dest.writeLong(mCapitalization);
        dest.writeLong(mInsertTime);
        dest.writeInt(isCheck ? 1 : 0);
    }

    /**
     * The Android Parcelable mechanism looks up this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<StockStruct> CREATOR = new StockStructCreator();
}
