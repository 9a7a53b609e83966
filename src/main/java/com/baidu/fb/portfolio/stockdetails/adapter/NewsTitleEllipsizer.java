package com.baidu.fb.portfolio.stockdetails.adapter;

import android.view.ViewTreeObserver;

/**
 * 解决新闻公告需要等控件宽度确定后，再将标题换行
 */
final class NewsTitleEllipsizer implements ViewTreeObserver.OnPreDrawListener {
    private NoticeAdapter.NewsViewHolder holder;
    private String title;

    NewsTitleEllipsizer(NoticeAdapter.NewsViewHolder holder, String title) {
        this.holder = holder;
        this.title = title;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the split runs once per registration.
        holder.contentLine1View.getViewTreeObserver().removeOnPreDrawListener(this);
        String line1 = NoticeAdapter.ellipsizeText(title, holder.contentLine1View.getPaint(),
                holder.contentLine1View.getWidth(), "");
        String line2 = title.length() > line1.length() ? title.substring(line1.length()) : "";
        holder.contentLine1View.setText(line1);
        holder.contentLine2View.setText(line2);
        // Returning false cancels this draw pass so the new text is laid out first.
        return false;
    }
}
