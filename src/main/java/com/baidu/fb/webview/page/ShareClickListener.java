/*
 * Builds share values from the title bar's state when the share button is clicked, and hands them
 * to ShareHelper.shareWithImage.
 */
package com.baidu.fb.webview.page;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.webview.data.ShareHtmlData;
import com.baidu.fb.webview.widget.ShareHelper;

/**
 * 标题分享按钮监听
 *
 */
final class ShareClickListener implements View.OnClickListener {

    private TitleBarController controller;

    ShareClickListener(final TitleBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View view) {
        //分享
        if (controller.activity != null && controller.webView != null) {
            // getPendingData creates pending data from pageData when none exists. After
            // onPageLoaded has cleared it, this therefore reads the share values the activity was
            // opened with.
            ShareHtmlData shareData = controller.getPendingData().shareData;

            String url = null;
            if (shareData != null && !TextUtils.isEmpty(shareData.url)) {
                url = shareData.url;
            } else {
                url = controller.webView.getUrl();
            }

            // The title comes from the title view's text, or from the web view's title when the
            // view is empty; a non-empty share-data title then overrides both. Example: view text
            // empty, page title "A", share title "B" gives "B".
            String title = "";
            if (TextUtils.isEmpty(controller.titleView.getText())) {
                title = controller.webView.getTitle();
            } else {
                title = controller.titleView.getText().toString();
            }

            if (shareData != null && !TextUtils.isEmpty(shareData.title)) {
                title = shareData.title;
            }

            String imgUrl = null;
            if (shareData != null && !TextUtils.isEmpty(shareData.imgUrl)) {
                imgUrl = shareData.imgUrl;
            }

            // Nothing is shared without a URL, and an empty title is sent as a single space.
            if (!TextUtils.isEmpty(url)) {
                String shareTitle = TextUtils.isEmpty(title) ? " " : title;

                ShareHelper.shareWithImage(controller.activity, url, shareTitle, imgUrl);
            }
        }
    }
}
