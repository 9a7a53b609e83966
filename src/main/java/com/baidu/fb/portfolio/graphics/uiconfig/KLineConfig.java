/*
 * Gathers chart display settings and helpers: pixel spacings derived from screen density at class
 * load, session time labels per market, and a per-chart-type period number. It also gives axis
 * point counts for intraday and five-day charts, parses market codes, and colours TextViews. Each
 * of the three colour methods reads the user's up/down colour preference from LoginHelper on every
 * call and picks GREEN, RED or NEUTRAL from ChartColors. The mapping under UP_RED_DOWN_GREEN is
 * swapped for any other preference.
 */
package com.baidu.fb.portfolio.graphics.uiconfig;

import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

public final class KLineConfig {
    // 通用间距常量
    public static final int gapSmall = (int) (16 * FbApplication.getDisplayMetrics().density + 0.5f);
    public static final int gapMedium = (int) (20 * FbApplication.getDisplayMetrics().density + 0.5f);
    public static final int gapTiny = (int) (3 * FbApplication.getDisplayMetrics().density + 0.5f);
    /** 图例圆点半径 */
    public static final int LEGEND_DOT_RADIUS = (int) (3 * FbApplication.getDisplayMetrics().density + 0.5f);

    public static final String[] aShareTimeLabels = new String[] {
            "09:30",
            "11:30/13:00",
            "15:00"
    };
    public static final String[] fdTimeLabels = new String[] {
            "09:30",
            "12：30",
            "16:00"
    };
    public static final String[] usTimeLabels = new String[] {
            "09:30",
            "12:00/13:00",
            "16:00"
    };

    /**
     * 当前图标时间量度(未列出的类型为0)
     *
     * @param type 当前图表类型
     * @return 当前图标时间量度
     */
    public static int periodSeconds(ChartType type) {
        // Only the KMINUTES_n cases equal n x 60; the other listed cases return the numbers as
        // written, any unlisted type such as MINUTES, FIVEDAYS or every WORTH and SEVEN_ANNUAL
        // type gives 0, and a null type throws NullPointerException at the switch.
        int seconds = 0;
        switch(type) {
            case DAILY:
                seconds = 1;
                break;
            case WEEKLY:
                seconds = 1 + 5;
                break;
            case MONTHLY:
                seconds = 24;
                break;
            case KMINUTES_1:
                seconds = 60;
                break;
            case KMINUTES_5:
                seconds = 300;
                break;
            case KMINUTES_15:
                seconds = 900;
                break;
            case KMINUTES_30:
                seconds = 1800;
                break;
            case KMINUTES_60:
                seconds = 3600;
                break;
            case KMINUTES_120:
                seconds = 7200;
                break;
            case KMONTH_1:
                seconds = 1 + 5;
                break;
            case KMONTH_3:
                seconds = 1;
                break;
            case KMONTH_6:
                seconds = 2;
                break;
            case KYEAR_1:
                seconds = 4;
                break;
            case KYEAR_3:
                seconds = 1 + 5 + 5;
                break;
            case KYEAR_5:
                seconds = 24;
                break;
        }

        return seconds;
    }

    /**
     * 时间轴长度计算
     *
     * @param type 当前图表类型
     * @param isHS 是否沪深
     * @param market 交易类型
     * @return 时间轴长度
     */
    public static int timeSeriesLength(ChartType type, boolean isHS, StockExchangeType market, int m15minCount) {

        if(type == ChartType.MINUTES){
            {
                // m15minCount matters only for A-share intraday charts, and isHS is ignored for US
                // and HK intraday; for example, isHS false with m15minCount 5 gives 256, and with
                // 3 gives 241.
                if (market == StockExchangeType.A) {
                    //上证、深证是241个时间点
                    if (m15minCount == 0 || m15minCount == 5
                            || m15minCount == 14 || m15minCount == 15) {
                        return (!isHS) ? 256 : 241;
                    }

                    return 241;
                } else if (market == StockExchangeType.US) {
                    return 391;
                } else if (market == StockExchangeType.HK) {
                    return 331;
                }
            }
        }else if(type == ChartType.FIVEDAYS){
            {
                // Each five-day count is a multiple of 5, and isHS selects the smaller one, for
                // example 125 rather than 605 for A shares.
                if (market == StockExchangeType.A) {
                    return isHS ? 125 : 605;
                } else if (market == StockExchangeType.US) {
                    return isHS ? 200 : 980;
                } else if (market == StockExchangeType.HK) {
                    return isHS ? 170 : 830;
                }
            }

        }

        // Reached for FD or UNDEFINE markets, a null market, or any type other than MINUTES and
        // FIVEDAYS.
        return 0;
    }

    /**
     * 交易市场类型
     *
     */
    public static enum StockExchangeType {
        UNDEFINE, //未定义
        US, //美股
        A, //A股
        HK, //港股
        FD //基金
    }

    /**
     * 将传输交易类型转化成市场类型
     *
     * @param marketType 传输交易类型
     * @return 市场类型
     */
    public static StockExchangeType parseExchange(String marketType) {
        // Matching ignores case, so "SH" and "sz" both give A; any other code gives UNDEFINE, and
        // a null code throws NullPointerException.
        if (marketType.equalsIgnoreCase("sz") || marketType.equalsIgnoreCase("sh")) {

            return StockExchangeType.A;
        } else if (marketType.equalsIgnoreCase("hk")) {

            return StockExchangeType.HK;
        } else if (marketType.equalsIgnoreCase("us")) {

            return StockExchangeType.US;
        }else if (marketType.equalsIgnoreCase("fd")) {

            return StockExchangeType.FD;
        } else {
            return StockExchangeType.UNDEFINE;
        }
    }

    /**
     * 设置涨跌颜色
     * @param rose  DOUBLE 类型的涨跌值
     * @param pText 设置颜色TEXT
     */
    public static void setChangeColor(TextView pText, double rose) {
        // The double is narrowed to float first; magnitudes beyond float range become infinity in
        // the cast, before the finiteness check runs.
        setChangeColorForValue(pText, (float)rose);
    }

    /**
     * 设置涨跌颜色
     * @param rose  float 类型的涨跌值
     * @param pText 设置颜色TEXT
     */
    public static void setChangeColorForValue(TextView pText, float rose) {
        if (!LoginHelper.isFiniteFloat(rose)) {
            pText.setTextColor(ChartColors.NEUTRAL);
            return;
        }

        // 获取用户设置的涨跌颜色
        UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        // Zero is NEUTRAL in both branches, and -0.0f compares equal to 0, so it is NEUTRAL too;
        // under UP_RED_DOWN_GREEN a rise is RED and a fall GREEN.
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            if (rose < 0) {
                pText.setTextColor(ChartColors.GREEN);
            } else if (rose == 0) {
                pText.setTextColor(ChartColors.NEUTRAL);
            } else {
                pText.setTextColor(ChartColors.RED);
            }
        } else if (rose > 0) {
            pText.setTextColor(ChartColors.GREEN);
        } else if (rose == 0) {
            pText.setTextColor(ChartColors.NEUTRAL);
        } else {
            pText.setTextColor(ChartColors.RED);
        }
    }

    /**
     * 按指定值进行高低的比较， 并设置颜色
     */
    public static void setColorByComparison(TextView pText, float src, float targetValue) {
        // 获取用户设置的涨跌颜色
        UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        // A zero target gives NEUTRAL whatever src is, as does a src or target that fails the
        // finiteness check.
        if (!LoginHelper.isFiniteFloat(src)
                || !LoginHelper.isFiniteFloat(targetValue)
                || targetValue == 0) {
            pText.setTextColor(ChartColors.NEUTRAL);
            return;
        }

        // Under UP_RED_DOWN_GREEN, src above the target is GREEN and below is RED; for example,
        // src 10.5 against 10 is GREEN.
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            if (src > targetValue) {
                pText.setTextColor(ChartColors.GREEN);
            } else if (targetValue == src) {
                pText.setTextColor(ChartColors.NEUTRAL);
            } else {
                pText.setTextColor(ChartColors.RED);
            }
        } else {
            if (src < targetValue) {
                pText.setTextColor(ChartColors.GREEN);
            } else if (targetValue == src) {
                pText.setTextColor(ChartColors.NEUTRAL);
            } else {
                pText.setTextColor(ChartColors.RED);
            }
        }
    }

    /**
     * 设置下单颜色
     */
    public static void setOrderSideColor(TextView pText, String side) {
        UpDownShowType type = LoginHelper.getUpDownShowType(FbApplication.getInstance());
        // Sides match exactly and case-sensitively; any side other than "S" or "B" leaves the text
        // colour unchanged, and a null side throws NullPointerException.
        if (type == UpDownShowType.UP_RED_DOWN_GREEN) {
            if (side.equals("S")) {
                pText.setTextColor(ChartColors.GREEN);
            } else if (side.equals("B")) {
                pText.setTextColor(ChartColors.RED);
            }
        } else {
            if (side.equals("S")) {
                pText.setTextColor(ChartColors.RED);
            } else if (side.equals("B")) {
                pText.setTextColor(ChartColors.GREEN);
            }
        }
    }

}
