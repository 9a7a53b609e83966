package com.baidu.fb.webview.data;

/**
 * 调用产品线上新的页面并分享参数数据
 */
public class CallNewViewHtmlData extends AbstractHtmlData {

    /**
     * 子页面地址
     */
    public String url;

    /**
     * 分享的标题
     */
    public String shareTitle;

    /**
     * 分享的图片
     */
    public String shareImgUrl;

    /**
     * 分享地址
     */
    public String shareUrl;

    /**
     * 跳转页面标题
     */
    public String staticTitle;

    /**
     * 标题
     */
    public String title;

    /**
     * 跳转页面标题栏模式
     */
    public String titlebar;

}
