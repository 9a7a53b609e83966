package com.baidu.fb.trade.purchase.data;

/**
 * 新股申购接口结果：提交接口结果
 */
public final class NewStockData {
}
