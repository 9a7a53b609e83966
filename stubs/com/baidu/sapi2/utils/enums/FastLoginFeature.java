// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2).
package com.baidu.sapi2.utils.enums;

public enum FastLoginFeature {
    TX_WEIXIN_SSO, TX_QQ_WEBVIEW, SINA_WEIBO_WEBVIEW, SINA_WEIBO_SSO
}
