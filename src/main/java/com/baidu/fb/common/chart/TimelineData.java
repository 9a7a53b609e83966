/*
 * Holds the previous close and the tick, bid and ask lists from a StockTimeline, sharing the
 * message's own list references. A null timeline leaves every field null.
 */
package com.baidu.fb.common.chart;

import dalberen.pb.Ask;
import dalberen.pb.Bid;
import dalberen.pb.StockTimeline;
import dalberen.pb.Tick;

import java.util.List;

public final class TimelineData {
    public List<Ask> asks;
    public List<Bid> bids;
    public Float preClose;
    public List<Tick> ticks;

    public TimelineData(StockTimeline stockTimeline) {
        if (stockTimeline != null) {
            this.preClose = stockTimeline.preClose;
            this.ticks = stockTimeline.tick;
            this.bids = stockTimeline.bid;
            this.asks = stockTimeline.ask;
        }
    }
}
