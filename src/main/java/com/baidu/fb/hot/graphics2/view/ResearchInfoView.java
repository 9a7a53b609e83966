/*
 * Shows the date, price and organization count of one research curve point beside a
 * ResearchChartView. It registers itself as the chart's listener. A selection change shows the
 * selected point, while releasing the press or setting a new detail returns to the point at the
 * chart's research time index. Hold start and interaction end are ignored.
 */
package com.baidu.fb.hot.graphics2.view;

import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.hot.graphics.view.ChartInteractionListener;
import com.baidu.fb.opengl.helper.CanvasDrawerHelper;

import dalberen.pb.ResearchCurvePoint;
import dalberen.pb.ResearchDetailInterface;

public final class ResearchInfoView implements ChartInteractionListener {

    private View view;
    private TextView dateLabel, priceLabel, orgNumLabel;
    private ResearchDetailInterface detail;
    private ResearchChartView chartView;

    public ResearchInfoView(View view) {
        this.view = view;
        dateLabel = (TextView) this.view.findViewById(R.id.dateIndex);
        priceLabel = (TextView) this.view.findViewById(R.id.priceIndex);
        orgNumLabel = (TextView) this.view.findViewById(R.id.orgNumIndex);
        chartView = (ResearchChartView) this.view.findViewById(R.id.hotResearchChartView);
        chartView.setAiListener(this);
    }

    private void showPoint(int index) {
        // Nothing changes while the detail or its point list is null or empty; the index must lie
        // within the list, since get is called directly.
        if (detail != null && detail.researchCurvePoint != null && detail.researchCurvePoint.size() > 0) {
            ResearchCurvePoint point = detail.researchCurvePoint.get(index);

            orgNumLabel.setText(String.valueOf(point.orgNum));
            // The price is formatted with the yuan unit.
            priceLabel.setText(LoginHelper.formatWithUnit(point.stockPrice, CanvasDrawerHelper.Unit.YUAN));

            dateLabel.setText(LoginHelper.formatMonthDayMillis(point.researchDate));
        }
    }

    @Override
    public final void onPressCancel() {
        if (chartView != null) {
            showPoint(chartView.getResearchTimeIndex());
        }
    }

    @Override
    public final void onSelectionChanged(int index) {
        showPoint(index);
    }

    public final void setDetail(ResearchDetailInterface detail) {
        this.detail = detail;
        // The chart receives the detail before its research time index is read.
        chartView.setDetail(detail);
        showPoint(chartView.getResearchTimeIndex());
    }

    @Override
    public final void onInteractionEnd() {
    }

    @Override
    public final void onHoldStart() {
    }
}
