/*
 * Handles a tap in SelectBankActivity's bank list by sending the tapped BankItem back to the
 * caller under the "data" extra with RESULT_OK, then closing the activity.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.tradesdk.trade.transfer.data.BankItem;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
    private SelectBankActivity activity;

    BankItemClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 传值过去
        BankItem item = (BankItem) parent.getItemAtPosition(position);
        Intent data = new Intent();
        data.putExtra("data", item);
        // The result is set before finish so that it is part of what the caller receives when the
        // activity closes.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
