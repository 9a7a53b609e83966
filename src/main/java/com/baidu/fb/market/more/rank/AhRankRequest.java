/*
 * Describes two requests. The no-argument constructor builds the AH ranking request with command
 * 2001714, the stocks/stockrankah path and RankScopeTask, and the activity then adds rank_scope,
 * rank_type and optionally is_down. The second constructor builds a new-stock detail request with
 * command 2001719 and its own task and path.
 */
package com.baidu.fb.market.more.rank;

import android.text.TextUtils;

import com.baidu.fb.market.more.task.NewStockDetailTask;
import com.baidu.fb.market.more.task.RankScopeTask;
import com.baidu.fb.net.response.BaseRequest;

/**
 * AH行情列表
 */
public final class AhRankRequest<T> extends BaseRequest<T> {
    /**
     * 实例化AH排行请求
     *
     */
    public AhRankRequest() {
        super(2001714);

        this.taskConfig = new RankScopeTask();
        this.baseUrl = "stocks/stockrankah";
    }

    /**
     * 实例化新股详情请求
     *
     * @param code     股票代码
     */
    public AhRankRequest(String code) {
        super(2001719);

        this.taskConfig = new NewStockDetailTask();
        this.baseUrl = "stocks/newstockdetail";
        // A null or empty code leaves stock_code out entirely.
        if (!TextUtils.isEmpty(code)) {
            this.putParam("stock_code", code);
        }
    }

}
