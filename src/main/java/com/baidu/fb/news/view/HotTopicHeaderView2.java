/*
 * Fills a hot-topic detail header from a HotTopicInfo. The constructor inflates the layout into
 * this LinearLayout and caches its child views, so it must run before bind() uses them. A status
 * of 1 or 2 shows only the tip view and hides the content block. Any other status shows the title,
 * the formatted date, an optional related-items row, the content text and an optional image. The
 * related row receives raw relativeHotspots objects first, then RelatedStockAndIndex wrappers
 * built from relativeIndexs (asset 4) and then relativeStocks (asset 0).
 */
package com.baidu.fb.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.util.TextFormatUtil;
import com.baidu.fb.common.widget.FbRelatedTextView;
import com.baidu.fb.news.data.RelatedStockAndIndex;

import dalberen.pb.HotTopicInfo;
import dalberen.pb.RelativeStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点头view
 */
public final class HotTopicHeaderView2 extends LinearLayout {
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView dateView;
    private LinearLayout relatedLayout;
    private FbRelatedTextView relatedView;
    private TextView contentView;
    private ImageView imageView;
    private TextView tipView;

    /**
     * Image width in pixels: the screen width minus twice the padding dimension, computed once
     * when the view is created and truncated to int. Example: a 1080 px screen with a 30 px
     * padding gives 1080 - 60 = 1020.
     */
    private final int contentWidth = (int)(DisplayUtils.getScreenWidth(FbApplication.getInstance())
            - 2 * FbApplication.getInstance().getResources().getDimension(
            R.dimen.news_hot_topic_detail_padding_top));


    /**
     * Inflating with this as the root attaches the layout's views to this view, so every
     * findViewById below searches the new subtree.
     */
    public HotTopicHeaderView2(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.news_hottopic_detail_header, this);

        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);

        view.findViewById(R.id.hottopicdetail_head);

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        dateView = (TextView) view.findViewById(R.id.tvDate);
        relatedLayout = (LinearLayout) view.findViewById(R.id.llRelated);
        relatedView = (FbRelatedTextView) view.findViewById(R.id.tvRelative);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        imageView = (ImageView) view.findViewById(R.id.tvPic);
        tipView = (TextView) view.findViewById(R.id.tvTip);
    }

    /**
     * 判断是否为删除状态
     */
    public static boolean isDeletedStatus(int status) {
        // Status 1 and status 2 both count as deleted; 0, negative values and every other value
        // count as not deleted.
        if (status == 2 || status == 1) {
            return true;
        }
        return false;
    }

    public void bind(HotTopicInfo data) {
        // A null topic returns at once and leaves the views showing whatever they last held.
        if (data == null)
            return;

        // The deleted branch only switches visibility; text, the related row and the image inside
        // the hidden block are left as they were.
        if (isDeletedStatus(data.isDelete)) {
            tipView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            titleView.setText(data.title);

            // createtTime is handed to formatDayTime as stored, with no unit scaling here.
            dateView.setText(TextFormatUtil.formatDayTime(data.createtTime));

            // The list is typed Object because it mixes hotspot entries from the pb message with
            // RelatedStockAndIndex wrappers; the order added here is the order given to
            // setRelative.
            List<Object> relatedItems = new ArrayList<Object>();
            if (data.relativeHotspots != null && data.relativeHotspots.size() > 0) {
                relatedItems.addAll(data.relativeHotspots);
            }

            if (data.relativeIndexs != null && data.relativeIndexs.size() > 0) {
                for (RelativeStock hotspot : data.relativeIndexs) {
                    RelatedStockAndIndex index = new RelatedStockAndIndex();
                    // Entries from relativeIndexs get asset 4, and entries from relativeStocks
                    // below get asset 0, so the two kinds stay apart once they share one list.
                    index.setAsset(4);
                    index.setExchange(hotspot.exchange);
                    index.setCode(hotspot.stockCode);
                    index.setName(hotspot.stockName);
                    relatedItems.add(index);
                }
            }

            if (data.relativeStocks != null && data.relativeStocks.size() > 0) {
                for (RelativeStock hotspot : data.relativeStocks) {
                    RelatedStockAndIndex stock = new RelatedStockAndIndex();
                    stock.setAsset(0);
                    stock.setExchange(hotspot.exchange);
                    stock.setCode(hotspot.stockCode);
                    stock.setName(hotspot.stockName);
                    relatedItems.add(stock);
                }
            }

            // An empty merged list hides the whole related row and does not call setRelative at
            // all.
            if (relatedItems.size() > 0) {
                relatedLayout.setVisibility(View.VISIBLE);
                relatedView.setRelative(relatedItems);
            } else {
                relatedLayout.setVisibility(View.GONE);
            }

            // Empty or null content leaves contentView's previous text in place.
            if (!TextUtils.isEmpty(data.content)) {
                // Every newline is doubled, so "a\nb" becomes "a\n\nb" and paragraphs are shown
                // with a blank line between them.
                String content = data.content.replaceAll("\n", "\n\n");
                contentView.setText(content);
            }

            if (!TextUtils.isEmpty(data.imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                // The width is fixed to contentWidth and the height uses WRAP_CONTENT. The
                // top margin is the same dimension that is used as padding.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) FbApplication.getInstance().getResources().getDimension(
                        R.dimen.news_hot_topic_detail_padding_top);
                imageView.setLayoutParams(layoutParams);
                ImageLoaderUtil.loadImage(imageView, data.imageUrl);
            } else {
                // Without a URL the image view is removed from the layout (GONE), so it takes no
                // space.
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
