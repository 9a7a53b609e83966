/*
 * Builds a static menu of TradeCell rows and links five of them to activities. Each link carries
 * the row's own title in a Bundle under the key "title". The screen has no data of its own, so
 * loadData is empty.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.AccountDetailedActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.DividendActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.TradeSureActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.Transfer2BankActivity;
import com.baidu.fb.trade_us_robinhood.activity.more.Transfer2RobinhoodActivity;

public class MoreFragment extends BaseFragment {

    @Override
    public final View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_more_us, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TradeCell dividendCell = (TradeCell) view.findViewById(R.id.dividendCell);
        TradeCell transfer2RobinhoodCell = (TradeCell) view.findViewById(R.id.transfer2Robinhood);
        TradeCell transfer2BankCell = (TradeCell) view.findViewById(R.id.transfer2Bank);
        view.findViewById(R.id.helpCenter);
        view.findViewById(R.id.contact2Service);
        TradeCell tradeSureCell = (TradeCell) view.findViewById(R.id.tradeSure);
        TradeCell accountDetailedCell = (TradeCell) view.findViewById(R.id.accountDetailed);
        view.findViewById(R.id.robinhoodTerms);

        // Each cell passes its own current title to the activity it opens; a change to a row's
        // text in the layout carries over to the target.
        dividendCell.setTargetAndBundle(DividendActivity.class, createTitleBundle(dividendCell));
        transfer2RobinhoodCell.setTargetAndBundle(Transfer2RobinhoodActivity.class, createTitleBundle(transfer2RobinhoodCell));
        transfer2BankCell.setTargetAndBundle(Transfer2BankActivity.class, createTitleBundle(transfer2BankCell));
        tradeSureCell.setTargetAndBundle(TradeSureActivity.class, createTitleBundle(tradeSureCell));
        accountDetailedCell.setTargetAndBundle(AccountDetailedActivity.class, createTitleBundle(accountDetailedCell));
    }

    /**
     * Returns a new Bundle holding only the cell's title under "title". Each cell gets its own
     * Bundle, so no two targets share one instance.
     */
    private static Bundle createTitleBundle(TradeCell cell) {
        Bundle bundle = new Bundle();
        bundle.putString("title", cell.getTitle());
        return bundle;
    }

    /**
     * Nothing to load: the menu is fixed, and its targets are set once in onViewCreated.
     */
    @Override
    public final void loadData() {

    }
}
