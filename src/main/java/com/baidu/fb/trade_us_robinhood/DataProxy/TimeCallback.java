package com.baidu.fb.trade_us_robinhood.DataProxy;

import com.baidu.fb.trade_us_robinhood.data.model.PositionTime;

/**
 * Told the time of the data just loaded.
 */
public interface TimeCallback {
    void onTimeLoaded(PositionTime time);
}
