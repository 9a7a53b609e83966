package com.baidu.fb.webview.page;

import com.baidu.fb.webview.data.ShareHtmlData;
import com.baidu.fb.webview.data.TitleBarHtmlData;

/**
 * 内部WEB Data 映射
 *
 */
public final class WebPageData {

    /** 标题栏相关数据 */
    public TitleBarHtmlData titleBarData;

    /** 分享相关数据 */
    public ShareHtmlData shareData;

}
