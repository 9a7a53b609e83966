/*
 * Plain data record for one page: its owning chapter, level, tag, name, summary, path and size.
 */
package com.baidu.fb.personal;

public final class Page {
    public int level;
    public Chapter chapter;
    public String tag;
    public String name;
    public String summary;
    public String path;
    public long size;
}
