package com.baidu.fb.personal;

import java.util.List;

/**
 * A book made of chapters; total holds the number of items and starts at zero.
 */
public final class Book {
    /**
     * 章节列表
     */
    public List<Chapter> chapters;

    public int total = 0;
}
