/*
 * Holds one command string sent from a web page for the title bar.
 */
package com.baidu.fb.webview.data;

/**
 * 标题栏命令：数据
 */
public class TitleBarHtmlData extends AbstractHtmlData {

    public String command;
}
