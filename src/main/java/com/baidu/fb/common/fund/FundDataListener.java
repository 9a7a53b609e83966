/*
 * Callbacks through which the fund loader delivers whole series, or null on failure, and single
 * points looked up by position with a success flag.
 */
package com.baidu.fb.common.fund;

public interface FundDataListener {
    void onSevenAnnualLoaded(SevenAnnualSeries data);
    void onNetWorthLoaded(NetWorthSeries data);
    void onNetWorthAt(dalberen.pb.NetWorthSpot item, boolean success);
    void onSevenAnnualAt(dalberen.pb.SevenAnnualInfo item, boolean success);
}
