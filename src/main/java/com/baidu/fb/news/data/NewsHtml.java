package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * updateTime is a boxed Long, so getUpdateTime returns null until set and unboxing it then throws
 * NullPointerException.
 */
public class NewsHtml implements Serializable {

    private String title;

    private String url;

    private Long updateTime;

    public final String getTitle() {
        return title;
    }

    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Long getUpdateTime() {
        return updateTime;
    }
}
