/*
 * Fills the volume field with a share of the buyable amount when a proportion option is checked:
 * all, one half, one third or one quarter of page.callQuery.enBuyAmount, rounded down to a
 * multiple of 100. The result goes into page.position and the volume field, with the cursor at its
 * end. The group's check is cleared after each handled option so the same option can be picked
 * again.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.widget.RadioGroup;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 选择下单比例
 */
final class CallPageProportionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    
    private CallPage page;

    CallPageProportionCheckedListener(CallPage callPage) {
        this.page = callPage;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.recordUserTapEvent(page.getContext(), "A_trade_buy_proportion_click", "A_trade_buy_proportion_click");

        // When callQuery is null the volume is left unchanged, but the check is still cleared.
        if (checkedId == CPResourceUtil.getIdId("TextFullPosi")) {
            // 全仓下单计算数量
            if (page.callQuery != null) {
                // Integer division drops the remainder before multiplying back, e.g. an
                // enBuyAmount of 1250 gives 1200.
                page.position = page.callQuery.enBuyAmount / 100 * 100;
                page.volumeEdit.setText(String.valueOf(page.position));
                page.volumeEdit.setSelection(String.valueOf(page.position).length());
            }
            // clearCheck reports checkedId -1 back to this listener; the options are matched by
            // resource ids, which are never -1, so that call does nothing.
            group.clearCheck();
        } else if (checkedId == CPResourceUtil.getIdId("TextHalfPosi")) {
            // 半仓下单计算数量
            if (page.callQuery != null) {
                // Halving happens before rounding, e.g. 1250 / 2 = 625 gives 600.
                page.position = page.callQuery.enBuyAmount / 2 / 100 * 100;
                page.volumeEdit.setText(String.valueOf(page.position));
                page.volumeEdit.setSelection(String.valueOf(page.position).length());
            }
            group.clearCheck();
        } else if (checkedId == CPResourceUtil.getIdId("Text3Posi")) {
            // 三分之一下单计算数量
            if (page.callQuery != null) {
                // For example, 1000 / 3 = 333 gives 300.
                page.position = page.callQuery.enBuyAmount / 3 / 100 * 100;
                page.volumeEdit.setText(String.valueOf(page.position));
                page.volumeEdit.setSelection(String.valueOf(page.position).length());
            }
            group.clearCheck();
        } else if (checkedId == CPResourceUtil.getIdId("Text4Posi")) {
            // 四分之一下单计算数量
            if (page.callQuery != null) {
                // For example, 350 / 4 = 87 gives 0, a volume the submit check then rejects.
                page.position = page.callQuery.enBuyAmount / 4 / 100 * 100;
                page.volumeEdit.setText(String.valueOf(page.position));
                page.volumeEdit.setSelection(String.valueOf(page.position).length());
            }
            group.clearCheck();
        }
    }
}
