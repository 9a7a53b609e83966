package com.baidu.fb.trade_us_robinhood.account.config;

/**
 * Android帐户相关的配置
 */
public final class AccountConfig {

    // 密钥
    public static String key = "REPLACE_ME";

}
