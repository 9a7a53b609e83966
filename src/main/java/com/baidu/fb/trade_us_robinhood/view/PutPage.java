package com.baidu.fb.trade_us_robinhood.view;

/**
 * Placeholder page with no fields or behavior.
 */
public class PutPage {
}
