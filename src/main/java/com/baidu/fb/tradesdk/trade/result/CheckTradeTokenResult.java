/*
 * Reply to a trade-token check, read through isTradeTokenValid.
 */
package com.baidu.fb.tradesdk.trade.result;

import android.text.TextUtils;

public final class CheckTradeTokenResult {
    public CheckTradeTokenData data;
    public String errorMsg;
    public Integer errorNo;

    /**
     * Returns false when data is null or when isValid is anything but exactly "true", so "TRUE" or
     * a null isValid both give false.
     */
    public boolean isTradeTokenValid() {
        boolean valid = false;
        if (this.data != null) {
            valid = TextUtils.equals(this.data.isValid, "true");
        }
        return valid;
    }

    public final class CheckTradeTokenData {
        String isValid;
    }
}
