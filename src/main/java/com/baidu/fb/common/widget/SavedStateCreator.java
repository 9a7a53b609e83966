/*
 * A Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState objects from a Parcel and
 * allocates arrays of them.
 */
package com.baidu.fb.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 初始化类
 */
final class SavedStateCreator implements Parcelable.Creator {
    /**
     * 从Parcel恢复状态
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    /**
     * 新建数据
     */
    @Override
    public Object[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
