/*
 * Shows related-stock links for two list types. setStock and setStockFromDetail record which type
 * came in before handing the list to showItems, and buildLinks reads that flag to choose both the
 * cast and the NewsRelatedLinks builder.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.fb.news.NewsRelatedLinks;
import com.baidu.fb.news.data.RelatedStock;

import java.util.List;

import dalberen.pb.RelativeStock;

/**
 * 关联股票的链接文字
 */
public class FbRelatedStockTextView extends FbRelatedTextView {

    /**
     * Must be set before showItems, because showItems builds the text at once and onDraw rebuilds
     * it on each later shrink.
     */
    private boolean fromDetail;

    public FbRelatedStockTextView(Context context) {
        super(context);
    }

    public FbRelatedStockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbRelatedStockTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStock(List<RelatedStock> stocks) {
        fromDetail = false;
        showItems(stocks);
    }

    /**
     * 新闻详情接口返回的关联股票
     */
    public void setStockFromDetail(List<RelativeStock> stocks) {
        fromDetail = true;
        showItems(stocks);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected String buildLinks(List<?> stocks, int count) {
        if (fromDetail) {
            List<RelativeStock> list = (List<RelativeStock>) stocks;
            // subList is bounded by the list size, e.g. a count of 4 over a 2-item list takes both
            // items.
            return NewsRelatedLinks.buildRelativeStockLinks(list.subList(0, Math.min(count, list.size())));
        }
        return NewsRelatedLinks.buildStockLinksLimited((List<RelatedStock>) stocks, count);
    }
}
