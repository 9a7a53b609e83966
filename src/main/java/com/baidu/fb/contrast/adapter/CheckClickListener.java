/*
 * Handles a tap on one stock row of ContrastAdapter by flipping one of two flags on its
 * SuggestionItem and swapping the checkbox image at once. In edit mode it flips hidden, used as
 * the row's edit check, and adjusts the adapter's checkedCount. Otherwise it flips pinned, adjusts
 * selectedCount and adds or removes the uid in the activity's contrast codes. Each change is
 * reported through the adapter's CountListener.
 */
package com.baidu.fb.contrast.adapter;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.search.SuggestionItem;

/**
 * Toggles the check state of a row in ContrastAdapter.
 */
final class CheckClickListener implements View.OnClickListener {
		
	private ContrastAdapter adapter;
	private SuggestionItem stock;
	private ContrastAdapter.ViewHolder holder;

	CheckClickListener(ContrastAdapter adapter, SuggestionItem item, ContrastAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.stock = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The mode is read at click time, so a listener bound before a mode switch follows the new
		// mode.
		if(adapter.editMode) {
			if(!stock.hidden) {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
				stock.hidden = true;
				adapter.checkedCount++;
				adapter.listener.onCheckedChanged(adapter.checkedCount);
			} else {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
				stock.hidden = false;
				adapter.checkedCount--;
				adapter.listener.onCheckedChanged(adapter.checkedCount);
			}
		} else {
			if (!stock.pinned) {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
				stock.pinned = true;
				adapter.selectedCount++;
				adapter.listener.onSelectedChanged(adapter.selectedCount);
				adapter.activity.addContrastCode(stock.getUid());
			} else {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
				stock.pinned = false;
				adapter.selectedCount--;
				adapter.listener.onSelectedChanged(adapter.selectedCount);
				adapter.activity.removeContrastCode(stock.getUid());
			}
		}
	}
}
