package com.baidu.fb.portfolio.mystockanalysis.model;

import dalberen.pb.StockBasic;

/**
 * One stock in a concept or a portfolio group. Identity is exchange plus stock code only.
 */
public final class StockData {
    /**
     * 市场
     */
    private String exchange;
    /**
     * 股票代码
     */
    private String stockCode;
    /**
     * 股票名称
     */
    private String stockName;
    /**
     * 股票状态
     */
    private Integer stockStatus;
    /**
     * 资产
     */
    private Integer asset;
    /**
     * add
     */
    private boolean isAdd;

    /**
     * @return the exchange
     */
    public String getExchange() {
        return exchange;
    }

    /**
     * basic must not be null. The fields named here, asset and stockStatus included, are all
     * overwritten, and isAdd is left unchanged.
     */
    public void fillFromBasic(StockBasic basic) {
        this.asset = basic.asset;
        this.exchange = basic.exchange;

        this.stockCode = basic.stockCode;
        this.stockName = basic.stockName;
        this.stockStatus = basic.stockStatus;
    }

    /**
     * @param stockStatus the stockStatus to set
     */
    public void setStockStatus(Integer stockStatus) {
        this.stockStatus = stockStatus;
    }

    /**
     * @param exchange the exchange to set
     */
    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    /**
     * @param isAdd the isAdd to set
     */
    public void setAdd(boolean isAdd) {
        // isAdd is not part of equals, so flipping it never changes how lists match this stock.
        this.isAdd = isAdd;
    }

    /**
     * @return the stockCode
     */
    public String getStockCode() {
        return stockCode;
    }

    /**
     * @param asset the asset to set
     */
    public void setAsset(Integer asset) {
        this.asset = asset;
    }

    /**
     * @param stockCode the stockCode to set
     */
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * @return the stockName
     */
    public String getStockName() {
        return stockName;
    }

    /**
     * @param stockName the stockName to set
     */
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * @return the asset
     */
    public Integer getAsset() {
        return asset;
    }

    /**
     * @return the isAdd
     */
    public boolean isAdd() {
        return isAdd;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Name, status, asset and isAdd are ignored here. Both comparators' retainAll and indexOf
        // rely on matching by exchange and code.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass rather than instanceof, so only exact StockData instances can be equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        StockData other = (StockData) obj;
        // Two null exchanges count as equal. The same holds for two null codes.
        if (exchange == null) {
            if (other.exchange != null) {
                return false;
            }
        } else if (!exchange.equals(other.exchange)) {
            return false;
        }
        if (stockCode == null) {
            if (other.stockCode != null) {
                return false;
            }
        } else if (!stockCode.equals(other.stockCode)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return String
                .format("StockData [exchange=%s, stockCode=%s, stockName=%s, stockStatus=%s, asset=%s, isAdd=%s]",
                        exchange, stockCode, stockName, stockStatus, asset,
                        isAdd);
    }

}
