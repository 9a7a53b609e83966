/*
 * Routes touches on comment text to UrlClickSpan links. A press or release is mapped from the
 * touch point to a text offset; a press on a link paints a highlight span over it, and a release
 * fires the link and removes that highlight. Touches outside a link clear the selection and go
 * unhandled, while other actions fall back to Touch for scrolling. One shared instance is created
 * lazily.
 */
package com.baidu.fb.comment.util;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 
 * LinkMovement对象
 * 
 * 
 */
public final class CommentLinkMovement extends LinkMovementMethod {

    private static CommentLinkMovement instance = null;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new CommentLinkMovement();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        boolean ret = false;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch points are view-relative, so padding is removed and scroll added to reach
            // layout coordinates, e.g. x 50 with left padding 10 and scrollX 0 maps to 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            // The offset is the character under the finger; a zero-width getSpans range finds any
            // link covering it.
            int off = layout.getOffsetForHorizontal(line, x);

            UrlClickSpan[] link = buffer.getSpans(off, off, UrlClickSpan.class);

            // Down paints a translucent highlight; up clicks and removes it.
            // Both consume the event.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                    // 恢复颜色
                    BackgroundColorSpan[] marks = buffer.getSpans(buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), BackgroundColorSpan.class);
                    for (BackgroundColorSpan mark : marks) {
                        // Only spans in the press colour are removed, leaving any other background
                        // spans on the link.
                        if (mark.getBackgroundColor() == Color.parseColor("#252e85ff")) {
                            buffer.removeSpan(mark);
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // 点击添加背景色
                    buffer.setSpan(new BackgroundColorSpan(Color.
                            parseColor("#252e85ff")), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // 事件已由urlspan处理
                ret = true;
            } else {
                // 锁定选中区域清空
                Selection.removeSelection(buffer);
                // Returning false leaves the touch to the view's own handling.
                return false;
            }
        } else {
            // Any other action, such as a move, goes to Touch for scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
        return ret;
    }

}
