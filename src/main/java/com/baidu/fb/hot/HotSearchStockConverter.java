/*
 * Converts hot-search protobuf histories into HotSearchGroup lists, one group per day, each
 * holding its rows as HotSearchItem. Stock histories give type 0 groups; opinion histories give
 * the caller's type, or type 3 with a single hint row for a day without details. Null input gives
 * an empty list, never null.
 */
package com.baidu.fb.hot;

import com.baidu.fb.hot.data.HotSearchGroup;
import com.baidu.fb.hot.data.HotSearchItem;

import dalberen.pb.HotSearchOpinion;
import dalberen.pb.HotSearchOpinionDetail;
import dalberen.pb.HotSearchOpinionHistoryInterface;
import dalberen.pb.HotSearchStock;
import dalberen.pb.HotSearchStockInfo;
import dalberen.pb.HotSearchStocksHistoryInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the hot search histories into day groups for the history list, the same way the opinion
 * history page fills its list.
 */
public final class HotSearchStockConverter {

    /**
     * Group type of a day that has no opinion data; it shows one hint row.
     */
    private static final int ITEM_TYPE_ERROR_ABNORMAL = 3;

    private HotSearchStockConverter() {
    }

    /**
     * One group per day; days without a stock list are left out.
     */
    public static List<HotSearchGroup> convertStocks(HotSearchStocksHistoryInterface history) {
        List<HotSearchGroup> groups = new ArrayList<HotSearchGroup>();
        if (history == null || history.hotSearchStockInfo == null) {
            return groups;
        }
        for (HotSearchStockInfo info : history.hotSearchStockInfo) {
            // A day with an empty but non-null stock list still yields a group with no rows.
            if (info == null || info.hotSearchStocks == null) {
                continue;
            }
            HotSearchGroup group = new HotSearchGroup();
            group.timestamp = info.hotSearchTime;
            group.type = 0;
            List<HotSearchItem> items = new ArrayList<HotSearchItem>();
            // Rows keep the order of the source list.
            for (HotSearchStock stock : info.hotSearchStocks) {
                HotSearchItem item = new HotSearchItem();
                // Each row copies eight stock fields; price, date, asset and tags are not set for
                // stock rows.
                item.kind = stock.commetNum;
                item.percent = stock.hotSearchChangeRadio;
                item.reason = stock.newsId;
                item.title = stock.newsTitle;
                item.industry = stock.stockCode;
                item.summary = stock.exchange;
                item.name = stock.stockName;
                item.turnover = stock.priceChangeRadio;
                items.add(item);
            }
            group.items = items;
            groups.add(group);
        }
        return groups;
    }

    /**
     * One group per day for the bull (type 1) or bear (type 2) list; a day without opinions gets
     * a hint row.
     */
    public static List<HotSearchGroup> convertOpinions(HotSearchOpinionHistoryInterface history, int type) {
        List<HotSearchGroup> groups = new ArrayList<HotSearchGroup>();
        if (history == null || history.hotSearchOpinion == null) {
            return groups;
        }
        for (HotSearchOpinion opinion : history.hotSearchOpinion) {
            // Null entries in the day list are skipped rather than turned into groups.
            if (opinion == null) {
                continue;
            }
            HotSearchGroup group = new HotSearchGroup();
            // Reads the time's int value and widens it to long, whereas stock groups copy
            // hotSearchTime directly.
            group.timestamp = (long) opinion.OpinionTime.intValue();
            group.type = type;
            List<HotSearchItem> items = new ArrayList<HotSearchItem>();
            // Null and empty detail lists are treated alike and fall through to the hint row.
            if (opinion.hotSearchOpinionDetail != null && opinion.hotSearchOpinionDetail.size() > 0) {
                for (HotSearchOpinionDetail detail : opinion.hotSearchOpinionDetail) {
                    HotSearchItem item = new HotSearchItem();
                    item.kind = detail.commetNum;
                    item.date = detail.showtext;
                    item.asset = detail.asset;
                    item.industry = detail.stockCode;
                    item.summary = detail.exchange;
                    item.name = detail.stockName;
                    item.price = detail.stockPrice;
                    item.turnover = detail.priceChangeRadio;
                    // Nine fields are copied; title, percent and reason are not set on opinion
                    // rows.
                    item.tags = detail.opinionKeywords;
                    items.add(item);
                }
            } else {
                // Overrides the caller's type so the group is marked as the no-opinion hint.
                group.type = ITEM_TYPE_ERROR_ABNORMAL;
                HotSearchItem item = new HotSearchItem();
                // Type 2 picks the first string and any other type the second; only the title is
                // set on this row.
                item.title = type == 2 ? "\u4eca\u65e5\u65e0\u8206\u60c5\u5229\u7a7a" : "\u4eca\u65e5\u65e0\u8206\u60c5\u5229\u597d";
                items.add(item);
            }
            group.items = items;
            groups.add(group);
        }
        return groups;
    }
}
