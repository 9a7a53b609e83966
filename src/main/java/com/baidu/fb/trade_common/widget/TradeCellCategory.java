/*
 * Vertical header for a group of rows, built like TradeCell from a layout resource and the
 * TradeCellCategory styleable. Title, summary, icon, divider flag and widget layout are read in
 * the constructor and pushed into the views under the framework ids. It has no click target, and
 * its initView is private. Children written inside the tag in XML are added after the
 * constructor's inflation, so they stack below the header.
 */
package com.baidu.fb.trade_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.trade_util.CPResourceUtil;

public class TradeCellCategory extends LinearLayout {
    /**
     * 标题
     */
    private String title;

    /**
     * 内容简述
     */
    private String summary;

    /**
     * 是否显示分割线
     */
    private boolean showDivider;

    /**
     * 布局
     */
    private int layout;

    /**
     * Widget布局
     */
    private int widgetLayout;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 内容简述
     */
    private TextView summaryView;

    /**
     * icon
     */
    private Drawable icon;

    /**
     * icon
     */
    private ImageView iconView;

    /**
     * widget
     */
    private ViewGroup widgetFrame;

    public TradeCellCategory(Context context) {
        this(context, null);
    }

    public TradeCellCategory(Context context, AttributeSet attrs) {
        // Uses its own default style attribute, looked up by name.
        this(context, attrs, CPResourceUtil.getAttrId("tradeCellCategoryStyle"));
    }

    public TradeCellCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Tag values win over the default style; the 0 means no fallback style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, CPResourceUtil.getStyleableArray("TradeCellCategory"), defStyle, 0);

        title = a.getString(CPResourceUtil.getStyleableInt("TradeCellCategory_title"));
        summary = a.getString(CPResourceUtil.getStyleableInt("TradeCellCategory_summary"));
        icon = a.getDrawable(CPResourceUtil.getStyleableInt("TradeCellCategory_icon"));

        widgetLayout = a.getResourceId(CPResourceUtil.getStyleableInt("TradeCellCategory_widgetLayout"), 0);
        // 0 leaves initView with nothing to inflate, so it only sets the orientation.
        layout = a.getResourceId(CPResourceUtil.getStyleableInt("TradeCellCategory_layout"), 0);
        showDivider = a.getBoolean(CPResourceUtil.getStyleableInt("TradeCellCategory_showDivider"), true);

        a.recycle();

        initView();
    }

    private void initView() {
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, this, true);

            iconView = (ImageView) findViewById(android.R.id.icon);
            titleView = (TextView) findViewById(android.R.id.title);
            summaryView = (TextView) findViewById(android.R.id.summary);
            widgetFrame = (ViewGroup) findViewById(android.R.id.widget_frame);

            if (widgetFrame != null && widgetLayout != 0) {
                // A widget is inflated only when both the widget_frame and a widget layout exist.
                LayoutInflater.from(getContext()).inflate(widgetLayout, widgetFrame, true);
            }

            setTitle(title);
            setSummary(summary);
            setIcon(icon);
            setShowDivider(showDivider);
        }

        // Set after the superclass constructor has read the XML, so the layout is vertical
        // whatever orientation the tag asks for, on every rebuild as well.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public Drawable getIcon() {
        return icon;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public int getLayout() {
        return layout;
    }

    public String getSummary() {
        return summary;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    public String getTitle() {
        return title;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public int getWidgetLayout() {
        return widgetLayout;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconView != null) {
            iconView.setImageDrawable(icon);
            // A null icon hides the view with GONE, so it takes no room.
            iconView.setVisibility(icon == null ? GONE : VISIBLE);
        }
    }

    public void setIconView(ImageView iconView) {
        // Only swaps the reference; the view tree is unchanged.
        this.iconView = iconView;
    }

    public void setLayout(int layout) {
        this.layout = layout;
        // removeAllViews also drops children that came from XML or were added later; only the
        // layouts are rebuilt.
        removeAllViews();
        initView();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;

        // The divider is looked up by name; a layout without one is left alone.
        View divider = findViewById(CPResourceUtil.getIdId("divider"));
        if(divider != null){
            divider.setVisibility(this.showDivider ? View.VISIBLE : View.GONE);
        }
    }

    public void setSummary(String summary) {
        this.summary = summary;
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    public void setSummaryView(TextView summaryView) {
        this.summaryView = summaryView;
    }

    public void setTitle(int titleId) {
        // The text is resolved now, so title keeps the string, not the resource id.
        title = getContext().getResources().getString(titleId);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setWidgetLayout(int widgetLayout) {
        this.widgetLayout = widgetLayout;
        removeAllViews();
        initView();
    }
}
