package com.baidu.fb.trade_common.refresh;

/**
 * A page whose data the trade screen's refresh control reloads.
 */
public interface Refreshable {
    void refresh();
}
