/*
 * Turns a position-fraction radio button into owner.sellVolume and shows it in volumeEdit with the
 * cursor at the end. Full uses putQuery.enSoldAmount unrounded, while half, a third and a quarter
 * are rounded down to a multiple of 100. With no putQuery, nothing changes. Each case ends with
 * clearCheck so the same button can fire again, and the -1 callback this causes matches no case.
 */
package com.baidu.fb.trade.view;

import android.widget.RadioGroup;

import com.baidu.fb.R;

final class SellProportionListener implements RadioGroup.OnCheckedChangeListener {
    private CallPutOrderView owner;

    SellProportionListener(CallPutOrderView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.TextFullPosi:
                if (owner.putQuery != null) {
                    // Not rounded: an enSoldAmount of 1250 gives 1250.
                    owner.sellVolume = owner.putQuery.enSoldAmount;
                    owner.volumeEdit.setText(String.valueOf(owner.sellVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.sellVolume).length());
                }
                group.clearCheck();
                break;
            case R.id.TextHalfPosi:
                if (owner.putQuery != null) {
                    // 1250 / 2 = 625, which rounds down to 600.
                    owner.sellVolume = owner.putQuery.enSoldAmount / 2 / 100 * 100;
                    owner.volumeEdit.setText(String.valueOf(owner.sellVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.sellVolume).length());
                }
                group.clearCheck();
                break;
            case R.id.Text3Posi:
                if (owner.putQuery != null) {
                    // 1250 / 3 = 416, which rounds down to 400.
                    owner.sellVolume = owner.putQuery.enSoldAmount / 3 / 100 * 100;
                    owner.volumeEdit.setText(String.valueOf(owner.sellVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.sellVolume).length());
                }
                group.clearCheck();
                break;
            case R.id.Text4Posi:
                if (owner.putQuery != null) {
                    // 1250 / 4 = 312, which rounds down to 300.
                    owner.sellVolume = owner.putQuery.enSoldAmount / 4 / 100 * 100;
                    owner.volumeEdit.setText(String.valueOf(owner.sellVolume));
                    owner.volumeEdit.setSelection(String.valueOf(owner.sellVolume).length());
                }
                group.clearCheck();
                break;
        }
    }
}
