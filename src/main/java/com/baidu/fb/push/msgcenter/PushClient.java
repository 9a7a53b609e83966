/*
 * Implemented by PushEngine. ReconnectPolicy calls start to retry and skips retries while isReady
 * is true.
 */
package com.baidu.fb.push.msgcenter;

/**
 * 推送服务进行连接建立与维系的客户端端表
 */
public interface PushClient {
    void start();

    boolean isReady();
}
