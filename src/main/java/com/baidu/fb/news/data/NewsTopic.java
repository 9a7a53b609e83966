/*
 * Holds a topic's title, id and update time behind plain getters and setters that store values
 * unchecked.
 */
package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * All fields start unset: title and topicId are null and updateTime is 0.
 */
public class NewsTopic implements Serializable {

    private String title;

    private long updateTime;

    private String topicId;

    public final String getTitle() {
        return title;
    }

    /**
     * Any long is stored; passing 0 makes the field look never set.
     */
    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public final long getUpdateTime() {
        return updateTime;
    }
}
