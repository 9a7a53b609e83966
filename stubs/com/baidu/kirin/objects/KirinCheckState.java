// Stand-in for the Baidu update-check SDK (com.baidu.kirin): the outcome of a check.
package com.baidu.kirin.objects;

public enum KirinCheckState {
    ALREADY_UP_TO_DATE, NEWER_VERSION_FOUND, ERROR_CHECK_VERSION
}
