/*
 * Data holder for an album group: a title, a key, a list of PhotoTag entries and one current tag,
 * with equality decided by the key alone.
 */
package com.baidu.fb.portfolio.stocklist.photo.folder;

import java.util.List;

/**
 * 相册分组类
 * 
 */
public final class PhotoGroup {
    public String title;
    public String key;
    public List<PhotoTag> tags;
    public PhotoTag tag;

    /**
     * Keys compare ignoring case, so "DCIM" equals "dcim"; an argument of another type lands in
     * the catch and falls back to identity equality.
     */
    public final boolean equals(Object o) {
        try {
            PhotoGroup pg = (PhotoGroup) o;
            return key.equalsIgnoreCase(pg.key);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
