/*
 * Defines message channel types and accepts commands from 1000 up to but excluding 3001000.
 */
package com.baidu.fb.tradesdk.adp.framework.manager;

/**
 * 管理器内部实现要用、并且影响外部的的辅助类
 */
public class ManagerHelper {

    /**
     * 消息通道类型
     */
    public enum TYPE {
        HTTP, SOCKET, CUSTOM
    }

    public static boolean isValidCmd(int cmd) {
        return cmd >= 1000 && cmd < 3001000;
    }
}
