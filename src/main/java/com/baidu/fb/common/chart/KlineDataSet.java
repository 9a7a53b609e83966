/*
 * Builds the K-line data set that is drawn, with price limits and lower-axis limits taken from the
 * candle list. The lower axis follows whichever indicator CommonEnv.getKIndexType reports at
 * construction time, so the same list gives different lower-axis ranges for different indicators.
 * create is the factory: after the base constructor has run computeRange, it sets period, title
 * and indicator values and widens the price range with those values. When
 * LoginHelper.getMarketCode returns 1, the column is 4 and the indicator is TURN_OVER, it also
 * widens the lower-axis range with traded amounts.
 */
package com.baidu.fb.common.chart;

import android.util.SparseArray;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;

import dalberen.pb.Mash;

import java.util.List;

/**
 * K线报价表
 */
public final class KlineDataSet extends ChartDataSet<Mash> {
    /*
     * 图表标题
     */
    private String label;
    /**
     * 图中的指标数据
     */
    private SparseArray<List> indicatorValues;
    /** K线周期 */
    private int period = -1;
    /**
     * 最后一根K线的索引
     */
    private int maxIndex = -1;

    /**
     * 构造函数
     * @param ls 要显示的数据集
     */
    public KlineDataSet(List<Mash> ls) {
        // super runs computeRange before the field initializers for period and maxIndex;
        // computeRange does not touch those fields.
        super(ls);

        if (ls != null && ls.size() > 0) {
            ls.get(ls.size() - 1);
            // Index of the last candle; stays -1 when the list is null or empty.
            maxIndex = ls.size() - 1;
        }

        //最大与最小价格相同
        if (range.getMaxPrice() == range.getMinPrice()) {
            // Equal limits are widened, e.g. a single candle whose high and low are both 10.00
            // gives 9.99 to 10.01, so the price axis gets a nonzero span.
            range.setMaxPrice(range.getMaxPrice() + 0.01F);
            range.setMinPrice(range.getMinPrice() - 0.01F);
        }
    }

    /**
     * 创建K线渲染数据集
     *
     * @param ls K线渲染数据集
     * @param indicatorValues 指标线的价格列表
     * @param marketCode 股票代码
     * @param colNumber 第几列数据
     * @param period k线图周期
     * @param txt 图表标题
     * @return 一组渲染数据
     */
    public static KlineDataSet create(List<Mash> ls, SparseArray<List> indicatorValues, String marketCode, int colNumber, int period, String txt) {
        // The constructor has already computed the candle-based range, and the steps below only
        // move a limit outward.
        KlineDataSet dataSet = new KlineDataSet(ls);
        dataSet.period = period;
        dataSet.label = txt;
        dataSet.indicatorValues = indicatorValues;
        // Every indicator series is scanned, and positive values above the max or below the min
        // stretch the price range so the indicator lines stay on the chart. Zero and negative
        // values are skipped, e.g. a 0 in a series does not pull the minimum down to 0.
        if (dataSet.indicatorValues != null && dataSet.indicatorValues.size() != 0) {
            for (int u = 0; u < dataSet.indicatorValues.size(); u++) {
                // The raw List is assigned to List<Float>, so its elements must be Float; any
                // other element type makes the unboxing below throw ClassCastException, and a null
                // element throws NullPointerException.
                List<Float> values = dataSet.indicatorValues.valueAt(u);
                if (values == null || values.size() <= 0) {
                    continue;
                }
                for (int i = 0; i < values.size(); i++) {
                    float value = values.get(i);
                    if (value > 0 && value > dataSet.range.getMaxPrice()) {
                        dataSet.range.setMaxPrice(value);
                    }
                    if (value > 0 && value < dataSet.range.getMinPrice()) {
                        dataSet.range.setMinPrice(value);
                    }
                }
            }
        }
        // Applies only when LoginHelper.getMarketCode returns 1, the column number is 4 and there
        // are candles.
        if (1 == LoginHelper.getMarketCode(marketCode) && colNumber == 4
                && dataSet.items != null && dataSet.items.size() != 0) {
            if (CommonEnv.getKIndexType().code == KIndexType.TURN_OVER.code) {
                for (Mash kline : dataSet.items) {
                    if (kline != null && kline.kline != null) {
                        // An amount above the current max raises it; otherwise an amount below the
                        // min lowers it through setMinVolumeIfPositive. A single candle therefore
                        // changes at most one limit.
                        if (kline.kline.amount > dataSet.range.getMaxVolume()) { //成交金额
                            dataSet.range.setMaxVolume(kline.kline.amount);
                        } else if (kline.kline.amount < dataSet.range.getMinVolume()) {
                            dataSet.range.setMinVolumeIfPositive(kline.kline.amount);
                        }
                    }
                }
            }
            // These logs run whenever the market and column condition holds, even if the indicator
            // is not TURN_OVER.
            LogUtils.debug("max amount = " + dataSet.range.getMaxVolume());
            LogUtils.debug("min amount = " + dataSet.range.getMinVolume());
        }
        return dataSet;
    }

    @Override
    protected final void computeRange() {
        // A null or empty list leaves the range at the values PriceVolumeRange starts with.
        if (items == null || items.size() == 0) {
            return;
        }
        // Seeds the price limits from the first candle so the comparisons below start from real
        // data; item 0 and its kline must be non-null here, because neither is checked.
        Mash kline = items.get(0);
        range.setMaxPrice(kline.kline.high);
        range.setMinPrice(kline.kline.low);

        // Seeds the lower-axis range per indicator. TURN_OVER uses volume, KDJ is fixed at 0 to
        // 100, RSI and MOOD use the first point's value, and BOLL and SAR use the first upper
        // band. WR, DMI, OBV and any other type, MACD included, leave the initial values.
        if (CommonEnv.getKIndexType().code == KIndexType.TURN_OVER.code) {
            range.setMaxVolume(kline.kline.volume);
            range.setMinVolumeIfPositive(kline.kline.volume);
        } else if (CommonEnv.getKIndexType().code == KIndexType.KDJ.code) {
            // The loop below has no KDJ branch, so this 0 to 100 scale stays as set.
            range.setMaxVolume(100);
            range.setMinVolume(0);
        } else if (CommonEnv.getKIndexType().code == KIndexType.RSI.code) {
            if (kline.rsi != null) {
                range.setMaxVolume(kline.rsi.rsi1);
                range.setMinVolume(kline.rsi.rsi1);
            }
        } else if (CommonEnv.getKIndexType().code == KIndexType.MOOD.code) {
            if (kline.moodLine != null) {
                range.setMaxVolume(kline.moodLine.mood);
                range.setMinVolume(kline.moodLine.mood);
            }
        } else if (CommonEnv.getKIndexType().code == KIndexType.BOLL.code) {
            if (kline.boll != null) {
                range.setMaxVolume(kline.boll.upper);  //布林线  上轨线(upper)
                range.setMinVolume(kline.boll.upper);
            }
        } else if (CommonEnv.getKIndexType().code == KIndexType.WR.code
                || CommonEnv.getKIndexType().code == KIndexType.DMI.code
                || CommonEnv.getKIndexType().code == KIndexType.OBV.code) {
            // 这些指标不设置初始范围
        } else if (CommonEnv.getKIndexType().code == KIndexType.SAR.code) {
            if (kline.boll != null) {
                range.setMaxVolume(kline.boll.upper);  //布林线  上轨线(upper)
                range.setMinVolume(kline.boll.upper);
            }
        }

        // Walks from last to first; the result does not depend on the order because each step only
        // moves a limit outward, or, for MACD, mirrors the max.
        for (int i = items.size() - 1; i >= 0; i--) {
            kline = items.get(i);
            if (kline != null) {
                // Price limits widen for every non-null item, whatever the indicator; each item's
                // kline must be non-null.
                if (kline.kline.high > range.getMaxPrice()) {
                    range.setMaxPrice(kline.kline.high);
                }
                if (kline.kline.low < range.getMinPrice()) {
                    range.setMinPrice(kline.kline.low);
                }
                if (CommonEnv.getKIndexType().code == KIndexType.TURN_OVER.code) {
                    // As with amounts in create, a volume that raises the max is not also checked
                    // against the min.
                    if (kline.kline.volume > range.getMaxVolume()) {
                        range.setMaxVolume(kline.kline.volume);

                    } else if (kline.kline.volume < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.kline.volume);
                    }
                } else if (CommonEnv.getKIndexType().code == KIndexType.MACD.code) {
                    if (kline == null || kline.macd == null) {
                        continue;
                    }

                    // MACD uses a range symmetric about zero: the max becomes the largest absolute
                    // dea, diff or macd seen, and the min is reset to its negative on each item.
                    // E.g. from a max of 0, values 0.3, -0.8 and 0.5 give -0.8 to 0.8.
                    if (Math.abs(kline.macd.dea) > range.getMaxVolume()) {
                        range.setMaxVolume(Math.abs(kline.macd.dea));
                    }
                    if (Math.abs(kline.macd.diff) > range.getMaxVolume()) {
                        range.setMaxVolume(Math.abs(kline.macd.diff));
                    }
                    if (Math.abs(kline.macd.macd) > range.getMaxVolume()) {
                        range.setMaxVolume(Math.abs(kline.macd.macd));
                    }
                    range.setMinVolume(-range.getMaxVolume());
                } else if (CommonEnv.getKIndexType().code == KIndexType.RSI.code) {
                    if (kline == null || kline.rsi == null) {
                        continue;
                    }

                    // The RSI max takes the largest of rsi1, rsi2 and rsi3, and the min can only
                    // move through setMinVolumeIfPositive.
                    if (kline.rsi.rsi1 > range.getMaxVolume()) {
                        range.setMaxVolume(kline.rsi.rsi1);
                    }
                    if (kline.rsi.rsi2 > range.getMaxVolume()) {
                        range.setMaxVolume(kline.rsi.rsi2);
                    }
                    if (kline.rsi.rsi3 > range.getMaxVolume()) {
                        range.setMaxVolume(kline.rsi.rsi3);
                    }
                    if (kline.rsi.rsi1 < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.rsi.rsi1);
                    }
                    if (kline.rsi.rsi2 < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.rsi.rsi2);
                    }
                    if (kline.rsi.rsi3 < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.rsi.rsi3);
                    }
                } else if (CommonEnv.getKIndexType().code == KIndexType.MOOD.code) {
                    if (kline == null || kline.moodLine == null) {
                        continue;
                    }

                    // MOOD widens the range to cover both the mood and upper lines.
                    if (kline.moodLine.mood > range.getMaxVolume()) {    //人气和意愿指标
                        range.setMaxVolume(kline.moodLine.mood);
                    }
                    if (kline.moodLine.mood < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.moodLine.mood);
                    }

                    if (kline.moodLine.upper > range.getMaxVolume()) {
                        range.setMaxVolume(kline.moodLine.upper);
                    }
                    if (kline.moodLine.upper < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.moodLine.upper);
                    }
                } else if (CommonEnv.getKIndexType().code == KIndexType.BOLL.code) {
                    if (kline == null || kline.boll == null) {
                        continue;
                    }

                    // BOLL spans the candle high and low as well as the upper and lower bands, so
                    // candles and bands share one scale.
                    if (kline.kline.high > range.getMaxVolume()) {  //布林线
                        range.setMaxVolume(kline.kline.high);
                    }
                    if (kline.boll.upper > range.getMaxVolume()) {
                        range.setMaxVolume(kline.boll.upper);
                    }

                    if (kline.kline.low < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.kline.low);
                    }
                    if (kline.boll.lower < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.boll.lower);
                    }
                } else if (CommonEnv.getKIndexType().code == KIndexType.WR.code
                        || CommonEnv.getKIndexType().code == KIndexType.DMI.code
                        || CommonEnv.getKIndexType().code == KIndexType.OBV.code) {
                    // 这些指标不参与范围计算
                } else if (CommonEnv.getKIndexType().code == KIndexType.SAR.code) {
                    if (kline == null || kline.boll == null) {
                        continue;
                    }

                    // SAR uses the same high, low and band bounds as BOLL, and skips points
                    // without boll data.
                    if (kline.kline.high > range.getMaxVolume()) {
                        range.setMaxVolume(kline.kline.high);
                    }
                    if (kline.boll.upper > range.getMaxVolume()) {
                        range.setMaxVolume(kline.boll.upper);
                    }

                    if (kline.kline.low < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.kline.low);
                    }
                    if (kline.boll.lower < range.getMinVolume()) {
                        range.setMinVolumeIfPositive(kline.boll.lower);
                    }
                }
            }
        }
    }

    /**
     * Title set by create; null when the object was built with the constructor alone.
     */
    public final String getLabel() {
        return label;
    }

    public final SparseArray<List> getIndicatorValues() {
        return indicatorValues;
    }

    /**
     * -1 unless set by create.
     */
    public final int getPeriod() {
        return period;
    }

    /**
     * -1 for an empty list, otherwise the size minus one.
     */
    public final int getMaxIndex() {
        return maxIndex;
    }
}
