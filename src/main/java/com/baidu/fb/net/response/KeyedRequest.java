/*
 * A content result that also carries a string key, which stays null until setKey is called.
 */
package com.baidu.fb.net.response;

public final class KeyedRequest<T> extends ContentRequest<T> {
    private String key;

    public KeyedRequest(int type, T data) {
        super(type, data);
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
