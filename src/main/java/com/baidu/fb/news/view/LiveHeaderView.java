/*
 * Fills a live-item detail header from a LiveInfo. The constructor inflates the layout and caches
 * the title, date and related views. bind() shows the item's content as the title and shows
 * createTime, read as seconds, as a date. It also shows at most the first two related entries,
 * taking hotspots before stocks.
 */
package com.baidu.fb.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.FbRelatedTextView;
import com.baidu.fb.news.data.RelatedStockAndIndex;

import dalberen.pb.LiveInfo;
import dalberen.pb.RelativeStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播头view
 */

public final class LiveHeaderView extends LinearLayout {
    private TextView titleView;
    private TextView dateView;
    private LinearLayout relatedLayout;
    private FbRelatedTextView relatedView;

    public LiveHeaderView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.news_live_detail_header, this);

        view.findViewById(R.id.livedetail_head);

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        dateView = (TextView) view.findViewById(R.id.tvDate);
        relatedLayout = (LinearLayout) view.findViewById(R.id.llRelated);
        relatedView = (FbRelatedTextView) view.findViewById(R.id.tvRelative);
    }

    public void bind(LiveInfo data) {
        if (data == null)
            return;

        // The title view shows the item's content text, not a title field; null or empty content
        // becomes an empty string.
        titleView.setText(TextUtils.isEmpty(data.content) ? "" : data.content);

        // createTime is scaled from seconds to milliseconds, e.g. 1500000000 becomes
        // 1500000000000; a null time becomes 0. Because 1000L is a long, the product is computed
        // in long arithmetic.
        dateView.setText(TextFormatUtil.formatDayTime(data.createTime == null ? 0L
                : (data.createTime * 1000L)));

        // Hotspots are added before stocks, so with the two-item cap stocks appear only when there
        // are fewer than two hotspots. Example: 1 hotspot and 3 stocks show the hotspot and the
        // first stock.
        List<Object> relatedItems = new ArrayList<Object>();
        if (data.relativeHostspots != null && data.relativeHostspots.size() > 0) {
            relatedItems.addAll(data.relativeHostspots);
        }

        if (data.relativeStocks != null && data.relativeStocks.size() > 0) {
            for (RelativeStock hotspot : data.relativeStocks) {
                RelatedStockAndIndex stock = new RelatedStockAndIndex();
                // Stocks use asset 0, the same value the hot-topic header uses for its stock
                // entries.
                stock.setAsset(0);
                stock.setExchange(hotspot.exchange);
                stock.setCode(hotspot.stockCode);
                stock.setName(hotspot.stockName);
                relatedItems.add(stock);
            }
        }

        // 最多显示两个相关项
        List<Object> shownItems = new ArrayList<Object>();
        // Keeps at most the first two items. For example, 5 items give 2 and 1 item gives 1.
        int count = relatedItems.size() > 2 ? 2 : relatedItems.size();

        for (int i = 0; i < count; i++) {
            shownItems.add(relatedItems.get(i));
        }

        // shownItems is empty only when both source lists are null or empty; then the related row
        // is hidden.
        if (shownItems.size() > 0) {
            relatedLayout.setVisibility(View.VISIBLE);
            relatedView.setRelative(shownItems);
        } else {
            relatedLayout.setVisibility(View.GONE);
        }
    }
}
