/*
 * Receives the choice made in the GroupPopupWindow for the stocks checked on the scan result page.
 * An existing group gets the stocks through PhotoScanResultView.addStocksToGroup with
 * isFromMultiGroups false. Create-new opens GroupActivity in batch-add mode with the stocks, or,
 * when GroupOpProxy reports no room for another group, shows a dialog offering cancel or going to
 * group editing.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.app.Activity;

import com.baidu.fb.R;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.widget.TwoButtonDialog;

import java.util.ArrayList;

final class GroupChoiceListener implements GroupPopupWindow.GroupSelectListener {

	private PhotoScanResultView resultView;
	private ArrayList stocks;
	
	GroupChoiceListener(PhotoScanResultView resultView, ArrayList stocks) {
		this.resultView = resultView;
		this.stocks = stocks;
	}	
	
    @Override
    public final void onGroupSelected(boolean isCreateNew, StockStructGroup group) {
        if (isCreateNew) {
            if (GroupOpProxy.getInstance().canAddMoreGroups()) {
                GroupActivity.startGroupActivityForBatchAdd(resultView.getContext(), null, stocks);
            } else {
                // The view's context is cast to Activity, so this branch needs the view to be
                // hosted directly by an Activity.
                final Activity activity = (Activity) resultView.getContext();
                final TwoButtonDialog tipDialog = new TwoButtonDialog(activity);
                tipDialog
                        .setTitleText(activity.getString(R.string.alert_group_too_many))
                        .setCancelButton(activity.getString(R.string.btn_cancel), new CancelAlertClickListener(tipDialog))
                        .setOkButton(activity.getString(R.string.btn_goto_edit), new GoToEditClickListener(tipDialog, activity));
                tipDialog.show();
            }
        } else {
            resultView.addStocksToGroup(group, stocks, false);
        }
    }
}
