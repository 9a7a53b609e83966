/*
 * Immutable title bar values passed between components as a Parcelable.
 */
package com.baidu.fb.portfolio.graphics.widgets.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The price, change ratio, time and name that the landscape chart's title bar shows; handed to
 * TrendChartActivity as the "TitleBar" extra.
 */
public class TitleBarData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TitleBarDataCreator();

    private final float price;
    private final float changeRatio;
    private final int time;
    private final String name;

    public TitleBarData(float price, float changeRatio, int time, String name) {
        this.price = price;
        this.changeRatio = changeRatio;
        this.time = time;
        this.name = name;
    }

    /**
     * Java evaluates the arguments left to right, so the reads happen in the order writeToParcel
     * writes them: two floats, an int, then the string.
     */
    TitleBarData(Parcel source) {
        this(source.readFloat(), source.readFloat(), source.readInt(), source.readString());
    }

    public float getPrice() {
        return price;
    }

    public float getChangeRatio() {
        return changeRatio;
    }

    public int getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(price);
        dest.writeFloat(changeRatio);
        dest.writeInt(time);
        dest.writeString(name);
    }
}
