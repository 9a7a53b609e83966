/*
 * Turns a tap on a position-fraction radio button into a buy volume. The volume is all, half, a
 * third or a quarter of callQuery.enBuyAmount, rounded down to a multiple of 100. It is stored in
 * owner.buyVolume and shown in volumeEdit with the cursor at the end. With no callQuery, the
 * volume is left as it was. Each case ends with clearCheck, so the same button can be chosen
 * again. clearCheck calls back with id -1, which matches no case.
 */
package com.baidu.fb.trade.view;

import android.widget.RadioGroup;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;

final class BuyProportionListener implements RadioGroup.OnCheckedChangeListener {
    private CallPutView owner;

    BuyProportionListener(CallPutView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.recordUserTapEvent(owner.getContext(), "A_trade_buy_proportion_click", "A_trade_buy_proportion_click");
        switch (checkedId) {
            case R.id.TextFullPosi:
                if (owner.callQuery != null) {
                    // Integer division does the rounding: an enBuyAmount of 1250 gives 1250 / 100
                    // * 100 = 1200.
                    owner.buyVolume = owner.callQuery.enBuyAmount / 100 * 100;
                    owner.volumeEdit.setText(String.valueOf(owner.buyVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.buyVolume).length());
                }
                group.clearCheck();
                break;
            case R.id.TextHalfPosi:
                if (owner.callQuery != null) {
                    // It divides first and rounds after: 1250 / 2 = 625, which gives 600.
                    owner.buyVolume = owner.callQuery.enBuyAmount / 2 / 100 * 100;
                    owner.volumeEdit.setText(String.valueOf(owner.buyVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.buyVolume).length());
                }
                group.clearCheck();
                break;
            case R.id.Text3Posi:
                if (owner.callQuery != null) {
                    // 1250 / 3 = 416, which gives 400.
                    owner.buyVolume = owner.callQuery.enBuyAmount / 3 / 100 * 100;
                    owner.volumeEdit.setText(String.valueOf(owner.buyVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.buyVolume).length());
                }
                group.clearCheck();
                break;
            case R.id.Text4Posi:
                if (owner.callQuery != null) {
                    // 1250 / 4 = 312, which gives 300.
                    owner.buyVolume = owner.callQuery.enBuyAmount / 4 / 100 * 100;
                    owner.volumeEdit.setText(String.valueOf(owner.buyVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.buyVolume).length());
                }
                group.clearCheck();
                break;
        }
    }
}
