/*
 * Holds a transport-kind enum and an id check that accepts values from 1000 up to, but not
 * including, 3001000.
 */
package com.baidu.fb.adp.framework.manager;

public class ManagerHelper {

    public enum TYPE {
        HTTP,
        SOCKET,
        CUSTOM
    }

    /**
     * id 是否有效
     */
    public static boolean isValidId(int id) {
        if (id >= 1000 && id < 3001000) {
            return true;
        }
        return false;
    }
}
