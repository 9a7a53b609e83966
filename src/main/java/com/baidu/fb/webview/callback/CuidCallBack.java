/*
 * Plain holder pairing a cuid string with a device id.
 */
package com.baidu.fb.webview.callback;

public class CuidCallBack {

    // 唯一的id
    public String cuid;

    public String deviceId;
}
