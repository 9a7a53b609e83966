/*
 * Starts the comment flow for the stock shown in the fragment. The fragment's stockType is
 * translated into a comment type. When it has one, the tap is logged and a CommentStock is filled
 * from the fragment's quote fields. LoginHelper.startComment then receives the full code, the
 * comment type, the constant 1001, the current title text and that stock.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.common.util.LogUtil;

final class CommentClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    CommentClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // maps the stock type to the comment type; other stock types get no comment
        int type = -1;
        switch (fragment.stockType) {
            case 0: {
                type = 3;
                break;
            }
            case 4: {
                type = 4;
                break;
            }
            case 5: {
                type = 8;
                break;
            }
            case 12: {
                type = 9;
                break;
            }
            case 13: {
                type = 5;
                break;
            }
            case 14: {
                type = 7;
                break;
            }
            case 15: {
                type = 6;
                break;
            }
            case 17: {
                type = 11;
                break;
            }
            default:
                break;
        }

        // Unmapped stock types leave type at -1, so the tap is neither logged nor acted on; for
        // example, stockType 5 gives type 8 and proceeds, while stockType 1 does nothing.
        if (type >= 0) {
            LogUtil.recordUserTapEvent(fragment.activity, "A_Stk_D_Comment", "A_Stk_D_Comment");

            final CommentStock stock = new CommentStock();
            // The CommentStock keeps the fragment's original stockType, not the mapped comment
            // type.
            stock.type = fragment.stockType;
            stock.market = fragment.market;
            stock.netChangeRatio = fragment.netChangeRatio;
            stock.code = fragment.stockCode;
            stock.name = fragment.stockName;
            stock.stockStatusText = fragment.stockStatusText;
            final String fullCode = fragment.fullCode;
            LoginHelper.startComment(fragment.activity, fullCode, type, 1001, fragment.titleView.getText().toString(),stock);
        }

    }
}
