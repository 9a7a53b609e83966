/*
 * Holds an author's name, avatar and intro behind getter and setter pairs, all null until set.
 */
package com.baidu.fb.news.data;

import java.io.Serializable;
import java.util.List;

public class NewsThinkersDetail implements Serializable {
    private String name;
    private String avatar;
    /**
     * The author's introduction, kept as given.
     */
    private String intro;

    /**
     * Public with no accessor, so callers read and replace the list directly; it starts null.
     */
    public List<NewsThinkersListData> newsList;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getIntro() {
        return intro;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }
}
