/*
 * Holds a page URL, a title, an int fin, and a share title, image URL and share URL from a web
 * page.
 */
package com.baidu.fb.webview.data;

/**
 * 调用产品线上新的页面并分享参数数据
 */
public class OpenPageHtmlData extends AbstractHtmlData {

    public int fin;

    public String title;

    public String url;

    public String shareTitle;

    public String shareImageUrl;

    public String shareUrl;

}
