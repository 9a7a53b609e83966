// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the action a QR-code login asks for.
package com.baidu.sapi2.utils.enums;

public enum QrLoginAction {
    LOGIN("login"), CANCEL("cancel");

    private final String name;

    QrLoginAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
