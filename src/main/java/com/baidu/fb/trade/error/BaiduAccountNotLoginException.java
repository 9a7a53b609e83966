/*
 * Checked exception signalling that no account is logged in; the public no-argument constructor
 * supplies a fixed message through the private one, so callers cannot set their own text.
 */
package com.baidu.fb.trade.error;

public class BaiduAccountNotLoginException extends Exception {

    private static final String TAG = BaiduAccountNotLoginException.class.getSimpleName();

    public BaiduAccountNotLoginException() {
        this("baidu account no login");
    }

    private BaiduAccountNotLoginException(String msg) {
        super(msg);
    }
}
