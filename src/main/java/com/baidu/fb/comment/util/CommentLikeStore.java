/*
 * Keeps a process-wide map of keys marked as read; markRead stores 1 only for a key not yet
 * present, and isRead returns the stored value or 0 for an unknown key.
 */
package com.baidu.fb.comment.util;

import java.util.HashMap;

public final class CommentLikeStore {

    private static HashMap<String, Integer> readMap = new HashMap<String, Integer>();

    /**
     * 标记为已读
     */
    public static void markRead(String state) {
        if (!readMap.containsKey(state)) {
            readMap.put(state, 1);
        }
    }

    /**
     * 是否已读
     */
    public static int isRead(String state) {
        if (!readMap.isEmpty() && readMap.containsKey(state)) {
            return readMap.get(state);
        }
        return 0;
    }

}
