package com.baidu.fb.trade_us_robinhood.DataProxy;

import com.baidu.fb.trade_us_robinhood.data.model.PositionTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gives the time of the data just loaded: now, in US Eastern time, as the brokerage answers live.
 */
public final class TimeProxy {
    private TimeProxy() {
    }

    public static void load(TimeCallback callback) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("US/Eastern"));
        PositionTime time = new PositionTime();
        time.type = "us";
        time.cur_time = format.format(new Date());
        callback.onTimeLoaded(time);
    }
}
