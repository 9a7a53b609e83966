/*
 * Settings-style row whose content comes from a layout resource named in XML. The constructor
 * reads title, summary, icon, divider flag, layout, widget layout and an optional activity class
 * name from the TradeCell styleable. It then inflates the layout into itself, binds the views
 * under the framework ids icon, title, summary and widget_frame, and pushes the stored values into
 * them. A click starts the target activity with the optional bundle as extras. Setters keep the
 * value and update the bound view when one exists; changing either layout rebuilds all children.
 */
package com.baidu.fb.trade_common.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.trade_util.CPResourceUtil;

public class TradeCell extends FrameLayout implements View.OnClickListener{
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
     * icon
     */
    private Drawable icon;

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
    private ImageView iconView;

    /**
     * widget
     */
    private ViewGroup widgetFrame;

    /**
     * 要跳转进入的activity
     */
    private Class target;

    /**
     * widget的参数
     */
    private Bundle bundle;

    public TradeCell(Context context) {
        this(context, null);
    }

    public TradeCell(Context context, AttributeSet attrs) {
        // The default style is an attribute looked up by name, so a theme can style every cell at
        // once.
        this(context, attrs, CPResourceUtil.getAttrId("tradeCellStyle"));
    }

    public TradeCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values in the XML tag win over the default style named by defStyle; the 0 means no
        // fallback style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, CPResourceUtil.getStyleableArray("TradeCell"), defStyle, 0);

        title = a.getString(CPResourceUtil.getStyleableInt("TradeCell_title"));
        summary = a.getString(CPResourceUtil.getStyleableInt("TradeCell_summary"));
        icon = a.getDrawable(CPResourceUtil.getStyleableInt("TradeCell_icon"));

        widgetLayout = a.getResourceId(CPResourceUtil.getStyleableInt("TradeCell_widgetLayout"), 0);
        // 0 stands for no layout: initView then inflates nothing and sets no click listener.
        layout = a.getResourceId(CPResourceUtil.getStyleableInt("TradeCell_layout"), 0);

        showDivider = a.getBoolean(CPResourceUtil.getStyleableInt("TradeCell_showDivider"), true);

        String targetActivity = a.getString(CPResourceUtil.getStyleableInt("TradeCell_targetActivity"));
        if (!TextUtils.isEmpty(targetActivity)) {
            try {
                // Expects a fully qualified class name; an unknown name is printed and target
                // stays null, so clicks do nothing.
                target = Class.forName(targetActivity);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Every value is already copied into a field, so the array can be recycled before
        // initView.
        a.recycle();

        initView();
    }

    /**
     * Called from the constructor and after layout changes. Any of the four views is null when the
     * layout lacks its id, and the setters allow for that.
     */
    protected void initView() {
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, this, true);

            iconView = (ImageView) findViewById(android.R.id.icon);
            titleView = (TextView) findViewById(android.R.id.title);
            summaryView = (TextView) findViewById(android.R.id.summary);
            widgetFrame = (ViewGroup) findViewById(android.R.id.widget_frame);

            if (widgetFrame != null && widgetLayout != 0) {
                // A widget is inflated only when the layout has a widget_frame and a widget layout
                // is set.
                LayoutInflater.from(getContext()).inflate(widgetLayout, widgetFrame, true);
            }

            // Applies the values read from XML or set earlier, so a rebuild keeps the title,
            // summary, icon and divider.
            setTitle(title);
            setSummary(summary);
            setIcon(icon);
            setShowDivider(showDivider);

            setOnClickListener(this);
        }
    }

    public final void setTargetAndBundle(Class target, Bundle bundle) {
        this.target = target;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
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

    public Class getTarget() {
        return target;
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

    @Override
    public void onClick(View v) {
        if (target != null && getContext() != null) {
            try {
                Intent intent = new Intent(getContext(), target);
                if (this.bundle != null) {
                    intent.putExtras(bundle);
                }
                // Any failure here, such as an activity missing from the manifest, is logged
                // instead of escaping the click.
                getContext().startActivity(intent);
            } catch (Exception e) {
                CommonEnv.isTrialMode();
                LogUtils.logException(e);
            }
        }
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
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
        // Only swaps the reference; the view tree and the shown icon stay as they are.
        this.iconView = iconView;
    }

    public void setLayout(int layout) {
        this.layout = layout;
        // Removes every child, the widget included, and inflates both layouts again.
        removeAllViews();
        initView();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;

        // The divider is looked up by name; a layout without one is left alone.
        View divider = findViewById(CPResourceUtil.getIdId("divider"));
        if(divider != null) {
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

    public void setTargetActivity(Class target) {
        this.target = target;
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
