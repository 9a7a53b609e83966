/*
 * Holds a title and an int staticTitle passed from a web page.
 */
package com.baidu.fb.webview.data;

public class TitleHtmlData extends AbstractHtmlData {

    public int staticTitle;

    public String title;
}
