/*
 * Lists the places a login can start from, each with an int code sent as the from_type extra;
 * fromCode turns a received code back into a constant.
 */
package com.baidu.fb.activity.login;

public enum LoginFromType {

    PERSONAL(0),

    SPLASH(1),

    COMMENT(2),

    PFL(3),

    PFLEDT(4),

    PFLGROUP(5),

    COMMENTDET(6),

    TRADE(7),

    STOCKDET(8),

    PASTIME(9),

    GESTURE_CHECKBOX(10),

    STOCK_MATCH(11),

    WEB(12),

    MARKET_NEW_DETAIL(13),

    HAOMAI(14);

    LoginFromType(int value) {
        this.value = value;
    }

    /**
     * Maps by explicit cases rather than by value, so each new constant needs its own case here;
     * for example, fromCode(7) gives TRADE.
     */
    public static LoginFromType fromCode(int code) {
        switch (code) {
            case 0:
                return PERSONAL;
            case 1:
                return SPLASH;
            case 2:
                return COMMENT;
            case 3:
                return PFL;
            case 4:
                return PFLEDT;
            case 5:
                return PFLGROUP;
            case 6:
                return COMMENTDET;
            case 7:
                return TRADE;
            case 8:
                return STOCKDET;
            case 9:
                return PASTIME;
            case 10:
                return GESTURE_CHECKBOX;
            case 11:
                return STOCK_MATCH;
            case 12:
                return WEB;
            case 13:
                return MARKET_NEW_DETAIL;
            case 14:
                return HAOMAI;
        }
        // Any unlisted code, such as -1 or 15, falls back to PERSONAL.
        return PERSONAL;
    }

    /**
     * The initializer runs before the constructor body, so each constant ends up with the code
     * passed to its constructor, not 0. The field is public and not final, so it can be
     * reassigned.
     */
    public int value = 0;

}
