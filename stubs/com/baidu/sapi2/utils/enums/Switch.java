// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2).
package com.baidu.sapi2.utils.enums;

public enum Switch {
    ON, OFF
}
