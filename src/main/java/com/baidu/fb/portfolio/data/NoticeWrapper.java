/*
 * Pairs a protobuf Notice with a flag saying whether its item has been shown; the constructor sets
 * both.
 */
package com.baidu.fb.portfolio.data;

import dalberen.pb.Notice;

/**
 * 重点提示消息wrapper，pb类的简单封装
 */
public final class NoticeWrapper {
    public Notice notice;
    /** item是否已经显示过 */
    public boolean isShown = false;

    public NoticeWrapper(final boolean isShown, final Notice note) {
        this.isShown = isShown;
        this.notice = note;
    }
}
