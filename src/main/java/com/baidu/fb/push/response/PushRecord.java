package com.baidu.fb.push.response;

/**
 * Plain holder with non-null defaults: zero message id and time, empty group id.
 */
public final class PushRecord {

    public long msgId = 0;
    public String groupId = "";
    public int time = 0;
}
