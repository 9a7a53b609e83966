/*
 * Empty abstract base for model classes; it declares no members.
 */
package com.baidu.fb.trade_us_robinhood.base;

public abstract class BaseModel {
}
