package com.baidu.fb.trade_us_robinhood.data.model.more;

/**
 * 绑定银行卡model
 */
public class BankModel{
}
