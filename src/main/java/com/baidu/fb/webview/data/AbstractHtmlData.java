package com.baidu.fb.webview.data;

/**
 * html调用我们方法的参数model
 */
public class AbstractHtmlData {
}
