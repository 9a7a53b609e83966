/*
 * Frame layout that inflates a main layout into itself and, inside that layout's widget frame, an
 * optional widget layout, then shows a title. Styled attributes supply the initial title and both
 * layout ids. Changing either id removes all children and inflates again, and the title is applied
 * after each inflation.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;

/**
 * 带标题和可选挂件区域的简易条目视图
 */
public class SmallTileView extends FrameLayout {
    private String title;
    private TextView titleView;
    private int widgetLayoutRes;
    private int layoutRes;
    private ViewGroup widgetFrame;

    public SmallTileView(Context context) {
        this(context, null);
    }

    public SmallTileView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.smallTitleViewStyle);
    }

    public SmallTileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indexes 0, 2 and 1 of the SmallTileView styleable are read as the title, the widget
        // layout and the layout. A missing resource id gives 0, which means nothing is inflated
        // for it.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SmallTileView, defStyle, 0);
        title = arr.getString(0);
        widgetLayoutRes = arr.getResourceId(2, 0);
        layoutRes = arr.getResourceId(1, 0);
        arr.recycle();
        inflateLayouts();
    }

    public int getLayout() {
        return layoutRes;
    }

    public int getWidgetLayout() {
        return widgetLayoutRes;
    }

    public void setLayout(int layoutResId) {
        // Children are cleared before inflating again, so only one copy of the layout is kept.
        layoutRes = layoutResId;
        removeAllViews();
        inflateLayouts();
    }

    public void setTitle(int resId) {
        title = getContext().getResources().getString(resId);
        // Until a layout with a title view has been inflated, the title is only stored;
        // inflateLayouts applies it later.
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
    public void setWidgetLayout(int resId) {
        widgetLayoutRes = resId;
        removeAllViews();
        inflateLayouts();
    }

    /**
     * With layoutRes 0 nothing is inflated. Otherwise the title and widget_frame ids are looked
     * up, and the widget layout is inflated only when that frame exists and widgetLayoutRes is
     * nonzero.
     */
    private void inflateLayouts() {
        if (layoutRes != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(layoutRes, this, true);
            titleView = (TextView) findViewById(android.R.id.title);
            widgetFrame = (ViewGroup) findViewById(android.R.id.widget_frame);
            if (widgetFrame != null && widgetLayoutRes != 0) {
                inflater.inflate(widgetLayoutRes, widgetFrame, true);
            }
            setTitle(title);
        }
    }
}
