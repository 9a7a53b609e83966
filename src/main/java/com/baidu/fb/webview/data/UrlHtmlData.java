/*
 * Holds a URL and an int fin passed from a web page.
 */
package com.baidu.fb.webview.data;

/**
 * 调用产品线上新的页面：数据
 */
public class UrlHtmlData extends AbstractHtmlData {

    public int fin;

    public String url;
}
