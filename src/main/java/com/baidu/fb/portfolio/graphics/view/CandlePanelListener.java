/*
 * Reacts to the candle chart's side panel. The two adjust handlers store a dividend-adjust mode
 * through CommonEnv, reselect the activity's current chart type on the CandleChartPanel and
 * request K-line data again. Every other handler stores one indicator type (turnover, MACD, KDJ,
 * RSI, mood, BOLL, WR, DMI, OBV or SAR) and only asks the panel to refresh its indicators.
 * Settings are written against the application instance rather than the activity, and most
 * handlers also record a tap event after the change.
 */
package com.baidu.fb.portfolio.graphics.view;

import com.baidu.fb.FbApplication;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DividendAdjustType;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.util.LogUtil;

/**
 * 指标设置事件监听
 */
final class CandlePanelListener implements CandleRightPanel.PanelListener {

    /**
     * Activity whose chartView, chartType and context every handler reads; set once by the
     * constructor.
     */
    private TrendChartActivity activity;

    CandlePanelListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    /**
     * Switches to unadjusted prices. The mode is stored before the chart type is reselected and
     * data requested, so both steps run with the new setting already in place.
     */
    @Override
    public void onNoAdjustClicked() {
        CommonEnv.setDividendAdjustType(FbApplication.getInstance(), DividendAdjustType.NO_ADJUST);
        ((CandleChartPanel) activity.chartView).selectChartType(activity.chartType);
        // Requests the K-line data again with the adjustment just chosen.
        TrendChartActivity.requestKLineData(this.activity);
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_bfq",
                "A_Stk_D_K_Hrz_dk_bfq");
    }

    /**
     * Same sequence as onNoAdjustClicked but stores the before-dividend adjustment; only the
     * stored mode and the logged event differ.
     */
    @Override
    public void onBeforeAdjustClicked() {
        CommonEnv.setDividendAdjustType(FbApplication.getInstance(), DividendAdjustType.BEFORE_DIVIDEND_ADJUST);
        ((CandleChartPanel) activity.chartView).selectChartType(activity.chartType);
        TrendChartActivity.requestKLineData(this.activity);
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_qfq",
                "A_Stk_D_K_Hrz_dk_qfq");
    }

    /**
     * Stores the turnover indicator and redraws indicators only; unlike the adjust handlers, no
     * data is requested again.
     */
    @Override
    public void onIndexSelected() {
        // The cast assumes chartView is a CandleChartPanel at this point.
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.TURN_OVER);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_volume",
                "A_Stk_D_K_Hrz_dk_volume");
    }

    /**
     * Stores MACD even when chartView is not a CandleChartPanel; only the refresh and the tap
     * event depend on the type check, which the other indicator handlers do not make.
     */
    @Override
    public void onPeriodSelected() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.MACD);
        if (activity.chartView instanceof CandleChartPanel) {
            ((CandleChartPanel) activity.chartView).refreshIndicators();
            LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_macd",
                    "A_Stk_D_K_Hrz_dk_macd");
        }
    }

    @Override
    public void onMonthRangeSelected() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.KDJ);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_kdj",
                "A_Stk_D_K_Hrz_dk_kdj");
    }

    @Override
    public void onYearRangeSelected() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.RSI);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_rsi",
                "A_Stk_D_K_Hrz_dk_rsi");
    }

    @Override
    public void onWorthRangeSelected() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.MOOD);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_D_K_Hrz_dk_qxz",
                "A_Stk_D_K_Hrz_dk_qxz");
    }

    @Override
    public void onSevenAnnualSelected() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.BOLL);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
        LogUtil.recordUserTapEvent(this.activity.context, "A_Stk_hor_boll",
                "A_Stk_hor_boll");
    }

    /**
     * Works like the handlers above but stores WR and records no tap event; the DMI, OBV and SAR
     * handlers below behave the same way.
     */
    @Override
    public void onDividendChanged() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.WR);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
    }

    @Override
    public void onMacdToggled() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.DMI);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
    }

    @Override
    public void onKdjToggled() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.OBV);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
    }

    @Override
    public void onRsiToggled() {
        CommonEnv.setKIndexType(FbApplication.getInstance(), KIndexType.SAR);
        ((CandleChartPanel) activity.chartView).refreshIndicators();
    }

}
