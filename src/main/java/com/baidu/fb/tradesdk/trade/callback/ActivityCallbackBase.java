/*
 * Abstract base whose subclasses take in a CancelQueryData result through applyData or drop it
 * through clearData.
 */
package com.baidu.fb.tradesdk.trade.callback;

import com.baidu.fb.tradesdk.trade.activity.data.CancelQueryData;

public abstract class ActivityCallbackBase {
    public abstract void applyData(CancelQueryData cancelQueryData);

    public abstract void clearData();
}
