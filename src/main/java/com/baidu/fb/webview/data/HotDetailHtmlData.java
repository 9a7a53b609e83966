package com.baidu.fb.webview.data;

/**
 * 热点详情：数据
 */
public class HotDetailHtmlData extends AbstractHtmlData {

    /**
     * 热点id
     */
    public String id;
}
