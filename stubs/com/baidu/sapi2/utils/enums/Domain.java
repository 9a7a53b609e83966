// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2).
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_QA, DOMAIN_RD;

    private boolean https;

    /** Asks for https requests; this stand-in keeps the flag. */
    public Domain forceHttps(boolean on) {
        https = on;
        return this;
    }

    public boolean isHttps() {
        return https;
    }
}
