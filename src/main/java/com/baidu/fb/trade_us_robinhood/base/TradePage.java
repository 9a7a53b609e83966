/*
 * Empty marker interface; TransactionFragment implements it and tests its host activity against
 * it.
 */
package com.baidu.fb.trade_us_robinhood.base;

public interface TradePage {
}
