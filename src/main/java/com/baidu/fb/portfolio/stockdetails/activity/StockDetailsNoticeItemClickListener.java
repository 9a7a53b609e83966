/*
 * Marks the tapped notice as shown, then opens it in a detail screen chosen by exchange. An
 * exchange code of "us" leads to one activity, which gets the title and date; every other code
 * leads to another, which gets the file size.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.data.NoticeWrapper;

final class StockDetailsNoticeItemClickListener implements
        AdapterView.OnItemClickListener {
    private StockDetailsNoticeActivity activity;

    StockDetailsNoticeItemClickListener(
            StockDetailsNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        // The adapter and the activity's notices list are both read at the same position, so the
        // two must stay in step.
        String noticeId = activity.adapter.getContentId(position);
        ((NoticeWrapper) activity.notices.get(position)).isShown = true;

        // The match ignores case and surrounding spaces, so " US " also picks the first screen; a
        // null or empty code falls to the else branch.
        if (!TextUtils.isEmpty(activity.stockEx)
                && activity.stockEx.trim().equalsIgnoreCase("us")) {
            NoticeWrapper item = activity.adapter.getNewsEntry(position);
            StockDetailsReportDetailUSActivity.start(activity, noticeId,
                    activity.stockName, item.notice.title, "", item
                            .notice.date.intValue());
        } else {
            NoticeWrapper item = activity.adapter.getNewsEntry(position);
            StockDetailsReportDetailActivity.startWithFileSize(activity, noticeId,
                    activity.stockName, item.notice.fileSize);
        }

    }

}
