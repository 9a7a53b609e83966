package com.baidu.fb.comment.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stock a comment page is about: asset type, code, price, name, market (exchange) and a remark,
 * with the extra quote values some callers show.
 */
public class CommentStock implements Parcelable {

    public static final Parcelable.Creator<CommentStock> CREATOR = new CommentStockCreator();

    public int type;
    public String code;
    public float price;
    public String name;
    public String market;
    public String remark;
    public float netChangeRatio;
    public String stockStatusText;
    public String listingStatus;
    public int commentCount;
    public float turnover;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as CommentStockCreator reads.
        dest.writeInt(type);
        dest.writeString(code);
        dest.writeFloat(price);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(remark);
    }
}
