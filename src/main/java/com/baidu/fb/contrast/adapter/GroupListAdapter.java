/*
 * Lists the names of stock groups taken once from GroupOpProxy when the adapter is built, reusing
 * row views through GroupHolder.
 */
package com.baidu.fb.contrast.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;

import java.util.ArrayList;
import java.util.List;

public final class GroupListAdapter extends BaseAdapter{
	
	private List<StockStructGroup> groups = new ArrayList<StockStructGroup>();
	
	public GroupListAdapter() {
		// The groups are copied into this adapter's own private list, so groups added or removed
		// later are not shown by this adapter.
		groups.addAll(GroupOpProxy.getInstance().getGroups());
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the StockStructGroup at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupHolder holder;
        // A reused row keeps its GroupHolder in the tag, so only the name text is set again.
        if (convertView == null) {
        	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contrast_stock_group_list_item, null);
        	holder = new GroupHolder();
        	holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }
        StockStructGroup item = groups.get(position);
        holder.nameText.setText(item.groupName);
		return convertView;
	}
	
	static final class GroupHolder {
		TextView nameText;
	}

}
