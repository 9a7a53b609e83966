/*
 * Shows a stock's major events as a vertical timeline list, one row per event with its type, date
 * and message. Events live in an internal list that is filled by the constructor or by addEvents
 * later, and getView reads them by position. Every row's date label uses the one
 * TimeLineMarkerDrawable held by the adapter as its background. That drawable rebuilds its arrow
 * path and rounded fill on each setBounds call, so it can draw nothing useful until the view has
 * laid it out.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.stockdetails.widgets.BaseFaceTimeLineView;

import dalberen.pb.StockBigEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 大事件列表Adapter.
 *
 */
public final class BigEventAdapter extends BaseAdapter {

    /**
     * Stays null until the first addEvents call; getCount treats null as zero, so an adapter made
     * with the context-only constructor shows an empty list.
     */
    private List<StockBigEvent> events;
    private LayoutInflater inflater;
    /**
     * One instance is reused as the date background of every row.
     */
    private TimeLineMarkerDrawable background = new TimeLineMarkerDrawable();

    /**
     * 外接数据构造Adapter。
     */
    public BigEventAdapter(Context context, List<StockBigEvent> list) {
        super();
        inflater = LayoutInflater.from(context);
        // The entries are copied into the adapter's own ArrayList, so later changes to the
        // caller's list do not reach the adapter; a null list makes addAll throw.
        addEvents(list);
    }

    /**
     * 延迟加载构造Adapter。
     */
    public BigEventAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }


    /**
     * 拿到event
     */
    private StockBigEvent getEvent(int position) {
        // Only called for positions below getCount, which is zero while events is null.
        return events.get(position);
    }


    /**
     * 清除事件列表。
     */
    public void clearEvents() {
        if (events != null) {
            events.clear();
        }
    }

    /**
     * 添加事件
     */
    public void addEvents(List<StockBigEvent> list) {
        // Neither this method nor clearEvents calls notifyDataSetChanged, so the caller must do
        // that after changing the list.
        if (events == null) {
            events = new ArrayList<StockBigEvent>();
        }
        events.addAll(list);
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so rows do not react to taps or show selection.
        return false;
    }

    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the list has no recycled one; a reused row gets all of its
        // texts and its timeline flag set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stock_big_event_item, null);
        }
        /**
         * 事件TV
         */
        TextView eventTitle = (TextView) convertView.findViewById(R.id.eventTitle);
        eventTitle.setText(getEvent(position).eventType);

        TextView dateTv = (TextView) convertView.findViewById(R.id.dateTv);
        dateTv.setText(getEvent(position).datetime);
        dateTv.setBackgroundDrawable(background);
        /**
         * 事件 内容
         */
        TextView eventsummary = (TextView) convertView.findViewById(R.id.eventSummary);
        // After this, the first row (position 0) hides the top segment of its timeline, so the
        // line starts at the first event.
        eventsummary.setText(String.valueOf(getEvent(position).message));
        ((BaseFaceTimeLineView) convertView.findViewById(R.id.baseFaceTimeLineView)).setIsDrawTopLine(position != 0);
        return convertView;
    }

    /**
     * Draws a date tag: a triangle pointing left, joined to a rectangle with rounded right
     * corners, both in the outline paint's color.
     */
    final class TimeLineMarkerDrawable extends Drawable {
        private RoundRectShape arrowShape;
        private ShapeDrawable arrowFill;
        private Paint strokePaint = PaintFactory.createFillOutlinePaint(CommonEnv.getNightMode()? Color.parseColor("#66c8cfd6"):Color.parseColor("#c8cfd6"));
        //箭头路径
        private Path arrowPath = new Path();
        // 圆角半径
        private float doubleDensity = FbApplication.getDensity() * 2;
        /**
         * RoundRectShape reads these as x/y pairs for top-left, top-right, bottom-right and
         * bottom-left; only the right corners are rounded, with a radius of 2 × density, and the
         * left side stays square where the triangle joins.
         */
        private float[] outerR = new float[]{0, 0, doubleDensity, doubleDensity, doubleDensity, doubleDensity, 0, 0};

        @Override
        public void draw(Canvas canvas) {
            // arrowFill is null until the first setBounds, so before layout only the empty path is
            // stroked.
            if (arrowFill != null) {
                arrowFill.draw(canvas);
            }
            canvas.drawPath(arrowPath, strokePaint);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            strokePaint.setAlpha(alpha);
            if (arrowFill != null) {
                arrowFill.setAlpha(alpha);
            }
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            // Insets the box by 1 × density at the top and 2 × density at the bottom. With density
            // 2 and bounds (0, 0, 100, 40): top = 2, bottom = 36, half height = 17, the triangle
            // is (0,17), (17,2), (17,36), and the fill covers x 17..100, y 2..36.
            top = (int) (top + FbApplication.getDensity());
            bottom = (int) (bottom - FbApplication.getDensity() * 2);
            super.setBounds(left, top, right, bottom);

            //创建Path
            arrowPath.reset();
            arrowPath.moveTo(left, (bottom - top) / 2);
            arrowPath.lineTo((bottom - top) / 2, top);
            arrowPath.lineTo((bottom - top) / 2, bottom);
            arrowPath.close();

            // The shape and fill are built again on every bounds change so that they match the new
            // size.
            arrowShape = new RoundRectShape(outerR, null, null);
            arrowFill = new ShapeDrawable(arrowShape);
            arrowFill.getPaint().setColor(strokePaint.getColor());
            arrowFill.setBounds((bottom - top) / 2, top, right, bottom);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            strokePaint.setColorFilter(cf);
            if (arrowFill != null) {
                arrowFill.setColorFilter(cf);
            }
        }
    }
}
