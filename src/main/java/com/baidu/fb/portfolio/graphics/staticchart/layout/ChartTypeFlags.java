/*
 * Keeps one on/off flag for each listed chart type in a static map. The map is filled, and every
 * entry enabled, when the class loads, and isEnabled reads it.
 */
package com.baidu.fb.portfolio.graphics.staticchart.layout;

import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

import java.util.HashMap;

/**
 * 每个图表类型对应的flag
 *
 */
public final class ChartTypeFlags {
    public static final class ChartFlag {
        public boolean enabled;
    }

    /**
     * The map is private and no method here hands out a ChartFlag, so the flags keep the values
     * set in the static block.
     */
    private static HashMap<ChartType, ChartFlag> flags = new HashMap<ChartType, ChartFlag>();

    static{
        flags.put(ChartType.MINUTES, new ChartFlag());
        flags.put(ChartType.FIVEDAYS, new ChartFlag());
        flags.put(ChartType.DAILY, new ChartFlag());
        flags.put(ChartType.WEEKLY, new ChartFlag());
        flags.put(ChartType.MONTHLY, new ChartFlag());
        flags.put(ChartType.KMINUTES_1, new ChartFlag());
        flags.put(ChartType.KMINUTES_5, new ChartFlag());
        flags.put(ChartType.KMINUTES_15, new ChartFlag());
        flags.put(ChartType.KMINUTES_30, new ChartFlag());
        flags.put(ChartType.KMINUTES_60, new ChartFlag());
        flags.put(ChartType.KMINUTES_120, new ChartFlag());
        flags.put(ChartType.KMONTH_1, new ChartFlag());
        flags.put(ChartType.KMONTH_3, new ChartFlag());
        flags.put(ChartType.KMONTH_6, new ChartFlag());
        flags.put(ChartType.KYEAR_1, new ChartFlag());
        flags.put(ChartType.KYEAR_3, new ChartFlag());
        flags.put(ChartType.KYEAR_5, new ChartFlag());
        flags.put(ChartType.WORTH, new ChartFlag());
        flags.put(ChartType.WORTH_1, new ChartFlag());
        flags.put(ChartType.WORTH_3, new ChartFlag());
        flags.put(ChartType.WORTH_6, new ChartFlag());
        flags.put(ChartType.WORTH_12, new ChartFlag());
        flags.put(ChartType.SEVEN_ANNUAL, new ChartFlag());
        flags.put(ChartType.SEVEN_ANNUAL_1, new ChartFlag());
        flags.put(ChartType.SEVEN_ANNUAL_3, new ChartFlag());
        flags.put(ChartType.SEVEN_ANNUAL_6, new ChartFlag());
        flags.put(ChartType.SEVEN_ANNUAL_12, new ChartFlag());

        /* 默认都是true */
        for(ChartType type: flags.keySet()){
            flags.get(type).enabled = true;
        }

    }

    public static boolean isEnabled(ChartType type){
        // A type that was never put in the map, or null, makes get return null, and this line then
        // throws NullPointerException.
        return flags.get(type).enabled;
    }
}
