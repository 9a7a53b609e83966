/*
 * Forwards activity resume and pause, and named page start and end events, to StatService through
 * one eagerly created instance. Page names pass through statisticsNameMap, which each setter
 * replaces as a whole; a null map becomes an empty one, so lookups never meet a null map.
 */
package com.baidu.fb.adp.lib.stats;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.HashMap;

/**
 * Reports page visits to the statistics service. Pages are named as the statistic filter file
 * (assets log/statistic_filter) maps them; a page it does not name keeps its own name.
 */
public final class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();
    private HashMap<String, String> statisticsNameMap = new HashMap<String, String>();
    private HashMap<String, String> postModelMap = new HashMap<String, String>();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void setStatisticsNameMap(HashMap<String, String> map) {
        statisticsNameMap = map != null ? map : new HashMap<String, String>();
    }

    public void setPostModelMap(HashMap<String, String> map) {
        postModelMap = map != null ? map : new HashMap<String, String>();
    }

    private String statName(String page) {
        // Example: with "home" mapped to "Main", onPageStart(ctx, "home") reports "Main", while an
        // unmapped "detail" is reported as "detail".
        String name = statisticsNameMap.get(page);
        return name != null ? name : page;
    }

    public void onResume(Context context) {
        StatService.onResume(context);
    }

    public void onPause(Context context) {
        StatService.onPause(context);
    }

    public void onPageStart(Context context, String page) {
        // A null context or page reports nothing instead of failing.
        if (context != null && page != null) {
            StatService.onEvent(context, statName(page), "page_start");
        }
    }

    public void onPageEnd(Context context, String page) {
        if (context != null && page != null) {
            StatService.onEvent(context, statName(page), "page_end");
        }
    }
}
