package com.baidu.fb.market.fragment.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for four strings; the field order written in writeToParcel must match the read
 * order in WinnerDeatilDataCreator.
 */
public class WinnerDeatilData implements Parcelable {
    public static final Parcelable.Creator<WinnerDeatilData> CREATOR = new WinnerDeatilDataCreator();
    String first;
    String second;
    String third;
    String fourth;
    /**
     * @return the first
     */
    public final String getFirst() {
        return first;
    }

    /**
     * @param first the first to set
     */
    public final void setFirst(String first) {
        this.first = first;
    }

    /**
     * @return the second
     */
    public final String getSecond() {
        return second;
    }

    /**
     * @param second the second to set
     */
    public final void setSecond(String second) {
        this.second = second;
    }

    /**
     * @return the third
     */
    public final String getThird() {
        return third;
    }

    /**
     * @param third the third to set
     */
    public final void setThird(String third) {
        this.third = third;
    }

    /**
     * @return the fourth
     */
    public final String getFourth() {
        return fourth;
    }

    /**
     * @param fourth the fourth to set
     */
    public final void setFourth(String fourth) {
        this.fourth = fourth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order first, second, third, fourth; the creator reads them back in
        // exactly this sequence, so reordering either side swaps the values.
        dest.writeString(first);
        dest.writeString(second);
        dest.writeString(third);
        dest.writeString(fourth);
    }

}
