/*
 * Item listener for the bank list: the tapped row's adapter item is placed in an Intent under the
 * "data" extra and set as an OK result, and the activity is then finished so the caller receives
 * that result.
 */
package com.baidu.fb.trade.activity.transfer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.trade.transfer.data.BankItem;

final class SelectBankItemClickListener implements AdapterView.OnItemClickListener {
    private SelectBankActivity activity;

    SelectBankItemClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    /**
     * 把选中的银行返回给调用者。
     */
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View v, final int index,
                                  final long id) {
        // The cast assumes the adapter holds only BankItem objects; an item of any other type
        // throws ClassCastException here.
        BankItem item = (BankItem) adapterView.getItemAtPosition(index);
        Intent intent = new Intent();
        intent.putExtra("data", item);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
