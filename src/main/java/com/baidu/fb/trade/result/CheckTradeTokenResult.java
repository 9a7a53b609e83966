/*
 * Response of a trade token check, with a test for whether the token is valid.
 */
package com.baidu.fb.trade.result;

import android.text.TextUtils;

/**
 * 交易 Token 校验结果
 */
public final class CheckTradeTokenResult {
    public Integer errorNo;
    public String errorMsg;
    public CheckTradeTokenData data;

    public final class CheckTradeTokenData {
        String isValid;
    }

    /**
     * Token是否有效
     *
     * @return true - 有效；false - 无效
     */
    public boolean isTradeTokenValid() {
        // Only the exact lowercase "true" counts; null data, a null isValid or other text such as
        // "TRUE" gives false.
        return data != null && TextUtils.equals(data.isValid, "true");
    }
}
