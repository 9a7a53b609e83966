// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): the texts of its screens, in Chinese or, on other system languages, English.
package com.baidu.ufosdk.util;

import android.content.Context;

import java.util.Locale;

public final class InternationalizationConfig {
    public static int UFO_WORD_LIMIT = 200;
    public static String UFO_WORD;
    public static String UFO_LOADING;
    public static String UFO_FEEDBACK_DETAILS;
    public static String UFO_CONTINUE_FEEDBACK;
    public static String UFO_NETWORK_BREAK;
    public static String UFO_NETWORK_ERROR;
    public static String UFO_NETWORL_WEAK;
    public static String UFO_PICTURE_TOO_BIG;
    public static String UFO_RELOAD;
    public static String UFO_RELOAD_PAGE;
    public static String UFO_CANT_FIND_GALLERY;

    static {
        init(null);
    }

    private InternationalizationConfig() {
    }

    public static void init(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        boolean zh = locale == null || "zh".equals(locale.getLanguage());
        UFO_WORD = zh ? "字" : " characters";
        UFO_LOADING = zh ? "加载中..." : "Loading...";
        UFO_FEEDBACK_DETAILS = zh ? "反馈详情" : "Feedback details";
        UFO_CONTINUE_FEEDBACK = zh ? "继续反馈" : "Continue feedback";
        UFO_NETWORK_BREAK = zh ? "网络已断开，请检查网络设置" : "No network connection";
        UFO_NETWORK_ERROR = zh ? "网络错误" : "Network error";
        UFO_NETWORL_WEAK = zh ? "网络不给力，请稍后再试" : "The network is weak, please try later";
        UFO_PICTURE_TOO_BIG = zh ? "图片太大" : "The pictures are too big";
        UFO_RELOAD = zh ? "重新加载" : "Reload";
        UFO_RELOAD_PAGE = zh ? "页面加载失败，点击重新加载" : "Loading failed, tap to reload";
        UFO_CANT_FIND_GALLERY = zh ? "找不到相册" : "No gallery found";
    }
}
