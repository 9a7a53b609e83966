/*
 * Renders related items as HTML links kept to a single line. showItems stores the list and starts
 * with up to four items, applyText builds and sets the markup, and onDraw drops one item and
 * rebuilds whenever the text wraps. Subclasses change only how links are built, by overriding
 * buildLinks. A click listener, when given, is attached through TextLayoutHelper.bind; otherwise
 * applyLayout is used.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.news.NewsRelatedLinks;

import java.util.List;

/**
 * 关联股票和热点的链接文字，放不下一行时逐个减少显示的条目，最少一条
 */
public class FbRelatedTextView extends TextView {

    private static final int MAX_ITEMS = 4;

    private List<?> items;
    /**
     * Count of items rendered now; it only decreases in onDraw until a different list arrives.
     */
    private int visibleItems = MAX_ITEMS;
    private View.OnClickListener clickListener;

    public FbRelatedTextView(Context context) {
        super(context);
    }

    public FbRelatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FbRelatedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示关联股票和热点的混合列表，点击链接后再通知listener
     */
    public void setRelatedItems(List<Object> relatedItems, View.OnClickListener listener) {
        clickListener = listener;
        showItems(relatedItems);
    }

    public void setRelative(List<Object> relatedItems) {
        clickListener = null;
        showItems(relatedItems);
    }

    /**
     * 同一个列表不重新生成文字
     */
    protected final void showItems(List<?> relatedItems) {
        // Reference comparison: an equal list in a new instance still rebuilds, and the same
        // instance with changed contents does not.
        if (relatedItems == items) {
            return;
        }
        items = relatedItems;
        // Example: 6 items start at 4 visible, 2 items at 2; a null list gives 0 and applyText
        // clears the text.
        visibleItems = relatedItems == null ? 0 : Math.min(relatedItems.size(), MAX_ITEMS);
        applyText();
    }

    @SuppressWarnings("unchecked")
    protected String buildLinks(List<?> relatedItems, int count) {
        return NewsRelatedLinks.buildMixedLinks((List<Object>) relatedItems, count);
    }

    private void applyText() {
        if (items == null) {
            setText("");
            return;
        }
        setText(Html.fromHtml(buildLinks(items, visibleItems)));
        if (clickListener != null) {
            TextLayoutHelper.bind(this, clickListener);
        } else {
            TextLayoutHelper.applyLayout(this);
        }
    }

    /**
     * 超过一行时去掉一条重新设置文字，重新设置会再次布局和绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Each pass removes one item, e.g. 4 wrapping items redraw with 3, then 2, and stop at 1
        // even if that still wraps; while shrinking, super.onDraw is skipped, so the over-long
        // text is never painted.
        if (visibleItems > 1 && items != null && getLineCount() > 1) {
            visibleItems--;
            applyText();
        } else {
            super.onDraw(canvas);
        }
    }
}
