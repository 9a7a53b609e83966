/*
 * Parcelable value holding a stock code, name and price, plus a factory for intents that open
 * TradeActivity. writeToParcel writes the three fields, and the shared CREATOR reads them back in
 * the same order. createIntent puts the action under "action_key" and a null "data" extra, so no
 * struct is attached there.
 */
package com.baidu.fb.trade.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.fb.trade.activity.TradeActivity;

/**
 * Carries a stock code, name and price between screens; field order must match
 * IntentTradeStructCreator.
 */
public class IntentTradeStruct implements Parcelable {

    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, TradeActivity.class);
        intent.putExtra("action_key", action);
        // The cast selects the Parcelable overload of putExtra for the null value.
        intent.putExtra("data", (Parcelable) null);
        return intent;
    }

    public String stockCode;

    public String stockName;

    public double price;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stockCode);
        dest.writeString(stockName);
        dest.writeDouble(price);
    }

    /**
     * Parcelable requires this static field to be named CREATOR; the system uses it to rebuild
     * instances from a parcel.
     */
    public static final Creator<IntentTradeStruct> CREATOR = new IntentTradeStructCreator();
}
