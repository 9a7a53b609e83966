/*
 * TextView that shows a list of related tags as HTML links, fitting as many as its width allows up
 * to maxCount. Setting a list renders it at once when the view already has a width; otherwise the
 * list is marked pending and rendered from onPreDraw, once layout has given the view a width.
 * Click binding goes through TextLayoutHelper.
 */
package com.baidu.fb.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.fb.common.widget.TextLayoutHelper;
import com.baidu.fb.news.NewsRelatedLinks;

import dalberen.pb.RelativeTag;

import java.util.List;

/**
 * Text View that handles stock relative text links
 *
 */
public class NewsRelativeTextView extends TextView {
    private List<RelativeTag> relativeTags;
    private OnClickListener clickListener;
    /**
     * Upper limit on the number of tags shown; setMaxCount keeps it positive.
     */
    private int maxCount = 3;
    /**
     * True while a list is waiting for a width before it can be fitted.
     */
    private boolean pending = false;

    private TextPaint paint;

    public NewsRelativeTextView(Context context) {
        super(context);
        paint = getPaint();
    }

    public NewsRelativeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
    }

    public NewsRelativeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = getPaint();
    }

    private void fitRelativeTags(OnClickListener listener) {
        // Null or empty lists leave the current text unchanged.
        if (relativeTags == null || relativeTags.size() <= 0) return;
        // This limits the shown count to the number of tags, without changing maxCount.
        int count = Math.min(maxCount, relativeTags.size());
        // Drops one tag at a time until the plain text fits the width, stopping at one tag even if
        // that still overflows; for example, with maxCount 3, five tags and a width of 300 px, if
        // three tags measure 340 px and two measure 250 px, two are shown.
        while (count > 1) {
            String html = NewsRelatedLinks.buildTagLinks(relativeTags, count);
            Spanned span = Html.fromHtml(html);
            CharSequence content = span.subSequence(0, span.length());
            String contentText = content.toString();
            // Only the visible text is measured, after Html.fromHtml has removed the markup.
            float textWidth = TextUtils.isEmpty(contentText) ? 0 : paint.measureText(contentText, 0, contentText.length());
            if (textWidth <= getWidth()) {
                break;
            }
            count--;
        }
        setText(Html.fromHtml(NewsRelatedLinks.buildTagLinks(relativeTags, count)));
        // With a listener the text is bound for clicks; without one only the layout is applied.
        if (listener != null) {
            TextLayoutHelper.getInstance();
            TextLayoutHelper.bind(this, listener);
        } else {
            TextLayoutHelper.getInstance();
            TextLayoutHelper.applyLayout(this);
        }
    }

    public final void setRelativeTags(List<RelativeTag> relative, OnClickListener listener) {
        // Passing the same list instance again does nothing, even with a different listener.
        if (relative == relativeTags) return ;
        clickListener = listener;
        relativeTags = relative;
        pending = true;

        if (getWidth() > 0) {
            fitRelativeTags(listener);
            pending = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onPreDraw() {
        if (pending) {
            fitRelativeTags(clickListener);
            pending = false;
        }
        return super.onPreDraw();
    }

    public void setMaxCount(int maxCount) {
        if (maxCount <= 0) {
            return;
        }
        this.maxCount = maxCount;
    }

    /**
     * @param relative
     */
    public void setRelative(List<RelativeTag> relative) {
        // Same as setRelativeTags, but with no click listener.
        if (relative == relativeTags) return ;

        clickListener = null;
        relativeTags = relative;
        pending = true;

        if (getWidth() > 0) {
            fitRelativeTags(null);
            pending = false;
        }
    }

}
