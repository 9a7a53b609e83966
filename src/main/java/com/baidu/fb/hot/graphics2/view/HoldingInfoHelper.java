/*
 * Drives the holding panel around an AIView chart: labels for date, AI index and price, two legend
 * dot icons and a breathing price indicator. The constructor only builds the icons. bind looks up
 * the views, shows the newest item of the range and wires listeners into the AIView, so setHotDate
 * relies on bind having run first. updatePrice stores a live price and follow time that override
 * the stored price for the matching item. ChartListener keeps the labels in step with the
 * selection, restores the newest item on release and forwards each event to the caller's listener.
 */
package com.baidu.fb.hot.graphics2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.DotShape;
import com.baidu.fb.common.chart.ConceptFollowRange;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.graphics.view.ChartInteractionListener;
import com.baidu.fb.portfolio.graphics.staticchart.BreatheIndicator;
import com.baidu.fb.portfolio.graphics.staticchart.BreatheListener;
import com.baidu.fb.widget.ShadowDrawable;

import dalberen.pb.ConceptFollow;

public final class HoldingInfoHelper {

    private final Context context;
    private final LinearLayout container;
    private AIView aiView;
    private BreatheIndicator priceIndicator;
    private ConceptFollowRange data;
    private TextView dateLabel, aiLabel, priceLabel;
    private ChartInteractionListener listener;
    private ShadowDrawable holdingIcon;
    private ShadowDrawable followIcon;
    /**
     * Compared with "1" to decide whether the price indicator shows.
     */
    private String followState;
    /**
     * Time that goes with the live price; selecting an item with this time shows the live price
     * instead of its stored one.
     */
    private Integer followTime;
    private Float price;

    public HoldingInfoHelper(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;

        // Dot radius of 3.5dp, shared by both legend icons.
        final float radius = LoginHelper.dpToPx(context, 3.5f);

        // Reads two theme colors; an attribute that is missing yields 0.
        final TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {
                R.attr.main_brand_11, R.attr.hot_attention_bkg_mid,
        });
        int brand = array.getColor(0, 0);
        int bkg = array.getColor(1, 0);
        // The array is recycled only after both colors are read, since it cannot be used after
        // recycle.
        array.recycle();
        Paint p = PaintFactory.createPaint();
        p.setColor(brand);
        DotShape dot = new DotShape(p);
        dot.setRadius(radius);
        // Centering at (radius, radius) puts the whole dot inside a box of side 2 * radius that
        // starts at the origin.
        dot.setCenter(new PointF(radius, radius));
        holdingIcon = new ShadowDrawable(dot);
        holdingIcon.setSize((int) radius);

        p = PaintFactory.createPaint();
        p.setColor(bkg);
        dot = new DotShape(p);
        dot.setRadius(radius);
        dot.setCenter(new PointF(radius, radius));
        followIcon = new ShadowDrawable(dot);
        followIcon.setSize((int) radius);
    }

    public final void setHotDate(long date) {
        aiView.setHotDate(date);
    }

    public final void bind(ConceptFollowRange data, String followState, ChartInteractionListener listener) {
        this.data = data;
        this.followState = followState;
        this.listener = listener;
        dateLabel = (TextView) container.findViewById(R.id.LabelHoldingDate);
        aiLabel = (TextView) container.findViewById(R.id.LabelHoldingAI);
        priceLabel = (TextView) container.findViewById(R.id.priceIndex);
        // With an empty range the labels keep their previous text.
        if (data.getItems().size() > 0) {
            // The last item is taken as the newest one.
            final ConceptFollow follow = this.data.getItems().get(
                    data.getItems().size() - 1);

            dateLabel.setText(LoginHelper.formatMonthDay3(follow.followTime));
            // followIndex is shown as a whole number, truncated toward zero.
            aiLabel.setText(String.valueOf((int) (float) follow.followIndex));
            priceLabel.setText(LoginHelper.formatTwoDecimals(follow.followPrice));
        }

        priceIndicator = (BreatheIndicator) container.findViewById(R.id.priceIndicator);
        TextView holdingLabel = (TextView) container.findViewById(R.id.LabelHoldingLabel);
        TextView followLabel = (TextView) container.findViewById(R.id.followText);
        holdingLabel.setCompoundDrawables(holdingIcon, null, null, null);
        followLabel.setCompoundDrawables(followIcon, null, null, null);

        aiView = (AIView) container.findViewById(R.id.aiView);
        aiView.setFollowBreatherListener(new FollowBreatheListener());
        aiView.setPriceBreatherListener(new PriceBreatheListener());
        aiView.setAiListener(new ChartListener());
    }

    /**
     * Before bind, aiView is null and only the fields are stored; they still apply in later chart
     * callbacks.
     */
    public final void updatePrice(Integer time, Float price, String followState) {
        this.followState = followState;
        this.followTime = time;
        this.price = price;
        if (aiView != null) {
            aiView.setScale(price);
            priceLabel.setText(LoginHelper
                    .formatTwoDecimals(price));
        }

    }

    final class PriceBreatheListener implements BreatheListener {

        @Override
        public final void onCursorMoved(float x, float y) {

            // The indicator follows the cursor only while followState is "1"; otherwise it is
            // hidden.
            if (TextUtils.equals("1", followState)) {
                priceIndicator.setVisibility(View.VISIBLE);
                priceIndicator.bringToFront();
                priceIndicator.setCenter(x, y);
            } else {
                priceIndicator.setVisibility(View.GONE);
            }

        }
    }

    final class FollowBreatheListener implements BreatheListener {

        @Override
        public final void onCursorMoved(float x, float y) {
        }
    }

    final class ChartListener implements ChartInteractionListener {

        @Override
        public final void onPressCancel() {
            try {
                // Restores the newest item; when updatePrice has supplied a price, it wins over
                // the item's stored price.
                if (HoldingInfoHelper.this.data.getItems().size() > 0) {
                    final ConceptFollow follow = HoldingInfoHelper.this.data.getItems().get(
                            data.getItems().size() - 1);
                    if (follow != null) {
                        dateLabel.setText(LoginHelper.formatMonthDay3(follow.followTime));
                        aiLabel.setText(String.valueOf((int) (float) follow.followIndex));
                        if (price == null) {
                            priceLabel.setText(LoginHelper.formatTwoDecimals(follow.followPrice));
                        } else {
                            priceLabel.setText(LoginHelper.formatTwoDecimals(price));
                        }
                    }
                }
                // The caller's listener is told after the labels are restored; exceptions here are
                // logged instead of propagating into touch handling.
                listener.onPressCancel();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        @Override
        public final void onSelectionChanged(int index) {
            try {
                // An index outside the range throws and is caught below.
                ConceptFollow follow = HoldingInfoHelper.this.data.getItems().get(index);
                if (follow != null) {
                    dateLabel.setText(LoginHelper.formatMonthDay3(follow.followTime));
                    aiLabel.setText(String.valueOf((int) (float) follow.followIndex));
                    listener.onSelectionChanged(index);
                    // Comparing through String.valueOf avoids unboxing followTime, which stays
                    // null until updatePrice is called.
                    if (TextUtils.equals(String.valueOf(followTime), String.valueOf(follow.followTime))) {
                        priceLabel.setText(LoginHelper.formatTwoDecimals(price));
                    } else {
                        priceLabel.setText(LoginHelper.formatTwoDecimals(follow.followPrice));
                    }
                }
            } catch (Exception exception) {
                LogUtils.logException(exception);
            }

        }

        @Override
        public final void onInteractionEnd() {
            try {
                // Passes the range to the AIView again when an interaction ends.
                aiView.setData(HoldingInfoHelper.this.data);

            } catch (Exception exception) {
                LogUtils.logException(exception);
            }

        }

        @Override
        public final void onHoldStart() {
            try {
                listener.onHoldStart();
                // Records a tap event for the long press after the caller's listener has been
                // notified.
                LogUtil.recordUserTapEvent(context,
                        "A_Hot_D_chartlp",
                        "A_Hot_D_chartlp");
            } catch (Exception exception) {
                LogUtils.logException(exception);
            }
        }
    }

}
