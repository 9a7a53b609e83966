// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the third-party accounts a login can go through.
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    UNKNOWN(0, "unknown"), SINA_WEIBO(2, "tsina"), QQ(15, "qzone"), WEIXIN(42, "weixin");

    private final int type;
    private final String name;

    SocialType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static SocialType getSocialType(int type) {
        for (SocialType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
