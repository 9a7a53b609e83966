/*
 * Holds a code, name and exchange like RelatedStock, but behind getters and setters, plus an int
 * asset.
 */
package com.baidu.fb.news.data;

import java.io.Serializable;

//相关股票
public class RelatedStockAndIndex implements Serializable {
    private String code;
    private String name;
    private String exchange;
    /**
     * Primitive int defaulting to 0, so an asset never set cannot be told apart from asset 0.
     */
    private int asset;

    public final String getCode() {
        return code;
    }

    /**
     * Any int is stored as given; nothing restricts asset to a range.
     */
    public final void setAsset(int asset) {
        this.asset = asset;
    }

    /**
     * Code, name and exchange start null and their setters accept null.
     */
    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getExchange() {
        return exchange;
    }

    public final void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public final int getAsset() {
        return asset;
    }
}
