// Stand-in for the Baidu update-check SDK (com.baidu.kirin): the user's answers to an update offer.
package com.baidu.kirin;

public final class KirinConfig {
    public static final int CONFIRM_UPDATE = 1;
    public static final int LATER_UPDATE = 2;

    private KirinConfig() {
    }
}
