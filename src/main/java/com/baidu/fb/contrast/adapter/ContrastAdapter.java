/*
 * Supplies the rows of ContrastActivity's stock list and keeps two separate marks per
 * SuggestionItem: pinned, the stock chosen for contrast, and hidden, the check used in edit mode.
 * selectedCount and checkedCount follow those flags and are reported through CountListener. Each
 * row's CheckClickListener changes the flags and counts directly through the package-visible
 * fields. setItems seeds pinned from the activity's contrast codes, and getView draws whichever
 * flag matches the current mode.
 */
package com.baidu.fb.contrast.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.contrast.ContrastActivity;
import com.baidu.fb.search.SuggestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock list adapter for ContrastActivity.
 */
public final class ContrastAdapter extends BaseAdapter {
	CountListener listener;
	ContrastActivity activity;
	private List<SuggestionItem> items = new ArrayList<SuggestionItem>();
	private LayoutInflater inflater;
	/**
	 * Uid read from LoginHelper at construction; outside edit mode, getView pins the first bound
	 * row with this uid.
	 */
	private String searchText = "";
	boolean editMode = false;
	/**
	 * Number of items with hidden set; after selectAll on 5 rows it is 5.
	 */
	int checkedCount = 0;
	/**
	 * Number of pinned items, counted from matches against the activity's contrast codes.
	 */
	int selectedCount;
	
	public static interface CountListener {
		void onSelectedChanged(int count);
		void onCheckedChanged(int count);
	}
	
	/**
	 * Checks every row and sets the count to the list size without calling notifyDataSetChanged;
	 * the listener gets the new count.
	 */
	public final void selectAll() {
		checkedCount = 0;
		for(int i = 0; i < items.size(); i++) {
			items.get(i).hidden = true;
			checkedCount++;
		}
		if(listener != null) {
			listener.onCheckedChanged(checkedCount);
		}
	}
	
	public ContrastAdapter(ContrastActivity contrastActivity, CountListener listener) {
		this.listener = listener;
		this.activity = contrastActivity;
		inflater = LayoutInflater.from(contrastActivity);
		searchText = LoginHelper.getStockContrastCode(contrastActivity);
	}
	
	/**
	 * Pins each item whose uid appears in the activity's contrast codes, counting one per match:
	 * with codes A and B and items A and C the count is 1. A code listed twice counts twice. Null
	 * input leaves the list and counts untouched.
	 */
	public final void setItems(List<SuggestionItem> items) {
		if (items == null || this.items == null) {
			return;
		}
		selectedCount = 0;
		checkedCount = 0;
		for(int i = 0; i < activity.getContrastCodes().size(); i++) {
			String uid = (String) activity.getContrastCodes().get(i);
			for(int j = 0; j < items.size(); j++) {
				SuggestionItem item = items.get(j);
				if (TextUtils.equals(uid, item.getUid())){
					item.pinned = true;
					selectedCount++;
				}
			}
		}
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
		if(listener != null) {
			listener.onSelectedChanged(selectedCount);
			listener.onCheckedChanged(checkedCount);
		}
	}
	
	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Leaving edit mode drops every check; both counts are reported whether or not the mode
		// changed.
		if(!this.editMode) { //归零
			checkedCount = 0;
			for(int i = 0; i < items.size(); i++) {
				items.get(i).hidden = false;
			}
		}
		if(listener != null) {
			listener.onSelectedChanged(selectedCount);
			listener.onCheckedChanged(checkedCount);
		}
	}
	
	public final void clearSelection() {
		checkedCount = 0; //归零
		for(int i = 0; i < items.size(); i++) {
			items.get(i).hidden = false;
		}
		if(listener != null) {
			listener.onCheckedChanged(checkedCount);
		}
	}
	
	/**
	 * Returns a new list, in adapter order, of the rows checked in edit mode.
	 */
	public final List<SuggestionItem> getCheckedItems() {
		List<SuggestionItem> checkedItems = new ArrayList<SuggestionItem>(); 
		for(int i = 0; i < items.size(); i++) {
			SuggestionItem item = items.get(i);
			if(item.hidden) {
				checkedItems.add(item);
			}
		}
		return checkedItems;
	}

	/**
	 * Only the counters change here. checkedCount drops by the number of checked rows, and
	 * selectedCount by how many contrast codes match them, both floored at zero. With
	 * selectedCount 3 and two checked rows of which one is a contrast code, selectedCount becomes
	 * 2.
	 */
	public final void removeChecked() {
		List<SuggestionItem> checkedItems = getCheckedItems();
		checkedCount = checkedCount - checkedItems.size();
		if(checkedCount < 0) {
			checkedCount = 0;
		}
		int selectCount = 0;
		for(int i = 0; i < checkedItems.size(); i++) {
			SuggestionItem item = checkedItems.get(i);
			for(int j = 0; j < activity.getContrastCodes().size(); j++) {
				String uid = (String) activity.getContrastCodes().get(j);
				if (TextUtils.equals(uid, item.getUid())) {
					selectCount++;
				}
			}
		}
		selectedCount = selectedCount - selectCount;
		if (selectedCount < 0) {
			selectedCount = 0;
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null) {
			holder = (ViewHolder)convertView.getTag();
			// A recycled row keeps its icon state, so the delay icon is reset here. The exchange
			// icon is set again further down.
			holder.delayIcon.setVisibility(View.INVISIBLE);
		} else {
			convertView = inflater.inflate(R.layout.list_item_stock_contras, null);
			holder = new ViewHolder();
			holder.checkBox = (ImageView) convertView.findViewById(R.id.ivEditCheck);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			holder.codeText = (TextView) convertView.findViewById(R.id.tvCode);
			holder.exchangeIcon = (ImageView) convertView.findViewById(R.id.ivExchange);
			holder.delayIcon = (ImageView) convertView.findViewById(R.id.ivDelay);
			convertView.setTag(holder);
		}
		SuggestionItem item = items.get(position);
		holder.nameText.setText(item.getText1());
		holder.codeText.setText(item.getText2());
		String market = item.getIcon1();
		Drawable drawable;
		// The market tag is trimmed, so " hk " still gets the hk icon. Any other tag or null
		// clears the icon, which also wipes a recycled row's old icon.
		if (market != null) {
			if ("hk".equals(market.trim())) {
				drawable = activity.getResources().getDrawable(R.drawable.hk_icon);
			} else if ("us".equals(market.trim())) {
				drawable = activity.getResources().getDrawable(R.drawable.us_icon);
			} else {
				drawable = null;
			}
		} else {
			drawable = null;
		}
		holder.exchangeIcon.setImageDrawable(drawable);
		if(editMode) {
			if(item.hidden) {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
			} else {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
			}
		} else {
			// Clearing searchText and saving it back makes this one-shot pinning happen for at
			// most one bind.
			if (TextUtils.equals(searchText, item.getUid())) {
				item.pinned = true;
				searchText = "";
				LoginHelper.saveContrasCode(activity, searchText);
			}
			if(item.pinned) {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
			} else {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
			}
		}
		// A new listener per bind ties the click to the item now shown, since a recycled row view
		// may have held another item.
		convertView.setOnClickListener(new CheckClickListener(this, item, holder));
		holder.codeText.setTag(item);
		return convertView;
	}
	
	static final class ViewHolder {
		ImageView checkBox;
		TextView nameText;
		TextView codeText;
		ImageView exchangeIcon;
		ImageView delayIcon;
	}

}
