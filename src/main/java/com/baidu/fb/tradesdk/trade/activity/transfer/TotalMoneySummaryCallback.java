/*
 * When the retries for loading the transfer-out amount have run out, sets the money cell's summary
 * to the transfer_out_total_money string, formatted with an empty string as its argument.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import com.baidu.fb.tradesdk.trade.error.RetryCallback.RetryListener;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * 转出到银行金额加载失败的回调
 */
final class TotalMoneySummaryCallback implements RetryListener {

    private Transfer2Bank bank;

    TotalMoneySummaryCallback(Transfer2Bank bank) {
        this.bank = bank;
    }

    @Override
    public final void onRetriesExhausted() {
        this.bank.moneyCell.setSummary(this.bank.getString(
                CPResourceUtil.getStringId("transfer_out_total_money"), ""));
    }

}
