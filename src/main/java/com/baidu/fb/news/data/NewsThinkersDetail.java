package com.baidu.fb.news.data;

import java.io.Serializable;
import java.util.List;

public class NewsThinkersDetail implements Serializable {
    private String title;
    private String author;
    /**
     * Kept as a string, so no date parsing or validation happens in this class.
     */
    private String date;

    /**
     * Public and set directly by callers; it has no accessor and may be null.
     */
    public List<NewsThinkersListData> items;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }
}
