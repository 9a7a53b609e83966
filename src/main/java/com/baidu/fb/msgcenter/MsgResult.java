/*
 * Result of one message-list load: error code, request type (1 for a cache read), server
 * timestamp, total and items. The list is empty by default.
 */
package com.baidu.fb.msgcenter;

import java.util.Collections;
import java.util.List;

/**
 * 消息中心的实体类
 */
public final class MsgResult {

    public int errorNo = -1;

    public int requestType = -1;

    public long timeStamp;

    public long total = 0;

    public List<MsgItem> items = Collections.emptyList();
}
