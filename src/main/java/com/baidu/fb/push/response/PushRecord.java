package com.baidu.fb.push.response;

/**
 * Plain holder with non-null defaults: zero time and count, empty text.
 */
public final class PushRecord {

    public long timeMillis = 0;
    public String text = "";
    public int count = 0;
}
