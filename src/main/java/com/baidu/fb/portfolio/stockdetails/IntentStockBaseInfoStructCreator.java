/*
 * Rebuilds an IntentStockBaseInfoStruct from a Parcel by reading one int and then eight strings
 * into its fields, and supplies correctly typed arrays for Parcelable array handling.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.os.Parcel;
import android.os.Parcelable;

/**
* 
* 从Parcel读取IntentStockBaseInfoStruct
*/
final class IntentStockBaseInfoStructCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {

		IntentStockBaseInfoStruct result = new IntentStockBaseInfoStruct();

		// Parcel reads are positional, so the int must come first and the strings must follow in
		// exactly this order, matching the order they were written; otherwise every later field
		// shifts.
		result.stockType = parcel.readInt();

		result.stockCode = parcel.readString();
		result.stockName = parcel.readString();
		result.exchange = parcel.readString();
		result.stockAsset = parcel.readString();
		result.stockPrice = parcel.readString();
		result.netChange = parcel.readString();
		result.netChangeRatio = parcel.readString();
		result.stockStatus = parcel.readString();

		return result;
	}

	@Override
	public final Object[] newArray(int size) {

		return new IntentStockBaseInfoStruct[size];
	}
}
