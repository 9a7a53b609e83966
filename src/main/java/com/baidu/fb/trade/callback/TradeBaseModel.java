/*
 * An empty abstract base type that declares no members of its own.
 */
package com.baidu.fb.trade.callback;

public abstract class TradeBaseModel {
}
