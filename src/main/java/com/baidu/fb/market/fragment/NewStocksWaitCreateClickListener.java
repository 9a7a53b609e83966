/*
 * Create button on the waiting-to-list new-stocks page. It logs the tap and then checks whether
 * another group may be added. If so, it opens the group screen in batch-add mode with the page's
 * stocks; otherwise it shows a too-many-groups dialog.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;

import java.util.ArrayList;

/**
 * 创建投资圈点击事件
 */

final class NewStocksWaitCreateClickListener implements View.OnClickListener {

    private NewStocksWaitMarketFragment fragment;

    NewStocksWaitCreateClickListener(NewStocksWaitMarketFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_New_Publish_Create", "A_New_Publish_Create");

        // The group limit is checked before building the stock list, so nothing is built when the
        // limit is reached.
        if (GroupOpProxy.getInstance().canAddMoreGroups()) {
            // The stocks returned by buildStockList are passed on to the new group, tagged with
            // the new stock label.
            ArrayList stocks = NewStocksWaitMarketFragment.buildStockList(fragment);
            GroupActivity.startGroupActivityForBatchAdd(fragment.getActivity(), fragment.getString(R.string.news_log_tag_newstock), stocks);
        } else {
            // At the group limit, only this dialog appears and the group screen does not open.
            NewStocksWaitMarketFragment.showTooManyGroupsDialog(fragment.getActivity());
        }
    }
}
