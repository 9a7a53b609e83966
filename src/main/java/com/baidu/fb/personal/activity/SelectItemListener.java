/*
 * Click handler for one checkbox row in the collection list. It runs after the box has toggled,
 * adds or removes that row's Page in the activity's collection manager, and keeps the delete bar's
 * select-all flag in step. The flag turns on when the selection count equals the adapter's row
 * count minus its section headers, and turns off on any uncheck.
 */
package com.baidu.fb.personal.activity;

import android.view.View;
import android.widget.CheckBox;

import com.baidu.fb.personal.Page;

final class SelectItemListener implements View.OnClickListener {
	
	private CheckBox checkBox;
	private CollectionActivity.CollectionAdapter adapter;
	private Page item;

	SelectItemListener(CollectionActivity.CollectionAdapter adapter, CheckBox checkBox, Page item) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (checkBox.isChecked()) {
			adapter.activity.collectionManager.add(item);
			// every row except the month headers is selected
			if (adapter.activity.collectionManager.size() == adapter.getCount()
					- adapter.activity.sections.size()) {
				adapter.activity.deleteBar.setAllSelected(true);
			}
		} else {
			adapter.activity.collectionManager.remove(item);
			if (adapter.activity.deleteBar.isAllSelected()) {
				adapter.activity.deleteBar.setAllSelected(false);
			}
		}
	}

}
