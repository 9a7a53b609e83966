package com.baidu.fb.webview.data;

/**
 * 页面分享：数据
 */
public class ShareHtmlData extends AbstractHtmlData {

    /**
     * 分享的标题
     */
    public String title;

    /**
     * 分享的url
     */
    public String url;

    /**
     * 分享的图片地址
     */
    public String imgUrl;
}
