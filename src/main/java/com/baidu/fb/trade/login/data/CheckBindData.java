/*
 * Bind-check payload; the handler URL-decodes queryToken and decrypts userAccount only when
 * isStrickEmpty returns false.
 */
package com.baidu.fb.trade.login.data;

import android.text.TextUtils;

/**
 * 检查绑定
 */
public final class CheckBindData {
    /**
     * URL编码的查询token
     */
    public String queryToken;
    /**
     * 加密的券商账号
     */
    public String userAccount;
    /**
     * 过期时间
     */
    public String expireTime;

    /**
     * queryToken或userAccount为空
     */
    public boolean isStrickEmpty() {
        // TextUtils.isEmpty counts null as empty too.
        return (TextUtils.isEmpty(queryToken) || TextUtils.isEmpty(userAccount));
    }
}
