/*
 * Setting row container that keeps title, summary, icon and divider state in fields and copies it
 * onto child views once a layout is inflated. setLayout and setWidgetLayout each remove all
 * children and call inflateLayout, which inflates the row layout, finds the standard icon, title,
 * summary and widget_frame views, inflates the optional widget layout into the frame, then
 * reapplies the stored state. Setters called before inflation only store the value, and the next
 * inflation shows it. Nothing is inflated while layout is 0.
 */
package com.baidu.fb.trade.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;

public class SettingItemView extends FrameLayout {
    private Drawable icon;
    private ImageView iconView;
    private int layout;
    private String summary;
    private TextView summaryView;
    private String title;
    private TextView titleView;
    private boolean showDivider;
    private int widgetLayout;
    private ViewGroup widgetFrame;

    protected void inflateLayout() {
        // With layout 0 the row stays empty, since the caller has already removed all children.
        if (layout != 0) {
            LayoutInflater.from(getContext()).inflate(layout, this, true);
            iconView = (ImageView) findViewById(android.R.id.icon);
            titleView = (TextView) findViewById(android.R.id.title);
            summaryView = (TextView) findViewById(android.R.id.summary);

            widgetFrame = (ViewGroup) findViewById(android.R.id.widget_frame);
            // setWidgetLayout called while layout is 0 inflates nothing; a later setLayout then
            // inflates both the row and the widget.
            if (widgetFrame != null && widgetLayout != 0) {
                LayoutInflater.from(getContext()).inflate(widgetLayout, widgetFrame, true);
            }

            // Reapplies the stored values so anything set before this inflation appears on the new
            // views.
            setTitle(title);
            setSummary(summary);
            setIcon(icon);
            setShowDivider(showDivider);
        }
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
            // A null icon hides the view with GONE so it takes no space in the row.
            iconView.setVisibility(icon == null ? GONE : VISIBLE);
        }
    }

    /**
     * Replaces only the reference; the next inflateLayout overwrites it with the view found in the
     * layout.
     */
    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setLayout(int layout) {
        this.layout = layout;
        // Clears the old layout's views so the new layout does not stack on top of them.
        removeAllViews();
        inflateLayout();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        // Looks the divider up on every call; without one in the layout only the flag is stored.
        View divider = findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(this.showDivider ? VISIBLE : GONE);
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

    public void setTitle(int resId) {
        // Resolves the resource once, so getTitle returns the string rather than the id.
        title = getContext().getResources().getString(resId);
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

    /**
     * Like setIconView, this is replaced by the view found on the next inflation.
     */
    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setWidgetLayout(int widgetLayout) {
        this.widgetLayout = widgetLayout;
        removeAllViews();
        inflateLayout();
    }

    protected SettingItemView(Context context) {
        super(context);
    }
}
