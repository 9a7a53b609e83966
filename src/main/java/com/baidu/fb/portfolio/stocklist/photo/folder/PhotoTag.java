/*
 * Tag that carries a label; two tags are equal when their labels match ignoring case.
 */
package com.baidu.fb.portfolio.stocklist.photo.folder;

/**
 * 时间标记类
 * 
 */
public final class PhotoTag {
    public String label;

    public PhotoTag(String label, Long id) {
        this.label = label;
        // id must be non-null, since it is unboxed here and a null would throw
        // NullPointerException.
        id.longValue();
    }

    /**
     * A non-PhotoTag argument is caught and compared by identity instead.
     */
    public final boolean equals(Object o) {
        try {
            PhotoTag pt = (PhotoTag) o;
            return this.label.equalsIgnoreCase(pt.label);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
