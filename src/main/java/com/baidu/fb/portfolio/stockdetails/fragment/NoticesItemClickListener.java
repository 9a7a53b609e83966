/*
 * Opens a tapped notice in a report detail screen, choosing the US screen or the general one by
 * the fragment's exchange.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.data.NoticeWrapper;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailUSActivity;

final class NoticesItemClickListener implements AdapterView.OnItemClickListener {
    private StockDetailsNoticesFragment fragment;

    NoticesItemClickListener(StockDetailsNoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {

        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_Stk_data_annlistCK", "A_Stk_data_annlistCK");
        // The content id comes from the adapter, while the shown flag is set on fragment.notices
        // at the same position, so both must list notices in the same order.
        final String path = fragment.noticesAdapter.getContentId(position);
        final NoticeWrapper notice = fragment.notices.get(position);
        notice.isShown = true;

        // The exchange is trimmed and compared case-insensitively, so " US " selects the US
        // screen; an empty or null exchange goes to the general screen.
        if (!TextUtils.isEmpty(fragment.stockExchange)
                && fragment.stockExchange.trim().equalsIgnoreCase("us")) {
            final NoticeWrapper wrapper = fragment.noticesAdapter
                    .getNewsEntry(position);
            // The US screen also gets the adapter entry's title and its date as an int, while the
            // general screen gets only path, name and the constant 1.
            StockDetailsReportDetailUSActivity.start(fragment.getActivity(),
                    path, fragment.stockName, wrapper.notice.title, "",
                    wrapper.notice.date.intValue());
        } else {
            StockDetailsReportDetailActivity.start(fragment.getActivity(),
                    path, fragment.stockName,
                    1);
        }
    }
}
