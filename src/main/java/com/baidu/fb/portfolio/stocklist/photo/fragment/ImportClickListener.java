/*
 * Handles the title bar's import action. When at least one scanned stock is checked, it collects
 * the checked StockStructs and sends them to a group: straight into it when only one group exists,
 * otherwise through a GroupPopupWindow with a GroupChoiceListener for this selection.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.app.Activity;
import android.view.View;

import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ImportClickListener implements View.OnClickListener {
	private PhotoScanResultView resultView;

	ImportClickListener(PhotoScanResultView resultView) {
		this.resultView = resultView;
	}
    @Override
	public final void onClick(View view) {
		// With nothing checked the click is ignored.
		if (resultView.selectedCount > 0) {
			ArrayList result = new ArrayList(resultView.selectedCount);
			Iterator iterator = resultView.stocks.iterator();

			while (iterator.hasNext()) {
				StockStruct group = (StockStruct) iterator.next();

				if (group.isCheck) {
					result.add(group);
				}
			}

			List<StockStructGroup> groups = GroupOpProxy.getInstance().getGroups();

			if (groups.size() == 1) {
				resultView.addStocksToGroup(groups.get(0), result, true);
			} else {
				// The popup is created once and kept on the result view; an open one is dismissed
				// before its callback is replaced and it is shown again.
				if (resultView.groupPopup == null) {
					resultView.groupPopup = new GroupPopupWindow((Activity) resultView.getContext(), null, null, null, null, null, 0);
				} else {
					resultView.groupPopup.dismiss();
				}

				resultView.groupPopup.setCallback(new GroupChoiceListener(resultView, result));
				resultView.groupPopup.show();
			}
		}
	}
}
