/*
 * Fills an announcement panel: rise, expected-price change and historical average difference
 * labels, plus a NoticeStockTreadView chart and a breathing cursor indicator. updateToday takes
 * the current-day figures and trade status, while updateDetail takes the full detail. updateDetail
 * hands the curve to the chart only once layoutReady is set by AnnouncePreDrawListener, which
 * calls updateDetail again on pre-draw if the curve has not yet been loaded. curveLoaded keeps
 * that hand-off from repeating. The breathe listener shows the indicator at the chart cursor only
 * while the stored trade status equals 1.
 */
package com.baidu.fb.hot.graphics2.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.graphics.staticchart.BreatheIndicator;
import com.baidu.fb.portfolio.graphics.staticchart.BreatheListener;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.AnnounceCurvPointToday;
import dalberen.pb.AnnounceCurvePoint;
import dalberen.pb.AnnounceDetailInterface;

public final class AnnounceInfoView {

    private NoticeStockTreadView stockTreadView;
    /**
     * Set on a pre-draw of the chart view; until then updateDetail stores the detail without
     * sending the curve to the chart.
     */
    boolean layoutReady = false;
    /**
     * True once the curve has been sent to the chart, so later pre-draws do not resend it.
     */
    boolean curveLoaded = false;
    /**
     * Package-visible so AnnouncePreDrawListener can read it and pass it back to updateDetail.
     */
    AnnounceDetailInterface detail;
    private View view;
    private TextView riseLabel, priceLabel, avgDiffLabel;
    private BreatheIndicator breatheIndicator;
    /**
     * Trade status from the latest updateToday; null until then, which keeps the indicator hidden.
     */
    private Integer tradeStatus;
    private Context context;

    public AnnounceInfoView(Context context, View view) {
        this.context = context;
        this.view = view;
        riseLabel = (TextView) this.view.findViewById(R.id.actuallRise);
        priceLabel = (TextView) this.view.findViewById(R.id.expectedPrice);
        avgDiffLabel = (TextView)this.view.findViewById(R.id.historyavgDiff);
        breatheIndicator = (BreatheIndicator) this.view.findViewById(R.id.breathe);
        // The rise and price labels start in the increase color; the update methods recolor them
        // by sign.
        riseLabel.setTextColor(UiUtil.getIncreaseColor(context));
        priceLabel.setTextColor(UiUtil.getIncreaseColor(context));

        stockTreadView = (NoticeStockTreadView) this.view.findViewById(R.id.noticeStockTread);
        // Cursor moves on the chart drive the breathing indicator.
        stockTreadView.setBreatheListener(new AnnounceBreatheListener());
        // Registers the pre-draw hook that sets layoutReady and retries loading the curve.
        stockTreadView.getViewTreeObserver().addOnPreDrawListener(new AnnouncePreDrawListener(this));

    }

    /**
     * A positive change gives the increase color, a negative change the down color, and zero the
     * flat color.
     */
    private void setTrendColor(TextView view, float change) {
        if (change > 0) {
            view.setTextColor(UiUtil.getIncreaseColor(context));
        } else if (change < 0) {
            view.setTextColor(UiUtil.getDownColor(context));
        } else {
            view.setTextColor(UiUtil.getFlatColor(context));
        }
    }

    /**
     * Parses the already formatted text, so the color follows the rounded value: a rise that
     * rounds to 0.00 is colored flat.
     */
    private void setTrendColorFromText(TextView view, String text) {
        setTrendColor(view, Float.valueOf(text));
    }

    public final void updateToday(AnnounceCurvPointToday today) {
        if (today != null) {
            tradeStatus = today.isTrade;
            // actuallRise is a fraction, so 0.0123 becomes 1.23 before formatting.
            String rise = LoginHelper.formatTwoDecimals(today.actuallRise * 100);
            // A result that parses to zero, negative zero included, is replaced with the formatted
            // 0f, so the label always shows a single zero form.
            if (Float.valueOf(rise) == 0) {
                rise = LoginHelper.formatTwoDecimals(0f);
            }
            riseLabel.setText(rise + "%");
            setTrendColorFromText(riseLabel, rise);
            avgDiffLabel.setText(today.historyavgDiff);
            stockTreadView.setToday(today);
        }
    }

    public final void updateDetail(AnnounceDetailInterface detail) {
        this.detail = detail;
        // The curve goes to the chart only after layout; otherwise the stored detail is picked up
        // later by AnnouncePreDrawListener.
        if (layoutReady && detail != null) {
            curveLoaded = true;
            stockTreadView.setData(this.detail.announceCurvePoint, this.detail.announceList, this.detail.expectedPrice);
        }
        if (detail != null) {
            String rise = LoginHelper.formatTwoDecimals(detail.actuallRise * 100);
            if (Float.valueOf(rise) == 0) {
                rise = LoginHelper.formatTwoDecimals(0f);
            }
            riseLabel.setText(rise + "%");
            setTrendColorFromText(riseLabel, rise);
            AnnounceCurvePoint lastPoint = null;
            // Finds the curve point whose stockDate matches the announcement publish time and
            // takes the point before it as the reference price; a match at index 0 is ignored, and
            // with several matches the last one wins.
            for (int i = 0; i < detail.announceCurvePoint.size(); i++) {
                if (TextUtils.equals(this.detail.announceCurvePoint.get(i).stockDate, String.valueOf(detail.announceList.publishtime)) && i != 0) {
                    lastPoint = this.detail.announceCurvePoint.get(i - 1);
                }
            }
            // Percent change from the reference price to the expected price: expected 11 against a
            // reference of 10 gives (11 - 10) / 10 * 100 = 10.00%.
            if (lastPoint != null && detail.expectedPrice > 0) {
                priceLabel.setText(LoginHelper.formatTwoDecimals((
                        ((float) detail.expectedPrice - (float) lastPoint.stockPrice) / (float) lastPoint.stockPrice)
                        * 100) + "%");
                setTrendColor(priceLabel, (float) detail.expectedPrice - (float) lastPoint.stockPrice);
            } else {
                // Shown when no earlier point was found or the expected price is not positive.
                priceLabel.setText("--");
            }
            avgDiffLabel.setText(this.detail.historyavgDiff);
        }

    }

    /**
     * Receives cursor moves from the chart and places the breathing indicator at them.
     */
    final class AnnounceBreatheListener implements BreatheListener {

        @Override
        public final void onCursorMoved(float x, float y) {
            // tradeStatus stays null until updateToday sets it; the indicator is hidden then.
            if (tradeStatus != null && tradeStatus == 1) {
                breatheIndicator.setVisibility(View.VISIBLE);
                // bringToFront keeps the indicator above its sibling views.
                breatheIndicator.bringToFront();
                breatheIndicator.setCenter(x, y);
            } else {
                breatheIndicator.setVisibility(View.GONE);
            }

        }
    }
}
