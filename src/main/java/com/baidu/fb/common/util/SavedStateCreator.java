package com.baidu.fb.common.util;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Saved State Creator.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<LazyViewPager.SavedState> {
    /**
     * create saved state from parcel.
     * @param source parcel
     * @param loader class loader
     * @see ParcelableCompatCreatorCallbacks#createFromParcel(Parcel, ClassLoader)
     * @return saved state
     */
    @Override
    public final LazyViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        // The loader is passed on so that nested Parcelable state can find the right classes.
        return new LazyViewPager.SavedState(source, loader);
    }
    /**
     * new array.
     * @param size size
     * @return array
     * @see ParcelableCompatCreatorCallbacks#newArray(int)
     */
    @Override
    public final LazyViewPager.SavedState[] newArray(int size) {
        return new LazyViewPager.SavedState[size];
    }
};
