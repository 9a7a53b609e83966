/*
 * Shows six profit figures from an EarningAnalysis as text, coloring the total earning, earning
 * rate and average earning by their sign. The text views are looked up in onFinishInflate, so
 * setEarningAnalysis works only after the layout has been inflated. A null analysis resets every
 * field to "--" in the flat color but leaves the stored analysis unchanged. getEarningAnalysis
 * therefore keeps returning the last non-null value.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.EarningAnalysis;

/**
 * 浮盈分析
 */
public class EarningAnalysisView extends LinearLayout {

    private EarningAnalysis analysis;

    private TextView totalEarningText;
    private TextView earningRateText;
    private TextView capitalizationText;
    private TextView totalStockCountText;
    private TextView dilutionCostText;
    private TextView averageEarningText;

    private Context context;

    public EarningAnalysisView(Context context) {
        super(context, null);
    }

    public EarningAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Picks a color from the text's leading sign: "-1.20" gives the down color and "+3.40" the
     * increase color. "--" or an unsigned value such as "0.00" stays flat.
     */
    private int getChangeColor(String text) {
        int color = UiUtil.getFlatColor(context);
        if (!"--".equals(text)) {
            int downColor = UiUtil.getDownColor(context);
            int increaseColor = UiUtil.getIncreaseColor(context);
            if (text.startsWith("-")) {
                color = downColor;
            } else if (text.startsWith("+")) {
                color = increaseColor;
            }
        }
        return color;
    }

    public final void setEarningAnalysis(EarningAnalysis analysis) {
        if (analysis == null) {
            totalEarningText.setText("--");
            earningRateText.setText("--");
            capitalizationText.setText("--");
            totalStockCountText.setText("--");
            dilutionCostText.setText("--");
            averageEarningText.setText("--");

            // Only the three sign-colored fields need their color reset; the other three are never
            // recolored.
            int flatColor = UiUtil.getFlatColor(context);
            totalEarningText.setTextColor(flatColor);
            earningRateText.setTextColor(flatColor);
            averageEarningText.setTextColor(flatColor);
        } else {
            this.analysis = analysis;

            // 总浮盈

            int color = getChangeColor(this.analysis.totalEarning);
            totalEarningText.setTextColor(color);
            totalEarningText.setText(this.analysis.totalEarning);

            // 盈亏率
            color = getChangeColor(this.analysis.earningRate);
            earningRateText.setTextColor(color);
            // Appends a percent sign only to real values, so "+5.20" shows as "+5.20%" while "--"
            // stays as it is.
            boolean hasData = !"--".equals(this.analysis.earningRate);
            earningRateText.setText(hasData ? this.analysis.earningRate + "%" : "--");

            // 持仓市值
            capitalizationText.setText(this.analysis.myCapitalization);

            // 持股总数
            totalStockCountText.setText(this.analysis.totalStockCount);

            // 摊薄成本
            dilutionCostText.setText(this.analysis.dilutionCost);

            // 平均盈亏
            color = getChangeColor(this.analysis.averageEarning);
            averageEarningText.setTextColor(color);
            averageEarningText.setText(this.analysis.averageEarning);

        }
    }

    public EarningAnalysis getEarningAnalysis() {
        return analysis;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields map to headerPrice1 through headerPrice6 in this order: total earning,
        // earning rate, market value, share count, diluted cost, average earning.
        totalEarningText = (TextView) this.findViewById(R.id.headerPrice1);
        earningRateText = (TextView) this.findViewById(R.id.headerPrice2);
        capitalizationText = (TextView) this.findViewById(R.id.headerPrice3);
        totalStockCountText = (TextView) this.findViewById(R.id.headerPrice4);
        dilutionCostText = (TextView) this.findViewById(R.id.headerPrice5);
        averageEarningText = (TextView) this.findViewById(R.id.headerPrice6);
    }
}
