/*
 * Checked exception for the case where no bound trade account exists; the public no-argument
 * constructor routes a fixed message through the private one, so every instance carries the same
 * text.
 */
package com.baidu.fb.trade.error;

public class BindedTradeAccountNotFoundException extends Exception {

    private static final String TAG = BindedTradeAccountNotFoundException.class.getSimpleName();

    public BindedTradeAccountNotFoundException() {
        this("no binded trade account,please check bind");
    }

    private BindedTradeAccountNotFoundException(String msg) {
        super(msg);
    }
}
