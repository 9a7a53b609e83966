/*
 * Result of parsing the stock text file; version and total stay -1 unless their header lines
 * parse.
 */
package com.baidu.fb.search.suggest;

import com.baidu.fb.common.db.StockCodeRow;

import java.util.List;

final class StockFileData {

    public long version;

    public int total;

    public List<StockCodeRow> stocks;

    StockFileData() {
        this.version = -1;
        this.total = -1;
    }
}
