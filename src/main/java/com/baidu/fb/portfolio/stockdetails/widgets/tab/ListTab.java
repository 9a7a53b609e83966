/*
 * Adds header and footer handling to BaseTab for list tabs, hiding them together with the list
 * dividers while empty and restoring both when content is shown.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 所有List Tab的基类
 */
public class ListTab extends BaseTab<ListView> {

    protected View headerView;

    protected View footerView;

    @Override
    protected void createView() {
        // do nothing
    }

    @Override
    public void attachToLayout(FrameLayout linearLayout) {
        // Needs contentView built by a subclass's createView; this class's own createView leaves
        // it null.
        super.attachToLayout(linearLayout);
        contentView.setCacheColorHint(Color.TRANSPARENT);
    }

    /**
     * 添加header和footer
     */
    protected final void addHeaderFooter() {
        // Subclasses call this before setAdapter, the order older ListView versions require for
        // header and footer views.
        if (footerView != null) {
            contentView.addFooterView(footerView);
        }
        if (headerView != null) {
            contentView.addHeaderView(headerView);
        }
    }

    /**
     * 隐藏header和footer
     */
    protected final void hideHeaderFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }

        // The divider height is saved before being zeroed so showHeaderFooter can restore it; for
        // example a divider of 2 is saved, a second hide sees 0 and keeps 2.
        int dividerHeight = contentView.getDividerHeight();
        if (savedDividerHeight != dividerHeight && dividerHeight != 0) {
            savedDividerHeight = dividerHeight;
        }

        contentView.setDividerHeight(0);
    }

    /**
     * 显示header和footer
     */
    protected final void showHeaderFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }

        contentView.setDividerHeight(savedDividerHeight);
    }

    private int savedDividerHeight = 0;
}
