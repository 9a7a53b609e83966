package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.callback.TradeBaseModel;

/**
 * The default trade task.
 */
final class DefaultTradeTask extends TradeBaseModel { }
