/*
 * Shows concept boards as HTML links and drops boards one at a time until the text fits within
 * minLines. setBoard renders at most maxBoards boards. Each onDraw that finds more lines than
 * minLines renders one fewer board and returns without drawing, so the shrinking repeats on later
 * draws until the text fits or only one board is left.
 */
package com.baidu.fb.hot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.TextLayoutHelper;

import dalberen.pb.ConceptBoard;

import java.util.List;

/**
 * 概念板块显示TextView控件，需要根据当前剩余空间和板块个数自适应
 */
public class FbRelatedBoardTextView extends TextView {
    private int minLines = 1;
    private int visibleBoards;
    private int maxBoards = 4;
    private List<ConceptBoard> boards;

    public FbRelatedBoardTextView(Context context) {
        super(context);
        visibleBoards = maxBoards;
    }

    public FbRelatedBoardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        visibleBoards = maxBoards;
    }

    public FbRelatedBoardTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        visibleBoards = maxBoards;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: five boards start at four; if four wrap to two lines, this pass switches to
        // three and skips drawing, and the next draw checks again.
        if (visibleBoards > 1 && boards != null && getLineCount() > minLines) {
            visibleBoards--;
            this.setText(Html.fromHtml(LoginHelper.buildBoardLinks(boards, visibleBoards)));
            TextLayoutHelper.getInstance();
            TextLayoutHelper.applyLayout(this);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onPreDraw() {
        return super.onPreDraw();
    }

    public void setBoard(List<ConceptBoard> boards) {
        // visibleBoards is reset before the identity check, so passing the same list again only
        // resets the count and does not re-render the text.
        visibleBoards = maxBoards;
        if (boards != this.boards) {
            this.boards = boards;
            // A list with four or fewer boards shows all of them; a longer list starts at
            // maxBoards.
            if (boards != null && boards.size() <= maxBoards) {
                visibleBoards = boards.size();
            }

            if (boards != null) {
                this.setText(Html.fromHtml(LoginHelper.buildBoardLinks(boards, visibleBoards)));
                TextLayoutHelper.getInstance();
                TextLayoutHelper.applyLayout(this);
            }
        }
    }
}
