/*
 * Flat public record for one hot-search entry, with text and tag fields first and stock fields
 * after them; each starts as null or zero.
 */
package com.baidu.fb.hot.data;

import java.util.List;

public final class HotSearchItem {
    public String title;
    public String summary;
    public int kind;
    public int count;
    public String reason;
    public List<String> tags;

    public String name;
    public String code;
    public String date;
    public float percent;
    public float turnover;
    public float price;
    public String industry;
    public int asset;
}
