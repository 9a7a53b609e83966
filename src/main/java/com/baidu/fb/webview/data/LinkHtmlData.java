/*
 * Holds a URL, a title and an int fin passed from a web page.
 */
package com.baidu.fb.webview.data;

/**
 * 打开连接：数据
 */
public class LinkHtmlData extends AbstractHtmlData {

    /**
     * 打开的url
     */
    public String url;

    public int fin;

    public String title;
}
