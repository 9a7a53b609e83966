/*
 * Fills the sell volume from a quick pick of all, half, a third or a quarter of the sellable
 * amount in putQuery. The result is written to pageIndex and to the volume box.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.widget.RadioGroup;

import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 全仓半仓选择事件监听
 */
final class PositionRadioListener implements RadioGroup.OnCheckedChangeListener {

    private PutPage page;

    PositionRadioListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch does nothing until a query result has arrived, but the group is still
        // cleared so the same choice can be tapped again.
        if (checkedId == CPResourceUtil.getIdId("TextFullPosi")) {
            if (page.putQuery != null) {
                // The full amount is used as is, with no rounding.
                page.pageIndex = page.putQuery.enSoldAmount;
                page.volumeEdit.setText(String.valueOf(page.pageIndex));
                page.volumeEdit.setSelection(String.valueOf(page.pageIndex).length());
            }
            group.clearCheck();
        } else if (checkedId == CPResourceUtil.getIdId("TextHalfPosi")) {
            if (page.putQuery != null) {
                // Integer division rounds down to a whole lot of 100: a sellable amount of 1050
                // gives 525, then 5, then 500.
                page.pageIndex = page.putQuery.enSoldAmount / 2 / 100 * 100;
                page.volumeEdit.setText(String.valueOf(page.pageIndex));
                page.volumeEdit.setSelection(String.valueOf(page.pageIndex).length());
            }
            group.clearCheck();
        } else if (checkedId == CPResourceUtil.getIdId("Text3Posi")) {
            if (page.putQuery != null) {
                // The same rounding applies to a third: 1050 gives 350, then 3, then 300.
                page.pageIndex = page.putQuery.enSoldAmount / 3 / 100 * 100;
                page.volumeEdit.setText(String.valueOf(page.pageIndex));
                page.volumeEdit.setSelection(String.valueOf(page.pageIndex).length());
            }
            group.clearCheck();
        } else if (checkedId == CPResourceUtil.getIdId("Text4Posi")) {
            if (page.putQuery != null) {
                // The same rounding applies to a quarter: 1050 gives 262, then 2, then 200.
                page.pageIndex = page.putQuery.enSoldAmount / 4 / 100 * 100;
                page.volumeEdit.setText(String.valueOf(page.pageIndex));
                page.volumeEdit.setSelection(String.valueOf(page.pageIndex).length());
            }
            group.clearCheck();
        }
    }
}
