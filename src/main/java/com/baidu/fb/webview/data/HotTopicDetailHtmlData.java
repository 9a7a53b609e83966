/*
 * Holds a topic id and a title passed in from a web page.
 */
package com.baidu.fb.webview.data;

/**
 * 热点话题详情：数据
 */
public class HotTopicDetailHtmlData extends AbstractHtmlData {
    /**
     * 话题id
     */
    public String id;

    public String title;
}
