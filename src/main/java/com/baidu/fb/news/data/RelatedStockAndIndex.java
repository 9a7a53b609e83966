package com.baidu.fb.news.data;

import java.io.Serializable;

//相关股票
public class RelatedStockAndIndex implements Serializable {
    private String code;
    private String name;
    private String market;
    /**
     * Primitive int defaulting to 0, so an index never set cannot be told apart from index 0.
     */
    private int index;

    public final String getCode() {
        return code;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getMarket() {
        return market;
    }

    public final void setMarket(String market) {
        this.market = market;
    }

    public final int getIndex() {
        return index;
    }
}
