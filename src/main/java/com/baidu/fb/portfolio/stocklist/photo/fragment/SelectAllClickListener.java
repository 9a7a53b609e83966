/*
 * Toggles every scanned stock's check mark from the select-all row, guided by selectAllPending:
 * false unchecks all and true checks all. It then rebuilds selectedCount, copies it into the
 * adapter, redraws the list and calls onCheckedCountChanged so the icon, flag and import colour
 * agree.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;

import java.util.Iterator;

final class SelectAllClickListener implements View.OnClickListener {
	private PhotoScanResultView resultView;

	SelectAllClickListener(PhotoScanResultView resultView) {
		this.resultView = resultView;
	}
    @Override
	public final void onClick(View view) {
		// Reset first and rebuilt by the loop, so unchecking leaves 0 and checking leaves
		// stocks.size(); for example, 5 stocks give 5.
		resultView.selectedCount = 0;

		if (!resultView.selectAllPending) {
			resultView.editCheckBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
			Iterator iterator = resultView.stocks.iterator();

			while (iterator.hasNext()) {
				StockStruct groups = (StockStruct) iterator.next();
				groups.isCheck = false;
			}

			resultView.selectAllPending = true;
		} else {
			resultView.editCheckBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
			Iterator iterator = resultView.stocks.iterator();

			while (iterator.hasNext()) {
				StockStruct groups = (StockStruct) iterator.next();
				groups.isCheck = true;
				resultView.selectedCount++;
			}

			resultView.selectAllPending = false;
		}

		resultView.adapter.selectedCount = resultView.selectedCount;
		resultView.adapter.notifyDataSetChanged();
		resultView.onCheckedCountChanged(resultView.selectedCount);
	}
}
